/*
 * Bean for one recommended user: numeric userId plus nickname, image and targetColleges as text,
 * with accessors only.
 */
package com.jalleren.eduapp.model;

/**
 * A recommended friend with the same target; targetColleges is the JSON array text.
 */
public class RecommendedComradesEntity {
    /**
     * int, so 0 when never set.
     */
    private int userId;
    private String userNickName;
    private String userImg;
    /**
     * Holds the array text as received; callers must parse it, and null or a non-array string is
     * stored without complaint.
     */
    private String targetColleges;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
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

    public String getTargetColleges() {
        return targetColleges;
    }

    public void setTargetColleges(String targetColleges) {
        this.targetColleges = targetColleges;
    }
}
