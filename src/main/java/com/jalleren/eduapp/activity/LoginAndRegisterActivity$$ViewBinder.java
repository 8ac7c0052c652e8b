/*
 * Binds LoginAndRegisterActivity's layout to its fields and click handlers. bind looks up each
 * view by id in the source and stores six of them in the target's fields. It also attaches click
 * listeners that call the target's methods, and unbind clears those fields again. Every lookup is
 * required, so a layout missing any of these ids fails at bind time with the quoted description.
 * The target fields it writes must not be private.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class LoginAndRegisterActivity$$ViewBinder<T extends LoginAndRegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and its message includes the description
        // string. castView then casts the view to the field's type and fails with the same text if
        // the types do not match.
        view = finder.findRequiredView(source, R.id.login_mobile_input, "field 'mobile'");
        target.mobile = finder.castView(view, R.id.login_mobile_input, "field 'mobile'");
        view = finder.findRequiredView(source, R.id.login_valid_code_input, "field 'validCode'");
        target.validCode = finder.castView(view, R.id.login_valid_code_input, "field 'validCode'");
        // This one view feeds both a field and a click handler, so the description names both. The
        // listener below is attached to the same view that was just cast into validBtn.
        view = finder.findRequiredView(source, R.id.login_send_valid_code, "field 'validBtn' and method 'sendValidCode'");
        target.validBtn = finder.castView(view, R.id.login_send_valid_code, "field 'validBtn'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous click's
        // re-enable post has run, so a quick double tap runs sendValidCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendValidCode();
            }
        });
        view = finder.findRequiredView(source, R.id.login_notice, "field 'loginNotice'");
        target.loginNotice = finder.castView(view, R.id.login_notice, "field 'loginNotice'");
        view = finder.findRequiredView(source, R.id.version_name, "field 'versionName'");
        target.versionName = finder.castView(view, R.id.version_name, "field 'versionName'");
        // topBar is declared as plain View, so it is assigned without castView.
        view = finder.findRequiredView(source, R.id.include, "field 'topBar'");
        target.topBar = view;
        // Only a click handler is bound to the title. castParam casts the clicked view to TextView
        // for configUrl's parameter, and it throws with the named method and argument if the view
        // has another type.
        view = finder.findRequiredView(source, R.id.text_head_title, "method 'configUrl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.configUrl(finder.<TextView>castParam(p0, "doClick", 0, "configUrl", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.login_btn, "method 'login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = finder.findRequiredView(source, R.id.imageView3, "method 'btnQQLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnQQLogin();
            }
        });
        view = finder.findRequiredView(source, R.id.imageView2, "method 'btnWeiXinLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnWeiXinLogin();
            }
        });
        view = finder.findRequiredView(source, R.id.imageView4, "method 'btnWeiBoLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnWeiBoLogin();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mobile = null;
        target.validCode = null;
        target.validBtn = null;
        target.loginNotice = null;
        target.versionName = null;
        target.topBar = null;
    }
}
