/*
 * Parcelable holder for seven string fields, used as the item type of the list in MineBean.
 * writeToParcel and the Parcel constructor process the fields in the same sequence, and CREATOR
 * builds instances through that constructor. MineBean passes CREATOR to createTypedArrayList, so
 * the list items are rebuilt without stored class names.
 */
package com.welvalio.delivery.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MineZcBean implements Parcelable {

    private String dc_id;
    private String dc_de_id;
    private String dc_coding;
    private String dc_company;
    private String dc_district;
    private String dc_street;
    private String dc_addesss;

    public String getDc_id() {
        return dc_id;
    }

    public void setDc_id(String dc_id) {
        this.dc_id = dc_id;
    }

    public String getDc_de_id() {
        return dc_de_id;
    }

    public void setDc_de_id(String dc_de_id) {
        this.dc_de_id = dc_de_id;
    }

    public String getDc_coding() {
        return dc_coding;
    }

    public void setDc_coding(String dc_coding) {
        this.dc_coding = dc_coding;
    }

    public String getDc_company() {
        return dc_company;
    }

    public void setDc_company(String dc_company) {
        this.dc_company = dc_company;
    }

    public String getDc_district() {
        return dc_district;
    }

    public void setDc_district(String dc_district) {
        this.dc_district = dc_district;
    }

    public String getDc_street() {
        return dc_street;
    }

    public void setDc_street(String dc_street) {
        this.dc_street = dc_street;
    }

    public String getDc_addesss() {
        return dc_addesss;
    }

    public void setDc_addesss(String dc_addesss) {
        this.dc_addesss = dc_addesss;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, de_id, coding, company, district, street, addesss. Changing it
        // here alone would put values into the wrong fields, both here and in every MineBean list
        // item.
        dest.writeString(this.dc_id);
        dest.writeString(this.dc_de_id);
        dest.writeString(this.dc_coding);
        dest.writeString(this.dc_company);
        dest.writeString(this.dc_district);
        dest.writeString(this.dc_street);
        dest.writeString(this.dc_addesss);
    }

    public MineZcBean() {
    }

    /**
     * Reads the strings back in write order; fields written as null are restored as null.
     */
    protected MineZcBean(Parcel in) {
        this.dc_id = in.readString();
        this.dc_de_id = in.readString();
        this.dc_coding = in.readString();
        this.dc_company = in.readString();
        this.dc_district = in.readString();
        this.dc_street = in.readString();
        this.dc_addesss = in.readString();
    }

    /**
     * Used directly by MineBean.createTypedArrayList as well as by Android's Parcel lookup, so it
     * must stay public and static.
     */
    public static final Parcelable.Creator<MineZcBean> CREATOR = new Parcelable.Creator<MineZcBean>() {
        @Override
        public MineZcBean createFromParcel(Parcel source) {
            return new MineZcBean(source);
        }

        @Override
        public MineZcBean[] newArray(int size) {
            return new MineZcBean[size];
        }
    };
}
