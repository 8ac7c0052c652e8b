/*
 * Shows the frequently asked questions page from a static layout, with its tab title.
 */
package com.jalleren.eduapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.common.BaseFragment;

/**
 * 常见问题
 */
public class FQFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public String getTitle() {
        // Title string shown for this page, meaning frequently asked questions.
        return "常见问题";
    }
}
