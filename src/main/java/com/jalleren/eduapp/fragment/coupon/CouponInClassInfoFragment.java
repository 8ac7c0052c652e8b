/*
 * Lists, in a bottom sheet, the coupons a user can claim for one product, and claims one when its
 * item is tapped. showCoupons stores the product id in the arguments and shows the sheet. initView
 * reads the id, sets up the adapter and its click handler, then calls loadCoupons. Both the list
 * fetch and the claim go through EduApiManager and wrap their work in the host activity's loading
 * indicator. A successful claim marks the tapped position in the adapter's checked states and
 * redraws the list.
 */
package com.jalleren.eduapp.fragment.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.adapter.newAdapter.CouponInClassAdapter;
import com.jalleren.eduapp.fragment.BaseBottomSheetFragment;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.CouponResponse;
import com.jalleren.eduapp.model.response.vo.CouponModel;
import com.jalleren.eduapp.utils.TextHelper;
import com.jalleren.eduapp.view.ui.ToastUtils;

import okhttp3.Request;

public class CouponInClassInfoFragment extends BaseBottomSheetFragment {
    @Bind(R.id.coupon_list)
    ListView couponList;

    private String productId;
    private CouponInClassAdapter couponAdapter;

    public static void showCoupons(FragmentManager fm, String productId) {
        CouponInClassInfoFragment fragment = new CouponInClassInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        fragment.setArguments(bundle);
        fragment.show(fm, "coupons");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_list_dialog;
    }

    @Override
    public void initView() {
        productId = getArguments().getString("productId");

        couponAdapter = new CouponInClassAdapter(getContext());
        couponList.setAdapter(couponAdapter);
        couponAdapter.setClickListener(new CouponInClassAdapter.CouponInClassItemClickListener() {
            @Override
            public void onItemAction(int pos, int action, Object data) {
                CouponModel couponModel = (CouponModel) data;
                claimCoupon(couponModel.id, pos);
            }
        });

        loadCoupons();
    }

    private void loadCoupons() {
        // Without a product id there is nothing to fetch, so the user is told no coupons are
        // available and the sheet closes before any progress is shown.
        if (TextHelper.isBlank(productId)) {
            ToastUtils.showToast(getContext(), "暂无可领取的优惠券");
            dismiss();
            return;
        }

        showProgress();
        EduApiManager.getInstance().fetchAvailableProductCoupons(getContext(), productId, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handleCoupons((CouponResponse) object);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                hideProgress();
                ToastUtils.showToast(getContext(), errorMessage);
            }

            private void handleCoupons(CouponResponse response) {
                // Only response code "0" fills the list; any other code shows the same no-coupons
                // message as a blank product id.
                if ("0".equals(response.code) && couponAdapter != null) {
                    couponAdapter.setCoupons(response.data);
                } else {
                    ToastUtils.showToast(getContext(), "暂无可领取的优惠券");
                }
                // hideProgress runs after both branches, and onFailed also calls it, so each
                // showProgress from loadCoupons is matched by one dismiss.
                hideProgress();
            }
        });
    }

    /**
     * pos is captured so the success handler can mark the same row as claimed.
     */
    private void claimCoupon(String couponId, final int pos) {
        showProgress();
        EduApiManager.getInstance().receiveProductCoupon(getContext(), productId, couponId, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handleResponse((BaseResponse) object);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                hideProgress();
                showErrorMessage(errorMessage);
            }

            private void handleResponse(BaseResponse response) {
                if ("0".equals(response.code)) {
                    showSuccessMessage("领取成功！");
                    if (couponAdapter != null) {
                        // The checked state is stored by list position through a static accessor
                        // on CouponInClassAdapter. notifyDataSetChanged then makes the rows redraw
                        // with it.
                        CouponInClassAdapter.getCheckedStates().put(pos, true);
                        couponAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-zero code shows the server message on a red Snackbar rather than the
                    // primary-color success bar.
                    showErrorMessage(response.message);
                }
                hideProgress();
            }
        });
    }

    private void showSuccessMessage(String msg) {
        Snackbar snackbar = Snackbar.make(contentView, msg, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        snackbar.show();
    }

    private void showErrorMessage(String msg) {
        Snackbar snackbar = Snackbar.make(contentView, msg, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.RED);
        snackbar.show();
    }


    /**
     * Both progress helpers cast the host to CourseDetailActivity, so this sheet must be shown
     * from that activity or the cast throws ClassCastException.
     */
    private void showProgress() {
        ((CourseDetailActivity) getActivity()).showLoading("");
    }

    private void hideProgress() {
        ((CourseDetailActivity) getActivity()).dismissLoading();
    }
}
