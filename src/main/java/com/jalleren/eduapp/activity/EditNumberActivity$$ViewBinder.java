/*
 * Binds the five views of EditNumberActivity by id and casts each one to its field's type. It also
 * hooks the commit button to a click listener that calls target.commit(). findRequiredView fails
 * when an id is absent from the source, and the description string names the field or method in
 * that error. unbind clears only the view fields and leaves the button's listener in place.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class EditNumberActivity$$ViewBinder<T extends EditNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.number, "field 'numberView'");
    target.numberView = finder.castView(view, R.id.number, "field 'numberView'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.old_pwd, "field 'oldPwd'");
    target.oldPwd = finder.castView(view, R.id.old_pwd, "field 'oldPwd'");
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'newPwd'");
    target.newPwd = finder.castView(view, R.id.new_pwd, "field 'newPwd'");
    view = finder.findRequiredView(source, R.id.new_pwd_again, "field 'newPwdAgain'");
    target.newPwdAgain = finder.castView(view, R.id.new_pwd_again, "field 'newPwdAgain'");
    view = finder.findRequiredView(source, R.id.commit, "method 'commit'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap sends one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.commit();
      }
    });
  }

  /**
   * Nulling the fields stops the activity from holding references to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.numberView = null;
    target.nameView = null;
    target.oldPwd = null;
    target.newPwd = null;
    target.newPwdAgain = null;
  }
}
