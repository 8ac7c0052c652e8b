/*
 * Holds one cart parent row with a checked flag, a name and a store id, and makes it Parcelable.
 * writeToParcel stores the flag as a byte, then the name, then the id. The protected constructor,
 * reached through CREATOR, reads them back in the same order. compareTo returns 0 for any
 * argument.
 */
package com.jalleren.eduapp.model.shopcar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购物车的父项
 */
public class ShopCarParentEntity  implements Parcelable, Comparable {

    private boolean parentIsChecked;//父数据是否选中
    private String name;//父的名称
    private int storeId;//父的ID

    /**
     * Parameter order (storeId, checked, name) differs from the field order, so callers must pass
     * the id first.
     */
    public ShopCarParentEntity(int storeId,boolean parentIsChecked, String name ) {
        this.parentIsChecked = parentIsChecked;
        this.storeId = storeId;
        this.name = name;
    }
    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public boolean isParentIsChecked() {
        return parentIsChecked;
    }

    public void setParentIsChecked(boolean parentIsChecked) {
        this.parentIsChecked = parentIsChecked;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ShopCarParentEntity{" +
                "parentIsChecked=" + parentIsChecked +
                ", name='" + name + '\'' +
                ", storeId=" + storeId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as byte 1 for true and 0 for false; the Parcel constructor turns it
        // back into a boolean.
        dest.writeByte(this.parentIsChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.storeId);
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }

    /**
     * Reads must mirror writeToParcel exactly; swapping the name and storeId reads would
     * misinterpret the parcel bytes.
     */
    protected ShopCarParentEntity(Parcel in) {
        // Any nonzero byte reads as true, so only 0 yields false.
        this.parentIsChecked = in.readByte() != 0;
        this.name = in.readString();
        this.storeId = in.readInt();
    }

    public static final Parcelable.Creator<ShopCarParentEntity> CREATOR = new Parcelable.Creator<ShopCarParentEntity>() {
        @Override
        public ShopCarParentEntity createFromParcel(Parcel source) {
            return new ShopCarParentEntity(source);
        }

        @Override
        public ShopCarParentEntity[] newArray(int size) {
            // The returned array holds nulls until Parcel fills it.
            return new ShopCarParentEntity[size];
        }
    };
}
