/*
 * Wraps one ReplyCommentDetail object in data, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.ReplyCommentDetail;

public class ReplyCommentResponse extends BaseResponse {
    public ReplyCommentDetail data;
}
