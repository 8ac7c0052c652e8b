package com.jalleren.eduapp.common;

import android.support.v4.app.Fragment;

/**
 * Subclasses supply a title string, presumably read by whatever hosts the fragment.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 返回该Fragment的标题
     */
    public abstract String getTitle();

}
