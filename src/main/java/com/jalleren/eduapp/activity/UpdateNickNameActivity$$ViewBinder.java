/*
 * Binds the nickname screen's four view fields and wires two click handlers. bind finds each
 * required view by id in the source and casts it into the target's field. The settings text and
 * the back button each get a debouncing listener that calls the target method of the same name.
 * unbind sets all four fields back to null, so the target no longer holds the views after it is
 * unbound.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class UpdateNickNameActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.UpdateNickNameActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // The view local is reused: it holds the settings text while its listener is attached, and
    // later the back button.
    View view = (View)finder.findRequiredView(source, R.id.text_head_set, "field 'tvHeadSet' and method 'tvHeadSet'");
    target.tvHeadSet = ((TextView)finder.castView(view, R.id.text_head_set, "field 'tvHeadSet'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.tvHeadSet();
      }
    });
    target.etNickName = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_mine_nickname, "field 'etNickName'"), R.id.et_mine_nickname, "field 'etNickName'"));
    target.tvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'"), R.id.text_head_title, "field 'tvTitle'"));
    view = (View)finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = ((RelativeLayout)finder.castView(view, R.id.btn_back, "field 'btnBack'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.btnBack();
      }
    });
  }
  
  @Override
  public void unbind(T target)
  {
    // The fields are cleared in the same set that bind filled, and no listeners are removed here.
    target.tvHeadSet = null;
    target.etNickName = null;
    target.tvTitle = null;
    target.btnBack = null;
  }
}
