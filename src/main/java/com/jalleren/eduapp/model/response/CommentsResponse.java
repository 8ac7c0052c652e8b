/*
 * Response that carries one CommentDetail in data, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.CommentDetail;

/**
 * 问题详情
 */

public class CommentsResponse extends BaseResponse {

	public CommentDetail data; // 对象类型
}
