/*
 * Menu screen with four buttons: two wired by hand through onClick open the bar and radar chart
 * screens, one opens the medal screen and one shows a coupon dialog whose claim button leads to
 * the coupon list. The ButterKnife buttons are bound in onCreate before initView looks up and
 * wires the other two.
 */
package com.jalleren.eduapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;
import com.jalleren.eduapp.view.MyCouponDialog;

public class ChartTypeActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Looked up in initView with findViewById rather than bound, and routed to this activity's
     * onClick.
     */
    private Button btn_bar;
    private Button btn_radar;

    @OnClick(R.id.btn_get_medal)
    public void getMedal(){
        startActivity(GetMedalActivity.class);
    }

    @Bind(R.id.btn_get_medal)
    Button btn_get_medal;

    @OnClick(R.id.btn_get_coupon)
    public void getCoupon(){
        chooseDialog();
    }

    @Bind(R.id.btn_get_coupon)
    Button btn_get_coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_type);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        btn_bar = (Button) findViewById(R.id.btn_bar);
        btn_bar.setOnClickListener(this);
        btn_radar = (Button) findViewById(R.id.btn_radar);
        btn_radar.setOnClickListener(this);
    }

    /**
     * Dispatches on view id; any id other than the two chart buttons does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bar:
                startActivity(BarChartActivity.class);
                break;
            case R.id.btn_radar:
                startActivity(RadarActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the given activity class with a plain Intent carrying no extras.
     */
    private void startActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls); 
        startActivity(intent);
    }



    /*
     * 领取优惠券的对话框
     * date = 有效期 request = 满多少可用 money = 优惠券的钱 name = 优惠券名字
     */
    private MyCouponDialog myCouponDialog;

    /**
     * All four strings are empty here, so each text view shows only the fixed words around its
     * value.
     */
    public void chooseDialog() {
        String date = "";
        String request = "";
        String money = "";
        String name = "";
        myCouponDialog = new MyCouponDialog(this);
        TextView tv_coupon_date = (TextView) myCouponDialog.getDateView();
        TextView tv_coupon_name = (TextView) myCouponDialog.getNameView();
        TextView tv_coupon_request = (TextView) myCouponDialog.getRequestView();
        TextView tv_coupon_money = (TextView) myCouponDialog.getMoneyView();
        tv_coupon_date.setText("有效期至" + date);
        tv_coupon_request.setText("满" + request + "可用");
        tv_coupon_money.setText(money);
        tv_coupon_name.setText(name + "优惠券");
        // Cancel only dismisses; the coupon button dismisses and then opens MyCouponActivity.
        myCouponDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCouponDialog.dismiss();
            }
        });
        myCouponDialog.setCouponOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCouponDialog.dismiss();
                Intent intent = new Intent(ChartTypeActivity.this, MyCouponActivity.class);
                startActivity(intent);
            }
        });
        // Non-cancelable, so back presses and outside taps leave it open; only the two buttons
        // close it.
        myCouponDialog.setCancelable(false);
        myCouponDialog.show();
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = myCouponDialog.getWindow().getAttributes();
        // Width is four fifths of the display width with integer division: a 1080-pixel display
        // gives 1080 - 216 = 864, and 1081 gives 1081 - 216 = 865.
        lp.width = display.getWidth() - display.getWidth() / 5; //设置宽度
        myCouponDialog.getWindow().setAttributes(lp);
    }

}
