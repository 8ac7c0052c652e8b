/*
 * Grid adapter over String image paths that inflates item_publish_image cells and loads each path
 * into its ImageView through ImageHelper, with default_image as the fallback drawable. The
 * smallImage flag, fixed at construction, picks loadImageFromFile or loadImage for every cell.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.ImageHelper;
import com.squareup.picasso.Picasso;

public class ImageGridAdapter extends ArrayAdapter<String> {

    private boolean smallImage;

    public ImageGridAdapter(Context context, boolean smallImage) {
        super(context, 0);
        this.smallImage = smallImage;
    }

    class ViewHolder {
        ImageView image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_publish_image, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.publish_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String path = getItem(position);
        // true sends the path to the file-based loader and false to the general loader, each with
        // the same placeholder and target view.
        if (smallImage) {
            ImageHelper.getInstance().loadImageFromFile(getContext(), path, R.drawable.default_image, viewHolder.image);
        }else {
            ImageHelper.getInstance().loadImage(getContext(), path, R.drawable.default_image, viewHolder.image);
        }
        return convertView;
    }

    /**
     * Cancels every Picasso request tagged with this adapter's context object.
     */
    public void cancelLoads() {
        Picasso.with(getContext()).cancelTag(getContext());
    }

}
