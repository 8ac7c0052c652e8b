/*
 * Parcelable major entry: writeToParcel writes name then id, and CREATOR rebuilds an instance
 * through the protected Parcel constructor, which reads them back in that order.
 */
package com.jalleren.eduapp.model.major;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A major inside a catalog group (MajorPCEntity).
 */
public class MajorChildEntity implements Parcelable {
    private String name;
    private int id;

    /**
     * Leaves name null and id 0 until the setters run.
     */
    public MajorChildEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // 0 means the contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads a string then an int, so writing these in
        // another order would misread the data.
        dest.writeString(this.name);
        dest.writeInt(this.id);
    }

    protected MajorChildEntity(Parcel in) {
        this.name = in.readString();
        this.id = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray
     * allocates arrays of this type.
     */
    public static final Parcelable.Creator<MajorChildEntity> CREATOR = new Parcelable.Creator<MajorChildEntity>() {
        @Override
        public MajorChildEntity createFromParcel(Parcel source) {
            return new MajorChildEntity(source);
        }

        @Override
        public MajorChildEntity[] newArray(int size) {
            return new MajorChildEntity[size];
        }
    };
}
