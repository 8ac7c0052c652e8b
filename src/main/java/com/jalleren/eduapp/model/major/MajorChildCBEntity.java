/*
 * Checkable child entry of a major list, with an id, a name and a checked state, that can be
 * passed through an Android Parcel. writeToParcel and the protected Parcel constructor must handle
 * the fields in the same order. CREATOR is what Parcel reads use to rebuild instances.
 */
package com.jalleren.eduapp.model.major;

import android.os.Parcel;
import android.os.Parcelable;

public class MajorChildCBEntity implements Parcelable, Comparable {

    private String name;
    private int id;
    private boolean childIsChecked;

    public MajorChildCBEntity(int id, String name, boolean childIsChecked) {
        this.name = name;
        this.id = id;
        this.childIsChecked = childIsChecked;
    }

    public MajorChildCBEntity() {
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

    public boolean isChildIsChecked() {
        return childIsChecked;
    }

    public void setChildIsChecked(boolean childIsChecked) {
        this.childIsChecked = childIsChecked;
    }

    @Override
    public String toString() {
        return "MajorChildCBEntity{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", childIsChecked=" + childIsChecked +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is checked flag, then name, then id; the Parcel constructor reads in
        // exactly this order, so reordering either side shifts every later field.
        dest.writeByte(this.childIsChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.id);
    }

    @Override
    public int compareTo(Object o) {
        // Returns 0 for every argument, so all instances compare equal and a stable sort leaves
        // their order unchanged.
        return 0;
    }

    protected MajorChildCBEntity(Parcel in) {
        // Any nonzero byte reads back as true, and writeToParcel only ever writes 1 or 0.
        this.childIsChecked = in.readByte() != 0;
        this.name = in.readString();
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<MajorChildCBEntity> CREATOR = new Parcelable.Creator<MajorChildCBEntity>() {
        @Override
        public MajorChildCBEntity createFromParcel(Parcel source) {
            return new MajorChildCBEntity(source);
        }

        @Override
        public MajorChildCBEntity[] newArray(int size) {
            return new MajorChildCBEntity[size];
        }
    };
}
