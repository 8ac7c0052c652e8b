/*
 * A LinearLayout that stores a load-failed callback through a setter, where the callback interface
 * declares no methods.
 */
package com.jalleren.eduapp.view.ui.pullloadmore;

import android.widget.LinearLayout;

public class PullUpLoadListViewFooter extends LinearLayout {

    private LoadFailedCallback loadFailedCallback;

    public void setLoadFailedCallback(LoadFailedCallback loadFailedCallback) {
        this.loadFailedCallback = loadFailedCallback;
    }

    /**
     * Protected, and it hands a null context to LinearLayout.
     */
    protected PullUpLoadListViewFooter() {
        super(null);
    }

    public interface LoadFailedCallback {
    }
}
