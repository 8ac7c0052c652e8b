/*
 * Shows the signed-in user's profile page and routes its many entries to other screens.
 * onCreateView inflates the layout and binds the views, onActivityCreated caches the host activity
 * and reads token, user id and senior flag from the local user store, and each onResume posts a
 * basic-info request whose reply fills in avatar, names, counts and account-binding icons, then
 * refreshes the message badge after a short delay. Most click handlers check the session first;
 * when signed out they open the login screen and, in most cases, also finish the host activity.
 * Analytics events go through MobclickAgent before navigating.
 */
package com.jalleren.eduapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.AllDynamicActivity;
import com.jalleren.eduapp.activity.BindAccountNumberActivity;
import com.jalleren.eduapp.activity.BindExamDataByExamNumberActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.MessageActivity;
import com.jalleren.eduapp.activity.MineAttentionActivity;
import com.jalleren.eduapp.activity.MineDataActivity;
import com.jalleren.eduapp.activity.MineFansActivity;
import com.jalleren.eduapp.activity.MyAnswerListActivity;
import com.jalleren.eduapp.activity.MyCouponActivity;
import com.jalleren.eduapp.activity.MyCourseActivity;
import com.jalleren.eduapp.activity.MyExchangeActivity;
import com.jalleren.eduapp.activity.MyMeasurePointActivity;
import com.jalleren.eduapp.activity.MyMedalActivity;
import com.jalleren.eduapp.activity.MyOrderActivity;
import com.jalleren.eduapp.activity.MySeniorAnswerListActivity;
import com.jalleren.eduapp.activity.MyStudyPlanIntelligenceActivity;
import com.jalleren.eduapp.activity.MyStudyPlanListActivity;
import com.jalleren.eduapp.activity.SettingActivity;
import com.jalleren.eduapp.activity.StudyGroupActivity;
import com.jalleren.eduapp.app.ClientApplication;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class MainMineFragment extends Fragment {
    private static final String LOG_TAG = MainMineFragment.class.getSimpleName();
    /**
     * Root of the inflated layout, kept from onCreateView; ButterKnife reads the views from it.
     */
    private View rootView;
    /**
     * Read once in initUserState and sent as the only parameter of each basic-info request; stays
     * null if reading the user store fails.
     */
    private String userToken;
    /**
     * Host activity cached in onActivityCreated; analytics calls, Picasso and several launches use
     * it, so they rely on onActivityCreated having run.
     */
    private Activity activity;
    /**
     * Passed to AllDynamicActivity so the dynamics screen opens for the current user; null if the
     * user store could not be read.
     */
    private String userId;

    @Bind(R.id.iv_mine_user)
    ImageViewPlus ivMineHeader;               // 用户头像

    @Bind(R.id.tv_mine_decoration)
    TextView tvMineDecoration;          // 勋章数
    @Bind(R.id.tv_mine_attention)
    TextView tvMineAttention;           // 关注数
    @Bind(R.id.tv_mine_fans)
    TextView tvMineFunsCount;          // 粉丝数
    @Bind(R.id.tv_mine_user_name)
    TextView tvMineUserName;          // 用户名
    @Bind(R.id.tv_mine_user_school)
    TextView tvMineUserSchool;        // 学校
    @Bind(R.id.tv_mine_user_city)
    TextView tvMineUserCity;          // 城市
    @Bind(R.id.mine_login)
    TextView loginBtn;             // 登陆按钮

    @Bind(R.id.home_message_red)
    TextView msgIndicator;       //消息提示

    @Bind(R.id.mine_senior_answer_title)
    TextView seniorAnswerTitle;     //学长问答

    /**
     * Medal area; its click goes to mineMedal through the binder.
     */
    @Bind(R.id.ll_mine_decoration)
    View decorationView;

    @Bind(R.id.ll_mine_no_answer)
    View noAnswerView;

    @Bind(R.id.ll_mine_no_answer_count)
    TextView noAnswerCountView;

    /**
     * Account-binding icons; each switches between a highlighted and a plain image from the
     * bindQq, bindWechat and bindPhone flags in the basic-info reply.
     */
    @Bind(R.id.mine_account_number_QQ)
    ImageView imgBingQQ;

    @Bind(R.id.mine_account_number_WX)
    ImageView imgBingWX;

    @Bind(R.id.mine_account_number_phone)
    ImageView imgBingPhone;

    /**
     * Visible only when signed in; the login button takes its place otherwise.
     */
    @Bind(R.id.main_mine_info)
    TextView mineInfo;

    /**
     * Local user store; created in initUserState and used again when a reply writes back the
     * nickname.
     */
    private UserDao userDao;
    /**
     * Rebuilt on each loadBasicInfo call and holds only the token.
     */
    private JSONObject requestParams;
    /**
     * Starts true and keeps that value when the session data can't be read; it decides both which
     * answer list opens and which fields the basic-info reply fills in.
     */
    private boolean isSenior = true;

    /**
     * 消息按钮点击事件
     */
    @OnClick(R.id.home_message)
    public void mineMessage() {
        // Logs the event, then opens messages, or the login screen when signed out; unlike most
        // handlers here it leaves the host activity running.
        MobclickAgent.onEvent(activity, "My_XiaoXi");
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
        } else {
            MessageActivity.start(getActivity());
        }
    }

    /**
     * 登陆点击事件
     */
    @OnClick(R.id.mine_login)
    public void login() {
        // Opens the login screen and always finishes the host activity, whatever the session
        // state.
        LoginAndRegisterActivity.start(getActivity());
        getActivity().finish();
    }

    /**
     * 我的学长问答
     */
    @OnClick(R.id.mine_senior_answer)
    public void mySeniorAnswer() {
        MobclickAgent.onEvent(activity, "My_XueZHangDa");
        // Signed out: the login screen opens and the host activity is finished, the same gate most
        // handlers below use.
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            HashMap<String, String> map = new HashMap<>();
            // isSenior picks the screen: true opens MyAnswerListActivity with true, false opens
            // MySeniorAnswerListActivity; both log the same event, with roleType set to match.
            if (isSenior) {
                map.put("roleType", "学长");
                MobclickAgent.onEvent(activity, "Mine_Click_MyAnswer", map);
                MyAnswerListActivity.launch(getActivity(), true);
            } else {
                map.put("roleType", "同学");
                MobclickAgent.onEvent(activity, "Mine_Click_MyAnswer", map);
                MySeniorAnswerListActivity.start(getActivity());
            }
        }
    }

    /**
     * 我的学习小组
     */
    @OnClick(R.id.mine_study_group)
    public void myStudyGroup() {
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            // Uses the cached activity instead of getActivity(); both refer to the same host once
            // onActivityCreated has run.
            StudyGroupActivity.startForMyInfo(activity, true);
        }
    }

    /**
     * 我的测点
     */
    @OnClick(R.id.mine_measure_point)
    public void myMeasurePoint() {
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MyMeasurePointActivity.start(activity) ;
        }
    }

    /**
     * Same login gate as its neighbours, but no analytics event is sent.
     */
    @OnClick(R.id.mine_study_plan_intelligence)
    public void myStudyPlanIntelligence(){
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MyStudyPlanIntelligenceActivity.start(getActivity()) ;
        }
    }

    /**
     * 我的学案
     */
    @OnClick(R.id.mine_study_plan)
    public void myStudyPlan(){
        MobclickAgent.onEvent(activity, "My_XueAn");

        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MyStudyPlanListActivity.start(activity) ;
        }
    }

    /**
     * 我的课程点击事件 - MyCourseActivity
     */
    @OnClick(R.id.mine_course)
    public void myCourse() {
        MobclickAgent.onEvent(activity, "My_KeCheng");
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MyCourseActivity.launch(activity) ;
        }
    }

    /**
     * 我的动态
     */
    @OnClick(R.id.mine_dynamic)
    public void myDynamic() {
        MobclickAgent.onEvent(activity, "My_DongTai");
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            // userId comes from initUserState and is null if the user store could not be read.
            AllDynamicActivity.start(getActivity(), userId);

        }
    }

    @OnClick(R.id.mine_account_number)
    public void accountNumberBind() {
        MobclickAgent.onEvent(activity, "My_BangDing");
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            BindAccountNumberActivity.start(getActivity());
        }
    }

    @OnClick(R.id.mine_test_number_bind)
    public void testNumberBind() {
        MobclickAgent.onEvent(activity, "My_KaoHao");
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            // Request code 2 marks this launch when its result is delivered back to the fragment.
            startActivityForResult(new Intent(getActivity(), BindExamDataByExamNumberActivity.class), 2);
        }
    }

    /**
     * 我的资料按钮点击事件 - MineDataActivity
     */
    @OnClick(R.id.mine_data)
    public void myData() {
        // Opens the same screen as mineData but sends no analytics event.
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MineDataActivity.start(getActivity());
        }
    }

    /**
     * 我的订单按钮点击事件 - MyOrderActivity
     */
    @OnClick(R.id.mine_order)
    public void myOrder() {
        MobclickAgent.onEvent(activity, "My_DingDan");
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MyOrderActivity.start(activity);
        }
    }

    /**
     * 我的优惠券按钮点击事件 - MyCouponActivity
     */
    @OnClick(R.id.mine_coupon)
    public void myCoupon() {
        MobclickAgent.onEvent(activity, "My_YouHuiQuan");
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MyCouponActivity.start(activity);
        }
    }

    /**
     * 点击头像
     */
    @OnClick(R.id.rl_mine_user)
    public void mineData(){
        // Two events are logged for one tap, one for the avatar and one for profile data.
        MobclickAgent.onEvent(activity, "My_TouXiang");
        MobclickAgent.onEvent(activity, "My_ZiLiao");
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MineDataActivity.start(getActivity());
        }
    }

    /**
     * 设置点击事件 - SettingActivity
     */
    @OnClick(R.id.mine_setting)
    public void mineSetting() {
        MobclickAgent.onEvent(activity, "My_SheZhi");
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            SettingActivity.start(getActivity());
        }
    }

    /**
     * 我的关注点击事件 - MineAttentionActivity
     */
    @OnClick(R.id.ll_mine_attention)
    public void mineAttention() {
        MobclickAgent.onEvent(activity, "My_GuanZhu");
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MineAttentionActivity.start(activity);
        }
    }

    /**
     * 我的粉丝点击事件 - MineFansActivity
     */
    @OnClick(R.id.ll_mine_fans)
    public void mineFans() {
        MobclickAgent.onEvent(activity, "My_FenSi");
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MineFansActivity.start(activity);
        }
    }

    /**
     * 我的勋章点击事件 - MyMedalActivity
     */
    @OnClick(R.id.ll_mine_decoration)
    public void mineMedal() {
        MobclickAgent.onEvent(activity, "My_XunZhang");
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MyMedalActivity.start(activity);
        }
    }

    /**
     * 我的兑换点击事件 - MyExchangeActivity
     */
    @OnClick(R.id.mine_exchange)
    public void exchange() {
        // Same login gate as the other handlers; no analytics event is sent.
        if (!SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MyExchangeActivity.launch(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.fragment_main_mine_new, container, false);
        // Must run before any annotated field is read; it also attaches all @OnClick handlers,
        // which need the inflated views.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached here, after the activity exists; initUserState needs it to open the user store.
        this.activity = getActivity();
        // Runs before the first onResume, so token and isSenior are set before loadBasicInfo and
        // the handlers read them.
        initUserState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both run on every resume, so the profile is fetched again each time the page becomes
        // visible.
        loadBasicInfo();
        refreshMsgIndicator();
    }

    private void initUserState() {
        this.userDao = new UserDao(this.activity);
        //读取当前用户信息
        try {
            // Any exception, for example no stored user, is swallowed; token and id then stay null
            // and isSenior keeps its previous value, true on the first run.
            this.userToken = this.userDao.getUser().getUserToken();
            this.userId = this.userDao.getUser().getUserId();
            isSenior = SessionConfig.getInstance(activity).getLoginData().isSenior();
        } catch (Exception e){}

        // Exactly one of the login button and the info text is shown; INVISIBLE keeps the info
        // text's space in the layout, while GONE frees the button's.
        if (SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            loginBtn.setVisibility(View.GONE);
            mineInfo.setVisibility(View.VISIBLE);
        } else {
            loginBtn.setVisibility(View.VISIBLE);
            mineInfo.setVisibility(View.INVISIBLE);
        }

       // A plain listener, so no debouncing and no login check; it opens the answer list with
       // false, where mySeniorAnswer passes true.
       noAnswerView.setOnClickListener(new View.OnClickListener(){
           @Override
           public void onClick(View v) {
             MyAnswerListActivity.launch(getActivity(),false);
           }
       });
    }

    private void loadBasicInfo() {
        // Signed out: no request is sent and the bound views keep whatever they already show.
        if (SessionConfig.getInstance(getActivity()).isLoggedIn()) {
            try {
                this.requestParams = new JSONObject();
                // Android's JSONObject.put removes the key when the value is null, so with no
                // stored token the body goes out as {}.
                this.requestParams.put("token", this.userToken);
                // A reply that comes after the fragment has left its activity (views unbound) is
                // dropped.
                HttpUtils.postJsonString(this.activity, false, ApiUrls.getApiUrl() + "api/Mypage/getBasicInfo", requestParams.toString(), new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.showToast(activity, "服务器异常，请稍等") ;
                        Log.i(LOG_TAG, "request:" + request + ",e:" + e);
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // code is read through toString, so a numeric 0 and a string "0" both
                            // count as success; a missing key throws and is caught below.
                            String code = jsonObject.get("code").toString();
                            Log.i(LOG_TAG, "content:" + responseString);
                            if ("0".equals(code)) {
                                // Each get throws JSONException for a missing key, so one absent
                                // field stops the update part-way, leaving earlier views changed
                                // and later ones untouched.
                                JSONObject data = jsonObject.getJSONObject("data");
                                // 个人头像
                                String img = data.get("img").toString();
                                // 省份
                                String cityName = data.get("provinceName").toString();
                                // 学校
                                String schoolName = data.get("schoolName").toString();
                                // 用户名
                                String nickName = data.get("nickName").toString();
                                // 关注数
                                String friendCount = data.get("friendCount").toString();
                                // 粉丝数
                                String fansCount = data.get("fansCount").toString();
                                // 勋章数
                                String medalCount = data.get("medalCount").toString();
                                //qq 绑定状态
                                boolean isBingQQ  = Boolean.parseBoolean(data.get("bindQq").toString()) ;
                                //wxin 绑定状态
                                boolean isBingWx  = Boolean.parseBoolean(data.get("bindWechat").toString()) ;
                                //手机号 绑定状态
                                boolean isBingPhone  = Boolean.parseBoolean(data.get("bindPhone").toString()) ;

                                // Boolean.parseBoolean is true only for "true" in any letter case,
                                // so a value such as 1 leaves the icon in its plain form.
                                if (isBingPhone) {
                                    imgBingPhone.setImageResource(R.drawable.icon_phone_light);
                                } else {
                                    imgBingPhone.setImageResource(R.drawable.icon_phone_normal);
                                }

                                if (isBingQQ) {
                                    imgBingQQ.setImageResource(R.drawable.icon_qq_h);
                                } else {
                                    imgBingQQ.setImageResource(R.drawable.icon_qq_n);
                                }
                                if (isBingWx) {
                                    imgBingWX.setImageResource(R.drawable.icon_wechat_h);
                                } else {
                                    imgBingWX.setImageResource(R.drawable.icon_wechat_n);
                                }

                                // Empty img means no avatar: the default picture is set only when
                                // the stored sex is neither "0" nor "1", otherwise the current
                                // image stays. The cached label set afterwards is img even when it
                                // is empty.
                                if ("".equals(img)) {
                                    //性别赋值
                                String sexStr = SessionConfig.getInstance(activity).getLoginData().getSex();
                                    if (!"0".equals(sexStr) && !"1".equals(sexStr)) {
                                        ivMineHeader.setImageDrawable(getResources().getDrawable(R.drawable.total_rank_user_header));
                                    }
                                } else {
                                    //使用Picasso加载图片
                                    Picasso.with(activity)
                                            .load(ImageUrlUtils.toImageUrl(img))
                                            .placeholder(R.drawable.total_rank_user_header)
                                            .error(R.drawable.total_rank_user_header)
                                            .tag(activity)
                                            .into(ivMineHeader);
                                }
                                //缓存头像地址
                                SessionConfig.getInstance(getActivity()).setCachedLabel(img);
                                // Seniors get college and major in the city and school views plus
                                // the unanswered count; others get province and school plus the
                                // medal text, so the medal text is not refreshed for seniors.
                                if (isSenior) {
                                    String college = data.get("collegeName").toString();
                                    String major = data.get("majorName").toString();
                                    String unansweredCount = data.get("unansweredCount").toString();
                                    tvMineUserCity.setText(college);
                                    tvMineUserSchool.setText(major);
                                    noAnswerCountView.setText(unansweredCount);
                                } else {
                                    tvMineUserCity.setText(cityName);
                                    tvMineUserSchool.setText(schoolName);
                                    tvMineDecoration.setText("勋章 " + medalCount);
                                }
                                // These fields are filled for both roles; the nickname is also
                                // written back through userDao.
                                tvMineUserName.setText(nickName);
                                tvMineAttention.setText("关注 " + friendCount);
                                tvMineFunsCount.setText("粉丝 " + fansCount);
                                userDao.updateNickName(nickName);
                            } else {
                                // A non-zero code only shows a toast; the views keep their
                                // previous values.
                                ToastUtils.showToast(activity, "获取失败");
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
    }

    @Override
    public void onDestroyView() {
        // Cancels the Picasso requests tagged with the host activity, the avatar load among them,
        // before the views are unbound.
        Picasso.with(activity).cancelTag(activity);
        super.onDestroyView();
        // After this every bound field is null; the delayed task in refreshMsgIndicator checks for
        // that.
        ButterKnife.unbind(this);
    }


    //刷新系统消息条数
    private void refreshMsgIndicator() {
        // The Handler uses the calling thread's looper, the main thread when called from onResume,
        // and runs the update 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Null when the view was destroyed during the delay.
                if (msgIndicator != null) {
                    if (ClientApplication.getInstance().isUserLoggedIn()) {
                        msgIndicator.setVisibility(View.VISIBLE);
                        // getUserId2 is parsed as a message count: "3" shows 3, while "0", a
                        // negative number, null or non-numeric text gives an empty badge that
                        // stays visible.
                        String msgStr = ClientApplication.getInstance().getUserId2();
                        try {
                            int msgCount = Integer.parseInt(msgStr);
                            if (msgCount > 0) {
                                msgIndicator.setText(msgCount + "");
                            } else {
                                msgIndicator.setText("");
                            }
                        } catch (Exception e) {
                            msgIndicator.setText("");
                        }
                    } else {
                        msgIndicator.setVisibility(View.INVISIBLE);
                    }

                }
            }
        }, 300);
    }
}
