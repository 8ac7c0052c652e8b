/*
 * Response that wraps a list of Comment entries, the same type AnswerCommentResponse holds.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.Comment;

import java.util.List;

public class DynamicCommentResponse extends BaseResponse {

	public List<Comment> commentList; //对象类型

}
