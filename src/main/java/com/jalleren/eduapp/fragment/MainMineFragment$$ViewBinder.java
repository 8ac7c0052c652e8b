/*
 * Wires the fragment's layout to its fields and click handlers. bind looks up each view by id in
 * source, stores it in the matching field of target, and attaches click listeners that call the
 * target's methods. unbind clears those fields again. bind must run after the layout is inflated
 * and before any bound field is read, and once unbind has run every bound field is null. Every
 * lookup is required, so a layout lacking any of these ids fails the whole bind with a message
 * built from the description string passed alongside that id.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;

/**
 * Generic over T so the same binder serves MainMineFragment and any subclass of it; the fields and
 * methods it reaches must be visible from this package, which is why the fragment declares them
 * without private.
 */
public class MainMineFragment$$ViewBinder<T extends MainMineFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Finder decides how views are looked up, and source is what it searches, here the inflated
     * root view given to ButterKnife.bind. Lookups run in the order written, so the first missing
     * id stops binding and every field assigned after it stays null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each assignment replaces the previous
        // view, so a listener must be attached before the next lookup.
        View view;
        // The third argument only feeds the error message: without iv_mine_user in the layout, the
        // failure names field 'ivMineHeader'.
        view = finder.findRequiredView(source, R.id.iv_mine_user, "field 'ivMineHeader'");
        // castView converts the found view to the field's declared type, ImageViewPlus here, and
        // fails with a message naming the field when the view is of another type.
        target.ivMineHeader = finder.castView(view, R.id.iv_mine_user, "field 'ivMineHeader'");
        view = finder.findRequiredView(source, R.id.tv_mine_decoration, "field 'tvMineDecoration'");
        target.tvMineDecoration = finder.castView(view, R.id.tv_mine_decoration, "field 'tvMineDecoration'");
        view = finder.findRequiredView(source, R.id.tv_mine_attention, "field 'tvMineAttention'");
        target.tvMineAttention = finder.castView(view, R.id.tv_mine_attention, "field 'tvMineAttention'");
        // The id tv_mine_fans is stored in tvMineFunsCount; the description repeats the field
        // name, not the id.
        view = finder.findRequiredView(source, R.id.tv_mine_fans, "field 'tvMineFunsCount'");
        target.tvMineFunsCount = finder.castView(view, R.id.tv_mine_fans, "field 'tvMineFunsCount'");
        view = finder.findRequiredView(source, R.id.tv_mine_user_name, "field 'tvMineUserName'");
        target.tvMineUserName = finder.castView(view, R.id.tv_mine_user_name, "field 'tvMineUserName'");
        view = finder.findRequiredView(source, R.id.tv_mine_user_school, "field 'tvMineUserSchool'");
        target.tvMineUserSchool = finder.castView(view, R.id.tv_mine_user_school, "field 'tvMineUserSchool'");
        view = finder.findRequiredView(source, R.id.tv_mine_user_city, "field 'tvMineUserCity'");
        target.tvMineUserCity = finder.castView(view, R.id.tv_mine_user_city, "field 'tvMineUserCity'");
        // This view is both stored in a field and used as a click source, so the description names
        // both the field and the method for the error message.
        view = finder.findRequiredView(source, R.id.mine_login, "field 'loginBtn' and method 'login'");
        target.loginBtn = finder.castView(view, R.id.mine_login, "field 'loginBtn'");
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
        // debounced click is still being handled, so a quick double tap calls login once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // target is captured as final, so the listener calls this fragment instance for as
                // long as the view keeps the listener.
                target.login();
            }
        });
        view = finder.findRequiredView(source, R.id.home_message_red, "field 'msgIndicator'");
        target.msgIndicator = finder.castView(view, R.id.home_message_red, "field 'msgIndicator'");
        view = finder.findRequiredView(source, R.id.mine_senior_answer_title, "field 'seniorAnswerTitle'");
        target.seniorAnswerTitle = finder.castView(view, R.id.mine_senior_answer_title, "field 'seniorAnswerTitle'");
        view = finder.findRequiredView(source, R.id.ll_mine_decoration, "field 'decorationView' and method 'mineMedal'");
        // decorationView is declared as a plain View, so the raw lookup result is stored without a
        // cast.
        target.decorationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.mineMedal();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_mine_no_answer, "field 'noAnswerView'");
        // noAnswerView gets no listener from this binder; the fragment attaches its own in
        // initUserState.
        target.noAnswerView = view;
        view = finder.findRequiredView(source, R.id.ll_mine_no_answer_count, "field 'noAnswerCountView'");
        target.noAnswerCountView = finder.castView(view, R.id.ll_mine_no_answer_count, "field 'noAnswerCountView'");
        view = finder.findRequiredView(source, R.id.mine_account_number_QQ, "field 'imgBingQQ'");
        target.imgBingQQ = finder.castView(view, R.id.mine_account_number_QQ, "field 'imgBingQQ'");
        view = finder.findRequiredView(source, R.id.mine_account_number_WX, "field 'imgBingWX'");
        target.imgBingWX = finder.castView(view, R.id.mine_account_number_WX, "field 'imgBingWX'");
        view = finder.findRequiredView(source, R.id.mine_account_number_phone, "field 'imgBingPhone'");
        target.imgBingPhone = finder.castView(view, R.id.mine_account_number_phone, "field 'imgBingPhone'");
        view = finder.findRequiredView(source, R.id.main_mine_info, "field 'mineInfo'");
        target.mineInfo = finder.castView(view, R.id.main_mine_info, "field 'mineInfo'");
        // From here on the views are only click sources: no field keeps them, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.home_message, "method 'mineMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.mineMessage();
            }
        });
        view = finder.findRequiredView(source, R.id.mine_senior_answer, "method 'mySeniorAnswer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.mySeniorAnswer();
            }
        });
        view = finder.findRequiredView(source, R.id.mine_study_group, "method 'myStudyGroup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.myStudyGroup();
            }
        });
        view = finder.findRequiredView(source, R.id.mine_measure_point, "method 'myMeasurePoint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.myMeasurePoint();
            }
        });
        view = finder.findRequiredView(source, R.id.mine_study_plan_intelligence, "method 'myStudyPlanIntelligence'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.myStudyPlanIntelligence();
            }
        });
        view = finder.findRequiredView(source, R.id.mine_study_plan, "method 'myStudyPlan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.myStudyPlan();
            }
        });
        view = finder.findRequiredView(source, R.id.mine_course, "method 'myCourse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.myCourse();
            }
        });
        view = finder.findRequiredView(source, R.id.mine_dynamic, "method 'myDynamic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.myDynamic();
            }
        });
        view = finder.findRequiredView(source, R.id.mine_account_number, "method 'accountNumberBind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.accountNumberBind();
            }
        });
        view = finder.findRequiredView(source, R.id.mine_test_number_bind, "method 'testNumberBind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.testNumberBind();
            }
        });
        view = finder.findRequiredView(source, R.id.mine_data, "method 'myData'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.myData();
            }
        });
        view = finder.findRequiredView(source, R.id.mine_order, "method 'myOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.myOrder();
            }
        });
        view = finder.findRequiredView(source, R.id.mine_coupon, "method 'myCoupon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.myCoupon();
            }
        });
        // rl_mine_user calls mineData, a different method from myData, which is bound to mine_data
        // above; both open the same screen.
        view = finder.findRequiredView(source, R.id.rl_mine_user, "method 'mineData'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.mineData();
            }
        });
        view = finder.findRequiredView(source, R.id.mine_setting, "method 'mineSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.mineSetting();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_mine_attention, "method 'mineAttention'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.mineAttention();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_mine_fans, "method 'mineFans'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.mineFans();
            }
        });
        view = finder.findRequiredView(source, R.id.mine_exchange, "method 'exchange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.exchange();
            }
        });
    }

    /**
     * Nulls all seventeen fields that bind assigned, so the fragment holds no view after its view
     * is destroyed; the click listeners are not removed here and stay on the views.
     */
    @Override public void unbind(T target) {
        target.ivMineHeader = null;
        target.tvMineDecoration = null;
        target.tvMineAttention = null;
        target.tvMineFunsCount = null;
        target.tvMineUserName = null;
        target.tvMineUserSchool = null;
        target.tvMineUserCity = null;
        target.loginBtn = null;
        target.msgIndicator = null;
        target.seniorAnswerTitle = null;
        target.decorationView = null;
        target.noAnswerView = null;
        target.noAnswerCountView = null;
        target.imgBingQQ = null;
        target.imgBingWX = null;
        target.imgBingPhone = null;
        target.mineInfo = null;
    }
}
