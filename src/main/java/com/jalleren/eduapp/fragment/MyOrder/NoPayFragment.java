/*
 * Order tab limited to WAITING_PAYMENT, the only status whose rows show cancel and pay.
 */
package com.jalleren.eduapp.fragment.MyOrder;

/**
 * 待支付订单
 */
public class NoPayFragment extends OrderListFragment {

    @Override
    protected String getOrderStatus() {
        return "WAITING_PAYMENT";
    }
}
