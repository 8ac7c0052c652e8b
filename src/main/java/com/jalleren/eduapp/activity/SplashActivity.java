/*
 * Shows a splash screen for two seconds, then either plays a swipeable image guide or goes
 * straight to HomeActivity. The choice depends on the "first-time-use" flag in PrefsStore. On the
 * guide path, the guide pager and its hidden indicator are wired up, and the home button appears
 * once the user changes page. Clicking that button clears the flag and opens Home. On both paths
 * the incoming intent's extras are forwarded to Home. The delayed callback is cancelled in
 * onDestroy so it cannot run after the activity is gone.
 */
package com.jalleren.eduapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.utils.PrefsStore;
import com.jalleren.eduapp.view.ui.viewpagerindicator.CirclePageIndicator;

public class SplashActivity extends FragmentActivity {

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher MAIN intent arriving while this activity is not the root of its task means
        // the task already exists, so finishing at once leaves the user in that task instead of
        // showing the splash again.
        if (!isTaskRoot()){
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction.equals(Intent.ACTION_MAIN)){
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);


        // A missing key defaults to true, so a fresh install counts as first use; only the home
        // button click writes false.
        final boolean isFirstTime = PrefsStore.getInstance().getBoolean("first-time-use", true);

        // The Handler was created with the activity, so the Runnable runs on the main thread after
        // 2000 ms and may touch views.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if(isFirstTime) {
                    Animation animation = AnimationUtils.loadAnimation(SplashActivity.this,R.anim.fadeout);
                    // Keeping the end state of the fade-out leaves the guide image invisible
                    // instead of snapping back when the animation ends.
                    animation.setFillAfter(true);
                    findViewById(R.id.guideImage).startAnimation(animation);
                    setupGuide();
                }
                else {
                    // The launcher intent's extras (a push message's target) go on to Home, which reads them.
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class).putExtras(getIntent()));
                    SplashActivity.this.finish();
                }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending callback stops the two-second Runnable from starting Home or
        // touching views if the activity is destroyed first, for example by pressing back during
        // the splash.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private CirclePageIndicator mIndicator;
    private ViewPager mPager;
    private GalleryPagerAdapter mAdapter;
    private Button homeButton;

    /**
     * Array order is page order, and the length (three) is the adapter's page count.
     */
    private int[] guideImages = new int[] {R.drawable.guide1_new,R.drawable.guide2_new,R.drawable.guide3_new};

    /**
     * Runs only from the delayed Runnable on the first-use path, after the splash image has
     * started fading out.
     */
    private void setupGuide() {
        final Animation fadeinAnim = AnimationUtils.loadAnimation(this,R.anim.fadein);

        homeButton = (Button)findViewById(R.id.btnHome);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persisting false here is what makes every later launch skip the guide.
                PrefsStore.getInstance().putBoolean("first-time-use", false);

                startActivity(new Intent(SplashActivity.this, HomeActivity.class).putExtras(getIntent()));
                SplashActivity.this.finish();
            }
        });

        mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        // The indicator stays bound to the pager below but is never shown; it is used only to
        // deliver page-change events.
        mIndicator.setVisibility(View.GONE);

        mPager = (ViewPager)findViewById(R.id.pager);
        mPager.setVisibility(View.VISIBLE);
        mAdapter = new GalleryPagerAdapter();
        mPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mPager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Selection only fires on a page change, so the button stays hidden on the first page
            // until the user swipes; each later change replays the fade-in.
            @Override
            public void onPageSelected(int position) {
                homeButton.setVisibility(View.VISIBLE);
                homeButton.startAnimation(fadeinAnim);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds one center-cropped ImageView per guide drawable on demand. The view itself is
     * returned as the page key, which is why isViewFromObject can compare by identity.
     */
    public class GalleryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages.length;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 在adapter中直接设置了图片
            ImageView iv = new ImageView(SplashActivity.this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageResource(guideImages[position]);
            container.addView(iv);

            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView done in instantiateItem for pages the pager discards.
            container.removeView((View)object);
        }

    }

}
