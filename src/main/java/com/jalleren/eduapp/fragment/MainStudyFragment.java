/*
 * Builds the study home screen: the latest test result header, a scrolling week calendar with the
 * day's study-plan aims, a mistake-book row, popular plans with a banner, and recommended courses.
 * onActivityCreated binds views, sets up dialogs and loads courses and province data once.
 * onResume reloads the test header, popular plans, mistake book, calendar and aims each time the
 * screen returns. The login state in SessionConfig chooses between placeholder views and server
 * data, and most click handlers send a logged-out user to login and finish the hosting activity.
 * selectedDate, dayStats and autoScrollToSelected are shared between the calendar strip and the
 * aim list, and one loadingDialog is shared by every loader.
 */
package com.jalleren.eduapp.fragment;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.AllCourseActivity;
import com.jalleren.eduapp.activity.AllEmploymentProductActivity;
import com.jalleren.eduapp.activity.ArticleDetailActivity;
import com.jalleren.eduapp.activity.BannerWebActivity;
import com.jalleren.eduapp.activity.BindExamDataByExamNumberActivity;
import com.jalleren.eduapp.activity.CaptureScanActivity;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.CustomizedStudyPlanProductActivity;
import com.jalleren.eduapp.activity.CustomizedStudyPlanScanActivity;
import com.jalleren.eduapp.activity.HotStudyplanListActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.MeasurePointProductActivity;
import com.jalleren.eduapp.activity.MistakeListNewActivity;
import com.jalleren.eduapp.activity.MyMeasurePointActivity;
import com.jalleren.eduapp.activity.MySeniorAnswerListActivity;
import com.jalleren.eduapp.activity.ProductDetailActivity;
import com.jalleren.eduapp.activity.ReportActivity;
import com.jalleren.eduapp.activity.ScoreRankActivity;
import com.jalleren.eduapp.activity.SelectArticleListActivity;
import com.jalleren.eduapp.activity.StudyPlanDetailActivity;
import com.jalleren.eduapp.activity.StudyPlanProductActivity;
import com.jalleren.eduapp.activity.StudyPlanStatActivity;
import com.jalleren.eduapp.activity.TestPaperOverviewActivity;
import com.jalleren.eduapp.activity.TopicDetailActivity;
import com.jalleren.eduapp.activity.TopicListActivity;
import com.jalleren.eduapp.adapter.newAdapter.RecommendCourseAdapter;
import com.jalleren.eduapp.db.dao.UltimateTestAnswerDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.manager.ExamInfoManager;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.model.events.BaseEvent;
import com.jalleren.eduapp.model.events.ProgressEvent;
import com.jalleren.eduapp.model.events.ToStudyAndShowDialogEvent;
import com.jalleren.eduapp.model.response.ChoicenessBannerResponse;
import com.jalleren.eduapp.model.response.LastTestResponse;
import com.jalleren.eduapp.model.response.MemberInfoResponse;
import com.jalleren.eduapp.model.response.MistakeSubjectListResponse;
import com.jalleren.eduapp.model.response.ProvinceResponse;
import com.jalleren.eduapp.model.response.RecommendCourseResponse;
import com.jalleren.eduapp.model.response.StudyplanDayStatResponse;
import com.jalleren.eduapp.model.response.StudyplanTemplatePopularResponse;
import com.jalleren.eduapp.model.response.TestInfoResponse;
import com.jalleren.eduapp.model.response.TodayAimsResponse;
import com.jalleren.eduapp.model.response.UltimateStatusResponse;
import com.jalleren.eduapp.model.response.vo.BannerData;
import com.jalleren.eduapp.model.response.vo.DayStats;
import com.jalleren.eduapp.model.response.vo.Province;
import com.jalleren.eduapp.model.response.vo.RecommendCourseData;
import com.jalleren.eduapp.model.response.vo.StudyplanTemplate;
import com.jalleren.eduapp.model.response.vo.SubjectMistakes;
import com.jalleren.eduapp.model.response.vo.SubjectPoint;
import com.jalleren.eduapp.model.response.vo.TodayAims;
import com.jalleren.eduapp.utils.AppUtils;
import com.jalleren.eduapp.utils.DateUtils2;
import com.jalleren.eduapp.utils.DialogUtils;
import com.jalleren.eduapp.utils.DisplayUtils;
import com.jalleren.eduapp.utils.PrefsStore;
import com.jalleren.eduapp.view.CenterShowHorizontalScrollView;
import com.jalleren.eduapp.view.InternalGridView;
import com.jalleren.eduapp.view.XCRoundRectImageView;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.view.ui.guideview.Guide;
import com.jalleren.eduapp.view.ui.guideview.GuideBuilder;
import com.jalleren.eduapp.view.ui.guideview.OnGuideClickListener;
import com.jalleren.eduapp.view.ui.guideview.component.GuideLeftComponent;
import com.jalleren.eduapp.view.ui.guideview.component.GuideRightComponent;
import com.jalleren.eduapp.view.ui.guideview.component.GuideStudyPlanComponent;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the calendar strip's scroll listener in refreshCalendar, so onScrolled runs while
 * the strip scrolls.
 */
public class MainStudyFragment extends Fragment implements CenterShowHorizontalScrollView.OnScrollListener {

    private static final String TAG = MainStudyFragment.class.getSimpleName();

    /**
     * The bound view fields are package-private because the view binder assigns them directly;
     * they are usable only after ButterKnife.bind in onCreateView.
     */
    @Bind(R.id.scroll_layout)
    ScrollView scrollLayout;

    @Bind(R.id.studyplan_ll)
    LinearLayout studyPlanLl;

    @Bind(R.id.test_title)
    TextView testTitle;
    @Bind(R.id.test_score)
    TextView testScore;
    @Bind(R.id.waiting_score)
    TextView waitingScore;
    /**
     * A field and the bindNumber click handler share this name; the handler checks this label's
     * visibility before doing anything.
     */
    @Bind(R.id.bind_number)
    TextView bindNumber;
    @Bind(R.id.default_layout)
    LinearLayout defaultLayout;
    @Bind(R.id.default_left)
    View defaultLeft;
    @Bind(R.id.default_right)
    TextView defaultRight;

    @Bind(R.id.ultimate_index_layout)
    LinearLayout ultimateIndexLayout;
    @Bind(R.id.ultimate_index_left)
    TextView ultimateIndexLeft;
    @Bind(R.id.ultimate_index_right)
    TextView ultimateIndexRight;
    @Bind(R.id.ultimate_right)
    TextView ultimateRight;
    /**
     * These overlays are made visible in every placeholder state and are hidden only when the last
     * test result arrives with data.
     */
    @Bind(R.id.check_report_unable)
    View checkReportUnable;
    @Bind(R.id.check_rank_unable)
    View checkRankUnable;
    @Bind(R.id.check_test_review_unable)
    View checkTestUnable;
    @Bind(R.id.mistake_book_container)
    RelativeLayout mistakeLayout;
    @Bind(R.id.mistake_book_views)
    LinearLayout mistakeBookViews;
    @Bind(R.id.main_study_courses)
    InternalGridView courseGridView;
    @Bind(R.id.studyplan_create_now)
    TextView createStudyPlanView;
    /**
     * Horizontal strip of day cells rebuilt by refreshCalendar; its inner linear layout holds one
     * child per DayStats entry.
     */
    @Bind(R.id.date_calendar)
    CenterShowHorizontalScrollView calendarView;
    @Bind(R.id.today_aim_calendar)
    LinearLayout todayAimCalendar;
    @Bind(R.id.to_today_left)
    ImageButton toTodayLeftView;
    @Bind(R.id.to_today_right)
    ImageButton toTodayRightView;
    @Bind(R.id.popular_studyplan_list)
    LinearLayout popularStudyplanList;
    @Bind(R.id.popular_studyplan_layout)
    LinearLayout popularStudyplanView;



