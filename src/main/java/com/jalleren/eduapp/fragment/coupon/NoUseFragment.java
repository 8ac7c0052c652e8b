/*
 * Lists the coupons fetched with status "0" under a header that counts unused coupons.
 * onActivityCreated calls updateHeaderViews, which draws the header and, while loaded is 0, posts
 * the stored token to api/couponRecord/getList. It then calls setupList, which attaches an adapter
 * over couponList. The success callback turns each returned item into a group with one child and
 * appends it to that shared list. It then refreshes the adapter and chooses between the list and
 * the no-data text by couponCount.
 */
package com.jalleren.eduapp.fragment.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.adapter.coupon.NoUseCouponAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.common.BaseFragment;
import com.jalleren.eduapp.model.coupon.CouponChildEntity;
import com.jalleren.eduapp.model.coupon.CouponPCEntity;
import com.jalleren.eduapp.model.coupon.CouponParentEntity;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待使用的优惠券
 */

public class NoUseFragment extends BaseFragment {
    @Bind(R.id.expand_listview)
    ExpandableListView expand_listview;
    @Bind(R.id.tv_nodata)
    TextView tv_nodata;
    @Bind(R.id.tv_count)
    TextView tv_count;
    private Activity activity;
    private NoUseCouponAdapter adapter;
    /**
     * The adapter built in setupList reads this same list, and the success callback only appends
     * to it, so entries last as long as this instance.
     */
    private List<CouponPCEntity> couponList = new ArrayList<>();
    /**
     * Becomes 1 only after a response that yields coupons; failures and empty results leave it 0,
     * so the next onActivityCreated on this instance fetches again.
     */
    private int loaded = 0;    //有没有执行过請求 0：没有  1:执行！
    /**
     * Taken from couponList's size after a fully parsed non-empty array; it drives the header
     * number and the list/no-data switch.
     */
    private int couponCount = 0;    //优惠券数目
    private UserDao userDao;
    private JSONObject requestJson;
    private String token;

    @Override
    public String getTitle() {
        return "未使用";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // activity has to be set before updateHeaderViews, because requestCoupons passes it to
        // UserDao and HttpClient.
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        updateHeaderViews();
        setupList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment's container adds the returned view, then
        // fills the three @Bind fields that the other methods read.
        View view = inflater.inflate(R.layout.fragment_expand_lv, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void updateHeaderViews() {
        tv_count.setVisibility(View.VISIBLE);
        // The count sits in a font tag so Html.fromHtml colours just the number; on first creation
        // it reads 0 until a response arrives.
        tv_count.setText(Html.fromHtml("您有未使用的优惠券" + "<font color = #FF6A6A> " + couponCount + " </font>" + "张。"));
        expand_listview.setGroupIndicator(null);    // 去除默认展开小箭头
        tv_nodata.setText("无优惠券信息");
        if (loaded == 0) {
            requestCoupons();   //获取优惠券列表
        }
    }

    private void setupList() {
        // Wrapping couponList itself lets notifyDataSetChanged in the callback show appended
        // coupons without a new adapter.
        adapter = new NoUseCouponAdapter(activity, couponList, expand_listview);
        expand_listview.setAdapter(adapter);
        expand_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so tapping a group header does not expand or
                // collapse it.
                return true;
            }
        });
    }

    private void requestCoupons() {
        userDao = new UserDao(activity);
        // The token is read from the stored user on each request and sent in the JSON body.
        token = userDao.getUser().getToken();
        try {
            requestJson = new JSONObject();
            requestJson.put("token", token);
            requestJson.put("status", "0");
            HttpClient.post(activity, true, ApiConfig.getBaseUrl() + "api/couponRecord/getList",
                requestJson.toString(), new ResponseCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // A transport failure only toasts and logs; the views, couponCount and
                        // loaded keep their values.
                        ToastUtils.show(activity, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);
                    }

                    @Override
                    public void onSuccess(final String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // get throws JSONException if code or message is absent; the catch
                            // toasts, and the view switch below still runs.
                            String code = jsonObject.get("code").toString();
                            final String message = jsonObject.get("message").toString();
                            if ("0".equals(code)) {
                                // optJSONArray yields null if "data" is missing, null or not an
                                // array, and that case shows the empty state below.
                                JSONArray array = jsonObject.optJSONArray("data");
                                // Each item becomes one group with exactly one child holding its
                                // memo. A missing key makes getString throw, which skips the count
                                // and the refresh, while items parsed before it stay in
                                // couponList.
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject2 = array.getJSONObject(i);
                                        CouponParentEntity couponParent = new CouponParentEntity();
                                        couponParent.setName(jsonObject2.getString("name"));
                                        couponParent.setDate(jsonObject2.getString("value_day"));
                                        couponParent.setMoney(jsonObject2.getString("value"));
                                        couponParent.setId(jsonObject2.getString("id"));
                                        couponParent.setOrderPriceLimit(jsonObject2.getString("order_price_limit"));
                                        couponParent.setRangeId(jsonObject2.getString("range_id"));
                                        List<CouponChildEntity> tempList = new ArrayList<>();
                                        CouponChildEntity couponChild = new CouponChildEntity();
                                        couponChild.setRlue(jsonObject2.getString("memo"));
                                        tempList.add(couponChild);
                                        CouponPCEntity couponPC = new CouponPCEntity(couponParent, tempList);
                                        couponList.add(couponPC);
                                    }
                                    // Example: three items added to an empty list give couponCount
                                    // 3, and the header below then reads 3.
                                    couponCount = couponList.size();
                                    adapter.notifyDataSetChanged();
                                }
                            } else if ("1".equals(code)) {
                                // Code 1 and any other non-zero code both toast the server's
                                // message and add no coupons.
                                ToastUtils.show(activity, message);
                            } else {
                                ToastUtils.show(activity, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(activity, "网络错误，请稍后重试");
                        }

                        // Runs whatever the parse did. A positive count shows the list, rewrites
                        // the header and sets loaded; 0 hides the list and header behind the
                        // no-data text set earlier.
                        if (couponCount > 0) {
                            expand_listview.setVisibility(View.VISIBLE);
                            tv_nodata.setVisibility(View.GONE);
                            tv_count.setText(Html.fromHtml("您有未使用的优惠券" + "<font color = #FF6A6A> " + couponCount + " </font>" + "张。"));
                            loaded = 1;
                        } else {
                            expand_listview.setVisibility(View.GONE);
                            tv_count.setVisibility(View.GONE);
                            tv_nodata.setVisibility(View.VISIBLE);
                            loaded = 0;
                        }
                    }

                });
        } catch (JSONException e) {
            // Reached if building the body throws; post is then never called, so no callback runs.
            e.printStackTrace();
            ToastUtils.show(activity, "网络错误，请稍后重试");
        }
    }
}
