package com.jalleren.eduapp.model.events;

import com.jalleren.eduapp.model.response.vo.Comment;

/**
 * description: 点击评论发送评论内容
 */

public class CommentEvent extends BaseEvent<Comment> {
}
