/*
 * Group member bean with five strings (id, nickname, image, college, province). It can be filled
 * through setters after the no-argument constructor, or passed between Android components as a
 * Parcelable. writeToParcel and the protected Parcel constructor must keep one field order, and
 * CREATOR links Android's unparcelling to that constructor.
 */
package com.jalleren.eduapp.model.response.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A student in a study group.
 */
public class StudyGroupMember implements Parcelable {
    private String userId;
    private String userNickName;
    private String userImg;
    private String college;
    private String provinceName;

    public StudyGroupMember() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is userId, userNickName, userImg, college, provinceName; the Parcel
        // constructor reads by position in this same order, so a change here needs the same change
        // there.
        dest.writeString(userId);
        dest.writeString(userNickName);
        dest.writeString(userImg);
        dest.writeString(college);
        dest.writeString(provinceName);
    }

    protected StudyGroupMember(Parcel in) {
        userId = in.readString();
        userNickName = in.readString();
        userImg = in.readString();
        college = in.readString();
        provinceName = in.readString();
    }

    /**
     * Creator is written unqualified because this class implements Parcelable and so inherits its
     * nested Creator type; Android looks the field up by the name CREATOR.
     */
    public static final Creator<StudyGroupMember> CREATOR = new Creator<StudyGroupMember>() {
        @Override
        public StudyGroupMember createFromParcel(Parcel in) {
            return new StudyGroupMember(in);
        }

        @Override
        public StudyGroupMember[] newArray(int size) {
            return new StudyGroupMember[size];
        }
    };
}
