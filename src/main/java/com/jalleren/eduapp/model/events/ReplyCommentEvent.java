package com.jalleren.eduapp.model.events;

import com.jalleren.eduapp.model.response.vo.ReplyComment;

/**
 * description:评论回复事件，发送回复数据
 */

public class ReplyCommentEvent extends BaseEvent<ReplyComment> {
}
