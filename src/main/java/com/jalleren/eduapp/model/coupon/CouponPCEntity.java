/*
 * Pairs one CouponParentEntity with a list of CouponChildEntity items and moves both through a
 * Parcel. writeToParcel writes the parent and then the list, and the protected Parcel constructor
 * reads them back in that same order. Like its parts, it implements raw Comparable with compareTo
 * returning 0.
 */
package com.jalleren.eduapp.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 优惠卷数据实体类，含父项与子项列表
 */
public class CouponPCEntity implements Parcelable, Comparable {
    private CouponParentEntity Parent;
    private List<CouponChildEntity> Child;

    /**
     * Stores the given parent and list by reference; neither is copied or checked for null.
     */
    public CouponPCEntity(CouponParentEntity parent, List<CouponChildEntity> child) {
        Parent = parent;
        Child = child;
    }

    public CouponParentEntity getParent() {
        return Parent;
    }

    public void setParent(CouponParentEntity parent) {
        Parent = parent;
    }

    public List<CouponChildEntity> getChild() {
        return Child;
    }

    public void setChild(List<CouponChildEntity> child) {
        Child = child;
    }

    @Override
    public String toString() {
        return "CouponPCEntity{" +
                "Parent=" + Parent +
                ", Child=" + Child +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records the parent's class name ahead of its fields, and writeTypedList
     * writes the list size and then each child, so these two calls must stay in the order the
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.Parent, flags);
        dest.writeTypedList(this.Child);
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }

    /**
     * readParcelable uses CouponParentEntity's class loader to find the class by the recorded
     * name; the child list is rebuilt through CouponChildEntity.CREATOR.
     */
    protected CouponPCEntity(Parcel in) {
        this.Parent = in.readParcelable(CouponParentEntity.class.getClassLoader());
        this.Child = in.createTypedArrayList(CouponChildEntity.CREATOR);
    }

    public static final Parcelable.Creator<CouponPCEntity> CREATOR = new Parcelable.Creator<CouponPCEntity>() {
        @Override
        public CouponPCEntity createFromParcel(Parcel source) {
            return new CouponPCEntity(source);
        }

        @Override
        public CouponPCEntity[] newArray(int size) {
            return new CouponPCEntity[size];
        }
    };
}
