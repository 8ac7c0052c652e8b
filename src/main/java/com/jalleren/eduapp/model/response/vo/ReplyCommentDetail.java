/*
 * A comment with its author, text and counts as strings, plus its nested ReplyComment list and
 * like flag; replyCount and totalCount are separate fields, not this list's size.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class ReplyCommentDetail{
    public String id;
    public String userId;
    public String userNickName;
    public String userImg;
    public String content;
    public String createTime;
    public String likeCount;
    public String replyCount;
    public String totalCount;
    public List<ReplyComment> replyList;
    public boolean like;
}
