/*
 * One meal line of an order, packed as a Parcelable: the meal name and the count, which is held as
 * a string. writeToParcel writes them and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order.
 */
package com.welvalio.delivery.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One meal line of an order: the meal's name and how many.
 */
public class GoodsBean implements Parcelable {
    private String op_mealname;
    private String sum;

    public String getOp_mealname() {
        return op_mealname;
    }

    public String getSum() {
        return sum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name first, count second; the constructor below must read them in this order.
        dest.writeString(this.op_mealname);
        dest.writeString(this.sum);
    }

    protected GoodsBean(Parcel in) {
        this.op_mealname = in.readString();
        this.sum = in.readString();
    }

    public static final Parcelable.Creator<GoodsBean> CREATOR = new Parcelable.Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel source) {
            return new GoodsBean(source);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };
}
