/*
 * Runs the login screen: phone login with an SMS code, third-party login through the QQManager,
 * WXManager and WBManager listeners, and a version check that can lead to an APK download.
 * sendValidCode asks the server whether an image code is needed, then shows the image-code dialog
 * or calls sendSmsCode directly. login and the QQManager and WXManager listeners post to the same
 * v1/login endpoint after calling clearLoginSession, then route on resultCode to another activity.
 * Fields such as phoneNumber, openId, thirdPartyType and apkUrl carry values between callbacks, so
 * the step that sets each must run before the step that reads it.
 */
package com.jalleren.eduapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import co.lujun.tpsharelogin.listener.StateListener;
import co.lujun.tpsharelogin.platform.qq.QQManager;
import co.lujun.tpsharelogin.platform.weibo.WBManager;
import co.lujun.tpsharelogin.platform.weixin.WXManager;

import com.alibaba.fastjson.JSON;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.ActivityStack;
import com.jalleren.eduapp.manager.AppUpdater;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.model.response.LoginResponse;
import com.jalleren.eduapp.model.response.vo.LoginData;
import com.jalleren.eduapp.utils.AppUtils;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.DialogUtils;
import com.jalleren.eduapp.utils.PrefsStore;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields marked with Bind are written directly by the generated ViewBinder in the same
 * package, so they must stay at least package-visible.
 */
public class LoginAndRegisterActivity extends BaseActivity {

    @Bind(R.id.login_mobile_input)
    public EditText mobile;
    @Bind(R.id.login_valid_code_input)
    public EditText validCode;
    @Bind(R.id.login_send_valid_code)
    public Button validBtn;
    @Bind(R.id.login_notice)
    public TextView loginNotice;
    @Bind(R.id.version_name)
    public TextView versionName;
    @Bind(R.id.include)
    View topBar;

    private static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * A permission request result only reaches the download logic in onRequestPermissionsResult
     * when it carries this code.
     */
    private static int permissionRequestCode = 1;

    /**
     * thirdPartyType and openId are set by the QQManager and WXManager result handlers and read
     * later by saveLoginData. They keep the last values any handler stored, or null if none has
     * run, including during phone login.
     */
    private String thirdPartyType;
    private String openId;

    private QQManager qqManager;
    private WXManager wxManager;
    private WBManager wbManager;
    private DialogUtils updateDialog;
    /**
     * Counts taps on the title for configUrl and goes back to 0 after each third tap.
     */
    private int clickCount = 0;
    private ImageView validateCodeImg;
    private EditText validateCodeInput;
    private TextView validateConfirmBtn;
    private TextView validateCancelBtn;
    private Dialog validateDialog;
    /**
     * Set by sendValidCode. refreshValidateImage and sendSmsCode read it, while login reads the
     * input field into its own local variable.
     */
    String phoneNumber;
    private String avatarUrl;
    private String nickName;
    private Activity activity;
    /**
     * Stored by checkVersion so that onActivityResult and onRequestPermissionsResult can start the
     * download after the user returns from a settings screen.
     */
    private String apkUrl;
    private boolean loginNoticeShown = false;

    /**
     * Counts taps and ignores time between them. Taps one and two do nothing; tap three opens
     * ConfigUrlActivity and resets the count, so tap six opens it again.
     */
    @OnClick(R.id.text_head_title)
    public void configUrl(TextView textView) {
        clickCount++;
        if (clickCount >= 3) {
            ConfigUrlActivity.start(LoginAndRegisterActivity.this);
            clickCount = 0;
        }
    }

