/*
 * Renders Article items as list rows. Each row loads the article image with Picasso and shows the
 * title, introduction, view count, like count and comment count. Rows are recycled through a
 * holder kept in the view tag, so view lookups happen only once per inflated view.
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
import com.jalleren.eduapp.model.response.vo.Article;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

public class ArticleAdapter extends ArrayAdapter<Article> {

    public ArticleAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder;
        if(convertView == null) {
            holder = new ArticleViewHolder();
            // Inflating against the parent without attaching gives the row the list's layout
            // params.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_article_other,parent,false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_article_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_article_title);
            holder.introView = (TextView) convertView.findViewById(R.id.item_article_intro);
            holder.browseView = (TextView) convertView.findViewById(R.id.item_article_browse);
            holder.commentView = (TextView) convertView.findViewById(R.id.item_article_comment);
            holder.praiseView = (TextView)convertView.findViewById(R.id.item_article_praise);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }
        // The image request below is tagged with the context so its loads can be paused or
        // cancelled together. The default image is used both while loading and on failure.
        Article item = getItem(position);

        // 空图片地址按无图处理
        Picasso.with(getContext()).load(ImageUrlUtils.toAbsoluteUrl("".equals(item.img) ? null : item.img))
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .tag(getContext())
                .into(holder.imageView);

        holder.titleView.setText(item.title);
        holder.introView.setText(item.introduction);
        // The view count gets the 浏览 suffix appended, while the like and comment counts are passed
        // to setText as they are.
        holder.browseView.setText(item.viewCount + "浏览");
        holder.praiseView.setText(item.likeCount);
        holder.commentView.setText(item.commentCount);
        return convertView;
    }

    /**
     * Holds the six row views found once at inflation, so each later bind only sets values.
     */
    class ArticleViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView introView;
        TextView browseView;
        TextView commentView;
        TextView praiseView;
    }
}
