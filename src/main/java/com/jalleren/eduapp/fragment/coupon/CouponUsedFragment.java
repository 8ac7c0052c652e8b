/*
 * Shows the coupons the user has already used in a list, with a count line above it and an
 * empty-state text. onCreateView inflates and binds the layout. Once the activity exists,
 * setupViews shows a zero count, starts the list request and attaches the adapter. The request
 * callback later fills the adapter and switches which of the list, count and empty text are
 * visible.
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

public class CouponUsedFragment extends BaseFragment {

    /**
     * Stored in onActivityCreated and passed as the context of the coupon list request.
     */
    private Activity activity;

    @Bind(R.id.coupons_view)
    ListView couponsView;
    @Bind(R.id.tv_nodata)
    TextView tv_nodata;
    @Bind(R.id.coupons_count)
    TextView countView;

    private CouponAdapter2 couponAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        setupViews();
    }

    private void setupViews() {

        countView.setVisibility(View.VISIBLE);
        // Html.fromHtml renders the number inside the font tag in red; the count starts at 0 and
        // is replaced when data arrives.
        String countText = "您有<font color = #FF6A6A> " + 0 + " </font>张已使用的优惠券。";
         countView.setText(Html.fromHtml(countText));
        tv_nodata.setText("无优惠券信息");

        loadCoupons();

        couponAdapter = new CouponAdapter2(getContext(), CouponAdapter2.STATE_USED);
        couponsView.setAdapter(couponAdapter);
    }

    @Override
    public String getTitle() {
        return "已使用";
    }


    private void loadCoupons() {
        // The success result is cast to CouponResponse before display; a failure leaves the views
        // as setupViews left them, with the count still at 0.
        EduApiManager.getInstance().fetchCouponList(activity, "1", new ResponseListener() {
            @Override
            public void onSuccess(Object res) {
                showCoupons((CouponResponse) res);
            }

            @Override
            public void onFailed(Request request, String err, String code) {

            }

            public void showCoupons(CouponResponse res) {
                // Null or empty data hides both the list and the count and shows the empty text;
                // otherwise the rows are appended and the count shows the list size, e.g. 3 rows
                // give a count of 3.
                if (res.data != null && !res.data.isEmpty()) {
                    couponAdapter.addAll(res.data);
                    couponsView.setVisibility(View.VISIBLE);
                    tv_nodata.setVisibility(View.GONE);
                    countView.setText(Html.fromHtml("您有<font color = #FF6A6A> " + res.data.size() + " </font>张已使用的优惠券。"));
                } else {
                    couponsView.setVisibility(View.GONE);
                    countView.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
