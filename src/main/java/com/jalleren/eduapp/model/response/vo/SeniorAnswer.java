/*
 * A question put to a senior user and its answer, with the senior's profile, both user ids, like
 * and comment counts, time strings, and flags for liked and answered.
 */
package com.jalleren.eduapp.model.response.vo;

public class SeniorAnswer{
    public String seniorUserNickName;
    public String seniorUserImg;
    public String seniorCollegeName;
    public String seniorMajorName;
    public String collegeEntryYear;
    public int seniorUserId;
    public int userId;
    public int likeCount;
    public String question;
    public String answer;
    public String answerTime;
    public String createTime;
    public int id;
    public int commentCount;
    public boolean like;
    public boolean answered;
}
