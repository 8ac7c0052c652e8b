package com.jalleren.eduapp.model.events;

/**
 * description: 切换Fragment
 */

public class ChangeViewEvent extends BaseEvent {
}
