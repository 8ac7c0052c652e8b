/*
 * Shows the user's unused coupons with a count line, and sends each tapped coupon to a screen
 * where it can be spent. The views are bound in onCreateView, and onActivityCreated runs
 * initViews. initViews sets a zero count, fetches the list and attaches a CouponAdapter whose
 * action handler picks the destination from the coupon's product type and range. A non-empty
 * result fills the adapter, the count text and, through UnusedTitleListener, the tab title. The
 * static loadCount lets onResume skip a fetch once one has been sent.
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
import com.jalleren.eduapp.activity.AddAimSchoolActivity;
import com.jalleren.eduapp.activity.AllCourseActivity;
import com.jalleren.eduapp.activity.CompleteMajorActivity;
import com.jalleren.eduapp.activity.CustomizedStudyPlanProductActivity;
import com.jalleren.eduapp.adapter.newAdapter.CouponAdapter;
import com.jalleren.eduapp.common.BaseFragment;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.CouponResponse;
import com.jalleren.eduapp.model.response.vo.CouponModel;
import com.jalleren.eduapp.utils.TextHelper;

import okhttp3.Request;

/**
 * 未使用的优惠券
 */
public class CouponUnusedFragment extends BaseFragment {
    private UnusedTitleListener listener;

    @Bind(R.id.coupons_view)
    ListView couponsView;
    private CouponAdapter unusedAdapter;
    private Activity activity;
    @Bind(R.id.tv_nodata)
    TextView tv_nodata;
    @Bind(R.id.coupons_count)
    TextView countView;
    /**
     * Static, so the count is shared by every instance of this fragment for the life of the
     * process and is not reset anywhere here.
     */
    private static int loadCount = 0;

    public interface UnusedTitleListener {
        void onTitleUpdated(String titleTxt);
    }

    public void setListener(UnusedTitleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated has already called loadUnusedCoupons, which raised loadCount from 0 to
        // 1, so on the first resume this check is false and no second request is sent.
        if (loadCount < 1) {
            loadUnusedCoupons();
        }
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

        activity = getActivity();
        initViews();
    }

    private void initViews() {
        countView.setVisibility(View.VISIBLE);
        countView.setText(Html.fromHtml("您有" + "<font color = #FF6A6A> " + "0" + " </font>" + "张未使用的优惠券。"));
        tv_nodata.setText("无优惠券信息");
        loadUnusedCoupons();

        unusedAdapter = new CouponAdapter(getContext());
        couponsView.setAdapter(unusedAdapter);
        unusedAdapter.setListener(new CouponAdapter.OnCouponActionListener() {
            @Override
            public void onCouponAction(int pos, int action, Object data) {
                CouponModel couponModel = (CouponModel) data;

                // Product types 5, 6 and 7 each open their own screen. Otherwise a coupon with
                // range_id "2" and a non-blank product id opens the product-range sheet, and
                // anything else falls back to the full course list.
                if (couponModel.productTypeId == 5) {
                    AddAimSchoolActivity.start(getContext());
                } else if (couponModel.productTypeId == 6) {
                    CustomizedStudyPlanProductActivity.start(getContext());
                } else if (couponModel.productTypeId == 7) {
                    CompleteMajorActivity.start(getContext());
                } else if ("2".equals(couponModel.range_id) && !TextHelper.isBlank(couponModel.productId)) {
                    // The sheet is shown through the child fragment manager, with 1 passed as its
                    // range value.
                    CouponConvertProductFragment.newInstance(getChildFragmentManager(), couponModel.id, 1, couponModel.price, couponModel.discountRatio,couponModel.typeId);
                } else {
                    AllCourseActivity.launch(getContext(), null);
                }
            }
        });
    }

    @Override
    public String getTitle() {
        return "未使用";
    }

    private void loadUnusedCoupons() {
        EduApiManager.getInstance().fetchCouponList(activity, "0", new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                showUnusedCoupons((CouponResponse) object);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {

            }

            private void showUnusedCoupons(CouponResponse couponResponse) {
                if (couponResponse.data != null && !couponResponse.data.isEmpty()) {
                    unusedAdapter.addAll(couponResponse.data);
                    couponsView.setVisibility(View.VISIBLE);
                    tv_nodata.setVisibility(View.GONE);
                    countView.setText(Html.fromHtml("您有" + "<font color = #FF6A6A> " + couponResponse.data.size() + " </font>" + "张未使用的优惠券。"));
                    // listener is called without a null check, so setListener must be called
                    // before a non-empty result arrives.
                    listener.onTitleUpdated("未使用(" + couponResponse.data.size() + ")");
                } else {
                    couponsView.setVisibility(View.GONE);
                    countView.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                }
            }
        });
        // loadCount rises when a request is sent, not when it succeeds, so a failed first fetch
        // still stops onResume from fetching again.
        loadCount++;
    }
}
