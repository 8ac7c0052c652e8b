/*
 * Carries one unpaid-order line (course and store names, new and old price, class and subject ids)
 * between Android components as a Parcelable. The fields have getters only, and its one
 * constructor reads them from a Parcel. CREATOR calls that constructor when Android rebuilds an
 * entry that writeToParcel wrote.
 */
package com.jalleren.eduapp.model.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One course in an unpaid order.
 */
public class NoPayChildEntity implements Parcelable {
    private String name;
    private double newPrice;
    private double oldPrice;
    private int classId;
    private int subjectId;
    private String storeName;

    public String getName() {
        return name;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public int getClassId() {
        return classId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getStoreName() {
        return storeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel keeps values by position, not by name, so this write order must match the read
        // order in the Parcel constructor exactly; moving one line misreads every field after it.
        dest.writeString(this.name);
        dest.writeDouble(this.newPrice);
        dest.writeDouble(this.oldPrice);
        dest.writeInt(this.classId);
        dest.writeInt(this.subjectId);
        dest.writeString(this.storeName);
    }

    protected NoPayChildEntity(Parcel in) {
        this.name = in.readString();
        this.newPrice = in.readDouble();
        this.oldPrice = in.readDouble();
        this.classId = in.readInt();
        this.subjectId = in.readInt();
        this.storeName = in.readString();
    }

    public static final Parcelable.Creator<NoPayChildEntity> CREATOR = new Parcelable.Creator<NoPayChildEntity>() {
        @Override
        public NoPayChildEntity createFromParcel(Parcel source) {
            return new NoPayChildEntity(source);
        }

        @Override
        public NoPayChildEntity[] newArray(int size) {
            return new NoPayChildEntity[size];
        }
    };
}
