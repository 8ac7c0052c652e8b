/*
 * Keeps a process-wide ordered list of live activities so any code can finish the newest one, a
 * given one, the first of a given class, or all of them. Activities are appended by push and
 * dropped by remove or by the finish methods. The list is a static field created lazily on the
 * first push and reached through the lazily created instance.
 */
package com.jalleren.eduapp.manager;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityStack {
	private static ActivityStack instance;
	private static LinkedList<Activity> activities;

	ActivityStack() {

	}

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}

		return instance;
	}

	public void push(Activity activity) {
		if (activities == null) {
			activities = new LinkedList<Activity>();
		}

		activities.add(activity);
	}

	public void remove(Activity activity) {
		if (activities != null) {
			activities.remove(activity);
		}
	}

	/**
	 * Needs at least one pushed activity, because getLast throws on an empty list.
	 */
	public void finishTop() {
		removeAndFinish(activities.getLast());
	}

	public void removeAndFinish(Activity activity) {
		if (activity != null) {
			if (activities != null) {
				activities.remove(activity);
			}

			activity.finish();
		}
	}

	public void finishByClass(Class<?> clazz) {
		for (Activity activity : activities) {
			if (activity.getClass().equals(clazz)) {
				removeAndFinish(activity);
				// The break stops at the first (oldest) match and also leaves the for-each loop
				// before the removal can disturb its iterator.
				break;
			}
		}
	}

	public void finishAll() {
		int count = activities.size();
		for (int i = 0; i < count; i++) {
			if (activities.get(i) != null) {
				activities.get(i).finish();
			}
		}

		activities.clear();
	}
}
