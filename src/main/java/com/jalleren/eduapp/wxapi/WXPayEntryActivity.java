/*
 * Runs a payment screen for one order. It reads the amount, order number, product id, order id and
 * an optional buy time from the launching intent, shows the amount and a countdown, and lets the
 * user choose Alipay, WeChat Pay or a friend-pay flow. Pressing pay posts the order to the
 * getPayInfo endpoint. The reply either starts an Alipay PayTask on a background thread, whose
 * result comes back through mHandler, or sends a WeChat PayReq, whose result arrives in onResp.
 * The countdown runnable shares time, recLen and backFlag with the back handling: once it expires,
 * pay is disabled and back only finishes this activity.
 */
package com.jalleren.eduapp.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.BalanceActivity;
import com.jalleren.eduapp.activity.BaseActivity;
import com.jalleren.eduapp.activity.CartActivity;
import com.jalleren.eduapp.activity.FriendPayActivity;
import com.jalleren.eduapp.activity.PaySuccessActivity;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.PayResult;
import com.jalleren.eduapp.manager.ActivityStack;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.pay)
    TextView pay;
    @Bind(R.id.tv_pay_time)
    TextView tv_pay_time;
    @Bind(R.id.tv_pay_money)
    TextView tv_pay_money;
    @Bind(R.id.pay_type_radio_group)
    RadioGroup payTypeRadioGroup;
    /**
     * Set to this in onCreate and used for toasts, the HTTP call and the friend-pay launch.
     */
    private Activity context;
    /**
     * Created only in the WeChat branch of the pay reply handler, so it stays null until a WeChat
     * order has been fetched.
     */
    private IWXAPI iwxapi;
    private JSONObject json;
    /**
     * Set from the server's data.payInfo before the channel is chosen, then passed unchanged to
     * PayTask.pay on the Alipay branch.
     */
    private String payInfo;
    /**
     * 0 while the order can still be paid, in which case back closes the top activity plus
     * BalanceActivity and CartActivity. The countdown sets it to 1 on expiry, after which back
     * only finishes this screen.
     */
    private int backFlag = 0;
    /**
     * 1 selects the Alipay branch after the server reply, and any other value (2 from the WeChat
     * radio) selects the WeChat branch. It starts at 1, so without a radio change Alipay is used.
     */
    private int payType = 1;
    private String orderNum;
    /**
     * Intent extra keys shared by both Start launchers and by initView.
     */
    private static final String MONEY = "money";
    private static final String ORDER_NUMBER = "order_number";
    private static final String PRODUCT_NUMBER = "product_id";
    private static final String ORDER_ID = "order_id";
    private static final String BUY_TIME = "buy_time";
    private double money;
    private int orderId;
    private String productId;
    /**
     * When true, payBtn hands the order to FriendPayActivity instead of requesting pay info, and
     * payType keeps its previous value.
     */
    private boolean friendPay = false;
    /**
     * The countdown reschedules itself only while this is 1. onDestroy sets it to 0.
     */
    private int time_flag = 1;
    /**
     * Seconds part of the countdown, with time as the minutes part. Together they give a default
     * window of 29 minutes 59 seconds, which getTime overwrites when a buy time is known.
     */
    private int recLen = 59;
    private int time = 29;
    /**
     * Created with the activity on the main thread, so the countdown runnable it schedules runs
     * there and may update views.
     */
    Handler handler = new Handler();
    private String buyTime;

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout layout) {
        // backFlag 0 means the order is still live: the top activity and the BalanceActivity and
        // CartActivity screens behind it are closed together. After expiry only this screen is
        // finished.
        if (backFlag == 0) {
            ActivityStack.getInstance().finishTop();
            ActivityStack.getInstance().finishByClass(BalanceActivity.class);
            ActivityStack.getInstance().finishByClass(CartActivity.class);
        } else {
            finish();
        }
    }

    @OnClick(R.id.pay)
    public void payBtn(TextView view) {
        // Friend pay skips the server call and forwards only orderId.
        if (friendPay) {
            FriendPayActivity.start(context, orderId);
        } else {
            try {
                // The request body carries the channel chosen by the radio group (1 or 2), the
                // order number and the amount from the intent.
                json = new JSONObject();
                json.put("payType", payType);
                json.put("orderNo", orderNum);
                json.put("amount", money);
                HttpUtils.postJsonString(context, true, ApiUrls.getApiUrl() + "api/order/getPayInfo",
                        json.toString(), new HttpResponseHandler() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                ToastUtils.showToast(context, "服务器异常，请稍等");
                                Log.i("LT", "request:" + request + ",e:" + e);
                            }

                            @Override
                            public void onSuccess(String content) {
                                Log.i("content", "content:" + content);
                                try {
                                    JSONObject jsonObject = new JSONObject(content);
                                    // code is compared as a string, so a numeric 0 and a string
                                    // "0" both match below. The message value is read and
                                    // discarded, so a reply without code or message throws
                                    // JSONException and reaches the catch toast.
                                    String code = jsonObject.get("code").toString();
                                    jsonObject.get("message").toString();
                                    if ("0".equals(code)) {
                                        JSONObject dataObject = (JSONObject) jsonObject.get("data");
                                        // payInfo is read before the switch, so a reply missing it
                                        // fails into the catch on both channels.
                                        payInfo = dataObject.getString("payInfo");
                                        // Uses payType as it is when the reply arrives, which can
                                        // differ from the value sent if the radio changed in
                                        // between.
                                        switch (payType) {
                                            case 1:
                                                Runnable payRunnable = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // PayTask is built with this activity, and
                                                        // pay(payInfo, true) returns the result string when
                                                        // the Alipay flow ends.
                                                        PayTask alipay = new PayTask(WXPayEntryActivity.this);
                                                        String result = alipay.pay(payInfo, true);
                                                        // The result goes back to the main thread through
                                                        // mHandler, tagged with SDK_PAY_FLAG so
                                                        // handleMessage can recognise it.
                                                        Message msg = new Message();
                                                        msg.what = SDK_PAY_FLAG;
                                                        msg.obj = result;
                                                        mHandler.sendMessage(msg);
                                                    }
                                                };
                                                // 必须异步调用
                                                Thread payThread = new Thread(payRunnable);
                                                payThread.start();
                                                break;
                                            default:
                                                // Every field read from weiXinPayInfo is required. A
                                                // missing one throws and shows the network-error
                                                // toast instead of opening WeChat.
                                                JSONObject wxPayObject = (JSONObject) dataObject.get("weiXinPayInfo");
                                                String appId = wxPayObject.getString("appId");
                                                String partnerId = wxPayObject.getString("partnerId");
                                                String prepayId = wxPayObject.getString("prepayId");
                                                String noncestr = wxPayObject.getString("noncestr");
                                                String timestamp = wxPayObject.getString("timestamp");
                                                String signInfo = wxPayObject.getString("sign");
                                                String pkg = wxPayObject.getString("pkg");
                                                // The API is created with the appId from this reply,
                                                // and this activity is registered as the handler for
                                                // any WeChat callback carried by the current intent.
                                                iwxapi = WXAPIFactory.createWXAPI(WXPayEntryActivity.this, appId, false);
                                                iwxapi.handleIntent(getIntent(), WXPayEntryActivity.this);
                                                // If WeChat is not installed, only a toast is shown
                                                // and no request is sent.
                                                if (!iwxapi.isWXAppInstalled()) {
                                                    ToastUtils.showToast(WXPayEntryActivity.this, "支付失败，请检查是否安装微信");
                                                } else {
                                                    PayReq request = new PayReq();
                                                    request.appId = appId;
                                                    request.partnerId = partnerId;
                                                    request.prepayId = prepayId;
                                                    request.packageValue = pkg;
                                                    request.nonceStr = noncestr;
                                                    request.timeStamp = timestamp;
                                                    request.sign = signInfo;
                                                    // A false return from sendReq only shows a toast. No
                                                    // field changes, so the user can press pay again.
                                                    if (!iwxapi.sendReq(request)) {
                                                        ToastUtils.showToast(context, "打开微信失败，请稍后重试或更换其他支付方式！");
                                                    }
                                                }
                                                break;
                                        }
                                    } else if ("5".equals(code)) {
                                        ToastUtils.showToast(context, "请打开微信分享的链接支付~");
                                    } else {
                                        ToastUtils.showToast(context, "提交失败，请稍后重试~");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast(context, "网络错误，请稍后重试");
                                }
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showToast(context, "网络错误，请稍后重试");
            }
        }
    }

    /**
     * The message what value for Alipay results. Any other what value reaching mHandler is
     * ignored.
     */
    private static final int SDK_PAY_FLAG = 0x113;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string returned by PayTask.pay, and only its
                    // resultStatus decides the outcome here.
                    PayResult payResult = new PayResult((String) msg.obj);
                    Log.e("payResult==", "==" + payResult);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // This success path matches onResp: open the success screen with orderNum
                        // and productId, then close this and the payment-flow screens behind it.
                        PaySuccessActivity.start(WXPayEntryActivity.this, orderNum, productId);
                        ActivityStack.getInstance().finishTop();
                        ActivityStack.getInstance().finishByClass(BalanceActivity.class);
                        ActivityStack.getInstance().finishByClass(CartActivity.class);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showToast(WXPayEntryActivity.this, getString(R.string.pay_confirm));
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            ToastUtils.showToast(WXPayEntryActivity.this, "支付失败，未检测到支付宝客户端");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showToast(WXPayEntryActivity.this, "订单取消");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtils.showToast(WXPayEntryActivity.this, "网络连接出错");
                        } else {
                            // 其它值视为支付失败
                            ToastUtils.showToast(WXPayEntryActivity.this, "未检测到支付宝客户端");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Launcher without a buy time. BUY_TIME stays absent, so initView skips getTime and the
     * countdown starts from 29 minutes 59 seconds.
     */
    public static void Start(Context context, double money, String orderNum,
                             String product_id, int orderId) {
        Intent intent = new Intent(context, WXPayEntryActivity.class);
        intent.putExtra(MONEY, money);
        intent.putExtra(ORDER_NUMBER, orderNum);
        intent.putExtra(PRODUCT_NUMBER, product_id);
        intent.putExtra(ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * Launcher with a buy time, which must match yyyy-MM-dd HH:mm:ss for initView to parse it. An
     * unparsable value is only logged, and the defaults are kept.
     */
    public static void Start(Context context, double money, String orderNum,
                             String product_id, int orderId, String buyTime) {
        Intent intent = new Intent(context, WXPayEntryActivity.class);
        intent.putExtra(MONEY, money);
        intent.putExtra(ORDER_NUMBER, orderNum);
        intent.putExtra(PRODUCT_NUMBER, product_id);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(BUY_TIME, buyTime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_pay_center);
        // Assigned before initView and before any click can reach payBtn, which uses context for
        // toasts and the HTTP call.
        context = this;
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent, which a later WeChat request also
        // hands to the API.
        setIntent(intent);
        // Passes the WeChat callback to onResp. This depends on iwxapi having been created by an
        // earlier WeChat request in this instance.
        iwxapi.handleIntent(intent, this);
    }

    private void initView() {
        // Missing extras fall back to 0 for money and orderId and to null for the strings.
        money = getIntent().getDoubleExtra(MONEY, 0);
        orderNum = getIntent().getStringExtra(ORDER_NUMBER);
        productId = getIntent().getStringExtra(PRODUCT_NUMBER);
        orderId = getIntent().getIntExtra(ORDER_ID, 0);
        buyTime = getIntent().getStringExtra(BUY_TIME);
        //付款金额
        String money1 = CommonUtils.formatMoney(money);
        tv_pay_money.setText("¥" + money1);
        //倒计时
        if (!TextUtils.isEmpty(buyTime)) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = null;
            try {
                startDate = df.parse(buyTime);
                Date currentDate = new Date();
                getTime(currentDate, startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The first countdown tick runs one second after setup, and each tick reschedules the
        // next.
        handler.postDelayed(runnable, 1000);
        tvHeadTitle.setText("支付中心");
        btnBack.setVisibility(View.VISIBLE);
        // Only the two direct radios change payType. Choosing friend pay just sets friendPay, so
        // switching back to a direct radio clears it again.
        payTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pay_type_radio_wxpay:
                        payType = 2;
                        friendPay = false;
                        break;
                    case R.id.pay_type_radio_alipay:
                        payType = 1;
                        friendPay = false;
                        break;
                    case R.id.pay_type_radio_friend_wxpay:
                        friendPay = true;
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes the next countdown tick take its stop branch instead of rescheduling.
        time_flag = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is handled and consumed. Held-key repeats and
        // other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (backFlag == 0) {
                ActivityStack.getInstance().finishTop();
                ActivityStack.getInstance().finishByClass(BalanceActivity.class);
                ActivityStack.getInstance().finishByClass(CartActivity.class);
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Minute rollover: recLen is reset to 60 so the decrement below yields 59, and one
            // minute is taken off. For example, time 29 with recLen 0 becomes time 28, recLen 59.
            if (recLen == 0) {
                recLen = 60;
                time--;
            }
            recLen--;
            tv_pay_time.setText(Html.fromHtml("订单已提交，请在<font color = #FF6A6A>  " + time + "分" + recLen + "秒  </font>内完成支付，逾期订单将取消"));
            // With defaults, the tick after 1 minute 0 seconds is shown drops time to 0 and
            // replaces the text with the cancelled message. The runnable then stops and the pay
            // button is disabled.
            if (time <= 0 || time_flag != 1) {
                backFlag = 1;
                tv_pay_time.setText("该订单已取消，请重新下单");
                tv_pay_time.setTextColor(getResources().getColor(R.color.color_c2));
                pay.setEnabled(false);
                pay.setBackgroundResource(R.color.gray);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Sets the countdown from the time elapsed between date2 (the buy time) and date1 (now). For
     * example, 5 minutes 20 seconds elapsed gives min 5 and s 20, so time becomes 24 and recLen
     * 39, and the first tick shows 24 minutes 38 seconds.
     */
    public void getTime(Date date1, Date date2) {
        long diff = date1.getTime() - date2.getTime();
        Calendar cal1 = dataToCalendar(date1);
        Calendar cal2 = dataToCalendar(date2);
        //年
        int years = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        //月
        int months = cal1.get(Calendar.MONTH) - cal2.get(Calendar.MONTH);
        //日
        int days = cal1.get(Calendar.DAY_OF_MONTH) - cal2.get(Calendar.DAY_OF_MONTH);
        if (days < 0) {
            months = months - 1;
            cal1.add(Calendar.MONTH, -1);//得到前一个月
            days = days + cal1.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (months < 0) {
            months = (months + 12) % 12;
            years--;
        }
        // Integer division on milliseconds: day is whole days, and hour and min are the whole
        // hours and minutes left after removing the larger units.
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long min = ((diff - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000));
        // s is the leftover seconds, from 0 to 59 when diff is positive.
        long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        // 29 and 59 match the field defaults, so zero elapsed time gives the same start as having
        // no buy time.
        time = 29 - (int) min;
        recLen = 59 - (int) s;
    }

    //将Date转化为Calendar
    public static Calendar dataToCalendar(Date date) {
        // Uses the default time zone, the same one the SimpleDateFormat in initView uses to parse
        // the buy time.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Incoming WeChat requests are ignored, and only payment responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 is success for a WeChat BaseResp and follows the same path as the Alipay
        // success. Any other code shows errStr as a toast.
        if (resp.errCode == 0) {
            PaySuccessActivity.start(WXPayEntryActivity.this, orderNum, productId);
            ActivityStack.getInstance().finishTop();
            ActivityStack.getInstance().finishByClass(BalanceActivity.class);
            ActivityStack.getInstance().finishByClass(CartActivity.class);
        } else {
            ToastUtils.showToast(WXPayEntryActivity.this, resp.errStr);
        }
    }
}
