/*
 * Read-only comment row: id, user id, nickname, image, time and content as text with getters only,
 * plus replyRecordList, which starts as an empty ArrayList so iteration needs no null check.
 */
package com.jalleren.eduapp.model.comment;

import java.util.ArrayList;
import java.util.List;

public class CommentItem {

    private String id;
    private String commentUserId;
    private String commentNickName;
    private String commentImg;
    private String commentTime;
    private String content;
    /**
     * getReplyRecordList returns this list itself, so a caller adding a reply changes this item.
     */
    private List<ReplyItem> replyRecordList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public String getCommentNickName() {
        return commentNickName;
    }

    public String getCommentImg() {
        return commentImg;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getContent() {
        return content;
    }

    public List<ReplyItem> getReplyRecordList() {
        return replyRecordList;
    }
}
