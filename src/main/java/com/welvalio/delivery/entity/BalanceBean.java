/*
 * Parcelable holder for eight string fields, so an instance can travel between Android components.
 * Every value, including bl_pirce and the two time fields, is stored as text, so callers parse
 * them as needed. writeToParcel and the Parcel constructor handle the fields in the same sequence,
 * and CREATOR rebuilds objects through that constructor.
 */
package com.welvalio.delivery.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BalanceBean implements Parcelable {
    private String bl_id;
    private String bl_userid;
    private String bl_title;
    private String bl_addsub;
    private String bl_pirce;
    private String bl_time;
    private String bl_status;
    private String bl_uptime;

    public String getBl_id() {
        return bl_id;
    }

    public void setBl_id(String bl_id) {
        this.bl_id = bl_id;
    }

    public String getBl_userid() {
        return bl_userid;
    }

    public void setBl_userid(String bl_userid) {
        this.bl_userid = bl_userid;
    }

    public String getBl_title() {
        return bl_title;
    }

    public void setBl_title(String bl_title) {
        this.bl_title = bl_title;
    }

    public String getBl_addsub() {
        return bl_addsub;
    }

    public void setBl_addsub(String bl_addsub) {
        this.bl_addsub = bl_addsub;
    }

    public String getBl_pirce() {
        return bl_pirce;
    }

    public void setBl_pirce(String bl_pirce) {
        this.bl_pirce = bl_pirce;
    }

    public String getBl_time() {
        return bl_time;
    }

    public void setBl_time(String bl_time) {
        this.bl_time = bl_time;
    }

    public String getBl_status() {
        return bl_status;
    }

    public void setBl_status(String bl_status) {
        this.bl_status = bl_status;
    }

    public String getBl_uptime() {
        return bl_uptime;
    }

    public void setBl_uptime(String bl_uptime) {
        this.bl_uptime = bl_uptime;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, userid, title, addsub, pirce, time, status, uptime. Adding a
        // field means adding it at the same position in the constructor below.
        dest.writeString(this.bl_id);
        dest.writeString(this.bl_userid);
        dest.writeString(this.bl_title);
        dest.writeString(this.bl_addsub);
        dest.writeString(this.bl_pirce);
        dest.writeString(this.bl_time);
        dest.writeString(this.bl_status);
        dest.writeString(this.bl_uptime);
    }

    public BalanceBean() {
    }

    /**
     * Reads the eight strings back in write order; any field written as null is restored as null.
     */
    protected BalanceBean(Parcel in) {
        this.bl_id = in.readString();
        this.bl_userid = in.readString();
        this.bl_title = in.readString();
        this.bl_addsub = in.readString();
        this.bl_pirce = in.readString();
        this.bl_time = in.readString();
        this.bl_status = in.readString();
        this.bl_uptime = in.readString();
    }

    /**
     * Android's Parcel code finds this static field by name to create BalanceBean objects and
     * arrays.
     */
    public static final Parcelable.Creator<BalanceBean> CREATOR = new Parcelable.Creator<BalanceBean>() {
        @Override
        public BalanceBean createFromParcel(Parcel source) {
            return new BalanceBean(source);
        }

        @Override
        public BalanceBean[] newArray(int size) {
            return new BalanceBean[size];
        }
    };
}
