/*
 * Shows, in a bottom sheet, the products a given coupon can be spent on, and lets the user open a
 * course or go straight to checkout with that coupon. newInstance packs the coupon values into the
 * arguments and shows the sheet. initView unpacks them, wires the list adapter and its click
 * handler, then calls loadProducts. The product list comes from EduApiManager and fills the
 * adapter, while a failed request shows a Snackbar whose action closes the sheet. The coupon
 * fields read in initView are passed on unchanged to the checkout screen.
 */
package com.jalleren.eduapp.fragment.coupon;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.BalanceActivity;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.adapter.newAdapter.ProductListAdapter;
import com.jalleren.eduapp.fragment.BaseBottomSheetFragment;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.CouponConvertProductResponse;
import com.jalleren.eduapp.model.response.vo.Product;
import com.jalleren.eduapp.utils.TextHelper;

import okhttp3.Request;

/**
 * 优惠券转商品
 */

public class CouponConvertProductFragment extends BaseBottomSheetFragment {
    @Bind(R.id.frame_root)
    View rootView;
    @Bind(R.id.course_list)
    ListView courseList;
    @Bind(R.id.convert_name)
    TextView convertName;
    private ProductListAdapter productAdapter;
    private String couponId;
    private String couponPrice;
    private String discountRatio;
    private int tag;
    private int couponTypeId;

    /**
     * Creates the fragment and shows it at once, so callers get an instance that is already on
     * screen. rangeProductIds is unboxed into the int "tag" argument, so it must not be null.
     */
    public static CouponConvertProductFragment newInstance(FragmentManager fm, String couponId,
                                                           Integer rangeProductIds, String couponPrice, String discountRatio,int couponTypeId) {
        CouponConvertProductFragment fragment = new CouponConvertProductFragment();
        Bundle bundle = new Bundle();
        bundle.putString("coupon_id", couponId);
        bundle.putInt("tag", rangeProductIds);
        bundle.putString("coupon_price", couponPrice);
        bundle.putString("discount_ratio", discountRatio);
        bundle.putInt("coupon_type_id", couponTypeId);
        fragment.setArguments(bundle);
        fragment.show(fm, "该优惠券可使用的商品范围");

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_convert_product;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        couponId = bundle.getString("coupon_id");
        tag = bundle.getInt("tag");
        couponPrice = bundle.getString("coupon_price");
        discountRatio = bundle.getString("discount_ratio");
        // If the coupon type key is missing, the type id falls back to 1.
        couponTypeId = bundle.getInt("coupon_type_id", 1);

        productAdapter = new ProductListAdapter(getContext());
        courseList.setAdapter(productAdapter);
        productAdapter.setClickListener(new ProductListAdapter.ProductItemClickListener() {
            @Override
            public void onItemAction(int pos, int action, Object data) {
                Product product = (Product) data;
                // Only a tap with action 1 on a COURSE product that has both a subject id and a
                // course id opens the course page. For example, action 1 on a COURSE item with a
                // null courseId falls through to checkout with the coupon.
                if (action == 1 && "COURSE".equals(product.productTypeCode) && product.subjectId != null && product.courseId != null) {
                    CourseDetailActivity.startCourse(getContext(), String.valueOf(product.subjectId), String.valueOf(product.courseId));
                } else {
                    // price and delivery are unboxed here, so both must be non-null for the
                    // checkout call.
                    BalanceActivity.startWithCoupon(getActivity(), String.valueOf(product.productId), product.price.doubleValue(), product.getDelivery().booleanValue(), couponId, couponPrice, discountRatio, couponTypeId, "", true, 1);
                }
            }
        });

        loadProducts();
    }

    private void loadProducts() {
        // With a blank coupon id no request is made and the list stays empty.
        if (TextHelper.isBlank(couponId))
            return;

        EduApiManager.getInstance().fetchCouponConvertProduct(getContext(), couponId, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                showProducts((CouponConvertProductResponse) object);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                showMessage(errorMessage);
            }

            private void showProducts(CouponConvertProductResponse response) {
                // An empty result leaves the adapter untouched; a non-empty one replaces its
                // contents.
                if (response.data.size() > 0) {
                    productAdapter.clear();
                    productAdapter.addAll(response.data);
                }
            }
        });
    }

    private void showMessage(String msg) {
        // The Snackbar is anchored to the root of the view hierarchy, and its action dismisses the
        // whole sheet.
        Snackbar.make(rootView.getRootView(), msg, Snackbar.LENGTH_SHORT)
                .setAction("好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                })
                .show();
    }
}
