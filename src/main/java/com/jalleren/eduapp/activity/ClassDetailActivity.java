/*
 * Shows one course as a two-tab pager (course info and course content fragments) under a video
 * area, plus a screenshot-sharing menu. On create it chains server calls: last test info, then the
 * course video list, then course details, then video permission. The last answer calls initPolyv
 * with either full access or a trial limit in minutes. initPolyv wires the IjkVideoView and
 * MediaController listeners and starts a runnable, polled every 80 ms, that enforces the trial
 * limit and toggles back buttons by orientation. The content fragment can also start playback
 * through SendMessageValue.
 */
package com.jalleren.eduapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.lujun.tpsharelogin.bean.QQShareContent;
import co.lujun.tpsharelogin.bean.WXShareContent;
import co.lujun.tpsharelogin.listener.StateListener;
import co.lujun.tpsharelogin.platform.qq.QQManager;
import co.lujun.tpsharelogin.platform.weixin.WXManager;

import com.easefun.polyvsdk.QuestionVO;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.ijk.OnPreparedListener;
import com.easefun.polyvsdk.srt.PolyvSRTItemVO;
import com.easefun.polyvsdk.util.ScreenTool;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.polyv.MediaController;
import com.jalleren.eduapp.activity.polyv.PolyvAuditionView;
import com.jalleren.eduapp.activity.polyv.PolyvPlayerAdvertisementView;
import com.jalleren.eduapp.activity.polyv.PolyvPlayerFirstStartView;
import com.jalleren.eduapp.activity.polyv.PolyvQuestionView;
import com.jalleren.eduapp.activity.polyv.VideoViewContainer;
import com.jalleren.eduapp.adapter.FragmentsViewPagerAdapter;
import com.jalleren.eduapp.common.AppManager;
import com.jalleren.eduapp.common.BaseFragment;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.fragment.Classes.ClassCtxFragment;
import com.jalleren.eduapp.fragment.Classes.ClassInfoFragment;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.view.ui.tabstrip.PagerSlidingTabStrip;
import com.jalleren.eduapp.view.ui.viewpagerheight.MyViewPager;
import com.jalleren.eduapp.utils.PreferencesUtils;
import com.jalleren.eduapp.view.ItemListDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 课程详情
 */
public class ClassDetailActivity extends FragmentActivity implements ClassCtxFragment.CallBackValue {

    private static final String TAG = ClassDetailActivity.class.getSimpleName();

    @Bind(R.id.btnBack)
    RelativeLayout btnBack;
    @Bind(R.id.fl_mine_message1)
    FrameLayout fl_mine_message;
    @Bind(R.id.textHeadTitle)
    TextView tvHeadTitle;
    @Bind(R.id.id_stickynavlayout_indicator)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @Bind(R.id.my_viewpager)
    MyViewPager viewPager;
    /**
     * Set to this in onCreate before initView runs. Toasts, UserDao and every HTTP call use it, so
     * none of them can run earlier.
     */
    private Activity context;

    /**
     * Read from the launching Intent in initView. classId is sent as courseId in the course
     * requests, and subjectId is matched against the last test info to pick paperId.
     */
    private String classId;
    private String subjectId;
    /**
     * knowledgePointName falls back to "" in initView. lastNumber and paperId are filled by
     * reqHomeInfo and sent with each video permission request. paperId stays unset when no subject
     * in the response matches subjectId.
     */
    private String knowledgePointName;
    private String lastNumber;
    private String paperId;

    /**
     * Read once from the stored user in initView and put into the body of every request below.
     */
    private String token;

    /**
     * The two pages hosted by viewPager, in tab order. Both receive the same argument bundle.
     */
    private BaseFragment classInfoFrag;
    private BaseFragment messageFrag;

    private UserDao userDao;

    /**
     * pop is rebuilt on every showShareView call. json is overwritten by each request method and
     * so holds the body of the most recent request.
     */
    private ItemListDialog pop;
    private JSONObject json;

    /**
     * These views are looked up in initPolyv, so they stay null until the first video is
     * initialised. myRunnable checks btnbackYulan for null, but it only touches yulan once the
     * player reports a Video.
     */
    private ProgressBar progressBar;
    private TextView btnbackYulan;
    private FrameLayout yulan;

    private ImageView gopay;

    /**
     * Called by ClassCtxFragment through CallBackValue. A null or empty strValue does nothing.
     * Otherwise prepareFlag is cleared so the first-start button will not also send the deferred
     * permission request left by getInfo. flag goes to initPolyv as the access flag (1 means full
     * access) and time as the trial length in minutes.
     */
    @Override
    public void SendMessageValue(String strValue, int flag, int time) {
        if (!TextUtils.isEmpty(strValue)) {
            Toast.makeText(this, "正在加载视频...", Toast.LENGTH_SHORT).show();
            prepareFlag = false;
            initPolyv(strValue, flag, time);
        }
    }

    /**
     * Finishes through AppManager, which tracks this activity after onCreate registers it.
     */
    @OnClick(R.id.btnBack)
    public void btnBack(RelativeLayout btn) {
        AppManager.getAppManager().finishActivity(ClassDetailActivity.class);
    }

    /**
     * Returns the pager bound in onCreate. It is null before binding.
     */
    public MyViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Views must be bound before initView, which writes to tvHeadTitle and viewPager. initView
     * must also run before reqHomeInfo, because it sets token and the ids that the request chain
     * sends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        ButterKnife.bind(this);

        context = this;
        initView();

        reqHomeInfo();

