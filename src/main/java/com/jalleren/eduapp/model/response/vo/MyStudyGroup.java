/*
 * Describes a study group the user can join, with its text fields, start time, member count,
 * joined flag and member list, and implements Parcelable so it can travel between Android
 * components inside an Intent or Bundle. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, since a Parcel is read back positionally. The nullable Long and
 * Integer fields are each preceded by a presence byte so null survives the round trip. CREATOR is
 * the hook Android uses to rebuild instances from a Parcel.
 */
package com.jalleren.eduapp.model.response.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 加入学习小组
 */

public class MyStudyGroup implements Parcelable {
    private String id;
    private String groupName;
    private String groupImg;
    private String groupIntroduction;
    private String groupTarget;
    private String groupDemand;
    /**
     * 开学年月
     */
    private Long duration;
    /**
     * 小组人数
     */
    private Integer studentCount;
    /**
     * 是否加入小组
     */
    public boolean isJoined;
    /**
     * 小组学生
     */
    private List<StudyGroupMember> students;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public String getGroupIntroduction() {
        return groupIntroduction;
    }

    public void setGroupIntroduction(String groupIntroduction) {
        this.groupIntroduction = groupIntroduction;
    }

    public String getGroupTarget() {
        return groupTarget;
    }

    public void setGroupTarget(String groupTarget) {
        this.groupTarget = groupTarget;
    }

    public String getGroupDemand() {
        return groupDemand;
    }

    public void setGroupDemand(String groupDemand) {
        this.groupDemand = groupDemand;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Integer getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(Integer studentCount) {
        this.studentCount = studentCount;
    }

    /**
     * Named getJoined rather than isJoined; the public isJoined field can also be read or written
     * directly, bypassing this pair.
     */
    public boolean getJoined() {
        return isJoined;
    }

    public void setJoined(boolean joined) {
        isJoined = joined;
    }

    public List<StudyGroupMember> getStudents() {
        return students;
    }

    public void setStudents(List<StudyGroupMember> students) {
        this.students = students;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering or adding a field on
     * one side only makes every later read pick up the wrong bytes.
     */
    protected MyStudyGroup(Parcel in) {
        id = in.readString();
        groupName = in.readString();
        groupImg = in.readString();
        groupIntroduction = in.readString();
        groupTarget = in.readString();
        groupDemand = in.readString();
        // A 0 byte means the writer saw a null duration and no long follows; any other byte means
        // a long follows.
        if (in.readByte() == 0) {
            duration = null;
        } else {
            duration = in.readLong();
        }
        // Same presence-byte scheme for studentCount, so a null Integer is restored as null
        // instead of 0.
        if (in.readByte() == 0) {
            studentCount = null;
        } else {
            studentCount = in.readInt();
        }
        // Any non-zero byte reads as true, matching the 1 written for a joined group.
        isJoined = in.readByte() != 0;
        // Rebuilds each member with StudyGroupMember.CREATOR, pairing with writeTypedList; a list
        // written as null comes back as null.
        students = in.createTypedArrayList(StudyGroupMember.CREATOR);
    }

    /**
     * Android looks up this static field named CREATOR to unparcel the type; newArray serves
     * creation of typed arrays.
     */
    public static final Creator<MyStudyGroup> CREATOR = new Creator<MyStudyGroup>() {
        @Override
        public MyStudyGroup createFromParcel(Parcel in) {
            return new MyStudyGroup(in);
        }

        @Override
        public MyStudyGroup[] newArray(int size) {
            return new MyStudyGroup[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the flattened contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(groupName);
        dest.writeString(groupImg);
        dest.writeString(groupIntroduction);
        dest.writeString(groupTarget);
        dest.writeString(groupDemand);
        // Writing a flag byte first avoids unboxing a null Long, which would throw
        // NullPointerException inside writeLong.
        if (duration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(duration);
        }
        if (studentCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Unboxing happens here only after the null check above has passed.
            dest.writeInt(studentCount);
        }
        // The boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isJoined ? 1 : 0));
        // Each member is flattened through its own writeToParcel; a null list is written as a
        // length marker of -1.
        dest.writeTypedList(students);
    }
}
