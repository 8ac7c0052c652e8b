/*
 * Shows a list of picture URLs as small thumbnails and opens a full gallery when one is tapped.
 * The caller's list is kept by reference, so the count, the items and the gallery all read that
 * same list. getView loads each URL with Picasso. Only after a load succeeds does it attach the
 * click listener that starts ImageGalleryActivity at that position.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.ImageGalleryActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 回答图片适配器
 */
public class AnswerPictureAdapter extends BaseAdapter {
    /**
     * The empty list here is replaced in the constructor by the caller's list, so it is never the
     * one in use.
     */
    private List<String> pictures = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Built once in the constructor and shared by every thumbnail: wrap content both ways, centred
     * horizontally and vertically.
     */
    LinearLayout.LayoutParams layoutParams;

    public AnswerPictureAdapter(Context context, List<String> pictures) {
        this.pictures = pictures;
        this.context = context;
        inflater = LayoutInflater.from(context);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    }

    @Override public int getCount() {
        return pictures.size();
    }

    @Override public Object getItem(int i) {
        return pictures.get(i);
    }

    @Override public long getItemId(int i) {
        return i;
    }

    @Override public View getView(final int position, View view, ViewGroup viewGroup) {
        final AnswerPictureViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved as
        // the view's tag is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.item_answer_picture, null);
            holder = new AnswerPictureViewHolder((ImageView) view.findViewById(R.id.grid_icon));
            view.setTag(holder);
        } else {
            holder = (AnswerPictureViewHolder) view.getTag();
        }
        // Picasso scales the image to 200 by 200 pixels, shows default_image while loading and
        // load_error if the load fails.
        Picasso.with(context).load(pictures.get(position)).resize(200, 200).placeholder(R.drawable.default_image).error(R.drawable.load_error).into(holder.imageView, new Callback() {
            @Override public void onSuccess() {
                Log.i("LT", "答案图片加载成功~");

                // The tap handler is attached only here, so a thumbnail whose load fails gets no
                // gallery listener from this bind.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the whole list and the tapped index so the gallery opens on this
                        // picture and can page through the rest.
                        ImageGalleryActivity.start(context, pictures, position);
                    }
                });
            }

            @Override public void onError() {
                Log.i("LT", "答案图片加载失败！");
            }
        });
        // Re-applied on every bind so each thumbnail keeps the shared centred, wrap-content
        // parameters.
        holder.imageView.setLayoutParams(layoutParams);

        return view;
    }

    class AnswerPictureViewHolder {
        protected ImageView imageView;

        public AnswerPictureViewHolder(ImageView imageView) {
            this.imageView = imageView;
        }
    }
}
