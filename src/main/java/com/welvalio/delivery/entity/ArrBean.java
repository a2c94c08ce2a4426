/*
 * Parcelable holder for four string fields, so that an instance can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * and CREATOR rebuilds objects through that constructor.
 */
package com.welvalio.delivery.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ArrBean implements Parcelable {
    private String op_mealname;
    private String op_sum;
    private String o_rece_name;
    private String o_rece_phone;

    public String getOp_mealname() {
        return op_mealname;
    }

    public void setOp_mealname(String op_mealname) {
        this.op_mealname = op_mealname;
    }

    public String getOp_sum() {
        return op_sum;
    }

    public void setOp_sum(String op_sum) {
        this.op_sum = op_sum;
    }

    public String getO_rece_name() {
        return o_rece_name;
    }

    public void setO_rece_name(String o_rece_name) {
        this.o_rece_name = o_rece_name;
    }

    public String getO_rece_phone() {
        return o_rece_phone;
    }

    public void setO_rece_phone(String o_rece_phone) {
        this.o_rece_phone = o_rece_phone;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is op_mealname, op_sum, o_rece_name, o_rece_phone. Swapping two lines
        // here without doing the same in the constructor would put values in the wrong fields.
        dest.writeString(this.op_mealname);
        dest.writeString(this.op_sum);
        dest.writeString(this.o_rece_name);
        dest.writeString(this.o_rece_phone);
    }

    public ArrBean() {
    }

    /**
     * Reads in the same order as writeToParcel; a null string that was written comes back as null.
     */
    protected ArrBean(Parcel in) {
        this.op_mealname = in.readString();
        this.op_sum = in.readString();
        this.o_rece_name = in.readString();
        this.o_rece_phone = in.readString();
    }

    /**
     * Android's Parcel code looks up this static field by name to rebuild ArrBean objects and
     * arrays of them.
     */
    public static final Parcelable.Creator<ArrBean> CREATOR = new Parcelable.Creator<ArrBean>() {
        @Override
        public ArrBean createFromParcel(Parcel source) {
            return new ArrBean(source);
        }

        @Override
        public ArrBean[] newArray(int size) {
            return new ArrBean[size];
        }
    };
}
