/*
 * Holds one comment's fields at the top level, together with a replyList of ReplyComment entries.
 * The ids and counts are strings, so any arithmetic on them needs parsing first.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.ReplyComment;

import java.util.List;

public class ReplyAnswerCommentResponse extends BaseResponse{

    public String content;
    public String createTime;
    public String id;
    public boolean like;
    public String likeCount;
    public String replyCount;
    public String totalCount;
    public String userId;
    public String userImg;
    public String userNickName;
    public List<ReplyComment> replyList;

}
