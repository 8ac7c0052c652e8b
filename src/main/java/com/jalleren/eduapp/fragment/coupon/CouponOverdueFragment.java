/*
 * Shows the user's expired coupons in a list with a count line above it. onCreateView inflates the
 * shared coupon layout and binds the views. onActivityCreated then keeps the activity and runs
 * initViews, which sets a zero count, starts the fetch and attaches a CouponAdapter2 in overdue
 * mode. On a non-empty result the list and count are filled, and an optional OverdueTitleListener
 * receives the new tab title.
 */
package com.jalleren.eduapp.fragment.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.newAdapter.CouponAdapter2;
import com.jalleren.eduapp.common.BaseFragment;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.CouponResponse;

import okhttp3.Request;

/**
 * 已过期的优惠券
 */
public class CouponOverdueFragment extends BaseFragment {
    /**
     * Optional; when set, it is given the tab title with the count appended in parentheses.
     */
    private OverdueTitleListener listener;

    @Bind(R.id.coupons_view)
    ListView couponsView;
    private CouponAdapter2 overdueAdapter;
    private Activity activity;
    @Bind(R.id.tv_nodata)
    TextView tv_nodata;
    @Bind(R.id.coupons_count)
    TextView countView;

    public interface OverdueTitleListener {
        void onTitleUpdated(String titleTxt);
    }

    public void setListener(OverdueTitleListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity is kept because loadOverdueCoupons passes it to the request as the context.
        activity = getActivity();

        initViews();
    }

    private void initViews() {
        countView.setVisibility(View.VISIBLE);
        // The number is wrapped in a font tag so Html.fromHtml shows it in its own color; it reads
        // 0 until a result arrives.
        countView.setText(Html.fromHtml("您有" + "<font color = #FF6A6A> " + "0" + " </font>" + "张已过期的优惠券。"));
        tv_nodata.setText("无优惠券信息");
        loadOverdueCoupons();

        overdueAdapter = new CouponAdapter2(getContext(), CouponAdapter2.STATE_OVERDUE);
        couponsView.setAdapter(overdueAdapter);
    }

    @Override
    public String getTitle() {
        return "已过期";
    }

    private void loadOverdueCoupons() {
        EduApiManager.getInstance().fetchCouponList(activity, "-1", new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                showOverdueCoupons((CouponResponse) object);
            }

            // A failed request changes nothing on screen, leaving the initial zero count.
            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {

            }

            private void showOverdueCoupons(CouponResponse couponResponse) {
                // A null or empty list hides both the list and the count and shows the no-data
                // text. For example, 2 coupons give a count of 2 and the title 已过期(2). addAll
                // appends, so the adapter keeps any earlier items.
                if (couponResponse.data != null && !couponResponse.data.isEmpty()) {
                    overdueAdapter.addAll(couponResponse.data);
                    couponsView.setVisibility(View.VISIBLE);
                    tv_nodata.setVisibility(View.GONE);
                    countView.setText(Html.fromHtml("您有" + "<font color = #FF6A6A> " + couponResponse.data.size() + " </font>" + "张已过期的优惠券。"));
                    if (listener != null) {
                        listener.onTitleUpdated("已过期(" + couponResponse.data.size() + ")");
                    }
                } else {
                    couponsView.setVisibility(View.GONE);
                    countView.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
