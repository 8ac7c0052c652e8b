/*
 * Binds SearchFriendActivity's views and click handlers from its layout through ButterKnife's
 * Finder. bind looks up each view by id in the source, casts it into the matching field on the
 * target and attaches debounced click listeners that call the activity's btnCancel, imgCancel and
 * btnBack methods. unbind clears the four view fields. Each lookup uses findRequiredView, so the
 * layout must already contain every id when bind runs.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class SearchFriendActivity$$ViewBinder<T extends SearchFriendActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.listView = finder.castView(finder.findRequiredView(source, R.id.lv_search_content, "field 'listView'"), R.id.lv_search_content, "field 'listView'");
        target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
        // One lookup serves both the field and its click handler, so the description names both
        // for the error text.
        View view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'btnCancel'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.btnCancel();
            }
        });
        view = finder.findRequiredView(source, R.id.imgCancel, "field 'imgCancel' and method 'imgCancel'");
        target.imgCancel = finder.castView(view, R.id.imgCancel, "field 'imgCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.imgCancel();
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_search, "method 'btnBack'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // The iv_search view is bound only for its click, so no field receives it and
                // unbind has nothing to clear for it.
                target.btnBack();
            }
        });
    }

    /**
     * Only the fields are nulled; the listeners set in bind stay on the views.
     */
    public void unbind(T target) {
        target.listView = null;
        target.etSearch = null;
        target.btnCancel = null;
        target.imgCancel = null;
    }
}
