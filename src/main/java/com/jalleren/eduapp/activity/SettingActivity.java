/*
 * Runs the settings screen. It shows the cache size, the app version and two switches, and sends
 * taps on its rows to other screens, a cache-clearing confirmation, a logout request or an update
 * check. Logout and the update check both go through HttpUtils callbacks. A successful logout
 * wipes the stored session, user and test-answer data and then starts the login screen. The update
 * path saves the download URL in updateUrl so the download can resume after the storage-permission
 * prompt or the unknown-sources settings screen returns. onCreate runs initData first, because it
 * fills userToken and dialogUtils, which later handlers use.
 */
package com.jalleren.eduapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.app.ClientApplication;
import com.jalleren.eduapp.db.dao.UltimateTestAnswerDao;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.manager.AppUpdater;
import com.jalleren.eduapp.manager.CacheUtils;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.utils.AppUtils;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.DialogUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.ui.loadingdialog.LoadingDialog;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;
import com.jalleren.eduapp.view.ui.switchview.SwitchView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.tv_setting_clean)
    TextView tvClean;
    @Bind(R.id.switch_wifi)
    SwitchView switchWifi;
    @Bind(R.id.switch_message)
    SwitchView switchMessage;
    @Bind(R.id.text_head_title)
    TextView tvTitle;
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.version_name)
    TextView versionName;

    private List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    /**
     * showLoading5 creates this lazily and hideLoading2 sets it back to null, so each show that
     * follows a hide builds a new dialog.
     */
    private LoadingDialog loadingDialog;
    @OnClick(R.id.btn_back)
    public void btnBack(){
        finish();
    }
    /**
     * Filled in initData. The token is sent with every update check.
     */
    private UserDao userDao;
    private String userToken;

    @OnClick(R.id.ll_setting_address)
    public void setAddress() {
        AddressListActivity.start(this);
    }


    @OnClick(R.id.ll_setting_secrecy)
    public void setPrivacy() {
        Intent intent = new Intent(this, SettingPrivacyActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_setting_clean)
    public void settingClean() {
        // Nothing is cleared until the listener of the confirm item runs.
        SheetDialog dialog = new SheetDialog(this).builder();
        dialog.setTitle("确定要清楚所有缓存？");
        dialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
            @Override
            public void onClick(int which) {
                // If any step throws, the remaining steps are skipped, hideLoading2 included, and
                // the exception is only printed.
                try {
                    showLoading5(SettingActivity.this);
                    CacheUtils.clearInternalCache(SettingActivity.this);
                    CacheUtils.clearExternalCache(SettingActivity.this);
                    // The label is recomputed from getTotalCacheSize after clearing, so it shows
                    // whatever cache remains and not a fixed zero.
                    tvClean.setText(CacheUtils.getTotalCacheSize(SettingActivity.this));
                    hideLoading2();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).show();
    }
    /**
     * Reuses the held dialog when there is one. Back presses and outside touches cannot close it,
     * so hideLoading2 is what closes it.
     */
    public void showLoading5(Context context){
        if(loadingDialog==null){
            loadingDialog = new LoadingDialog(context, R.style.loadingDialog);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }
    /**
     * Does nothing when no dialog is held or it is not showing. After dismissing, it drops the
     * reference so the next showLoading5 builds a fresh dialog.
     */
    public void hideLoading2() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @OnClick(R.id.ll_setting_about)
    public void settingAbout() {
        SettingAboutActivity.launch(this);
    }

    @OnClick(R.id.ll_setting_problem)
    public void settingProblem() {
        SettingProblemActivity.start(this);
    }

    @OnClick(R.id.ll_setting_log_out)
    public void settingLogOut() {
        SheetDialog dialog = new SheetDialog(this).builder();
        dialog.setTitle("确认退出吗？");
        dialog.addSheetItem("退出登录", SheetDialog.SheetItemColor.Red, new SheetDialog.SheetItemListener() {
            @Override
            public void onClick(int which) {
                // This is the loading dialog shared through CommonUtils, not loadingDialog. Both
                // callbacks dismiss it first. The request sends an empty parameter map.
                CommonUtils.showLoadingDialog(SettingActivity.this);
                HashMap params = new HashMap<>();
                HttpUtils.doGet(
                        SettingActivity.this,
                        ApiUrls.getCasUrl() + "v1/logout",
                        params,
                        new HttpResponseHandler() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                CommonUtils.dismissLoadingDialog();
                                ToastUtils.showToast(SettingActivity.this, "服务器异常，请稍等");
                                Log.i("LT", "request:" + request + ",e:" + e);
                            }

                            @Override
                            public void onSuccess(String s) {
                                CommonUtils.dismissLoadingDialog();
                                Log.d("LR", "登出:response:" + s);
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // Only a resultCode of exactly "100000" counts as success. Any
                                    // other code shows the server's resultMessage. A body that is
                                    // not JSON, or that lacks these keys, lands in the catch and
                                    // shows nothing.
                                    if ("100000".equals(jsonObject.getString("resultCode"))) {
                                        // Local state is cleared in this order: session id, stored
                                        // user, stored test answers, then the in-memory
                                        // UserSession. Only after that is the login screen started
                                        // and exitApp called.
                                        SessionConfig.getInstance(SettingActivity.this).setSessionId("");
                                        UserDao userDao = new UserDao(SettingActivity.this);
                                        userDao.clearAll();
                                        UltimateTestAnswerDao ultimateTestAnswerDao = new UltimateTestAnswerDao(SettingActivity.this);
                                        ultimateTestAnswerDao.deleteAll();

                                        UserSession.getInstance().clear();
                                        LoginAndRegisterActivity.start(SettingActivity.this);
                                        ClientApplication.getInstance().exitApp();

                                    } else {
                                        showToast(jsonObject.getString("resultMessage"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
            }
        }).show();
    }

    /**
     * Each switch gets its own instance. The listener tells the two switches apart by view id and
     * moves the matching one to the requested state. Any other id is ignored.
     */
    class SwitchStateListener implements SwitchView.OnStateChangedListener {

        @Override
        public void toggleToOn(View v) {
            switch (v.getId()) {
                case R.id.switch_message:
                    switchMessage.toggleSwitch(true);
                    break;
                case R.id.switch_wifi:
                    switchWifi.toggleSwitch(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void toggleToOff(View v) {
            switch (v.getId()) {
                case R.id.switch_message:
                    switchMessage.toggleSwitch(false);
                    break;
                case R.id.switch_wifi:
                    switchWifi.toggleSwitch(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Plain launch with no extras. The screen loads the user from UserDao and the version from the
     * server on its own.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
    private DialogUtils dialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_setting);
        // Set before any click or callback can use it for permission checks and
        // startActivityForResult. It refers to the same object as this.
        activity=this;
        initData();
        initTitleAndVersion();
    }

    /**
     * Reads the stored user once and keeps its token for checkUpdate. If reading the cache size
     * fails, the error is only printed and the label keeps its layout text. Every creation turns
     * the message switch on and the Wi-Fi switch off; no saved state is read here.
     */
    private void initData() {
        userDao = new UserDao(this);
        userToken = userDao.getUser().getUserToken();
        btnBack.setVisibility(View.VISIBLE);
        try {
            tvClean.setText(CacheUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        switchMessage.setOpened(true);
        switchWifi.setOpened(false);
        switchMessage.setOnStateChangedListener(new SettingActivity.SwitchStateListener());
        switchWifi.setOnStateChangedListener(new SettingActivity.SwitchStateListener());
        dialogUtils = new DialogUtils(SettingActivity.this);
    }

    private void initTitleAndVersion() {
        tvTitle.setText("设置");
        // The label shows the installed versionName, the same value that showUpdateDialog's "no
        // update needed" message repeats.
        versionName.setText("版本号:" + AppUtils.getVersionName(this));
    }
    /**
     * versionCode arrives from the server as a string and is parsed here, so a non-numeric value
     * throws NumberFormatException out of the response callback. Example: with installed code 12,
     * a server value of "12" or "11" shows the no-update dialog, while "13" opens the update
     * dialog.
     */
    public void showUpdateDialog(String version, String versionCode, final String url, boolean forceUpdate) {
        // 已经是最新版
        if (Integer.parseInt(versionCode) <= AppUtils.getVersionCode(this)) {
            new AlertDialog.Builder(this)
                    .setMessage("\n最新版本：" + version + "\n" +
                            "当前版本：" + AppUtils.getVersionName(this) + "，无需更新\n")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
        }
        // 检查到新版本，请求更新
        else {
            // The first listener only closes the dialog. The second starts the download path.
            // forceUpdate is passed to DialogUtils unchanged.
            dialogUtils.showCheckUpdate(version,forceUpdate, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialogUtils.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download path depends on API level. At 21 or below it downloads at once.
                    // Above 21 it first needs write-storage permission, and from 26 it also needs
                    // this app's install-unknown-sources permission. Every branch that downloads
                    // also dismisses the dialog. Branches that ask for a permission leave the
                    // dialog open, and onRequestPermissionsResult or onActivityResult finishes the
                    // job.
                    if(Build.VERSION.SDK_INT>21){
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // 没有写的权限，去申请写的权限，会弹出对话框
                            ActivityCompat.requestPermissions(activity, storagePermissions, storagePermissionRequestCode);
                        } else if(android.os.Build.VERSION.SDK_INT >= 26){
                            //8.0适配，跳转到设置页面手动打开安装未知来源行为开关
                            boolean b = activity.getPackageManager().canRequestPackageInstalls();
                            if (b) {
                                AppUpdater.getInstance().downloadApk(url, SettingActivity.this);
                                dialogUtils.dismiss();
                            } else {
                                // The package: URI points the settings screen at this app. Its
                                // result returns to onActivityResult under request code 10086.
                                Uri packageUri = Uri.parse("package:"+getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageUri);
                                activity.startActivityForResult(intent, 10086);
                            }
                        } else {
                            AppUpdater.getInstance().downloadApk(url, SettingActivity.this);
                            dialogUtils.dismiss();
                        }
                    } else {
                        AppUpdater.getInstance().downloadApk(url, SettingActivity.this);
                        dialogUtils.dismiss();
                    }
                }
            });
            dialogUtils.show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The download resumes only when the settings screen returns RESULT_OK for request 10086,
        // and it uses the URL saved by checkUpdate. Any other result leaves the update dialog
        // open.
        if(resultCode==RESULT_OK&&requestCode==10086){
            AppUpdater.getInstance().downloadApk(updateUrl, SettingActivity.this);
            dialogUtils.dismiss();
        }
    }
    private Activity activity;
    /**
     * Read and write storage are requested together. onRequestPermissionsResult checks only the
     * first entry of grantResults.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static int storagePermissionRequestCode = 1;
    /**
     * Set on each successful update check. It is read again in the permission and activity-result
     * callbacks, which run outside showUpdateDialog and cannot see its url parameter.
     */
    private String updateUrl;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storagePermissionRequestCode) {
            // grantResults[0] belongs to READ_EXTERNAL_STORAGE, the first entry of
            // storagePermissions. An empty array, which comes from an interrupted request, counts
            // as denied and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same API 26 split as in showUpdateDialog. Without install permission it goes to
                // the settings screen, and onActivityResult finishes the download.
                if(android.os.Build.VERSION.SDK_INT >= 26){
                    //8.0适配，跳转到设置页面手动打开安装未知来源行为开关
                    boolean b = activity.getPackageManager().canRequestPackageInstalls();
                    if (b) {
                        //安装应用的逻辑
                        AppUpdater.getInstance().downloadApk(updateUrl, SettingActivity.this);
                        dialogUtils.dismiss();
                    } else {
                        //请求安装未知应用来源的权限
                        Uri packageUri = Uri.parse("package:"+getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageUri);
                        activity.startActivityForResult(intent, 10086);
                    }
                } else {
                    AppUpdater.getInstance().downloadApk(updateUrl, SettingActivity.this);
                    dialogUtils.dismiss();
                }
            } else {
                showToast("请手动授予存储权限");
            }
        }
    }
    @OnClick(R.id.ll_setting_update)
    public void llSettingUpdate() {
        checkUpdate();
    }
    /**
     * Posts a JSON body with userToken under "token" to api/checkVersion. A JSONException while
     * building the body skips the request entirely.
     */
    private void checkUpdate() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", userToken);
            HttpUtils.postJsonString(
                    this,
                    false,
                    ApiUrls.getApiUrl() + "api/checkVersion",
                    jsonObject.toString(),
                    new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(SettingActivity.this, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String s) {
                            Log.i("LT", "版本更新：" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The code is compared as a string, so a numeric 0 and the string
                                // "0" both match. Any other code is reported as already up to
                                // date. All four data fields must be present; if one is missing,
                                // the code throws and no dialog appears.
                                if ("0".equals(jsonObject.get("code").toString())) {
                                    String version = jsonObject.getJSONObject("data").get("version").toString();
                                    updateUrl= jsonObject.getJSONObject("data").get("url").toString();
                                    String versionCode=jsonObject.getJSONObject("data").get("versionCode").toString();
                                    boolean forceUpdate=jsonObject.getJSONObject("data").getBoolean("forceUpdate");
                                    // updateUrl is assigned before the dialog opens, so later
                                    // permission and settings callbacks download this same URL.
                                    showUpdateDialog(version,versionCode,updateUrl,forceUpdate);
                                } else {
                                    ToastUtils.showToast(SettingActivity.this, "已是最新版本");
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
    @Override
    protected void onDestroy() {
        // Closes the shared CommonUtils loading dialog in case a logout request is still pending
        // when the screen goes away.
        CommonUtils.dismissLoadingDialog();
        super.onDestroy();
    }
}
