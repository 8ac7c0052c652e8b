/*
 * Lets the signed-in user bind exam numbers to the account and lists the numbers already bound.
 * onCreate reads an optional login code, prepares the views and dialogs, then posts the token to
 * fetch the existing bindings into numberList. The bind button validates the two inputs and posts
 * a binding request. On success it updates the list, may prompt a number edit or a reward coupon,
 * and sets hasBound. Each change to numberList is mirrored into the activity result as a
 * comma-joined string. Back navigation and the skip button depend on hasBound and loginCode.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.JsonCallback;
import com.jalleren.eduapp.http.RequestParams;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.adapter.NumberListAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.AppManager;
import com.jalleren.eduapp.manager.LoginManager;
import com.jalleren.eduapp.manager.RewardManager;
import com.jalleren.eduapp.model.events.RemoveBindNumberEvent;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.BindNumberResponse;
import com.jalleren.eduapp.model.response.vo.TestNumberValue;
import com.jalleren.eduapp.utils.DialogUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BindNumberActivity extends BaseFragmentActivity {
    private static final String TAG = BindNumberActivity.class.getSimpleName();
    @Bind(R.id.et_bind_number)
    EditText etBindNum;
    @Bind(R.id.et_bind_pwd)
    EditText etBindPwd;
    @Bind(R.id.lv_bind_number)
    ListView listView;
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.rl_bind_pwd)
    RelativeLayout rlBindPwd;
    @Bind(R.id.tv_binded_number)
    TextView tvBindedNum;
    @Bind(R.id.unexam_btn)
    TextView unExamBtn;

    private NumberListAdapter adapter;
    private List<TestNumberValue> numberList;
    private DialogUtils editNumberDialog;
    private DialogUtils rewardDialog;
    private JSONObject requestJson;
    private UserDao userDao;
    /**
     * True when a non-empty login_code extra arrived. It shows the skip button, hides back, and
     * sends reward data to RewardManager instead of a dialog.
     */
    private boolean fromLogin;
    private View footerView;
    private ProgressBar loadProgress;
    private TextView footerText;
    private String token;
    private String userId;
    private String boundNumber;
    private String userName;
    private String inputNumber;
    private String inputPassword;
    private String loginCode;
    @Bind(R.id.text_head_title)
    TextView tvTitle;

    /**
     * Set after a successful binding once the reward dialog is closed or skipped, and after any
     * removal event. When true, back clears every activity and opens HomeActivity instead of just
     * finishing.
     */
    private boolean hasBound=false;

    /**
     * The code extra is added only when non-empty, so an empty or null code starts the activity in
     * the not-from-login mode.
     */
    public static void start(Context context, String code) {
        Intent starter = new Intent();
        starter.setClass(context, BindNumberActivity.class);

        if (!TextUtils.isEmpty(code)) {
            starter.putExtra("login_code", code);
        }
        context.startActivity(starter);
    }

    /**
     * Must run after fromLogin is set. The back button is hidden and the skip button kept only
     * when fromLogin is true.
     */
    private void initViews() {
        btnBack.setVisibility(View.GONE);
        tvBindedNum.setVisibility(View.GONE);
        if (!fromLogin) {
            unExamBtn.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
        }
        userDao = new UserDao(this);
        token = userDao.getUser().getToken();
        userId = userDao.getUser().getUserId();
        editNumberDialog=new DialogUtils(this);
        rewardDialog=new DialogUtils(this);
        // This only registers the confirm action. The dialog is shown later by requestBind when
        // the password matches the number's last six digits.
        editNumberDialog.showBindConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditNumberActivity.start(BindNumberActivity.this,boundNumber,userName,loginCode);
                editNumberDialog.dismiss();
            }
        });

    }

    /**
     * The adapter keeps the same list instance, so later adds and removes on numberList only need
     * notifyDataSetChanged.
     */
    private void initList() {
        tvTitle.setText("考号绑定");
        numberList = new ArrayList<>();
        adapter = new NumberListAdapter(this, fromLogin, numberList);
        listView.setAdapter(adapter);
    }

    /**
     * Appends server results to numberList, so it expects the list to be empty and initList to
     * have run first.
     */
    private void loadBindings() {
        RequestParams params = new RequestParams();
        params.put("token", token);
        HttpClient.post(this, false, ApiConfig.getBaseUrl() + "api/Number/getBindingList/new", params, new JsonCallback() {
            public void handleResponse(BindNumberResponse response) {
                super.onSuccess(response);
                // A null response, data or list leaves the screen unchanged and sets no result.
                if (response != null && response.data != null && response.data.numberList != null) {
                    for (TestNumberValue value : response.data.numberList) {
                        numberList.add(value);
                    }
                    // An empty result shows the footer with the empty-state text. The showFooter
                    // call must come first because it inflates the footer views that
                    // showEmptyState writes to.
                    if (numberList.size() == 0) {
                        showFooter();
                        showEmptyState();
                        tvBindedNum.setVisibility(View.GONE);
                    } else {
                        listView.removeFooterView(footerView);
                        tvBindedNum.setVisibility(View.VISIBLE);
                    }
                    Log.i(TAG, "list:" + numberList);
                    returnResult();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Request request, String errCode, String errMessage) {
                super.onFailure(request, errCode, errMessage);
                // Failures with error code "-2" are silent. Any other code shows the server
                // message.
                if (!"-2".equals(errCode)) {
                    ToastUtils.show(BindNumberActivity.this, errMessage);
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((BindNumberResponse) response);
            }
        }, BindNumberResponse.class);

    }

    /**
     * Only exact empty strings are rejected. A blank number is checked before the password, so at
     * most one toast appears per tap.
     */
    private void checkInput() {
        inputNumber = etBindNum.getText().toString();
        inputPassword = etBindPwd.getText().toString();

        if ("".equals(inputNumber)) {
            ToastUtils.show(this, "请输入考号");
        } else if ("".equals(inputPassword)) {
            ToastUtils.show(this, "请输入登录密码");
        } else {
            requestBind();
        }
    }

    /**
     * The body is a JSON string with token, number and password. The number and password are read
     * again from the fields, not from the values checkInput saved.
     */
    private void requestBind() {
        try {
            requestJson = new JSONObject();
            requestJson.put("token", token);
            requestJson.put("number", etBindNum.getText().toString());
            requestJson.put("password", etBindPwd.getText().toString());
            HttpClient.post(this, true, ApiConfig.getBaseUrl() + "api/Number/binding", requestJson.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException exception) {
                    // Transport failures only toast and log, so the list and the bound state stay
                    // unchanged.
                    ToastUtils.show(BindNumberActivity.this, "服务器异常，请稍等");
                    Log.i(TAG, "request:" + request + ",e:" + exception);
                }

                @Override
                public void onSuccess(String json) {
                    Log.i(TAG, json);
                    JSONObject object = null;
                    try {
                        object = new JSONObject(json);
                        String errorCode = object.get("code").toString();
                        String errorMsg = object.get("message").toString();

                        // Code "0" means success. Any other code shows the server's message and
                        // changes nothing.
                        if ("0".equals(errorCode)) {
                            // password still equals the last six digits of the number: suggest changing it
                            String last6Num=inputNumber.substring(inputNumber.length()-6,inputNumber.length());
                            if (inputPassword.equals(last6Num)){
                                editNumberDialog.show();
                            }
                            // Both login flags are saved before the list is updated, so they hold
                            // even if parsing data later throws JSONException.
                            LoginManager.setNeedBind(BindNumberActivity.this, false);
                            LoginManager.setHasBound(BindNumberActivity.this, true);
                            listView.removeFooterView(footerView);
                            tvBindedNum.setVisibility(View.VISIBLE);
                            boundNumber=etBindNum.getText().toString();
                            TestNumberValue value;
                            // isEqual stays true only when no entry already has boundNumber.
                            // Binding "123" against the list ["123","456"] sets it false, so no
                            // duplicate row is added.
                            boolean isEqual=true;
                            Iterator<TestNumberValue> iterator=numberList.iterator();
                            while (iterator.hasNext()){
                                value=iterator.next();
                                if (boundNumber.equals(value.number)) {
                                    isEqual=false;
                                }
                            }
                            if (isEqual){
                                value=new TestNumberValue();
                                value.number=boundNumber;
                                numberList.add(value);
                                adapter.notifyDataSetChanged();
                            }

                            // The result is refreshed after the possible append, so the caller
                            // sees the new number even if the data parsing below fails.
                            returnResult();

                            JSONObject data = (JSONObject) object.get("data");
                            userName = data.getString("userName");
                            // When reword is 1, hasBound is deferred until a coupon button is
                            // tapped. The second button also opens MyCouponActivity. Any other
                            // value sets hasBound at once.
                            if (data.getInt("reword") == 1) {
                                final String rewardDate=data.getString("validDate");
                                final String rewardValue=data.getString("value");
                                rewardDialog.showCoupon(rewardDate,rewardValue,userName, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        rewardDialog.dismiss();
                                        hasBound=true;
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        rewardDialog.dismiss();
                                        hasBound=true;
                                        MyCouponActivity.start(BindNumberActivity.this);
                                    }
                                });
                                // From login, the reward is stored in the RewardManager singleton
                                // and no dialog opens here. Otherwise the coupon dialog is shown
                                // now.
                                if (fromLogin){
                                    RewardManager.getInstance().setHasReward(true);
                                    RewardManager.getInstance().setValidDate(rewardDate);
                                    RewardManager.getInstance().setValue(rewardValue);
                                    RewardManager.getInstance().setUserName(userName);
                                }else{
                                    rewardDialog.show();
                                }
                            }else{
                                hasBound=true;
                            }
                        } else {
                            ToastUtils.show(BindNumberActivity.this, errorMsg);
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
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Joins the numbers with commas and no trailing comma, so ["A","B","C"] gives "A,B,C" and an
     * empty list gives "". The string is returned with result code 1.
     */
    private void returnResult() {
        StringBuilder builder = new StringBuilder();
        String num;
        for (int i = 0; i < numberList.size(); i++) {
            num = numberList.get(i).number;
            if (i == numberList.size() - 1) {
                builder.append(num);
            } else {
                builder.append(num + ",");
            }
        }
        Intent intent = new Intent();
        intent.putExtra("number", builder.toString());
        setResult(1, intent);
    }

    /**
     * The footer is inflated on first use only. Removing it before adding keeps one copy in the
     * list on repeated calls.
     */
    public void showFooter() {
        if (null == footerView) {
            footerView = View.inflate(this, R.layout.layout_load_more, null);
            footerText = (TextView) footerView.findViewById(R.id.text);
            loadProgress = (ProgressBar) footerView.findViewById(R.id.progress);
        }
        listView.removeFooterView(footerView);
        listView.setFooterDividersEnabled(false);
        showLoading();
        listView.addFooterView(footerView);
    }

    /**
     * Resets the footer to the loading label only when the progress bar is not already visible.
     */
    public void showLoading() {
        if (loadProgress.getVisibility() != View.VISIBLE) {
            footerText.setText(R.string.pull_to_refresh_refreshing_label);
            loadProgress.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_bind_number)
    public void bind() {
        hideKeyboard();
        checkInput();
    }

    @OnClick(R.id.btn_back)
    public void btnBack() {
        if (hasBound){
            AppManager.getInstance().finishAll();
            HomeActivity.start(this);
        }else{
            finish();
        }

    }

    /**
     * Login code "6" opens HomeActivity and "5" opens ImproveInfoActivity. Any other code opens
     * nothing. finishAll runs in every case.
     */
    @OnClick(R.id.unexam_btn)
    public void btnUnExam() {
        if ("6".equals(loginCode)) {
            HomeActivity.start(this);
        } else if ("5".equals(loginCode)) {
            ImproveInfoActivity.start(this);
        }
        AppManager.getInstance().finishAll();
    }

    /**
     * Relies on showFooter having inflated footerText and loadProgress. Otherwise these fields are
     * null.
     */
    public void showEmptyState() {
        footerText.setText("暂未绑定考号");
        loadProgress.setVisibility(View.GONE);
    }

    /**
     * Mirrors btnBack, so the hardware back key follows the same hasBound rule.
     */
    @Override
    public void onBackPressed() {
        if (hasBound){
            AppManager.getInstance().finishAll();
            HomeActivity.start(this);
        }else{
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_bind_number);
        // loginCode and fromLogin must be set before initViews and initList, since both read
        // fromLogin and the confirm dialog captures loginCode.
        loginCode = getIntent().getStringExtra("login_code");
        if (!TextUtils.isEmpty(loginCode)) {
            fromLogin = true;
        }
        initViews();
        initList();
        loadBindings();
    }

    /**
     * Runs on the main thread because it changes the adapter's list and footer views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemoveBindNumberEvent event) {
        hasBound=true;
        // The cast to int makes remove use the event value as a list position, not as an element
        // to match. A position outside the list throws IndexOutOfBoundsException.
        numberList.remove((int) event.getData());
        adapter.notifyDataSetChanged();
        if (numberList.size() == 0) {
            showFooter();
            showEmptyState();
            tvBindedNum.setVisibility(View.GONE);
        }
        returnResult();
    }
}
