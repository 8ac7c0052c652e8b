/*
 * Connects each annotated view field of an order-detail screen to its view in a layout, and later
 * clears those fields. bind looks up each id in the source through the finder, casts the found
 * view for typed fields, and stores it on the target. unbind sets the same seventeen fields back
 * to null. The two methods must list the same fields, or an unlisted field keeps its view
 * reachable after unbinding.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.MyListView;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, so every listed id must exist in
   * the inflated layout. The quoted field description is the text used in that failure message.
   * castView fails the same way when the found view is not of the requested type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_price, "field 'orderPrice'");
    target.orderPrice = finder.<TextView>castView(view, R.id.order_price, "field 'orderPrice'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    // btnBack is declared as a plain View, so the found view is stored without a cast and any view
    // type in the layout satisfies it.
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatusView'");
    target.orderStatusView = finder.<TextView>castView(view, R.id.order_status, "field 'orderStatusView'");
    view = finder.findRequiredView(source, R.id.order_detail_products, "field 'productsView'");
    // productsView is cast to the custom list type, so the layout must use that class for this id.
    target.productsView = finder.<MyListView>castView(view, R.id.order_detail_products, "field 'productsView'");
    view = finder.findRequiredView(source, R.id.product_id, "field 'product_id'");
    target.product_id = finder.<TextView>castView(view, R.id.product_id, "field 'product_id'");
    view = finder.findRequiredView(source, R.id.buy_time, "field 'buyTime'");
    target.buyTime = finder.<TextView>castView(view, R.id.buy_time, "field 'buyTime'");
    view = finder.findRequiredView(source, R.id.pay_time, "field 'payTime'");
    target.payTime = finder.<TextView>castView(view, R.id.pay_time, "field 'payTime'");
    view = finder.findRequiredView(source, R.id.refund_time, "field 'refundTime'");
    target.refundTime = finder.<TextView>castView(view, R.id.refund_time, "field 'refundTime'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.<TextView>castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.deduct_money, "field 'deductMoney'");
    target.deductMoney = finder.<TextView>castView(view, R.id.deduct_money, "field 'deductMoney'");
    view = finder.findRequiredView(source, R.id.order_status_img, "field 'orderStatusImg'");
    target.orderStatusImg = finder.<ImageView>castView(view, R.id.order_status_img, "field 'orderStatusImg'");
    view = finder.findRequiredView(source, R.id.promotion_money, "field 'promotionMoney'");
    target.promotionMoney = finder.<TextView>castView(view, R.id.promotion_money, "field 'promotionMoney'");
    view = finder.findRequiredView(source, R.id.confirm_receipt, "field 'confirmReceiptView'");
    target.confirmReceiptView = finder.<TextView>castView(view, R.id.confirm_receipt, "field 'confirmReceiptView'");
    view = finder.findRequiredView(source, R.id.delivery_info, "field 'deliveryInfoView'");
    // Like btnBack, this is stored uncast; it is a container that the activity shows or hides as a
    // whole.
    target.deliveryInfoView = view;
    view = finder.findRequiredView(source, R.id.name, "field 'nameView'");
    target.nameView = finder.<TextView>castView(view, R.id.name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.address, "field 'addressView'");
    target.addressView = finder.<TextView>castView(view, R.id.address, "field 'addressView'");
    view = finder.findRequiredView(source, R.id.delivery, "field 'deliveryView'");
    target.deliveryView = finder.<TextView>castView(view, R.id.delivery, "field 'deliveryView'");
  }

  @Override public void unbind(T target) {
    // Clearing every reference drops the target's hold on the views. After this call, any use of
    // these fields throws a NullPointerException until bind runs again.
    target.orderPrice = null;
    target.btnBack = null;
    target.orderStatusView = null;
    target.productsView = null;
    target.product_id = null;
    target.buyTime = null;
    target.payTime = null;
    target.refundTime = null;
    target.amount = null;
    target.deductMoney = null;
    target.orderStatusImg = null;
    target.promotionMoney = null;
    target.confirmReceiptView = null;
    target.deliveryInfoView = null;
    target.nameView = null;
    target.addressView = null;
    target.deliveryView = null;
  }
}
