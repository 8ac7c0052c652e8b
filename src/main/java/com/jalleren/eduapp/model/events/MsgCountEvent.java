package com.jalleren.eduapp.model.events;

/**
 * description: 更新消息数量
 */

public class MsgCountEvent extends BaseEvent<Object> {
}
