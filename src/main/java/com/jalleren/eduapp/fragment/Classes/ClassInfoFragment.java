/*
 * Shows one course's details: its title, prices, study count, an HTML summary in a web view, and a
 * label for the first available coupon of the course's product. The arguments supply classId, and
 * every onResume posts it to the course endpoint. The success callback fills the views and stores
 * the returned fields, productId among them. Only after that callback finishes does loadCoupons
 * run, since it needs productId to fetch coupons. Tapping the coupon label then opens the coupon
 * list for the same productId.
 */
package com.jalleren.eduapp.fragment.Classes;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.common.BaseFragment;
import com.jalleren.eduapp.fragment.coupon.CouponInClassInfoFragment;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.CouponResponse;
import com.jalleren.eduapp.model.response.vo.CouponModel;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.TextHelper;
import com.jalleren.eduapp.view.MyWebView;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassInfoFragment extends BaseFragment {
    /**
     * Course values copied from the last successful getCourse response; they stay null until then,
     * and a failed or non-zero response keeps earlier values.
     */
    private String classId, orderNo, supplier, price, studyCount, productId, courseName, supplierId, teacher, discountPrice, minutes, subjectId;
    @Bind(R.id.tv_class_name)
    TextView tv_title;
    @Bind(R.id.class_info_web)
    MyWebView classInfoWeb;
    @Bind(R.id.class_info_coupon)
    TextView classInfoCoupon;
    @Bind(R.id.tv_class_price_new)
    TextView tv_price_new;
    @Bind(R.id.tv_class_price_old)
    TextView tv_price_old;
    @Bind(R.id.lr_price)
    LinearLayout lr_price;
    @Bind(R.id.tv_class_study_count)
    TextView studt_count;
    @Bind(R.id.tv_class_no_price)
    TextView tv_no_price;
    @Bind(R.id.class_info_coupon_img)
    ImageView classInfoCouponImg;

    /**
     * Captured in initView and used by the network callbacks for requests and toasts.
     */
    private Activity activity;
    private List<CouponModel> coupons;

    private JSONObject courseRequest;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Runs from onActivityCreated, after binding, so the bound web view exists; getArguments must
     * be non-null and carry classId, which loadCourse sends.
     */
    private void initView() {
        activity = getActivity();
        Bundle extras = getArguments();
        //从extras中获得上个类传下来的一对参数
        classId = extras.getString("classId");
        subjectId = extras.getString("subjectId");
        // Draws the web view in a software layer; the settings below lay content out in a single
        // column, zoomed out to fit the width, with zoom disabled.
        classInfoWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        classInfoWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //内容自适应
        classInfoWeb.getSettings().setLoadWithOverviewMode(true);
        //不支持缩放操作
        classInfoWeb.getSettings().setSupportZoom(false);
        classInfoWeb.setFocusable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the fragment re-fetches the course and then its
        // coupons.
        loadCourse();
    }

    /**
     * Shows the price row only for the exact string "0"; any other value, null included, hides it.
     */
    private void setPriceVisibility(String buyFlag){
        if("0".equals(buyFlag)){
            lr_price.setVisibility(View.VISIBLE);
        }else{
            lr_price.setVisibility(View.GONE);
        }
    }

    private void loadCourse() {
        try {
            courseRequest = new JSONObject();
            courseRequest.put("courseId", classId);
            String url = ApiUrls.getApiUrl() + "api/course/getCourse";
            // The request body is the JSON object {"courseId": classId}, sent as a string.
            HttpUtils.postJsonString(activity, false, url, courseRequest.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);

                }

                @Override
                public void onSuccess(String result) {
                    Log.i("content", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // get(...).toString() accepts the code as either a number or a string; a
                        // missing code or message key throws JSONException, which is caught below.
                        String code = jsonObject.get("code").toString();
                        String message = jsonObject.get("message").toString();
                        // Code "0" fills the views, code "1" is ignored silently, and any other
                        // code shows the server's message as a toast.
                        if ("0".equals(code)) {

                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            productId = jsonData.getString("productId");
                            minutes = jsonData.getString("minutes");
                            supplierId = jsonData.getString("supplier_id");
                            teacher = jsonData.getString("teacher");
                            orderNo = jsonData.getString("orderNo");
                            price = jsonData.getString("price");
                            discountPrice = jsonData.getString("discountPrice");
                            studyCount = "" + jsonData.getInt("studyCount");
                            courseName = jsonData.getString("name");
                            supplier = jsonData.getString("supplier");
                            tv_title.setText(courseName);
                            tv_price_new.setText("¥" + discountPrice);
                            // The old price shows only when it differs as a string: price "99.0"
                            // with discountPrice "79.0" shows ¥79.0 and ¥99.0, while equal strings
                            // leave the old price blank.
                            if (discountPrice.equals(price)) {
                                tv_price_old.setText("");
                            } else {
                                tv_price_old.setText("¥" + price);
                            }
                            String summary = jsonData.getString("summary");
                            //内容含base64时，以base64编码方式加载
                            if (summary.contains("base64")) {
                                classInfoWeb.getSettings().setDefaultTextEncodingName("utf-8");
                                String strB64 = Base64.encodeToString(summary.getBytes(), Base64.DEFAULT);
                                classInfoWeb.loadData(strB64, "text/html; charset=utf-8", "base64");
                            } else {
                                // Other summaries pass through CommonUtils.rewriteImageUrls and
                                // load with a null base URL.
                                classInfoWeb.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(summary), "text/html", "UTF-8", null);
                            }
                            // Only the exact string "0.0" counts as free: it hides the new price
                            // and shows the no-price text instead.
                            if ("0.0".equals(discountPrice)) {
                                tv_price_new.setVisibility(View.GONE);
                                tv_no_price.setVisibility(View.VISIBLE);
                            }
                            studt_count.setText(studyCount + "人已学");
                            setPriceVisibility(jsonData.getString("buyFlag"));
                        } else if (!"1".equals(code)) {
                            ToastUtils.showToast(activity, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //显示课程优惠券
                    loadCoupons();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载商品优惠券
     */
    private void loadCoupons() {
        // A blank productId, as before any course has loaded, hides the coupon views without
        // making a request.
        if (!TextHelper.isBlank(productId)) {
            coupons = new ArrayList<>();
            EduApiManager.getInstance().fetchAvailableProductCoupons(getContext(), productId, new ResponseListener() {

                @Override
                public void onSuccess(Object result) {
                    showCoupon((CouponResponse) result);
                }

                public void showCoupon(CouponResponse ret) {
                    // Code "0" with a non-empty list shows the label for the first coupon, and
                    // code "0" with no coupons leaves visibility as it was; any other code hides
                    // both views.
                    if ("0".equals(ret.code)) {
                        if (ret.data != null && ret.data.size() > 0) {
                            coupons.clear();
                            coupons.addAll(ret.data);
                            classInfoCoupon.setVisibility(View.VISIBLE);
                            classInfoCouponImg.setVisibility(View.VISIBLE);

                            CouponModel c = ret.data.get(0);

                            // typeId 1 is an amount coupon: its price is parsed as a double,
                            // formatted by CommonUtils.formatMoney and trimmed of trailing zeros,
                            // then "元优惠券" is appended. Any other typeId shows discountRatio,
                            // trimmed the same way, followed by "折券". parseDouble throws
                            // NumberFormatException on a non-numeric price.
                            if (1 == c.typeId) {
                                double price = Double.parseDouble(c.price);
                                classInfoCoupon.setText(CommonUtils.trimTrailingZeros(CommonUtils.formatMoney(price) + "") + "元优惠券");
                            } else {
                                classInfoCoupon.setText(CommonUtils.trimTrailingZeros(c.discountRatio + "") + "折券");
                            }
                        }
                    } else {
                        classInfoCoupon.setVisibility(View.GONE);
                        classInfoCouponImg.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(Request request, String code, String message) {
                    // A failed coupon request hides the label and its icon rather than showing an
                    // error.
                    classInfoCoupon.setVisibility(View.GONE);
                    classInfoCouponImg.setVisibility(View.GONE);
                }
            });
        } else {
            classInfoCoupon.setVisibility(View.GONE);
            classInfoCouponImg.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitle() {
        // Returns a fixed title string for this page.
        return "课程介绍";
    }

    /**
     * 查看商品优惠券列表
     */
    @OnClick(R.id.class_info_coupon)
    public void showCouponList(View sender) {
        // Opens the coupon list as a child fragment for the productId from the latest course load;
        // this fragment makes the label visible only after coupons were fetched for a non-blank
        // productId.
        CouponInClassInfoFragment.showCoupons(getChildFragmentManager(), productId);
    }
}
