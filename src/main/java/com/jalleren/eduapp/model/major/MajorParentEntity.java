/*
 * Checkable parent entry of a major list, with a checked state, a name and an id, written to and
 * rebuilt from an Android Parcel. Fields go out as a byte for the checked state, then the name,
 * then the id, and the protected constructor reads them back in that order. CREATOR exposes that
 * constructor to Parcel reads, such as the readParcelable calls in the container classes.
 */
package com.jalleren.eduapp.model.major;

import android.os.Parcel;
import android.os.Parcelable;

public class MajorParentEntity implements Parcelable, Comparable {
    private boolean parentIsChecked;
    private String name;
    private int id;

    /**
     * The parameter order is checked state, id, name, which differs from MajorChildCBEntity's
     * order of id, name, checked state.
     */
    public MajorParentEntity(boolean parentIsChecked, int id, String name) {
        this.parentIsChecked = parentIsChecked;
        this.name = name;
        this.id = id;
    }

    public MajorParentEntity() {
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "MajorParentEntity{" +
                "parentIsChecked=" + parentIsChecked +
                ", name='" + name + '\'' +
                ", id=" + id +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.parentIsChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.id);
    }

    @Override
    public int compareTo(Object o) {
        // Every comparison yields 0, so no instance sorts ahead of another.
        return 0;
    }

    protected MajorParentEntity(Parcel in) {
        // A nonzero byte becomes true, matching the 1 that writeToParcel writes for a checked
        // parent.
        this.parentIsChecked = in.readByte() != 0;
        this.name = in.readString();
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<MajorParentEntity> CREATOR = new Parcelable.Creator<MajorParentEntity>() {
        @Override
        public MajorParentEntity createFromParcel(Parcel source) {
            return new MajorParentEntity(source);
        }

        @Override
        public MajorParentEntity[] newArray(int size) {
            return new MajorParentEntity[size];
        }
    };
}