    /**
     * Parallel to SUBJECT_ICONS. showDefaultMistakeBook reads both with the same index, so the two
     * arrays must keep the same length and order, nine entries each.
     */
    private static final String[] SUBJECT_NAMES = new String[]{"语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理"};
    private static final int[] SUBJECT_ICONS = new int[]{R.drawable.icon_chinese, R.drawable.icon_math, R.drawable.icon_english,
            R.drawable.icon_physics, R.drawable.icon_chem, R.drawable.icon_biology, R.drawable.icon_polity,
            R.drawable.icon_history, R.drawable.icon_geography};
    /**
     * The single loading dialog shared by all loaders. showLoading replaces it and dismissLoading
     * clears it, so with several requests in flight the first to finish closes it for the rest.
     */
    private Dialog loadingDialog;
    private DialogUtils bindExamDialog;
    private DialogUtils createPlanDialog;
    private DialogUtils identifyDialog;
    private List<Province> provinceList;
    private boolean needUpdate;
    private String progressFlag;
    /**
     * Exam number from the last test info. It is set before the mistake-subject request and passed
     * on when a subject tile is clicked.
     */
    private String examNumber;
    /**
     * Analytics parameter maps are reused across clicks; each click overwrites its one key before
     * the event is sent.
     */
    HashMap<String, String> mistakeStatMap = new HashMap<>();
    HashMap<String, String> courseStatMap = new HashMap<>();
    private List<SubjectPoint> subjectPoints = new ArrayList<>();
    RecommendCourseAdapter courseAdapter;
    /**
     * When true, refreshCalendar scrolls the strip to the selected day after the next layout pass.
     * A day tap turns it off so choosing a day does not move the strip, and the today buttons turn
     * it back on.
     */
    private boolean autoScrollToSelected = true;
    /**
     * Starts as today formatted by DateUtils2.formatDate and is compared with DayStats.day
     * strings, so both must use the same format or no cell is highlighted.
     */
    private String selectedDate = DateUtils2.formatDate(new Date());
    /**
     * Holds the cell whose day equals today's date, which can differ from selectedDate;
     * refreshCalendar sets it and onScrolled reads it.
     */
    private View selectedDayView;
    /**
     * Days shown in the calendar strip, replaced on each successful loadDayStats. It is null
     * before the first response, which leaves the strip empty.
     */
    private List<DayStats> dayStats;
    private int selectedDayIndex;
    HashMap<String, String> todayAimStatMap = new HashMap<>();
    /**
     * These are reused on every scroll callback so onScrolled allocates nothing; offsetPoint
     * receives the today cell's top-left position in root coordinates.
     */
    private Rect visibleRect = new Rect();
    private Rect globalRect = new Rect();
    private Point offsetPoint = new Point();
    HashMap<String, String> popularStatMap = new HashMap<>();

