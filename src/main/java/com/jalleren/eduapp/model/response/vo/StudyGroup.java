/*
 * Describes a study group: name, image, introduction, target, demand, duration, member count, join
 * state, members and linked products. Every field but isJoined is private and reached through a
 * getter and setter pair that reads or stores it with no checks, conversion or copying. isJoined
 * is public as well, so it can be read or written directly or through getJoined and setJoined.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class StudyGroup {

    private String id;
    private String groupName;
    private String groupImg;
    private String groupIntroduction;
    private String groupTarget;
    private String groupDemand;
    /**
     * Boxed Long, so it can be null; unboxing a null from getDuration into a long throws
     * NullPointerException.
     */
    private Long duration;
    /**
     * Boxed, so it can be null; unboxing a null from getStudentCount into an int throws
     * NullPointerException.
     */
    private Integer studentCount;
    /**
     * Public, and its accessors are named getJoined and setJoined rather than isJoined.
     */
    public boolean isJoined;
    private List<StudyGroupMember> students;
    private List<StudyGroupProductInfo> products;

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
     * Returns the same field that direct access to isJoined reads, so both paths see one value.
     */
    public boolean getJoined() {
        return isJoined;
    }

    public void setJoined(boolean joined) {
        isJoined = joined;
    }

    /**
     * Returns the stored list itself, so edits through the result change this group; null if never
     * set.
     */
    public List<StudyGroupMember> getStudents() {
        return students;
    }

    /**
     * Keeps the caller's list by reference; later changes to that list show up here.
     */
    public void setStudents(List<StudyGroupMember> students) {
        this.students = students;
    }

    public List<StudyGroupProductInfo> getProducts() {
        return products;
    }

    public void setProducts(List<StudyGroupProductInfo> products) {
        this.products = products;
    }
}
