/*
 * Binds a list of MineAttentionEntity records to rows of the item_mine_attention layout. getView
 * inflates a row only when no recycled view is passed in, keeps the row's subviews in a holder
 * stored as the view tag, and on every call rebinds the name, school, target and percent text and
 * starts an avatar load. An empty school or target falls back to fixed placeholder text, while an
 * empty percent hides both the percent text and its icon. Both row buttons are hidden on every
 * bind.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.model.MineAttentionEntity;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MineAttentionAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null, in which case getCount reports zero rows; getEntity and getView index it
     * directly and rely on that zero count.
     */
    private List<MineAttentionEntity> attentions ;

    public MineAttentionAdapter(Context context, List<MineAttentionEntity> attentions) {
        this.context = context;
        this.attentions = attentions;
        // Created once from the context and reused for every row inflation.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list widget asks for no rows and getView is never
        // reached.
        return attentions == null ? 0 : attentions.size();
    }
    /**
     * No bounds or null check; callers must pass a position below getCount().
     */
    public MineAttentionEntity getEntity(int position) {
        return attentions.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MineAttentionHolder holder;
        // Inflation and the findViewById lookups run only for a new row; recycled rows reuse the
        // holder set as their tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_mine_attention,null);
            holder = new MineAttentionHolder();
            holder.avatar= (ImageViewPlus) convertView.findViewById(R.id.item_img_attention_header);
            holder.name = (TextView) convertView.findViewById(R.id.item_tv_attention_name);
            holder.school = (TextView) convertView.findViewById(R.id.item_tv_attention_school);
            holder.target = (TextView) convertView.findViewById(R.id.item_tv_attention_target);
            holder.percent = (TextView) convertView.findViewById(R.id.item_tv_attention_percent);

            holder.addFriendButton = (Button)convertView.findViewById(R.id.item_btn_add_friend);
            holder.attentionButton = (Button)convertView.findViewById(R.id.item_btn_attention_friend);
            holder.schoolIcon=(ImageView)convertView.findViewById(R.id.img_friend_school);
            holder.collegeIcon=(ImageView)convertView.findViewById(R.id.img_friend_collage);
            holder.metalIcon=(ImageView)convertView.findViewById(R.id.img_friend_metal);
            convertView.setTag(holder);
        }else{
            // A recycled row already carries the holder created when it was first inflated.
            holder = (MineAttentionHolder) convertView.getTag();
        }

        // Cancelling any pending load and resetting the default image keeps a recycled row from
        // showing the previous item's avatar, which matters when this item's header is empty and
        // no new load starts below.
        Picasso.with(context).cancelRequest(holder.avatar);
        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.attention_header));
        holder.name.setText(attentions.get(position).getName());
        holder.school.setText(attentions.get(position).getSchool());
        holder.target.setText(attentions.get(position).getTarget());
        holder.percent.setText(attentions.get(position).getPercent());
            // Both buttons are hidden on every bind, so no row ever shows them.
            holder.attentionButton.setVisibility(View.GONE);
            holder.addFriendButton.setVisibility(View.GONE);

        // TextUtils.isEmpty treats null and "" alike; either way a dash placeholder replaces the
        // blank school text set above.
        if (TextUtils.isEmpty(attentions.get(position).getSchool())) {
            holder.school.setVisibility(View.VISIBLE);
            holder.schoolIcon.setVisibility(View.VISIBLE);
            holder.school.setText("——");
        } else {
            holder.school.setVisibility(View.VISIBLE);
            holder.schoolIcon.setVisibility(View.VISIBLE);
            holder.school.setText(attentions.get(position).getSchool());
        }
        // A null or empty target is replaced by fixed placeholder text; otherwise the target text
        // is shown.
        if (TextUtils.isEmpty(attentions.get(position).getTarget())) {
            holder.target.setVisibility(View.VISIBLE);
            holder.collegeIcon.setVisibility(View.VISIBLE);
            holder.target.setText("考虑中...");
        } else {
            holder.target.setVisibility(View.VISIBLE);
            holder.collegeIcon.setVisibility(View.VISIBLE);
            holder.target.setText(attentions.get(position).getTarget());
        }
        // Visibility is set in both branches so a recycled row that hid the percent for an earlier
        // item shows it again when this item has one.
        if (TextUtils.isEmpty(attentions.get(position).getPercent())) {
            holder.percent.setVisibility(View.GONE);
            holder.metalIcon.setVisibility(View.GONE);
        } else {
            holder.percent.setVisibility(View.VISIBLE);
            holder.metalIcon.setVisibility(View.VISIBLE);
            holder.percent.setText(attentions.get(position).getPercent());
        }

        // The URL is the API base, then "photo/", then the header value; Picasso shows the default
        // drawable while loading and on error, and the request is tagged with the holder.
        if(!"".equals(attentions.get(position).getHeader())){
            Picasso.with(context)
                    .load(ApiUrls.getApiUrl()+"photo/"+attentions.get(position).getHeader())
                    .placeholder(R.drawable.attention_header)
                    .error(R.drawable.attention_header)
                    .tag(holder)
                    .into(holder.avatar);
        }
        return convertView;
    }
    /**
     * Caches the row's subviews so they are looked up once per inflated row rather than on every
     * bind.
     */
    class MineAttentionHolder {
        ImageViewPlus avatar;
        TextView name;
        TextView school;
        TextView target;
        TextView percent;

        Button attentionButton;
        Button addFriendButton;
        ImageView schoolIcon;
        ImageView collegeIcon;
        ImageView metalIcon;

    }
}
