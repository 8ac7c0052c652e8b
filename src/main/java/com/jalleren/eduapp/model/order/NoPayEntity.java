/*
 * Pairs a NoPayParentEntity with a list of NoPayChildEntity items so the group can cross an
 * Android Parcel. The parent is written as a nested Parcelable and the list as a typed list. The
 * protected constructor, reached via CREATOR, reads them back in that order. With the no-argument
 * constructor, getParent and getChild return null until the setters are called.
 */
package com.jalleren.eduapp.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NoPayEntity implements Parcelable, Comparable {
    private NoPayParentEntity Parent;
    private List<NoPayChildEntity> Child;

    public NoPayEntity(NoPayParentEntity parent, List<NoPayChildEntity> child) {
        Parent = parent;
        Child = child;
    }

    public NoPayEntity() {
    }

    public NoPayParentEntity getParent() {
        return Parent;
    }

    public void setParent(NoPayParentEntity parent) {
        Parent = parent;
    }

    public List<NoPayChildEntity> getChild() {
        return Child;
    }

    public void setChild(List<NoPayChildEntity> child) {
        Child = child;
    }

    @Override
    public String toString() {
        return "NoPayEntity{" +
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
        // A null Child list is written as length -1 and comes back null from createTypedArrayList.
        dest.writeTypedList(this.Child);
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }

    protected NoPayEntity(Parcel in) {
        // The class loader lets the Parcel resolve the NoPayParentEntity class name written ahead
        // of the parent's fields.
        this.Parent = in.readParcelable(NoPayParentEntity.class.getClassLoader());
        this.Child = in.createTypedArrayList(NoPayChildEntity.CREATOR);
    }

    public static final Parcelable.Creator<NoPayEntity> CREATOR = new Parcelable.Creator<NoPayEntity>() {
        @Override
        public NoPayEntity createFromParcel(Parcel source) {
            return new NoPayEntity(source);
        }

        @Override
        public NoPayEntity[] newArray(int size) {
            return new NoPayEntity[size];
        }
    };
}
