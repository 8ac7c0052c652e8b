/*
 * Shows a refund request for one course order and submits it. start packs the order number, course
 * id, class name, amount and product id into the intent, and onCreate reads them back into fields,
 * fills the views and shows the amount. Confirming the apply button's sheet dialog posts the
 * order, product, amount, chosen reason and optional detail text as JSON. ApplyCallback handles
 * the reply; on success it clears stored rate records and opens DropSuccessActivity.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.RateDao;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.utils.SharedPrefsHelper;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款
 */
public class DropClassActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.group_drop)
    RadioGroup group_drop;//退款原因

    @Bind(R.id.tv_drop_money)
    TextView tvMoney;//可退款现金数

    @Bind(R.id.cb1_drop_reason)
    RadioButton cb1;

    @Bind(R.id.cb2_drop_reason)
    RadioButton cb2;

    @Bind(R.id.cb3_drop_reason)
    RadioButton cb3;

    @Bind(R.id.apply_drop)
    TextView apply;//申请退款

    @Bind(R.id.tv_class_name)
    TextView tv_class_name;//课程名称

    @Bind(R.id.edt_drop_reason)
    EditText edt_drop_reason;//其它退款原因

    private String orderNo;
    private String courseId;
    private String productId;
    private String className;
    private String applyMoney;
    private RateDao rateDao;
    private Activity activity;
    /**
     * Ids of the rate records that removeAllRates deletes after a successful refund submission.
     */
    private List<String> rateIds = new ArrayList<>();

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout btnBack) {
        finish();
    }

    @OnClick(R.id.apply_drop)
    public void tvApply(TextView apply) {
        // The refund is sent only from the dialog's confirm item, using the field values as they
        // are at click time. The item index passed to onClick is not used.
        SheetDialog dialog = new SheetDialog(DropClassActivity.this)
                .builder()
                .setTitle("确认申请退课？");
        dialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black,
                new SheetDialog.SheetItemListener() {
                    @Override
                    public void onClick(int which) {
                        submitRefund(orderNo, courseId);
                    }
                }).show();
    }

    /**
     * All values travel as strings, but productId must later parse as an integer in submitRefund.
     */
    public static void start(Context context, String orderNo, String courseId, String className, String applyMoney, String productId) {
        Intent intent = new Intent(context, DropClassActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("courseId", courseId);
        bundle.putString("className", className);
        bundle.putString("applyMoney", applyMoney);
        bundle.putString("productId", productId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_drop_class);
        rateDao = new RateDao(this);
        activity = this;
        Intent intent = getIntent();
        // Each extra is read only if present, so a missing one leaves its field null. A null
        // amount is then shown as "null元" by showApplyMoney.
        if (intent.hasExtra("orderNo")) {
            orderNo = intent.getStringExtra("orderNo");
        }
        if (intent.hasExtra("courseId")) {
            courseId = intent.getStringExtra("courseId");
        }
        if (intent.hasExtra("productId")) {
            productId = intent.getStringExtra("productId");
        }
        if (intent.hasExtra("className")) {
            className = intent.getStringExtra("className");
        }
        if (intent.hasExtra("applyMoney")) {
            applyMoney = intent.getStringExtra("applyMoney");
        }
        initViews();
        showApplyMoney();
    }

    private void showApplyMoney() {
        // String concatenation appends the currency unit, so "199.00" becomes "199.00元". This
        // method runs again when a type 1 reply supplies a new applyCash.
        tvMoney.setText(applyMoney + "元");
    }

    private void initViews() {
        tvOrderNum.setText(orderNo);
        tv_class_name.setText(className);

        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("申请退款");

        // Toggles the free-text reason box with the third option. When cb3 is checked, the box
        // appears, takes focus and the keyboard is forced up. Any other choice hides the box and
        // dismisses the keyboard using cb3's window token, which belongs to the same window.
        group_drop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (cb3.isChecked()) {
                    edt_drop_reason.setVisibility(View.VISIBLE);
                    edt_drop_reason.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edt_drop_reason,
                            InputMethodManager.SHOW_FORCED);
                } else {
                    edt_drop_reason.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(cb3.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Maps the checked option to the reason code that is sent. If nothing is checked, as before
     * any choice is made, the fallback "other_reason" is used.
     */
    private String getReasonId() {
        if (cb1.isChecked()) {
            return "unsuited_course";
        } else if (cb2.isChecked()) {
            return "bought_wrong";
        } else {
            return "other_reason";
        }
    }

    private void submitRefund(String orderNo, String goodsId) {
        try {
            new UserDao(mContext).getUser().getUserToken();

            JSONObject params = new JSONObject();
            params.put("orderNo", orderNo);
            // parseInt throws NumberFormatException when productId is null or not a decimal
            // integer, and the JSONException handler below does not catch that exception.
            params.put("productId", Integer.parseInt(productId));
            // The amount is sent as the string it arrived as, not as a number.
            params.put("applyCash", applyMoney);
            params.put("reasonId", getReasonId());
            String etDropReason = edt_drop_reason.getText().toString().trim();
            // detail is included only for the third reason and only when the trimmed text is
            // non-empty; for example, an input of "  " sends no detail.
            if (cb3.isChecked() && !TextUtils.isEmpty(etDropReason)) {
                params.put("detail", etDropReason);
            }

            // Type 2 tells the callback to treat the reply as a refund submission.
            HttpUtils.postJsonString(mContext, false, ApiUrls.getApiUrl() + "api/course/refundSubmit", params.toString(), new ApplyCallback(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static final String TAG = DropClassActivity.class.getSimpleName();

    /**
     * Each deletion also sets the "drop_po_flag" preference to 1 through the application context.
     */
    private void removeRateRecord(String id) {
        rateDao.deleteRate(id);
        SharedPrefsHelper.putInt(activity.getApplicationContext(), "drop_po_flag", 1);
    }

    private void removeAllRates() {
        if (rateIds.size() > 0) {
            for (String id : rateIds) {
                removeRateRecord(id);
            }
        }
    }

    /**
     * Parses a JSON reply carrying "code" and "message", and requestType picks the handling. Type
     * 1 loads a refund amount from data.applyCash; type 2 completes a refund submission. A code of
     * "0" counts as success.
     */
    class ApplyCallback extends HttpResponseHandler {
        private int requestType;

        public ApplyCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onSuccess(int statusCode, String responseString) {
            super.onSuccess(statusCode, responseString);
            Log.d(TAG, "onSuccess ==> " + responseString);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(responseString);
                // get throws JSONException when a key is missing, which skips all handling.
                // toString makes a numeric 0 and the string "0" compare alike.
                String code = jsonObject.get("code").toString();
                String msg = jsonObject.get("message").toString();
                if (1 == requestType) {
                    if ("0".equals(code)) {
                        jsonObject = jsonObject.getJSONObject("data");
                        applyMoney = jsonObject.getString("applyCash");
                        showApplyMoney();
                    } else {
                        ToastUtils.showToast(mContext, msg);
                        Log.i(TAG, msg + ", code ==> " + code);
                        finish();
                    }
                } else if (2 == requestType) {//退款申请
                    if ("0".equals(code)) {
                        ToastUtils.showToast(mContext, className + "退课申请成功");
                        // finish only schedules the close, so the following calls still run:
                        // stored rates are removed and the success screen is started from this
                        // activity.
                        finish();
                        removeAllRates();
                        DropSuccessActivity.start(DropClassActivity.this);
                    } else {
                        // A rejected submission shows the message but leaves the screen open.
                        ToastUtils.showToast(mContext, msg);
                        Log.i(TAG, msg + ", code ==> " + code);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Request request, IOException ex) {
            super.onFailure(request, ex);
            ToastUtils.showToast(mContext, "服务器异常，请稍等");
            Log.d(TAG, "request:" + request + ",e:" + ex);
            // Only type 1 closes on a network failure; a failed submission leaves the form in
            // place.
            if (1 == requestType) {
                finish();
            }
        }
    }
}
