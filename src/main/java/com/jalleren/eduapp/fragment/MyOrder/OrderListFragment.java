/*
 * Fetches the orders of one status from EduApiManager and shows them in a ListView, with a no-data
 * label when the list is empty. Each subclass supplies only the status; the request is sent from
 * onResume, and cancelling an order refetches the same list. Rows open order details on tap, and
 * orders awaiting payment also get cancel and pay buttons, pay going to the WeChat payment screen.
 */
package com.jalleren.eduapp.fragment.MyOrder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.OrderDetailActivity;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.OrderResponse;
import com.jalleren.eduapp.model.response.vo.OrderModel;
import com.jalleren.eduapp.model.response.vo.OrderProductModel;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.wxapi.WXPayEntryActivity;

import okhttp3.Request;

/**
 * One tab of the order list: the orders of one status (all when the status is null). Reloads on
 * every resume so paid or cancelled orders move between tabs.
 */
public abstract class OrderListFragment extends Fragment {

    /**
     * Compared with orderStatusCode to decide which rows get the cancel and pay buttons.
     */
    private static final String WAITING_PAYMENT = "WAITING_PAYMENT";

    private ListView listView;
    private TextView noDataView;
    private OrderAdapter adapter;

    /** orderStatusCode sent to the server; null lists every status. */
    protected abstract String getOrderStatus();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        listView = (ListView) view.findViewById(R.id.order_list);
        noDataView = (TextView) view.findViewById(R.id.tv_nodata);
        // The adapter is created with the view, so onResume, which runs after onCreateView, always
        // finds it set.
        adapter = new OrderAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                OrderModel order = adapter.getItem(position);
                // Passes id, number and status code so the detail screen needs no extra lookup to
                // know the order's state.
                OrderDetailActivity.start(getActivity(), order.id, order.no, order.orderStatusCode);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOrders();
    }

    private void loadOrders() {
        // The status may be null and the other arguments are fixed at 100 and 1; each resume
        // issues a fresh request.
        EduApiManager.getInstance().fetchOrderList(getActivity(), getOrderStatus(), 100, 1, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                OrderResponse response = (OrderResponse) data;
                // Clearing first replaces the list instead of appending, so repeated resumes never
                // show duplicates.
                adapter.clear();
                if (response != null && response.orders != null) {
                    adapter.addAll(response.orders);
                }
                // Empty or null responses leave the adapter empty, which shows the no-data label.
                noDataView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailed(Request request, String errorType, String errorMessage) {
                ToastUtils.showToast(getActivity(), errorMessage);
                // A failure keeps whatever rows were shown before and only updates the label to
                // match them.
                noDataView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void cancelOrder(OrderModel order) {
        EduApiManager.getInstance().cancelOrder(getActivity(), order.no, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(getActivity(), "订单已取消");
                // Refetches after a successful cancel so the order changes status or leaves this
                // tab.
                loadOrders();
            }

            @Override
            public void onFailed(Request request, String errorType, String errorMessage) {
                ToastUtils.showToast(getActivity(), errorMessage);
            }
        });
    }

    /**
     * Builds each row itself, so the resource id 0 given to ArrayAdapter is never inflated.
     */
    private class OrderAdapter extends ArrayAdapter<OrderModel> {

        OrderAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled; every field, visibility and click listener below is set on each
            // call so a reused row never keeps another order's values.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_order, null);
            }
            final OrderModel order = getItem(position);
            ((TextView) view.findViewById(R.id.order_no)).setText("订单编号：" + order.no);
            ((TextView) view.findViewById(R.id.order_status)).setText(order.orderStatusName);
            ((TextView) view.findViewById(R.id.order_time)).setText("下单时间：" + order.buyTime);
            ((TextView) view.findViewById(R.id.order_money)).setText("¥" + CommonUtils.formatMoney(order.payMoney));
            TextView nameView = (TextView) view.findViewById(R.id.order_product_name);
            ImageView imgView = (ImageView) view.findViewById(R.id.order_product_img);
            // Only the first product is shown; with no products the name is blank and the image
            // loader gets null and R.drawable.default_image.
            final OrderProductModel product = order.products != null && !order.products.isEmpty() ? order.products.get(0) : null;
            nameView.setText(product != null ? product.productName : "");
            ImageHelper.getInstance().loadImage(getContext(), product != null ? product.imgUrl : null, R.drawable.default_image, imgView);

            View cancelView = view.findViewById(R.id.order_cancel);
            View payView = view.findViewById(R.id.order_pay);
            // Both buttons appear together and only for WAITING_PAYMENT; any other code, including
            // null, hides them.
            int visibility = WAITING_PAYMENT.equals(order.orderStatusCode) ? View.VISIBLE : View.GONE;
            cancelView.setVisibility(visibility);
            payView.setVisibility(visibility);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder(order);
                }
            });
            payView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no product the product id passed is null; the other values come
                    // straight from the order.
                    WXPayEntryActivity.Start(getContext(), order.payMoney, order.no,
                            product != null ? product.productId : null, order.id, order.buyTime);
                }
            });
            return view;
        }
    }
}
