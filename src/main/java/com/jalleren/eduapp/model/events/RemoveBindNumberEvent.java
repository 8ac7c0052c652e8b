package com.jalleren.eduapp.model.events;

/**
 * description: 解绑手机号之后清空输入框手机号
 */

public class RemoveBindNumberEvent extends BaseEvent<Integer> {
}
