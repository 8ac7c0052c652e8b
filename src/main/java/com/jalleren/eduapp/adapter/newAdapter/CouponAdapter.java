/*
 * Renders a list of coupons and reports taps on each row's use button to an
 * OnCouponActionListener. getView reuses a cached CouponViewHolder. A type 1 coupon is shown as a
 * money amount with the price label and coupon icon, and every other type as a discount ratio with
 * the discount label and discount icon. The click handler passes the row position, action 0 and
 * the coupon to the listener from setListener, which has to be set before any button is tapped.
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

public class CouponAdapter extends ArrayAdapter<CouponModel> {
    private OnCouponActionListener listener;

    public void setListener(OnCouponActionListener listener) {
        this.listener = listener;
    }

    /**
     * Layout id 0 is passed because getView inflates item_coupon itself.
     */
    public CouponAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        if(convertView == null){
            holder = new CouponViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_coupon, null);
            holder.price = (TextView)convertView.findViewById(R.id.coupon_price);
            holder.name = (TextView)convertView.findViewById(R.id.coupon_name);
            holder.condition = (TextView)convertView.findViewById(R.id.coupon_condition);
            holder.validDate = (TextView)convertView.findViewById(R.id.coupon_valid_date);
            holder.usedButton = (TextView)convertView.findViewById(R.id.coupon_used_btn);
            holder.priceLabel = (TextView)convertView.findViewById(R.id.coupon_price_label) ;
            holder.discountLabel = (TextView)convertView.findViewById(R.id.coupon_discount_label);
            holder.label = (ImageView)convertView.findViewById(R.id.coupon_label);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder)convertView.getTag();
        }
        final CouponModel coupon = getItem(position);
        // typeId 1 means a fixed amount: price is a string parsed as a double, so it must hold a
        // number, then formatted as money with trailing zeros trimmed. Each branch sets both
        // labels and the icon, so a recycled row never keeps the other type's look.
        if(1 == coupon.typeId) {
            double price = Double.parseDouble(coupon.price);
            holder.price.setText(CommonUtils.trimTrailingZeros("" + CommonUtils.formatMoney(price)));
            holder.priceLabel.setVisibility(View.VISIBLE);
            holder.discountLabel.setVisibility(View.GONE);
            holder.label.setImageResource(R.drawable.coupon_icon);
        } else {
            // Non-amount coupons show discountRatio with trailing zeros trimmed and no currency
            // label.
            holder.price.setText(CommonUtils.trimTrailingZeros("" + coupon.discountRatio));
            holder.priceLabel.setVisibility(View.GONE);
            holder.discountLabel.setVisibility(View.VISIBLE);
            holder.label.setImageResource(R.drawable.icon_discount);
        }
        holder.name.setText(coupon.name);
        holder.condition.setText(coupon.memo);
        // Prefixes the expiry value with 有效期至 ("valid until").
        holder.validDate.setText("有效期至" + coupon.value_day);
        // The handler is replaced on each bind so a recycled row reports its current position and
        // coupon; the action code is always 0.
        holder.usedButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               listener.onCouponAction(position, 0, coupon);
            }
        });
        return convertView;
    }

    class CouponViewHolder {
        TextView price;
        TextView name;
        TextView condition;
        TextView validDate;
        TextView usedButton;
        TextView priceLabel;
        TextView discountLabel;
        ImageView label;
    }

    /**
     * Row action callback; data is that row's CouponModel.
     */
    public interface OnCouponActionListener {
        void onCouponAction(int position, int action, Object data);
    }
}
