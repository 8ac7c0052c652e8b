/*
 * Order tab filtered to the REFUNDED status code sent to the server.
 */
package com.jalleren.eduapp.fragment.MyOrder;

/**
 * 退款订单
 */
public class RefundFragment extends OrderListFragment {

    @Override
    protected String getOrderStatus() {
        return "REFUNDED";
    }
}