    /**
     * The guide step currently showing. Each step replaces it, and each step's click listener
     * dismisses whichever step this points to before building the next.
     */
    private Guide guideController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the container only for layout params and not attached, as a Fragment's
        // view must be.
        View view = inflater.inflate(R.layout.fragment_main_study, container, false);
        ButterKnife.bind(this, view);
        // onCreateView can run again for the same fragment instance while registration lasts until
        // onDestroy, and EventBus throws if an object registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after the view exists, and initDialogs creates the dialog helpers before any
        // handler can need them. refreshTestState runs again in onResume, so a logged-in user's
        // first display requests the test data twice.
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "context recall");
        initDialogs();
        refreshTestState();
        initCourseGrid();
        // Province list and member info are loaded once here, not on resume.
        loadProvinces();
    }


    /**
     * Picks an explanatory title by which button was tapped, and a logged-out user sees it in a
     * dialog offering dismiss or login. A logged-in user on the left button gets the bind dialog
     * only if not yet verified; verified users get nothing. The right button opens the measure
     * product page.
     */
    @OnClick({R.id.default_left, R.id.default_right})
    public void confirmIdentify(View view) {
        // Stays empty if the handler is invoked for any id other than the two bound ones.
        String identifyTitle = "";
        switch (view.getId()) {
            case R.id.default_left:
                identifyTitle = "适用于参加学校考试的学生查询成绩";
                break;
            case R.id.default_right:
                identifyTitle = "适用于未参加过线下远航模考的学生，快速在线检测学科掌握水平，每科30道题左右预计用时45分钟";
                break;
        }
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            identifyDialog.showHomeNoLogin(identifyTitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    identifyDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    identifyDialog.dismiss();
                    LoginAndRegisterActivity.start(getActivity());
                    // The hosting activity is finished after login starts, so it is removed from
                    // the back stack. The same pattern repeats in every login gate below.
                    getActivity().finish();
                }
            });
            identifyDialog.show();
        } else {
            switch (view.getId()) {
                case R.id.default_left:
                    if (!UserSession.getInstance().isVerified()) {
                        showBindDialog();
                    }
                    break;
                case R.id.default_right:
                    MeasurePointProductActivity.start(getActivity());
                    break;
            }
        }
    }


    /**
     * Acts only while the bind_number label is visible; in any other state each of the five bound
     * views does nothing on tap. When it does act, logged-out users go to login and unverified
     * logged-in users get the bind dialog.
     */
    @OnClick({R.id.bind_number, R.id.check_report_unable, R.id.check_rank_unable, R.id.check_test_review_unable, R.id.check_all_container})
    public void bindNumber() {

        if (bindNumber.getVisibility() == View.VISIBLE) {
            if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                LoginAndRegisterActivity.start(getActivity());
                getActivity().finish();
            } else {
                if (!UserSession.getInstance().isVerified()) {
                    showBindDialog();
                }
            }

        }
    }

    @OnClick(R.id.check_report)
    public void onReportClick() {
        // The analytics event is sent before the login check, so it is counted even when the user
        // is redirected to login.
        MobclickAgent.onEvent(getActivity(),"Study_Report");
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            ReportActivity.Start(getContext());
        }
    }

    @OnClick(R.id.check_rank)
    public void onRankClick() {
        MobclickAgent.onEvent(getActivity(),"Study_Ranking");
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            ScoreRankActivity.start(getContext());
        }

    }

    @OnClick(R.id.check_test_review)
    public void onTestReview() {
        MobclickAgent.onEvent(getActivity(),"Study_PaperReview");
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            TestPaperOverviewActivity.start(getActivity());
        }

    }

    @OnClick(R.id.all_course)
    public void onAllCourse() {
        MobclickAgent.onEvent(getActivity(),"Study_AllKeCheng");
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            AllCourseActivity.launch(getActivity(), null);
        }

    }




    /**
     * Starts a QR scan through ZXing's IntentIntegrator using CaptureScanActivity, with no login
     * check. Because the integrator is built from the activity, the scan result is delivered to
     * the hosting activity's onActivityResult, not to this fragment.
     */
    @OnClick(R.id.main_scan_btn)
    public void scan() {
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.setOrientationLocked(false);
        integrator.setCaptureActivity(CaptureScanActivity.class);
        integrator.setPrompt("请将二维码置于取景框内扫描");
        integrator.setBeepEnabled(true);
        integrator.initiateScan();
    }

    @OnClick(R.id.main_to_camera)
    public void toCamera() {
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            CustomizedStudyPlanScanActivity.launch(getContext());
        }


    }

    /**
     * Opens the user's own measure results; the two right-side buttons open the purchase page
     * instead.
     */
    @OnClick(R.id.ultimate_index_left)
    public void toUltimate() {
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MyMeasurePointActivity.start(getActivity());
        }

    }

    @OnClick({R.id.ultimate_right, R.id.ultimate_index_right})
    public void buyUltimate() {
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MeasurePointProductActivity.start(getActivity());
        }
    }


    /**
     * Called on the main thread whenever a ToStudyAndShowDialogEvent is posted. Unlike the
     * create-plan buttons, it shows the dialog without checking login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(ToStudyAndShowDialogEvent event) {
        showCreatePlanDialog();
    }

    /**
     * Resets the scroll position and creates the three dialog helpers. The guide tour is only
     * offered to logged-out users.
     */
    private void initDialogs() {
        scrollLayout.scrollTo(0, 0);
        bindExamDialog = new DialogUtils(getActivity());
        createPlanDialog = new DialogUtils(getActivity());
        identifyDialog = new DialogUtils(getActivity());

        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            showGuideIfFirst();
        }
    }

    /**
     * The tour is skipped when the stored study preference equals the current app version, which
     * the last tour step writes. It is also skipped when the skip preference holds the guide_view
     * marker. Otherwise the first step is posted through defaultLeft and runs on the UI thread
     * 2000 ms later.
     */
    private void showGuideIfFirst() {
        if (AppUtils.getAppVersion(getContext()).equals(PrefsStore.getStoreString(getContext(), "study"))) {
            return;
        }
        if ("guide_view".equals(PrefsStore.getStoreString(getContext(), "skip_study"))) {
            return;
        }
        defaultLeft.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLeftGuide();
            }
        }, 2000);

    }

    /**
     * First of three chained steps, highlighting defaultLeft, then defaultRight, then the
     * study-plan row. Tapping each step dismisses it and builds the next.
     */
    private void showLeftGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder
                .setTargetView(defaultLeft)
                .setAlpha(150)
                .setOverlayTarget(false)
                .setHighTargetPadding(0);
        GuideLeftComponent component = new GuideLeftComponent();
        builder.addComponent(component);
        guideController = builder.createGuide();
        guideController.setTag("_study");
        component.setOnGuideClickListener(new OnGuideClickListener() {
            @Override
            public void onGuideClick(int position, View recentView) {
                // guideController is reassigned by showRightGuide right after this, so the dismiss
                // must come first to close the step that was tapped.
                guideController.dismiss();
                showRightGuide();
            }
        });
        guideController.show(getActivity());
    }

    private void showRightGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder
                .setTargetView(defaultRight)
                .setAlpha(150)
                .setOverlayTarget(false)
                .setHighTargetPadding(0);
        GuideRightComponent component = new GuideRightComponent();
        builder.addComponent(component);
        guideController = builder.createGuide();
        guideController.setTag("_study");
        component.setOnGuideClickListener(new OnGuideClickListener() {
            @Override
            public void onGuideClick(int position, View recentView) {
                guideController.dismiss();
                showStudyPlanGuide();
            }
        });
        guideController.show(getActivity());
    }

    private void showStudyPlanGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder
                .setTargetView(studyPlanLl)
                .setAlpha(150)
                .setOverlayTarget(false)
                .setHighTargetPadding(0);
        GuideStudyPlanComponent component = new GuideStudyPlanComponent();
        builder.addComponent(component);
        guideController = builder.createGuide();
        guideController.setTag("_study");
        component.setOnGuideClickListener(new OnGuideClickListener() {
            @Override
            public void onGuideClick(int position, View recentView) {
                guideController.dismiss();
                // Only finishing the last step stores the app version. A tour left part-way
                // reappears the next time initDialogs runs for a logged-out user, and a new app
                // version brings the tour back.
                PrefsStore.putStoreString(getContext(), "study", AppUtils.getAppVersion(getContext()));
            }
        });
        guideController.show(getActivity());
    }


    /**
     * Both buttons dismiss the dialog and clear the show-bind-number flag; only the second also
     * opens binding by exam number, so either choice marks the prompt as handled.
     */
    private void showBindDialog() {
        bindExamDialog.showBindNumber(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 bindExamDialog.dismiss();
                                 SessionConfig.getInstance(getContext()).setShowBingNum(false);
                             }
                         },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindExamDialog.dismiss();
                        BindExamDataByExamNumberActivity.start(getActivity());
                        SessionConfig.getInstance(getContext()).setShowBingNum(false);
                    }
                });
        bindExamDialog.show();
    }

    @Override
    public void onResume() {
        // Reloads every server-backed section each time the fragment resumes. Three loaders call
        // showLoading, each replacing the previous dialog, while loadMistakeBook shows none. The
        // aims reload uses selectedDate, so a day picked earlier stays selected across resumes.
        super.onResume();
        refreshTestState();
        loadPopularStudyplans();
        loadMistakeBook();
        loadDayStats();
        loadTodayAims(selectedDate);

    }

    /**
     * Logged out: shows the placeholder header, the three disabled overlays and the default
     * mistake tiles without any request. Logged in: hands over to loadHomeData, whose callbacks
     * set the same views.
     */
    private void refreshTestState() {
        //显示离线模式界面
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            testTitle.setVisibility(View.INVISIBLE);
            testScore.setVisibility(View.INVISIBLE);
            waitingScore.setVisibility(View.GONE);
            bindNumber.setVisibility(View.GONE);
            ultimateIndexLayout.setVisibility(View.GONE);
            ultimateRight.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
            checkReportUnable.setVisibility(View.VISIBLE);
            checkRankUnable.setVisibility(View.VISIBLE);
            checkTestUnable.setVisibility(View.VISIBLE);
            showDefaultMistakeBook();
        } else {
            loadHomeData();
        }
    }

    /**
     * Sends two independent requests whose callbacks both change ultimateRight and the disabled
     * overlays. Their completion order is not fixed, so the final state of those views depends on
     * which response arrives last.
     */
    public void loadHomeData() {
        //获取最后一场考试
        EduApiManager.getInstance().fetchLastTestResult(getContext(), new ResponseListener<LastTestResponse>() {
            @Override
            public void onSuccess(LastTestResponse response) {
                if (response.data != null) {
                    // The result is stored in the ExamInfoManager singleton. The header then shows
                    // paper name and score, and every placeholder is hidden.
                    ExamInfoManager.getInstance(getContext()).rankInfo = response.data;
                    subjectPoints.addAll(ExamInfoManager.getInstance(getContext()).rankInfo.subjectPointsList);
                    testTitle.setText(ExamInfoManager.getInstance(getContext()).rankInfo.paperGroupName);
                    testScore.setText(ExamInfoManager.getInstance(getContext()).rankInfo.scores + "分");
                    testTitle.setVisibility(View.VISIBLE);
                    testScore.setVisibility(View.VISIBLE);
                    waitingScore.setVisibility(View.GONE);
                    bindNumber.setVisibility(View.GONE);
                    ultimateIndexLayout.setVisibility(View.GONE);
                    defaultLayout.setVisibility(View.GONE);
                    checkReportUnable.setVisibility(View.GONE);
                    checkRankUnable.setVisibility(View.GONE);
                    checkTestUnable.setVisibility(View.GONE);
                    // The purchase button is shown when the paper group name starts with the given
                    // prefix; this branch never hides it.
                    if (ExamInfoManager.getInstance(getContext()).rankInfo.paperGroupName.startsWith("测分")) {
                        ultimateRight.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without a result, logged-out users get the offline layout and logged-in
                    // users fall through to loadUltimateStatus; the failure path below makes the
                    // same choice.
                    if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                        showOfflineState(false);
                    } else {
                        loadUltimateStatus();
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errCode, String errInfo) {
                if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                    showOfflineState(false);
                } else {
                    loadUltimateStatus();
                }

            }
        });
        //获取考试信息TestInfo，主要判断是否是测分
        EduApiManager.getInstance().fetchLastTestInfo(getContext(), new ResponseListener<TestInfoResponse>() {
            @Override
            public void onSuccess(TestInfoResponse response) {
                if (response.data != null) {
                    ExamInfoManager.getInstance(getContext()).examInfo = response.data;
                    // A paperGroupId of "30" also shows the purchase button, independent of the
                    // name check in the other request.
                    if (!TextUtils.isEmpty(response.data.paperGroupId)) {
                        if ("30".equals(response.data.paperGroupId)) {
                            ultimateRight.setVisibility(View.VISIBLE);

                        }
                    }
                } else {
                    // No test info keeps the report, rank and review entries disabled.
                    checkReportUnable.setVisibility(View.VISIBLE);
                    checkRankUnable.setVisibility(View.VISIBLE);
                    checkTestUnable.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(Request request, String errCode, String errInfo) {
                // Any failure of this request forces the offline layout, even if the other request
                // already filled the header.
                showOfflineState(true);
                if ("20001".equals(errCode)) {

                }
            }
        });
    }

    private void loadUltimateStatus() {
        EduApiManager.getInstance().fetchUltimateStatus(getContext(), new ResponseListener<UltimateStatusResponse>() {
            @Override
            public void onSuccess(UltimateStatusResponse response) {
                // Requires code "0"; any other code or a failure shows the offline layout. Data 0
                // shows the default entry layout, and any other value shows the ultimate entry
                // with its labels.
                if ("0".equals(response.code)) {
                    if (response.getData() == 0) {
                        testTitle.setVisibility(View.INVISIBLE);
                        testScore.setVisibility(View.INVISIBLE);
                        waitingScore.setVisibility(View.GONE);
                        bindNumber.setVisibility(View.GONE);
                        ultimateIndexLayout.setVisibility(View.GONE);
                        ultimateRight.setVisibility(View.GONE);
                        defaultLayout.setVisibility(View.VISIBLE);
                        checkReportUnable.setVisibility(View.VISIBLE);
                        checkRankUnable.setVisibility(View.VISIBLE);
                        checkTestUnable.setVisibility(View.VISIBLE);
                    } else {
                        testTitle.setVisibility(View.INVISIBLE);
                        testScore.setVisibility(View.INVISIBLE);
                        waitingScore.setVisibility(View.GONE);
                        bindNumber.setVisibility(View.GONE);
                        ultimateIndexLayout.setVisibility(View.VISIBLE);
                        ultimateRight.setVisibility(View.GONE);
                        defaultLayout.setVisibility(View.GONE);
                        checkReportUnable.setVisibility(View.VISIBLE);
                        checkRankUnable.setVisibility(View.VISIBLE);
                        checkTestUnable.setVisibility(View.VISIBLE);

                        // Compares answers stored locally with the server value. With server 30
                        // and 12 local answers, 30 - 12 = 18 is non-zero, so the left label gets
                        // the first text. With 0 local answers, or with 30 local so the difference
                        // is 0, it gets the second.
                        Long count = new UltimateTestAnswerDao(getContext()).countAll();
                        //本地回答了 且不等于已经回答的数,更改开始模考的文字为继续模考
                        if (count != 0 && response.getData() - count != 0) {
                            ultimateIndexLeft.setText("继续模考");
                        } else {
                            ultimateIndexLeft.setText("开始模考");
                        }
                        ultimateIndexRight.setText("加考科目");
                    }
                } else {
                    showOfflineState(true);
                }

            }

            @Override
            public void onFailed(Request request, String errCode, String errInfo) {
                showOfflineState(true);
            }
        });

    }

    private void showOfflineState(boolean openOrClose) {
        // Verified users see the waiting-for-score label, others the default entry layout. In both
        // cases the header, bind label and ultimate entry are hidden, the disabled overlays shown
        // and the mistake row reset to placeholders.
        if (UserSession.getInstance().isVerified()) {
            waitingScore.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
        } else {
            waitingScore.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
        }
        bindNumber.setVisibility(View.GONE);
        ultimateIndexLayout.setVisibility(View.GONE);
        testTitle.setVisibility(View.INVISIBLE);
        testScore.setVisibility(View.INVISIBLE);
        checkReportUnable.setVisibility(View.VISIBLE);
        checkRankUnable.setVisibility(View.VISIBLE);
        checkTestUnable.setVisibility(View.VISIBLE);

        showDefaultMistakeBook();

    }


    @OnClick({R.id.studyplan_create_now})
    public void onCreateNow() {
        MobclickAgent.onEvent(getActivity(),"Study_dzgd");
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            showCreatePlanDialog();
        }
    }

    /**
     * Same path as onCreateNow, with the same analytics event: login gate, then the create-plan
     * dialog.
     */
    @OnClick({R.id.studyplan_create_more})
    public void onCreateMore() {
        MobclickAgent.onEvent(getActivity(),"Study_dzgd");
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            showCreatePlanDialog();
        }
    }

    /**
     * The first button opens the study-plan product page and the second opens the hot plan list.
     * Each sends its own analytics event and dismisses the dialog first.
     */
    private void showCreatePlanDialog() {
        createPlanDialog.showCreateStudyplan(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   MobclickAgent.onEvent(getActivity(),"Layer_kaoan_zhuanshu");
                                   createPlanDialog.dismiss();
                                   openStudyPlanProduct();
                               }
                           },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(),"Layer_kaoan_remen");
                        createPlanDialog.dismiss();
                        HotStudyplanListActivity.start(getContext());
                    }
                });
        createPlanDialog.show();
    }

    @OnClick({R.id.all_hot_studyplan})
    public void allHotStudyplan() {
        MobclickAgent.onEvent(getActivity(),"Study_gdrm");
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            HotStudyplanListActivity.start(getActivity());
        }
    }

    /**
     * Rebuilds the whole strip from dayStats and rewires its clicks. It runs after each day-stat
     * load and again on every day or today tap, so cell views are never reused across calls.
     */
    private void refreshCalendar() {
        calendarView.setMyScrollListener(this);
        // Clearing first keeps cells from piling up, since each call appends one new cell per day.
        calendarView.getLinear().removeAllViews();
        if (dayStats != null) {
            for (int i = 0; i < dayStats.size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_study_plan_date_calendar, null);
                // Each cell is one seventh of the screen width so seven days fill the screen: on a
                // 1080 px screen, 1080 / 7 = 154 px after integer division.
                view.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(getActivity()) / 7, RelativeLayout.LayoutParams.FILL_PARENT));
                TextView itemDate = (TextView) view.findViewById(R.id.item_date);
                TextView itemWeek = (TextView) view.findViewById(R.id.item_week);
                ImageView studyFinished = (ImageView) view.findViewById(R.id.item_study_finished);
                View indicatorView = view.findViewById(R.id.indicator);
                // Shows the last two characters of the day string; a day shorter than two
                // characters would make substring throw.
                itemDate.setText(dayStats.get(i).day.substring(dayStats.get(i).day.length() - 2, dayStats.get(i).day.length()));
                String weekday = DateUtils2.getWeekday(dayStats.get(i).day);
                itemWeek.setText(weekday);
                calendarView.addItem(view, i);

                if ("Y".equals(dayStats.get(i).studyFinished)) {
                    studyFinished.setVisibility(View.VISIBLE);
                }

                // Today's cell, not the selected one, is remembered for onScrolled. If today is
                // missing from dayStats, the previous cell and index are kept.
                if (DateUtils2.formatDate(new Date()).equals(dayStats.get(i).day)) {
                    selectedDayView = view;
                    selectedDayIndex = i;
                }
                if (selectedDate.equals(dayStats.get(i).day)) {
                    itemDate.setBackgroundResource(R.drawable.bg_round);
                    itemDate.setTextColor(getActivity().getResources().getColor(R.color.white));
                    indicatorView.setVisibility(View.VISIBLE);
                    // The scroll waits for a global layout pass because cell positions are not
                    // known until the new cells are measured. The listener removes itself so it
                    // fires only once.
                    if (autoScrollToSelected) {
                        final int position = i;
                        calendarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                calendarView.scrollToPosition(position);
                                calendarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        });
                    }
                }
                final int index = i;
                // Relies on addItem having placed this cell at child index i of the inner layout.
                calendarView.getLinear().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(getActivity(),"Study_riqi");
                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                            LoginAndRegisterActivity.start(getActivity());
                            getActivity().finish();
                        } else {
                            // A day tap loads that day's aims and rebuilds the strip with
                            // auto-scroll off, so the highlight moves without the strip jumping.
                            selectedDate = dayStats.get(index).day;
                            loadTodayAims(selectedDate);
                            autoScrollToSelected = false;
                            refreshCalendar();
                        }
                    }
                });
            }
        }


        // Both today buttons reset selectedDate to today, turn auto-scroll back on and rebuild,
        // which scrolls today's cell into view. They are reassigned on every rebuild, replacing
        // the earlier listener.
        toTodayLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"Study_jintian");
                if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                    LoginAndRegisterActivity.start(getActivity());
                    getActivity().finish();
                } else {
                    autoScrollToSelected = true;
                    selectedDate = DateUtils2.formatDate(new Date());
                    refreshCalendar();
                    loadTodayAims(selectedDate);
                }
            }
        });
        toTodayRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"Study_jintian");
                if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                    LoginAndRegisterActivity.start(getActivity());
                    getActivity().finish();
                } else {
                    autoScrollToSelected = true;
                    selectedDate = DateUtils2.formatDate(new Date());
                    refreshCalendar();
                    loadTodayAims(selectedDate);
                }
            }
        });


    }

    private void loadDayStats() {
        showLoading(null);
        // Always passes today's date, not selectedDate, so the days returned depend only on the
        // current day.
        EduApiManager.getInstance().fetchStudyPlanDayStat(getActivity(), DateUtils2.formatDate(new Date()), new ResponseListener<StudyplanDayStatResponse>() {
            @Override
            public void onSuccess(StudyplanDayStatResponse response) {
                dismissLoading();
                dayStats = response.dayStats;
                refreshCalendar();
            }

            @Override
            public void onFailed(Request request, String errCode, String errInfo) {
                dismissLoading();
                ToastUtils.showToast(getContext(), errInfo);

            }
        });
    }

    private void loadTodayAims(String date) {
        // Empties the aim list before the request, so it stays empty while loading and on failure.
        // A non-empty response adds one row per aim, and an empty one shows the create-plan prompt
        // instead.
        todayAimCalendar.removeAllViews();
        showLoading(null);
        EduApiManager.getInstance().fetchTodayAims(getActivity(), date, new ResponseListener<TodayAimsResponse>() {
            @Override
            public void onSuccess(TodayAimsResponse response) {
                if (response.todayAims.size() != 0) {
                    createStudyPlanView.setVisibility(View.GONE);
                    for (int i = 0; i < response.todayAims.size(); i++) {
                        final int position = i;
                        final TodayAims aim = response.todayAims.get(i);
                        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.item_studyplan_today_aim, todayAimCalendar, false);

                        TextView name = (TextView) layout.findViewById(R.id.name);
                        TextView question = (TextView) layout.findViewById(R.id.question_count);
                        TextView course = (TextView) layout.findViewById(R.id.course_count);
                        TextView mistake = (TextView) layout.findViewById(R.id.mistake_count);
                        View questionLayout = layout.findViewById(R.id.ll_question_count);
                        View courseLayout = layout.findViewById(R.id.ll_course_count);
                        View mistakeLayout = layout.findViewById(R.id.ll_mistake_count);
                        View noStudy = layout.findViewById(R.id.no_study_count);
                        ImageView studyFinished = (ImageView) layout.findViewById(R.id.study_finished);
                        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);

                        name.setText(aim.planName);
                        // A plan with nothing left shows only the finished mark; otherwise only
                        // non-zero counters are revealed. For example, 3 questions, 0 courses and
                        // 1 mistake show the question and mistake rows and leave the course row at
                        // its layout default.
                        if (aim.questionNotFinishCount == 0 && aim.courseNotFinishCount == 0 && aim.mistakeNotFinishCount == 0) {
                            noStudy.setVisibility(View.GONE);
                            studyFinished.setVisibility(View.VISIBLE);
                        } else {
                            noStudy.setVisibility(View.VISIBLE);
                            studyFinished.setVisibility(View.GONE);
                            if (aim.questionNotFinishCount != 0) {
                                question.setText(aim.questionNotFinishCount + "");
                                questionLayout.setVisibility(View.VISIBLE);
                            }
                            if (aim.courseNotFinishCount != 0) {
                                course.setText(aim.courseNotFinishCount + "");
                                courseLayout.setVisibility(View.VISIBLE);
                            }
                            if (aim.mistakeNotFinishCount != 0) {
                                mistake.setText(aim.mistakeNotFinishCount + "");
                                mistakeLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        // progress is read against a fixed maximum of 100.
                        progressBar.setMax(100);
                        progressBar.setProgress(aim.progress);

                        todayAimCalendar.addView(layout);

                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position sent to analytics is one-based, so the first row
                                // reports 1.
                                todayAimStatMap.put("考案顺序", (position + 1) + "");
                                MobclickAgent.onEvent(getActivity(),"Study_kaoan", todayAimStatMap);
                                if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                                    LoginAndRegisterActivity.start(getActivity());
                                    getActivity().finish();
                                } else {
                                    // The captured date is the one this list was loaded for, not
                                    // the current selectedDate, so a row opens the plan for the
                                    // day it shows.
                                    StudyPlanDetailActivity.start(getActivity(), aim.planId, date);
                                }

                            }
                        });
                    }
                } else {
                    createStudyPlanView.setVisibility(View.VISIBLE);
                }
                dismissLoading();

            }

            @Override
            public void onFailed(Request request, String errCode, String errInfo) {
                dismissLoading();
                ToastUtils.showToast(getContext(), errInfo);

            }
        });
    }

    private void openStudyPlanProduct() {
        StudyPlanProductActivity.launchStudyPlan(getContext());
    }

    /**
     * Picks which back-to-today arrow to show from today's cell. getGlobalVisibleRect fills
     * offsetPoint with the cell's left edge in root coordinates, and getLocalVisibleRect returns
     * false when the cell is entirely off screen, in which case nothing changes. A 154 px cell at
     * offset -50 has 104 px visible, so it is clipped on the left and the left arrow appears. A
     * fully visible cell hides both arrows. refreshCalendar must have set selectedDayView first.
     */
    @Override
    public void onScrolled() {
        selectedDayView.getGlobalVisibleRect(globalRect, offsetPoint);
        if (selectedDayView.getLocalVisibleRect(visibleRect)) {
            if (offsetPoint.x < 0 && visibleRect.width() < selectedDayView.getWidth()) {
                toTodayLeftView.setVisibility(View.VISIBLE);
            } else if (offsetPoint.x > 0 && visibleRect.width() < selectedDayView.getWidth()) {
                toTodayRightView.setVisibility(View.VISIBLE);
            } else {
                toTodayLeftView.setVisibility(View.GONE);
                toTodayRightView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows at most six templates: 9 returned gives 6 rows, 4 gives 4. An empty list hides the
     * section, and a null response only dismisses loading. The banner is requested only after
     * templates are drawn and goes in front of them.
     */
    private void loadPopularStudyplans() {
        showLoading(null);
        EduApiManager.getInstance().fetchPopularStudyPlanTemplates(getActivity(), new ResponseListener<StudyplanTemplatePopularResponse>() {
            @Override
            public void onSuccess(StudyplanTemplatePopularResponse response) {
                dismissLoading();
                if (response != null) {
                    if (response.templates.size() == 0) {
                        popularStudyplanView.setVisibility(View.GONE);
                    } else {
                        int selectItem;
                        if (response.templates.size() <= 6) {
                            selectItem = response.templates.size();
                        } else {
                            selectItem = 6;
                        }
                        // Cleared inside the success path, so a failed reload keeps the previous
                        // rows.
                        popularStudyplanList.removeAllViews();
                        for (int i = 0; i < selectItem; i++) {
                            final int position = i;
                            final StudyplanTemplate template = response.templates.get(i);
                            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.item_popular_studyplan, popularStudyplanList, false);
                            XCRoundRectImageView img = (XCRoundRectImageView) layout.findViewById(R.id.studyplan_image);
                            TextView name = (TextView) layout.findViewById(R.id.studyplan_title);
                            TextView price = (TextView) layout.findViewById(R.id.studyplan_price);
                            TextView count = (TextView) layout.findViewById(R.id.studyplan_study_count);

                            layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popularStatMap.put("考案顺序", (position + 1) + "");
                                    MobclickAgent.onEvent(getActivity(),"Study_remen", popularStatMap);
                                    if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                                        LoginAndRegisterActivity.start(getActivity());
                                        getActivity().finish();
                                    } else {
                                        // statusId decides the target: null opens the template's
                                        // product page, 1 opens the plan detail for today, and 2
                                        // opens the plan statistics. Any other value does nothing.
                                        Integer statusId = template.statusId;
                                        if (statusId == null) {
                                            StudyPlanProductActivity.launchStudyPlanTemplate(getActivity(), template.id);
                                        } else if (statusId == 1) {
                                            StudyPlanDetailActivity.start(getActivity(), template.planId, DateUtils2.formatDate(new Date()));
                                        } else if (statusId == 2) {
                                            StudyPlanStatActivity.launch(getActivity(), template.planId, 2, false);
                                        }

                                    }
                                }
                            });
                            popularStudyplanList.addView(layout);
                            // Because the row was inflated against popularStudyplanList, its
                            // params are LinearLayout params and the cast holds. Margins of 5 dp
                            // left and right are applied after adding.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                            params.setMargins((int) DisplayUtils.dpToPx(getActivity(), 5), (int) DisplayUtils.dpToPx(getActivity(), 0), (int) DisplayUtils.dpToPx(getActivity(), 5), (int) DisplayUtils.dpToPx(getActivity(), 0));
                            layout.setLayoutParams(params);
                            // Without a cover URL the image view keeps its layout default.
                            if (!TextUtils.isEmpty(template.coverPictureUrl)) {
                                ImageHelper.getInstance().loadImage(getContext(), template.coverPictureUrl, R.drawable.default_image, img);
                            }
                            name.setText(template.name);
                            price.setText("¥" + template.price);
                            count.setText(template.studyCount + "人学过");
                        }
                        loadBanner();
                    }
                }

            }

            @Override
            public void onFailed(Request request, String errCode, String errInfo) {
                dismissLoading();
                ToastUtils.showToast(getContext(), errInfo);

            }
        });


    }

    /**
     * Asks for at most one banner for location 5 and uses only the first entry. It is inserted at
     * index 0 so it sits before the plan templates. Nothing changes on failure or on an empty
     * list.
     */
    private void loadBanner() {
        JsonParams params = new JsonParams();
        params.put("locationId", 5);
        params.put("maxCount", 1);
        HttpUtils.postJsonModelCallback(getActivity(), false, ApiUrls.getApiUrl() + "api/banner/list",
                params, new BaseCallback<ChoicenessBannerResponse>() {
                    @Override
                    public void onSuccess(ChoicenessBannerResponse response) {
                        super.onSuccess(response);
                        if (response != null && response.bannerList.size() != 0) {
                            final BannerData banner = response.bannerList.get(0);
                            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.item_img_adv, popularStudyplanList, false);
                            XCRoundRectImageView img = (XCRoundRectImageView) layout.findViewById(R.id.adv_image);
                            ImageHelper.getInstance().loadImage(getContext(), banner.pictureUrl, R.drawable.default_image, img);
                            layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The banner type picks the target screen. Only PRODUCT is
                                    // behind the login gate, and an APPPAGE with an unlisted page
                                    // code does nothing.
                                    if ("LINK".equals(banner.typeCode)) {
                                        BannerWebActivity.start(getActivity(), banner.linkUrl, banner.title, banner.introduction, banner.pictureUrl, banner.shareUrl);
                                    } else if (banner.typeCode.equals("ARTICLE")) {
                                        ArticleDetailActivity.start(getContext(), banner.articleId + "");
                                    } else if ("TOPIC".equals(banner.typeCode)) {
                                        TopicDetailActivity.start(getActivity(), banner.topicId);
                                    } else if ("PRODUCT".equals(banner.typeCode)) {
                                        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                                            LoginAndRegisterActivity.start(getActivity());
                                            getActivity().finish();
                                        } else {
                                            ProductDetailActivity.start(getActivity(), banner.productId);
                                        }
                                    } else if ("APPPAGE".equals(banner.typeCode)) {
                                        if ("TOPIC_LIST".equals(banner.appPageCode)) {
                                            TopicListActivity.start(getContext());
                                        } else if ("ARTICLE_LIST".equals(banner.appPageCode)) {
                                            SelectArticleListActivity.launch(getActivity());
                                        } else if ("STUDENT_ANSWER_LIST".equals(banner.appPageCode)) {
                                            MySeniorAnswerListActivity.startWithType(getContext(), "all");
                                        } else if ("CUSTOMIZED_STUDY_PLAN".equals(banner.appPageCode)) {
                                            CustomizedStudyPlanProductActivity.start(getActivity());
                                        } else if ("ALL_EMPLOYMENT_PRODUCT".equals(banner.appPageCode)) {
                                            AllEmploymentProductActivity.start(getActivity(), true);
                                        }
                                    }
                                }
                            });
                            popularStudyplanList.addView(layout, 0);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                            params.setMargins((int) DisplayUtils.dpToPx(getActivity(), 5), (int) DisplayUtils.dpToPx(getActivity(), 0), (int) DisplayUtils.dpToPx(getActivity(), 5), (int) DisplayUtils.dpToPx(getActivity(), 0));
                            layout.setLayoutParams(params);

                        }
                    }

                    @Override
                    public void onFailure(Request request, String errCode, String errInfo) {
                        super.onFailure(request, errCode, errInfo);

                    }
                }, ChoicenessBannerResponse.class);
    }

    /**
     * Chains two requests: the last test info supplies the exam number, which is then used to
     * fetch mistake subjects. With no test data, or when the first request fails, the row is left
     * as it is. Only a failure of the second request resets it to placeholders.
     */
    private void loadMistakeBook() {
        EduApiManager.getInstance().fetchLastTestInfo(getContext(), new ResponseListener<TestInfoResponse>() {
            @Override
            public void onSuccess(TestInfoResponse response) {
                if (response != null && response.data != null) {
                    examNumber = response.data.number;
                    EduApiManager.getInstance().fetchMistakeSubjects(getContext(), examNumber, new ResponseListener<MistakeSubjectListResponse>() {
                        @Override
                        public void onSuccess(MistakeSubjectListResponse response) {
                            // A null subject list leaves the current tiles; a non-null one
                            // replaces them all.
                            if (response.subjectMistakes != null) {
                                mistakeBookViews.removeAllViews();
                                for (int i = 0; i < response.subjectMistakes.size(); i++) {
                                    final SubjectMistakes mistake = response.subjectMistakes.get(i);
                                    View mistakeLayout = LayoutInflater.from(getContext()).inflate(R.layout.mistake_item, mistakeBookViews, false);
                                    // Each tile is one sixth of the screen width; more than six
                                    // subjects are reached by scrolling the row sideways.
                                    mistakeLayout.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(getActivity()) / 6, RelativeLayout.LayoutParams.FILL_PARENT));
                                    TextView name = (TextView) mistakeLayout.findViewById(R.id.item_mistake_subject_name);
                                    TextView noFinished = (TextView) mistakeLayout.findViewById(R.id.item_no_complete_count);
                                    ImageViewPlus img = (ImageViewPlus) mistakeLayout.findViewById(R.id.img_subject);

                                    mistakeLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mistakeStatMap.put("科目", mistake.subjectName);
                                            MobclickAgent.onEvent(getActivity(),"Study_CuoTiBen", mistakeStatMap);
                                            MistakeListNewActivity.start(getContext(), mistake.completeCount, mistake.total, mistake.subjectId, examNumber);
                                        }
                                    });
                                    mistakeBookViews.addView(mistakeLayout);
                                    // Both math variants are shown under one name. The change is
                                    // made on the shared object, so the click handler, which reads
                                    // subjectName when tapped, reports the merged name too.
                                    if ("数学(理)".equals(mistake.subjectName) || "数学(文)".equals(mistake.subjectName)) {
                                        mistake.subjectName = "数学";
                                    }
                                    name.setText(mistake.subjectName + "/");

                                    // The remaining count is total minus completed, both numeric
                                    // strings: total "20" and completed "7" show 13. If either is
                                    // empty the label keeps its layout default, and non-numeric
                                    // text throws NumberFormatException.
                                    if (!TextUtils.isEmpty(mistake.total)) {
                                        if (!TextUtils.isEmpty(mistake.completeCount)) {
                                            noFinished.setText((Integer.parseInt(mistake.total) - Integer.parseInt(mistake.completeCount)) + "");
                                        }
                                    }

                                    // The icon is chosen by subject id. Ids 2 and 8 both use the
                                    // math icon, and ids outside 1 to 10 keep the layout default.
                                    if ("1".equals(mistake.subjectId)) {
                                        img.setImageResource(R.drawable.icon_chinese);
                                    } else if ("2".equals(mistake.subjectId)) {
                                        img.setImageResource(R.drawable.icon_math);
                                    } else if ("3".equals(mistake.subjectId)) {
                                        img.setImageResource(R.drawable.icon_english);
                                    } else if ("4".equals(mistake.subjectId)) {
                                        img.setImageResource(R.drawable.icon_biology);
                                    } else if ("5".equals(mistake.subjectId)) {
                                        img.setImageResource(R.drawable.icon_physics);
                                    } else if ("6".equals(mistake.subjectId)) {
                                        img.setImageResource(R.drawable.icon_chem);
                                    } else if ("7".equals(mistake.subjectId)) {
                                        img.setImageResource(R.drawable.icon_geography);
                                    } else if ("8".equals(mistake.subjectId)) {
                                        img.setImageResource(R.drawable.icon_math);
                                    } else if ("9".equals(mistake.subjectId)) {
                                        img.setImageResource(R.drawable.icon_history);
                                    } else if ("10".equals(mistake.subjectId)) {
                                        img.setImageResource(R.drawable.icon_polity);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(Request request, String errCode, String errInfo) {
                            showDefaultMistakeBook();
                        }
                    });
                }
            }

            @Override
            public void onFailed(Request request, String errCode, String errInfo) {

            }
        });
    }

    /**
     * Fills the row with one placeholder tile per entry of SUBJECT_NAMES, each showing "--" as the
     * count. Tapping a tile sends logged-out users to login and unverified users to the bind
     * dialog.
     */
    private void showDefaultMistakeBook() {
        mistakeBookViews.removeAllViews();
        for (int i = 0; i < SUBJECT_NAMES.length; i++) {
            String subjectName = SUBJECT_NAMES[i];
            int icon = SUBJECT_ICONS[i];
            View mistakeLayout = LayoutInflater.from(getContext()).inflate(R.layout.mistake_item, mistakeBookViews, false);
            // Uses the same one-sixth tile width as the server-backed tiles, so both layouts
            // scroll the same way.
            mistakeLayout.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(getActivity()) / 6, RelativeLayout.LayoutParams.FILL_PARENT));
            TextView name = (TextView) mistakeLayout.findViewById(R.id.item_mistake_subject_name);
            TextView noFinished = (TextView) mistakeLayout.findViewById(R.id.item_no_complete_count);
            ImageViewPlus img = (ImageViewPlus) mistakeLayout.findViewById(R.id.img_subject);
            mistakeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                        LoginAndRegisterActivity.start(getActivity());
                        getActivity().finish();
                    } else {
                        if (!UserSession.getInstance().isVerified()) {
                            showBindDialog();
                        }
                    }
                }
            });
            mistakeBookViews.addView(mistakeLayout);
            name.setText(subjectName + "/");
            noFinished.setText("--");
            img.setImageResource(icon);

        }
    }

    /**
     * Sets up the grid and fills it once from the recommended-course request. The adapter is
     * appended to, not cleared, and this runs only from onActivityCreated.
     */
    private void initCourseGrid() {
        courseAdapter = new RecommendCourseAdapter(getContext());
        // Keeps the grid from taking focus, which would otherwise let the enclosing ScrollView
        // jump to it when its items load.
        courseGridView.setFocusable(false);
        courseGridView.setAdapter(courseAdapter);
        courseGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                courseStatMap.put("顺序", (position + 1) + "");
                MobclickAgent.onEvent(getActivity(),"Study_KeCheng", courseStatMap);
                if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
                    LoginAndRegisterActivity.start(getActivity());
                    getActivity().finish();
                } else {
                    // The tapped course is read back from the adapter at the same position that
                    // was logged.
                    RecommendCourseData course = courseAdapter.getItem(position);
                    CourseDetailActivity.startCourseWithImage(getContext(), course.subjectId, course.id, course.img);
                }

            }
        });
        EduApiManager.getInstance().fetchRecommendedCourses(getContext(), new ResponseListener<RecommendCourseResponse>() {
            @Override
            public void onSuccess(RecommendCourseResponse response) {
                if (response.data != null) {
                    courseAdapter.addAll(response.data);
                }
            }

            @Override
            public void onFailed(Request request, String errCode, String errInfo) {
                ToastUtils.showToast(getContext(), errInfo);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels any Picasso requests tagged with the context before the views go away.
        Picasso.with(getContext()).cancelTag(getContext());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "context destroy");
        // Pairs with the guarded register in onCreateView. Unregistering only here keeps events
        // flowing while the view is torn down and recreated.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressEvent event) {
        // needUpdate and progressFlag are stored from every ProgressEvent, but the header is
        // refreshed only when the flag is non-empty.
        needUpdate = event.isNeedUpdate();
        progressFlag = event.getFlag();
        if (!TextUtils.isEmpty(progressFlag)) {
            refreshTestState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStudyPlanCreateEvent(BaseEvent.StudyPlanCreateEvent event) {
        openStudyPlanProduct();
    }

    private void loadProvinces() {
        // Starts with a fresh province list. On success it stores the provinces in UserSession and
        // only then requests member info, so the province match below runs against the just-loaded
        // list. Both requests reuse the same empty params object.
        provinceList = new ArrayList<>();
        JsonParams params = new JsonParams();
        HttpUtils.postJsonModelCallback(getContext(), false, ApiUrls.getApiUrl() + "api/Member/getProvinceList", params, new BaseCallback<ProvinceResponse>() {
            @Override
            public void onSuccess(ProvinceResponse response) {
                super.onSuccess(response);
                if (response != null && response.data != null && response.data.provinceList != null) {
                    provinceList.addAll(response.data.provinceList);
                    UserSession.getInstance().setProvinces(provinceList);
                    HttpUtils.postJsonModelCallback(getContext(), false, ApiUrls.getApiUrl() + "api/Member/getMemberInfo", params, new BaseCallback<MemberInfoResponse>() {
                        @Override
                        public void onSuccess(MemberInfoResponse response) {
                            super.onSuccess(response);
                            if (response != null && response.data != null) {
                                // Copies member fields into UserSession exactly as listed here.
                                // The province name is found by comparing each provinceId with the
                                // member's id as text, and if several match, the last one wins.
                                UserSession.getInstance().setName(response.data.division + "");
                                UserSession.getInstance().setAvatarUrl(response.data.provinceId + "");
                                UserSession.getInstance().setEmail(response.data.img);
                                UserSession.getInstance().setToken(response.data.nickName);
                                UserSession.getInstance().setSchoolName(response.data.phone);
                                for (Province province : provinceList) {
                                    if (province.provinceId.equals(response.data.provinceId + "")) {
                                        String provinceName = province.provinceName;
                                        UserSession.getInstance().setPhone(provinceName);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Request request, String errCode, String errInfo) {
                            super.onFailure(request, errCode, errInfo);
                            if (!"-2".equals(errCode) && !"20001".equals(errCode)) {
                                ToastUtils.showToast(getContext(), errInfo);
                            }
                        }
                    }, MemberInfoResponse.class);
                }

            }

            @Override
            public void onFailure(Request request, String errCode, String errInfo) {
                super.onFailure(request, errCode, errInfo);
                if (!"-2".equals(errCode) && !"20001".equals(errCode)) {
                    ToastUtils.showToast(getContext(), errInfo);
                }
            }

        }, ProvinceResponse.class);
    }


    /**
     * Replaces any existing dialog so at most one is held, and a null message keeps the title from
     * the layout. The dialog cannot be cancelled by back or an outside tap, so only dismissLoading
     * closes it.
     */
    public synchronized void showLoading(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        TextView title = (TextView) layout.findViewById(R.id.dialog_loading_title);
        if (message != null) {
            title.setText(message);
        }
        loadingDialog = new Dialog(getContext(), R.style.dialog_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout);
        loadingDialog.show();

    }

    /**
     * Does nothing when no dialog is held. Dialog.dismiss can throw IllegalArgumentException once
     * its window is no longer attached, for example after the activity has gone, and that is
     * caught here. The reference is cleared either way, including when the dialog was already
     * hidden.
     */
    public synchronized void dismissLoading() {

        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }
            loadingDialog = null;
        }
    }


}
