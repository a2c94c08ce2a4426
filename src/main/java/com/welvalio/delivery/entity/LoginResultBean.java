/*
 * Holds what the server returns about the rider and carries it across screens as a Parcelable.
 * writeToParcel and the Parcel constructor, reached through CREATOR, must list the five string
 * fields in the same order, since Parcel reads are positional. Balance and review stay strings, so
 * a caller compares text such as "1" rather than an int.
 */
package com.welvalio.delivery.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The rider as the server tells it: review is "-1" (profile not sent), "0" (pending), "1"
 * (approved) or "2" (rejected, with fail_reason).
 */
public class LoginResultBean implements Parcelable {
    private String user_id;
    private String review;
    private String fail_reason;
    private String name;
    private String balance;

    public String getUser_id() {
        return user_id;
    }

    public String getReview() {
        return review;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public String getName() {
        return name;
    }

    public String getBalance() {
        return balance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is user_id, review, fail_reason, name, balance, and the constructor below
        // mirrors it read for read.
        dest.writeString(this.user_id);
        dest.writeString(this.review);
        dest.writeString(this.fail_reason);
        dest.writeString(this.name);
        dest.writeString(this.balance);
    }

    /**
     * Each readString takes the next value in sequence, so a mismatch with writeToParcel silently
     * swaps fields instead of failing.
     */
    protected LoginResultBean(Parcel in) {
        this.user_id = in.readString();
        this.review = in.readString();
        this.fail_reason = in.readString();
        this.name = in.readString();
        this.balance = in.readString();
    }

    public static final Parcelable.Creator<LoginResultBean> CREATOR = new Parcelable.Creator<LoginResultBean>() {
        @Override
        public LoginResultBean createFromParcel(Parcel source) {
            return new LoginResultBean(source);
        }

        @Override
        public LoginResultBean[] newArray(int size) {
            return new LoginResultBean[size];
        }
    };
}
