/*
 * Parcelable aggregate holding a nested LoginResultBean, three string fields and a list of
 * MineZcBean. writeToParcel and the Parcel constructor handle the five fields in matching order.
 * The nested object and the list items each use their own Parcelable code.
 */
package com.welvalio.delivery.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MineBean implements Parcelable {

    private LoginResultBean prod;
    private String todaytask;
    private String abnormaltask;
    private String carrytask;
    /**
     * The capitalised field name is kept as is; getMeal and setMeal read and write it.
     */
    private List<MineZcBean> Meal;

    public LoginResultBean getProd() {
        return prod;
    }

    public void setProd(LoginResultBean prod) {
        this.prod = prod;
    }

    public String getTodaytask() {
        return todaytask;
    }

    public void setTodaytask(String todaytask) {
        this.todaytask = todaytask;
    }

    public String getAbnormaltask() {
        return abnormaltask;
    }

    public void setAbnormaltask(String abnormaltask) {
        this.abnormaltask = abnormaltask;
    }

    public String getCarrytask() {
        return carrytask;
    }

    public void setCarrytask(String carrytask) {
        this.carrytask = carrytask;
    }

    public List<MineZcBean> getMeal() {
        return Meal;
    }

    public void setMeal(List<MineZcBean> meal) {
        Meal = meal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the object's class name, so the constructor reads it back with
        // LoginResultBean's class loader.
        dest.writeParcelable(this.prod, flags);
        dest.writeString(this.todaytask);
        dest.writeString(this.abnormaltask);
        dest.writeString(this.carrytask);
        // writeTypedList stores no per-item class names, so reading needs MineZcBean.CREATOR. A
        // null list is restored as null, not as an empty list.
        dest.writeTypedList(this.Meal);
    }

    public MineBean() {
    }

    protected MineBean(Parcel in) {
        this.prod = in.readParcelable(LoginResultBean.class.getClassLoader());
        this.todaytask = in.readString();
        this.abnormaltask = in.readString();
        this.carrytask = in.readString();
        this.Meal = in.createTypedArrayList(MineZcBean.CREATOR);
    }

    /**
     * Android's Parcel code finds this static field by name to rebuild MineBean objects and
     * arrays.
     */
    public static final Parcelable.Creator<MineBean> CREATOR = new Parcelable.Creator<MineBean>() {
        @Override
        public MineBean createFromParcel(Parcel source) {
            return new MineBean(source);
        }

        @Override
        public MineBean[] newArray(int size) {
            return new MineBean[size];
        }
    };
}
