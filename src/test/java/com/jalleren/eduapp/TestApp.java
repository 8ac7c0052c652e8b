package com.jalleren.eduapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.jalleren.eduapp.activity.BalanceActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.LoginNoticeActivity;
import com.jalleren.eduapp.db.DatabaseHelper;
import com.jalleren.eduapp.fragment.MainDynamicFragment;
import com.jalleren.eduapp.fragment.MainMineFragment;
import com.jalleren.eduapp.fragment.MainStudyFragment;
import com.jalleren.eduapp.fragment.MainVoluntaryFragment;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.manager.ActivityStack;
import com.jalleren.eduapp.manager.ExamInfoManager;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import backend.Store;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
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

    /**
     * Made anew for each test by before() and stopped by after().
     */
    private BackendServer backend;

    @Override
    protected void before() throws Throwable {
        // Singletons are reset first because install() calls SessionConfig.getInstance, which must
        // give the instance made for this test's Application.
        resetAppSingletons();
        backend = BackendServer.start();
        install(backend);
    }

    @Override
    protected void after() {
        // PayTask's answer is static. Resetting it keeps a payment that pay() made paid from
        // carrying into the next test.
        PayTask.setPaid(false);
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
        // The package info as this test's package manager holds it. What is set here is what the
        // app reads back.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // A 32-byte signature: the SHA-256 digest of a text built from the package name, the same
        // on every run.
        info.signatures = new Signature[]{new Signature(MessageDigest.getInstance("SHA-256")
                .digest(("debug certificate of " + app.getPackageName()).getBytes(StandardCharsets.UTF_8)))};
        SessionConfig.getInstance(app).setConfigUrl(backend.apiUrl());
        SessionConfig.getInstance(app).setCasUrl(backend.casUrl());
    }

    /**
     * Robolectric makes a new Application for each test but keeps the app's static singletons;
     * these hold the last test's context, database, user, exam cache, subscribers and ButterKnife's
     * click debounce (re-enabled only by a posted step), so they start afresh.
     */
    private static void resetAppSingletons() throws Exception {
        DatabaseHelper old = (DatabaseHelper) staticField(DatabaseHelper.class, "instance").get(null);
        // The last test's database is closed before its reference is dropped, so its connection is
        // not left open.
        if (old != null) {
            old.close();
        }
        staticField(DatabaseHelper.class, "instance").set(null, null);
        staticField(SessionConfig.class, "instance").set(null, null);
        staticField(UserSession.class, "instance").set(null, null);
        staticField(ExamInfoManager.class, "instance").set(null, null);
        staticField(ActivityStack.class, "activities").set(null, null);
        staticField(EventBus.class, "defaultInstance").set(null, null);
        staticField(HttpUtils.class, "loadingDialog").set(null, null);
        // true lets the first click through. The posted step that would set it back may never run
        // once its test has ended.
        staticField(DebouncingOnClickListener.class, "enabled").set(null, true);
        Application app = RuntimeEnvironment.getApplication();
        // Made again now with this test's Application, before any screen asks for them.
        SessionConfig.getInstance(app);
        DatabaseHelper.getInstance(app);
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        // Only declared fields are found, so each name must be a field of that very class. A
        // renamed field fails here with NoSuchFieldException.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper until the app's calls to the stand-in are answered and handled. */
    public void settle() {
        OkHttpClient client;
        try {
            // The app's OkHttp client. Its dispatcher counts the calls still running or waiting.
            client = (OkHttpClient) staticField(HttpUtils.class, "client").get(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // At most 20 s of real time. Calls still busy at that point are not a failure here: the
        // caller's checks see the state as it is.
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        // Three quiet passes in a row are needed. A handled answer often starts the next call, and
        // a single quiet look can fall in the gap between them.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0
                    || backend.inFlight() > 0;
            quiet = busy ? 0 : quiet + 1;
            // Real sleeps let the network threads run. The looper's clock does not move here, only
            // in idle().
            sleep(busy ? 10 : 20);
        }
        // Runs whatever the last answers posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper (delayed steps, countdowns), then settles. */
    public void idle(long millis) {
        // Moves the looper's clock, not real time, so delays pass at once. Network answers still
        // need settle().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Creates, starts and resumes an activity as Android would for the intent, then settles. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, post-create and resume, and makes it
        // visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public <T extends Activity> T open(Class<T> type) {
        return open(type, intent(type));
    }

    /** An intent for the app's screen of the given type. */
    public static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Opens the activity that `from` started last, which must be of the given type. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, assertStarted(from, type));
    }

    /**
     * Like next, but gives the activity's controller, for tests that go on to leave the screen
     * (pause it) and come back to it (resume it) as the system would.
     */
    public <T extends Activity> ActivityController<T> nextControlled(Activity from, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, assertStarted(from, type)).setup();
        settle();
        return controller;
    }

    /**
     * The intent of the activity that `from` (an activity, or the application) started last, taken
     * off the list; there must be one.
     */
    public static Intent started(ContextWrapper from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        return intent;
    }

    /** The intent of the activity that `from` started last, which must be of the given type. */
    public static Intent assertStarted(ContextWrapper from, Class<?> type) {
        Intent intent = started(from);
        // Only the component's class name is checked, and the intent must name a component.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        click(view);
    }

    /** Clicks the view with the id under root (a fragment's view, a list's row, a window). */
    public void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), view);
        click(view);
    }

    public void click(Fragment fragment, int id) {
        click(fragment.getView(), id);
    }

    /** Clicks the view as a user's tap (a click listener of its own takes it), then settles. */
    public void click(View view) {
        assertNotNull(view);
        // performClick gives false when the view has no click listener, so a view that only reacts
        // to touches fails here.
        assertTrue(view.performClick());
        settle();
    }

    /**
     * Lets the next tap through the app's guard against a second tap within 500 ms of the last
     * (CommonUtils.isFastClick, on the real clock), as a user's pause between two taps does.
     */
    public static void clearFastClickGuard() {
        try {
            // 0 makes the last tap look far older than 500 ms on the real clock.
            staticField(CommonUtils.class, "lastClickTime").setLong(null, 0L);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps what shows the text under root as a user does: the shown view whose whole text it is,
     * or the nearest view around it that takes a click, or else the list row holding it (a
     * finger's tap on the text, which the list turns into its item click); then settles.
     */
    public void clickText(View root, String text) {
        clickAround(withText(root, text), root, text);
    }

    /** Like clickText, in a list that indents its rows' texts: the text matches once the spaces around it are dropped. */
    public void clickTrimmedText(View root, String text) {
        clickAround(withTrimmedText(root, text), root, text);
    }

    private void clickAround(View view, View root, String text) {
        assertNotNull("nothing shows \"" + text + "\" in " + texts(root), view);
        // A match that was found only by trimming is looked for the same way inside the row later.
        boolean trimmed = !text.equals(((TextView) view).getText().toString());
        // Climbs to the nearest view with a click listener, or stops at the row, which is a child
        // of a list.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            // Reaching the top of the window without finding either fails.
            assertTrue("nothing around \"" + text + "\" takes a click", view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        // A click listener on the way up wins over the list's item click.
        if (view.hasOnClickListeners()) {
            assertTrue(view.performClick());
            settle();
        } else {
            // The list must be an AbsListView for the finger tap.
            AbsListView list = (AbsListView) view.getParent();
            // The row is looked up again by its text, since scrolling may give the position
            // another view.
            tapRow(list, list.getPositionForView(view), row -> find(row, text, trimmed));
        }
    }

    /**
     * Taps a list's row with a finger, as a user does: lets the screen lay the list out, scrolls
     * the row onto it if need be, then puts a finger down and up on the spot (the view of the row
     * that spotIn finds, one that takes no click itself). The list calls its item or child click
     * only if the row lets it take the tap. Waits out the pressed state after which the list
     * clicks, then settles.
     */
    public void tapRow(AbsListView list, int position, Function<View, View> spotIn) {
        layOut(list);
        // A row's child index is its position minus the first shown position. It is null when the
        // row is off the list.
        if (list.getChildAt(position - list.getFirstVisiblePosition()) == null) {
            // Brings the row to the list's top edge.
            list.setSelectionFromTop(position, 0);
            layOut(list);
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not on the screen", row);
        View spot = spotIn.apply(row);
        assertNotNull("nothing to tap in row " + position + ": " + texts(row), spot);
        float[] at = centre(list, spot);
        // The spot's centre is off the list, as with a tall or partly shown row. The row is placed
        // so the spot's centre lands in the list's middle. For a list 800 px high and a spot 1000
        // px down its row, the row's top goes to 400 - 1000 = -600.
        if (at[1] < 0 || at[1] >= list.getHeight()) {
            list.setSelectionFromTop(position, (int) (list.getHeight() / 2 - (at[1] - row.getTop())));
            layOut(list);
            // The list may have given the row a new view, so the spot is found again.
            spot = spotIn.apply(list.getChildAt(position - list.getFirstVisiblePosition()));
            at = centre(list, spot);
        }
        // The list is touched rather than the row, so the list decides between its item click and
        // the row's own.
        touch(list, at);
    }

    /**
     * Taps the view with a finger, as a user does: lets the window lay out and draw its frames (which
     * end the scrolls the app started, as a device's frames do), drags each scrolling view around it
     * (ScrollView, HorizontalScrollView) until the view is in sight there, checks that a finger can
     * reach it (it has a size and its centre lies in the window), then puts a finger down and up on
     * the window at its centre, where whatever lies on top takes the touch.
     */
    public void tap(View view) {
        assertNotNull(view);
        View window = view.getRootView();
        // Layout comes first, so the sizes and places used below are current.
        layOut(window);
        // 300 ms on the looper's clock for scrolls and animations the app started. The drawn frame
        // then ends them.
        idle(300);
        drawn(window);
        // Ancestors are taken from the innermost out, so an inner scroller is dragged before the
        // one holding it.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ScrollView || parent instanceof HorizontalScrollView) {
                dragToSight((View) parent, view);
            }
        }
        // Taken after the drags, because they move the view.
        float[] at = centre(window, view);
        assertTrue(view + " is squeezed to " + view.getWidth() + "x" + view.getHeight() + " px",
                view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view + " lies outside the " + window.getWidth() + "x" + window.getHeight() + " window at "
                + at[0] + "," + at[1], 0 <= at[0] && at[0] < window.getWidth() && 0 <= at[1] && at[1] < window.getHeight());
        // The touch goes through the window, so a view covering this one takes the tap instead.
        touch(window, at);
    }

    /** The window (a root view) as the screen draws it now. */
    public static Bitmap drawn(View window) {
        // The window must be laid out, since createBitmap does not accept a size of 0.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        return screen;
    }

    /**
     * The view's text as the screen shows it: {background, ink}, the colour that most of the text's
     * place on the screen shows and the pixel there that stands out most from it.
     */
    public static int[] textColours(Bitmap screen, TextView view) {
        Layout layout = view.getLayout();
        assertNotNull(view + " is not laid out", layout);
        // The text's extent over all its lines, from the leftmost start to the rightmost end.
        float left = Float.MAX_VALUE;
        float right = 0;
        for (int line = 0; line < layout.getLineCount(); line++) {
            left = Math.min(left, layout.getLineLeft(line));
            right = Math.max(right, layout.getLineRight(line));
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Total padding includes compound drawables, so the box covers only the text.
        int x0 = at[0] + view.getTotalPaddingLeft() + (int) left;
        int y0 = at[1] + view.getTotalPaddingTop();
        int x1 = at[0] + view.getTotalPaddingLeft() + (int) Math.ceil(right);
        int y1 = y0 + layout.getHeight();
        // The box must lie on the screen and not be empty, or the count below has nothing to read.
        assertTrue("the text of " + view + " lies outside the screen",
                x0 >= 0 && y0 >= 0 && x1 <= screen.getWidth() && y1 <= screen.getHeight() && x0 < x1 && y0 < y1);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                counts.merge(screen.getPixel(x, y), 1, Integer::sum);
            }
        }
        // The commonest pixel in the box is taken as the background.
        int background = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        // The ink is the pixel with the most contrast to the background. In a box of one colour,
        // that colour is both.
        int ink = Collections.max(counts.keySet(), Comparator.comparingDouble(pixel -> contrast(background, pixel)));
        return new int[]{background, ink};
    }

    /** The contrast ratio of two colours as WCAG counts it: 1 for the same colour, 21 for black on white. */
    public static double contrast(int one, int other) {
        // This gives (lighter + 0.05) / (darker + 0.05), and the order of the two colours does not
        // matter. Luminance 0.2 against 1 gives 1.05 / 0.25 = 4.2.
        double a = Color.luminance(one) + 0.05;
        double b = Color.luminance(other) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }

    public void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        tap(view);
    }

    /** Drags the scrolling view with a finger, a part of its size at a time, until the view's centre lies in its middle part or it scrolls no further. */
    private void dragToSight(View scroller, View view) {
        // 1 moves along y for a ScrollView, 0 along x for a HorizontalScrollView.
        int axis = scroller instanceof ScrollView ? 1 : 0;
        View window = scroller.getRootView();
        // At most 100 drags, each moving at most 90% of half the size.
        for (int drag = 0; drag < 100; drag++) {
            float[] from = centre(window, scroller);
            float off = centre(window, view)[axis] - from[axis];
            float half = (axis == 1 ? scroller.getHeight() : scroller.getWidth()) / 2f;
            // Close enough once the view's centre is within 80% of half the scroller's size from
            // the scroller's centre.
            if (Math.abs(off) < half * 0.8f) {
                return;
            }
            int before = axis == 1 ? scroller.getScrollY() : scroller.getScrollX();
            float[] to = from.clone();
            // The finger moves against the offset, capped at 90% of half the size so it stays
            // inside the scroller. For a scroller 600 px high with the view 1000 px below its
            // centre, the finger moves 270 px up.
            to[axis] -= Math.max(-half * 0.9f, Math.min(half * 0.9f, off));
            long now = SystemClock.uptimeMillis();
            // Each drag starts at the scroller's centre. Ten moves, 20 ms apart, carry the finger
            // to the end point.
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
            for (int step = 1; step <= 10; step++) {
                window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * step, MotionEvent.ACTION_MOVE,
                        from[0] + (to[0] - from[0]) * step / 10, from[1] + (to[1] - from[1]) * step / 10, 0));
            }
            // the finger rests before it lifts, so the drag ends without a fling
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 720, MotionEvent.ACTION_UP, to[0], to[1], 0));
            layOut(window);
            // The scroll did not move, so the end is reached. The view may then stay out of sight
            // and fail the check in tap().
            if (before == (axis == 1 ? scroller.getScrollY() : scroller.getScrollX())) {
                return;
            }
        }
    }

    /** A finger down and up at the spot (in the view's own coordinates); waits out the pressed state after which a view clicks, then settles. */
    private void touch(View on, float[] at) {
        long now = SystemClock.uptimeMillis();
        on.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // Up comes 50 ms after down, well within the long-press timeout, so this counts as a tap.
        on.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        idle(ViewConfiguration.getPressedStateDuration() + 1);
    }

    /** Lets the window lay the list out again at its size on the screen (a frame passes). */
    private static void layOut(View list) {
        list.requestLayout();
        // 20 ms on the looper's clock lets a frame run the layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The centre of the view, in the list's (or other container's) own coordinates. */
    private static float[] centre(View list, View view) {
        int[] listAt = new int[2];
        int[] viewAt = new int[2];
        list.getLocationInWindow(listAt);
        view.getLocationInWindow(viewAt);
        // Both places are in window coordinates, so their difference is relative to list. A list
        // at (0, 200) and a 100x60 view at (40, 500) give (90, 330).
        return new float[]{viewAt[0] - listAt[0] + view.getWidth() / 2f, viewAt[1] - listAt[1] + view.getHeight() / 2f};
    }

    /** Taps the text in the dialog's window (a sheet's item, a button). */
    public void clickText(Dialog dialog, String text) {
        assertNotNull("no dialog", dialog);
        clickText(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the text in the pop-up's content. */
    public void clickText(PopupWindow popup, String text) {
        assertNotNull("no pop-up", popup);
        clickText(popup.getContentView(), text);
    }

    /**
     * Like clickText, after a pause: for a tap that the app's 500 ms guard (CommonUtils.isFastClick)
     * would drop so soon after the last one.
     */
    public void clickTextAfterAPause(View root, String text) {
        clearFastClickGuard();
        clickText(root, text);
    }

    public void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Lets time pass until the condition holds (work the app runs on its own threads), or fails after 20 s. */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each 50 ms step also settles, so network answers are handled between checks.
            idle(50);
        }
        // Checked once more, so a condition met only at the deadline still passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The dialog shown last, or null. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The pop-up window shown last, or null. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The text of the last toast shown, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts that the view and its children show on screen. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts, true);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of a view that need not be on screen (a list's row that its adapter made): of its visible parts. */
    public static List<String> rowTexts(View row) {
        List<String> texts = new ArrayList<>();
        collect(row, texts, false);
        return texts;
    }

    private static void collect(View view, List<String> texts, boolean onScreen) {
        // On screen means the view and all its parents are visible and it is attached. A row not
        // in a window only needs its own visibility, checked down the tree.
        if (onScreen ? !view.isShown() : view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Texts come in tree order, parents before children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, onScreen);
            }
        }
    }

    /** The text that the TextView with the id shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The first shown TextView under root whose whole text is the given one, or null. */
    public static TextView withText(View root, String text) {
        return find(root, text, false);
    }

    /** The first shown TextView under root whose text, less the spaces around it, is the given one, or null. */
    public static TextView withTrimmedText(View root, String text) {
        return find(root, text, true);
    }

    private static TextView find(View root, String text, boolean trimmed) {
        return shownText(root, view -> {
            String shown = view.getText().toString();
            return text.equals(trimmed ? shown.trim() : shown);
        });
    }

    /** The first shown TextView under root (root itself included) that passes the test, or null. */
    public static TextView shownText(View root, Predicate<TextView> test) {
        // A hidden view hides its whole subtree, so nothing under it is searched.
        if (!root.isShown()) {
            return null;
        }
        // Depth first, so the first match in tree order is returned.
        if (root instanceof TextView && test.test((TextView) root)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The row of a list (a child of the list view) that shows the whole text, or null. */
    public static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row of a list (a child of the list view) that shows a text holding the part, or null. */
    public static View rowWithPart(ViewGroup list, String part) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).stream().anyMatch(text -> text.contains(part))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Signs in as a user does: the login screen (agreeing to its notice), the phone, "send code",
     * the code that the stand-in sent, and the login button. Gives the login screen, from which
     * HomeActivity (a known account) or ImproveInfoActivity (a new phone) was started.
     */
    public LoginAndRegisterActivity signIn(String phone) {
        LoginAndRegisterActivity login = open(LoginAndRegisterActivity.class);
        // Peeked, not taken: when the next screen is not the notice, its intent stays for the
        // caller.
        Intent notice = shadowOf(login).peekNextStartedActivity();
        if (notice != null && LoginNoticeActivity.class.getName().equals(notice.getComponent().getClassName())) {
            // next takes the notice's intent off the list before the phone is typed.
            click(next(login, LoginNoticeActivity.class), R.id.notice_agree);
        }
        type(login, R.id.login_mobile_input, phone);
        click(login, R.id.login_send_valid_code);
        String code = store().smsCode(phone);
        assertNotNull("no SMS code was sent to " + phone, code);
        type(login, R.id.login_valid_code_input, code);
        // Which screen the login starts depends on the phone. The caller takes it with next().
        click(login, R.id.login_btn);
        return login;
    }

    /** Signs in the seeded account with a bound exam number. */
    public LoginAndRegisterActivity signIn() {
        LoginAndRegisterActivity login = signIn(PHONE);
        assertTrue("not signed in", SessionConfig.getInstance(login).isLoggedIn());
        return login;
    }

    /** Signs in the seeded account with a bound exam number and opens Home as the login does (on its Study tab). */
    public HomeActivity signedInHome() {
        return next(signIn(), HomeActivity.class);
    }

    /** Signs in the known phone given and opens Home as the login does. */
    public HomeActivity signedInHome(String phone) {
        return next(signIn(phone), HomeActivity.class);
    }

    /**
     * Presses one of Home's tabs (R.id.foot_bar_*), lets it show, and gives its fragment. (Most tab
     * buttons take the press through their group's checked-change listener, not a click listener.)
     */
    public <T extends Fragment> T tab(HomeActivity home, int tabId) {
        View button = home.findViewById(tabId);
        assertNotNull("no tab " + home.getResources().getResourceEntryName(tabId), button);
        button.performClick();
        // Fragment changes are posted. 500 ms lets them run, and then the calls they make settle.
        idle(500);
        return fragment(home, tabId);
    }

    /** The fragment of one of Home's tabs (R.id.foot_bar_*), by the tag and of the type HomeActivity gives it. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(HomeActivity home, int tabId) {
        String tag;
        Class<? extends Fragment> type;
        // Tags and types must match the ones HomeActivity gives. foot_bar_report holds the Study
        // fragment.
        if (tabId == R.id.foot_bar_report) {
            tag = "HomeFragment";
            type = MainStudyFragment.class;
        } else if (tabId == R.id.foot_bar_dynamic) {
            tag = "SchoolMateFragment";
            type = MainDynamicFragment.class;
        } else if (tabId == R.id.foot_bar_discovery) {
            tag = "DiscoverFragment";
            type = MainVoluntaryFragment.class;
        } else if (tabId == R.id.foot_bar_mine) {
            tag = "MineFragment";
            type = MainMineFragment.class;
        } else {
            throw new IllegalArgumentException("not a tab of Home: " + tabId);
        }
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue("no " + type.getSimpleName() + " (" + tag + ")", type.isInstance(fragment));
        return (T) fragment;
    }

    /** Home -> the Mine tab -> one of its entries: the screen that entry opens. */
    public <T extends Activity> T fromMine(HomeActivity home, int entry, Class<T> type) {
        click(tab(home, R.id.foot_bar_mine), entry);
        return next(home, type);
    }

    /** Submits the checkout that the intent opens (BalanceActivity) as the user does: the pay centre it reaches. */
    public WXPayEntryActivity payCentre(Intent checkout) {
        assertEquals(BalanceActivity.class.getName(), checkout.getComponent().getClassName());
        BalanceActivity balance = open(BalanceActivity.class, checkout);
        // The submit would often come within 500 ms of the last tap and be dropped.
        clearFastClickGuard();
        click(balance, R.id.balance_submit);
        return next(balance, WXPayEntryActivity.class);
    }

    /** Pays at the pay centre with Alipay (its default), the payment answering paid by the test's own call. */
    public void pay(WXPayEntryActivity payCentre) {
        // Set before the tap, so the payment the pay button starts answers paid. after() sets it
        // back.
        PayTask.setPaid(true);
        click(payCentre, R.id.pay);
        // The payment is answered off the main thread. The pay centre finishing marks it as done.
        waitFor("the payment", payCentre::isFinishing);
    }

    /** The order that the pay centre pays, as the stand-in holds it. */
    public JSONObject order(WXPayEntryActivity payCentre) {
        // Looked up by the order number the pay centre was opened with.
        return store().find("orders", "no", payCentre.getIntent().getStringExtra("order_number"));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so callers can still see it, and the wait is cut
            // short.
            Thread.currentThread().interrupt();
        }
    }
}
