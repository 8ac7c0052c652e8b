/*
 * Lets the user pick one available coupon from a list and returns the choice to the hosting
 * activity as its result. onActivityCreated reads the use source from the host, which must be a
 * UseCouponActivity, then setupViews starts the request for available coupons and installs a
 * selectable adapter. Item taps keep couponId, couponPrice, discountRatio and typeId in step with
 * the selection and enable or grey out the apply button. btnApply packs those fields into the
 * result intent and finishes the activity. When the list arrives, the title listener receives the
 * coupon count.
 */
package com.jalleren.eduapp.fragment.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.UseCouponActivity;
import com.jalleren.eduapp.adapter.newAdapter.CouponSelectAdapter;
import com.jalleren.eduapp.common.BaseFragment;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.coupon.CouponPCEntity;
import com.jalleren.eduapp.model.response.CouponResponse;
import com.jalleren.eduapp.model.response.vo.CouponModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class UsefulCouponFragment extends BaseFragment {

    private Activity activity;

    @Bind(R.id.coupons_view)
    ListView couponsListView;
    @Bind(R.id.tv_nodata)
    TextView noDataView;
    @Bind(R.id.coupons_count)
    TextView countView;
    @Bind(R.id.coupons_apply)
    TextView applyBtn;

    private CouponSelectAdapter couponAdapter;
    private int index = 0;

    /**
     * Receives the count title when coupons load; it is called without a null check, so
     * setTitleListener must run before data arrives.
     */
    private TitleChangeListener titleListener;

    private List<CouponPCEntity> couponList = new ArrayList<CouponPCEntity>();
    /**
     * Empty strings mean no coupon is selected; btnApply tests couponId for this.
     */
    private String couponPrice = "";
    private String couponId = "";

    /**
     * Kept as text from the selected coupon and only parsed to a double in btnApply, and only when
     * non-empty.
     */
    private String discountRatio;
    private int typeId;
    private String useSource;

    public interface TitleChangeListener {
        void onTitleChanged(String title);
    }

    public void setTitleListener(TitleChangeListener listener) {
        this.titleListener = listener;
    }

    @OnClick(R.id.coupons_apply)
    public void btnApply(TextView view) {
        // With no selection the user is only prompted; otherwise the extras are set and the
        // activity finishes, so the host closes once a coupon is applied.
        if (TextUtils.isEmpty(couponId)) {
            Toast.makeText(getContext(), "请选择优惠券", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("coupon", couponPrice);
            intent.putExtra("id", couponId);
            if (!TextUtils.isEmpty(discountRatio)) {
                // Double.parseDouble throws NumberFormatException if the stored text is not a
                // number; "0.8" becomes 0.8.
                intent.putExtra("discountRatio", Double.parseDouble(discountRatio));
            }
            intent.putExtra("typeId", typeId);
            // The result code is RESULT_OK when a coupon was chosen, and the caller reads the
            // extras.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons_useful, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        // The cast ties this fragment to UseCouponActivity; any other host throws
        // ClassCastException here.
        useSource = ((UseCouponActivity) getActivity()).getUseSource();
        setupViews();
    }

    private void setupViews() {

        countView.setText("请选择优惠券");
        noDataView.setText("无优惠券信息");

        loadCoupons();

        couponAdapter = new CouponSelectAdapter(getContext());
        couponsListView.setAdapter(couponAdapter);
        couponsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's selection is toggled first, then the tapped id is compared with
                // the stored couponId to decide whether this tap selects or deselects.
                couponAdapter.toggleSelection(position);

                // tapping the already selected coupon clears the selection
                if (couponAdapter.getItem(position).id.equals(couponId)) {
                    couponId = "";
                    couponPrice = "";
                    applyBtn.setBackgroundResource(R.drawable.coupon_btn_bg_gray);
                    applyBtn.setClickable(false);
                } else {
                    // A different coupon replaces the previous price, id, ratio and type, and the
                    // apply button becomes clickable with the active background.
                    couponPrice = couponAdapter.getItem(position).price;
                    couponId = couponAdapter.getItem(position).id;
                    discountRatio = couponAdapter.getItem(position).discountRatio;
                    typeId = couponAdapter.getItem(position).typeId;
                    applyBtn.setBackgroundResource(R.drawable.coupon_btn_bg);
                    applyBtn.setClickable(true);
                }
            }
        });
    }

    @Override
    public String getTitle() {
        return "可用优惠券";
    }


    private void loadCoupons() {
        EduApiManager.getInstance().fetchAvailableCoupons(getContext(), useSource, new ResponseListener() {
            @Override
            public void onSuccess(Object res) {
                showCoupons((CouponResponse) res);
            }

            @Override
            public void onFailed(Request request, String err, String code) {

            }

            public void showCoupons(CouponResponse res) {

                // With data, rows are appended, the apply button appears and the title carries the
                // count, e.g. 2 coupons give a title ending in (2); null or empty data shows only
                // the empty text.
                if (res.data != null && !res.data.isEmpty()) {
                    couponAdapter.addAll(res.data);
                    couponsListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    applyBtn.setVisibility(View.VISIBLE);
                    titleListener.onTitleChanged("未使用(" + res.data.size() + ")");
                } else {
                    couponsListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    applyBtn.setVisibility(View.GONE);
                }
            }
        });
    }
}
