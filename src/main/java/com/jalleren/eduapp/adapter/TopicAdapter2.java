/*
 * Shows a list of Topics as image-and-title cells from the item_selection_topic layout. Each bind
 * loads the topic image through Picasso from an absolute URL and shows the title wrapped in '#'
 * marks, reusing rows through a holder kept as the view tag.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.Topics;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter2 extends BaseAdapter {

    /**
     * The initial empty list is replaced by the constructor argument, which must not be null
     * because getCount calls size() on it.
     */
    private List<Topics> topics = new ArrayList<Topics>();
    private Context context;

    public TopicAdapter2(Context context, List<Topics> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        // There is no null check, so the list passed to the constructor must be non-null.
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicHolder holder;
        // Lookups run only for a new row; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            holder = new TopicHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selection_topic, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_topic_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_topic_name);
            convertView.setTag(holder);
        } else {
            holder = (TopicHolder) convertView.getTag();
        }
        Topics topic = (Topics) getItem(position);

        // Every load is tagged with the context, so all of this adapter's requests share one tag;
        // loading into a recycled view replaces any earlier Picasso request for that view.
        Picasso.with(context)
                .load(ImageUrlUtils.toAbsoluteUrl(topic.img))
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .tag(context)
                .into(holder.image);

        // A title of "Exam" is shown as "#Exam#".
        holder.titleView.setText("#" + topic.title + "#");
        return convertView;
    }

    class TopicHolder {
        private ImageView image;
        private TextView titleView;
    }

}
