/*
 * Lists coupons with a claim button on each row, next to the amount or discount, name, memo and
 * validity date. Whether a row counts as claimed comes from a static map from list position to
 * Boolean. setCoupons rebuilds that map with false for each position, and outside code can change
 * it through getCheckedStates. Tapping the claim button hands the position and coupon to the
 * listener from setClickListener, and the adapter itself changes no state on tap.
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
import com.jalleren.eduapp.utils.TextHelper;

import java.util.HashMap;
import java.util.List;

public class CouponInClassAdapter extends ArrayAdapter<CouponModel> {

    /**
     * Must be set before any claim button is tapped, since onClick calls it directly.
     */
    private CouponInClassItemClickListener clickListener;

    public void setClickListener(CouponInClassItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CouponInClassAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final CouponViewHolder holder;

        if (view== null){
            holder = new CouponViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_coupon_in_class_info,null);
            holder.priceView = (TextView) view.findViewById(R.id.coupon_price);
            holder.nameView = (TextView) view.findViewById(R.id.coupon_name);
            holder.conditionView = (TextView) view.findViewById(R.id.coupon_condition);
            holder.validDateView = (TextView) view.findViewById(R.id.coupon_valid_date);
            holder.usedButton = (TextView) view.findViewById(R.id.coupon_used_btn);
            holder.priceLabel = (TextView) view.findViewById(R.id.coupon_price_label);
            holder.discountLabel = (TextView) view.findViewById(R.id.coupon_discount_label);
            holder.labelIcon = (ImageView) view.findViewById(R.id.coupon_label);
            view.setTag(holder);
        }else{
            holder = (CouponViewHolder) view.getTag();
        }

        final CouponModel couponModel =  getItem(position);

        if (1 == couponModel.typeId) {
            //typeId为1表示满减
            double price = Double.parseDouble(couponModel.price);
            holder.priceView.setText(CommonUtils.trimTrailingZeros("" + CommonUtils.formatMoney(price)));
            // The labels and icon are set in both branches so a reused row drops the other type's
            // look. A non-numeric price makes parseDouble throw.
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
        holder.conditionView.setText(""+couponModel.memo);

        // When TextHelper.isBlank reports value_day blank, the date text is cleared instead of
        // showing the prefix alone.
        if(!TextHelper.isBlank(couponModel.value_day)){
            String validText =  "有效期至" + couponModel.value_day;
            holder.validDateView.setText(validText);
        } else {
            holder.validDateView.setText("");
        }

        // Needs an entry for this position because the Boolean is unboxed, so items added other
        // than through setCoupons have none and fail here. For example, after setCoupons with
        // three coupons, positions 0 to 2 map to false and show the enabled 立即领取 button until an
        // entry is set true.
        if (getCheckedStates().get(position)) {

            holder.usedButton.setEnabled(false);
            holder.usedButton.setText(" 已领取  ");
            holder.usedButton.setBackgroundResource(R.drawable.bg_btn_c12);

        } else {
            holder.usedButton.setEnabled(true);
            holder.usedButton.setText("立即领取");
            holder.usedButton.setBackgroundResource(R.drawable.bg_btn_c3);
        }

        // Replaced on every bind so a recycled button reports this row's position and coupon, not
        // the row it last showed; 0 is the only type this adapter sends.
        holder.usedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemAction(position,0,couponModel);
            }
        });

        return view;
    }

    /**
     * Replaces the shared map, swaps the items via clear and addAll, and marks every position from
     * 0 to size-1 unclaimed, so earlier claimed states are dropped.
     */
    public void setCoupons(List<CouponModel> couponModels){
        checkedStates =  new HashMap<Integer, Boolean>();
        this.clear();
        this.addAll(couponModels);
        for (int i=0;i<couponModels.size();i++){
            getCheckedStates().put(i,false);
        }
    }

    class CouponViewHolder{
         TextView priceView;
         TextView nameView;
         TextView conditionView;
         TextView validDateView;
         TextView usedButton;
         TextView priceLabel;
         TextView discountLabel;
         ImageView labelIcon;
    }

    /**
     * Static, so all instances of this adapter share one map and the last setCoupons call wins. It
     * is null until setCoupons first runs, so getView must not run before that.
     */
    private static  HashMap<Integer,Boolean> checkedStates;

    public static HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    /**
     * type tells which control was tapped; sender carries the CouponModel.
     */
    public static interface CouponInClassItemClickListener{
        void onItemAction(int position,int type ,Object sender);
    }

}
