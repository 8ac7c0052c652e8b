/*
 * Lists measure-point products as tappable text rows, each showing a subject name. Data arrives
 * through setProducts. Taps go to the listener set by setListener, which receives the row
 * position, a type of 0 and the product.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.MeasurePointProduct;

import java.util.ArrayList;
import java.util.List;

public class MeasurePointProductAdapter extends RecyclerView.Adapter<MeasurePointProductAdapter.ViewHolder> {

    private Context context;
    private OnActionListener listener;
    private List<MeasurePointProduct> products;

    public MeasurePointProductAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void setProducts(List<MeasurePointProduct> products) {
        // Copies into a fresh list, so later changes to the caller's list don't reach the adapter.
        // A null argument throws from addAll.
        this.products = new ArrayList<>();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_measure_point_product, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.measurePointProduct.setText(products.get(position).subjectName + "");
        //set click
        holder.measurePointProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any row is tapped. The position passed is the
                // one captured at bind time.
                listener.onAction(position, 0, products.get(position));
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Before the first setProducts call, products is null and the list shows no rows.
        return products == null ? 0 : products.size();
    }

    public interface OnActionListener {
        void onAction(int position, int type, Object item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.measure_point_product)
        TextView measurePointProduct;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
