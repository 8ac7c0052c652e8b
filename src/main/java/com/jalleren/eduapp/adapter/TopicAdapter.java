/*
 * Fills topic list rows from Topics items: an image loaded by Picasso, the title wrapped in #
 * signs, the content, and the dynamic count followed by 条动态. Views are looked up once per inflated
 * row and kept in a holder in the tag.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.Topics;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

/**
 * 专题列表适配器
 */
public class TopicAdapter extends ArrayAdapter<Topics> {

    private Context context;

    public TopicAdapter(Context context) {
        super(context, 0);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_topic_list, null);
            holder = new TopicViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.item_topic_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_topic_content);
            holder.countView = (TextView) convertView.findViewById(R.id.item_topic_dynamic_count);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_topic_img);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }
        Topics item = getItem(position);
        // The image URL is made absolute before loading. The default image shows while loading and
        // on error, and the request is tagged with the context so its loads can be paused or
        // cancelled as a group.
        Picasso.with(context).load(ImageUrlUtils.toAbsoluteUrl(item.img))
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .tag(getContext())
                .into(holder.imageView);
        // For example, a title "abc" is shown as "#abc#".
        holder.titleView.setText("#" + item.title + "#");
        holder.contentView.setText(item.content);
        holder.countView.setText(item.dynamicCount + "条动态");
        return convertView;
    }

    class TopicViewHolder {
        TextView titleView;
        TextView contentView;
        TextView countView;
        ImageView imageView;
    }

}
