package com.jalleren.eduapp.event;

/**
 * 消息计数
 */
public class MsgCountEvent {
}
