/*
 * Flattens one question-and-answer record into public fields. It covers the asker's and the
 * answering senior's user data, the question and answer texts with their times, like and comment
 * counts, and a share URL. Its int fields default to 0 when unset.
 */
package com.jalleren.eduapp.model.response;

public class SeniorAnswerDetailResponse extends BaseResponse{

    public String answer;
    public String answerTime;
    public boolean answered;
    public String cityName;
    public String collegeEntryYear;
    public int commentCount;
    public String createTime;
    public int id;
    public boolean like;
    public int likeCount;
    public String provenceName;
    public String question;
    public String seniorCollegeName;
    public String seniorMajorName;
    public int seniorUserId;
    public String seniorUserImg;
    public String seniorUserNickName;
    public int userId;
    public String userImg;
    public String userNickName;
    /** 问答分享的H5 url */
    public String shareUrl;
}
