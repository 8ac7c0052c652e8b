/*
 * Shows and edits the signed-in member's privacy settings: four on/off visibility switches and one
 * choice of who may comment. onCreate inflates the layout and reads the user token through
 * UserDao. fetchMemberInfo then posts that token to getMemberInfo; on success the five right
 * values are stored in fields, and updateSwitches reflects them in the views and attaches
 * listeners. After that, each switch toggle and each comment-row click posts one changed key with
 * the token to updMemberInfo. The view changes only after the reply's code is "0". All requests
 * share the requestJson field, which is rebuilt before each one.
 */
package com.jalleren.eduapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.switchview.SwitchView;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私设置
 */
public class SettingPrivacyActivity extends BaseActivity {
    private static final String TAG = SettingPrivacyActivity.class.getSimpleName();
    @Bind(R.id.text_head_title)
    TextView tvTitle;

    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @OnClick(R.id.btn_back)
    public void btnBack(){
        finish();
    }

    @Bind({R.id.switch_recommend_friend,R.id.switch_find_by_phone,R.id.switch_find_school,R.id.switch_find_target_school})
    List<SwitchView> switchViews;

    @Bind({R.id.img_all_people,R.id.img_mine_friend,R.id.img_mine_senior})
    List<ImageView> imgMessages;

    private UserDao userDao;
    /**
     * Set in initViews, and every request body carries it, so initViews must run before any
     * request is built.
     */
    private String userToken;
    /**
     * Shared request body. Each request method replaces it with a new JSONObject before filling
     * it, so keys from an earlier request never carry over.
     */
    private JSONObject requestJson ;

