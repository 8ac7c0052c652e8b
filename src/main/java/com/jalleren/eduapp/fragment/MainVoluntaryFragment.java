/*
 * Shows the volunteer-planning home tab: a two-page chart pager, a strip of recommended colleges,
 * up to six recommended career courses, and three target-college slots with up to three majors
 * each. onActivityCreated sets up the pager and loads target colleges. onResume, and showing the
 * fragment again after it was hidden, call refresh, which reloads all three server lists and
 * redraws the chart adapter. The target-college response fills slot views by the server's sequence
 * number, and updateTargetViews then shows or hides each slot and major row based on whether its
 * text is empty. Click handlers send logged-out users to login and otherwise open detail or edit
 * screens. targetDataLoaded keeps the slot clicks inactive until a target response has arrived.
 */
package com.jalleren.eduapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.AddAimSchoolActivity;
import com.jalleren.eduapp.activity.AllCareerCourseActivity;
import com.jalleren.eduapp.activity.CollegeActivity;
import com.jalleren.eduapp.activity.CompleteMajorActivity;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.ExtensionInputDialogActivity;
import com.jalleren.eduapp.activity.GoodMajorActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.adapter.VoluntaryChartFragmentAdapter;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.ExamInfoManager;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.model.MineCollegeEntity;
import com.jalleren.eduapp.model.response.ExtensionInfoResponse;
import com.jalleren.eduapp.model.response.RecommendCourseResponse;
import com.jalleren.eduapp.model.response.RecommendedCollegeResponse;
import com.jalleren.eduapp.model.response.vo.RecommendCourseData;
import com.jalleren.eduapp.utils.AppUtils;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.DisplayUtils;
import com.jalleren.eduapp.utils.PrefsStore;
import com.jalleren.eduapp.view.XCRoundRectImageView;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.view.ui.guideview.GuideBuilder;
import com.jalleren.eduapp.view.ui.guideview.OnGuideClickListener;
import com.jalleren.eduapp.view.ui.guideview.component.GuideComponent;
import com.jalleren.eduapp.view.ui.guideview.Guide;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainVoluntaryFragment extends Fragment{
    private static final String logTag = MainVoluntaryFragment.class.getSimpleName();
    /**
     * Captured in onActivityCreated and used as the context for requests, analytics and Picasso
     * tags.
     */
    private Activity activity = null;

    @Bind(R.id.scroll_layout)
    ScrollView scrollLayout;
    @Bind(R.id.chart_view_pager)
    ViewPager chartViewPager;
    @Bind(R.id.chart_view_left)
    View chartViewLeft;
    @Bind(R.id.chart_view_right)
    View chartViewRight;

    @Bind(R.id.major_title)
    View majorTitle;
    @Bind(R.id.map_point)
    View mapPoint;
    @Bind(R.id.chart_point)
    View chartPoint;

    @Bind(R.id.recommend_career_course_layout)
    View recommendCareerCourseLayoutView;

    @Bind(R.id.recommend_career_course_list)
    LinearLayout recommendCareerCourseList;


    @Bind(R.id.select_calendar)
    LinearLayout collegeCalendarView;
    @Bind(R.id.choiceness_view)
    View choicenessView;
    @Bind(R.id.ll_get_more_major)
    LinearLayout llGetMoreMajor;
    @Bind(R.id.img_get_more_major)
    ImageView ImgGetMoreMajor;
    /**
     * userId and userToken are read once in initChartView. userToken is the only credential sent
     * with the target-college request.
     */
    private UserDao user;
    private String userId ;
    private Guide guide;
    /**
     * These three maps are reused for every analytics event of their kind. Each click overwrites
     * the single key before sending, so no stale entries build up.
     */
    HashMap<String, String> collegeClickParams = new HashMap<>();
    HashMap<String, String> majorClickParams = new HashMap<>();
    HashMap<String, String> targetPositionParams = new HashMap<>();
    /**
     * Created in initChartView, which refresh relies on when it calls notifyDataSetChanged.
     */
    private VoluntaryChartFragmentAdapter chartAdapter;

    /**
     * Toggled only by getMoreMajor, and it decides whether the next toggle expands or collapses.
     */
    private boolean majorExpanded = false;
    /***********目标院校接口**************/
    private JSONObject tokenJson;
    private String userToken;
    /**
     * Each three-entry list is indexed by target slot minus one, matching the binder's id order.
     */
    @Bind({R.id.rl_target_school_item1, R.id.rl_target_school_item2, R.id.rl_target_school_item3})
    List<RelativeLayout> listFirstItem;
    @Bind({R.id.tv_target_school_item1, R.id.tv_target_school_item2, R.id.tv_target_school_item3})
    List<TextView> listFirstItemName;
    @Bind({R.id.ll_percent_item1, R.id.ll_percent_item2, R.id.ll_percent_item3})
    List<LinearLayout> listSecondItem;
    @Bind({R.id.tv_target_rank_item1, R.id.tv_target_rank_item2, R.id.tv_target_rank_item3})
    List<TextView> listSecondItemsRank;
    @Bind({R.id.tv_target_percent_item1, R.id.tv_target_percent_item2, R.id.tv_target_percent_item3})
    List<TextView> listSecondItemsPercent;
    @Bind({R.id.ll_target_major_item1, R.id.ll_target_major_item2, R.id.ll_target_major_item3})
    List<LinearLayout> listThridItem;
    /**
     * Nine rows in slot-major order, so slot s with major rank r is at index (s-1)*3 + (r-1). For
     * example, slot 2's third major is at 1*3 + 2 = 5.
     */
    @Bind({R.id.ll_target_major_item1_01, R.id.ll_target_major_item1_02, R.id.ll_target_major_item1_03,
            R.id.ll_target_major_item2_01, R.id.ll_target_major_item2_02, R.id.ll_target_major_item2_03,
            R.id.ll_target_major_item3_01, R.id.ll_target_major_item3_02, R.id.ll_target_major_item3_03})
    List<LinearLayout> listThridLlItem;
    @Bind({R.id.tv_target_major_item1_01, R.id.tv_target_major_item1_02, R.id.tv_target_major_item1_03,
            R.id.tv_target_major_item2_01, R.id.tv_target_major_item2_02, R.id.tv_target_major_item2_03,
            R.id.tv_target_major_item3_01, R.id.tv_target_major_item3_02, R.id.tv_target_major_item3_03})
    List<TextView> listThridLlItemName;
    /**
     * These share their view objects with the nine-entry lists above, grouped by major rank so a
     * loop over the three slots can reach one rank at a time.
     */
    @Bind({R.id.tv_target_major_item1_01, R.id.tv_target_major_item2_01, R.id.tv_target_major_item3_01})
    List<TextView> listTvFirstMajors;
    @Bind({R.id.tv_target_major_item1_02, R.id.tv_target_major_item2_02, R.id.tv_target_major_item3_02})
    List<TextView> listTvSecondMajors;
    @Bind({R.id.tv_target_major_item1_03, R.id.tv_target_major_item2_03, R.id.tv_target_major_item3_03})
    List<TextView> listTvThirdMajors;
    @Bind({R.id.ll_target_major_item1_01, R.id.ll_target_major_item2_01, R.id.ll_target_major_item3_01})
    List<LinearLayout> listLlFirstMajors;
    @Bind({R.id.ll_target_major_item1_02, R.id.ll_target_major_item2_02, R.id.ll_target_major_item3_02})
    List<LinearLayout> listLlSecondMajors;
    @Bind({R.id.ll_target_major_item1_03, R.id.ll_target_major_item2_03, R.id.ll_target_major_item3_03})
    List<LinearLayout> listLlThirdMajors;
    @Bind({R.id.rl_add_target1, R.id.rl_add_target2, R.id.rl_add_target3})
    List<RelativeLayout> listAddSchool;
    /**
     * Index 1 is the has-target container, which updateTargetViews shows when any college or slot
     * name exists.
     */
    @Bind({R.id.ll_not_target, R.id.ll_has_target})
    List<RelativeLayout> listHasTargetSchool;
    @Bind({R.id.target_college_img1, R.id.target_college_img2, R.id.target_college_img3})
    List<ImageViewPlus> listCollegeImg;
    /**
     * Parsed colleges from the most recent successful target response. It is cleared at the start
     * of each success, and findCollegeId reads it to map a slot name back to an id.
     */
    private List<MineCollegeEntity> colleges = new ArrayList<>();
    /**
     * Set false when a target request starts and true when its response arrives, whatever the
     * response's code. Slot and add clicks do nothing while it is false.
     */
    private boolean targetDataLoaded = false;
    /***********目标院校接口**************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_voluntary, container, false);
        // Binding must happen before onActivityCreated, because that method touches scrollLayout,
        // the pager and the slot lists at once.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getActivity is valid from this callback onward, so activity is captured here before
        // initChartView builds its UserDao from it.
        activity = getActivity();
        // A small 20-pixel smooth scroll. initChartView then jumps straight back to the top with
        // scrollTo(0,0).
        scrollLayout.smoothScrollTo(0, 20);
        initChartView();
        // On first display this load runs here and again from onResume's refresh, so two target
        // requests go out back to back.
        loadTargetColleges();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the server-backed sections each time the fragment resumes, for example after
        // returning from the add-target or college screens.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads only when the fragment becomes visible again, not when it is hidden.
            refresh();
        }
    }

    /**
     * Highlights the major title section with an overlay guide. When the guide is tapped, it
     * records the current date-time under the "voluntary" preference, which is the key
     * initChartView compares against.
     */
    public void showGuide(){
        // The 100 ms delay lets layout settle, so majorTitle.getTop() returns a real position
        // before the scroll and highlight.
        scrollLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolls so the highlighted title sits at the top of the scroll view before the
                // overlay is measured.
                scrollLayout.scrollTo(0, majorTitle.getTop());
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(majorTitle)
                        .setAlpha(150)
                        .setOverlayTarget(false)
                        .setHighTargetPadding(0);
                GuideComponent guideComponent = new GuideComponent();
                builder.addComponent(guideComponent);
                guide = builder.createGuide();
                guide.setTag("_voluntary");
                guideComponent.setOnGuideClickListener(new OnGuideClickListener() {
                    @Override
                    public void onGuideClick(int index, View v) {
                        guide.dismiss();
                        // Stores the timestamp from AppUtils.getCurrentDateTime. The check in
                        // initChartView compares the stored value with the current value, so the
                        // score guide is suppressed for as long as the two match.
                        PrefsStore.putStoreString(getContext(), "voluntary", AppUtils.getCurrentDateTime(getContext()));
                    }

                });
                guide.show(getActivity());
            }
        }, 100);
    }

    /**
     * listFirstItemName is non-null only after binding, so a resume that arrives before views
     * exist does nothing. chartAdapter is created in initChartView, which runs before the first
     * resume after binding.
     */
    private void refresh() {
        if (listFirstItemName != null){
            loadRecommendCourses();
            loadRecommendColleges();
            loadTargetColleges();
            // Asks the pager to re-query its pages after the other loads have been started. The
            // network loads finish later, on their own callbacks.
            chartAdapter.notifyDataSetChanged();
        }
    }

    private void initChartView(){
        scrollLayout.scrollTo(0,0);

        // Any exception while reading the stored user leaves userId and userToken null. The later
        // token JSON then has no token field, because JSONObject.put with a null value removes the
        // key.
        try {
            user = new UserDao(activity);
            userId = user.getUser().getUserId();
            userToken = user.getUser().getUserToken();
        } catch (Exception e) {
        }

        // Uses the child fragment manager because the chart pages are nested inside this fragment.
        chartAdapter = new VoluntaryChartFragmentAdapter(getChildFragmentManager());
        chartViewPager.setAdapter(chartAdapter);
        chartViewPager.setCurrentItem(0);
        chartViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager page 0 is the chart page and page 1 is the map page. Each case highlights
                // that page's indicator dot and shows only the arrow that leads to the other page.
                // Any other index changes nothing.
                switch (position) {
                    case 0:
                        chartPoint.setBackgroundResource(R.drawable.circle_white);
                        mapPoint.setBackgroundResource(R.drawable.circle_translucent);
                        chartViewLeft.setVisibility(View.GONE);
                        chartViewRight.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        chartPoint.setBackgroundResource(R.drawable.circle_translucent);
                        mapPoint.setBackgroundResource(R.drawable.circle_white);
                        chartViewLeft.setVisibility(View.VISIBLE);
                        chartViewRight.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the initial arrows by hand, because onPageSelected does not fire for the starting
        // page 0.
        chartViewLeft.setVisibility(View.GONE);
        chartViewRight.setVisibility(View.VISIBLE);
        // Replaces the pager's scroller so the pages move over 1000 ms. This applies to
        // arrow-triggered setCurrentItem calls too.
        ViewPagerScroller scroller = new ViewPagerScroller(getActivity());
        scroller.setDuration(1000);
        scroller.attachToPager(chartViewPager);
        // Shows the score-input guide only when both conditions hold: the stored "voluntary"
        // timestamp differs from the current date-time, and the "skip_voluntary" preference is not
        // "guide_view".
        if (!AppUtils.getCurrentDateTime(getContext()).
                equals(PrefsStore.getStoreString(getContext(), "voluntary"))
                && !"guide_view".equals(PrefsStore.getStoreString(getContext(), "skip_voluntary"))){
            // Only the page at the current index, 0 right after setCurrentItem(0), can show the
            // guide, and only if it is the score chart fragment.
            final Fragment fragment = chartAdapter.getItem(chartViewPager.getCurrentItem());
            if (fragment != null && fragment instanceof VoluntaryScoreChartFragment) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The 600 ms delay gives the child fragment time to attach. The visibility
                        // check skips the guide if the user has left in the meantime.
                        if (fragment.isVisible()) {
                            scrollLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted so the scroll runs after pending layout passes,
                                    // before the child's guide is shown.
                                    scrollLayout.scrollTo(0, chartViewPager.getScrollY());
                                }
                            });
                            ((VoluntaryScoreChartFragment) fragment).showInputScoreGuide();
                        }
                    }
                }, 600);
            }

        }

    }

    @OnClick(R.id.chart_view_left)
    public void cleckChartViewLeft(){
        // Both arrow handlers only change the page. Indicator dots and arrow visibility update
        // through onPageSelected.
        chartViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.chart_view_right)
    public void cleckChartViewRight(){
        chartViewPager.setCurrentItem(1);
    }

    /**
     * Rebuilds the recommended-college strip from scratch on each success. A null response or an
     * empty list hides the whole section, and failures are ignored, leaving whatever was shown
     * before.
     */
    private void loadRecommendColleges(){
        EduApiManager.getInstance().fetchRecommendedColleges(getActivity(), new ResponseListener<RecommendedCollegeResponse>() {
            @Override
            public void onSuccess(RecommendedCollegeResponse data) {
                if (data != null && data.collegeList.size() != 0) {
                    choicenessView.setVisibility(View.VISIBLE);
                    // Clearing first keeps repeated refreshes from adding duplicate cards. It also
                    // keeps child index i aligned with collegeList index i for the click wiring
                    // below.
                    collegeCalendarView.removeAllViews();
                    for (int i = 0; i < data.collegeList.size(); i++) {
                        // Each card is inflated without a parent, so its root LayoutParams are
                        // dropped and the container applies its own defaults when the card is
                        // added.
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_college, null);
                        final ImageViewPlus collegeLogo = (ImageViewPlus) view.findViewById(R.id.view_college_header);
                        TextView collegeName = (TextView) view.findViewById(R.id.view_college_name);
                        ImageView collegeTarget = (ImageView) view.findViewById(R.id.view_college_target);
                        Picasso.with(getContext())
                                .load("http://www.college-site.example/static/collegelogo/logo" + data.collegeList.get(i).collegeId + ".jpg")
                                .tag(activity)
                                .into(collegeLogo);
                        collegeName.setText(data.collegeList.get(i).collegeName);
                        if (data.collegeList.get(i).target) {
                            collegeTarget.setVisibility(View.VISIBLE);
                        } else {
                            collegeTarget.setVisibility(View.GONE);
                        }
                        collegeCalendarView.addView(view);
                        // The loop index is copied into a final local so each click handler keeps
                        // its own card's position. It is reported 1-based in analytics and used to
                        // look up the college id in the captured response.
                        final int position = i;
                        collegeCalendarView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A logged-out tap opens login and finishes the host activity
                                // instead of opening the college.
                                if (!SessionConfig.getInstance(getContext()).isLoggedIn()){
                                    LoginAndRegisterActivity.start(getActivity());
                                    getActivity().finish();
                                }else{
                                    collegeClickParams.put("顺序", "" + (position + 1));
                                    MobclickAgent.onEvent(activity, "Ambition_TJYX", collegeClickParams);
                                    CollegeActivity.start(getActivity(), data.collegeList.get(position).collegeId);
                                }


                            }
                        });
                    }
                } else {
                    choicenessView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {

            }
        });
    }

    @OnClick(R.id.view_all_schools)
    public void allSchoolDetail() {
        // The event is logged before the login check, so logged-out taps are counted too.
        MobclickAgent.onEvent(activity, "Ambition_QBYX");
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            AddAimSchoolActivity.start(getActivity());
        }

    }

    @OnClick(R.id.good_major)
    public void goodMajor() {
        // Kept in a final local so the asynchronous callbacks below use the activity that was
        // current when the click happened.
        final Activity context = getActivity();
        if (!SessionConfig.getInstance(context).isLoggedIn()){
            LoginAndRegisterActivity.start(context);
        }else{
            MobclickAgent.onEvent(context, "Ambition_haozhuanye");
            EduApiManager.getInstance().fetchExtensionInfo(context, new ResponseListener<ExtensionInfoResponse>() {
                @Override
                public void onSuccess(ExtensionInfoResponse data) {
                    // On success the score, province and division returned by the extension-info
                    // call go straight to the good-major screen.
                    GoodMajorActivity.start(context, data.inputScore, data.inputProvinceId, data.provinceName, data.inputDivision);
                }

                @Override
                public void onFailed(Request request, String errorCode, String errorMessage) {
                    // Error code "1" opens the extension-input dialog, pre-filled with the
                    // session's name, avatar and phone plus the last known exam score. Any other
                    // error is shown as a long toast.
                    if ("1".equals(errorCode)) {
                        int score = -1;
                        if (ExamInfoManager.getInstance(context).scoreInfo != null) {
                            // The stored score text is parsed as a float and truncated toward
                            // zero. For example, "612.5" becomes 612. The value -1 is passed when
                            // no score info exists.
                            score = (int) Float.parseFloat(ExamInfoManager.getInstance(context).scoreInfo.scores);
                        }
                        ExtensionInputDialogActivity.startFromScoreChart((Context) context, UserSession.getInstance().getName(), UserSession.getInstance().getAvatarUrl(), UserSession.getInstance().getPhone(),
                                score, false);
                    }else {
                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @OnClick(R.id.complete_major)
    public void completeMajor() {
        FragmentActivity context = getActivity();
        if (!SessionConfig.getInstance(context).isLoggedIn()){
            LoginAndRegisterActivity.start(context);
        }else{
            MobclickAgent.onEvent(context, "Ambition_JYSJ");
            CompleteMajorActivity.start(context);
        }
    }

    @OnClick(R.id.all_career_course)
    public void onAllCareerCourse() {
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            AllCareerCourseActivity.start(getActivity());
        }

    }
    /***************** 推荐职业课程 ***********************/
    /***  加载推荐的职业课程  **/
    private void loadRecommendCourses() {
        EduApiManager.getInstance().fetchTargetRecommendedCourses(getActivity(), new ResponseListener<RecommendCourseResponse>() {
                    @Override
                    public void onSuccess(RecommendCourseResponse data) {
                        if (data != null) {
                            int size = 0;
                            if (data.data.size() == 0) {
                                recommendCareerCourseLayoutView.setVisibility(View.GONE);
                            } else {
                                recommendCareerCourseLayoutView.setVisibility(View.VISIBLE);
                                // Shows at most six courses. For example, a list of 9 shows
                                // entries 0 to 5, while a list of 4 shows all four.
                                if (data.data.size() <= 6) {
                                    size = data.data.size();
                                } else {
                                    size = 6;
                                }
                                recommendCareerCourseList.removeAllViews();
                                for (int i = 0; i < size; i++) {
                                    final RecommendCourseData dto = data.data.get(i);
                                    // Inflating with the list as parent (but not attaching) gives
                                    // the item LinearLayout.LayoutParams. That makes the cast
                                    // after addView valid.
                                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_career_course, recommendCareerCourseList, false);
                                    XCRoundRectImageView image = (XCRoundRectImageView) view.findViewById(R.id.course_image);
                                    TextView title = (TextView) view.findViewById(R.id.course_title);
                                    TextView price = (TextView) view.findViewById(R.id.course_price);
                                    TextView count = (TextView) view.findViewById(R.id.course_study_count);
                                    title.setText(dto.name);
                                    price.setText("¥" + dto.price);
                                    count.setText(dto.studyCount + "人学过");
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!SessionConfig.getInstance(getContext()).isLoggedIn()){
                                                LoginAndRegisterActivity.start(getActivity());
                                                getActivity().finish();
                                            }else{
                                                CourseDetailActivity.startCourseWithImage(getContext(), dto.subjectId, dto.id, dto.img);
                                            }

                                        }
                                    });
                                    recommendCareerCourseList.addView(view);
                                    // Adds 5 dp of horizontal margin on each side and none
                                    // vertically. The margins are converted to pixels for the
                                    // current screen density.
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                                    params.setMargins((int) DisplayUtils.dpToPx(getActivity(), 5),
                                            (int) DisplayUtils.dpToPx(getActivity(), 0),
                                            (int) DisplayUtils.dpToPx(getActivity(), 5),
                                            (int) DisplayUtils.dpToPx(getActivity(), 0));
                                    view.setLayoutParams(params);

                                    // A course with an empty image path keeps the layout's default
                                    // image rather than starting a load.
                                    if (!TextUtils.isEmpty(dto.img)) {
                                        ImageHelper.getInstance().loadImageForFragment(MainVoluntaryFragment.this, dto.img, R.drawable.default_image, image);
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String errorMessage) {
                        // Failures are shown as a toast with the server's message. The previously
                        // rendered course list stays as it was.
                        ToastUtils.showToast(getContext(), errorMessage);
                    }
                }
        );
    }
/***************** 目标院校 ***********************/
    /***** 第一分节 *******/

    @OnClick({R.id.rl_target_school_item1, R.id.ll_percent_item1, R.id.ll_target_major_item1})
    public void toCollege1(){
        // The slot number is recorded and the event sent before the login and fast-click checks,
        // so every tap is counted.
        targetPositionParams.put("目标院校位置","1");
        MobclickAgent.onEvent(getActivity(),"Report_click_University",targetPositionParams);
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            // isFastClick decides whether this tap came too soon after the last one. If so, the
            // tap is dropped before any navigation.
            if (CommonUtils.isFastClick()) {
                return;
            }
            // Before the first target response arrives, slot taps do nothing. Afterwards,
            // findCollegeId(0) resolves slot 1's displayed name to an id, or 0 if no parsed
            // college matches it.
            if (targetDataLoaded) {
                CollegeActivity.start(getActivity(), findCollegeId(0));
            }
        }
    }

    @OnClick({R.id.rl_target_school_item2, R.id.ll_percent_item2, R.id.ll_target_major_item2})
    public void toCollege2(){
        targetPositionParams.put("目标院校位置","2");
        MobclickAgent.onEvent(getActivity(),"Report_click_University",targetPositionParams);
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (targetDataLoaded) {
                CollegeActivity.start(getActivity(), findCollegeId(1));
            }
        }
    }

    @OnClick({R.id.rl_target_school_item3, R.id.ll_percent_item3, R.id.ll_target_major_item3})
    public void toCollege3(){
        targetPositionParams.put("目标院校位置","3");
        MobclickAgent.onEvent(getActivity(),"Report_click_University",targetPositionParams);
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (targetDataLoaded) {
                CollegeActivity.start(getActivity(), findCollegeId(2));
            }
        }
    }

    /***** 第二分节 *******/
    @OnClick(R.id.rl_add_target1)
    public void toAddMajor1(){
        // Reports which add button was tapped, as 1 to 3, before checking login.
        majorClickParams.put("顺序","1");
        MobclickAgent.onEvent(getActivity(),"Ambition_AddMBYX",majorClickParams);
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (targetDataLoaded) {
                // Opens the add-target screen with the slot number as a string, so the chosen
                // college is stored for that slot.
                AddAimSchoolActivity.startWithSequence(getActivity(), "1");
            }
        }
    }

    @OnClick(R.id.rl_add_target2)
    public void toAddMajor2(){
        majorClickParams.put("顺序","2");
        MobclickAgent.onEvent(getActivity(),"Ambition_AddMBYX",majorClickParams);
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (targetDataLoaded) {
                AddAimSchoolActivity.startWithSequence(getActivity(), "2");
            }
        }
    }

    @OnClick(R.id.rl_add_target3)
    public void toAddMajor3(){
        majorClickParams.put("顺序","3");
        MobclickAgent.onEvent(getActivity(),"Ambition_AddMBYX",majorClickParams);
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (targetDataLoaded) {
                AddAimSchoolActivity.startWithSequence(getActivity(), "3");
            }
        }
    }

    /***** 第三分节 *******/
    //更多志愿/缩回
    @OnClick(R.id.ll_get_more_major)
    public void getMoreMajor(){
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()){
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            // Expands when currently collapsed and collapses otherwise, then flips majorExpanded
            // to match.
            if (!majorExpanded) {
                expandMajors();
                majorExpanded = true;
            } else {
                collapseMajors();
                majorExpanded = false;
            }
        }
    }


    /**
     * Hides the second and third major rows of every slot (nine-entry indexes 1, 2, 4, 5, 7, 8)
     * and switches the toggle icon to "more". First-major rows are never touched. A row whose
     * label is empty keeps its current visibility.
     */
    private void collapseMajors() {
        ImgGetMoreMajor.setImageResource(R.drawable.target_more_major);
        // Only rows that contain a major are hidden. Rows with empty text are left for
        // updateTargetViews to manage.
        if (!"".equals(listThridLlItemName.get(1).getText().toString())) {
            listThridLlItem.get(1).setVisibility(View.GONE);
        }
        if (!"".equals(listThridLlItemName.get(2).getText().toString())) {
            listThridLlItem.get(2).setVisibility(View.GONE);
        }
        if (!"".equals(listThridLlItemName.get(4).getText().toString())) {
            listThridLlItem.get(4).setVisibility(View.GONE);
        }
        if (!"".equals(listThridLlItemName.get(5).getText().toString())) {
            listThridLlItem.get(5).setVisibility(View.GONE);
        }
        if (!"".equals(listThridLlItemName.get(7).getText().toString())) {
            listThridLlItem.get(7).setVisibility(View.GONE);
        }
        if (!"".equals(listThridLlItemName.get(8).getText().toString())) {
            listThridLlItem.get(8).setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of collapseMajors. It shows the second and third major rows that have text and
     * switches the icon to "less". loadTargetColleges also calls it directly after each successful
     * fill.
     */
    private void expandMajors() {
        ImgGetMoreMajor.setImageResource(R.drawable.target_less_major);
        if (!"".equals(listThridLlItemName.get(1).getText().toString())) {
            listThridLlItem.get(1).setVisibility(View.VISIBLE);
        }
        if (!"".equals(listThridLlItemName.get(2).getText().toString())) {
            listThridLlItem.get(2).setVisibility(View.VISIBLE);
        }
        if (!"".equals(listThridLlItemName.get(4).getText().toString())) {
            listThridLlItem.get(4).setVisibility(View.VISIBLE);
        }
        if (!"".equals(listThridLlItemName.get(5).getText().toString())) {
            listThridLlItem.get(5).setVisibility(View.VISIBLE);
        }
        if (!"".equals(listThridLlItemName.get(7).getText().toString())) {
            listThridLlItem.get(7).setVisibility(View.VISIBLE);
        }
        if (!"".equals(listThridLlItemName.get(8).getText().toString())) {
            listThridLlItem.get(8).setVisibility(View.VISIBLE);
        }
    }

    /***** 网络请求 *******/
    private void loadTargetColleges(){
        try {
            // The loaded flag is cleared before the request, so slot and add clicks are ignored
            // until this request's response arrives.
            targetDataLoaded = false;
            //清空
            for (int i = 0; i < 3; i++) {
                // Clears every slot before the request, so a slot absent from the new response
                // ends up empty, while rank and percent show "--" and logos are hidden.
                listFirstItemName.get(i).setText("");
                listTvFirstMajors.get(i).setText("");
                listTvSecondMajors.get(i).setText("");
                listTvThirdMajors.get(i).setText("");
                listSecondItemsRank.get(i).setText("--");
                listSecondItemsPercent.get(i).setText("--");
                listCollegeImg.get(i).setVisibility(View.GONE);
            }
            //拼装json
            tokenJson = new JSONObject();
            // The request body is a JSON object holding only the user's token.
            tokenJson.put("token", userToken);

            //发送请求
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl() + "api/Homepage/getTargetColleges",
                    tokenJson.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(activity, "服务器异常，请稍等");
                            Log.i(logTag, "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String responseJson) {

                            // Set on any HTTP success, including a non-zero code, so clicks become
                            // active even when no colleges were parsed.
                            targetDataLoaded = true;

                            // Removes the previous response's colleges so findCollegeId only sees
                            // the current ones.
                            colleges.clear();

                            Log.i(logTag, "目标院校：" + responseJson);
                            try {
                                JSONObject json = new JSONObject(responseJson);
                                String code = json.get("code").toString();
                                json.get("message").toString();

                                // Code "0" means data is present, and the slots are filled from
                                // data.collegeList. Any other code goes straight to
                                // updateTargetViews with the slots cleared and colleges empty.
                                if("0".equals(code)){
                                    //获取数组
                                    JSONObject obj = (JSONObject) json.get("data");
                                    JSONArray dataArr = obj.getJSONArray("collegeList");

                                    for (int i = 0; i < dataArr.length(); i++) {
                                        //反向封装
                                        JSONObject dataObj = (JSONObject)dataArr.get(i);
                                        MineCollegeEntity college = new MineCollegeEntity();

                                        String collegeId = dataObj.get("collegeId").toString();
                                        String collegeName = dataObj.get("collegeName").toString();
                                        String sequence = dataObj.get("sequence").toString() ;
                                        String firstMajor = dataObj.get("firstMajor").toString();
                                        String secondMajor = dataObj.get("secondMajor").toString();
                                        String thirdMajor = dataObj.get("thirdMajor").toString();
                                        String averageRanking = dataObj.get("averageRanking").toString();
                                        String targetRank = "";
                                        String hitRate ="";
                                        // An empty value becomes "--". Otherwise a percent sign is
                                        // added, so "12.5" is stored as "12.5%".
                                        if(! TextUtils.isEmpty(dataObj.get("targetRank").toString())){
                                            targetRank = dataObj.get("targetRank").toString() + "%" ;

                                        }else{
                                            targetRank = "--";
                                        }
                                        if(! TextUtils.isEmpty(dataObj.get("hitRate").toString())){
                                            hitRate = dataObj.get("hitRate").toString() + "%";

                                        }else{
                                            hitRate = "--";
                                        }

                                        college.setCollegeId(collegeId);
                                        college.setCollegeName(collegeName);
                                        college.setSequence(sequence);
                                        college.setFirstMajor(firstMajor);
                                        college.setSecondMajor(secondMajor);
                                        college.setThirdMajor(thirdMajor);
                                        college.setTargetRank(targetRank);
                                        college.setHitRate(hitRate);
                                        college.setAverageRanking(averageRanking);

                                        colleges.add(college);

                                    }
                                    //赋值
                                    for (int i = 0; i < colleges.size(); i++) {
                                        // The server's 1-based sequence selects the slot. For
                                        // example, sequence "2" fills index 1 of every slot list.
                                        // The sequence must be 1 to 3 for the list lookups to
                                        // succeed.
                                        int seq = Integer.parseInt(colleges.get(i).getSequence()) - 1;
                                        listFirstItemName.get(seq).setText(colleges.get(i).getCollegeName());
                                        listSecondItemsRank.get(seq).setText(colleges.get(i).getAverageRanking() + "名");
                                        // A hit rate of "0.0", which becomes "0.0%" after the
                                        // suffix above, is shown as a below-5% label instead of
                                        // zero. Every other value is shown as it is.
                                        if ("0.0%".equals(colleges.get(i).getHitRate())){
                                            listSecondItemsPercent.get(seq).setText("录取概率:" + "低于5%");
                                        }else {
                                            listSecondItemsPercent.get(seq).setText("录取概率:" + colleges.get(i).getHitRate());
                                        }
                                        listTvFirstMajors.get(seq).setText(colleges.get(i).getFirstMajor());
                                        listTvSecondMajors.get(seq).setText(colleges.get(i).getSecondMajor());
                                        listTvThirdMajors.get(seq).setText(colleges.get(i).getThirdMajor());
                                        Picasso.with(getContext())
                                                .load("http://www.college-site.example/static/collegelogo/logo" + colleges.get(i).getCollegeId() + ".jpg")
                                                .tag(activity)
                                                .into(listCollegeImg.get(seq));
                                        listCollegeImg.get(seq).setVisibility(View.VISIBLE);
                                    }
                                    // updateTargetViews runs after all slots are filled, because
                                    // it decides visibility from the TextView contents set above.
                                    updateTargetViews();
                                    // After a successful fill, the second and third major rows
                                    // that have text are shown.
                                    expandMajors();
                                }else {
                                    // With no data, updateTargetViews still runs so the cleared
                                    // slots switch to their add buttons.
                                    updateTargetViews();
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Derives each section's visibility from the text already in the views, not from the response.
     * An empty slot name means that slot has no target.
     */
    private void updateTargetViews(){
        // No parsed colleges hides the has-target container. The per-slot checks below show it
        // again if any slot name is non-empty.
        if (colleges.size() == 0) {
            llGetMoreMajor.setVisibility(View.GONE);
            listHasTargetSchool.get(1).setVisibility(View.GONE);
        } else {
            llGetMoreMajor.setVisibility(View.GONE);
            listHasTargetSchool.get(1).setVisibility(View.VISIBLE);
            // For each slot, a major row is GONE when its label is empty and VISIBLE otherwise, so
            // a slot with one major shows one row.
            for (int j = 0; j < 3; j++) {
                if ("".equals(listTvFirstMajors.get(j).getText())){
                    listLlFirstMajors.get(j).setVisibility(View.GONE);
                }else{
                    listLlFirstMajors.get(j).setVisibility(View.VISIBLE);
                }
                if ("".equals(listTvSecondMajors.get(j).getText())){
                    listLlSecondMajors.get(j).setVisibility(View.GONE);
                }else {
                    listLlSecondMajors.get(j).setVisibility(View.VISIBLE);
                }
                if ("".equals(listTvThirdMajors.get(j).getText())){
                    listLlThirdMajors.get(j).setVisibility(View.GONE);
                }else{
                    listLlThirdMajors.get(j).setVisibility(View.VISIBLE);
                }
            }
        }
        // A named slot hides its add button (keeping its space) and shows its three rows. An empty
        // slot shows the add button and makes the rows INVISIBLE, so the slot keeps its size
        // either way.
        if (!"".equals(listFirstItemName.get(0).getText().toString())){
            listAddSchool.get(0).setVisibility(View.INVISIBLE);
            listHasTargetSchool.get(1).setVisibility(View.VISIBLE);
            listFirstItem.get(0).setVisibility(View.VISIBLE);
            listSecondItem.get(0).setVisibility(View.VISIBLE);
            listThridItem.get(0).setVisibility(View.VISIBLE);
        }else if ("".equals(listFirstItemName.get(0).getText().toString())){
            listAddSchool.get(0).setVisibility(View.VISIBLE);
            listFirstItem.get(0).setVisibility(View.INVISIBLE);
            listSecondItem.get(0).setVisibility(View.INVISIBLE);
            listThridItem.get(0).setVisibility(View.INVISIBLE);
        }
        if (!"".equals(listFirstItemName.get(1).getText().toString())){
            listAddSchool.get(1).setVisibility(View.INVISIBLE);
            listHasTargetSchool.get(1).setVisibility(View.VISIBLE);
            listFirstItem.get(1).setVisibility(View.VISIBLE);
            listSecondItem.get(1).setVisibility(View.VISIBLE);
            listThridItem.get(1).setVisibility(View.VISIBLE);
        }else if ("".equals(listFirstItemName.get(1).getText().toString())){
            listAddSchool.get(1).setVisibility(View.VISIBLE);
            listFirstItem.get(1).setVisibility(View.INVISIBLE);
            listSecondItem.get(1).setVisibility(View.INVISIBLE);
            listThridItem.get(1).setVisibility(View.INVISIBLE);
        }
        if (!"".equals(listFirstItemName.get(2).getText().toString())){
            listAddSchool.get(2).setVisibility(View.INVISIBLE);
            listHasTargetSchool.get(1).setVisibility(View.VISIBLE);
            listFirstItem.get(2).setVisibility(View.VISIBLE);
            listSecondItem.get(2).setVisibility(View.VISIBLE);
            listThridItem.get(2).setVisibility(View.VISIBLE);
        }else if ("".equals(listFirstItemName.get(2).getText().toString())){
            listAddSchool.get(2).setVisibility(View.VISIBLE);
            listFirstItem.get(2).setVisibility(View.INVISIBLE);
            listSecondItem.get(2).setVisibility(View.INVISIBLE);
            listThridItem.get(2).setVisibility(View.INVISIBLE);
        }
        /*更多志愿*/
        if ("".equals(listTvSecondMajors.get(0).getText()) &&
                "".equals(listTvSecondMajors.get(1).getText()) &&
                "".equals(listTvSecondMajors.get(2).getText()) &&
                "".equals(listTvThirdMajors.get(0).getText()) &&
                "".equals(listTvThirdMajors.get(1).getText()) &&
                "".equals(listTvThirdMajors.get(2).getText())){
            llGetMoreMajor.setVisibility(View.GONE);
        }else {
            llGetMoreMajor.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the id of the first parsed college whose name equals the slot's displayed name. It
     * returns 0 when nothing matches, for example when the slot is empty.
     */
    private int findCollegeId(int index) {
        int id = 0;
        for (MineCollegeEntity college : colleges) {
            // Matching is by name, so two target colleges with the same name resolve to the first
            // one in the response.
            if (listFirstItemName.get(index).getText().toString().equals(college.getCollegeName())) {
                id = Integer.parseInt(college.getCollegeId());
                return id;
            }
        }
        return id;
    }



    @Override
    public void onDestroyView() {
        // Cancels Picasso loads tagged with this fragment before the view hierarchy goes away.
        Picasso.with(getContext()).cancelTag(this);
        super.onDestroyView();
    }

    // Scroller with a fixed duration, swapped into the ViewPager via reflection
    private class ViewPagerScroller extends Scroller {

        /**
         * The default is 2000 ms. initChartView overrides it with setDuration(1000) before
         * attaching.
         */
        private int duration = 2000;


        public ViewPagerScroller(Context context) {
            super(context);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Both startScroll overloads ignore any requested duration and use the configured one. For
         * example, a ViewPager request of 250 ms still runs for 1000 ms.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        /**
         * Swaps this scroller into the pager through reflection. If the private field cannot be
         * found or set, the exception is printed and the pager keeps its own scroller.
         */
        public void attachToPager(ViewPager viewPager) {
            try {
                // Depends on ViewPager keeping its scroller in a private field named mScroller.
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                field.set(viewPager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
