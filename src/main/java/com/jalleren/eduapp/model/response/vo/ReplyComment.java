/*
 * One reply under a comment: author, text, the user replied to, creation time, like count as a
 * string and whether it is liked.
 */
package com.jalleren.eduapp.model.response.vo;

public class ReplyComment{
    public String id;
    public String userId;
    public String userNickName;
    public String userImg;
    public String content;
    public String replyToId;//回复ID
    public String replyToNickName;//回复昵称
    public String createTime;
    public String likeCount;
    public boolean like;
}
