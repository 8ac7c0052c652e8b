/*
 * Shows coupons to pick from at payment, with at most one marked selected. The choice is held as a
 * list index in selectedPosition, where -1 means none. toggleSelection changes it and redraws, and
 * getView compares each row's position with it to pick the selected or unselected icon.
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
 * 支付时选择优惠券
 * */
public class CouponSelectAdapter extends ArrayAdapter<CouponModel> {

    public CouponSelectAdapter(Context context) {
        // Resource 0 is never used, as getView inflates item_coupon_for_pay itself.
        super(context, 0);
    }

    /**
     * Package-visible, so code in this package can read the current choice; it is an index into
     * the items, not a coupon.
     */
    int selectedPosition = -1;

    /**
     * For example, from -1, toggleSelection(2) selects 2 and calling it again with 2 returns to
     * -1. Calling it with 3 while 2 is selected moves the choice to 3, so two rows are never
     * selected at once.
     */
    public void toggleSelection(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
        } else {
            selectedPosition = -1;
        }
        // Redraws so both the old and the new selected rows update their icons.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final SelectableCouponViewHolder holder;
        if (view == null) {
            holder = new SelectableCouponViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_coupon_for_pay,null);
            holder.priceView = (TextView) view.findViewById(R.id.coupon_price);
            holder.nameView = (TextView) view.findViewById(R.id.coupon_name);
            holder.conditionView = (TextView) view.findViewById(R.id.coupon_condition);
            holder.validDateView = (TextView) view.findViewById(R.id.coupon_valid_date);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.coupon_selected);
            holder.priceLabel = (TextView) view.findViewById(R.id.coupon_price_label);
            holder.discountLabel = (TextView) view.findViewById(R.id.coupon_discount_label);
            holder.labelIcon = (ImageView) view.findViewById(R.id.coupon_label);
            view.setTag(holder);
        }else {
            holder = (SelectableCouponViewHolder ) view.getTag();
        }

        final CouponModel couponModel = getItem(position);

        if (1 == couponModel.typeId) {

            //typeId为1表示满减
            double price = Double.parseDouble(couponModel.price);
            holder.priceView.setText(CommonUtils.trimTrailingZeros("" + CommonUtils.formatMoney(price)));
            // Both labels and the icon are set in each branch so a reused row loses the previous
            // coupon's type. A non-numeric price makes parseDouble throw.
            holder.priceLabel.setVisibility(View.VISIBLE);
            holder.discountLabel.setVisibility(View.GONE);
            holder.labelIcon.setImageResource(R.drawable.coupon_icon);

        } else {
            //typeId不为1表示折扣
            holder.priceView.setText(CommonUtils.trimTrailingZeros("" + couponModel.discountRatio));
            holder.priceLabel.setVisibility(View.GONE);
            holder.discountLabel.setVisibility(View.VISIBLE);
            holder.labelIcon.setImageResource(R.drawable.icon_discount);
        }

        holder.nameView.setText(couponModel.name);
        holder.conditionView.setText(couponModel.memo);

        String validText =  "有效期至" + couponModel.value_day;
        holder.validDateView.setText(validText);

        // Every row sets its icon either way, since a recycled view may still show a previous
        // row's selected mark.
        if(selectedPosition == position){
            holder.selectedIcon.setImageResource(R.drawable.coupon_selected);
        } else {
            holder.selectedIcon.setImageResource(R.drawable.coupon_unselect);
        }
        return view;
    }

    class SelectableCouponViewHolder{
         TextView priceView;
         TextView nameView;
         TextView conditionView;
         TextView validDateView;
         ImageView selectedIcon;
         TextView priceLabel;
         TextView discountLabel;
         ImageView labelIcon;
    }
}
