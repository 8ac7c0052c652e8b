/*
 * Lists the coupons fetched with status "1" under a header that counts used coupons.
 * onActivityCreated calls updateHeaderViews, which draws the header and, while loaded is 0, posts
 * the stored token to api/couponRecord/getList. It then calls setupList, which attaches a
 * UselessCouponAdapter over couponList. The success callback appends one group per item to that
 * list and recounts it. It then shows either the list or the no-data text.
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
import com.jalleren.eduapp.adapter.coupon.UselessCouponAdapter;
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
 * 已使用的优惠券
 */

public class UsedCouponFragment extends BaseFragment {
    @Bind(R.id.expand_listview)
    ExpandableListView expand_listview;
    @Bind(R.id.tv_nodata)
    TextView tv_nodata;
    @Bind(R.id.tv_count)
    TextView tv_count;
    private Activity activity;
    private UselessCouponAdapter adapter;
    private int couponCount = 0;
    /**
     * Set to 1 only when a response leaves coupons in the list; otherwise it stays 0 and the next
     * onActivityCreated on this instance requests again.
     */
    private int loaded = 0;    //有没有执行过請求 0：没有  1:执行！
    /**
     * The adapter from setupList reads this same list, which the callback only appends to.
     */
    private List<CouponPCEntity> couponList = new ArrayList<>();
    private UserDao userDao;
    private JSONObject requestJson;
    private String token;

    @Override
    public String getTitle() {
        return "已使用";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        updateHeaderViews();
        setupList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, since the container adds the returned view, then fills the
        // @Bind fields used below.
        View view = inflater.inflate(R.layout.fragment_expand_lv, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void updateHeaderViews() {
        tv_count.setVisibility(View.VISIBLE);
        // Only the count inside the font tag is coloured by Html.fromHtml; it reads 0 until a
        // response with coupons arrives.
        tv_count.setText(Html.fromHtml("您有已使用的优惠券" + "<font color = #FF6A6A> " + couponCount + " </font>" + "张。"));
        expand_listview.setGroupIndicator(null);    // 去除默认展开小箭头
        tv_nodata.setText("无优惠券信息");
        if (loaded == 0) {
            requestCoupons();   //获取优惠券列表
        }
    }

    private void setupList() {
        // Because the adapter wraps couponList itself, notifyDataSetChanged shows appended
        // coupons.
        adapter = new UselessCouponAdapter(activity, couponList, expand_listview);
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
        token = userDao.getUser().getToken();
        try {
            requestJson = new JSONObject();
            requestJson.put("token", token);
            requestJson.put("status", "1");
            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/couponRecord/getList",
                requestJson.toString(), new ResponseCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // A transport failure only toasts and logs; the views and loaded are left
                        // unchanged.
                        ToastUtils.show(activity, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);
                    }

                    @Override
                    public void onSuccess(final String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // get throws JSONException if code or message is missing; the catch
                            // toasts, and the recount and view switch below still run.
                            String code = jsonObject.get("code").toString();
                            final String message = jsonObject.get("message").toString();
                            if ("0".equals(code)) {

                                JSONArray array = jsonObject.optJSONArray("data");
                                // Each item yields one group with a single child holding memo. If
                                // getString throws on a missing key, the adapter is not refreshed,
                                // yet items added before it are counted by the size taken after
                                // the catch.
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject2 = array.getJSONObject(i);
                                        CouponParentEntity couponParent = new CouponParentEntity();
                                        couponParent.setName(jsonObject2.getString("name"));
                                        couponParent.setDate(jsonObject2.getString("value_day"));
                                        couponParent.setMoney(jsonObject2.getString("value"));
                                        couponParent.setId(jsonObject2.getString("id"));
                                        List<CouponChildEntity> tempList = new ArrayList<>();
                                        CouponChildEntity couponChild = new CouponChildEntity();
                                        couponChild.setRlue(jsonObject2.getString("memo"));
                                        tempList.add(couponChild);
                                        CouponPCEntity couponPC = new CouponPCEntity(couponParent, tempList);
                                        // Inside the loop this holds the size before the add, e.g.
                                        // 2 while the third item is handled; the recount after the
                                        // try replaces it with 3.
                                        couponCount = couponList.size();
                                        couponList.add(couponPC);

                                    }
                                    adapter.notifyDataSetChanged();

                                }
                            } else if ("1".equals(code)) {
                            } else {
                                // Codes other than 0 and 1 toast the server's message; code 1 ends
                                // silently with nothing added.
                                ToastUtils.show(activity, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(activity, "网络错误，请稍后重试");
                        }
                        // 以列表中的实际条数为准
                        couponCount = couponList.size();
                        // With coupons, shows the list, rewrites the header and sets loaded; with
                        // none, hides both behind the no-data text.
                        if (couponCount > 0) {
                            expand_listview.setVisibility(View.VISIBLE);
                            tv_nodata.setVisibility(View.GONE);
                            tv_count.setText(Html.fromHtml("您有已使用的优惠券" + "<font color = #FF6A6A> " + couponCount + " </font>" + "张。"));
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
            // Reached if building the body throws; post is then never called, so only this toast
            // appears.
            e.printStackTrace();
            ToastUtils.show(activity, "网络错误，请稍后重试");
        }
    }
}
