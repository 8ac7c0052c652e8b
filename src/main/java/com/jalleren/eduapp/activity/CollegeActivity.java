/*
 * Shows one college's detail screen. A header shows name, city, nature, minimum score, special
 * attributes and logo, above a tabbed pager whose employment page appears only when the detail
 * response reports employment data. onCreate reads the launch extras and user token, then starts
 * the senior/friend count requests and the detail request, whose results repaint the tab labels
 * and header; onResume requests the detail again. Tabs and pager drive each other: checking a tab
 * moves the pager, and a settling pager checks the matching tab, both shifting positions by one
 * while the employment tab is gone. Logged-out users who tap share or a header button are sent to
 * login, and this screen closes.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.CollegeFragmentAdapter;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.ScoreCollegeEntity;
import com.jalleren.eduapp.model.events.ChangeViewEvent;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.CollegeDetailResponse;
import com.jalleren.eduapp.model.response.SeniorResponse;
import com.jalleren.eduapp.utils.SharedPrefsHelper;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 院校页面(新)
 */
public class CollegeActivity extends BaseActivity {
    /**
     * Header views, filled by handleCollegeDetail once a detail response arrives; until then they
     * keep whatever the layout gives them.
     */
    @Bind(R.id.layout_view)
    RelativeLayout llView;
    @Bind(R.id.item_tv_attention_name)
    TextView attentionNameView;
    @Bind(R.id.item_tv_attention_city)
    TextView cityNameView;
    @Bind(R.id.item_btn_add_friend)
    Button addFriendBtn;
    @Bind(R.id.item_btn_attention_friend)
    Button attentionFriendBtn;
    @Bind(R.id.item_img_attention_header)
    ImageViewPlus attentionHeaderImage;
    @Bind(R.id.item_tv_attention_nature)
    TextView natureView;
    @Bind(R.id.item_tv_attention_minScore)
    TextView minScoreView;
    @Bind(R.id.item_tv_attention_special_attributes)
    TextView specialAttributesView;

    /**
     * Tabs in page order info, major, employment, senior, friend, which match pager indices 0 to 4
     * while the employment tab is visible.
     */
    @Bind(R.id.college_tab)
    RadioGroup tabGroup;
    @Bind(R.id.college_tab_info)
    RadioButton tabInfo;
    @Bind(R.id.college_tab_employment)
    RadioButton tabEmployment;
    @Bind(R.id.college_tab_major)
    RadioButton tabMajor;
    @Bind(R.id.college_tab_senior)
    RadioButton tabSenior;
    @Bind(R.id.college_tab_friend)
    RadioButton tabFriend;
    @Bind(R.id.college_view_pager)
    ViewPager viewPager;
    @Bind(R.id.share)
    ImageView headerShare;

    private Activity activity;
    private List<ScoreCollegeEntity> scoreCollegeList = new ArrayList<>();
    private CollegeFragmentAdapter fragmentAdapter;
    /**
     * Replaced by each detail response; the share dialog passes whatever they hold when tapped, so
     * sharing before the first response sends empty strings and a null shareUrl.
     */
    private String collegeName = "";
    private String introduction = "";
    private String shareUrl;
    private String userToken;
    /**
     * Overwritten in initView by the COLLEGE_ID extra, or -1 when absent; the requests, the logo
     * path and the fragment adapter all use it.
     */
    private int collegeId = 1;
    /**
     * From the EMPLOYMENT extra; true opens on the employment page instead of the info page.
     */
    private boolean employmentFlag = false;
    /**
     * MAJOR_ID extra, or -1 when absent; only forwarded to the detail request.
     */
    private int majorId;

    /**
     * initView replaces this empty default with the SEQUENCE extra, which is null when the
     * activity was started without it; it is passed on to MajorAddActivity.
     */
    private String sequence = "";

    private String cityName;
    /**
     * Set from the detail response; decides which of the two header buttons updateActionButtons
     * shows.
     */
    private boolean isTarget;

    private UserDao userDao;
    /**
     * Body of the most recent cancel request, rebuilt on each call.
     */
    private JSONObject cancelParams;

    ShareManager shareManager;

    /**
     * Runs on the main thread because it touches views. Index 4 is the friend page only while
     * employment is shown. If tabFriend was not already checked, checking it also runs the tab
     * listener, which picks 3 or 4 by the employment tab's visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(ChangeViewEvent event) {
        viewPager.setCurrentItem(4);
        tabFriend.setChecked(true);
    }

    /**
     * Returns the id read from the launch intent; before initView runs it is the field default 1.
     */
    public int getCollegeId() {
        return collegeId;
    }

