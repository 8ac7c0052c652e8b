/*
 * Order tab filtered to the PAID status code sent to the server.
 */
package com.jalleren.eduapp.fragment.MyOrder;

/**
 * 已支付订单
 */
public class PassedFragment extends OrderListFragment {

    @Override
    protected String getOrderStatus() {
        return "PAID";
    }
}
