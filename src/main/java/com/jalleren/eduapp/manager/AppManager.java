package com.jalleren.eduapp.manager;

/**
 * Older name of ActivityStack.
 */
public class AppManager extends ActivityStack {
}