    /**
     * Posts an empty JSON object, which serializes as {}, to api/checkVersion. When code is "0",
     * it reads data.version, url, versionCode and forceUpdate and passes them to showUpdateDialog.
     * If any of those keys is missing, a JSONException is thrown and logged, and no dialog
     * appears.
     */
    private void checkVersion() {
        String url = ApiUrls.getApiUrl() + "api/checkVersion";
        JSONObject jsonObject = new JSONObject();

        HttpUtils.postJsonString(this, false, url, jsonObject.toString(), new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showToast(LoginAndRegisterActivity.this, "服务器异常，请稍等");
                Log.i("LT", "request:" + request + ",e:" + e);
            }

            @Override
            public void onSuccess(String responseText) {
                Log.i("LT", "版本更新：" + responseText);
                String versionName = "";
                String downloadUrl = "";
                String versionCode;
                boolean isConfirm;

                JSONObject object;
                try {
                    object = new JSONObject(responseText);
                    // get().toString() makes both a numeric 0 and a string "0" match the check
                    // below.
                    String code = object.get("code").toString();
                    if ("0".equals(code)) {
                        versionName = object.getJSONObject("data").get("version").toString();
                        downloadUrl = object.getJSONObject("data").get("url").toString();
                        apkUrl = downloadUrl;
                        versionCode = object.getJSONObject("data").get("versionCode").toString();
                        isConfirm = object.getJSONObject("data").getBoolean("forceUpdate");
                        showUpdateDialog(versionName, versionCode, downloadUrl, isConfirm);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * newVersionCode must be an integer string. The dialog appears only when the server's version
     * is higher: for example, remote 12 against installed 11 shows it, and 11 against 11 shows
     * nothing. isConfirm carries the server's forceUpdate flag into showCheckUpdate. The first
     * listener only dismisses the dialog, and the second starts the install path.
     */
    public void showUpdateDialog(String updateInfo, String newVersionCode, final String url, boolean isConfirm) {
        int remoteVersion = Integer.parseInt(newVersionCode);
        int currentVersionCode = AppUtils.getVersionCode(this);

        if (remoteVersion > currentVersionCode) {
            updateDialog.showCheckUpdate(updateInfo, isConfirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From Android 8.0 onward, installing an APK needs the unknown-sources
                    // permission for this app. If the app lacks it, the settings screen opens and
                    // the method returns with the dialog still showing. onActivityResult then
                    // resumes the download when request code 10086 comes back with RESULT_OK.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean b = activity.getPackageManager().canRequestPackageInstalls();
                        if (!b) {
                            Uri packageUri = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                            activity.startActivityForResult(intent, 10086);
                            return;
                        }
                    }
                    AppUpdater.getInstance().downloadApk(url, LoginAndRegisterActivity.this);
                    updateDialog.dismiss();
                }
            });
            updateDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10086) {
                AppUpdater.getInstance().downloadApk(apkUrl, this);
                updateDialog.dismiss();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean b = activity.getPackageManager().canRequestPackageInstalls();
                    if (!b) {
                        Uri packageUri = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        activity.startActivityForResult(intent, 10086);
                    } else {
                        AppUpdater.getInstance().downloadApk(apkUrl, this);
                        updateDialog.dismiss();
                    }
                } else {
                    AppUpdater.getInstance().downloadApk(apkUrl, this);
                    updateDialog.dismiss();
                }
            } else {
                showToast("请手动授予存储权限");
            }
        }
    }

    /**
     * Counts down 60 seconds in 1-second ticks. It is created at field initialization, before the
     * views are bound, but onTick only runs after start() has been called from sendSmsCode, by
     * which time validBtn is set.
     */
    private CountDownTimer validCodeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            //不可点击时
            validBtn.setBackgroundColor(Color.GRAY);                    //改变颜色
            validBtn.setClickable(false);                               //设置不可点击
            // The milliseconds are turned into whole seconds by integer division. For example, l =
            // 59400 gives 59, so the button reads 重新发送(59).
            validBtn.setText("重新发送(" + l / 1000 + ")");            //设置按钮文字
        }

        @Override
        public void onFinish() {                                        //计时完毕时触发
            //恢复可点击
            validBtn.setBackgroundColor(getResources().getColor(R.color.bg_aim_school));
            // The button becomes clickable again only here. While the countdown runs, it ignores
            // taps.
            validBtn.setClickable(true);
            validBtn.setText("发送验证码");
        }
    };

    /**
     * The trimmed phone number must be non-empty; otherwise only a toast appears. The server's
     * forceImageValidate flag chooses between two paths. When it is true, the image code is
     * reloaded and the dialog opens, and sending waits for the dialog's confirm button. When it is
     * false, sendSmsCode runs at once. If the flag is missing, a JSONException is logged and
     * nothing is sent.
     */
    @OnClick(R.id.login_send_valid_code)
    public void sendValidCode() {
        MobclickAgent.onEvent(this, "Login_Click_SendCode");

        phoneNumber = mobile.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请填写手机号");
        } else {
            //请求是否需要强制图片验证码
            String url = ApiUrls.getCasUrl() + "servlet/checkForceImageValidate";
            Map<String, Object> param = new HashMap<String, Object>();
            HttpUtils.doPost(this, url, param, new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(LoginAndRegisterActivity.this, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                    CommonUtils.dismissLoadingDialog();
                }

                @Override
                public void onSuccess(String s) {
                    hideLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean forceImageValidate = jsonObject.getBoolean("forceImageValidate");
                        if (forceImageValidate) {
                            // The image URL includes phoneNumber, so the image must be reloaded
                            // for the number that was just entered before the dialog shows.
                            refreshValidateImage();
                            validateDialog.show();
                        } else {
                            sendSmsCode();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        }

    }

    /**
     * Does nothing unless both the phone number and the SMS code are non-empty. The code is sent
     * as the password with loginType loginByPhone. For resultCode 100000, the account is saved and
     * HomeActivity opens. For 100002, ImproveInfoActivity opens. For any other code, resultMessage
     * is shown both as a toast and in loginNotice.
     */
    @OnClick(R.id.login_btn)
    public void login() {

        MobclickAgent.onEvent(this, "Login_Click_Login");

        String url = ApiUrls.getCasUrl() + "v1/login";

        String phoneNumber = mobile.getText().toString().trim();
        String code = validCode.getText().toString().trim();

        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(code)) {
            Map<String, Object> param = new HashMap<>();
            param.put("username", phoneNumber);
            param.put("password", code);
            param.put("loginType", "loginByPhone");
            param.put("appChannel", getChannel());
            param.put("appVersion", getVersionName());

            // Clears the stored session before the request goes out, so any earlier login is gone
            // even if this one fails.
            clearLoginSession();

            HttpUtils.doPost(this, url, param, new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                }

                @Override
                public void onSuccess(String responseText) {
                    super.onSuccess(responseText);
                    JSONObject object = null;
                    try {
                        object = new JSONObject(responseText);
                        String code = object.getString("resultCode");
                        if ("100000".equals(code)) {
                            // resultCode is read first with org.json, and the full LoginResponse
                            // is parsed with fastjson only in the branches that need the account.
                            LoginResponse loginResponse = JSON.parseObject(responseText, LoginResponse.class);
                            // The account is written both to the UserDao table and to
                            // SessionConfig.
                            saveLoginData(loginResponse.getAccount());
                            SessionConfig.getInstance(LoginAndRegisterActivity.this).setLoginData(loginResponse.getAccount());
                            HomeActivity.start(LoginAndRegisterActivity.this);
                            loginNotice.setVisibility(View.INVISIBLE);
                            validCode.setText("");
                        } else if ("100002".equals(code)) {
                            LoginResponse loginResponse = JSON.parseObject(responseText, LoginResponse.class);
                            ImproveInfoActivity.start(LoginAndRegisterActivity.this, loginResponse.getAccount());
                            String resultMessage = object.getString("resultMessage");
                            showToast(resultMessage);
                            validCode.setText("");
                        } else {
                            String resultMessage = object.getString("resultMessage");
                            showToast(resultMessage);
                            loginNotice.setText(resultMessage);
                            loginNotice.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Sets the session id to an empty string and clears the user table and the UserSession
     * singleton. If userDao has not been created in onCreate yet, a temporary UserDao clears the
     * same data.
     */
    private void clearLoginSession() {
        SessionConfig.getInstance(this).setSessionId("");
        if (userDao != null) {
            userDao.clearAll();
        } else {
            UserDao dao = new UserDao(LoginAndRegisterActivity.this);
            dao.clearAll();
        }
        UserSession.getInstance().clear();
    }

    private String logTag = "LoginAndRegisterActivty";

    /**
     * The loading indicator shown here is hidden by the listener callback that QQManager later
     * calls.
     */
    @OnClick(R.id.imageView3)
    public void btnQQLogin() {
        MobclickAgent.onEvent(this, "Login_Click_QQ");
        showLoading("加载中...");
        qqManager.onLoginWithQQ();
    }

    @OnClick(R.id.imageView2)
    public void btnWeiXinLogin() {
        MobclickAgent.onEvent(this, "Login_Click_WeChat");
        showLoading("加载中...");
        // Login is started through a static WXManager call with this activity, not through the
        // wxManager instance. The result still arrives at the listener registered on wxManager in
        // onCreate.
        WXManager.onLoginWithWX(this);
    }

    /**
     * This button has no analytics event, unlike the two above.
     */
    @OnClick(R.id.imageView4)
    public void btnWeiBoLogin() {
        showLoading("加载中...");
        wbManager.onLoginWithWB();
    }

    private UserDao userDao;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginAndRegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns the SHA-1 of the first signing certificate as uppercase hex, one two-digit pair per
     * byte, separated by colons. For example, bytes 0x0A and 0xFF become "0A:FF". A 20-byte digest
     * gives 59 characters after the trailing colon is cut. Returns null when the package or the
     * algorithm is not found.
     */
    public String getSignatureSha1(Context context) {
        try {
            PackageInfo sign = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            byte[] signature = sign.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] digest = md.digest(signature);
            StringBuffer strBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // The & 0xFF keeps a negative byte from sign-extending. Byte -1 becomes 255, which
                // is "FF", rather than "FFFFFFFF".
                String temp = Integer.toHexString(digest[i] & 0xFF).toUpperCase(Locale.US);
                // Single-digit values are padded with a zero, so 0x0A becomes "0A" rather than
                // "A".
                if (temp.length() == 1) {
                    strBuffer.append("0");
                }
                strBuffer.append(temp).append(":");
            }
            String sha1 = strBuffer.toString();
            Log.d("sha1", sha1);
            return sha1.substring(0, sha1.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The listeners below read bound fields such as mobile and validCode, and they run only after
     * setContentView. initValidateDialog must run before sendValidCode can show validateDialog.
     * The manager listeners must be registered before any login button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.white);
        setContentView(R.layout.activity_login_register);
        ActivityStack.getInstance();

        initTitle("快捷登录");
        initBackBtn();
        activity = this;
        checkVersion();
        initValidateDialog();
        getSignatureSha1(getApplicationContext());
        updateDialog = new DialogUtils(this);

        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Logs the event each time the text is exactly 11 characters long, so editing
                // while at that length can log it more than once.
                if (mobile.getText().toString().length() == 11) {
                    MobclickAgent.onEvent(LoginAndRegisterActivity.this, "Login_Input_PhoneNumber");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        validCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Logs the same way, whenever the SMS code field holds exactly four characters.
                if (validCode.getText().toString().length() == 4) {
                    MobclickAgent.onEvent(LoginAndRegisterActivity.this, "Login_Input_Code");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Once this is assigned, clearLoginSession and saveLoginData use this instance.
        userDao = new UserDao(this);
        qqManager = new QQManager(this);

        StateListener mStatelistener = new StateListener() {
            @Override
            public void onComplete(Object obj) {
                // onComplete expects a String that is either the literal "onCancel()" or JSON
                // whose verify_data and user_data entries are nested objects. Any other JSON shape
                // throws a JSONException, which is logged, and no request is made.
                String info = (String) obj;
                handleLoginInfo(info);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                Log.i("LT", "QQ第三方登录出错:" + error);
            }

            @Override
            public void onCancel() {
                hideLoading();
                Log.i("LT", "QQ第三方登录取消！");
            }

            public void handleLoginInfo(String result) {
                hideLoading();
                Log.i("LT", "QQ第三方登录信息:" + result);
                if ("onCancel()".equals(result)) {
                    Log.i("LT", "取消了登录！");
                } else {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        JSONObject verify_data = (JSONObject) jsonObject.get("verify_data");
                        JSONObject user_data = (JSONObject) jsonObject.get("user_data");

                        // openId and thirdPartyType are stored in fields here, before the request,
                        // because saveLoginData reads them when the response arrives.
                        openId = verify_data.get("openid").toString();
                        avatarUrl = user_data.get("figureurl_qq_2").toString();
                        nickName = user_data.get("nickname").toString();
                        thirdPartyType = "qq";
                        Log.i("LT", "openid:" + openId);

                        Map<String, Object> params = new HashMap<>();
                        // The third-party login uses openId as the username and sends the avatar
                        // and nickname along with it.
                        params.put("username", openId);
                        params.put("openId", openId);
                        params.put("thirdPartyType", thirdPartyType);
                        params.put("img", avatarUrl);
                        params.put("nickName", nickName);
                        params.put("loginType", "loginByThirdParty");
                        params.put("appChannel", getChannel());
                        params.put("appVersion", getVersionName());
                        String url = ApiUrls.getCasUrl() + "v1/login";

                        clearLoginSession();
                        //请求服务器
                        HttpUtils.doPost(LoginAndRegisterActivity.this, url, params, new HttpResponseHandler() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                ToastUtils.showToast(LoginAndRegisterActivity.this, "服务器异常，请稍等");
                                Log.i("LT", "request:" + request + ",e:" + e);
                            }

                            @Override
                            public void onSuccess(String responseText) {
                                Log.d("LR", "qq登录:response received");
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(responseText);
                                    String code = object.getString("resultCode");
                                    // For resultCode 100000, the account counts as logged in here
                                    // only when isBindPhone is true. Otherwise
                                    // BindPhoneNumberActivity takes over with flags false and
                                    // true. For 100002, ImproveInfoActivity opens if the phone is
                                    // bound, and BindPhoneNumberActivity with flags true and true
                                    // opens if not.
                                    if ("100000".equals(code)) {
                                        LoginResponse loginResponse = JSON.parseObject(responseText, LoginResponse.class);
                                        if (loginResponse.getAccount().isBindPhone()) {
                                            saveLoginData(loginResponse.getAccount());
                                            SessionConfig.getInstance(LoginAndRegisterActivity.this).setLoginData(loginResponse.getAccount());
                                            HomeActivity.start(LoginAndRegisterActivity.this);
                                            // This calls the finish override below, which opens
                                            // HomeActivity only when SessionConfig reports that no
                                            // one is logged in.
                                            finish();
                                        } else {
                                            BindPhoneNumberActivity.launchWithLogin(LoginAndRegisterActivity.this, loginResponse.getAccount(), false, true);
                                        }
                                    } else if ("100002".equals(code)) {
                                        LoginResponse loginResponse = JSON.parseObject(responseText, LoginResponse.class);
                                        if (loginResponse.getAccount().isBindPhone()) {
                                            ImproveInfoActivity.start(LoginAndRegisterActivity.this, loginResponse.getAccount());
                                        } else {
                                            BindPhoneNumberActivity.launchWithLogin(LoginAndRegisterActivity.this, loginResponse.getAccount(), true, true);
                                        }
                                    } else {
                                        String resultMessage = object.getString("resultMessage");
                                        showToast(resultMessage);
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
        };

        qqManager.setListener(mStatelistener);
        wxManager = new WXManager(this);
        // Follows the same flow as the QQManager listener, except that the avatar comes from
        // headimgurl, the type is "wx", and there is no "onCancel()" string check.
        StateListener wxStatelistener = new StateListener() {
            @Override
            public void onComplete(Object obj) {
                String info = (String) obj;
                handleLoginInfo(info);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                // Every onError shows this same toast, whatever error string arrives.
                Toast.makeText(LoginAndRegisterActivity.this, "您还没有安装微信客户端", Toast.LENGTH_LONG).show();
                Log.i("LT", "微信第三方登录出错:" + error);
            }

            @Override
            public void onCancel() {
                hideLoading();
                Toast.makeText(LoginAndRegisterActivity.this, "绑定失败", Toast.LENGTH_LONG).show();
                Log.i("LT", "微信第三方登录取消！");
            }

            public void handleLoginInfo(String result) {
                hideLoading();
                Log.i("LT", "微信第三方登录信息:" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    JSONObject verify_data = (JSONObject) jsonObject.get("verify_data");
                    JSONObject user_data = (JSONObject) jsonObject.get("user_data");

                    openId = verify_data.get("openid").toString();
                    avatarUrl = user_data.get("headimgurl").toString();
                    nickName = user_data.get("nickname").toString();
                    thirdPartyType = "wx";
                    Log.i("LT", "openid:" + openId);

                    Map<String, Object> params = new HashMap<>();
                    params.put("username", openId);
                    params.put("openId", openId);
                    params.put("thirdPartyType", thirdPartyType);
                    params.put("img", avatarUrl);
                    params.put("nickName", nickName);
                    params.put("loginType", "loginByThirdParty");
                    params.put("appChannel", getChannel());
                    params.put("appVersion", getVersionName());
                    String url = ApiUrls.getCasUrl() + "v1/login";

                    clearLoginSession();

                    //请求服务器
                    HttpUtils.doPost(LoginAndRegisterActivity.this, url, params, new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(LoginAndRegisterActivity.this, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String responseText) {
                            Log.d("LR", "微信登录:response received");

                            JSONObject object = null;
                            try {
                                object = new JSONObject(responseText);
                                String code = object.getString("resultCode");
                                if ("100000".equals(code)) {
                                    LoginResponse loginResponse = JSON.parseObject(responseText, LoginResponse.class);
                                    if (loginResponse.getAccount().isBindPhone()) {
                                        saveLoginData(loginResponse.getAccount());
                                        SessionConfig.getInstance(LoginAndRegisterActivity.this).setLoginData(loginResponse.getAccount());
                                        HomeActivity.start(LoginAndRegisterActivity.this);
                                        finish();
                                    } else {
                                        BindPhoneNumberActivity.launchWithLogin(LoginAndRegisterActivity.this, loginResponse.getAccount(), false, true);
                                    }
                                } else if ("100002".equals(code)) {
                                    LoginResponse loginResponse = JSON.parseObject(responseText, LoginResponse.class);
                                    if (loginResponse.getAccount().isBindPhone()) {
                                        ImproveInfoActivity.start(LoginAndRegisterActivity.this, loginResponse.getAccount());
                                    } else {
                                        BindPhoneNumberActivity.launchWithLogin(LoginAndRegisterActivity.this, loginResponse.getAccount(), true, true);
                                    }
                                } else {
                                    String resultMessage = object.getString("resultMessage");
                                    showToast(resultMessage);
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
        };
        wxManager.setListener(wxStatelistener);
        wbManager = new WBManager(this);
        // This listener only hides the loading indicator and logs the result. It sends nothing to
        // the server and stores no login.
        StateListener wbStatelistener = new StateListener() {
            @Override
            public void onComplete(Object obj) {
                String info = (String) obj;
                handleLoginInfo(info);
            }

            @Override
            public void onError(String error) {
                hideLoading();
            }

            @Override
            public void onCancel() {
                hideLoading();
            }

            public void handleLoginInfo(String result) {
                Log.d("loginActivity", "WBlogin:" + result);
                hideLoading();
            }
        };
        wbManager.setListener(wbStatelistener);

        versionName.setText("版本号:" + AppUtils.getVersionName((Context) this));
        // LoginNoticeActivity opens on every creation while the "login_notice" preference is false
        // or missing. This class never writes that preference.
        loginNoticeShown = PrefsStore.getInstance().getBoolean("login_notice", false);
        if (loginNoticeShown == false) {
            LoginNoticeActivity.start(this);
        }

    }


    /**
     * Replaces any stored user with a single row. When queryAll returns a cursor, all rows are
     * cleared first and the cursor is closed. userName and userType come from the openId and
     * thirdPartyType fields, not from data, so after a phone login they hold whatever an earlier
     * third-party handler left, or null.
     */
    public void saveLoginData(LoginData data) {

        String userId = data.getId();
        String token = data.getToken();
        String userName = openId;
        String thirdPartyType = this.thirdPartyType;

        Cursor cursor = userDao.queryAll();
        if (cursor != null) {
            userDao.clearAll();
            cursor.close();
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("userId", userId);
        contentValues.put("userToken", token);
        contentValues.put("userName", userName);
        contentValues.put("userType", thirdPartyType);
        userDao.insert(contentValues);
    }


    @Override
    public void finish() {
        if (!SessionConfig.getInstance(this).isLoggedIn()) {
            HomeActivity.start(this);
        }
        super.finish();
    }

    /**
     * 初始化验证码Dialog
     */
    private void initValidateDialog() {
        View validateView = LayoutInflater.from(this).inflate(R.layout.dialog_validate_code, null);
        validateDialog = new Dialog(this);
        validateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        validateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //设置宽度
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = validateDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        validateDialog.getWindow().setAttributes(lp);
        validateDialog.getWindow().setContentView(validateView);

        validateCodeImg = (ImageView) validateView.findViewById(R.id.validate_code_img);
        validateCodeInput = (EditText) validateView.findViewById(R.id.validate_code_content);
        validateConfirmBtn = (TextView) validateView.findViewById(R.id.validate_code_confirm);
        validateCancelBtn = (TextView) validateView.findViewById(R.id.validate_code_cancel);

        validateCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshValidateImage();
            }
        });

        validateCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateDialog.dismiss();
            }
        });

        // sendSmsCode reads validateCodeInput itself, so the typed code is taken before the dialog
        // is dismissed.
        validateConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(LoginAndRegisterActivity.this, "Login_click_SubmitNumber");

                sendSmsCode();
                validateDialog.dismiss();
            }
        });

        validateCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Logs this event whenever the image code field holds exactly four characters.
                if (validateCodeInput.getText().toString().length() == 4) {
                    MobclickAgent.onEvent(LoginAndRegisterActivity.this, "Login_Input_Number");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 加载图片验证码（不缓存）
     */
    private void refreshValidateImage() {
        String url = ApiUrls.getCasUrl() + "servlet/validateCodeServlet?phoneNumber=" + phoneNumber;
        Picasso.with(this)
                .load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(validateCodeImg);
    }

    /**
     * The image code is sent whenever the dialog's field is non-empty, whichever path called this
     * method. The reply is plain text: "0" starts validCodeTimer, and "1" to "3" each show their
     * own toast. Any other reply only hides the loading indicator.
     */
    private void sendSmsCode() {
        String url = ApiUrls.getCasUrl() + "servlet/sendSmsCodeServlet";
        final String validateCode = validateCodeInput.getText().toString();
        showLoading("请稍后...");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("phoneNumber", phoneNumber);
        param.put("type", "phoneLogin");
        if (!TextUtils.isEmpty(validateCode)) {
            param.put("validateCode", validateCode);
        }

        // The loading indicator comes from showLoading above, so the request uses the variant that
        // does not show its own.
        HttpUtils.doPostWithoutLoading(this, url, param, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showToast(LoginAndRegisterActivity.this, "服务器异常，请稍等");
                Log.i("LT", "request:" + request + ",e:" + e);
                hideLoading();
            }

            @Override
            public void onSuccess(String responseText) {
                hideLoading();
                Log.d("LR", "获取验证码:response:" + responseText);
                if ("0".equals(responseText)) {
                    showToast("成功发送验证码");
                    validCodeTimer.start();
                } else if ("1".equals(responseText)) {
                    showToast("错误的电话号码格式");
                } else if ("2".equals(responseText)) {
                    showToast("该号码发送的短信条数超过最大数量限制");
                } else if ("3".equals(responseText)) {
                    showToast("图片验证码错误");
                }
            }
        });
    }

    /**
     * Returns "" when the app has no meta-data bundle. It returns null when the bundle exists but
     * has no UMENG_CHANNEL key, because Bundle.getString gives null for a missing key.
     */
    private String getChannel() {
        String result = "";
        final PackageManager pm = getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                result = appInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns "" if the package lookup fails. Otherwise it returns the installed versionName as
     * declared.
     */
    private String getVersionName() {
        String result = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            result = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
