/*
 * Lists products, one row per item with a cover picture, name, price and two tappable areas. Both
 * taps go to the one listener from setClickListener, told apart by the type argument: 0 for the
 * use button and 1 for the info area.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.model.response.vo.Product;

public class ProductListAdapter extends ArrayAdapter<Product> {


    /**
     * Must be set before a row is tapped, since both click handlers call it directly.
     */
    private ProductItemClickListener clickListener;

    public void setClickListener(ProductItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ProductListAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ProductViewHolder holder;
        if (view == null) {
            holder = new ProductViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_coupon_covert_product,null);
            holder.coverView = (ImageView) view.findViewById(R.id.product_cover_view);
            holder.nameView = (TextView) view.findViewById(R.id.product_name_view);
            holder.priceView = (TextView) view.findViewById(R.id.product_price_view);
            holder.usedButton = (TextView) view.findViewById(R.id.product_used_btn);
            holder.infoView = (LinearLayout) view.findViewById(R.id.product_info_view);
            view.setTag(holder);
        }else {
            holder = (ProductViewHolder) view.getTag();
        }

        final Product product = getItem(position);

        holder.nameView.setText(""+product.productName);
        // For example, price 99 shows as "¥99".
        holder.priceView.setText("¥"+product.price);

        // Listeners are replaced on each bind so a recycled row reports its current position and
        // product.
        holder.usedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemAction(position,0,product);
            }
        });

        holder.infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemAction(position,1,product);
            }
        });

        // Runs on every bind, with R.drawable.default_image passed along, so a reused row's cover
        // is requested again for this product.
        ImageHelper.getInstance().loadImage(getContext(),product.imgUrl, R.drawable.default_image,holder.coverView);

        return view;
    }

    class ProductViewHolder {

        ImageView coverView;
        TextView nameView;
        TextView priceView;
        TextView usedButton;
        LinearLayout infoView;

    }


    /**
     * type is 0 for usedButton and 1 for infoView; sender is the Product.
     */
    public static interface ProductItemClickListener{
        void onItemAction(int position,int type ,Object sender);
    }
}
