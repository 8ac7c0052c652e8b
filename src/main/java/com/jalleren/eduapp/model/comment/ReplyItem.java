/*
 * One reply under a comment: ids, nicknames and content, all strings; accessors only store or
 * return the field, with no checks or formatting.
 */
package com.jalleren.eduapp.model.comment;

public class ReplyItem {

    /**
     * Has no setter, so it stays null unless filled by direct field access.
     */
    private String replyRecordId;
    private String replyUserId;
    private String replyNickName;
    private String replyToUserId;
    private String replyToNickName;
    private String replyContent;

    public String getReplyRecordId() {
        return replyRecordId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    /**
     * Each setter stores its argument unchanged, null included.
     */
    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public void setReplyToUserId(String replyToUserId) {
        this.replyToUserId = replyToUserId;
    }

    public String getReplyToNickName() {
        return replyToNickName;
    }

    public void setReplyToNickName(String replyToNickName) {
        this.replyToNickName = replyToNickName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
