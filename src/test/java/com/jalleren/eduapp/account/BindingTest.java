package com.jalleren.eduapp.account;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.BindAccountNumberActivity;
import com.jalleren.eduapp.activity.BindExamDataByExamNumberActivity;
import com.jalleren.eduapp.activity.BindExamDataBySchoolNumberActivity;
import com.jalleren.eduapp.activity.BindPhoneNumberActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Bindings: a phone, the QQ/WeChat/phone overview, an exam number (bind, unbind) and a school + student number. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    /**
     * Phone of the store's user "2", which these tests expect to have QQ and phone bound but not
     * WeChat, and no exam number yet.
     */
    private static final String XIAOHONG = "13800000002";

    @Rule
    public final TestApp app = new TestApp();

    /**
     * Signs in with the given phone, taps the Mine tab entry and returns the screen it started,
     * which must be of the given class.
     */
    private <T extends android.app.Activity> T fromMine(String phone, int entry, Class<T> screen) {
        return app.fromMine(app.signedInHome(phone), entry, screen);
    }

    /** An account without a bound phone binds one with the image code, then the SMS code sent to it. */
    @Test
    public void phoneIsBoundWithImageAndSmsCodes() {
        // Clearing user "1"'s flag makes the overview offer "去绑定", so the phone row opens the bind
        // screen instead of showing the current number.
        app.store().byId("users", "1").put("bindPhone", false);
        BindAccountNumberActivity accounts = fromMine(TestApp.PHONE, R.id.mine_account_number, BindAccountNumberActivity.class);
        assertEquals("去绑定", TestApp.text(accounts, R.id.bing_phone_text));
        app.click(accounts, R.id.bing_phone);
        BindPhoneNumberActivity bind = app.next(accounts, BindPhoneNumberActivity.class);

        app.type(bind, R.id.bing_mobile_input, "13800000011");
        app.click(bind, R.id.bing_send_valid_code);
        Dialog imageCode = TestApp.dialog();
        assertTrue(imageCode.isShowing());
        // The image code is drawn by a picture load on Picasso's own threads.
        app.waitFor("an image code drawn", () -> app.store().find("imageCodes", "phone", "13800000011") != null);
        JSONObject drawn = app.store().find("imageCodes", "phone", "13800000011");
        assertNotNull("no image code was drawn", drawn);
        ((TextView) imageCode.findViewById(R.id.validate_code_content)).setText(drawn.getString("code"));
        imageCode.findViewById(R.id.validate_code_confirm).performClick();
        // The send runs asynchronously, so the toast is read only after it settles.
        app.settle();
        assertEquals("成功发送验证码", TestApp.toast());

        // The SMS code is the one recorded for the new number, not the signed-in one.
        app.type(bind, R.id.bing_valid_code_input, app.store().smsCode("13800000011"));
        app.click(bind, R.id.bing_btn);
        assertEquals("手机号绑定成功", TestApp.toast());
        assertTrue(bind.isFinishing());
        JSONObject user = app.store().byId("users", "1");
        assertEquals("13800000011", user.getString("phone"));
        assertTrue(user.getBooleanValue("bindPhone"));
    }

    /** The bindings overview shows each account's state; a bound QQ is unbound after the sheet's confirmation. */
    @Test
    public void bindingsOverviewUnbindsQq() {
        BindAccountNumberActivity accounts = fromMine(XIAOHONG, R.id.mine_account_number, BindAccountNumberActivity.class);
        assertEquals("已绑定", TestApp.text(accounts, R.id.bing_qq_text));
        assertEquals("去绑定", TestApp.text(accounts, R.id.bing_wx_text));
        assertEquals("已绑定", TestApp.text(accounts, R.id.bing_phone_text));

        // A bound phone is shown, not rebound, so no bind screen starts here.
        app.click(accounts, R.id.bing_phone);
        assertTrue(TestApp.texts(accounts).contains("您当前已绑定的手机号为:" + XIAOHONG));

        app.click(accounts, R.id.bing_qq);
        app.clickText(TestApp.dialog(), "确定");
        assertEquals("去绑定", TestApp.text(accounts, R.id.bing_qq_text));
        assertFalse(app.store().byId("users", "2").getBooleanValue("bindQq"));

        // The test device has no WeChat client, so the tap only toasts and the row stays unbound.
        app.click(accounts, R.id.bing_wechat);
        assertEquals("您还没有安装微信客户端", TestApp.toast());
        assertEquals("去绑定", TestApp.text(accounts, R.id.bing_wx_text));

        // With overlay permission granted, the QQ tap reaches the QQ bind call. Its error must
        // dismiss the progress dialog and leave QQ unbound.
        ShadowSettings.setCanDrawOverlays(true);
        app.click(accounts, R.id.bing_qq);
        assertFalse("the QQ stand-in's error left the spinner up", TestApp.dialog().isShowing());
        assertEquals("去绑定", TestApp.text(accounts, R.id.bing_qq_text));
    }

    /**
     * An exam number is bound with the code the stand-in sends to the user's phone; the code
     * field takes digits only, so a letter slipped in on the keyboard is not typed, and a number
     * too long for a code is refused with a toast.
     */
    @Test
    public void examNumberIsBound() {
        BindExamDataByExamNumberActivity exam = fromMine(XIAOHONG, R.id.mine_test_number_bind,
                BindExamDataByExamNumberActivity.class);
        // User "2" has no exam number, so the entry form shows.
        assertEquals(View.VISIBLE, exam.findViewById(R.id.bing_number_edit_layout).getVisibility());
        app.type(exam, R.id.et_bind_number, "20260002");
        app.click(exam, R.id.btnGetCode);
        // The code goes to the account's phone, not to the exam number typed.
        String code = app.store().smsCode(XIAOHONG);
        assertNotNull(code);
        // The phone number typed into the code field by mistake is too long for a code.
        app.type(exam, R.id.et_bind_pwd, XIAOHONG);
        app.click(exam, R.id.btn_bind_number);
        assertEquals("请输入正确的验证码", TestApp.toast());
        // The field is cleared so the commit below is all it holds.
        app.type(exam, R.id.et_bind_pwd, "");
        // Committing through an input connection is the path a keyboard takes, so the digits-only
        // input type decides what lands and the trailing letter must not.
        exam.findViewById(R.id.et_bind_pwd).onCreateInputConnection(new EditorInfo()).commitText(code + "a", 1);
        app.click(exam, R.id.btn_bind_number);

        assertEquals("绑定成功", TestApp.toast());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.bing_number_show_layout).getVisibility());
        assertEquals("20260002", TestApp.text(exam, R.id.show_exam_number));
        assertEquals("小红", TestApp.text(exam, R.id.show_name));
        // The bound record now points at user "2".
        assertEquals("2", app.store().find("examNumbers", "number", "20260002").getString("userId"));
    }

    /**
     * The bound exam number is unbound after the sheet's confirmation, and the entry form
     * returns; the header's back button shows and leaves the screen.
     */
    @Test
    public void examNumberIsUnbound() {
        BindExamDataByExamNumberActivity exam = fromMine(TestApp.PHONE, R.id.mine_test_number_bind,
                BindExamDataByExamNumberActivity.class);
        // User "1" starts with this exam number bound.
        assertEquals("20260001", TestApp.text(exam, R.id.show_exam_number));
        app.click(exam, R.id.btn_unbind_number);
        app.clickText(TestApp.dialog(), "确定");

        assertEquals("解绑成功", TestApp.toast());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.bing_number_edit_layout).getVisibility());
        // Unbinding keeps the exam number record and clears only its userId, so find still returns
        // it.
        assertNull(app.store().find("examNumbers", "number", "20260001").get("userId"));
        // The back button shows only with the entry form.
        assertTrue(exam.findViewById(R.id.btn_back).isShown());
        app.click(exam, R.id.btn_back);
        assertTrue(exam.isFinishing());
    }

    /** A school (listed for the place picked) and a student number bind the exam data. */
    @Test
    public void schoolAndStudentNumberAreBound() {
        BindExamDataByExamNumberActivity exam = fromMine(XIAOHONG, R.id.mine_test_number_bind,
                BindExamDataByExamNumberActivity.class);
        app.click(exam, R.id.school_number_btn);
        // Switching to school number finishes the exam-number screen.
        assertTrue(exam.isFinishing());
        BindExamDataBySchoolNumberActivity school = app.next(exam, BindExamDataBySchoolNumberActivity.class);

        app.click(school, R.id.ll_mine_location);
        // Picks go by list position, so reordering the store's places or schools changes which
        // names the assertions below see.
        Ui.pick(app, 0);
        Ui.pick(app, 0);
        assertEquals("东城区", TestApp.text(school, R.id.tv_mine_data_location));
        // The school list is the one for the place just picked.
        Ui.pick(app, 1);
        assertEquals("北京第二中学", TestApp.text(school, R.id.tv_mine_data_school));
        app.type(school, R.id.et_bind_number, "2001");
        app.click(school, R.id.btnGetCode);
        app.type(school, R.id.et_bind_pwd, app.store().smsCode(XIAOHONG));
        app.click(school, R.id.btn_bind_number);

        assertEquals("绑定成功", TestApp.toast());
        // School plus student number 2001 resolve to exam number 20260003, which is now user
        // "2"'s.
        assertEquals("2", app.store().find("examNumbers", "number", "20260003").getString("userId"));
        // A successful bind returns to the exam-number screen.
        TestApp.assertStarted(school, BindExamDataByExamNumberActivity.class);
    }
}
