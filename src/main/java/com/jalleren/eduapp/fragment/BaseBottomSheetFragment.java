/*
 * Base class for bottom sheet dialogs: subclasses give a layout id and an initView step, and
 * onCreateView inflates, binds and initialises in that order.
 */
package com.jalleren.eduapp.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Bottom sheet that inflates getLayoutId(), binds its views and then calls initView().
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {
    protected View contentView;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, contentView);
        // Runs after ButterKnife.bind so subclasses can use their bound view fields inside
        // initView.
        initView();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields so the destroyed view hierarchy is not kept alive.
        ButterKnife.unbind(this);
    }
}
