package com.jalleren.eduapp.manager;

/**
 * Older name of EventManager.
 */
public class EventBusManager extends EventManager {
}
