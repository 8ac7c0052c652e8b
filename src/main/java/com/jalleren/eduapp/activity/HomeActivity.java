/*
 * Hosts the app's four main tabs as fragments switched by a bottom RadioGroup, and on creation
 * runs startup work: fetching bound numbers, opening a message screen named by intent extras,
 * coupon dialogs, a login notice, a version check and an app-open report. The selected tab lives
 * in the static currIndex. The checked-change listener, the two event subscribers and restored
 * instance state set it before calling switchFragment, which hides every added fragment and shows
 * or adds the chosen one. An update download first passes through a storage-permission request
 * and, from Android 8.0, the unknown-sources settings screen, whose result returns to
 * onActivityResult under request code 10086; that method also handles QR scan results.
 */
package com.jalleren.eduapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.app.ClientApplication;
import com.jalleren.eduapp.config.ModuleKeys;
import com.jalleren.eduapp.fragment.MainDynamicFragment;
import com.jalleren.eduapp.fragment.MainMineFragment;
import com.jalleren.eduapp.fragment.MainStudyFragment;
import com.jalleren.eduapp.fragment.MainVoluntaryFragment;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.manager.AppUpdater;
import com.jalleren.eduapp.manager.CouponNoticeManager;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.EventManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.model.events.DynamicRefreshEvent;
import com.jalleren.eduapp.model.events.MsgCountEvent;
import com.jalleren.eduapp.model.events.ToStudyAndShowDialogEvent;
import com.jalleren.eduapp.model.events.ToVoluntaryEvent;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.BindNumberResponse;
import com.jalleren.eduapp.utils.AppUtils;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.DialogUtils;
import com.jalleren.eduapp.utils.PrefsStore;
import com.jalleren.eduapp.utils.SharedPrefsHelper;
import com.jalleren.eduapp.utils.TextHelper;
import com.jalleren.eduapp.view.MyCouponDialog;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseFragmentActivity {

    /**
     * Static, so the selected tab is shared by every HomeActivity instance; initFragments resets
     * it to 1, the study tab, on each creation. Values 0 to 3 index fragmentTags and
     * createFragment.
     */
    private static int currIndex = 1;//默认1
    /**
     * Footer height in pixels, captured when the window gains focus; getFooterHeight returns 0
     * until then.
     */
    private static int footerHeight;
    private static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code passed with storagePermissions and matched again in onRequestPermissionsResult.
     */
    private static int storageRequestCode = 1;

    @Bind(R.id.group)
    RadioGroup group;
    @Bind(R.id.home_title)
    TextView titleView;
    @Bind(R.id.home_message_red)
    TextView msgIndicator;
    @Bind(R.id.foot_bar_report_indicator)
    ImageView reportIndicator;
    @Bind(R.id.foot_bar_dynamic_indicator)
    ImageView dynamicIndicator;
    @Bind(R.id.foot_bar_discovery_indicator)
    TextView discoveryIndicator;
    @Bind(R.id.foot_bar_mine_indicator)
    TextView mineIndicator;
    @Bind(R.id.home_footer)
    View homeFooterView;

    private FragmentManager fragmentManager;
    private ArrayList<String> fragmentTags;

    private String couponValidDate;
    private String couponName;
    private String couponValue;

    private Activity activity;

    private MyCouponDialog couponDialog;
    /**
     * Created only in checkVersion's success callback, so it stays null until a version response
     * with code "0" arrives; the update paths dismiss it after starting a download.
     */
    private DialogUtils updateDialog;

    /**
     * 0 means no tap on the dynamic tab has been recorded yet.
     */
    private long lastClickTime = 0;
    private String apkUrl;
    private DialogUtils dialogUtils;

    private boolean loginNoticeShown = false;

    /**
     * A user who is not logged in is sent to the login screen and this activity finishes; the
     * analytics event is sent in both cases.
     */
    @OnClick(R.id.home_study_data_btn)
    public void studyData() {
        MobclickAgent.onEvent(activity, ModuleKeys.studyDataTag);
        if (!SessionConfig.getInstance(this).isLoggedIn()) {
            LoginAndRegisterActivity.start(this);
            finish();
        } else {
            MyStudyDataActivity.start(this);
        }
    }

    @OnClick(R.id.home_message)
    public void mineMessage() {
        if (!SessionConfig.getInstance(this).isLoggedIn()) {
            LoginAndRegisterActivity.start(this);
            finish();
        } else {
            MessageActivity.start(this);
        }
    }

    /**
     * The first tap only stores its time. A later tap within 1000 ms of the stored time posts
     * DynamicRefreshEvent; otherwise it becomes the new stored time. The stored time is not
     * updated when the event is posted, so taps at 0, 400 and 900 ms each post a refresh after the
     * first, while a tap at 1500 ms only resets the time.
     */
    @OnClick(R.id.foot_bar_dynamic)
    public void DoubleClickDynamic() {

        if (lastClickTime <= 0) {
            lastClickTime = System.currentTimeMillis();
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime <= 1000) {
                EventManager.getInstance().post(new DynamicRefreshEvent());
            } else {
                lastClickTime = currentTime;
            }
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which refreshMsgIndicator needs because
     * it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MsgCountEvent event) {
        refreshMsgIndicator();
    }

    /**
     * For a logged-in user both badges are shown and filled with the number parsed from
     * getUserId2; zero, negative or unparsable values leave them visible but empty. For example,
     * "3" shows 3 on both badges, while "abc" throws NumberFormatException and clears them. When
     * logged out, the message badge turns INVISIBLE and keeps its space, while the mine badge
     * turns GONE.
     */
    private void refreshMsgIndicator() {
        if (ClientApplication.getInstance().isUserLoggedIn()) {
            msgIndicator.setVisibility(View.VISIBLE);
            mineIndicator.setVisibility(View.VISIBLE);
            String msgCount = ClientApplication.getInstance().getUserId2();
            try {
                int count = Integer.parseInt(msgCount);
                if (count > 0) {
                    msgIndicator.setText(count + "");
                    mineIndicator.setText(count + "");
                } else {
                    msgIndicator.setText("");
                    mineIndicator.setText("");
                }
            } catch (Exception e) {
                msgIndicator.setText("");
                mineIndicator.setText("");
            }
        } else {
            msgIndicator.setVisibility(View.INVISIBLE);
            mineIndicator.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(ToStudyAndShowDialogEvent event) {
        // group.check then fires the checked-change listener, which sets the same index and
        // switches again only if the report button was not already checked.
        currIndex = 1;
        switchFragment();
        group.check(R.id.foot_bar_report);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(ToVoluntaryEvent event) {
        // Index 3 is the voluntary tab; switchFragment also clears the discovery badge when it
        // opens.
        currIndex = 3;
        switchFragment();
        group.check(R.id.foot_bar_discovery);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_home);
        // fragmentManager must be set before initFragments, which may use it to hide a restored
        // fragment.
        fragmentManager = getSupportFragmentManager();

        // activity is read later by checkVersion, loadNotice and the update dialog callbacks, so
        // it is set before they run.
        activity = this;

        initFragments(savedInstanceState);

        loadBindNumber();
        // initTabs runs after initFragments because its first switchFragment reads fragmentTags
        // and the possibly restored currIndex.
        initTabs();

        if (!TextUtils.isEmpty(getIntent().getStringExtra("activity"))) {
            // "1" opens a message detail and "2" a message board list, each given the "type"
            // extra; any other non-empty value opens nothing.
            if ("1".equals(getIntent().getStringExtra("activity"))) {
                MessageDetailActivity.start(this, getIntent().getStringExtra("type"));
            } else if ("2".equals(getIntent().getStringExtra("activity"))) {
                MessageBoardListActivity.start(this, getIntent().getStringExtra("type"));
            }
        }

        //优惠券
        dialogUtils = new DialogUtils(this);
        if (CouponNoticeManager.getInstance().needShow()) {
            // The flag is cleared before the dialog is shown, so this coupon does not appear again
            // on a later creation.
            CouponNoticeManager.getInstance().setNeedShow(false);
            dialogUtils.showCoupon(CouponNoticeManager.getInstance().getValidDate(), CouponNoticeManager.getInstance().getCouponValue(), CouponNoticeManager.getInstance().getCouponName(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogUtils.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogUtils.dismiss();
                    MyCouponActivity.start(HomeActivity.this);
                }
            });
            dialogUtils.show();
        }

        // The notice screen opens on every creation until the "login_notice" preference is true;
        // this class only reads that flag.
        loginNoticeShown = PrefsStore.getInstance().getBoolean("login_notice", false);
        if (!loginNoticeShown) {
            LoginNoticeActivity.start(this);
        }
        checkVersion();
        loadNotice();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The footer has a measured height only after layout, which has happened by the time
            // the window gains focus; reading it in onCreate would give 0.
            footerHeight = homeFooterView.getHeight();
        }
    }

    public static int getFooterHeight() {
        return footerHeight;
    }

    /**
     * 加载绑定号码列表 获取号码列表后的处理
     */
    private void loadBindNumber() {
        EduApiManager.getInstance().fetchBindingNumbers(this, new ResponseListener<BindNumberResponse>() {
            @Override
            public void onSuccess(BindNumberResponse response) {
                // Verified becomes true for a non-empty number list and false for a null or empty
                // list; a null data object leaves the flag unchanged. A failed request always sets
                // it to false.
                if (response.data != null) {
                    if (response.data.numberList != null && !response.data.numberList.isEmpty()) {
                        UserSession.getInstance().setVerified(true);
                    } else {
                        UserSession.getInstance().setVerified(false);
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
                UserSession.getInstance().setVerified(false);
                if ("-2".equals(errorCode)) {
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the message count is requested again each time the user returns
        // from another screen.
        CommonUtils.requestMessageCount(this, "0");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initFragments when the activity is recreated.
        outState.putInt("currIndex", currIndex);
    }

    private void initTabs() {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps each footer button to its tab index and analytics event name; an id outside
                // these four cases keeps the current index and switches to it again.
                switch (i) {
                    case R.id.foot_bar_dynamic:
                        currIndex = 0;
                        MobclickAgent.onEvent(HomeActivity.this,"Study");
                        break;
                    case R.id.foot_bar_report:
                        currIndex = 1;
                        MobclickAgent.onEvent(HomeActivity.this,"News");
                        break;
                    case R.id.foot_bar_mine:
                        currIndex = 2;
                        MobclickAgent.onEvent(HomeActivity.this,"My");
                        break;
                    case R.id.foot_bar_discovery:
                        currIndex = 3;
                        MobclickAgent.onEvent(HomeActivity.this,"Ambition");
                        break;
                }
                switchFragment();
            }
        });
        // Shows the tab in currIndex at startup, since no check change has fired yet.
        switchFragment();

        couponValidDate = SharedPrefsHelper.getString(getApplicationContext(), "coupon_validDate");
        couponName = SharedPrefsHelper.getString(getApplicationContext(), "coupon_name");
        couponValue = SharedPrefsHelper.getString(getApplicationContext(), "coupon_value");
        // The three preference keys are blanked before the dialog opens, so a stored coupon is
        // shown only once; a null or empty value skips the dialog.
        if (couponValue != null &&!(couponValue.equals(""))) {
            SharedPrefsHelper.putString(getApplicationContext(), "coupon_validDate", "");
            SharedPrefsHelper.putString(getApplicationContext(), "coupon_name", "");
            SharedPrefsHelper.putString(getApplicationContext(), "coupon_value", "");
            showCouponDialog(couponValidDate, couponValue, couponName);
        }
        // The discovery badge shows "1" while the stored "voluntary" value differs from the
        // current version name and "skip_voluntary" is not "guide_view"; switchFragment hides it
        // when that tab opens.
        if (!AppUtils.getVersionName(this).equals(PrefsStore.getStoreString(this, "voluntary")) && !"guide_view".equals(PrefsStore.getStoreString(this, "skip_voluntary"))) {
            discoveryIndicator.setVisibility(View.VISIBLE);
            discoveryIndicator.setText("1");
        }
    }

    public void showCouponDialog(String valiDate, String value, String name) {
        couponDialog = new MyCouponDialog(this);
        TextView date = (TextView) couponDialog.getDateView();
        TextView couponName = (TextView) couponDialog.getNameView();
        TextView request = (TextView) couponDialog.getRequestView();
        TextView money = (TextView) couponDialog.getMoneyView();
        couponName.setTextSize(14);
        request.setTextSize(10);
        date.setText("有效期至" + valiDate);
        request.setText("满0.1元可用");
        money.setText(value);
        couponName.setText(name + "优惠券");
        couponDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
            }
        });
        couponDialog.setCouponOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();

                MyCouponActivity.start(HomeActivity.this);

            }
        });
        // Not cancelable, so only the dialog's two buttons close it.
        couponDialog.setCancelable(false);
        couponDialog.show();
        Display windowManager = this.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams locationL = couponDialog.getWindow().getAttributes();
        // Uses four fifths of the display width with integer division; on a 1080 px wide display
        // that is 1080 − 216 = 864 px.
        locationL.width = windowManager.getWidth() - windowManager.getWidth() / 5;
        couponDialog.getWindow().setAttributes(locationL);
    }

    private void switchFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Reuses a fragment already registered under the tab's tag, for example one re-added by
        // the system after recreation, and creates a new one only when none exists.
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags.get(currIndex));
        if (fragment == null) {
            fragment = createFragment(currIndex);
        }

        // Every added fragment is hidden first, so only the selected one remains visible whatever
        // was shown before.
        for (int i = 0; i < fragmentTags.size(); i++) {
            Fragment f = fragmentManager.findFragmentByTag(fragmentTags.get(i));
            if (f != null && f.isAdded()) {
                transaction.hide(f);
            }
        }

        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.home_fragment_container, fragment, fragmentTags.get(currIndex));
        }

        // The badge is cleared only once the voluntary fragment is actually the one being shown.
        if (currIndex == 3 && fragment instanceof MainVoluntaryFragment) {
            if (discoveryIndicator != null) {
                if (discoveryIndicator.getVisibility() == View.VISIBLE) {
                    discoveryIndicator.setVisibility(View.GONE);
                }
            }
        }
        // commitAllowingStateLoss lets an event-driven switch run even after state has been saved.
        // executePendingTransactions applies the change at once, so the next lookup by tag finds a
        // just-added fragment instead of creating and adding a second copy.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    private void initFragments(Bundle savedInstanceState) {
        // List position is the tab index: 0 "SchoolMateFragment" holds MainDynamicFragment, 1
        // "HomeFragment" MainStudyFragment, 2 "MineFragment" MainMineFragment, 3
        // "DiscoverFragment" MainVoluntaryFragment.
        fragmentTags = new ArrayList<String>(Arrays.asList("SchoolMateFragment", "HomeFragment", "MineFragment", "DiscoverFragment"));
        currIndex = 1;
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent; the restored fragment is hidden here and
            // shown again by initTabs' switchFragment.
            currIndex = savedInstanceState.getInt("currIndex");
            hideCurrentFragment();
        }
    }

    private void hideCurrentFragment() {
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags.get(currIndex));
        if (fragment != null) {
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    /**
     * Returns null for any index outside 0 to 3.
     */
    private Fragment createFragment(int index) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                fragment = new MainDynamicFragment();
                break;
            case 1:
                fragment = new MainStudyFragment();
                break;
            case 2:
                fragment = new MainMineFragment();
                break;
            case 3:
                fragment = new MainVoluntaryFragment();
                break;
        }
        return fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("HomeActivity", "context homeActivity destroy");
    }


    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // The first press shows a hint and records its time. A second press within 1000 ms
        // finishes this activity and exits the app; a slower press repeats the hint and restarts
        // the window. For example, presses at 0 and 800 ms exit, but presses at 0 and 1200 ms only
        // show the hint twice.
        if (lastBackPressTime <= 0) {
            Toast.makeText(this, "再按一次  退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime <= 1000) {
                finish();
                ClientApplication.getInstance().exitApp();
            } else {
                Toast.makeText(this, "再按一次  退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            }
        }
    }

    public void showFooter() {
        homeFooterView.setVisibility(View.VISIBLE);
    }

    public void hideFooter() {
        // GONE, unlike INVISIBLE, also gives up the footer's layout space.
        homeFooterView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 10086 is the request code used to open the unknown-sources settings screen, so an OK
        // result continues the download of the stored apkUrl.
        if (resultCode == RESULT_OK && requestCode == 10086) {
            AppUpdater.getInstance().downloadApk(apkUrl, this);
            updateDialog.dismiss();
        } else {
            // parseActivityResult returns null for results that did not come from a scan; those
            // are passed to super.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

            if (scanResult != null) {
                String result = scanResult.getContents();
                if (TextHelper.isBlank(result)) {
                    return;
                }
                Log.d("HomeActivity", "scanResult = " + result);
                // An http(s) link on the API server's host opens the question analysis screen with
                // its pid, qid and ts parameters; a link on any other host opens in the in-app web
                // view.
                if (result.startsWith("http")) {
                    Uri uri = Uri.parse(result);

                    String host = uri.getHost();
                    String connectHost = Uri.parse(ApiUrls.getApiUrl()).getHost();
                    Log.d("HomeActivity", host + ",connectHost = " + connectHost);
                    assert connectHost != null;
                    if (connectHost.equals(host)) {
                        try {
                            QuestionQRCodeAnalysisActivity.launch(this, uri.getQueryParameter("pid"), Integer.parseInt(uri.getQueryParameter("qid")), uri.getQueryParameter("ts"));
                        } catch (NumberFormatException e) {
                            WebActivity.start(this, result, "穿杨同学");
                        }
                    } else {
                        WebActivity.start(this, result, "穿杨同学");
                    }
                } else if (TextHelper.isValidCode(result)) {
                    CustomizedStudyPlanScanActivity.launchWithStudyPlan(this, result);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }


    }

    private void checkVersion() {
        // Posts an empty body to the version endpoint; a network failure only shows a toast.
        HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl() + "api/checkVersion", "", new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showToast(activity, "服务器异常，请稍等");
            }

            @Override
            public void onSuccess(String responseStr) {

                try {
                    JSONObject json = new JSONObject(responseStr);
                    // Only code "0" shows the dialog. A missing data field raises JSONException,
                    // which is printed, and no dialog is shown.
                    String code = json.get("code").toString();
                    if ("0".equals(code)) {
                        updateDialog = new DialogUtils(activity );
                        String version = json.getJSONObject("data").get("version").toString();
                        // Kept in a field because the download may continue later in
                        // onActivityResult or onRequestPermissionsResult, after this callback has
                        // returned.
                        apkUrl = json.getJSONObject("data").get("url").toString();
                        String versionCode = json.getJSONObject("data").get("versionCode").toString();
                        boolean forceUpdate = json.getJSONObject("data").getBoolean("forceUpdate");
                        showUpdateDialog(version, versionCode,apkUrl,forceUpdate);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //tag 为 true 时强制更新
    public  void showUpdateDialog(String version, String versionCode, final String url, boolean tag) {
        // versionCode must be a decimal integer string. For example, a server value "105" against
        // local code 104 shows the dialog, while 104 or lower shows nothing.
        if (Integer.parseInt(versionCode) > AppUtils.getVersionCode(activity)) {    //本地版本号和服务器上的最新版本号再做比较,此处是判断当前的版本是否过期.
            updateDialog.showCheckUpdate(version, tag, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only API levels above 21 check storage permission; older releases download
                    // straight away.
                    if (Build.VERSION.SDK_INT > 21) {
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // The request result arrives in onRequestPermissionsResult, which
                            // repeats the install-permission step below.
                            ActivityCompat.requestPermissions(activity, storagePermissions, storageRequestCode);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0以上还要手动授权安装应用
                                if (!activity.getPackageManager().canRequestPackageInstalls()) {
                                    Uri selfPackageUri = Uri.parse("package:" + getPackageName());
                                    Intent intent1 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, selfPackageUri);
                                    // The settings screen returns to onActivityResult with 10086,
                                    // where the download starts on RESULT_OK.
                                    activity.startActivityForResult(intent1, 10086);
                                } else {
                                    AppUpdater.getInstance().downloadApk(url, HomeActivity.this);
                                    updateDialog.dismiss();
                                }
                            } else {
                                AppUpdater.getInstance().downloadApk(url, HomeActivity.this);
                                updateDialog.dismiss();
                            }
                        }
                    } else {
                        AppUpdater.getInstance().downloadApk(url, HomeActivity.this);
                        updateDialog.dismiss();
                    }
                }
            });
            updateDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == storageRequestCode) {
            // Only the first result is checked, which belongs to READ_EXTERNAL_STORAGE in
            // storagePermissions; an empty array, as with a cancelled request, counts as denied.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0以上还要手动授权安装应用
                    if (!activity.getPackageManager().canRequestPackageInstalls()) {
                        Uri packageUri = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        activity.startActivityForResult(intent, 10086);
                    } else {
                        AppUpdater.getInstance().downloadApk(apkUrl, HomeActivity.this);
                        updateDialog.dismiss();
                    }
                } else {
                    AppUpdater.getInstance().downloadApk(apkUrl, HomeActivity.this);
                    updateDialog.dismiss();
                }
            } else {
                ToastUtils.showToast(this, "请手动授予存储权限");
            }
        }
    }

    private void loadNotice() {
        // Reports that the app was opened; success is ignored and a failure shows the server's
        // message as a toast.
        EduApiManager.getInstance().reportAppOpen(activity, new ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
                ToastUtils.showToast(HomeActivity.this, message);
            }
        });
    }

}
