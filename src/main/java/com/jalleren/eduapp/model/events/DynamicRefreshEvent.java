package com.jalleren.eduapp.model.events;

/**
 * description:动态列表刷新事件
 */

public class DynamicRefreshEvent extends BaseEvent {
}
