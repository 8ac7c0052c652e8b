/*
 * Order tab whose status filter is null, so no status restricts it.
 */
package com.jalleren.eduapp.fragment.MyOrder;

/**
 * 全部订单
 */
public class AllOrderFragment extends OrderListFragment {

    @Override
    protected String getOrderStatus() {
        return null;
    }
}
