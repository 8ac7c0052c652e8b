/*
 * Shows an order's amount and a payment countdown, lets the user pick Alipay, WeChat Pay or a
 * friend-pays option, and starts the chosen payment. initData reads the order from intent extras,
 * seeds minutes and seconds from buy_time, starts countdownRunnable on handler and keeps payType
 * and friendPay in step with the radio group. payBtn asks the getPayInfo endpoint for payment
 * data. It passes that data either to Alipay's PayTask on a worker thread, whose result returns to
 * payHandler on the main thread, or to the WeChat API as a PayReq. When the countdown ends,
 * orderExpired becomes 1 and the pay button is disabled, which also changes what back does.
 */
package com.jalleren.eduapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.manager.ActivityStack;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.PayResult;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCenterActivity extends BaseActivity {
    /**
     * Amount from the money extra, 0 when absent; it is displayed with a ¥ prefix and sent as
     * amount.
     */
    private double money;
    private String orderNo;

    private String productId;
    private String buyTime;
    /**
     * Read from order_id with default 0 and used only to open FriendPayActivity.
     */
    private int orderId;
    private Activity activity;
    private JSONObject payParams;
    /**
     * Set in the HTTP success callback and read by the Alipay worker thread that the callback
     * starts.
     */
    private String payInfo;
    private IWXAPI wxApi;
    /**
     * 0 while the order is payable and 1 after the countdown has stopped; btnBack and onKeyDown
     * use it to choose between closing the purchase flow and finishing only this screen.
     */
    private int orderExpired = 0;
    /**
     * 1 for Alipay and 2 for WeChat Pay; it is sent as payType and tested in the success callback,
     * where any value other than 1 takes the WeChat path.
     */
    private int payType = 1;
    /**
     * Set by the friend option, which leaves payType at its previous value; the other two options
     * clear it.
     */
    private boolean friendPay = false;

    @Bind(R.id.pay_type_radio_group) RadioGroup payTypeRadioGroup;

    @Bind(R.id.btn_back)
    RelativeLayout btnBack;

    @OnClick({R.id.btn_back})
    public void btnBack(RelativeLayout relativeLayout) {
        // Same branch as onKeyDown: an open order goes through ActivityStack's finishTop and
        // finishByClass for BalanceActivity and CartActivity, while an expired one only finishes
        // this activity.
        if (orderExpired == 0) {
            ActivityStack.getInstance().finishTop();
            ActivityStack.getInstance().finishByClass(BalanceActivity.class);
            ActivityStack.getInstance().finishByClass(CartActivity.class);
        } else {
            finish();
        }
    }

    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;

    @Bind(R.id.pay) TextView pay;


    @OnClick({R.id.pay})
    public void payBtn(TextView textView) {
        if(friendPay){
            // Friend payment skips the pay-info request and passes only orderId on.
            FriendPayActivity.start(activity, orderId);
        }else{
        try {
            // The request body carries the chosen pay type, the order number and the amount, e.g.
            // payType 1 and amount 99.0 for an Alipay payment of 99.
            payParams = new JSONObject();
            payParams.put("payType", payType);
            payParams.put("orderNo", orderNo);
            payParams.put("amount", money);

            HttpUtils.postJsonString(activity, true, ApiUrls.getApiUrl() + "api/order/getPayInfo", payParams.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("content", "content:" + content);
                    JSONObject object;
                    try {
                        object = new JSONObject(content);
                        String code = object.get("code").toString();
                        String message = object.get("message").toString();
                        // code and message are read unconditionally, so a response missing either
                        // key throws JSONException and lands in the catch below; only code 0
                        // carries payment data.
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) object.get("data");
                            // payInfo is read before the pay type is checked, so the data object
                            // must contain it for WeChat payments too, or getString throws and the
                            // error toast shows.
                            payInfo = data.getString("payInfo");
                            if(payType == 1){
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // PayTask.pay blocks until the Alipay flow returns, which
                                        // is why it runs on its own thread and sends the result
                                        // string back through payHandler.
                                        PayTask alipay = new PayTask(PayCenterActivity.this);
                                        String result = alipay.pay(payInfo, true);

                                        Message msg = new Message();
                                        // 275 is the what value payHandler's switch matches; any
                                        // other value is ignored there.
                                        msg.what = 275;
                                        msg.obj = result;
                                        payHandler.sendMessage(msg);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }else {
                                JSONObject weiXinPayInfo = (JSONObject) data.get("weiXinPayInfo");
                                String appId = weiXinPayInfo.getString("appId");
                                final String partnerId = weiXinPayInfo.getString("partnerId");
                                final String prepayId = weiXinPayInfo.getString("prepayId");
                                final String noncestr = weiXinPayInfo.getString("noncestr");
                                final String timestamp = weiXinPayInfo.getString("timestamp");
                                final String sign = weiXinPayInfo.getString("sign");
                                final String pkg = weiXinPayInfo.getString("pkg");
                                // The API is created without an app id and then registered with
                                // the one the server returned, before any request is sent.
                                wxApi = WXAPIFactory.createWXAPI(activity, null);
                                wxApi.registerApp(appId);
                                // Without the WeChat client installed, the method returns after a
                                // toast and no PayReq is sent.
                                if (!wxApi.isWXAppInstalled()) {
                                    ToastUtils.showToast(PayCenterActivity.this, "支付失败，请检查是否安装微信");
                                    return;
                                }
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayReq req = new PayReq();
                                        req.appId = appId;
                                        req.partnerId = partnerId;
                                        req.prepayId = prepayId;
                                        req.packageValue = pkg;
                                        req.nonceStr = noncestr;
                                        req.timeStamp = timestamp;
                                        req.sign = sign;
                                        wxApi.sendReq(req);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }

                        } else if("5".equals(code)) {
                            // Code 5 tells the user to pay through the link shared on WeChat; any
                            // other non-zero code gets a generic retry message.
                            ToastUtils.showToast(activity, "请打开微信分享的链接支付~");

                        }else{
                            ToastUtils.showToast(activity, "提交失败，请稍后重试~");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(activity, "网络错误，请稍后重试");
                    }
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "网络错误，请稍后重试");
        }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_pay_center);
        activity = this;
        // initData writes to this layout's views, so it must come after setContentView.
        initData();
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                        case 275: {
                            PayResult payResult = new PayResult((String) msg.obj);
                            Log.e("payResult==", "==" + payResult);
                            String resultInfo = payResult.getResult();
                            String resultStatus = payResult.getResultStatus();
                             /*判断resultStatus 为“9000”则代表支付成功*/
                            if (TextUtils.equals(resultStatus, "9000")) {
                                // productId becomes PaySuccessActivity's PRODUCT_NUMBER, which
                                // that screen parses as an integer.
                                PaySuccessActivity.start(PayCenterActivity.this, orderNo, productId);
                                ActivityStack.getInstance().finishTop();
                                ActivityStack.getInstance().finishByClass(BalanceActivity.class);
                                ActivityStack.getInstance().finishByClass(CartActivity.class);
                            } else {
                                // Other statuses only show a toast and leave the page open: 8000
                                // shows the pay_confirm string, 4000 and any unlisted status
                                // report a missing Alipay client, 6001 a cancelled order and 6002
                                // a network error.
                                if (TextUtils.equals(resultStatus, "8000")) {
                                    ToastUtils.showToast(PayCenterActivity.this, getString(R.string.pay_confirm));

                                } else if(TextUtils.equals(resultStatus, "4000")) {
                                    ToastUtils.showToast(PayCenterActivity.this, "支付失败，未检测到支付宝客户端");
                                } else if (TextUtils.equals(resultStatus, "6001"))  {
                                    ToastUtils.showToast(PayCenterActivity.this, "订单取消");
                                } else if (TextUtils.equals(resultStatus, "6002"))  {
                                    ToastUtils.showToast(PayCenterActivity.this, "网络连接出错");
                                }else{
                                    ToastUtils.showToast(PayCenterActivity.this, "未检测到支付宝客户端");

                                }
                            }

                            break;
                        }
                        default:
                            break;
                    }
        }
    };

    private void initData() {
        // Missing extras leave money and orderId at 0 and the string fields null.
        money = getIntent().getDoubleExtra("money", 0);
        orderNo = getIntent().getStringExtra("order_number");
        productId = getIntent().getStringExtra("product_id");
        orderId = getIntent().getIntExtra("order_id",0);

        buyTime = getIntent().getStringExtra("buy_time");
        String price = CommonUtils.formatMoney(Double.valueOf(money));
        tv_pay_money.setText("¥" + price);
        // With no buy_time, or one not in yyyy-MM-dd HH:mm:ss form, the countdown keeps its 29 min
        // 59 s start.
        if(!TextUtils.isEmpty(buyTime)){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = simpleDateFormat.parse(buyTime);
            Date d2 = new Date();
            // The current time goes first and the purchase time second, matching updateCountdown's
            // subtraction.
            updateCountdown(d2, d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        }
        // The first tick comes one second later and decrements before displaying, so a fresh order
        // first shows 29 min 58 s.
        handler.postDelayed(countdownRunnable, 1000);
        tvHeadTitle.setText("支付中心");
        btnBack.setVisibility(View.VISIBLE);

        payTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            /**
             * 该监听器中有个参数，即checkedId，该参数是单选按钮的id，我们可以根据这个进行我们需要的操作
             */
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pay_type_radio_alipay:
                        payType = 1;
                        friendPay = false;
                        break;
                    case R.id.pay_type_radio_wxpay:
                        payType = 2;
                        friendPay = false;
                        break;
                    // Only friendPay changes here, so payBtn takes the friend branch whatever
                    // payType holds.
                    case R.id.pay_type_radio_friend_wxpay:
                        friendPay = true;
                        break;
                }
            }
        });
    }

    @Bind(R.id.tv_pay_money) TextView tv_pay_money;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops countdownRunnable from reposting: on its next tick the condition minutes > 0 &&
        // running == 1 fails and it takes the expired branch once.
        running = 0;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled; it is consumed by returning true and
        // follows the same rule as btnBack, while other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (orderExpired == 0) {
                ActivityStack.getInstance().finishTop();
                ActivityStack.getInstance().finishByClass(BalanceActivity.class);
                ActivityStack.getInstance().finishByClass(CartActivity.class);
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    Handler handler = new Handler();
    // 初始化秒
    private int seconds = 59;
    private int minutes = 29;
    @Bind(R.id.tv_pay_time) TextView tv_pay_time;

    private int running = 1;

    // 每秒更新时间的Runnable
    Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {

            // At 0 seconds a minute is borrowed: seconds becomes 60 and the decrement below leaves
            // 59, so 5 min 0 s becomes 4 min 59 s.
            if(seconds== 0){
                seconds = 60;
                minutes--;
            }
            seconds--;
            tv_pay_time.setText(Html.fromHtml("订单已提交，请在<font color = #FF6A6A>  "+ minutes + "分"+ seconds +"秒  </font>内完成支付，逾期订单将取消"));

            // Reposts only while minutes is above 0 and running is 1; otherwise it marks the order
            // expired and disables and greys pay. From 1 min 0 s the tick shows 0 min 59 s and
            // then takes this branch.
            if(minutes > 0 && running == 1){
                handler.postDelayed(this, 1000);
            }else{
                orderExpired = 1;
                tv_pay_time.setText("该订单已取消，请重新下单");
                tv_pay_time.setTextColor(getResources().getColor(R.color.color_c2));
                pay.setEnabled(false);
                pay.setBackgroundResource(R.color.gray);
            }
        }
    };





    public void updateCountdown(Date orderDate, Date date){
        // diff is the elapsed time in milliseconds, because the first argument is the current time
        // and the second is the purchase time.
        long diff = orderDate.getTime() - date.getTime();


        Calendar coordinateStart = getCalendar(orderDate);
        Calendar coordinateEnd = getCalendar(date);
        int yearNum = coordinateStart.get(Calendar.YEAR) - coordinateEnd.get(Calendar.YEAR);
        int monthNum = coordinateStart.get(Calendar.MONTH) - coordinateEnd.get(Calendar.MONTH);
        int dayNum = coordinateStart.get(Calendar.DATE) - coordinateEnd.get(Calendar.DATE);
        if (dayNum < 0) {
            monthNum -= 1;
            coordinateStart.add(Calendar.MONTH, -1);
            dayNum = dayNum + coordinateStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (monthNum < 0) {
            monthNum = (monthNum + 12) % 12;
            yearNum--;
        }

        // Splits diff into whole days, then the hours, minutes and seconds left over from each
        // larger unit, so min and s each stay below 60.
        long day = diff / (24 * 60 * 60 * 1000);

        long hour = (diff / (60 * 60 * 1000) - day * 24);

        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);

        long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        // Remaining time is 29 min 59 s minus the minute and second parts; e.g. an order bought 5
        // min 20 s ago gives min 5 and s 20, so minutes 24 and seconds 39.
        minutes = 29 - (int) min;
        seconds = 59 - (int) s;
    }



    /**
     * Returns a Calendar in the default time zone and locale, set to the given date.
     */
    public static Calendar getCalendar(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

}
