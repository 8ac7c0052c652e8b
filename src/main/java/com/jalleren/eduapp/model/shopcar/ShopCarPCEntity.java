/*
 * Pairs one cart parent entry with the list of child entries shown under it, and makes the pair
 * Parcelable so it can be passed between Android components. writeToParcel writes the parent and
 * then the typed child list. The protected Parcel constructor, called through CREATOR, reads them
 * back in that same order. compareTo returns 0 for every argument, so any sort treats all
 * instances as equal.
 */
package com.jalleren.eduapp.model.shopcar;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description: 购物车的数据模型
 */
public class ShopCarPCEntity  implements Parcelable, Comparable {

    //显示的父项和子项
    private ShopCarParentEntity Parent;
    /**
     * The list is held by reference: the constructor, getChild and setChild share it with callers,
     * so changes made outside show up here.
     */
    private List<ShopCarChildEntity> Child;

    public ShopCarPCEntity(ShopCarParentEntity parent, List<ShopCarChildEntity> child) {
        Parent = parent;
        Child = child;
    }

    public ShopCarParentEntity getParent() {
        return Parent;
    }

    public void setParent(ShopCarParentEntity parent) {
        Parent = parent;
    }

    public List<ShopCarChildEntity> getChild() {
        return Child;
    }

    public void setChild(List<ShopCarChildEntity> child) {
        Child = child;
    }

    @Override
    public String toString() {
        return "ShopCarPCEntity{" +
                "Parent=" + Parent +
                ", Child=" + Child +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent must be written before the child list because the Parcel constructor reads in
        // exactly this order.
        dest.writeParcelable(this.Parent, flags);
        dest.writeTypedList(this.Child);
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }

    protected ShopCarPCEntity(Parcel in) {
        this.Parent = in.readParcelable(ShopCarParentEntity.class.getClassLoader());
        // createTypedArrayList relies on ShopCarChildEntity.CREATOR, so the child type must be
        // Parcelable and written with writeTypedList as above.
        this.Child = in.createTypedArrayList(ShopCarChildEntity.CREATOR);
    }

    public static final Creator<ShopCarPCEntity> CREATOR = new Creator<ShopCarPCEntity>() {
        @Override
        public ShopCarPCEntity createFromParcel(Parcel source) {
            return new ShopCarPCEntity(source);
        }

        @Override
        public ShopCarPCEntity[] newArray(int size) {
            return new ShopCarPCEntity[size];
        }
    };
}
