/*
 * Groups one parent major with its list of checkable children so the pair can travel through an
 * Android Parcel. The parent is written as a nested Parcelable and the children as a typed list.
 * The Parcel constructor reads them back in that order, using the parent's class loader and the
 * children's CREATOR.
 */
package com.jalleren.eduapp.model.major;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MajorPCCBEntity implements Parcelable, Comparable {
    private MajorParentEntity Parent;
    private List<MajorChildCBEntity> Child;

    public MajorPCCBEntity(MajorParentEntity parent, List<MajorChildCBEntity> child) {
        Parent = parent;
        Child = child;
    }

    public MajorParentEntity getParent() {
        return Parent;
    }

    public void setParent(MajorParentEntity parent) {
        Parent = parent;
    }

    public List<MajorChildCBEntity> getChild() {
        return Child;
    }

    public void setChild(List<MajorChildCBEntity> child) {
        Child = child;
    }

    @Override
    public String toString() {
        return "MajorPCCBEntity{" +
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
        // writeTypedList stores the list length and then each child; a null list is stored as
        // length -1 and read back as null.
        dest.writeTypedList(this.Child);
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }

    protected MajorPCCBEntity(Parcel in) {
        // The class loader lets the Parcel find MajorParentEntity's CREATOR from the class name
        // that writeParcelable stored.
        this.Parent = in.readParcelable(MajorParentEntity.class.getClassLoader());
        this.Child = in.createTypedArrayList(MajorChildCBEntity.CREATOR);
    }

    public static final Parcelable.Creator<MajorPCCBEntity> CREATOR = new Parcelable.Creator<MajorPCCBEntity>() {
        @Override
        public MajorPCCBEntity createFromParcel(Parcel source) {
            return new MajorPCCBEntity(source);
        }

        @Override
        public MajorPCCBEntity[] newArray(int size) {
            return new MajorPCCBEntity[size];
        }
    };
}
