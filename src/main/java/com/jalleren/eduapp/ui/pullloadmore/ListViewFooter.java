/*
 * Provides a list footer that inflates its own layout into itself and shows a single text label
 * chosen by load state. The constructor runs init first, so the text view exists before any call
 * to updateView. updateView records the state, which getState returns, and sets the matching
 * label.
 */
package com.jalleren.eduapp.ui.pullloadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalleren.eduapp.R;

public class ListViewFooter extends LinearLayout {
    private LinearLayout footerStateLY;
    private TextView footerStateTV;

    public enum State {
        LOADING_MORE,
        LOADING_FAILED,
        NO_MORE,
        LOADING,
        NO_DATA
    }

    /**
     * Starts as LOADING_MORE, but no label is set until updateView is first called, so the initial
     * text comes from the inflated layout.
     */
    private State state = State.LOADING_MORE;

    public  interface FooterViewListener {
        void onFooterClick();
    }

    public ListViewFooter(Context context) {
        this(context, null);
    }

    public ListViewFooter(Context context, AttributeSet at) {
        super(context, at);
        init();
    }

    public State getState() {
        return state;
    }

    /**
     * Stores the state first, then sets one fixed label per enum value; a null state is stored but
     * leaves the text unchanged because no branch matches.
     */
    public void updateView(State state) {
        this.state = state;
        if (state == State.LOADING_MORE) {
            footerStateTV.setText("\u70b9\u51fb\u67e5\u770b\u66f4\u591a");
        } else if (state == State.LOADING_FAILED) {
            footerStateTV.setText("\u52a0\u8f7d\u5931\u8d25");
        } else if (state == State.NO_MORE) {
            footerStateTV.setText("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
        } else if (state == State.LOADING) {
            footerStateTV.setText("\u6b63\u5728\u52a0\u8f7d...");
        } else if (state == State.NO_DATA) {
            footerStateTV.setText("\u6682\u65e0\u597d\u53cb\u52a8\u6001");
        }
    }

    private void init() {
        // Passing this as root makes the layout's views children of the footer, which the
        // findViewById lookups below rely on.
        inflate(getContext(), R.layout.listview_footer, this);

        footerStateLY = (LinearLayout) findViewById(R.id.footerStateLY);
        footerStateTV = (TextView) findViewById(R.id.footerStateTV);
    }
}