        AppManager.getAppManager().addActivity(this);
    }

    private void initView() {
        // The QQ and WeChat share managers are created up front with listeners that only log the
        // outcome. showShareView uses both later.
        qqManager = new QQManager(this);
        StateListener<String> qqStateListener = new StateListener<String>() {
            @Override
            public void onComplete(String s) {
                Log.d(TAG, s);
            }

            @Override
            public void onError(String err) {
                Log.d(TAG, err);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel()");
            }
        };
        qqManager.setListener(qqStateListener);

        wxManager = new WXManager(this);
        StateListener<String> wxStateListener = new StateListener<String>() {
            @Override
            public void onComplete(String s) {
                Log.d(TAG, s);
            }

            @Override
            public void onError(String err) {
                Log.d(TAG, err);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel()");
            }
        };
        wxManager.setListener(wxStateListener);

        // totalH is the full display height in pixels. initPolyv subtracts the video height from
        // it to store the pager height.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        totalH = metric.heightPixels;

        userDao = new UserDao(context);
        token = userDao.getUser().getUserToken();

        // These values come from the Intent and are read once. Changing them later does not update
        // the fragments' bundle.
        tvHeadTitle.setText("课程详情");
        btnBack.setVisibility(View.VISIBLE);
        classId = getIntent().getStringExtra("classId");
        subjectId = getIntent().getStringExtra("subjectId");
        knowledgePointName = getIntent().getStringExtra("knowledgePointName");
        // Defaults to "" so the fragment bundle and the permission request carry an empty string
        // rather than null.
        if (knowledgePointName == null) {
            knowledgePointName = "";
        }

        // payed_success keeps its "" default unless the extra is present. A value of "1" makes
        // initPolyv start playback at once in landscape. Any non-empty value sends getInfo down
        // the learn path.
        if (getIntent().getStringExtra("payed_success") != null) {
            payed_success = getIntent().getStringExtra("payed_success");
        }

        // List order is tab order: course info is page 0 and course content is page 1. Both
        // fragments share one Bundle object holding the three Intent values.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        classInfoFrag = new ClassInfoFragment();
        messageFrag = new ClassCtxFragment();

        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("subjectId", subjectId);
        bundle.putString("knowledgePointName", knowledgePointName);
        classInfoFrag.setArguments(bundle);
        messageFrag.setArguments(bundle);

        fragments.add(classInfoFrag);
        fragments.add(messageFrag);

        FragmentsViewPagerAdapter adapter = new FragmentsViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setOnPageChangeListener(mPageChangeListener);
        // Sizes the pager for page 0 at start. mPageChangeListener repeats this for each page the
        // user selects.
        viewPager.resetHeight(0);
    }

    private int totalH = 0;
    /**
     * Holds the videoUrl of the first entry from the video list response; getVideoUrl passes it on
     * to getInfo.
     */
    private String reVideoUrlRe = "";
    private String payed_success = "";

    /**
     * Player orientation with integer codes 3 and 4. getPlayMode maps a code back to its constant
     * and returns null for any other number. initPolyv always asks for 4, which is portrait.
     */
    public enum PlayMode {
        landScape(3), portrait(4);

        private final int code;

        PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static PlayMode getPlayMode(int code) {
            switch (code) {
                case 3:
                    return PlayMode.landScape;
                case 4:
                    return PlayMode.portrait;
                default:
                    return null;
            }
        }
    }

    /**
     * Source kind with codes 1 and 2. getPlayType returns null for unknown codes. initPolyv always
     * asks for 1, which is vid, so the video is loaded by id.
     */
    public enum PlayType {
        vid(1), url(2);

        private final int code;

        PlayType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static PlayType getPlayType(int code) {
            switch (code) {
                case 1:
                    return PlayType.vid;
                case 2:
                    return PlayType.url;
                default:
                    return null;
            }
        }
    }

    /**
     * Overlay views are created lazily on the first question, audition, advert or first-start
     * need, then reused. The lifecycle methods check each one for null before hiding it.
     */
    private IjkVideoView videoView = null;
    private PolyvQuestionView questionView = null;
    private PolyvAuditionView auditionView = null;
    private PolyvPlayerAdvertisementView adView = null;
    private MediaController mediaController = null;
    private TextView videoAdCountDown = null;
    private ImageView logo = null;
    private TextView srtTextView = null;
    private PolyvPlayerFirstStartView playerFirstStartView = null;
    /**
     * w and h are the normal screen size, and adjusted_h is the 4:3 video height. All three are
     * set in initPolyv, and changeToPortrait reuses w and adjusted_h, so it needs initPolyv to
     * have run first.
     */
    int w = 0;
    int h = 0;
    int adjusted_h = 0;
    /**
     * When true, playback begins without the first-start overlay. It is updated from the Intent,
     * after a payment, by MediaController, and by the first-start click.
     */
    private boolean startNow = false;
    private VideoViewContainer rl = null;

    /**
     * Target position in milliseconds while a horizontal swipe is in progress. 0 means no swipe is
     * active, so the next swipe event starts from the current position.
     */
    private int fastForwardPos = 0;
    /**
     * Set by onStop when the video was playing. onResume uses it to decide whether to restart
     * playback.
     */
    private boolean isPlay = false;
    /**
     * initPolyv always sets isLogin and isBuyedCombo to true. Only isBuyedVideoInCombo tells full
     * access (true) apart from trial play (false).
     */
    private boolean isLogin = false;
    private boolean isBuyedCombo = false;  //是否买了整套课程
    private boolean isBuyedVideoInCombo = false; //是否买了整套课程中的视频
    /**
     * Trial limit in milliseconds. initPolyv replaces it with wTime minutes, e.g. 3 gives 3 × 60 ×
     * 1000 = 180000. Full access passes 0, but every limit check tests isBuyedVideoInCombo first,
     * so 0 never cuts playback.
     */
    private int buyTimeMs = 180 * 1000; //3分钟

    private void initPolyv(String videoUrl, int playFlag, int wTime) {

        // playFlag 1 means full access. Any other value means trial play limited to wTime minutes.
        if (playFlag == 1) {
            isLogin = true;
            isBuyedCombo = true;
            isBuyedVideoInCombo = true;
        } else {
            isLogin = true;
            isBuyedCombo = true;
            isBuyedVideoInCombo = false;
        }
        buyTimeMs = wTime * 60 * 1000;
        //初始化参数
        PlayMode playMode = PlayMode.getPlayMode(4);
        PlayType playType = PlayType.getPlayType(1);
        final String value = videoUrl;
        // An unknown or missing hlsSpeedType extra maps to null, which falls back to normal 1x
        // speed.
        boolean isMustFromLocal = getIntent().getBooleanExtra("isMustFromLocal", false);
        Video.HlsSpeedType hlsSpeedType = Video.HlsSpeedType.getHlsSpeedType(getIntent().getStringExtra("hlsSpeedType"));
        if (hlsSpeedType == null)
            hlsSpeedType = Video.HlsSpeedType.SPEED_1X;


        // With nothing to play, the user gets a toast and the whole activity closes.
        if (playMode == null || playType == null || TextUtils.isEmpty(value)) {
            UIHelper.ToastMessage(context, "无视频可播放");
            finish();
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            //调整surfaceView视图
            int[] wh = ScreenTool.getNormalWH(this);
            w = wh[0];
            h = wh[1];
            final float ratio = 4.0f / 3.0f;
            adjusted_h = (int) Math.ceil(w / ratio);
            rl = (VideoViewContainer) findViewById(R.id.rl);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(w, adjusted_h);
            p.addRule(RelativeLayout.BELOW, R.id.include);
            rl.setLayoutParams(p);

            // Stores the height left for the pager under "pagerH". For example, totalH 1920 − 810
            // = 1110.
            PreferencesUtils.putInt(context.getApplicationContext(), "pagerH", totalH - adjusted_h);

            videoView = (IjkVideoView) findViewById(R.id.videoview);
            progressBar = (ProgressBar) findViewById(R.id.loadingprogress);

            videoAdCountDown = (TextView) findViewById(R.id.count_down);
            logo = (ImageView) findViewById(R.id.logo);
            srtTextView = (TextView) findViewById(R.id.srt);

            // 试看
            yulan = (FrameLayout) findViewById(R.id.yulan);
            btnbackYulan = (TextView) findViewById(R.id.btnbackYulan);
            gopay = (ImageView) findViewById(R.id.gopay);
            btnbackYulan.setText(title);

            // Coming back from a payment, playback starts at 0 in landscape. payed_success is then
            // cleared so a later initPolyv call or getInfo answer does not repeat this. Otherwise
            // startNow comes from the Intent and defaults to false.
            if (payed_success.equals("1")) {
                startNow = true;
                videoView.start();
                videoView.seekTo(0);
                changeToLandscape();
                payed_success = "";
            } else {
                startNow = getIntent().getBooleanExtra("startNow", false);
            }
            gopay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 提示去购买
                    Toast.makeText(ClassDetailActivity.this, "请去购买该课程", Toast.LENGTH_SHORT).show();
                }
            });
            // Back on the trial overlay closes the activity in portrait; in landscape it only
            // returns the player to portrait.
            btnbackYulan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isScreenPortrait()) {
                        finish();
                    } else if (rl != null) {
                        changeToPortrait();
                    }
                }
            });

            //注册监听器
            videoView.setMediaBufferingIndicator(progressBar);
            videoView.setOpenTeaser(true);
            videoView.setOpenAd(true);
            videoView.setOpenQuestion(true);
            videoView.setOpenSRT(true);
            videoView.setNeedGestureDetector(true);
            videoView.setVideoLayout(1);
            videoView.setAutoContinue(true);

            // Once the video is ready, playback is held paused unless startNow is set. For a vid
            // source the first-start overlay is shown over the container, so the user must tap to
            // begin.
            videoView.setOnPreparedListener(new OnPreparedListener() {

                @Override
                public void onPrepared(IMediaPlayer mp) {
                    videoView.setVideoLayout(1);
                    if (!startNow) {
                        videoView.pause(true);
                        if (playType == PlayType.vid) {
                            playerFirstStartView.show(rl, value);
                        }
                    }
                    final String msg = String.format("是否在线播放 %b", !videoView.isLocalPlay());
                    Log.d(TAG, msg);
                    Toast.makeText(ClassDetailActivity.this, msg, Toast.LENGTH_SHORT);
                }
            });

            //设置视频加载、播放状态相关的侦听器
            videoView.setOnVideoStatusListener(new IjkVideoView.OnVideoStatusListener() {
                @Override
                public void onStatus(final int statusCode) {
                    //statusCode<60：播放状态为不正常
                    //statusCode>=60:播放状态正常
                    if (statusCode < 60) {
                        Log.e(TAG, String.format("状态错误 %d", statusCode));
                    } else {
                        Log.d(TAG, String.format("状态正常 %d", statusCode));
                    }
                }
            });
            //播放出错的侦听
            videoView.setOnVideoPlayErrorLisener(new IjkVideoView.OnVideoPlayErrorLisener() {

                @Override
                public boolean onVideoPlayError(IjkVideoView.ErrorReason errorReason) {
                    switch (errorReason.getType()) {
                        case VID_ERROR:
                            sendMessage("设置的vid错误");
                            break;
                        case BITRATE_ERROR:
                            sendMessage("设置的码率错误");
                            break;
                        case CAN_NOT_CHANGE_BITRATE:
                            sendMessage("未开始播放视频不能切换码率");
                            break;
                        case CAN_NOT_CHANGE_HLS_SPEED:
                            sendMessage("未开始播放视频不能切换播放速度");
                            break;
                        case CHANGE_EQUAL_BITRATE:
                            sendMessage("切换码率相同");
                            break;
                        case CHANGE_EQUAL_HLS_SPEED:
                            sendMessage("切换播放速度相同");
                            break;
                        case HLS_15X_URL_ERROR:
                            sendMessage("1.5倍当前码率视频正在编码中");
                            break;
                        case HLS_15X_ERROR:
                            sendMessage("视频不支持1.5倍当前码率播放");
                            break;
                        case HLS_15X_INDEX_EMPTY:
                            sendMessage("视频不支持1.5倍自动码率播放");
                            break;
                        case HLS_SPEED_TYPE_NULL:
                            sendMessage("请设置播放速度");
                            break;
                        case NETWORK_DENIED:
                            sendMessage("无法连接网络");
                            break;
                        case USER_TOKEN_ERROR:
                            sendMessage("没有设置用户数据");
                            break;
                        case VIDEO_NULL:
                            sendMessage("视频信息为空");
                            break;
                        case VIDEO_STATUS_ERROR:
                            sendMessage("视频状态错误");
                            break;
                        case M3U8_15X_LINK_NUM_ERROR:
                            sendMessage("HLS 1.5倍播放地址服务器数据错误");
                            break;
                        case M3U8_LINK_NUM_ERROR:
                            sendMessage("HLS 播放地址服务器数据错误");
                            break;
                        case MP4_LINK_NUM_ERROR:
                            sendMessage("MP4 播放地址服务器数据错误");
                            break;
                        case NOT_LOCAL_VIDEO:
                            sendMessage("找不到本地下载的视频文件，请连网后重新下载或播放");
                            break;
                        case NOT_PERMISSION:
                            sendMessage("没有权限，不能播放该视频");
                            break;
                        case OUT_FLOW:
                            sendMessage("流量超标");
                            break;
                        case LOADING_VIDEO_ERROR:
                            sendMessage("视频信息加载过程中出错");
                            break;
                        case LOCAL_VIEWO_ERROR:
                            sendMessage("本地视频文件损坏");
                            break;
                        case QUESTION_JSON_ERROR:
                            sendMessage("问答数据加载为空");
                            break;
                        case QUESTION_JSON_PARSE_ERROR:
                            sendMessage("问答数据格式化错误");
                            break;
                        case START_ERROR:
                            sendMessage("开始播放视频错误，请重试");
                            break;
                        case TIMEOUT_FLOW:
                            sendMessage("账号过期");
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
            // Any low-level player error shows the same generic "try again later" dialog.
            videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    sendMessage("播放异常，请稍后再试");
                    return true;
                }
            });

            // The callback is switched onto the UI thread before overlays are touched. Type 0
            // shows a question view and type 1 an audition view. Each is built on first use and
            // bound to videoView. Other types are ignored.
            videoView.setOnQuestionOutListener(new IjkVideoView.OnQuestionOutListener() {

                @Override
                public void onOut(final QuestionVO questionVO) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            switch (questionVO.getType()) {
                                case 0:
                                    if (questionView == null) {
                                        questionView = new PolyvQuestionView(ClassDetailActivity.this);
                                        questionView.setIjkVideoView(videoView);
                                    }
                                    questionView.show(rl, questionVO);
                                    break;
                                case 1:
                                    if (auditionView == null) {
                                        auditionView = new PolyvAuditionView(ClassDetailActivity.this);
                                        auditionView.setIjkVideoView(videoView);
                                    }
                                    auditionView.show(rl, questionVO);
                                default:
                                    break;
                            }
                        }
                    });
                }
            });
            // Forwards answer tips to questionView, which exists only after a type 0 question has
            // been shown.
            videoView.setOnQuestionAnswerTipsListener(new IjkVideoView.OnQuestionAnswerTipsListener() {

                @Override
                public void onTips(String tips) {
                    questionView.showAnswerTips(tips);
                }
            });

            // The advert view is built on first use, bound to the player, and reused for later
            // adverts.
            videoView.setOnAdvertisementOutListener(new IjkVideoView.OnAdvertisementOutListener() {

                @Override
                public void onOut(Video.ADMatter adMatter) {
                    if (adView == null) {
                        adView = new PolyvPlayerAdvertisementView(ClassDetailActivity.this);
                        adView.setIjkVideoView(videoView);
                    }
                    adView.show(rl, adMatter);
                }
            });
            // The countdown label shows the remaining seconds while an advert plays and is hidden
            // when the advert ends.
            videoView.setOnAdvertisementCountDownListener(new IjkVideoView.OnAdvertisementCountDownListener() {

                @Override
                public void onEnd() {
                    videoAdCountDown.setVisibility(View.GONE);
                }

                @Override
                public void onCountDown(int second) {
                    videoAdCountDown.setText(String.format("广告也精彩：%d秒", second));
                    videoAdCountDown.setVisibility(View.VISIBLE);
                }
            });

            // Play and pause need no handling here. On completion the controller's progress bar is
            // pushed to its maximum.
            videoView.setOnPlayPauseListener(new IjkVideoView.OnPlayPauseListener() {

                @Override
                public void onPlay() {
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onCompletion() {
                    mediaController.setProgressMax();
                }
            });

            // A null subtitle item clears the text but leaves the view visible. Only the
            // controller's reset listener below hides it.
            videoView.setOnVideoSRTListener(new IjkVideoView.OnVideoSRTListener() {

                @Override
                public void onVideoSRT(PolyvSRTItemVO polyvSRTItemVO) {
                    if (polyvSRTItemVO == null) {
                        srtTextView.setText("");
                    } else {
                        srtTextView.setText(polyvSRTItemVO.getSubTitle());
                    }
                    srtTextView.setVisibility(View.VISIBLE);
                }
            });

            // Any tap, single or double, toggles the controller's visibility.
            videoView.setClick(new IjkVideoView.Click() {
                @Override
                public void callback(boolean doubleClick, boolean up) {
                    mediaController.toggleVisiblity();
                }
            });

            // Each left-side upward gesture raises brightness by 5, capped at 100; for example, 98
            // becomes 100. The matching downward gesture lowers it by 5 with a floor of 0.
            videoView.setLeftUp(new IjkVideoView.LeftUp() {
                @Override
                public void callback(boolean doubleClick, boolean up) {
                    Log.d(TAG, String.format("LeftUp %b %b brightness %d", doubleClick, up, videoView.getBrightness()));
                    int oldBrightness = videoView.getBrightness();
                    int newBrightness = oldBrightness + 5;
                    if (newBrightness > 100) {
                        newBrightness = 100;
                    }
                    videoView.setBrightness(newBrightness);
                }
            });

            videoView.setLeftDown(new IjkVideoView.LeftDown() {
                @Override
                public void callback(boolean doubleClick, boolean up) {
                    Log.d(TAG, String.format("LeftDown %b %b brightness %d", doubleClick, up, videoView.getBrightness()));
                    int oldBrightness = videoView.getBrightness();
                    int newBrightness = oldBrightness - 5;
                    if (newBrightness < 0) {
                        newBrightness = 0;
                    }
                    videoView.setBrightness(newBrightness);
                }
            });

            // Right-side gestures change volume by 10 per event within 0..100. For example, 95 +
            // 10 is capped at 100 and 5 − 10 is raised to 0.
            videoView.setRightUp(new IjkVideoView.RightUp() {
                @Override
                public void callback(boolean doubleClick, boolean up) {
                    Log.d(TAG, String.format("RightUp %b %b volume %d", doubleClick, up, videoView.getVolume()));
                    int oldVolume = videoView.getVolume();
                    int newVolume = oldVolume + 10;
                    if (newVolume > 100) {
                        newVolume = 100;
                    }
                    videoView.setVolume(newVolume);
                }
            });

            videoView.setRightDown(new IjkVideoView.RightDown() {
                @Override
                public void callback(boolean doubleClick, boolean up) {
                    Log.d(TAG, String.format("RightDown %b %b volume %d", doubleClick, up, videoView.getVolume()));
                    int oldVolume = videoView.getVolume();
                    int newVolume = oldVolume - 10;
                    if (newVolume < 0) {
                        newVolume = 0;
                    }
                    videoView.setVolume(newVolume);
                }
            });
            // While the finger is down, each event moves the target back by 10 s from the position
            // captured on the first event. On release the target is floored at 0, seeked to, and
            // reset. In trial play a target at or past the limit is first pulled back to
            // buyTimeMs.
            videoView.setSwipeLeft(new IjkVideoView.SwipeLeft() {
                @Override
                public void callback(boolean doubleClick, boolean up) {
                    Log.d(TAG, String.format("SwipeLeft %b %b", doubleClick, up));

                    if (fastForwardPos == 0)
                        fastForwardPos = videoView.getCurrentPosition();

                    if (!isBuyedVideoInCombo && (fastForwardPos >= buyTimeMs))
                        fastForwardPos = buyTimeMs;
                    if (up) {
                        if (fastForwardPos < 0) {
                            fastForwardPos = 0;
                        }
                        videoView.seekTo(fastForwardPos);
                        fastForwardPos = 0;
                    } else {
                        fastForwardPos -= 10000;
                    }
                }
            });

            // Works like the left swipe but adds 10 s per event. Example: a trial with limit
            // 180000 starting at 170000 gives 180000, then a clamp to 180000 plus 10000 = 190000.
            // On release that is clamped again to 180000 and then capped at the duration before
            // the seek.
            videoView.setSwipeRight(new IjkVideoView.SwipeRight() {
                @Override
                public void callback(boolean doubleClick, boolean up) {
                    Log.d(TAG, String.format("SwipeRight %b %b", doubleClick, up));

                    if (fastForwardPos == 0)
                        fastForwardPos = videoView.getCurrentPosition();
                    if (!isBuyedVideoInCombo && (fastForwardPos >= buyTimeMs))
                        fastForwardPos = buyTimeMs;
                    if (up) {
                        if (fastForwardPos > videoView.getDuration()) {
                            fastForwardPos = videoView.getDuration();
                        }
                        videoView.seekTo(fastForwardPos);
                        fastForwardPos = 0;
                    } else {
                        fastForwardPos += 10000;
                    }
                }
            });
            // When buffering ends, the controller's displayed time is resynced to the player
            // position. Returning false leaves the event for other handling.
            videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    switch (what) {
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                            mediaController.setNewtime(videoView.getCurrentPosition());
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            //mediaController
            mediaController = new MediaController(this, false, this, title);
            mediaController.setIjkVideoView(videoView);
            mediaController.setAnchorView(videoView);
            mediaController.setInstantSeeking(false);
            videoView.setMediaController(mediaController);
            // The onPortrait callback switches to landscape, and onLandscape switches to portrait.
            mediaController.setOnBoardChangeListener(new MediaController.OnBoardChangeListener() {
                @Override
                public void onPortrait() {
                    changeToLandscape();
                }

                @Override
                public void onLandscape() {
                    changeToPortrait();
                }
            });
            mediaController.setOnResetViewListener(new MediaController.OnResetViewListener() {
                @Override
                public void onReset() {
                    srtTextView.setVisibility(View.GONE);
                }
            });

            // Lets the controller overwrite startNow, which onPrepared reads to decide whether to
            // hold playback.
            mediaController.setOnUpdateStartNow(new MediaController.OnUpdateStartNow() {
                @Override
                public void onUpdate(boolean startNow) {
                    ClassDetailActivity.this.startNow = startNow;
                }
            });

            // playMode is always portrait here, so this runs changeToPortrait and requests
            // portrait after any landscape switch made above.
            switch (playMode) {
                case landScape:
                    changeToLandscape();
                    break;
                case portrait:
                    changeToPortrait();
                    break;
                default:
                    break;
            }
            // The vid branch loads by id using the Intent's local-only flag and speed. The early
            // return stops setup before the container is bound and the polling loop starts.
            switch (playType) {
                case vid:
                    if (videoView != null) {
                        videoView.setVid(value, isMustFromLocal, hlsSpeedType);
                    } else {
                        return;
                    }
                    break;
                case url:
                    progressBar.setVisibility(View.GONE);
                    videoView.setVideoPath(value);
                    break;
                default:
                    break;
            }

            // Gives the container its video view, after the source has been set above.
            rl.setVideoView(videoView);

            ScreenTool.setHideStatusBarListener(this, 2000);

            HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
            maxLinesPair.put(1, 5);
            maxLinesPair.put(5, 5);
            maxLinesPair.put(4, 5);

            HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
            overlappingEnablePair.put(1, false);
            overlappingEnablePair.put(5, true);
            overlappingEnablePair.put(4, true);

            // Starts right away when startNow is set. Otherwise, for a vid source, the first-start
            // overlay is created once. Its click sets startNow, sends the deferred permission
            // request once if getInfo left one pending, starts playback, and hides the overlay.
            if (startNow) {
                startDanmaku();
                videoView.start();
            } else if (playType == PlayType.vid && playerFirstStartView == null) {
                playerFirstStartView = new PolyvPlayerFirstStartView(this);
                playerFirstStartView.setCallback(new PolyvPlayerFirstStartView.Callback() {
                    @Override
                    public void onClickStart() {
                        ClassDetailActivity.this.startNow = true;
                        if (prepareFlag) {
                            learnclick(prepareChapterId);
                            prepareFlag = false;
                        }
                        startDanmaku();
                        videoView.start();
                        playerFirstStartView.hide();
                    }
                });
            }

            // Starts the polling loop that enforces the trial limit. Each initPolyv call posts
            // another copy of the loop.
            myHandler.post(myRunnable);
        }
    }

    /**
     * Shows each message's "msg" text in a modal dialog that closes only through its OK button.
     * The handler is created with the activity, so it runs on the UI thread, and myRunnable also
     * reschedules itself through it.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AlertDialog.Builder alert = new AlertDialog.Builder(ClassDetailActivity.this);
            alert.setTitle("提示");
            alert.setMessage(msg.getData().getString("msg"));
            alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            alert.setCancelable(false);
            alert.show();
        }
    };

    /**
     * Used as the label of the trial back button and as the MediaController title.
     */
    String title = "课程详情";

    private void startDanmaku() {
    }

    /**
     * ViewPager切换监听方法
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        // 页面滚动响应函数
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        // 页面选择响应函数
        @Override
        public void onPageSelected(int position) {
            // Resizes the pager to fit the selected page. The scroll callbacks only defer to the
            // default behaviour.
            viewPager.resetHeight(position);
        }

        // 滚动状态改变响应函数
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    /**
     * Pauses the player. Setting destoryFlag stops myRunnable from rescheduling on its next tick.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
        destoryFlag = 1;
    }

    /**
     * Clears destoryFlag. If onStop saw the video playing and it is now paused, any advert overlay
     * is hidden and playback resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        destoryFlag = 0;

        if (videoView != null && videoView.isPausState() && isPlay) {

            if (adView != null) {
                adView.hide();
            }
            videoView.start();

        }
    }

    /**
     * Requests landscape and gives the container the full normal screen size with no BELOW rule,
     * so it covers the header.
     */
    public void changeToLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        final int[] wh = ScreenTool.getNormalWH(this);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(wh[0], wh[1]);
        rl.setLayoutParams(p);
    }

    /**
     * Requests portrait and restores the w × adjusted_h box below the header, using the sizes that
     * initPolyv computed.
     */
    public void changeToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(w, adjusted_h);
        p.addRule(RelativeLayout.BELOW, R.id.include);
        rl.setLayoutParams(p);
    }

    /**
     * Reads the current configuration, so it reflects the actual orientation rather than the last
     * requested one.
     */
    private boolean isScreenPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ScreenTool.reSetStatusBar(this);
    }

    /**
     * After a rotation, the video layout is reapplied, the controls are hidden and the status bar
     * is reset. Whichever overlays are showing are hidden and refreshed for the new size. The
     * question and audition views are handled as either/or.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        videoView.setVideoLayout(1);
        mediaController.hide();
        ScreenTool.reSetStatusBar(this);

        if (questionView != null && questionView.isShowing()) {
            questionView.hide();
            questionView.refresh();
        } else if (auditionView != null && auditionView.isShowing()) {
            auditionView.hide();
            auditionView.refresh();
        }

        if (playerFirstStartView != null && playerFirstStartView.isShowing()) {
            playerFirstStartView.hide();
            playerFirstStartView.refresh();
        }

        if (adView != null && adView.isShowing()) {
            adView.hide();
            adView.refresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The media controller sees the key event first. A key it consumes never reaches the
        // default handling.
        if (mediaController != null) {
            boolean value = mediaController.dispatchKeyEvent(event);
            if (value) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes the activity, hides every overlay that exists, and releases the player. onDestroy
     * repeats the same steps, all null-checked.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.getAppManager().finishActivity(ClassDetailActivity.class);

        if (questionView != null) {
            questionView.hide();
        }
        if (auditionView != null) {
            auditionView.hide();
        }
        if (playerFirstStartView != null) {
            playerFirstStartView.hide();
        }
        if (adView != null) {
            adView.hide();
        }

        if (videoView != null) {
            videoView.destroy();
        }
    }

    /**
     * Records whether the video was playing and pauses it, so onResume knows whether to restart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null && videoView.isPlayState()) {
            isPlay = true;
            videoView.pause();
        } else {
            isPlay = false;
        }
    }

    /**
     * 0 while the activity is resumed and 1 after onPause or onDestroy. myRunnable reschedules
     * only while it is 0.
     */
    private int destoryFlag = 0;

    /**
     * Used only to post the first run of the polling loop. Later runs are posted through handler,
     * which also runs on the UI thread.
     */
    private Handler myHandler = new Handler();

    // 循环检查屏幕方向和试看时间
    private Runnable myRunnable = new Runnable() {
        // Each tick sets the back button visibility by orientation and applies the trial limit.
        @Override
        public void run() {
            if (destoryFlag == 0) {
                // Reschedules every 80 ms, about 12 ticks per second, for as long as destoryFlag
                // stays 0.
                handler.postDelayed(this, 80);
            }
            if (isScreenPortrait()) {
                if (btnbackYulan != null) {
                    btnbackYulan.setVisibility(View.GONE);
                }
                if (mediaController != null) {
                    mediaController.showBtnback(false);
                }
            } else {
                if (btnbackYulan != null) {
                    btnbackYulan.setVisibility(View.VISIBLE);
                }
                if (mediaController != null) {
                    mediaController.showBtnback(true);
                }
            }
            // Does nothing until the player reports a Video. Full access keeps the overlay hidden.
            // In trial play, once the position reaches buyTimeMs, playback stops, controls are
            // disabled, the position is set back to the limit and the overlay appears. For
            // example, limit 180000 and position 180040 seeks to 180000.
            if (videoView != null) {
                Video vdo = videoView.getVideo();
                if (vdo != null) {
                    vdo.getDuration();
                    if (isLogin && isBuyedCombo && isBuyedVideoInCombo) {
                        mediaController.operateLayoutClickable(true);
                        yulan.setVisibility(View.GONE);
                    } else if (videoView.getCurrentPosition() >= buyTimeMs) {
                        // 试看时间到，停止播放
                        rl.setClickable(false);
                        videoView.setClickable(false);
                        videoView.pause();
                        mediaController.operateLayoutClickable(false);
                        mediaController.stopPlayer();
                        videoView.seekTo(buyTimeMs);
                        yulan.setVisibility(View.VISIBLE);
                    } else {
                        mediaController.operateLayoutClickable(true);
                        yulan.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Stops the polling loop from rescheduling, hides overlays and releases the player. These are
     * the same steps as onBackPressed, and all are null-checked, so running both is harmless.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destoryFlag = 1;
        if (questionView != null) {
            questionView.hide();
        }
        if (auditionView != null) {
            auditionView.hide();
        }
        if (playerFirstStartView != null) {
            playerFirstStartView.hide();
        }
        if (adView != null) {
            adView.hide();
        }

        if (videoView != null) {
            videoView.destroy();
        }
    }

    /**
     * Wraps the text under the key "msg" and queues it to handler, so the dialog is built on the
     * UI thread whichever thread reports the error.
     */
    private void sendMessage(String msgString) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("msg", msgString);
        msg.setData(b);
        handler.sendMessage(msg);
    }

    // 1.云视频接口 根据课程id获取视频id及云视频id
    private void getVideoUrl() {
        // Second step of the chain. The request body holds token and courseId. On code "0" with a
        // non-empty data array, only the first entry is used. Its videoUrl and id (as chapter id)
        // go to getInfo. An empty array stops the chain without a message. Code "1" is silent, and
        // other codes show the server message. JSON errors are only printed.
        try {
            json = new JSONObject();
            json.put("token", token);
            json.put("courseId", classId);
            HttpClient.post(context, false, "http://app.coursehub.example/api/course/videoList", json.toString(), new HttpResponseHandler() {

                @Override
                public void onFailure(Request request, IOException e) {
                    UIHelper.ToastMessage(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.e("content", content);
                    JSONObject object = null;

                    try {
                        object = new JSONObject(content);
                        String code = object.get("code").toString();
                        String message = object.get("message").toString();
                        if ("0".equals(code)) {

                            JSONArray array = object.getJSONArray("data");

                            if (array != null && array.length() > 0) {

                                JSONObject obj = (JSONObject) array.get(0);
                                reVideoUrlRe = obj.getString("videoUrl");

                                String chapterId = obj.getString("id");

                                getInfo(chapterId, reVideoUrlRe);

                            }


                        } else if ("1".equals(code)) {

                        } else {
                            UIHelper.ToastMessage(context, message);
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


    private String prepareChapterId = "";
    private boolean prepareFlag = false;

    // 1.云视频接口 根据课程id获取课程详情
    private void getInfo(final String chapterId, final String reVideoUrlRe) {
        // Third step. When the course's buyFlag is "1" and no payment just returned, play starts
        // with full access at once. The permission request is deferred to the first-start click
        // through prepareChapterId and prepareFlag. Every other answer goes to learn for a
        // permission decision.
        try {
            json = new JSONObject();
            json.put("token", token);
            json.put("courseId", classId);
            HttpClient.post(context, false, "http://app.coursehub.example/api/course/getCourse", json.toString(), new HttpResponseHandler() {

                @Override
                public void onFailure(Request request, IOException e) {
                    UIHelper.ToastMessage(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);

                }

                @Override
                public void onSuccess(String content) {
                    Log.e("content", content);
                    JSONObject object = null;

                    try {
                        object = new JSONObject(content);
                        String code = object.get("code").toString();
                        String message = object.get("message").toString();
                        if ("0".equals(code)) {

                            JSONObject d = object.getJSONObject("data");
                            String bf = d.getString("buyFlag");
                            if (bf.equals("1") && payed_success.equals("")) {


                                prepareChapterId = chapterId;
                                prepareFlag = true;
                                initPolyv(reVideoUrlRe, 1, 0);

                            } else {
                                learn(chapterId, reVideoUrlRe);
                            }

                        } else if ("1".equals(code)) {

                        } else {
                            UIHelper.ToastMessage(context, message);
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

    // 获取最近一次测试信息
    private void reqHomeInfo() {
        // First step. Code "0" stores the test number, takes paperId from the first subject entry
        // matching subjectId, and then calls getVideoUrl. The chain continues only on code "0".
        // Code "1" ends silently, and other codes show the server message.
        try {
            json = new JSONObject();
            json.put("token", token);
            HttpClient.post(context, false, "http://app.coursehub.example/api/Homepage/getLastTestInfo", json.toString(), new HttpResponseHandler() {

                @Override
                public void onFailure(Request request, IOException e) {
                    UIHelper.ToastMessage(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject object = new JSONObject(content);
                        String code = object.get("code").toString();
                        String message = object.get("message").toString();
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) object.get("data");
                            lastNumber = data.get("number").toString();
                            JSONArray array = data.getJSONArray("subjectInfoList");
                            if (null != array && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = (JSONObject) array.get(i);
                                    String sub = obj.getString("subjectId");
                                    if (subjectId.equals(sub)) {
                                        paperId = obj.getString("paperId");
                                        break;
                                    }
                                }
                            }
                            // 2.获取视频URL
                            getVideoUrl();
                        } else if ("1".equals(code)) {

                        } else {
                            UIHelper.ToastMessage(context, message);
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

    // 3.是否学习该视频
    private void learn(final String chapterId, final String videoId) {
        // Final step. videoId is the videoUrl from the video list. Code "0" plays with full
        // access. Code "3" reads data.freeTime in minutes; for example, "5" shows a 5-minute toast
        // and calls initPolyv(videoId, 0, 5), giving a 300000 ms limit. A value of 0 or less only
        // shows the server message.
        try {
            json = new JSONObject();
            json.put("token", token);
            json.put("chapterId", chapterId);
            json.put("knowledgePointName", knowledgePointName);
            json.put("number", lastNumber);
            json.put("paperId", paperId);
            HttpClient.post(context, false, "http://app.coursehub.example/api/course/videoPermission", json.toString(), new HttpResponseHandler() {

                @Override
                public void onFailure(Request request, IOException e) {
                    UIHelper.ToastMessage(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.e("content", content);
                    try {
                        String code = new JSONObject(content).get("code").toString();
                        String message = new JSONObject(content).get("message").toString();
                        if ("0".equals(code)) {
                            // 正式播放
                            initPolyv(videoId, 1, 0);

                        } else if ("3".equals(code)) {
                            // 试看播放

                            // 获取可以试看的时间
                            JSONObject d2 = new JSONObject(content);
                            JSONObject d = (JSONObject) d2.get("data");
                            String freeTime = d.getString("freeTime");

                            // A non-numeric freeTime throws NumberFormatException, which the
                            // JSONException handler below does not catch.
                            int wTime = Integer.parseInt(freeTime);

                            if (wTime > 0) {
                                UIHelper.ToastMessage(context, "您可以试看" + wTime + "分钟");
                                initPolyv(videoId, 0, wTime);
                            } else {
                                UIHelper.ToastMessage(context, message);
                            }

                        } else if ("1".equals(code)) {

                        } else {
                            UIHelper.ToastMessage(context, message);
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


    // 3.1 主动点击获取视频权限
    private void learnclick(final String chapterId) {
        // Sends the same permission request body as learn. The anonymous response handler
        // overrides no callbacks, so the reply is left to HttpResponseHandler's own methods.
        try {
            json = new JSONObject();
            json.put("token", token);
            json.put("chapterId", chapterId);
            json.put("knowledgePointName", knowledgePointName);
            json.put("number", lastNumber);
            json.put("paperId", paperId);
            HttpClient.post(context, false, "http://app.coursehub.example/api/course/videoPermission", json.toString(), new HttpResponseHandler() {


            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound by ButterKnife to the share button. Sharing goes through the storage-permission check
     * first.
     */
    @OnClick(R.id.fl_mine_message1)
    public void showSharePop() {//显示分享页面
        insertDummySdCardWrapper();
    }

    /**
     * dir is a relative path with separators on both ends, appended to the storage root. dataFile
     * is set by saveToSD and read by the share items, so saveToSD must run before any item is
     * picked.
     */
    QQManager qqManager;
    WXManager wxManager;
    private String dir = File.separator + "eduapp" + File.separator + "img" + File.separator;
    private String myShareImageName = "myshareImage.png";
    File dataFile;

    /**
     * Captures the window's decor view from its drawing cache. When the cache is at least as tall
     * as the display, the status bar is cropped off. For example, display 1920 and status bar 72
     * give a bitmap from y 72 with height 1848. Otherwise the whole cache height is kept from the
     * top.
     */
    public Bitmap myShot(Activity context) {
        View view = context.getWindow().getDecorView();
        view.buildDrawingCache();
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int statusBarHeights = rect.top;
        Display display = context.getWindowManager().getDefaultDisplay();
        int widths = display.getWidth();
        int heights = display.getHeight();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();

        int h = 0;
        int top = 0;
        if (bitmap.getHeight() < heights) {
            h = bitmap.getHeight();
            top = 0;
        } else {
            h = heights - statusBarHeights;
            top = statusBarHeights;
        }
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, top, widths, h);
        view.destroyDrawingCache();
        return bmp;
    }

    /**
     * Uses external storage when it is mounted and the data directory otherwise. It creates the
     * folder if needed and replaces any existing file. The bitmap is written as PNG, which is
     * lossless, so the quality value has no effect. IO failures are only printed.
     */
    private void saveToSD(Bitmap bmp, String dirName, String filename) {
        Log.e("ClassDetailActivity", bmp == null ? "null" : "bitmap");
        if (isHaveSDCard()) {
            dataFile = Environment.getExternalStorageDirectory();
        } else {
            dataFile = Environment.getDataDirectory();
        }
        File dir = new File(dataFile + File.separator + dirName);
        if (!dir.exists())
            dir.mkdirs();

        Log.e("ClassDetailActivity", dir.getPath());
        File file = new File(dir.getPath() + File.separator + filename);
        Log.e("ClassDetailActivity", file.getPath());
        if (file.exists())
            file.delete();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            if (fos != null) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否有SD卡
     */
    public boolean isHaveSDCard() {
        // True only when the state is exactly mounted. A read-only mount counts as false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Runs the steps in order: screenshot, save, then a four-item dialog. Item 0 shares to QQ, 1
     * to WeChat scene 0, 2 to QZone (share ext 1), and 3 to WeChat scene 1. Every item reads the
     * saved file path, re-enables the share button, and dismisses the dialog.
     */
    private void showShareView() {
        //截图并保存
        Bitmap bitmap = myShot(this);

        saveToSD(bitmap, dir, myShareImageName);

        pop = new ItemListDialog(ClassDetailActivity.this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                switch (position) {
                    case 0:

                    {
                        Log.e("ClassDetailActivity", dataFile.getPath() + dir + myShareImageName);
                        QQShareContent contentQQ = new QQShareContent();
                        contentQQ.setShareType(5)
                                .setTitle("学习助手")
                                .setTarget_url("http://www.studyfirm.example")
                                .setImage_path(dataFile.getPath() + dir + myShareImageName)
                                .setSummary("我的目标院校!");
                        qqManager.share(contentQQ);
                        fl_mine_message.setEnabled(true);
                        break;
                    }
                    case 1: {
                        WXShareContent contentWX = new WXShareContent();
                        contentWX.setScene(0)
                                .setType(WXShareContent.share_type.Image)
                                .setImage_url(dataFile.getPath() + dir + myShareImageName);
                        wxManager.share(contentWX);
                        fl_mine_message.setEnabled(true);
                        break;
                    }
                    case 2: {
                        QQShareContent contentQZone = new QQShareContent();
                        contentQZone.setShareType(5)
                                .setShareExt(1)
                                .setAppname("学习助手")
                                .setImage_path(dataFile.getPath() + dir + myShareImageName);
                        qqManager.share(contentQZone);
                        fl_mine_message.setEnabled(true);
                        break;
                    }
                    case 3: {
                        WXShareContent contentWX = new WXShareContent();
                        contentWX.setScene(1)
                                .setType(WXShareContent.share_type.Image)
                                .setImage_url(dataFile.getPath() + dir + myShareImageName);
                        wxManager.share(contentWX);
                        fl_mine_message.setEnabled(true);
                        break;
                    }
                }
                pop.dismiss();
            }
        });

        pop.show(viewPager, fl_mine_message);
    }

    /**
     * The request code that onRequestPermissionsResult matches to resume sharing.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * Without write-storage permission, it asks for it and lets onRequestPermissionsResult
     * continue. Otherwise it shares right away.
     */
    private void insertDummySdCardWrapper() {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            showShareView();
        }

    }

    /**
     * Only the first grant result is checked. A grant resumes sharing and a refusal shows a toast.
     * Other request codes go to the default handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showShareView();
                } else {
                    Toast.makeText(this, "权限被拒", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
