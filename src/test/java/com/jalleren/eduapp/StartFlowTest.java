/*
 * Drives the start of the app under Robolectric with a paused main looper, so SplashActivity's
 * delayed steps run only as each test advances the clock. The tests cover the guide on a first
 * start, going straight to HomeActivity when the first-time-use preference is false, leaving with
 * back during the splash, and each Home tab showing its fragment.
 */
package com.jalleren.eduapp;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.SplashActivity;
import com.jalleren.eduapp.fragment.MainDynamicFragment;
import com.jalleren.eduapp.fragment.MainMineFragment;
import com.jalleren.eduapp.fragment.MainStudyFragment;
import com.jalleren.eduapp.fragment.MainVoluntaryFragment;
import com.jalleren.eduapp.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock and runs whatever falls due. Delays add up, so 1900
        // then 200 means 2100 ms after setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertShown(FragmentManager manager, String tag, Class<?> type) {
        Fragment fragment = manager.findFragmentByTag(tag);
        // isInstance is false for null, so a missing tag fails here before isAdded is reached.
        assertTrue(type.isInstance(fragment));
        assertTrue(fragment.isAdded());
        assertFalse(fragment.isHidden());
    }

    @Test
    public void firstStartShowsTheGuideAndItsButtonOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        idle(1900);
        ViewPager pager = splash.findViewById(R.id.pager);
        // The pager becomes visible between 1900 and 2100 ms: it is hidden here and shown after
        // the next 200.
        assertTrue(pager.getVisibility() != View.VISIBLE);

        idle(200);
        View homeButton = splash.findViewById(R.id.btnHome);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertTrue(homeButton.getVisibility() != View.VISIBLE);
        // The guide waits for the user, so nothing has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Moving to the second page makes the home button appear within 500 ms.
        pager.setCurrentItem(1);
        idle(500);
        assertEquals(View.VISIBLE, homeButton.getVisibility());

        homeButton.performClick();
        // The preference defaults to true, so this passes only if the click stored false.
        assertFalse(PrefsStore.getInstance().getBoolean("first-time-use", true));
        assertTrue(splash.isFinishing());
        Intent next = TestApp.assertStarted(splash, HomeActivity.class);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle(500);
        assertShown(home.getSupportFragmentManager(), "HomeFragment", MainStudyFragment.class);
    }

    @Test
    public void secondStartGoesStraightToHome() {
        PrefsStore.getInstance().putBoolean("first-time-use", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        // 2100 ms, the point by which a first start has shown the guide, is enough here to open
        // Home.
        idle(2100);
        assertTrue(splash.isFinishing());
        TestApp.assertStarted(splash, HomeActivity.class);
        assertTrue(splash.findViewById(R.id.pager).getVisibility() != View.VISIBLE);
    }

    @Test
    public void backDuringTheSplashLeavesTheApp() {
        PrefsStore.getInstance().putBoolean("first-time-use", false);
        ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        SplashActivity splash = controller.get();
        // Back comes 1000 ms in, before the splash's delayed step.
        idle(1000);
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
        // Destroying the splash and then running 1500 ms more, to 2500 ms, shows that the delayed
        // step opens nothing once back has been pressed.
        controller.pause().stop().destroy();
        idle(1500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void eachHomeTabOpensItsFragment() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FragmentManager manager = home.getSupportFragmentManager();
        // Report comes last, so the tab Home shows first is pressed after the others have been
        // shown.
        int[] tabs = {R.id.foot_bar_dynamic, R.id.foot_bar_mine, R.id.foot_bar_discovery, R.id.foot_bar_report};
        String[] tags = {"SchoolMateFragment", "MineFragment", "DiscoverFragment", "HomeFragment"};
        Class<?>[] types = {MainDynamicFragment.class, MainMineFragment.class, MainVoluntaryFragment.class,
                MainStudyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            idle(500);
            assertShown(manager, tags[i], types[i]);
            // Every tab pressed earlier must now have its fragment hidden.
            for (int j = 0; j < i; j++) {
                if (!tags[j].equals(tags[i])) {
                    assertTrue(manager.findFragmentByTag(tags[j]).isHidden());
                }
            }
        }
        assertFalse(home.isFinishing());
    }
}
