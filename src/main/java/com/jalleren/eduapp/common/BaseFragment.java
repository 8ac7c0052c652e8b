/*
 * Abstract fragment base that requires a title from each subclass and shows toasts through the
 * host activity.
 */
package com.jalleren.eduapp.common;

import com.jalleren.eduapp.fragment.PublicFragment;
import com.jalleren.eduapp.view.ui.ToastUtils;

public abstract class BaseFragment extends PublicFragment {

    /**
     * 返回该Fragment的标题
     */
    public abstract String getTitle();

    public void showToast(String text) {
        // getActivity() is null while the fragment is detached, so call this only when attached.
        ToastUtils.showToast(getActivity(), text);
    }
}
