/*
 * Pairs one MajorParentEntity with a list of MajorChildEntity items and moves the pair across an
 * Android Parcel. writeToParcel emits the parent first and the list second, and the protected
 * constructor, reached through CREATOR, reads them in that same order. compareTo returns 0 for any
 * argument, so a stable sort of these keeps the list's original order.
 */
package com.jalleren.eduapp.model.major;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 父容器类
 */

public class MajorPCEntity implements Parcelable, Comparable {
    private MajorParentEntity Parent;
    private List<MajorChildEntity> Child;

    public MajorPCEntity(MajorParentEntity parent, List<MajorChildEntity> child) {
        Parent = parent;
        Child = child;
    }

    public MajorParentEntity getParent() {
        return Parent;
    }

    public void setParent(MajorParentEntity parent) {
        Parent = parent;
    }

    public List<MajorChildEntity> getChild() {
        return Child;
    }

    public void setChild(List<MajorChildEntity> child) {
        Child = child;
    }

    @Override
    public String toString() {
        return "MajorPCEntity{" +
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
        dest.writeParcelable(this.Parent, flags);
        // writeTypedList flattens each child with its own writeToParcel, and createTypedArrayList
        // rebuilds them into a new ArrayList through MajorChildEntity.CREATOR.
        dest.writeTypedList(this.Child);
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }

    protected MajorPCEntity(Parcel in) {
        // Passing MajorParentEntity's class loader lets the read resolve the class name that
        // writeParcelable stored.
        this.Parent = in.readParcelable(MajorParentEntity.class.getClassLoader());
        this.Child = in.createTypedArrayList(MajorChildEntity.CREATOR);
    }

    public static final Parcelable.Creator<MajorPCEntity> CREATOR = new Parcelable.Creator<MajorPCEntity>() {
        @Override
        public MajorPCEntity createFromParcel(Parcel source) {
            return new MajorPCEntity(source);
        }

        @Override
        public MajorPCEntity[] newArray(int size) {
            return new MajorPCEntity[size];
        }
    };
}
