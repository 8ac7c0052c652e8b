package com.jalleren.eduapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.LoginNoticeActivity;
import com.jalleren.eduapp.db.DatabaseHelper;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.manager.ActivityStack;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import backend.Store;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' start: a JUnit rule that starts the backend stand-in (stubs/server) before each test,
 * points the app at it through its own server-address setting, does the installer's part (a
 * signing certificate for the package), and stops it after. Also signs in through
 * LoginAndRegisterActivity as a user does, and lets the app's network work and main looper settle.
 */
public class TestApp extends ExternalResource {

    /** A seeded account with a bound exam number (stubs/server/data/account.json). */
    public static final String PHONE = "13800000001";

    private BackendServer backend;

    @Override
    protected void before() throws Throwable {
        resetAppSingletons();
        backend = BackendServer.start();
        install(backend);
    }

    @Override
    protected void after() {
        backend.stop();
    }

    public BackendServer backend() {
        return backend;
    }

    public Store store() {
        return backend.store();
    }

    /**
     * What the start and the tests do before the launcher runs: the installer's signing
     * certificate, and the app's server-address setting (the prefs ConfigUrlActivity writes).
     */
    public static void install(BackendServer backend) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(MessageDigest.getInstance("SHA-256")
                .digest(("debug certificate of " + app.getPackageName()).getBytes(StandardCharsets.UTF_8)))};
        SessionConfig.getInstance(app).setConfigUrl(backend.apiUrl());
        SessionConfig.getInstance(app).setCasUrl(backend.casUrl());
    }

    /**
     * Robolectric makes a new Application for each test but keeps the app's static singletons;
     * these hold the last test's context, database, user, subscribers and ButterKnife's click
     * debounce (re-enabled only by a posted step), so they start afresh.
     */
    private static void resetAppSingletons() throws Exception {
        DatabaseHelper old = (DatabaseHelper) staticField(DatabaseHelper.class, "instance").get(null);
        if (old != null) {
            old.close();
        }
        staticField(DatabaseHelper.class, "instance").set(null, null);
        staticField(SessionConfig.class, "instance").set(null, null);
        staticField(UserSession.class, "instance").set(null, null);
        staticField(ActivityStack.class, "activities").set(null, null);
        staticField(EventBus.class, "defaultInstance").set(null, null);
        staticField(HttpUtils.class, "loadingDialog").set(null, null);
        staticField(DebouncingOnClickListener.class, "enabled").set(null, true);
        Application app = RuntimeEnvironment.getApplication();
        SessionConfig.getInstance(app);
        DatabaseHelper.getInstance(app);
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper until the app's calls to the stand-in are answered and handled. */
    public void settle() {
        OkHttpClient client;
        try {
            client = (OkHttpClient) staticField(HttpUtils.class, "client").get(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0
                    || backend.inFlight() > 0;
            quiet = busy ? 0 : quiet + 1;
            sleep(busy ? 10 : 20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper (delayed steps, countdowns), then settles. */
    public void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Creates, starts and resumes an activity as Android would for the intent, then settles. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the activity that `from` started last, which must be of the given type. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        assertTrue("started " + intent.getComponent().getClassName(),
                type.getName().equals(intent.getComponent().getClassName()));
        return open(type, intent);
    }

    public void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        assertTrue(view.performClick());
        settle();
    }

    public void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the last toast shown, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts that the view and its children show on screen. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Signs in as a user does: the login screen (agreeing to its notice), the phone, "send code",
     * the code that the stand-in sent, and the login button. Gives the login screen, from which
     * HomeActivity (a known account) or ImproveInfoActivity (a new phone) was started.
     */
    public LoginAndRegisterActivity signIn(String phone) {
        LoginAndRegisterActivity login = open(LoginAndRegisterActivity.class);
        Intent notice = shadowOf(login).peekNextStartedActivity();
        if (notice != null && LoginNoticeActivity.class.getName().equals(notice.getComponent().getClassName())) {
            click(next(login, LoginNoticeActivity.class), R.id.notice_agree);
        }
        type(login, R.id.login_mobile_input, phone);
        click(login, R.id.login_send_valid_code);
        String code = store().smsCode(phone);
        assertNotNull("no SMS code was sent to " + phone, code);
        type(login, R.id.login_valid_code_input, code);
        click(login, R.id.login_btn);
        return login;
    }

    /** Signs in the seeded account with a bound exam number. */
    public LoginAndRegisterActivity signIn() {
        LoginAndRegisterActivity login = signIn(PHONE);
        assertTrue("not signed in", SessionConfig.getInstance(login).isLoggedIn());
        return login;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
