/*
 * Shows a single course: a video player area with trial limits, buy or join controls, info and
 * content tabs, and a list of recommended courses. onCreate binds the views, builds the tab pager,
 * puts a SurfaceView under an AliVc player, and starts a request chain: last test info, then video
 * URLs, then class detail. The result of that chain decides whether the video plays in full, plays
 * as a timed trial, opens a web page or needs a permission request. Shared fields (player,
 * currentUrl, isAudition, auditionMillis, playState, pausedByUser) are read and changed by the
 * seek bar, the lifecycle callbacks, the network receiver and the buttons. A Handler runs a
 * once-per-second progress update and a delayed seek. On destroy the position is saved, the player
 * is released and analytics are sent.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.FragmentsViewPagerAdapter;
import com.jalleren.eduapp.db.dao.RateDao;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.db.entity.RateEntity;
import com.jalleren.eduapp.fragment.Classes.ClassCtxFragment;
import com.jalleren.eduapp.fragment.Classes.ClassInfoFragment;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.manager.ActivityStack;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.ClassDetailResponse;
import com.jalleren.eduapp.model.response.RecommendCourseResponse;
import com.jalleren.eduapp.model.response.TestInfoResponse;
import com.jalleren.eduapp.model.response.VideoUrlResponse;
import com.jalleren.eduapp.model.response.vo.RecommendCourseData;
import com.jalleren.eduapp.model.response.vo.TestInfo;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.DisplayUtils;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.utils.NetworkUtils;
import com.jalleren.eduapp.utils.SharedPrefsHelper;
import com.jalleren.eduapp.view.XCRoundRectImageView;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;
import com.jalleren.eduapp.view.ui.tabstrip.PagerSlidingTabStrip;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PlayListener so the content tab fragment can hand a chosen video URL and its trial
 * terms to onPlayPermitted.
 */
public class CourseDetailActivity extends FragmentActivity implements ClassCtxFragment.PlayListener {

    ShareManager shareHelper;
    /**
     * Attribute map for the buy-click analytics event; the same entry is overwritten with a free
     * or paid label before each event is sent.
     */
    HashMap<String, String> priceParams = new HashMap<String, String>();
    /**
     * Attribute map for the purchase-state analytics event sent from onDestroy.
     */
    HashMap<String, String> courseParams = new HashMap<String, String>();
    @Bind(R.id.video_back_btn)
    ImageButton btnBack;
    @Bind(R.id.video_title_contianer)
    LinearLayout videoLayout;
    @Bind(R.id.video_title)
    TextView videoTitle;
    @Bind(R.id.video_share_btn)
    ImageButton shareBtn;
    @Bind(R.id.course_detail_content)
    CoordinatorLayout contentView;
    @Bind(R.id.course_recommend_list)
    LinearLayout courseRecommendList;
    @Bind(R.id.id_stickynavlayout_indicator)
    PagerSlidingTabStrip courseInfoTabs;
    @Bind(R.id.course_viewpager)
    ViewPager viewPager;
    @Bind(R.id.lr_pay)
    View payView;
    @Bind(R.id.class_detail_join)
    TextView joinClass;
    @Bind(R.id.class_detail_pay_view)
    View classDetailPayView;
    @Bind(R.id.product_orig_price_view)
    View productOrigPriceView;
    @Bind(R.id.product_orig_price_text)
    TextView productOrigPriceText;
    private int screenHeight = 0;
    @Bind(R.id.product_price_text)
    TextView productPriceText;
    private String subjectId;
    private String courseId;
    /**
     * Tracks whether the title and progress bars are shown; a tap on the video surface flips it
     * through showControls or hideControls.
     */
    boolean controlsVisible = true;
    /**
     * Chooses what back does (finish versus leave fullscreen) and where the custom toast is
     * placed.
     */
    boolean portrait = true;
    private String paperId;
    private String productPrice;
    private UserDao userDao;
    private String userToken;
    private String testNumber;
    private JSONObject requestJson;
    private String videoUrl = "";
    private String chapterId = "";
    /**
     * Set only on the purchased full-video path. The next startPlayback sends one chapter
     * permission request and clears it. onPlayPermitted clears it, so videos chosen in the content
     * tab skip that request.
     */
    private boolean needsPermissionCheck = false;
    private String productId;
    private String buyFlag;
    private String shareUrl;
    private ClassInfoFragment infoFragment;
    private ClassCtxFragment ctxFragment;
    private String courseName;
    private Dialog loadingDialog;
    private Activity activity;
    HashMap<String, String> recommendParams = new HashMap<String, String>();
    /**
     * Defaults to 0 when the launching intent has no plan extra; it is sent as-is with the
     * study-time report.
     */
    private int planCourseId;
    /**
     * Stays 0 until the first startPlayback; reportStudyTime does nothing while it is 0, so
     * pausing before any playback reports nothing.
     */
    private long playStartTime;
    private long playEndTime;
    private String courseImg;
    private String videoId;
    /**
     * When false, the trial-length toasts are suppressed; it comes from the show_toast extra and
     * defaults to true.
     */
    private boolean showToast = true;
    private ImageView bgImage;
    @Bind(R.id.video_player_check_btn)
    CheckBox playBtn;

    /**
     * The four launchers differ only in which extras they add. The keys must match the ones
     * initData reads, or the screen opens without a course id.
     */
    public static void startCourse(Context context, String subjectId, String classId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", classId);
        intent.putExtra("subject_id", subjectId);
        context.startActivity(intent);
    }