    /**
     * Right values as the server returns them. For the four switch rights, 0 means the switch is
     * shown opened and any other value means closed. For commentRight, 0, 1 or 2 selects which of
     * the three markers is shown. All stay 0 until getMemberInfo succeeds.
     */
    private int userContactsRight;
    private int findPhoneRight;
    private int knowSchoolRight;
    private int knowTargetRight;
    private int commentRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_setting_privacy);
        // initViews reads views from the layout inflated just before. It must also come before
        // fetchMemberInfo, which needs the userToken that initViews sets.
        initViews();
        fetchMemberInfo();
    }

    private void initViews() {
        tvTitle.setText("隐私设置");
        btnBack.setVisibility(View.VISIBLE);
        // All markers start hidden, so none is shown before the server's commentRight is known.
        imgMessages.get(0).setVisibility(View.GONE);
        imgMessages.get(1).setVisibility(View.GONE);
        imgMessages.get(2).setVisibility(View.GONE);

        userDao = new UserDao(this);
        userToken = userDao.getUser().getUserToken();
    }

    /**
     * Maps each stored right onto its view. Example: userContactsRight 0 and findPhoneRight 1 give
     * switch 0 opened and switch 1 closed.
     */
    private void updateSwitches() {
        //1 推荐给可能认识的人  2 通过手机号查看找到我 3 知道我的学校 4 知道我的目标学校
        if(0==userContactsRight){
            switchViews.get(0).setOpened(true);
        }else {
            switchViews.get(0).setOpened(false);
        }
        if(0==findPhoneRight){
            switchViews.get(1).setOpened(true);
        }else {
            switchViews.get(1).setOpened(false);
        }
        if(0==knowSchoolRight){
            switchViews.get(2).setOpened(true);
        }else {
            switchViews.get(2).setOpened(false);
        }
        if(0==knowTargetRight){
            switchViews.get(3).setOpened(true);
        }else {
            switchViews.get(3).setOpened(false);
        }

        // Each switch gets its own SwitchStateListener, but the listener dispatches on the view id
        // alone, so any instance would serve every switch.
        switchViews.get(0).setOnStateChangedListener(new SwitchStateListener());
        switchViews.get(1).setOnStateChangedListener(new SwitchStateListener());
        switchViews.get(2).setOnStateChangedListener(new SwitchStateListener());
        switchViews.get(3).setOnStateChangedListener(new SwitchStateListener());
        //评论权限 : 0 所有人 1 我的好友 2 我的学长
        if(0==commentRight){
            // A commentRight outside 0 to 2 matches no branch and leaves the markers as they were,
            // which after initViews means all hidden.
            imgMessages.get(0).setVisibility(View.VISIBLE);
            imgMessages.get(1).setVisibility(View.GONE);
            imgMessages.get(2).setVisibility(View.GONE);
        }else if(1==commentRight){
            imgMessages.get(0).setVisibility(View.GONE);
            imgMessages.get(1).setVisibility(View.VISIBLE);
            imgMessages.get(2).setVisibility(View.GONE);
        }else if(2==commentRight){
            imgMessages.get(0).setVisibility(View.GONE);
            imgMessages.get(1).setVisibility(View.GONE);
            imgMessages.get(2).setVisibility(View.VISIBLE);
        }

    }

    private void fetchMemberInfo() {
        // Logs only whether a token exists, never the token itself.
        Log.i(TAG,"userToken present:"+(userToken!=null));
        try {
            requestJson = new JSONObject();
            requestJson.put("token", userToken);
            // The request body is {"token": userToken}; the reply is parsed in onSuccess.
            HttpUtils.postJsonString(this, true,ApiUrls.getApiUrl() + "api/Member/getMemberInfo",
                    requestJson.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(SettingPrivacyActivity.this, "服务器异常，请稍等");
                            Log.i(TAG,"request:"+request+",e:"+e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // get(...).toString() accepts both a numeric 0 and the string "0"
                                // as success. A missing code key throws JSONException, which the
                                // catch below only prints.
                                String code = jsonObject.get("code").toString();
                                Log.i(TAG,"content:"+content);
                                if ("0".equals(code)) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // getInt throws JSONException when a key is missing or not
                                    // numeric. Fields read before that point keep their new
                                    // values, but updateSwitches is skipped, so the views stay as
                                    // initViews left them.
                                    userContactsRight = data.getInt("userContactsRight");
                                    findPhoneRight = data.getInt("findPhoneRight");
                                    knowSchoolRight = data.getInt("knowSchoolRight");
                                    knowTargetRight = data.getInt("knowTargetRight");
                                    commentRight = data.getInt("commentRight");

                                    updateSwitches();
                                } else {
                                    // On a non-zero code the fields and views are left unchanged;
                                    // only the toast appears.
                                    ToastUtils.showToast(SettingPrivacyActivity.this, "获取失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (JSONException e) {
            // Only put can throw here; in that case no request is sent and the error is only
            // printed.
            e.printStackTrace();
        }
    }




    /**
     * Routes a switch toggle to openSwitch or closeSwitch by the toggled view's id. Each id is
     * paired with its server key and with the switch at the same index in switchViews. An id
     * outside the four cases does nothing.
     */
    class SwitchStateListener implements SwitchView.OnStateChangedListener {
        @Override
        public void toggleToOn(View v) {
            switch (v.getId()){
                case R.id.switch_recommend_friend:
                    openSwitch("userContactsRight",switchViews.get(0));
                    break;
                case R.id.switch_find_by_phone:
                    openSwitch("findPhoneRight",switchViews.get(1));
                    break;
                case R.id.switch_find_school:
                    openSwitch("knowSchoolRight",switchViews.get(2));
                    break;
                case R.id.switch_find_target_school:
                    openSwitch("knowTargetRight",switchViews.get(3));
                    break;

            }
        }

        @Override
        public void toggleToOff(View v) {
            switch (v.getId()){
                case R.id.switch_recommend_friend:
                    closeSwitch("userContactsRight",switchViews.get(0));
                    break;
                case R.id.switch_find_by_phone:
                    closeSwitch("findPhoneRight",switchViews.get(1));
                    break;
                case R.id.switch_find_school:
                    closeSwitch("knowSchoolRight",switchViews.get(2));
                    break;
                case R.id.switch_find_target_school:
                    closeSwitch("knowTargetRight",switchViews.get(3));
                    break;
            }
        }
    }

    /**
     * Hides every marker first; the chosen marker reappears only if the update succeeds. So while
     * the request is pending, or after a failure, no marker is shown.
     */
    @OnClick(R.id.ll_privacy_all_people)
    public void allPeople(){
        imgMessages.get(0).setVisibility(View.GONE);
        imgMessages.get(1).setVisibility(View.GONE);
        imgMessages.get(2).setVisibility(View.GONE);

        updateCommentRight(0);
    }

    /**
     * Same pattern as allPeople, but sends commentRight 1 for the friends row.
     */
    @OnClick(R.id.ll_privacy_mine_friend)
    public void mineFriend(){
        imgMessages.get(0).setVisibility(View.GONE);
        imgMessages.get(1).setVisibility(View.GONE);
        imgMessages.get(2).setVisibility(View.GONE);

        updateCommentRight(1);
    }

    /**
     * Posts {token, commentRight: right} to updMemberInfo. right must be 0 to 2, because on
     * success it is used directly as the index into imgMessages; for example, right 1 shows the
     * friends marker.
     */
    private void updateCommentRight(final int right) {
        try {
            requestJson=new JSONObject();
            requestJson.put("token",userToken);
            requestJson.put("commentRight",right);
            HttpUtils.postJsonString(this,true,ApiUrls.getApiUrl()+"api/Member/updMemberInfo",
                    requestJson.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(SettingPrivacyActivity.this, "服务器异常，请稍等");
                            Log.i(TAG,"request:"+request+",e:"+e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i(TAG,content);
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                String code = jsonObject.get("code").toString();
                                // message is read before the code check, so a reply without a
                                // message key throws JSONException even when code is "0", and then
                                // no marker is shown.
                                String message = jsonObject.get("message").toString();
                                if("0".equals(code)){
                                    imgMessages.get(right).setVisibility(View.VISIBLE);
                                }else {
                                    ToastUtils.showToast(SettingPrivacyActivity.this,message);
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
     * Sends key set to 1, the closed value in updateSwitches' mapping. toggleSwitch(false) is
     * called only when the reply code is "0"; otherwise the server's message is toasted and
     * toggleSwitch is not called. The final switchView lets the callback reach the switch that was
     * toggled.
     */
    private void closeSwitch(String key,final SwitchView switchView) {
        try {
            requestJson=new JSONObject();
            requestJson.put("token",userToken);
            requestJson.put(key,1);
            HttpUtils.postJsonString(this,true,ApiUrls.getApiUrl()+"api/Member/updMemberInfo",
                    requestJson.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(SettingPrivacyActivity.this, "服务器异常，请稍等");
                            Log.i(TAG,"request:"+request+",e:"+e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i(TAG,content);
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                String code = jsonObject.get("code").toString();
                                String message = jsonObject.get("message").toString();
                                if("0".equals(code)){
                                    switchView.toggleSwitch(false);
                                }else {
                                    ToastUtils.showToast(SettingPrivacyActivity.this,message);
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
     * Mirror of closeSwitch: sends key set to 0, which updateSwitches treats as opened, and calls
     * toggleSwitch(true) only on code "0". Example: turning on the phone-lookup switch sends
     * {token, findPhoneRight: 0}.
     */
    private void openSwitch(String key, final SwitchView switchView) {
        try {
            requestJson=new JSONObject();
            requestJson.put("token",userToken);
            requestJson.put(key,0);
            HttpUtils.postJsonString(this,true,ApiUrls.getApiUrl()+"api/Member/updMemberInfo",
                    requestJson.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(SettingPrivacyActivity.this, "服务器异常，请稍等");
                            Log.i(TAG,"request:"+request+",e:"+e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i(TAG,content);
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                String code = jsonObject.get("code").toString();
                                String message = jsonObject.get("message").toString();
                                if("0".equals(code)){
                                    switchView.toggleSwitch(true);
                                }else {
                                    ToastUtils.showToast(SettingPrivacyActivity.this,message);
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
     * Adds nothing to the base class behaviour.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
