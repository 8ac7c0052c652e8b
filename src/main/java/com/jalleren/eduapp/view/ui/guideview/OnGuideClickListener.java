/*
 * Receives taps on a guide component's text, with a position and the tapped view.
 */
package com.jalleren.eduapp.view.ui.guideview;

import android.view.View;

public interface OnGuideClickListener {
    void onGuideClick(int position, View view);
}
