/*
 * Confirmation screen shown after a refund request. It sets the title, shows the back button and
 * renders a reminder whose last part is red HTML. The finish text asks ActivityStack to close
 * CourseDetailActivity and then closes this screen, while back closes only this screen.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.ActivityStack;

/**
 * 申请退款成功
 */
public class DropSuccessActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.tv_finish)
    TextView tvFinish;

    @OnClick(R.id.tv_finish)
    public void tvBack(TextView tvFinish) {
        // Unlike btnBack, this handler also asks ActivityStack to close CourseDetailActivity.
        ActivityStack.getInstance().finishByClass(CourseDetailActivity.class);
        finish();
    }

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout btnBack) {
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DropSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_drop_sucess);
        initViews();
    }

    private void initViews() {
        tvHeadTitle.setText("申请退课");
        btnBack.setVisibility(View.VISIBLE);

        // tv_remind is looked up directly rather than bound, so the binder's unbind does not clear
        // it.
        TextView tvRemind = (TextView) findViewById(R.id.tv_remind);
        StringBuilder sb = new StringBuilder();
        sb.append("温馨提示：");
        sb.append("原路退课时，若订单显示“");
        sb.append("已退课");
        sb.append("”，");
        sb.append("表示款项已经从平台返回原支付方，距离到账时间");
        // Html.fromHtml turns the font tag into a colored span, so only the trailing working-day
        // range appears in #FF6A6A.
        sb.append("<font color = #FF6A6A>3-10个工作日。</font>");
        String text = sb.toString();
        tvRemind.setText(Html.fromHtml(text));
    }
}
