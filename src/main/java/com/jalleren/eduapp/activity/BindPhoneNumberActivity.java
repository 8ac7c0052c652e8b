/*
 * Screen that binds a phone number to the account, either during login (byLogin true, with
 * LoginData passed as JSON) or from elsewhere. Getting an SMS code takes two steps. sendValidCode
 * shows a dialog with an image captcha loaded for the typed number, and the dialog's confirm
 * button calls requestValidateCode, which starts a 90-second countdown on the send button on
 * success. bing then sends the number and SMS code to the bind API. In the login flow it first
 * writes id and token through UserDao, then on success goes on to ImproveInfoActivity or
 * HomeActivity, and on failure clears the stored rows.
 */
package com.jalleren.eduapp.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.GsonHolder;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.response.BingAccountNumberResponse;
import com.jalleren.eduapp.model.response.vo.LoginData;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class BindPhoneNumberActivity extends BaseActivity{

    @Bind(R.id.bing_mobile_input)
    public EditText mobile;
    @Bind(R.id.bing_valid_code_input)
    public EditText validCode;
    @Bind(R.id.bing_send_valid_code)
    public Button validBtn;

    @Bind(R.id.bing_notice)
    public TextView bingNotice;

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.fl_mine_message)
    View btnJump;
    @Bind(R.id.layout_view)
    View topBar;

    //是否是通过用户登陆页面跳转过来
    private boolean byLogin;
    /**
     * Read only in the login flow; when true, a successful bind opens ImproveInfoActivity instead
     * of HomeActivity.
     */
    private boolean improveInfo;

    /**
     * Parsed from the "login_data" extra in onCreate; it stays null outside the login flow or when
     * parsing fails.
     */
    private LoginData loginData;
    private UserDao userDao;

    /**
     * Counts 90 seconds in 1-second ticks. While it runs, the send button is grey, not clickable
     * and shows the whole seconds left: a tick at 45,300 ms shows 45, since integer division drops
     * the remainder. onFinish restores the colour, clickability and text.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(90*1000,1000){
        @Override
        public void onTick(long millisUntilFinished) {
            validBtn.setBackgroundColor(Color.GRAY);
            validBtn.setClickable(false);
            validBtn.setText("重新发送("+millisUntilFinished/1000+")");
        }

        @Override
        public void onFinish() {
            validBtn.setBackgroundColor(getResources().getColor(R.color.bg_aim_school));
            validBtn.setClickable(true);
            validBtn.setText("发送验证码");
        }
    };

    /**
     * Captured when the captcha dialog opens and reused by loadValidateImage and
     * requestValidateCode, so the SMS goes to the number the captcha was loaded for even if the
     * input is edited afterwards.
     */
    String phoneNumber;

    @OnClick(R.id.bing_send_valid_code)
    public void sendValidCode() {
        phoneNumber = this.mobile.getText().toString().trim();
        // An empty or all-space number only shows a toast, and no captcha is loaded.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请填写手机号");
        } else {
            // Loads a fresh captcha for this number into the dialog's image, then shows the
            // dialog; the SMS itself is only requested from the dialog's confirm button.
            loadValidateImage();
            validateDialog.show();
        }
    }

    @OnClick(R.id.bing_btn)
    public void bing() {
        String mobile = this.mobile.getText().toString().trim();
        String code = this.validCode.getText().toString().trim();

        // Nothing happens, not even a toast, if either field is empty after trimming.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code))  {
            //绑定前先存一份登陆数据
            if(byLogin){
                // In the login flow the id and token are stored before the request runs; onFailed
                // clears them again.
                saveLoginData(loginData);
            }

            // Binds with type PHONE and the last three string arguments empty; the result arrives
            // in the listener below.
            EduApiManager.getInstance().bindAccount(this, "PHONE", mobile, code, "", "", "", new ResponseListener() {
                @Override
                public void onSuccess(Object object) {
                    handleBindResponse((BingAccountNumberResponse)object);
                }

                public void handleBindResponse(BingAccountNumberResponse bingAccountNumberResponse) {
                    showToast("手机号绑定成功");
                    // Outside the login flow the screen just closes. In the login flow,
                    // improveInfo picks one of two paths: clear the stored user rows and open
                    // ImproveInfoActivity, or save loginData to the session and open HomeActivity.
                    // Neither login branch finishes this activity.
                    if(!byLogin) {
                        finish();
                    }else if(improveInfo){
                        //登陆流程，绑定后完善信息
                        userDao.clearAll();
                        ImproveInfoActivity.start(BindPhoneNumberActivity.this, loginData);
                    }else{
                        //登陆流程，绑定后进入首页
                        SessionConfig.getInstance(BindPhoneNumberActivity.this).setLoginData(loginData);
                        HomeActivity.start(BindPhoneNumberActivity.this);
                    }
                }

                @Override
                public void onFailed(Request request, String errCode, String errMsg) {
                    // The server's error message is shown as is; only the login flow also clears
                    // the user rows written before the request.
                    showToast(errMsg);
                    //绑定失败清空绑定信息。
                    if(byLogin) {
                        userDao.clearAll();
                    }
                }
            });
        }
    }

    /**
     * Starts the screen without login data or the improveInfo flag; launchWithLogin is the entry
     * that carries them.
     */
    public static void launch(Context activity, boolean fromLogin) {
        Intent intent = new Intent(activity, BindPhoneNumberActivity.class);
        //是否是登陆跳转过来
        intent.putExtra("byLogin",fromLogin);
        activity.startActivity(intent);
    }

    /**
     * loginData travels as JSON text and is parsed back in onCreate; the name flag becomes the
     * improveInfo extra.
     */
    public static void launchWithLogin(Context activity, LoginData loginData, boolean name, boolean fromLogin) {
        Intent intent = new Intent(activity, BindPhoneNumberActivity.class);
        //登陆数据
        intent.putExtra("login_data", GsonHolder.gson.toJson(loginData));
        //需要完善信息
        intent.putExtra("improveInfo",name);
        //是否是在登陆跳入，流程不同
        intent.putExtra("byLogin",fromLogin);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bing_phone_number);

        // The captcha dialog is built up front so sendValidCode can show it at any time.
        initDialog();
        byLogin = getIntent().getBooleanExtra("byLogin",false);

        userDao = new UserDao(this);

        // 登录入口的手机验证，隐藏返回键
        if(byLogin){
            btnBack.setVisibility(View.INVISIBLE);
            btnJump.setVisibility(View.INVISIBLE);
            //拿到登陆信息
            String jsonStr = getIntent().getStringExtra("login_data");
            try{
                loginData = GsonHolder.gson.fromJson(jsonStr, LoginData.class);
            }catch (Exception e) {
            }
            // A parse failure is swallowed and leaves loginData null.
            improveInfo = getIntent().getBooleanExtra("improveInfo", false);
        }else{
            btnBack.setVisibility(View.VISIBLE);
            btnJump.setVisibility(View.INVISIBLE);
        }
        //取消操作
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private Dialog validateDialog;

    private ImageView validCodeImage;

    private EditText validCodeContent;

    private TextView confirmView;

    private TextView cancelView;

    /**
     * Builds the captcha dialog once, with a transparent background, no title, full display width
     * and content from dialog_validate_code. Tapping the image reloads the captcha, cancel
     * dismisses the dialog, and confirm sends the SMS request with the typed captcha and then
     * dismisses. requestWindowFeature is called before the content is set, as Android requires.
     */
    private void initDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_validate_code, null);
        validateDialog = new Dialog(this);
        validateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        validateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = validateDialog.getWindow().getAttributes();
        // getWidth gives the full display width in pixels, so the dialog spans the screen.
        p.width = display.getWidth();

        validateDialog.getWindow().setAttributes(p);
        validateDialog.getWindow().setContentView(contentView);


        validCodeImage = (ImageView) contentView.findViewById(R.id.validate_code_img);
        validCodeContent = (EditText) contentView.findViewById(R.id.validate_code_content);
        confirmView = (TextView) contentView.findViewById(R.id.validate_code_confirm);
        cancelView = (TextView) contentView.findViewById(R.id.validate_code_cancel);

        validCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadValidateImage();
            }
        });


        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateDialog.dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestValidateCode();
                validateDialog.dismiss();
            }
        });


    }

    private void loadValidateImage() {
        // Uri.encode keeps characters such as + or spaces in the number intact in the query.
        // NO_CACHE makes Picasso skip its memory cache, so each call, including a tap on the
        // image, fetches a new captcha instead of reusing the last one for the same URL.
        Picasso.with(this).load(ApiUrls.getCasUrl() + "servlet" +
                "/validateCodeServlet?phoneNumber=" + Uri.encode(phoneNumber))
                .memoryPolicy(MemoryPolicy.NO_CACHE).into(validCodeImage);
    }

    /**
     * Sends the number, the typed captcha and type phoneBind as GET parameters to the SMS servlet
     * while a loading dialog shows. The plain-text reply is matched as follows: "0" reports
     * success and starts the countdown; "1", "2" and "3" report a bad number format, too many
     * messages and a wrong captcha; any other reply only closes the loading dialog.
     */
    private void requestValidateCode() {
        String validateCode = validCodeContent.getText().toString();
        CommonUtils.showLoadingDialog(this);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("phoneNumber", phoneNumber);
        paramsMap.put("validateCode", validateCode);
        paramsMap.put("type", "phoneBind");
        HttpUtils.doGet(this, ApiUrls.getCasUrl() + "servlet/sendSmsCodeServlet", paramsMap,
                new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // The network failure is logged and the loading dialog closed; the
                        // countdown is not started, so the send button stays usable.
                        ToastUtils.showToast(BindPhoneNumberActivity.this, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);
                        CommonUtils.dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        CommonUtils.dismissLoadingDialog();
                        Log.d("LR", "获取验证码:response:" + response);
                        if ("0".equals(response)) {
                            showToast("成功发送验证码");
                            countDownTimer.start();
                        } else if ("1".equals(response)) {
                            showToast("错误的电话号码格式");
                        } else if ("2".equals(response)) {
                            showToast("该号码发送的短信条数超过最大数量限制");
                        } else if ("3".equals(response)) {
                            showToast("图片验证码错误");
                        }

                    }
                });

    }

    //存储登陆数据到数据库
    public void saveLoginData(LoginData loginDate) {
        // Replaces the stored user rows with a single row holding this id and token. The table is
        // cleared only when queryAll returns a cursor, which is then closed.
        String userId = loginDate.getId();
        String userToken = loginDate.getToken();

        //清空之前的数据
        Cursor userCursor = userDao.queryAll();
        if(userCursor!=null) {
            userDao.clearAll();
            userCursor.close();
        }
        //存入新的数据
        ContentValues cv = new ContentValues();
        cv.put("userId", userId);
        cv.put("userToken", userToken);
        userDao.insert(cv);

    }

    @Override
    protected void onDestroy() {
        //dismiss弹窗
        CommonUtils.dismissLoadingDialog();
        super.onDestroy();
    }


}
