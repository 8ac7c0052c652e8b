/*
 * Butter Knife view binder for AddTelFriendActivity. bind finds the list, title and back views in
 * the source by id and casts each into the activity's matching field. It also gives the back view
 * a debounced click handler that calls the activity's btnBack. unbind nulls the same three fields
 * so the activity stops holding those views.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;

public class AddTelFriendActivity$$ViewBinder<T extends AddTelFriendActivity> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        target.listView = finder.castView((View) finder.findRequiredView(source, R.id.lv_add_tel_friend, "field 'listView'"), R.id.lv_add_tel_friend, "field 'listView'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'"), R.id.text_head_title, "field 'tvTitle'");
        // The back view is kept in a local so the same instance receives both the field assignment
        // and the click listener.
        View view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.btnBack();
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        target.listView = null;
        target.tvTitle = null;
        target.btnBack = null;
    }
}
