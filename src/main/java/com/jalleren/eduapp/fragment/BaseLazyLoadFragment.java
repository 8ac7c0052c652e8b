/*
 * Base class for pager pages that load their data only when first seen.
 */
package com.jalleren.eduapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId() and hands it to initViews (which binds it), then runs onLazyLoad once,
 * when the view exists and the page is visible to the user.
 */
public abstract class BaseLazyLoadFragment extends Fragment {

    private View rootView;
    private boolean viewCreated;
    /**
     * Reset to false in onCreateView, so a page whose view is destroyed and rebuilt loads once
     * more.
     */
    private boolean loaded;

    protected abstract int getLayoutId();

    protected abstract void onLazyLoad();

    public abstract String getPageName();

    protected void initViews(View parentView) {
        ButterKnife.bind(this, parentView);
    }

    protected View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Subclasses that override initViews must call super, or their ButterKnife fields stay
        // unbound.
        initViews(rootView);
        viewCreated = true;
        loaded = false;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLoad();
    }

    /**
     * In a ViewPager this hint can arrive before onCreateView; tryLoad then does nothing and
     * onActivityCreated retries it later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoad();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so a visibility change during teardown cannot start a load on a
        // dead view.
        viewCreated = false;
        super.onDestroyView();
    }

    /**
     * Loads only when all three hold, e.g. view created, not yet loaded, visible: the first call
     * sets loaded and runs onLazyLoad, every later call until the view is rebuilt is skipped.
     */
    private void tryLoad() {
        if (viewCreated && !loaded && getUserVisibleHint()) {
            loaded = true;
            onLazyLoad();
        }
    }
}
