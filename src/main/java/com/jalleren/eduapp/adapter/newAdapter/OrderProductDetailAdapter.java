/*
 * Shows each product of an order as an image, name and type name in a recycled row. The image URL
 * and a default drawable are handed to ImageHelper to load into the row's ImageView.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.model.response.vo.OrderProductDetail;

/**
 * Products of one order on the order detail screen.
 */
public class OrderProductDetailAdapter extends ArrayAdapter<OrderProductDetail> {

    public OrderProductDetailAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The holder is built once per inflated row and kept in the view tag, caching the three
        // child views for later binds.
        final ProductViewHolder holder;
        if (view == null) {
            holder = new ProductViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_product_detail, null);
            holder.imgView = (ImageView) view.findViewById(R.id.product_img);
            holder.nameView = (TextView) view.findViewById(R.id.product_name);
            holder.typeView = (TextView) view.findViewById(R.id.product_type);
            view.setTag(holder);
        } else {
            holder = (ProductViewHolder) view.getTag();
        }
        OrderProductDetail product = getItem(position);
        holder.nameView.setText(product.productName);
        holder.typeView.setText(product.productTypeName);
        // The image is requested on every bind with this product's URL, so a recycled row is
        // pointed at the current product.
        ImageHelper.getInstance().loadImage(getContext(), product.imgUrl, R.drawable.default_image, holder.imgView);
        return view;
    }

    class ProductViewHolder {
        ImageView imgView;
        TextView nameView;
        TextView typeView;
    }
}
