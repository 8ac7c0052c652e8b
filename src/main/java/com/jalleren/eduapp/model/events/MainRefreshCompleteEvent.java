package com.jalleren.eduapp.model.events;

/**
 * description: 主页Fragment 下啦刷新完成通知其他界面
 */

public class MainRefreshCompleteEvent extends BaseEvent<Object> {
}
