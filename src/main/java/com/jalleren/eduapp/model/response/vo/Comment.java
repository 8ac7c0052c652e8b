package com.jalleren.eduapp.model.response.vo;

/**
 * Comment entry; ids and counts are Strings, as the sample values above show.
 */
public class Comment {
    /**
     * content : 品牌
     * createTime : 1993年04月17日 16时15分31秒
     * firstReplierId : 0.8895312734195083868676
     * firstReplierNickName : 水水热推
     * firstReplyContent : 高低
     * firstReplyToId : 4.8365269256559903243255
     * firstReplyToNickName : teacher
     * id : 8.66821381353724
     * likeCount : 6.722213705259748443259882
     * replyCount : 5.78
     * userId : 90.7650221914
     * userImg : 质量
     * userNickName : 1.4
     */
    public String content;

    public String createTime;

    public String firstReplierId;

    public String firstReplierNickName;

    public String firstReplyContent;

    public String firstReplyToId;

    public String firstReplyToNickName;

    public String id;

    /**
     * like is the only boolean; it defaults to false.
     */
    public boolean like;

    /**
     * likeCount and replyCount are Strings and must be parsed before counting.
     */
    public String likeCount;

    public String replyCount;

    public String userId;

    public String userImg;

    public String userNickName;
}