    /**
     * Each start helper puts COLLEGE_ID plus at most one other extra. initView reads all four with
     * defaults, so extras a helper leaves out fall back to -1, false or null.
     */
    public static void start(Context context, int collegeId) {
        Intent intent = new Intent(context, CollegeActivity.class);
        intent.putExtra("COLLEGE_ID", collegeId);
        context.startActivity(intent);
    }

    public static void startWithMajor(Context context, int collegeId, int majorId) {
        Intent intent = new Intent(context, CollegeActivity.class);
        intent.putExtra("COLLEGE_ID", collegeId);
        intent.putExtra("MAJOR_ID", majorId);
        context.startActivity(intent);
    }

    public static void startWithSequence(Context context, int collegeId, String sequence) {
        Intent intent = new Intent(context, CollegeActivity.class);
        intent.putExtra("COLLEGE_ID", collegeId);
        intent.putExtra("SEQUENCE", sequence);
        context.startActivity(intent);
    }

    public static void startWithEmployment(Context context, int collegeId, boolean employmentFlag) {
        Intent intent = new Intent(context, CollegeActivity.class);
        intent.putExtra("COLLEGE_ID", collegeId);
        intent.putExtra("EMPLOYMENT", employmentFlag);
        context.startActivity(intent);
    }

    /**
     * initView must run before the two load calls, because it sets collegeId, majorId and
     * userToken, which their requests send. The count and detail requests are independent and may
     * finish in either order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_college_new);
        activity = this;
        initView();
        initShareButton();
        loadSeniorAndFriendCounts();
        loadCollegeDetail();
    }

    /**
     * Also reads the user token and launch extras, starts the logo load, and sets up the pager,
     * the initial tab and the two-way sync between tabs and pages. The back and two header buttons
     * each get their own ActionClickListener, which dispatches on view id.
     */
    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(new ActionClickListener());
        attentionFriendBtn.setOnClickListener(new ActionClickListener());
        addFriendBtn.setOnClickListener(new ActionClickListener());

        userDao = new UserDao(activity);
        // Reads the token from the stored user; it goes into the friend-count and cancel request
        // bodies.
        userToken = userDao.getUser().getUserToken();

        collegeId = this.getIntent().getIntExtra("COLLEGE_ID", -1);
        employmentFlag = this.getIntent().getBooleanExtra("EMPLOYMENT", false);
        majorId = getIntent().getIntExtra("MAJOR_ID", -1);
        sequence = getIntent().getStringExtra("SEQUENCE");

        // The logo path is built from collegeId. The same drawable serves as placeholder and error
        // image, and the request is tagged with this activity.
        Picasso.with(activity).load("http://www.edu-portal.example/static/collegelogo/logo" + collegeId + ".jpg").
                placeholder(R.drawable.attention_header).error(R.drawable.attention_header)
                .tag(activity).into(attentionHeaderImage);

        // The adapter starts from collegeId alone; its employment page is shown or hidden later,
        // once the detail response arrives.
        fragmentAdapter = new CollegeFragmentAdapter(getSupportFragmentManager(), collegeId);
        viewPager.setAdapter(fragmentAdapter);
        // This first selection is made before the tab listener is attached below, so it logs no
        // analytics event and triggers no second setCurrentItem.
        if (!employmentFlag) {
            viewPager.setCurrentItem(0);
            tabInfo.setChecked(true);
        } else {
            viewPager.setCurrentItem(2);
            tabEmployment.setChecked(true);
        }


