/*
 * Carries a comment message's payload, which may reference a dynamic post, an article or a
 * question and answer, with an empty flag; dynamic ids are nullable Integers while the other ids
 * are strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class MsgCommentDetail {
    public Integer dynamicTypeId;
    public String dynamicDetail;
    public String replyContent;
    public String articleIntroduction;
    public boolean empty;
    public String answer;
    public String question;
    public String articleTitle;
    public String articleImg;
    public String answerId;
    public String dynamicContent;
    public Integer dynamicId;
    public String commentContent;
    public String articleId;
    public String commentId;
}
