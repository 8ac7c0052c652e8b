/*
 * Shows one order's details. The status passed in by the caller sets the initial label and icon,
 * then a request fetches the full order and fills in prices, times, delivery info and the product
 * list. The start helper packs id, number and status into the intent, and onCreate reads them back
 * into three fields; orderId is reused by both network calls. For a delivered order, a
 * confirm-receipt action asks for confirmation in a sheet, calls the server, and on success
 * switches the screen to the finished state locally without reloading.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.newAdapter.OrderProductDetailAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.OrderDetailResponse;
import com.jalleren.eduapp.view.MyListView;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;

import okhttp3.Request;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Bound fields are package-private so the binder in the same package can assign them directly;
     * making them private would break that assignment.
     */
    @Bind(R.id.order_price)
    TextView orderPrice;

    @Bind(R.id.btn_back)
    View btnBack;

    @Bind(R.id.order_status)
    TextView orderStatusView;

    @Bind(R.id.order_detail_products)
    MyListView productsView;

    @Bind(R.id.product_id)
    TextView product_id;

    @Bind(R.id.buy_time)
    TextView buyTime;

    @Bind(R.id.pay_time)
    TextView payTime;


    @Bind(R.id.refund_time)
    TextView refundTime;

    @Bind(R.id.amount)
    TextView amount;

    @Bind(R.id.deduct_money)
    TextView deductMoney;

    @Bind(R.id.order_status_img)
    ImageView orderStatusImg;

    @Bind(R.id.promotion_money)
    TextView promotionMoney;

    @Bind(R.id.confirm_receipt)
    TextView confirmReceiptView;

    @Bind(R.id.delivery_info)
    View deliveryInfoView;

    @Bind(R.id.name)
    TextView nameView;
    @Bind(R.id.address)
    TextView addressView;
    @Bind(R.id.delivery)
    TextView deliveryView;


    private int orderId;
    /**
     * orderNum is shown exactly as the caller passed it, since bindOrderDetail uses this field for
     * the order number.
     */
    private String orderNum;
    private String orderStatus;

    /**
     * These intent keys must match the ones read in onCreate. The status should be one of the
     * uppercase codes matched there; any other value leaves the status views at their layout
     * defaults.
     */
    public static void start(Context context, int orderId, String orderNum, String status) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("ORDER_NUM", orderNum);
        intent.putExtra("ORDER_STATUS", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // A missing ORDER_ID extra yields -1, which is still sent to the server as-is.
        orderId = getIntent().getIntExtra("ORDER_ID", -1);
        orderNum = getIntent().getStringExtra("ORDER_NUM");
        orderStatus = getIntent().getStringExtra("ORDER_STATUS");
        // Putting the literal first in equals lets a null status fall through every branch without
        // an exception. DELIVERED is the only branch that reveals the confirm-receipt action.
        if ("FINISHED".equals(orderStatus)) {
            orderStatusView.setText("已完成");
            orderStatusImg.setImageResource(R.drawable.icon_order_success);
        } else if ("WAITING_PAYMENT".equals(orderStatus)) {
            orderStatusView.setText("待支付");
            orderStatusImg.setImageResource(R.drawable.icon_order_wait);
        } else if ("REFUNDED".equals(orderStatus)) {
            orderStatusImg.setImageResource(R.drawable.icon_order_refund);
            orderStatusView.setText("已退款");
        } else if ("REFUNDING".equals(orderStatus)) {
            orderStatusImg.setImageResource(R.drawable.icon_order_refund);
            orderStatusView.setText("退款中");
        } else if ("PAID".equals(orderStatus)) {
            orderStatusImg.setImageResource(R.drawable.icon_order_success);
            orderStatusView.setText("已支付");
        } else if ("DELIVERED".equals(orderStatus)) {
            orderStatusImg.setImageResource(R.drawable.icon_order_success);
            orderStatusView.setText("已发货");
            confirmReceiptView.setVisibility(View.VISIBLE);
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmReceiptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet calls confirmReceipt only when its item is tapped, so dismissing it
                // leaves the order unchanged.
                SheetDialog sheetDialog = new SheetDialog(OrderDetailActivity.this)
                        .builder();
                sheetDialog.setTitle("您确认已经收到商品？");
                sheetDialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black,
                        new SheetDialog.SheetItemListener() {
                            @Override
                            public void onClick(int which) {
                                confirmReceipt();
                            }
                        })
                        .show();
            }
        });

        // The status label comes only from the intent or a later receipt confirmation;
        // bindOrderDetail never changes it.
        loadOrderDetail();
    }


    private void loadOrderDetail() {
        EduApiManager.getInstance().fetchOrderDetail(this, orderId, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                bindOrderDetail((OrderDetailResponse) response);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {
                // On failure only a toast appears; the views keep their layout defaults and
                // nothing is retried.
                showToast(errorMsg);
            }
        });
    }

    private void bindOrderDetail(OrderDetailResponse response) {
        if (response != null) {
            // When the value is numeric, appending an empty string turns it into text, so setText
            // does not treat it as a string resource id.
            orderPrice.setText(response.order.payMoney + "");
            product_id.setText("订单编号：" + orderNum);
            buyTime.setText("下单时间：" + response.order.buyTime);
            // An empty or null time hides the whole row instead of showing a bare label.
            if (!TextUtils.isEmpty(response.order.payTime)) {
                payTime.setText("购买时间：" + response.order.payTime);
            } else {
                payTime.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(response.order.refundTime)) {
                refundTime.setText("退款时间：" + response.order.refundTime);
            } else {
                refundTime.setVisibility(View.GONE);
            }
            if (response.order.delivery) {
                deliveryInfoView.setVisibility(View.VISIBLE);
                // Name and phone are joined by three spaces, so name A and phone 123 give the
                // label followed by "A   123". The address line is padded with spaces so it lines
                // up under that label text.
                nameView.setText("收货地址：" + response.order.receivingName + "   " + response.order.receivingPhone);
                addressView.setText("                " + response.order.deliveryAddress);
                deliveryView.setText("物流信息：" + response.order.expressCompany + "  " + response.order.expressNumber);
            } else {
                deliveryInfoView.setVisibility(View.GONE);
            }

            amount.setText(response.order.amount + "");
            deductMoney.setText(response.order.deductMoney + "");
            promotionMoney.setText(response.order.promotionMoney + "");


            // The adapter is attached only when products exist. With a null or empty list, the
            // list view keeps whatever adapter it already had.
            if (response.order.products != null && !response.order.products.isEmpty()) {
                OrderProductDetailAdapter mAdapter = new OrderProductDetailAdapter(this);
                mAdapter.addAll(response.order.products);
                productsView.setAdapter(mAdapter);
            }
        }
    }

    private void confirmReceipt() {
        // Uses the same orderId as the detail fetch. A failure only shows a toast, so the confirm
        // action stays visible for another try.
        EduApiManager.getInstance().finishReceiving(this, orderId, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                onReceiptConfirmed((BaseResponse) response);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    private void onReceiptConfirmed(BaseResponse response) {
        // Applies the same label and icon as the FINISHED branch in onCreate, and hides the action
        // so receipt cannot be confirmed twice from this screen.
        confirmReceiptView.setVisibility(View.GONE);
        orderStatusView.setText("已完成");
        orderStatusImg.setImageResource(R.drawable.icon_order_success);
    }
}
