/*
 * Mutable bean for one line of a paid order, holding four strings (name, sirName, date, time) and
 * five ints (dropFlag, subjectId, classId, classFlag, productId). It can be filled through the
 * public no-argument constructor and the setters, or rebuilt from a Parcel by CREATOR, which calls
 * the protected Parcel constructor. writeToParcel and that constructor must list the fields in one
 * shared order.
 */
package com.jalleren.eduapp.model.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One course in a paid order.
 */
public class PayedChildEntity implements Parcelable {
    private String name;
    private String sirName;
    private String date;
    private String time;
    private int dropFlag;
    private int subjectId;
    private int classId;
    private int classFlag;
    private int productId;

    /**
     * Leaves every String null and every int 0 until the setters run.
     */
    public PayedChildEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSirName() {
        return sirName;
    }

    public void setSirName(String sirName) {
        this.sirName = sirName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDropFlag() {
        return dropFlag;
    }

    public void setDropFlag(int dropFlag) {
        this.dropFlag = dropFlag;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassFlag() {
        return classFlag;
    }

    public void setClassFlag(int classFlag) {
        this.classFlag = classFlag;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.sirName);
        dest.writeString(this.date);
        dest.writeString(this.time);
        // The five ints follow the four strings; a Parcel carries no field names, so reordering
        // these lines without the same change below gives each field a neighbour's value.
        dest.writeInt(this.dropFlag);
        dest.writeInt(this.subjectId);
        dest.writeInt(this.classId);
        dest.writeInt(this.classFlag);
        dest.writeInt(this.productId);
    }

    /**
     * Reads the strings, then the ints, in the exact order writeToParcel wrote them; a null string
     * written by writeString comes back as null.
     */
    protected PayedChildEntity(Parcel in) {
        this.name = in.readString();
        this.sirName = in.readString();
        this.date = in.readString();
        this.time = in.readString();
        this.dropFlag = in.readInt();
        this.subjectId = in.readInt();
        this.classId = in.readInt();
        this.classFlag = in.readInt();
        this.productId = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR; newArray builds a typed array of the
     * requested size for Parcel array reads.
     */
    public static final Parcelable.Creator<PayedChildEntity> CREATOR = new Parcelable.Creator<PayedChildEntity>() {
        @Override
        public PayedChildEntity createFromParcel(Parcel source) {
            return new PayedChildEntity(source);
        }

        @Override
        public PayedChildEntity[] newArray(int size) {
            return new PayedChildEntity[size];
        }
    };
}
