/*
 * Passes an unpaid order's number and time, both kept as plain strings, through a Parcel;
 * writeToParcel and the protected constructor form a pair, and CREATOR calls that constructor when
 * Android unpacks the object.
 */
package com.jalleren.eduapp.model.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An unpaid order: its number and creation time.
 */
public class NoPayParentEntity implements Parcelable {
    private String orderNum;
    private String orderTime;

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderTime() {
        return orderTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderNum);
        dest.writeString(this.orderTime);
    }

    /**
     * Reads orderNum then orderTime, the same order writeToParcel writes them; swapping either
     * side swaps the two values.
     */
    protected NoPayParentEntity(Parcel in) {
        this.orderNum = in.readString();
        this.orderTime = in.readString();
    }

    public static final Parcelable.Creator<NoPayParentEntity> CREATOR = new Parcelable.Creator<NoPayParentEntity>() {
        @Override
        public NoPayParentEntity createFromParcel(Parcel source) {
            return new NoPayParentEntity(source);
        }

        @Override
        public NoPayParentEntity[] newArray(int size) {
            return new NoPayParentEntity[size];
        }
    };
}
