/*
 * Pairs a PayedParentEntity with a list of PayedChildEntity items and moves them through an
 * Android Parcel, parent first and then the list. The protected constructor reads them in the same
 * order through CREATOR. The constructor and setters store the caller's list reference itself, not
 * a copy.
 */
package com.jalleren.eduapp.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PayedEntity implements Parcelable, Comparable {
    private PayedParentEntity Parent;
    private List<PayedChildEntity> Child;

    public PayedEntity(PayedParentEntity parent, List<PayedChildEntity> child) {
        Parent = parent;
        Child = child;
    }

    public PayedParentEntity getParent() {
        return Parent;
    }

    public void setParent(PayedParentEntity parent) {
        Parent = parent;
    }

    public List<PayedChildEntity> getChild() {
        return Child;
    }

    public void setChild(List<PayedChildEntity> child) {
        Child = child;
    }

    @Override
    public String toString() {
        return "PayedEntity{" +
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
        dest.writeTypedList(this.Child);
    }

    @Override
    public int compareTo(Object o) {
        // Returns 0 for every object, so all groups compare as equal.
        return 0;
    }

    protected PayedEntity(Parcel in) {
        // The class loader resolves the PayedParentEntity class name that writeParcelable wrote
        // ahead of the parent's fields.
        this.Parent = in.readParcelable(PayedParentEntity.class.getClassLoader());
        this.Child = in.createTypedArrayList(PayedChildEntity.CREATOR);
    }

    public static final Parcelable.Creator<PayedEntity> CREATOR = new Parcelable.Creator<PayedEntity>() {
        @Override
        public PayedEntity createFromParcel(Parcel source) {
            return new PayedEntity(source);
        }

        @Override
        public PayedEntity[] newArray(int size) {
            return new PayedEntity[size];
        }
    };
}
