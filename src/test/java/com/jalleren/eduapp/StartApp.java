package com.jalleren.eduapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app as Android would, under Robolectric. Starts the backend
 * stand-in (stubs/server) first, prints its address and points the app at it (TestApp), then launches the
 * manifest's MAIN/LAUNCHER activity, lets its delayed steps run, follows each activity it starts,
 * prints the name and visible texts of each screen and saves a PNG of it under target/screens/.
 * A guide screen is passed as a user would (swipe, then its button); HomeActivity's tabs are each pressed.
 * Not part of `mvn test`: run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public final TestApp app = new TestApp();

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + app.backend().apiUrl() + " (sign-in server: "
                + app.backend().casUrl() + "); the SMS codes it sends are printed below");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // The intent from the manifest query has no component, and naming it here lets the loop
        // load the class. This fails when no launcher activity is found.
        Intent next = launch.setClassName(launch.getPackage(), found.get(0).activityInfo.name);
        // At most six screens are followed, so screens that start each other cannot loop for ever.
        for (int step = 0; next != null && step < 6; step++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // 2500 ms of looper time is longer than the splash waits before its next step.
            idle(2500);
            show(activity, activity.getClass().getSimpleName());
            // Taken off the list, so the same intent is not seen twice.
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // When nothing was started, the screen may be the guide, which waits for the user.
                next = passGuide(activity);
            }
            // next was read before the tabs are pressed, so activities the tabs start are not
            // followed.
            if (activity.getClass().getSimpleName().equals("HomeActivity")) {
                pressTabs(activity);
            }
        }
    }

    /** A first start shows the guide pages: swipe once, then press the button that appears. */
    private Intent passGuide(Activity activity) throws Exception {
        View pager = activity.findViewById(id("pager"));
        View button = activity.findViewById(id("btnHome"));
        // The screen is not the guide, or the guide is not shown. Returning null ends the walk.
        if (pager == null || button == null || pager.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Called through reflection because the pager is only known as a View here. Page 1 is
        // where the guide's button shows.
        pager.getClass().getMethod("setCurrentItem", int.class).invoke(pager, 1);
        idle(500);
        show(activity, activity.getClass().getSimpleName() + "-guide");
        button.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void pressTabs(Activity home) throws Exception {
        String[] tabs = {"foot_bar_dynamic", "foot_bar_report", "foot_bar_mine", "foot_bar_discovery"};
        for (String tab : tabs) {
            int tabId = id(tab);
            // getIdentifier gives 0 for a name the app has no id for, and that tab is skipped.
            View button = tabId == 0 ? null : home.findViewById(tabId);
            if (button != null) {
                button.performClick();
                idle(500);
                show(home, "HomeActivity-" + tab);
            }
        }
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private void idle(long millis) {
        app.idle(millis);
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = TestApp.texts(root);
        System.out.println("== " + name + " (" + activity.getClass().getName() + ")");
        System.out.println("   texts: " + texts);
        // A window that is not laid out has size 0, which createBitmap does not accept. 1 px keeps
        // the output going.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. A screen shown twice under one name
        // overwrites its PNG.
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + png.getPath());
    }
}