    public static void startPlanCourse(Context context, String subjectId, String classId, int planCourseId,String courseImg) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", classId);
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("plan_course_Id", planCourseId);
        intent.putExtra("course_img", courseImg);
        context.startActivity(intent);
    }

    public static void startCourseWithImage(Context context, String subjectId, String classId, String imageUrl) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", classId);
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("course_img", imageUrl);
        context.startActivity(intent);
    }

    public static void startCourseWithToast(Context context, String subjectId, String classId, String imageUrl, boolean showToast) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", classId);
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("course_img", imageUrl);
        intent.putExtra("show_toast", showToast);
        context.startActivity(intent);
    }

    /**
     * Called by the content tab. A non-empty URL with a live player stops the current video and
     * loads the new one. type 1 lifts the trial limit, and any other type limits play to freetime
     * minutes. Otherwise it only asks the user to wait.
     */
    @Override
    public void onPlayPermitted(String url, int type, int freetime, String title) {
        if (!TextUtils.isEmpty(url) && player != null) {
            showLoading("正在加载视频...");
            needsPermissionCheck = false;
            loadVideo(url, type, freetime);
            videoTitle.setText(courseName + "-" + title);
        } else {
            ToastUtils.showToast(activity, "请等待视频加载完成");
        }
        // The loading dialog is closed one second later on the main-thread handler in both
        // branches, so the spinner shows briefly even when nothing is loaded.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, 1000);
        } else {
            dismissLoading();
        }
    }

    /**
     * In landscape, back returns to portrait instead of closing the screen.
     */
    @OnClick(R.id.video_back_btn)
    public void btnBack() {
        if (portrait) {
            finish();
        } else {
            exitFullscreen();
        }
    }

    /**
     * A logged-out user is sent to login and this screen closes. Otherwise the balance screen
     * opens with the discounted price. productPrice and productId must already be set by
     * fetchClassDetail; parseDouble throws on null or non-numeric text.
     */
    @OnClick(R.id.class_detail_pay)
    public void tvPay(TextView tvPay) {
        if (!SessionConfig.getInstance(this).isLoggedIn()) {
            LoginAndRegisterActivity.start(this);
            finish();
        } else {
            priceParams.put("价格", "收费");
            MobclickAgent.onEvent(this, "CurDetail_click_Buy", priceParams);
            BalanceActivity.startWithDelivery(this, Double.parseDouble(productPrice), productId, false);
        }
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Runs on every connectivity broadcast and keeps onWifi in step with the network. Playback
     * pauses when the network is lost. A non-Wi-Fi connection asks before playing on, but only
     * while onWifi is still false.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn == null) {
                if (player != null) {
                    pausePlayback();
                }
                onWifi = false;
                Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
            } else {
                boolean isConnected;
                // On API 23 and up, connectivity is read from the active network's capabilities,
                // and Wi-Fi, cellular or ethernet transport counts as connected. Older releases
                // fall back to NetworkInfo.isConnected.
                if (Build.VERSION.SDK_INT >= 23) {
                    final Network network = conn.getActiveNetwork();
                    final NetworkCapabilities nc = conn.getNetworkCapabilities(network);
                    isConnected = (nc != null && (
                            nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)));

                } else {
                    final NetworkInfo activeNetwork = conn.getActiveNetworkInfo();
                    isConnected = activeNetwork != null && activeNetwork.isConnected();
                }
                if (isConnected) {
                    boolean wifiConnect = NetworkUtils.isWifiConnected(context);
                    boolean mobileConnect = NetworkUtils.isMobileConnected(context);
                    // On Wi-Fi the toast appears on every broadcast, not just on the change;
                    // onWifi is simply latched true.
                    if (wifiConnect) {
                        if (!(onWifi)) {


                            onWifi = true;
                        }
                        Toast.makeText(context, "当前使用WIFI网络播放", Toast.LENGTH_LONG).show();
                    }

                    // onWifi is cleared only in the disconnect branches. So a move from Wi-Fi
                    // straight to cellular keeps it true and shows no dialog until a disconnect
                    // happens first.
                    if ((wifiConnect == false) && (onWifi == false) && (player != null)) {
                        pausePlayback();
                        showContinueDialog();
                        onWifi = false;
                    }


                } else {
                    // No usable transport: pause if playing, reset onWifi and tell the user.
                    if (player != null) {
                        pausePlayback();
                    }
                    onWifi = false;
                    Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();

                }


            }
        }
    };

    /**
     * 1 until the first startPlayback sets it to 2; nothing sets it back. resumePlayback and the
     * fullscreen confirmation sheet both use it as "never started yet".
     */
    private int playState = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        ButterKnife.bind(this);
        // The screen starts locked to portrait; fullscreen changes orientation explicitly through
        // setRequestedOrientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, so the receiver lives for the activity's
        // whole lifetime, including while it is stopped.
        registerReceiver(networkReceiver, intentFilter);
        activity = this;

        // rateDao must exist before onDestroy calls saveRatePosition. Resetting drop_po_flag to 0
        // lets saveRatePosition store the position, because it writes only when the flag is 0.
        rateDao = new RateDao(activity);
        SharedPrefsHelper.putInt(activity.getApplicationContext(), "drop_po_flag", 0);

        // Order matters. initData fills courseId and the views that later steps use. initSurface
        // creates the surfaceView and surfaceHolder that initPlayer needs. fetchTestInfo then
        // starts the chain that ends in playback.
        initData(savedInstanceState);
        initSurface();
        initPlayer();
        fetchTestInfo();
        loadRecommendCourses();
        // Pushed onto the activity stack so submitOrder's finishByClass can find and close this
        // screen.
        ActivityStack.getInstance().push(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("classId", courseId);
        outState.putString("subjectId", subjectId);
        outState.putInt("planCourseId", planCourseId);
        outState.putString("courseImg", courseImg);
        outState.putString("classId", courseId);
    }

    /**
     * Reads the launch extras, and falls back to the saved state if there is no course id. It then
     * builds the two-tab pager with both fragments sharing one argument bundle, wires the join and
     * share buttons, loads the cover image and prepares the bar animations.
     */
    private void initData(Bundle savedInstanceState) {
        shareHelper = new ShareManager(this, getWindow().getDecorView());
        DisplayMetrics dm = new DisplayMetrics();//实例化DisplayMetrics
        getWindowManager().getDefaultDisplay().getMetrics(dm);//将尺寸信息写入dm

        screenHeight = dm.heightPixels;
        userDao = new UserDao(activity);
        // Assumes a user row exists; getUser() returning null would throw here.
        userToken = userDao.getUser().getUserToken();
        btnBack.setVisibility(View.VISIBLE);
        courseId = getIntent().getStringExtra("course_id");
        subjectId = getIntent().getStringExtra("subject_id");
        planCourseId = getIntent().getIntExtra("plan_course_Id", 0);
        courseImg = getIntent().getStringExtra("course_img");
        showToast = getIntent().getBooleanExtra("show_toast", true);

        if (TextUtils.isEmpty(courseId)) {
            if (savedInstanceState != null) {
                courseId = savedInstanceState.getString("classId");
                subjectId = savedInstanceState.getString("subjectId");
                planCourseId = savedInstanceState.getInt("planCourseId");
                courseImg = savedInstanceState.getString("courseImg");
            }
        }
        // Fragment order sets tab order: course info is tab 0 and course content is tab 1.
        infoFragment = new ClassInfoFragment();
        //传课程id
        ctxFragment = new ClassCtxFragment();
        Bundle params = new Bundle();
        params.putString("classId", courseId);
        params.putString("subjectId", subjectId);
        infoFragment.setArguments(params);
        ctxFragment.setArguments(params);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(infoFragment);
        fragments.add(ctxFragment);
        FragmentsViewPagerAdapter fragmentsViewPagerAdapter = new FragmentsViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentsViewPagerAdapter);
        courseInfoTabs.setViewPager(viewPager);

        // The join button is shown only for free courses (see fetchClassDetail), so clicking it
        // submits a zero-amount order.
        joinClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //免费
                priceParams.put("价格", "免费");
                MobclickAgent.onEvent(CourseDetailActivity.this, "CurDetail_click_Buy", priceParams);
                submitOrder();
            }
        });
        // The cover image stays over the video area until the player's first frame hides it;
        // resetPlayerUi shows it again.
        bgImage = (ImageView) findViewById(R.id.bg_course);
        if (!TextUtils.isEmpty(courseImg)) {
            Picasso.with(activity)
                    .load(ImageUrlUtils.toAbsoluteUrl(courseImg))
                    .tag(activity)
                    .into(bgImage);
        }
        // Must run before the first showControls, because the bar animations are started from
        // these fields.
        initAnimations();

        //分享
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.showCourseShareDialog(CourseDetailActivity.this.shareBtn, courseName, "我在青禾学堂发现了一个非常好的宝贝，快来看看吧！", shareUrl,
                        courseImg, courseId, subjectId, courseImg);
            }
        });

    }

    Animation barShowAnim;
    Animation barHideAnim;

    private void initAnimations() {
        // setFillAfter keeps each bar in the animation's end state, so hidden bars stay hidden
        // instead of snapping back.
        barShowAnim = AnimationUtils.loadAnimation(this, R.anim.player_bar_visible);
        barShowAnim.setFillAfter(true);

        barHideAnim = AnimationUtils.loadAnimation(this, R.anim.player_bar_invisible);
        barHideAnim.setFillAfter(true);
    }

    /**
     * In landscape, back only leaves fullscreen and consumes the key. In portrait it sets
     * backPressedFullscreen before the default handling finishes the activity, so onPause and
     * onResume skip their pause logic while closing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                exitFullscreen();
                return true;
            } else {
                backPressedFullscreen = true;
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Second step of the load chain: it uses only the first returned video, storing its URL and id
     * before asking for class detail. Failure code "1" still continues with empty id and URL; any
     * other failure ends the chain.
     */
    private void fetchVideoUrl() {
        EduApiManager.getInstance().fetchVideoUrls(activity, courseId, new ResponseListener<VideoUrlResponse>() {

            @Override
            public void onSuccess(VideoUrlResponse result) {
                if (result.data != null && !result.data.isEmpty()) {
                    videoUrl = result.data.get(0).videoUrl;
                    fetchClassDetail(result.data.get(0).id, videoUrl);
                    // videoId is kept for the study-time report; fetchClassDetail already received
                    // the same id as a parameter.
                    videoId = result.data.get(0).id;
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorText) {
                if ("1".equals(errorCode)) {
                    fetchClassDetail("","");
                }
            }
        });
    }

    /**
     * Final step of the load chain. It fills product id, price, buy flag and share URL, sets the
     * price controls, then picks the playback path from buyFlag and useAuditionUrl.
     */
    private void fetchClassDetail(final String videoId, final String video_Url) {
        EduApiManager.getInstance().fetchClassDetail(activity, courseId, new ResponseListener<ClassDetailResponse>() {
            @Override
            public void onSuccess(ClassDetailResponse result) {
                if (result != null) {
                    productId = result.data.productId;
                    productPrice = result.data.discountPrice;
                    buyFlag = result.data.buyFlag;
                    shareUrl = result.data.shareUrl;
                    // Not bought: a price of exactly "0.0" shows the free join button. Any other
                    // price shows the pay bar, with the original price struck through when the
                    // strings differ. For example, price "99.0" with discountPrice "49.0" shows
                    // ¥99.0 crossed out next to 49.0.
                    if ("0".equals(buyFlag)) {
                        if ("0.0".equals(productPrice)) { //免费
                            classDetailPayView.setVisibility(View.GONE);
                            joinClass.setVisibility(View.VISIBLE);
                        } else {
                            if (!result.data.discountPrice.equals(result.data.price)) { //有折扣
                                String origPrice = "¥" + result.data.price;
                                productOrigPriceText.setText(origPrice);
                                productOrigPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                                productOrigPriceView.setVisibility(View.VISIBLE);
                            }

                            productPriceText.setText(result.data.discountPrice);
                            classDetailPayView.setVisibility(View.VISIBLE);
                            joinClass.setVisibility(View.GONE);
                        }
                    } else {
                        classDetailPayView.setVisibility(View.GONE);
                        joinClass.setVisibility(View.GONE);
                    }

                    courseName = result.data.name;
                    videoTitle.setText(result.data.name);
                    // Bought: a web-lesson course opens the web page and closes this screen.
                    // Otherwise the video plays with no trial limit, and one chapter permission
                    // request is queued for the first start.
                    if ("1".equals(buyFlag)) {//已购买
                        if (result.data.useAuditionUrl) {
                            JingHuaWebActivity.start(activity, result.data.courseUrl, "精华优课");
                            finish();
                        } else {
                            chapterId = videoId;
                            needsPermissionCheck = true;
                            playVideo(video_Url, 1, 0);
                        }
                    } else {
                        // Not bought with a trial URL: auditionMins is the trial length in
                        // minutes. An empty value counts as 0, and 0 shows the server message
                        // instead of playing.
                        if (result.data.useAuditionUrl) {
                            String freetime = result.data.auditionMins;
                            int audition_time = 0;
                            if (!TextUtils.isEmpty(freetime)) {
                                audition_time = Integer.parseInt(freetime);
                            }
                            if (audition_time > 0) {
                                if (showToast)
                                    ToastUtils.showToast(activity, "点击试看" + audition_time + "分钟");
                                playVideo(result.data.auditionUrl, 0, audition_time);
                            } else {
                                ToastUtils.showToast(activity, result.message);
                            }
                        } else {
                            // Not bought and no trial URL: the server decides through the video
                            // permission request whether a trial is allowed.
                            requestVideoPermission(videoId, video_Url);
                        }
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorText) {
                ToastUtils.showToast(activity, errorText);
            }
        });
    }

    /**
     * First step of the load chain. It stores the last test number and the paper id of the first
     * subject entry matching this subjectId, both used in permission requests, then fetches the
     * video URLs. It runs from onCreate and again on every onResume.
     */
    private void fetchTestInfo() {
        EduApiManager.getInstance().fetchLastTestInfo(activity, new ResponseListener<TestInfoResponse>() {
            @Override
            public void onSuccess(TestInfoResponse result) {
                testNumber = result.data.number;
                if (result.data.subjectInfoList != null && !result.data.subjectInfoList.isEmpty()) {
                    for (TestInfo testInfo : result.data.subjectInfoList) {
                        if (testInfo.subjectId.equals(subjectId)) {
                            paperId = testInfo.paperId;
                            break;
                        }
                    }
                }
                fetchVideoUrl();
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorText) {
                // Only failure code "1" continues the chain; other failures leave the video
                // unloaded.
                if ("1".equals(errorCode)) {
                    fetchVideoUrl();
                }
            }
        });
    }

    /**
     * Fills the recommended list once from onCreate, appending one inflated item per course
     * without clearing the list first. courseId must parse as an int. A parse failure leaves the
     * -1 sentinel and shows an id-error toast instead.
     */
    private void loadRecommendCourses() {
        int cid = -1;
        try {
            cid = Integer.parseInt(courseId);
        } catch (Exception e) {

        }
        if (cid == -1) {
            Toast.makeText(activity, "课程id错误", Toast.LENGTH_LONG).show();
        } else {
            EduApiManager.getInstance().fetchCourseRecommendations(this, cid, new
                    ResponseListener<RecommendCourseResponse>() {
                        @Override
                        public void onSuccess(RecommendCourseResponse result) {
                            for (int i = 0; i < result.data.size(); i++) {
                                final RecommendCourseData course = result.data.get(i);
                                // Inflating with the list as parent but not attaching gives the
                                // item LinearLayout params, which makes the cast after addView
                                // valid.
                                View recommendView = LayoutInflater.from(activity).inflate(R.layout.class_recommend_course_item, courseRecommendList, false);
                                XCRoundRectImageView courseImageIV = (XCRoundRectImageView) recommendView.findViewById(R.id.course_image);
                                TextView courseTitleTV = (TextView) recommendView.findViewById(R.id.course_title);
                                TextView coursePriceTV = (TextView) recommendView.findViewById(R.id.course_price);
                                TextView courseStudyCountTV = (TextView) recommendView.findViewById(R.id.course_study_count);
                                final int pos = i;

                                recommendView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Analytics record the 1-based position of the clicked
                                        // item.
                                        recommendParams.put("课程顺序", "" + (pos + 1));
                                        MobclickAgent.onEvent(activity, "CurDetail_tuijian", recommendParams);
                                        if (!SessionConfig.getInstance(activity).isLoggedIn()) {
                                            LoginAndRegisterActivity.start(activity);
                                            activity.finish();
                                        } else {
                                            // Before opening the recommended course as a new
                                            // activity, the current video is stopped and
                                            // re-prepared from the start.
                                            restartPlayback();
                                            CourseDetailActivity.startCourseWithImage(activity, course.subjectId, course.id, course.img);
                                        }
                                    }
                                });

                                courseRecommendList.addView(recommendView);
                                LinearLayout.LayoutParams params =
                                        (LinearLayout.LayoutParams) recommendView.getLayoutParams();
                                // setMargins takes raw pixels, so the spacing does not scale with
                                // screen density.
                                params.setMargins(8,5,8,5);
                                recommendView.setLayoutParams(params);
                                if (!TextUtils.isEmpty(course.img)) {
                                    Picasso.with(activity).load(ImageUrlUtils.toAbsoluteUrl(course.img)).tag(activity).into(courseImageIV);
                                    ImageHelper.getInstance().
                                            loadImage(activity, course.img, R.drawable.default_image, courseImageIV);
                                }
                                courseTitleTV.setText(course.name);
                                coursePriceTV.setText("¥" + course.price);
                                courseStudyCountTV.setText(course.studyCount + "人学过");
                            }
                        }

                        @Override
                        public void onFailed(Request request, String errorCode, String errorText) {
                        }
                    });
        }
    }

    /**
     * Asks the server whether a not-bought video may be played, sending the test number and paper
     * id from fetchTestInfo. Response code "3" carries data.freeTime in minutes and starts a
     * trial: freeTime "5" becomes an auditionMillis of 300000. Codes "0" and "1" do nothing here,
     * and any other code shows the server message.
     */
    private void requestVideoPermission(String id, final String RVideoUrl) {
        try {
            requestJson = new JSONObject();
            requestJson.put("videoId", id);
            requestJson.put("number", testNumber);
            requestJson.put("paperId", paperId);
            requestJson.put("productId", productId);

            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl() + "api/course/videoPermission",
                    requestJson.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(final String content) {
                            Log.e("content", content);
                            try {
                                String code = "";
                                String message = "";
                                code = new JSONObject(content).get("code").toString();
                                message = new JSONObject(content).get("message").toString();
                                switch (code) {
                                    case "0":

                                        break;
                                    case "1":
                                        break;
                                    case "3":
                                        JSONObject dataobj = (JSONObject) new JSONObject(content).get("data");
                                        String freetime = dataobj.getString("freeTime");
                                        int audition_time = Integer.parseInt(freetime);
                                        if (audition_time > 0) {
                                            if (showToast)
                                                showToast("点击试看" + audition_time + "分钟");
                                            playVideo(RVideoUrl, 0, audition_time);
                                        } else {
                                            ToastUtils.showToast(activity, message);
                                        }
                                        break;
                                    default:
                                        ToastUtils.showToast(activity, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the chapter permission request for a purchased video. Its empty handler ignores the
     * reply. It is sent at most once per needsPermissionCheck, from startPlayback.
     */
    private void requestChapterPermission(String id) {
        try {
            requestJson = new JSONObject();
            requestJson.put("token", userToken);
            requestJson.put("chapterId", id);
            requestJson.put("number", testNumber);
            requestJson.put("paperId", paperId);


            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl() + "api/course/videoPermission",
                    requestJson.toString(), new HttpResponseHandler() {
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private String imageDir = File.separator + "eduapp" + File.separator + "img" + File.separator;
    private String shareImageName = "myshareImage.png";
    private final int PERMISSION_REQUEST_CODE = 123;

    /**
     * Pauses first so the snapshot matches the paused frame, then writes the bitmap on a
     * background thread.
     */
    private void saveScreenshot() {
        pausePlayback();
        Bitmap bitmap = player.snapShot();
        if (bitmap != null) {
            new SaveBitmapTask(bitmap, imageDir, shareImageName).execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 123 is handled here: if the first permission is granted a screenshot
        // is saved, otherwise a denial toast is shown.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveScreenshot();
                } else {
                    Toast.makeText(this, "权限被拒", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Writes a bitmap as PNG under imageDir on external storage when mounted, or under the data
     * directory otherwise. Any older file of the same name is replaced.
     */
    class SaveBitmapTask extends AsyncTask<Void, Void, File> {
        Bitmap bitmap;
        String dirName;
        String fileName;

        public SaveBitmapTask(Bitmap bitmap, String dirName, String fileName) {
            this.bitmap = bitmap;
            this.dirName = dirName;
            this.fileName = fileName;
        }

        @Override
        protected File doInBackground(Void... params) {
            Log.e("CourseDetailActivity", bitmap == null ? "null" : "bitmap");
            File sdDir = null;

            if (isSdCardMounted()) {
                sdDir = Environment.getExternalStorageDirectory();
            } else {
                sdDir = Environment.getDataDirectory();
            }


            File saveDir = new File(sdDir + File.separator + dirName);
            if (!saveDir.exists()) {
                saveDir.mkdirs();

            }
            Log.e("CourseDetailActivity", saveDir.getPath());
            // The target path joins the storage root, the relative imageDir and the file name;
            // mkdirs creates any missing directories first.
            File file = new File(saveDir.getPath() + File.separator + fileName);
            Log.e("CourseDetailActivity", file.getPath());
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                if (out != null) {
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // On success this returns the storage root, not the saved file; null means the write
            // failed.
            return sdDir;
        }

        @Override
        protected void onPostExecute(File file) {
            onSaveFinished(file);
        }

        /**
         * Forwards to AsyncTask's default onPostExecute, which does nothing with the result.
         */
        protected void onSaveFinished(File file) {
            super.onPostExecute(file);
        }
    }

    /**
     * Puts the player UI back to its idle state before a new prepare: seek bar at 0, play toggle
     * off, center button hidden, bars shown, error cleared. The cover image is shown again until
     * the first frame arrives.
     */
    private void resetPlayerUi() {
        mSeekBar.setProgress(0);
        playBtn.setChecked(false);
        // hide start button
        setCenterPlayVisible(false);
        showControls();
        // clear error text
        mErrInfoView.setText("");
        // show cover image
        if (activity != null && !TextUtils.isEmpty(courseImg)) {
            if (bgImage != null) {
                bgImage.setVisibility(View.VISIBLE);
                Picasso.with(activity)
                        .load(ImageUrlUtils.toAbsoluteUrl(courseImg))
                        .tag(activity)
                        .into(bgImage);
            }

        }
    }

    @Bind(R.id.error_info)
    TextView mErrInfoView;

    /**
     * One flag controls both the tip container and its text, and the text is reset on every call.
     */
    private void setTipVisible(boolean isLoading) {
        mTipLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        mTipView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        mTipView.setText("正在载入视频...");
    }

    private void showControls() {
        controlsVisible = true;
        progressLayout.startAnimation(barShowAnim);
        titleLayout.startAnimation(barShowAnim);
    }

    private void hideControls() {
        controlsVisible = false;
        progressLayout.startAnimation(barHideAnim);
        titleLayout.startAnimation(barHideAnim);
    }

    private void setCenterPlayVisible(boolean visible) {
        centerPlayBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Asked when playback would continue on a non-Wi-Fi network. Confirm resumes playback; exit
     * only closes the dialog and leaves the video paused.
     */
    protected void showContinueDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认继续播放吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startPlayback();
                    }
                });

        builder.setNegativeButton("退出", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * Starts playback only if it has never been started. Because onProgressChanged calls this, a
     * user drag before the first start also begins playback.
     */
    private void resumePlayback() {
        if (playState == 1) {
            startPlayback();
        }
    }

    /**
     * Sets the total-time label and seek bar range from the duration in milliseconds, rounded to
     * whole seconds. 125400 ms gives 125.4 + 0.5 = 125.9, truncated to 125 s, shown as 02:05. A
     * fresh listener replaces any earlier one on each prepare.
     */
    private void updateDurationDisplay(int duration) {
        int totalSeconds = (int) (duration / 1000.0F + 0.5F);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        ((TextView) findViewById(R.id.total_duration))
                .setText(String.format("%1$02d:%2$02d", Integer.valueOf(minutes), Integer.valueOf(seconds)));
        SeekBar seekBar = (SeekBar) findViewById(R.id.progress);
        seekBar.setMax(duration);
        // Arrow keys move the bar by 10000 ms, which is 10 seconds.
        seekBar.setKeyProgressIncrement(10000);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                resumePlayback();
                int totalSeconds = (int) (progress / 1000.0F + 0.5F);
                int minutes = totalSeconds / 60;
                int seconds = totalSeconds % 60;
                String current = String.format("%1$02d:%2$02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
                mCurDurationView.setText(current);
                int position = bar.getProgress();
                // trial time is over
                if (!isAudition && position > auditionMillis && position < auditionMillis + 1000) {
                    player.seekTo(0);
                    stopPlayback();
                    prepareAndPlay();
                    showToast("试听结束，请购买后观看完整视频");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Stops the per-second updates from moving the thumb while the user drags it.
                allowProgressUpdate = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                allowProgressUpdate = true;
                int position = bar.getProgress();
                // With a trial limit, a drag to or beyond the limit resets to the start instead of
                // seeking there; e.g. a drop at 200000 against 180000 restarts. Without a limit,
                // any position is seeked.
                if (!isAudition) {
                    if (position >= auditionMillis) {
                        player.seekTo(0);
                        restartPlayback();
                        showToast("想要学习更多内容，请购买该视频。");
                    } else {
                        player.seekTo(position);
                    }
                } else {
                    player.seekTo(position);
                }
            }
        });
    }

    /**
     * A hide request changes nothing when the view is already gone; otherwise the visibility, text
     * and colour are all updated.
     */
    private void showError(String msg, boolean visible) {
        if (mErrInfoView.getVisibility() != View.GONE || visible) {
            mErrInfoView.setVisibility(visible ? View.VISIBLE : View.GONE);
            mErrInfoView.setText(msg);
            mErrInfoView.setTextColor(getResources().getColor(R.color.gray3));
        }
    }

    /**
     * Null until initPlayer and again after releasePlayer, which is why most playback methods
     * check it first.
     */
    private AliVcMediaPlayer player = null;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder = null;
    @Bind(R.id.img_full)
    ImageView imgFull;

    private FrameLayout frameContainer;

    /**
     * Message.what codes dispatched by handler's handleMessage.
     */
    private final static int EVENT_PLAYER_START = 1;
    private final static int EVENT_PLAYER_STOP = 2;
    private final static int EVENT_PLAYER_PAUSE = 3;
    private final static int EVENT_PLAYER_RESUME = 4;
    private final static int EVENT_PLAYER_SEEKTO = 6;

    @Bind(R.id.video_container)
    RelativeLayout container;
    @Bind(R.id.tip_layout)
    LinearLayout mTipLayout;
    @Bind(R.id.text_tip)
    TextView mTipView;

    @Bind(R.id.current_duration)
    TextView mCurDurationView;

    @Bind(R.id.video_play_btn)
    ImageButton centerPlayBtn;

    /**
     * False during a thumb drag; set true again when the drag ends or a seek completes.
     */
    boolean allowProgressUpdate = true;

    @Bind(R.id.title_layout)
    LinearLayout titleLayout;

    /**
     * When a video is ready it hides the loading tip and shows the center play button. It then
     * sets the duration display, starts the per-second progress loop, schedules the saved-position
     * seek for 5 s later and shows the bars.
     */
    private class PreparedListener implements MediaPlayer.MediaPlayerPreparedListener {
        public void onPrepared() {
            Log.d("CourseDetailActivity", "video listener Prepared");

            setTipVisible(false);

            setCenterPlayVisible(true);

            if (null != player) {
                updateDurationDisplay(player.getDuration());
                handler.postDelayed(progressRunnable, 1000);
                handler.postDelayed(seekRunnable, 5 * 1000);
                showControls();
            }
        }
    }

    /**
     * Reposts itself every second until onDestroy removes it; the bar only moves while the player
     * is actually playing.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                updateProgress(player.getCurrentPosition());
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * A pending seek target in milliseconds, filled by saveRatePosition; 0 means no pending seek.
     */
    private int seekPosition = 0;

    /**
     * Applies a pending seek once and clears it; runs 5 s after each prepare and 1 s after each
     * start.
     */
    Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            if (seekPosition != 0) {
                if (player != null) {
                    player.seekTo(seekPosition);
                    seekPosition = 0;
                }
            }
        }
    };

    /**
     * Shows the player's own error text; the loading tip is hidden either way.
     */
    private class ErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        public void onError(int errorCode, String errorMsg) {
            Log.d("CourseDetailActivity", "video listener error");
            setTipVisible(false);

            if (null != player) {
                showError(errorMsg, true);
            }
        }
    }

    private class InfoListener implements MediaPlayer.MediaPlayerInfoListener {
        public void onInfo(int type, int extra) {
            Log.d("CourseDetailActivity", "video listener info");
            switch (type) {
                case 101: // loading started
                    setTipVisible(true);
                    break;
                case 102: // loading finished
                    setTipVisible(false);
                    break;
                case 3:
                    if (null != player) {
                    }
                    break;
                case 104: // network error
                    showError("网络异常，请重试", true);
                    break;
                default:
                    break;
            }
        }
    }

    private class SeekCompleteListener implements MediaPlayer.MediaPlayerSeekCompleteListener {
        public void onSeekCompleted() {
            // Re-enables progress updates that the drag handler suspended.
            allowProgressUpdate = true;
        }
    }

    private class VideoSizeChangeListener implements MediaPlayer.MediaPlayerVideoSizeChangeListener {
        @Override
        public void onVideoSizeChange(int width, int height) {
            Log.e("zyzyz", "onVideoSizeChange width = " + width + " height = " + height);
        }
    }

    /**
     * At the end of a video it reports completion, stops the player and re-prepares the same URL,
     * so the UI returns to the start. It then shows an end-of-play dialog with only an exit
     * button.
     */
    private class CompletedListener implements MediaPlayer.MediaPlayerCompletedListener {
        public void onCompleted() {
            Log.d("CourseDetailActivity", "video listener Prepared");
            reportVideoComplete();
            stopPlayback();
            prepareAndPlay();
            AlertDialog.Builder builder = new AlertDialog.Builder(CourseDetailActivity.this);
            builder.setMessage("播放结束");
            builder.setTitle("提示");

            builder.setNegativeButton("退出", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }


    /**
     * Trial limit in milliseconds; the 180000 default is overwritten by every playVideo call.
     */
    private int auditionMillis = 180 * 1000;

    /**
     * True when playVideo got isaudition 1 (a purchased video, or content-tab type 1); the trial
     * checks in the seek bar listener apply only when it is false.
     */
    private boolean isAudition = false;
    private String currentUrl = "";

    /**
     * Set only by a portrait back press, so the lifecycle pause logic is skipped while the screen
     * closes.
     */
    private boolean backPressedFullscreen = false;
    /**
     * Despite the name, every pausePlayback sets it, and onPause and onStop set it too; onResume
     * clears it.
     */
    private boolean pausedByUser = false;

    private void pausePlayback() {
        if (null != player) {
            playBtn.setChecked(false);
            player.pause();
            pausedByUser = true;
            setCenterPlayVisible(true);
        }
    }

    /**
     * Starts or resumes the player and marks playback as started. It sends the queued chapter
     * permission once, schedules the pending seek and reports the play start. Each call resets
     * playStartTime, so study time counts from the latest start.
     */
    private void startPlayback() {
        if (null != player) {
            playState = 2;
            playBtn.setChecked(true);
            player.play();
            if (needsPermissionCheck) {
                requestChapterPermission(chapterId);
                needsPermissionCheck = false;
            }
            setCenterPlayVisible(false);
            handler.postDelayed(seekRunnable, 1000);
            reportPlayStart();
            playStartTime = System.currentTimeMillis();
            Toast.makeText(this, "当前使用" + (onWifi ? "WIFI" : "移动数据") + "网络播放", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * stop plus reset leaves the player reusable for another prepareToPlay; releasePlayer also
     * destroys and nulls it.
     */
    private void stopPlayback() {
        if (null != player) {
            player.stop();
            player.reset();
        }
    }

    private void restartPlayback() {
        stopPlayback();
        prepareAndPlay();
    }

    private void releasePlayer() {
        if (null != player) {
            player.stop();
            player.reset();
            player.destroy();
            player = null;
        }
    }

    @Bind(R.id.progress)
    SeekBar mSeekBar;

    @Bind(R.id.progress_layout)
    LinearLayout progressLayout;

    /**
     * Skipped while the user drags, so the timer does not fight the thumb.
     */
    private void updateProgress(int progress) {
        if (allowProgressUpdate) {
            mSeekBar.setProgress(progress);
        }
    }

    /**
     * Teardown order: stop the progress loop, unregister the network receiver, then save the
     * position while the player still exists and release it. Finally the purchase-state analytics
     * event is sent.
     */
    @Override
    protected void onDestroy() {
        Log.e("CourseDetailActivity", "AudioRender: onDestroy.");

        if (null != player) {
            handler.removeCallbacks(progressRunnable);
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }

        if (null != player) {
            saveRatePosition();
            releasePlayer();
        }
        if ("1".equals(buyFlag)) {
            courseParams.put("购买状态", "已购买");
            MobclickAgent.onEvent(CourseDetailActivity.this, "CurList_click_Curriculum", courseParams);
        } else {
            courseParams.put("购买状态", "未购买");
            MobclickAgent.onEvent(CourseDetailActivity.this, "CurList_click_Curriculum", courseParams);
        }

        super.onDestroy();
    }

    private RateDao rateDao;

    /**
     * Stores the current position for currentUrl only when drop_po_flag is 0. It also sets
     * seekPosition, which seekRunnable would apply on the next start.
     */
    private void saveRatePosition() {
        String key = "drop_po_flag";
        int test = SharedPrefsHelper.getInt2(this.getApplicationContext(), key);
        if (test == 0) {
            seekPosition = player.getCurrentPosition();
            RateEntity rate = new RateEntity();
            rate.setUrl(currentUrl);
            rate.setPosition(seekPosition);
            rateDao.updatePosition(currentUrl, rate);
        }
    }


    /**
     * After coming back, a video that was paused mid-play stays paused with the play button and
     * bars showing. The test-info chain then runs again, and on the paths that reach playVideo the
     * video is prepared again from the start.
     */
    @Override
    protected void onResume() {
        Log.e("CourseDetailActivity", "onResume");
        super.onResume();
        if (null != player && !backPressedFullscreen && pausedByUser
                && mSeekBar.getProgress() != 0) {
            pausedByUser = false;
            player.pause();
            setCenterPlayVisible(true);
            showControls();
        }

        // reload test info
        fetchTestInfo();
    }

    /**
     * Updated in onStop from isAppForeground; onStart only logs when the app returned from the
     * background.
     */
    private boolean isForeground = true;

    @Override
    protected void onStart() {
        Log.e("CourseDetailActivity", "onStart.");

        super.onStart();

        if (!isForeground) {
            Log.d("CourseDetailActivity", ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }

    /**
     * Pauses a started video (progress above 0) unless the screen is closing or already paused,
     * then reports the study time since the last start.
     */
    @Override
    protected void onPause() {
        Log.e("CourseDetailActivity", "onPause.");

        super.onPause();

        if (!backPressedFullscreen && !pausedByUser && null != player
                && mSeekBar.getProgress() != 0) {
            pausePlayback();
            pausedByUser = true;
        }

        reportStudyTime();

    }

    /**
     * Pauses any started video on stop, whatever pausedByUser says, and records whether the app
     * process is still in the foreground.
     */
    @Override
    protected void onStop() {
        Log.e("CourseDetailActivity", "onStop.");

        super.onStop();
        isForeground = isAppForeground();
        if (null != player && mSeekBar.getProgress() != 0) {
            pausePlayback();
            pausedByUser = true;
        }
    }

    /**
     * True only if this app's process is listed with foreground importance among the running
     * processes.
     */
    public boolean isAppForeground() {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : list) {

            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    info.processName.equals(getApplicationInfo().processName)) {
                Log.d("CourseDetailActivity", "EntryActivity isRunningForeGround");
                return true;
            }
        }
        Log.d("CourseDetailActivity", "EntryActivity isRunningBackGround");
        return false;

    }


    /**
     * Starts playback if it has never started, hides the page content and the pay bar, turns to
     * landscape and lets the video container fill the screen.
     */
    private void enterFullscreen() {
        portrait = false;
        resumePlayback();
        contentView.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        RelativeLayout.LayoutParams viewPager = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(viewPager);
        payView.setVisibility(View.GONE);
    }

    /**
     * Portrait size of the video container, captured in initPlayer before any fullscreen change
     * and restored by exitFullscreen.
     */
    int portraitWidth = 0;
    int portraitHeight = 0;

    private void exitFullscreen() {
        portrait = true;
        resumePlayback();
        contentView.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RelativeLayout.LayoutParams viewPager = new RelativeLayout.LayoutParams(portraitWidth, portraitHeight);
        container.setLayoutParams(viewPager);
        payView.setVisibility(View.VISIBLE);
    }


    /**
     * Creates the player on the surface from initSurface, so initSurface must run first. It
     * registers the listeners and records the portrait container size. It also wires the
     * fullscreen, play toggle and center play buttons.
     */
    private void initPlayer() {
        player = new AliVcMediaPlayer(this, surfaceView);

        player.setPreparedListener(new PreparedListener());
        player.setErrorListener(new ErrorListener());
        player.setInfoListener(new InfoListener());
        player.setSeekCompleteListener(new SeekCompleteListener());
        player.setCompletedListener(new CompletedListener());
        player.setVideoSizeChangeListener(new VideoSizeChangeListener());
        player.setFrameInfoListener(new MediaPlayer.MediaPlayerFrameInfoListener() {

            @Override
            public void onFrameInfoListener() {

                // The first decoded frame hides the cover image so the video shows through.
                bgImage.setVisibility(View.GONE);
            }
        });

        // 0 selects the hardware decoder and 1 the software decoder.
        player.setDefaultDecoder(hardwareDecoder ? 0 : 1);
        player.setVideoSurface(surfaceHolder.getSurface());
        RelativeLayout.LayoutParams viewPager = (RelativeLayout.LayoutParams) container.getLayoutParams();
        portraitWidth = viewPager.width;
        portraitHeight = viewPager.height;
        imgFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "CurDetail_quanping");
                // The orientation is read at click time. Portrait or unspecified enters
                // fullscreen, and landscape leaves it.
                final int windowRequestedOrientation = CourseDetailActivity.this
                        .getRequestedOrientation();

                // Before the first start, fullscreen asks for confirmation, because entering it
                // also starts playback through resumePlayback.
                if (playState == 1) {
                    SheetDialog dialog = new SheetDialog(CourseDetailActivity.this).builder();
                    dialog.setTitle("即将播放该视频，是否继续？");
                    dialog.addSheetItem(
                            "确定",
                            SheetDialog.SheetItemColor.Black,
                            new SheetDialog.SheetItemListener() {

                                @Override
                                public void onClick(int which) {
                                    if (windowRequestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                            || windowRequestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                                        enterFullscreen();

                                    } else if (windowRequestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                        exitFullscreen();
                                    }
                                }
                            }
                    ).show();
                } else {

                    if (windowRequestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            || windowRequestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                        enterFullscreen();

                    } else if (windowRequestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        exitFullscreen();
                    }
                }


            }
        });

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The CheckBox has already toggled when onClick runs, so unchecked means the user
                // asked to pause.
                if (!playBtn.isChecked()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
            }
        });
        centerPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "CurDetail_bofang");
                startPlayback();
            }
        });
    }

    /**
     * Creates a SurfaceView that fills the frame container and hands its surface to the player
     * again whenever it is recreated. It also tells the player of size changes and toggles the
     * bars on tap.
     */
    private void initSurface() {
        frameContainer = (FrameLayout) findViewById(R.id.view_frame_container);
        surfaceView = new SurfaceView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(params);

        frameContainer.removeAllViews();
        frameContainer.addView(surfaceView);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d("CourseDetailActivity", "------surfaceCreated");
                holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                // Keeps the screen awake while the video surface exists.
                holder.setKeepScreenOn(true);
                if (null != player) {
                    player.setVideoSurface(surfaceView.getHolder().getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.d("CourseDetailActivity", "------surfaceChanged");
                if (null != player) {
                    player.setSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d("CourseDetailActivity", "------surfaceDestroyed");
            }
        });

        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlsVisible) {
                    hideControls();
                } else {
                    showControls();
                }
            }
        });
    }

    private Handler handler;

    {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case EVENT_PLAYER_START:
                        prepareAndPlay();
                        break;
                    case EVENT_PLAYER_STOP:
                        stopPlayback();
                        break;
                    case EVENT_PLAYER_PAUSE:
                        pausePlayback();
                        break;
                    case EVENT_PLAYER_RESUME:
                        startPlayback();
                        break;
                    case EVENT_PLAYER_SEEKTO:
                        // arg1 carries the target position in milliseconds.
                        player.seekTo(msg.arg1);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private boolean hardwareDecoder = true;

    /**
     * Latched by the network receiver and read by startPlayback to name the network in its toast.
     */
    private boolean onWifi = false;

    /**
     * Resets the UI, then prepares currentUrl; PreparedListener shows the play button when it is
     * ready.
     */
    private void prepareAndPlay() {
        resetPlayerUi();
        player.prepareToPlay(currentUrl);
    }

    /**
     * Records the trial terms before preparing. isaudition 1 removes the limit; otherwise
     * auditionMins becomes milliseconds, so 3 gives 180000.
     */
    private void playVideo(String url, int isaudition, int auditionMins) {
        if (isaudition == 1) {
            isAudition = true;
        } else {
            isAudition = false;
        }
        auditionMillis = auditionMins * 60 * 1000;
        currentUrl = url;
        prepareAndPlay();
    }

    /**
     * Used when switching videos: stops the current one before the new URL is prepared.
     */
    private void loadVideo(String url, int isaudition, int auditionMins) {
        resetPlayerUi();
        stopPlayback();
        playVideo(url, isaudition, auditionMins);
    }

    /**
     * Submits a zero-amount order for the free course; productId must hold an integer string from
     * fetchClassDetail. Code "0" closes this screen through the activity stack. Code "2" says an
     * order is already pending. Code "3" shows the message and reloads from the video URLs. Any
     * other code shows a message.
     */
    private void submitOrder() {
        try {
            requestJson = new JSONObject();
            String sAmount = CommonUtils.formatMoney(Double.valueOf(0.00d));

            requestJson.put("amount", sAmount);
            requestJson.put("productId", Integer.parseInt(productId));

            HttpUtils.postJsonString(activity, true, ApiUrls.getApiUrl() + "api/order/submit/v3",
                    requestJson.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(final String content) {
                            Log.i("content", "content:" + content);
                            try {
                                JSONObject object = new JSONObject(content);
                                String code = object.get("code").toString();
                                String message = object.get("message").toString();
                                switch (code) {
                                    case "0":
                                        ActivityStack.getInstance().finishByClass(CourseDetailActivity.class);

                                        JSONObject obj = (JSONObject) object.get("data");
                                        String orderId = obj.getString("no");
                                        String payInfo = obj.getString("payInfo");

                                        break;
                                    case "2":
                                        ToastUtils.showToast(activity, "订单已提交，请在“我的订单——待支付”中查看");
                                        break;

                                    case "3":
                                        ToastUtils.showToast(activity, message);
                                        fetchVideoUrl();
                                        break;

                                    case "4":
                                        ToastUtils.showToast(activity, message);
                                        break;
                                    default:
                                        ToastUtils.showToast(activity, "提交失败，请稍后重试~");
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showToast(activity, "网络错误，请稍后重试");
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "网络错误，请稍后重试");
        }
    }

    /**
     * Replaces any dialog still open with a new one that cannot be cancelled by back or by
     * touching outside.
     */
    public synchronized void showLoading(final String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        TextView loadTextView = (TextView) view.findViewById(R.id.dialog_loading_title);
        if (msg != null) {
            loadTextView.setText(msg);
        }
        loadingDialog = new Dialog(this, R.style.dialog_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.show();
        }
    }

    /**
     * Clears the field even if dismiss fails; the exception is caught so a dialog whose window is
     * already gone does not crash.
     */
    public synchronized void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            loadingDialog = null;
        }
    }

    /**
     * Reports whole minutes played since the last start, with a minimum of 1: 150 s gives 2, and
     * 30 s gives 0, raised to 1. The study record also needs numeric courseId and videoId, which
     * parseInt requires.
     */
    private void reportStudyTime() {
        if (playStartTime != 0) {
            playEndTime = System.currentTimeMillis();
            int spentTime = (int) ((playEndTime - playStartTime) / 1000);
            int minutes = spentTime / 60;
            if (minutes == 0) {
                minutes = 1;
            }
            EduApiManager.getInstance().finishCourse(activity, planCourseId, minutes, new ResponseListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) {
                    dismissLoading();
                }

                @Override
                public void onFailed(Request request, String errorCode, String errorText) {
                    dismissLoading();
                    ToastUtils.showToast(activity, errorText);
                }
            });

            if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(videoId)) {
                //cid，videoId为所观看视频对应的课程id和视频id，min：播放分钟数
                EduApiManager.getInstance().recordCourseStudy(activity, Integer.parseInt(courseId),
                        Integer.parseInt(videoId), minutes, new ResponseListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse result) {

                            }

                            @Override
                            public void onFailed(Request request, String errorCode, String errorText) {
                                ToastUtils.showToast(activity, errorText);

                            }
                        });
            }
        }
    }

    /**
     * Custom long toast pinned to the top center. In portrait it sits 100 px above the bottom of
     * the video area; in landscape its offset is the screen width minus 100 px.
     */
    private void showToast(String msg) {
        Toast toast = new Toast(this);

        View view = LayoutInflater.from(activity).inflate(R.layout.toast_view, null);
        TextView message = (TextView) view.findViewById(R.id.custom_toast_message);
        message.setText(msg);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, portrait ? (int) (getResources().getDimension(R.dimen.video_normal_height) - 100) : DisplayUtils.getScreenWidth(this) - 100);
        toast.show();

    }

    /**
     * Fire-and-forget play-start report; both outcomes are ignored.
     */
    private void reportPlayStart() {
        EduApiManager.getInstance().playCourseVideo(activity, courseId, new ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {

            }

            @Override
            public void onFailed(Request request, String errorCode, String errorText) {

            }
        });
    }

    /**
     * Fire-and-forget completion report; courseId must be numeric for parseInt.
     */
    private void reportVideoComplete() {
        EduApiManager.getInstance().finishPlayVideo(activity, Integer.parseInt(courseId), new ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorText) {

            }
        });
    }


}
