/*
 * Wraps one String, rlue, and moves it through Android Parcels: writeToParcel writes that string,
 * and the protected Parcel constructor, reached through CREATOR, reads it back. It implements raw
 * Comparable, but every comparison returns 0.
 */
package com.jalleren.eduapp.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponChildEntity implements Parcelable, Comparable {
    private String rlue;

    public CouponChildEntity() {

    }

    public CouponChildEntity(String rlue) {
        this.rlue = rlue;
    }

    public String getRlue() {
        return rlue;
    }

    public void setRlue(String rlue) {
        this.rlue = rlue;
    }

    @Override
    public String toString() {
        return "CouponChildEntity{" +
                "rlue='" + rlue + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rlue);
    }

    /**
     * Any two instances compare equal, so a stable sort such as Collections.sort leaves their
     * order as it was.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }

    protected CouponChildEntity(Parcel in) {
        this.rlue = in.readString();
    }

    /**
     * CouponPCEntity passes this CREATOR to createTypedArrayList to rebuild its child list.
     */
    public static final Parcelable.Creator<CouponChildEntity> CREATOR = new Parcelable.Creator<CouponChildEntity>() {
        @Override
        public CouponChildEntity createFromParcel(Parcel source) {
            return new CouponChildEntity(source);
        }

        @Override
        public CouponChildEntity[] newArray(int size) {
            return new CouponChildEntity[size];
        }
    };
}
