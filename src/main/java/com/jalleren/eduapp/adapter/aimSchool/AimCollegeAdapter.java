/*
 * Fills list rows with one college each from an ArrayAdapter of Colleges. getView reuses a
 * recycled row when it is given one; otherwise it inflates item_aim_college and caches the child
 * views in a CollegeViewHolder stored as the row's tag. Each call then rewrites every field from
 * the item at that position: name, a logo loaded through Picasso, city, nature, minimum score,
 * rank and special attributes. Because every field is rewritten, a recycled row never keeps text
 * from the college it showed before.
 */
package com.jalleren.eduapp.adapter.aimSchool;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.Colleges;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;

public class AimCollegeAdapter extends ArrayAdapter<Colleges> {

  /**
   * Kept for Picasso, which uses it both to start the logo load and as the request tag.
   */
  private Context context;

  public AimCollegeAdapter(Context context) {
    // Resource id 0 is passed because getView inflates its own layout instead of relying on
    // ArrayAdapter's default row.
    super(context, 0);
    this.context = context;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    CollegeViewHolder holder;

    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_aim_college, null);

      holder = new CollegeViewHolder();
      holder.image = (ImageViewPlus) convertView.findViewById(R.id.item_img_attention_header);
      holder.name = (TextView) convertView.findViewById(R.id.item_tv_attention_name);
      holder.city = (TextView) convertView.findViewById(R.id.item_tv_attention_city);
      holder.nature = (TextView) convertView.findViewById(R.id.item_tv_attention_nature);
      holder.minScore = (TextView) convertView.findViewById(R.id.item_tv_attention_minScore);
      holder.specialAttributes =
          (TextView) convertView.findViewById(R.id.item_tv_attention_special_attributes);
      holder.rank = (TextView) convertView.findViewById(R.id.item_tv_attention_rank);

      convertView.setTag(holder);
    } else {
      holder = (CollegeViewHolder) convertView.getTag();
    }

    Colleges colleges = getItem(position);
    holder.name.setText(colleges.name);
    // The logo URL is built from the college id. The same drawable is shown while loading and on
    // error, and tagging with the context groups these requests so they can be paused or cancelled
    // together.
    Picasso.with(context)
        .load("http://www.college-logos.example/static/collegelogo/logo" + colleges.id + ".jpg")
        .placeholder(R.drawable.attention_header).error(R.drawable.attention_header).tag(context)
        .into(holder.image);

    holder.city.setText(colleges.cityName);
    holder.nature.setText(colleges.nature);
    // The score line is only written when either value is nonzero, and it is cleared
    // otherwise.
    if (colleges.minScore != 0 || colleges.minScoreYear != 0) {
      holder.minScore.setText("  " + colleges.minScoreYear + "年最低录取分数：" + colleges.minScore);
    } else {
      holder.minScore.setText("");
    }
    // A null or empty rank shows a dash in place of the number.
    if (!TextUtils.isEmpty(colleges.rank)) {
      holder.rank.setText("综合排名:" + colleges.rank + " ");
    } else {
      holder.rank.setText("综合排名:- ");
    }

    // Each attribute gets two trailing spaces, so ["a","b"] becomes "a  b  ".
    StringBuffer specialAttributes = new StringBuffer();
    for (int i = 0; i < colleges.specialAttributes.size(); i++) {
      specialAttributes.append(colleges.specialAttributes.get(i) + "  ");
    }
    holder.specialAttributes.setText(specialAttributes);

    return convertView;
  }

  /**
   * Caches the looked-up child views so a reused row skips findViewById.
   */
  class CollegeViewHolder {
    ImageViewPlus image;
    TextView name;
    TextView city;
    TextView nature;
    TextView minScore;
    TextView specialAttributes;
    TextView rank;
  }
}
