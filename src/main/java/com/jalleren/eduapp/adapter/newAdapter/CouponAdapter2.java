/*
 * Renders coupons that are expired or already used, one row per item added to this ArrayAdapter.
 * Each row shows an amount or a discount ratio chosen by typeId, plus the coupon name, memo and
 * validity date. Its stamp image comes from the state fixed at construction, so every row of one
 * adapter gets the same stamp.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.CouponModel;
import com.jalleren.eduapp.utils.CommonUtils;

/**
 * 失效和已使用
 */
public class CouponAdapter2 extends ArrayAdapter<CouponModel> {

    /**
     * Values for the state argument; any state other than STATE_OVERDUE, not only STATE_USED, gets
     * the used stamp.
     */
    public static int STATE_OVERDUE = 1;
    public static int STATE_USED = 2;

    private int state;

    /**
     * Resource id 0 is passed because getView inflates its own layout and never uses the one
     * ArrayAdapter would.
     */
    public CouponAdapter2(Context context, int state) {
        super(context, 0);
        this.state = state;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final InvalidCouponViewHolder holder;

        // The holder is built once per inflated row and read back from the tag on reuse.
        if (view == null) {
            holder = new InvalidCouponViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_coupon_invalid, null);
            holder.priceView = (TextView)view.findViewById(R.id.coupon_invalid_price);
            holder.nameView = (TextView)view.findViewById(R.id.invalid_coupon_name);
            holder.conditionView = (TextView)view.findViewById(R.id.invalid_coupon_condition);
            holder.validDateView = (TextView)view.findViewById(R.id.invalid_coupon_valid_date);
            holder.statusIcon = (ImageView)view.findViewById(R.id.invalid_coupon_icon);
            holder.priceLabel = (TextView)view.findViewById(R.id.coupon_invalid_price_label);
            holder.discountLabel = (TextView)view.findViewById(R.id.coupon_invalid_discount_label);
            view.setTag(holder);
        } else {
            holder = (InvalidCouponViewHolder)view.getTag();
        }

        CouponModel couponModel = getItem(position);

        // typeId 1 shows price, parsed as a double and then passed through CommonUtils.formatMoney
        // and trimTrailingZeros, with the price label; any other typeId shows discountRatio with
        // the discount label. A price that is not a number makes parseDouble throw. Both labels
        // are set in each branch so a reused row drops the other type's label.
        if (1 == couponModel.typeId) {
            double price = Double.parseDouble(couponModel.price);
            holder.priceView.setText(CommonUtils.trimTrailingZeros("" + CommonUtils.formatMoney(price)));
            holder.priceLabel.setVisibility(View.VISIBLE);
            holder.discountLabel.setVisibility(View.GONE);
        } else {
            holder.priceView.setText(CommonUtils.trimTrailingZeros("" + couponModel.discountRatio));
            holder.priceLabel.setVisibility(View.GONE);
            holder.discountLabel.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(couponModel.name);
        holder.conditionView.setText(couponModel.memo);
        String validText =  "有效期至" + couponModel.value_day;
        holder.validDateView.setText(validText);

        // For example, an adapter built with STATE_OVERDUE shows coupon_over_due on every row, and
        // one built with STATE_USED or any other value shows coupon_used.
        if(state == STATE_OVERDUE){
            holder.statusIcon.setImageResource(R.drawable.coupon_over_due);
        } else {
            holder.statusIcon.setImageResource(R.drawable.coupon_used);
        }

        return view;
    }

    class InvalidCouponViewHolder {
        TextView priceView;
        TextView nameView;
        TextView conditionView;
        TextView validDateView;
        ImageView statusIcon;
        TextView priceLabel;
        TextView discountLabel;
    }
}