        // With the employment tab hidden, the senior and friend pages sit one index earlier, as
        // the scroll listener below maps back.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Each tab logs an analytics event and moves the pager. For example, tapping senior
            // while employment is GONE selects page 2 instead of 3.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.college_tab_info:
                        MobclickAgent.onEvent(activity, "College_ZhuYe");
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.college_tab_major:
                        MobclickAgent.onEvent(activity, "College_ZhaoSheng");
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.college_tab_employment:
                        MobclickAgent.onEvent(activity, "College_JiuYe");
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.college_tab_senior:
                        MobclickAgent.onEvent(activity, "College_XueZhang");
                        viewPager.setCurrentItem(tabEmployment.getVisibility() == View.GONE ? 2 : 3);
                        break;
                    case R.id.college_tab_friend:
                        MobclickAgent.onEvent(activity, "College_ZhanYou");
                        viewPager.setCurrentItem(tabEmployment.getVisibility() == View.GONE ? 3 : 4);
                        tabFriend.setChecked(true);
                        break;
                }
            }
        });
        // Only the settling step is handled. At that point getCurrentItem already holds the
        // destination page, so the tab changes before the animation ends.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    int currentIndex = viewPager.getCurrentItem();
                    // With the employment tab hidden, later pages map to the next tab
                    if (tabEmployment.getVisibility() == View.GONE && currentIndex >= 2) {
                        // Example: employment hidden and the pager settling on page 3 gives index
                        // 4, so tabFriend is checked.
                        currentIndex++;
                    }
                    // Checking a different tab here re-enters the tab listener, so swipes also log
                    // that tab's analytics event, and setting the same page again has no visible
                    // effect.
                    switch (currentIndex) {
                        case 0:
                            tabInfo.setChecked(true);
                            break;
                        case 1:
                            tabMajor.setChecked(true);
                            // Reports a view each time the pager settles on the major page, repeat
                            // visits included.
                            reportCollegeView();
                            break;
                        case 2:
                            tabEmployment.setChecked(true);
                            break;
                        case 3:
                            tabSenior.setChecked(true);
                            break;
                        case 4:
                            tabFriend.setChecked(true);
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches the detail on every return to the foreground, so the header, target buttons
        // and employment tab follow the server's current state after another screen closes.
        loadCollegeDetail();
    }

    private void initShareButton() {
        // ShareManager is built with llView before the click handler can use it; a logged-out tap
        // opens login and finishes this screen instead of sharing.
        shareManager = new ShareManager(this, llView);
        headerShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SessionConfig.getInstance(CollegeActivity.this).isLoggedIn()) {
                    LoginAndRegisterActivity.start(CollegeActivity.this);
                    finish();
                } else {
                    shareManager.showShareDialog(headerShare, collegeName, introduction, shareUrl,
                            "http://www.edu-portal.example/static/collegelogo/logo" + collegeId + ".jpg");
                }

            }
        });


    }


    private void loadCollegeDetail() {
        // Both callbacks hide the loading indicator; a null response only hides it and leaves the
        // header unchanged.
        this.showLoading(null);
        EduApiManager.getInstance().fetchCollegeDetail(
                this, collegeId, majorId, new ResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        handleCollegeDetail((CollegeDetailResponse) response);
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String errorMessage) {
                        hideLoading();
                        showToast(errorMessage);
                    }

                    public void handleCollegeDetail(CollegeDetailResponse response) {
                        hideLoading();
                        if (response != null) {
                            shareUrl = response.shareUrl;
                            isTarget = response.target;
                            cityName = response.cityName;
                            introduction = response.introduction;
                            collegeName = response.name;
                            natureView.setText(response.nature);
                            // Both values zero leaves minScoreView with its previous text; any
                            // non-zero value prints the year and score together.
                            if (response.minScoreYear != 0 || response.minScore != 0) {
                                minScoreView.setText("   " + response.minScoreYear + "年最低录取分数：" + response.minScore);
                            }
                            attentionNameView.setText(collegeName);
                            cityNameView.setText(cityName);
                            StringBuffer sb = new StringBuffer();
                            // Adds two spaces after each attribute, so [A, B] gives "A  B  ".
                            for (int i = 0; i < response.specialAttributes.size(); i++) {
                                sb.append(response.specialAttributes.get(i) + "  ");
                            }
                            specialAttributesView.setText(sb);
                            // Runs after isTarget is set above, so the buttons follow this
                            // response.
                            updateActionButtons();
                            // The tab's visibility and the adapter's pages change together. Both
                            // listeners read tabEmployment's visibility to map tabs to page
                            // indices, so the two must stay in step.
                            if (response.employmentData) {
                                tabEmployment.setVisibility(View.VISIBLE);
                                fragmentAdapter.showEmployment();
                            } else {
                                tabEmployment.setVisibility(View.GONE);
                                fragmentAdapter.hideEmployment();
                            }
                        }
                    }
                }
        );
    }

    /**
     * A target college shows addFriendBtn, whose click offers to cancel the target, and removes
     * attentionFriendBtn. Otherwise addFriendBtn becomes INVISIBLE, keeping its layout space, and
     * attentionFriendBtn is shown.
     */
    private void updateActionButtons() {
        if (!isTarget){
            addFriendBtn.setVisibility(View.INVISIBLE);
            attentionFriendBtn.setVisibility(View.VISIBLE);
        }else {
            addFriendBtn.setVisibility(View.VISIBLE);
            attentionFriendBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the counts in the senior and friend tab labels from two separate requests. A failed
     * request leaves its label unchanged.
     */
    private void loadSeniorAndFriendCounts() {
        EduApiManager.getInstance().fetchSeniorList(this, collegeId, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleSeniorResponse((SeniorResponse) response);
            }

            public void handleSeniorResponse(SeniorResponse response) {
                if (response != null) {
                    // A null or empty totalCount shows (0).
                    if (TextUtils.isEmpty(response.totalCount)) {
                        tabSenior.setText("学长" + "(0)");
                    } else {
                        tabSenior.setText("学长" + "(" + response.totalCount + ")");
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {

            }
        });
        // Friend-count body: token, collegeId, and begin as the string "0".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", userToken);
            jsonObject.put("collegeId", collegeId);
            jsonObject.put("begin", "0");
            Log.e("json", "collegeId:" + collegeId);
            HttpUtils.postJsonString(this, false, ApiUrls.getApiUrl() + "api/College/getTargetFriendList", jsonObject.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("getFriend", "content:" + content);
                    try {
                        String message = new JSONObject(content).get("message").toString();
                        String code = new JSONObject(content).get("code").toString();
                        // Code "0" shows data.totalCount and code "1" shows (0). Any other code, a
                        // missing field or a parse error leaves the label as it was.
                        if ("0".equals(code)) {
                            JSONObject data = new JSONObject(content).getJSONObject("data");
                            if (!data.toString().equals("")){
                                int totalCount = data.getInt("totalCount");
                                tabFriend.setText("战友" + "(" + totalCount + ")");
                            }


                        } else if ("1".equals(code)) {
                            tabFriend.setText("战友" + "(" + 0 + ")");
                        } else if ("-2".equals(code)) {
                        }
                    } catch (JSONException e) {

                    }

                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * Posts token and collegeId. Code "0" stores add_flag 2 and switches to the non-target button
     * layout. Any other code shows a toast, stores add_flag 0 and restores the target layout. The
     * only caller passes addFriendBtn then attentionFriendBtn, so the two outcomes match
     * updateActionButtons for isTarget false and true.
     */
    private void cancelTargetCollege(final View btnAttentionAdd, final View btnAttentionCancel) {
        try {
            cancelParams = new JSONObject();
            cancelParams.put("token", userToken);
            cancelParams.put("collegeId", collegeId);
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl() + "api/College/cancelTargetCollege", cancelParams.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // On a network failure only a toast is shown; the buttons keep their state.
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("ZY_content", content);
                    try {
                        JSONObject contentJSON = new JSONObject(content);
                        String message = contentJSON.get("message").toString();
                        String code = contentJSON.get("code").toString();
                        if ("0".equals(code)) {
                            SharedPrefsHelper.putInt(activity.getApplicationContext(), "add_flag", 2);
                            btnAttentionAdd.setVisibility(View.INVISIBLE);
                            btnAttentionCancel.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.showToast(activity, "取消失败");
                            SharedPrefsHelper.putInt(activity.getApplicationContext(), "add_flag", 0);
                            btnAttentionAdd.setVisibility(View.VISIBLE);
                            btnAttentionCancel.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        // A body that is not valid JSON or lacks message or code ends here, and
                        // the buttons stay untouched.
                        e.printStackTrace();
                        ToastUtils.showToast(activity, "网络错误，请稍后重试1");
                    }
                }
            });
        } catch (JSONException e) {
            // Reached only if building the request body fails, before anything is sent.
            e.printStackTrace();
            ToastUtils.showToast(activity, "网络错误，请稍后重试2");
        }
    }

    /**
     * Records a college view through addEnrollDynamic. A successful response is ignored, and a
     * failure shows the server's message.
     */
    private void reportCollegeView() {
        EduApiManager.getInstance().addEnrollDynamic(activity, collegeId, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleBaseResponse((BaseResponse) response);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                ToastUtils.showToast(activity, errorMessage);
            }

            public void handleBaseResponse(BaseResponse response) {

            }
        });
    }


    /**
     * Dispatches by view id for the back button and both header buttons. It holds no state, so
     * each button can have its own instance.
     */
    class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.item_btn_add_friend:
                    if (!SessionConfig.getInstance(CollegeActivity.this).isLoggedIn()) {
                        LoginAndRegisterActivity.start(CollegeActivity.this);
                        finish();
                    } else {
                        // The cancel request runs only from the sheet's confirm item.
                        SheetDialog sheetDialog = new SheetDialog(CollegeActivity.this).builder();
                        sheetDialog.setTitle("确定不再将该院校设定为目标院校？");
                        sheetDialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                            @Override
                            public void onClick(int which) {
                                cancelTargetCollege(addFriendBtn, attentionFriendBtn);
                            }
                        }).show();
                    }
                    break;
                case R.id.item_btn_attention_friend:
                    if (!SessionConfig.getInstance(CollegeActivity.this).isLoggedIn()) {
                        LoginAndRegisterActivity.start(CollegeActivity.this);
                        finish();
                    } else {
                        // Forwards sequence, which is null if the activity was started without
                        // SEQUENCE.
                        MajorAddActivity.start(CollegeActivity.this, collegeName, collegeId, sequence);
                    }

                    break;
            }
        }
    }
}
