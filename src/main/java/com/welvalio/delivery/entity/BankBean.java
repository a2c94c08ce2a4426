/*
 * Carries one of the rider's bank cards between screens as a Parcelable. writeToParcel writes the
 * six string fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The class has no setters, so values come only from construction.
 */
package com.welvalio.delivery.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A rider's bank card: b_bank is the card number, b_name the holder, b_account the opening branch.
 */
public class BankBean implements Parcelable {
    private String b_id;
    private String b_bank;
    private String b_name;
    private String b_account;
    private String b_bank_name;
    private String b_bank_logo;

    public String getB_id() {
        return b_id;
    }

    public String getB_bank() {
        return b_bank;
    }

    public String getB_name() {
        return b_name;
    }

    public String getB_account() {
        return b_account;
    }

    public String getB_bank_name() {
        return b_bank_name;
    }

    public String getB_bank_logo() {
        return b_bank_logo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel's layout. The Parcel constructor reads by
        // position, so reordering or adding a field here without the same change there shifts
        // every later value into the wrong field.
        dest.writeString(this.b_id);
        dest.writeString(this.b_bank);
        dest.writeString(this.b_name);
        dest.writeString(this.b_account);
        dest.writeString(this.b_bank_name);
        dest.writeString(this.b_bank_logo);
    }

    /**
     * Reads the six strings back in exactly the order writeToParcel wrote them. A null field comes
     * back as null, because readString mirrors writeString.
     */
    protected BankBean(Parcel in) {
        this.b_id = in.readString();
        this.b_bank = in.readString();
        this.b_name = in.readString();
        this.b_account = in.readString();
        this.b_bank_name = in.readString();
        this.b_bank_logo = in.readString();
    }

    /**
     * Android calls CREATOR to rebuild a card taken out of an Intent or Bundle; newArray supplies
     * typed arrays.
     */
    public static final Parcelable.Creator<BankBean> CREATOR = new Parcelable.Creator<BankBean>() {
        @Override
        public BankBean createFromParcel(Parcel source) {
            return new BankBean(source);
        }

        @Override
        public BankBean[] newArray(int size) {
            return new BankBean[size];
        }
    };
}
