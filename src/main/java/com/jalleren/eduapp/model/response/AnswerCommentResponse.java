/*
 * Response that wraps a list of Comment objects, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.Comment;

import java.util.List;

public class AnswerCommentResponse extends BaseResponse {

	public List<Comment> commentList;

}
