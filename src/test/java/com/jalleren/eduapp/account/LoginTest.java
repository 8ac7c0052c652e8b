package com.jalleren.eduapp.account;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.ConfigUrlActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.ImproveInfoActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.utils.PrefsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign-in: SMS code, phone login, a new user's profile, the login screen's update check, third parties, server address. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestApp app = new TestApp();

    /**
     * Stores the notice as already agreed before opening the login screen.
     */
    private LoginAndRegisterActivity loginScreen() {
        PrefsStore.getInstance().putBoolean("login_notice", true);
        return app.open(LoginAndRegisterActivity.class);
    }

    /** Sending a code, with the harmless mistakes of an empty phone and of asking more codes than a day allows (five). */
    @Test
    public void sendCodeSendsAnSmsToThePhoneTyped() {
        LoginAndRegisterActivity login = loginScreen();
        // With the phone field empty, the tap only shows a toast.
        app.click(login, R.id.login_send_valid_code);
        assertEquals("请填写手机号", TestApp.toast());

        app.type(login, R.id.login_mobile_input, "13800000009");
        app.click(login, R.id.login_send_valid_code);
        assertEquals("成功发送验证码", TestApp.toast());
        assertNotNull(app.store().smsCode("13800000009"));
        // After a send the button counts down as "重新发送(…", so each further send first idles 60 s.
        assertTrue(TestApp.text(login, R.id.login_send_valid_code).startsWith("重新发送("));

        // The first send plus sends 1 to 4 here make five, which succeed; the fifth pass is the
        // sixth send and is refused.
        for (int sent = 1; sent <= 5; sent++) {
            app.idle(60000);
            app.click(login, R.id.login_send_valid_code);
            assertEquals(sent < 5 ? "成功发送验证码" : "该号码发送的短信条数超过最大数量限制", TestApp.toast());
        }
    }

    /**
     * A known phone with the code sent signs in and opens Home; a wrong code shows the stand-in's message,
     * and the next code needs the image code first (a wrong one is refused); once passed, the next code needs none.
     */
    @Test
    public void phoneAndCodeSignIn() {
        LoginAndRegisterActivity login = loginScreen();
        app.type(login, R.id.login_mobile_input, TestApp.PHONE);
        app.click(login, R.id.login_send_valid_code);
        // Picks a code sure to differ from the one sent: "111111" if the sent code is "000000",
        // else "000000".
        app.type(login, R.id.login_valid_code_input, "000000".equals(app.store().smsCode(TestApp.PHONE)) ? "111111" : "000000");
        app.click(login, R.id.login_btn);
        // A wrong code is shown inline in login_notice, not as a toast.
        assertEquals("验证码错误", TestApp.text(login, R.id.login_notice));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_notice).getVisibility());
        assertFalse(SessionConfig.getInstance(login).isLoggedIn());

        // Wait out the 60 s countdown before asking again.
        app.idle(60000);
        app.click(login, R.id.login_send_valid_code);
        // After a wrong code, the next send opens the image-code dialog instead of sending.
        View image = TestApp.dialog().getWindow().getDecorView();
        assertTrue(image.isShown());
        // The image code is fetched in the background; wait until the store holds one for this
        // phone.
        app.waitFor("the image code", () -> app.store().find("imageCodes", "phone", TestApp.PHONE) != null);
        // drawn at a usable width: most of the screen's, its button's word on one line
        assertTrue(image.getWidth() > image.getResources().getDisplayMetrics().widthPixels * 3 / 4);
        assertEquals(1, ((TextView) image.findViewById(R.id.validate_code_confirm)).getLineCount());
        ((TextView) image.findViewById(R.id.validate_code_content)).setText("0000");
        app.click(image, R.id.validate_code_confirm);
        assertEquals("图片验证码错误", TestApp.toast());
        // A refused image code sends no SMS; tapping send again fetches a new image code.
        app.click(login, R.id.login_send_valid_code);
        app.waitFor("the image code", () -> app.store().find("imageCodes", "phone", TestApp.PHONE) != null);
        ((TextView) image.findViewById(R.id.validate_code_content))
                .setText(app.store().find("imageCodes", "phone", TestApp.PHONE).getString("code"));
        app.click(image, R.id.validate_code_confirm);
        assertEquals("成功发送验证码", TestApp.toast());
        app.idle(60000);
        // Once passed, the next send goes through with no image dialog.
        app.click(login, R.id.login_send_valid_code);
        assertEquals("成功发送验证码", TestApp.toast());

        app.type(login, R.id.login_valid_code_input, app.store().smsCode(TestApp.PHONE));
        app.click(login, R.id.login_btn);
        assertTrue(SessionConfig.getInstance(login).isLoggedIn());
        // TestApp.PHONE is the phone of user "1".
        assertEquals("1", SessionConfig.getInstance(login).getLoginData().getId());
        TestApp.assertStarted(login, HomeActivity.class);
    }

    /** A new phone completes its profile (nickname, sex, place of origin), then reaches Home. */
    @Test
    public void newPhoneCompletesItsProfile() {
        // A phone the store doesn't know reaches the profile step, not Home.
        LoginAndRegisterActivity login = app.signIn("13800000009");
        assertEquals("请完善个人信息", TestApp.toast());
        ImproveInfoActivity improve = app.next(login, ImproveInfoActivity.class);
        app.type(improve, R.id.tv_name, "小新");
        improve.findViewById(R.id.rb_female).performClick();
        app.click(improve, R.id.layoutLocation);
        // The first pick is the province (index 1, 上海), the second the district (index 0, 黄浦区).
        Ui.pick(app, 1);
        Ui.pick(app, 0);
        assertEquals("黄浦区", TestApp.text(improve, R.id.tv_location));
        app.click(improve, R.id.improve_info_submit);

        assertEquals("信息补充成功", TestApp.toast());
        JSONObject user = app.store().find("users", "phone", "13800000009");
        assertEquals("小新", user.getString("nickName"));
        // The female button is stored as sex "0".
        assertEquals("0", user.getString("sex"));
        assertEquals("上海", user.getString("provinceName"));
        assertTrue(SessionConfig.getInstance(improve).isLoggedIn());
        assertTrue(improve.isFinishing());
        TestApp.assertStarted(improve, HomeActivity.class);
    }

    /** The login screen offers a newer version held by the stand-in. */
    @Test
    public void loginScreenOffersANewerVersion() {
        // forceUpdate false: unlike Home's forced offer, this one can be declined.
        app.store().insert("appVersions", new JSONObject().fluentPut("version", "1.1").fluentPut("versionCode", "2")
                .fluentPut("forceUpdate", false).fluentPut("url", "files/eduapp-1.1.apk"));
        loginScreen();
        Dialog dialog = TestApp.dialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestApp.text(dialog, R.id.message).contains("最新版本：1.1"));
    }

    /** The third-party stand-ins report that no client is installed; nothing is signed in and no spinner stays. */
    @Test
    public void thirdPartySignInReportsNoClient() {
        LoginAndRegisterActivity login = loginScreen();
        app.click(login, R.id.imageView2);
        assertEquals("您还没有安装微信客户端", TestApp.toast());
        app.click(login, R.id.imageView3);
        // The second third-party tap must not leave a progress dialog open.
        assertFalse(TestApp.dialog().isShowing());
        assertFalse(SessionConfig.getInstance(login).isLoggedIn());
    }

    /** Three taps on the title open the hidden server-address screen; saving stores the addresses typed. */
    @Test
    public void hiddenServerAddressScreenSavesTheAddresses() {
        LoginAndRegisterActivity login = loginScreen();
        // Three taps in a row, with no waiting between them, open the hidden screen.
        for (int i = 0; i < 3; i++) {
            app.click(login, R.id.text_head_title);
        }
        ConfigUrlActivity config = app.next(login, ConfigUrlActivity.class);
        assertEquals(app.backend().apiUrl(), TestApp.text(config, R.id.config_url_edit));
        app.type(config, R.id.config_url_edit, " " + app.backend().apiUrl() + "api/../ ");
        app.type(config, R.id.config_url_cas_edit, app.backend().casUrl());
        app.click(config, R.id.config_url_save);
        assertEquals(app.backend().apiUrl() + "api/../", SessionConfig.getInstance(config).getConfigUrl());
        assertTrue(config.isFinishing());
        // Saving closes the screen without a toast.
        assertNull(TestApp.toast());
    }
}
