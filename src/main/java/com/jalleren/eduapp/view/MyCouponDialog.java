/*
 * Dialog that inflates the coupon layout in its constructor and exposes the name, money,
 * requirement and date text views, plus click hooks for the coupon and cancel buttons. Callers
 * fill the views through the getters and then show the dialog. The three public setContentView
 * overloads do nothing, so the layout installed through super.setContentView in initView stays in
 * place.
 */
package com.jalleren.eduapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;

public class MyCouponDialog extends Dialog {

    private ImageView cancelButton;
    private TextView nameView;
    private TextView moneyView;
    private TextView requestView;
    private TextView dateView;
    private TextView couponButton;

    private Context context;

    public MyCouponDialog(Context context) {
        super(context, R.style.CouponDialog);
        this.context = context;
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setContentView(View view,
                               android.view.ViewGroup.LayoutParams params) {
    }

    @Override
    public void setContentView(View view) {
    }

    /**
     * Inflated with a null parent. The child views are looked up before the view is installed, and
     * both listener setters depend on these lookups having found their views.
     */
    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_get_coupon,
                null);

        cancelButton = (ImageView) view.findViewById(R.id.img_coupon_cancel);
        nameView = (TextView) view.findViewById(R.id.tv_coupon_name);
        moneyView = (TextView) view.findViewById(R.id.tv_coupon_money);
        requestView = (TextView) view.findViewById(R.id.tv_coupon_request);
        dateView = (TextView) view.findViewById(R.id.tv_coupon_date);
        couponButton = (TextView) view.findViewById(R.id.tv_coupon);
        super.setContentView(view);

    }

    /**
     * The return type is View, so setting text needs a cast to TextView.
     */
    public View getNameView() {
        return nameView;
    }

    public View getMoneyView(){
        return moneyView;
    }

    public View getRequestView(){
        return requestView;
    }

    public View getDateView(){
        return dateView;
    }

    /**
     * Replaces any earlier listener; the click is bound to the button, so the dialog stays open
     * unless the listener closes it.
     */
    public void setCouponOnClickListener(View.OnClickListener listener){
        couponButton.setOnClickListener(listener);
    }

    public void setCancelOnClickListener(View.OnClickListener listener){
        cancelButton.setOnClickListener(listener);
    }

}
