package com.jalleren.eduapp.model.events;

/**
 * description:进入个人进度显示输入框
 */

public class ToStudyAndShowDialogEvent extends BaseEvent {
}
