/*
 * Callback interface with a single no-argument action notification.
 */
package com.jalleren.eduapp.listener;

public interface ActionCallback {
	void onAction();
}
