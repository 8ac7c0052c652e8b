/*
 * Mutable bean with three strings, id, name and orderNum, set through setters after the
 * no-argument constructor or rebuilt from a Parcel via CREATOR. id has a setter but no getter, so
 * once set it travels only through writeToParcel and the Parcel constructor.
 */
package com.jalleren.eduapp.model.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A paid order: its number and the school (supplier) it was bought from.
 */
public class PayedParentEntity implements Parcelable {
    private String id;
    private String name;
    private String orderNum;

    public PayedParentEntity() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id, name, orderNum; the Parcel constructor must read them back in this same
        // order, since a Parcel keeps no field names.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.orderNum);
    }

    protected PayedParentEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.orderNum = in.readString();
    }

    public static final Parcelable.Creator<PayedParentEntity> CREATOR = new Parcelable.Creator<PayedParentEntity>() {
        @Override
        public PayedParentEntity createFromParcel(Parcel source) {
            return new PayedParentEntity(source);
        }

        @Override
        public PayedParentEntity[] newArray(int size) {
            return new PayedParentEntity[size];
        }
    };
}
