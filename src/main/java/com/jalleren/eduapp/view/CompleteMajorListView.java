/*
 * ExpandableListView subclass whose only constructor is protected and passes a null context.
 */
package com.jalleren.eduapp.view;

import android.widget.ExpandableListView;

public class CompleteMajorListView extends ExpandableListView {

	protected CompleteMajorListView() {
		super(null);
	}

}
