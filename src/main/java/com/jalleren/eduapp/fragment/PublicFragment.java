/*
 * Gives subclasses a modal loading dialog built from R.layout.dialog_loading, kept in one field so
 * only one is ever open.
 */
package com.jalleren.eduapp.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalleren.eduapp.R;

/**
 * Common base of the app's pager fragments: a loading dialog, one at a time.
 */
public class PublicFragment extends Fragment {

    private Dialog loadingDialog;

    public void showLoading(String text) {
        // Dismissing first means a second showLoading replaces the open dialog instead of stacking
        // a new one above it.
        dismissLoading();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
        // A null text keeps the layout's default title.
        if (text != null) {
            ((TextView) view.findViewById(R.id.dialog_loading_title)).setText(text);
        }
        loadingDialog = new Dialog(getActivity(), R.style.dialog_loading);
        loadingDialog.setContentView(view);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Nulling makes repeated dismissLoading calls harmless.
            loadingDialog = null;
        }
    }
}
