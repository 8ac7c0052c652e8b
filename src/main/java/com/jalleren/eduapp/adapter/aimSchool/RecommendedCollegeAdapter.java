/*
 * Renders MajorRecommendedCollege items as rows with a logo, name, rank, nature, city, a
 * minimum-score line, a tag line of special attributes and a detail button. The logo is loaded
 * through ImageHelper's shared instance with a fallback drawable. Each optional field has an
 * explicit branch for both cases. Rows are recycled, so any field left unset would show the
 * previous college's value.
 */
package com.jalleren.eduapp.adapter.aimSchool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.model.response.vo.MajorRecommendedCollege;

public class RecommendedCollegeAdapter extends ArrayAdapter<MajorRecommendedCollege> {

  public RecommendedCollegeAdapter(Context context) {
    super(context, 0);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();

      convertView =
          LayoutInflater.from(getContext()).inflate(R.layout.item_recommended_college, null);

      holder.image = (ImageView) convertView.findViewById(R.id.item_college_image);
      holder.title = (TextView) convertView.findViewById(R.id.item_college_title);
      holder.rank = (TextView) convertView.findViewById(R.id.item_college_rank);
      holder.type = (TextView) convertView.findViewById(R.id.item_college_type);
      holder.lowestScore = (TextView) convertView.findViewById(R.id.item_college_score);
      holder.region = (TextView) convertView.findViewById(R.id.item_college_region);
      holder.collegeKnowledge = (TextView) convertView.findViewById(R.id.item_college_knowledge);
      holder.detailBtn = (ImageView) convertView.findViewById(R.id.item_college_btn);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    MajorRecommendedCollege college = getItem(position);

    // Looks up the logo by college id, with attention_header as the fallback drawable.
    ImageHelper.getInstance().loadCollegeLogo(getContext(), college.id, R.drawable.attention_header,
        holder.image);

    holder.title.setText(college.name);

    // A rank of 0 means there is no rank to show. INVISIBLE, unlike GONE, keeps the rank's space,
    // so the rest of the row stays aligned.
    if (college.rank == 0) {
      holder.rank.setVisibility(View.INVISIBLE);
    } else {
      holder.rank.setVisibility(View.VISIBLE);
      holder.rank.setText(college.rank + "");
    }

    holder.type.setText(college.nature);

    holder.region.setText(college.cityName);

    // A fixed label precedes the value, and a minScore of 0 is still printed.
    holder.lowestScore.setText("近三年最低录取分平均值：" + college.minScore);

    // A null or empty list clears the text. Otherwise each attribute gets one trailing space, so
    // ["a","b"] gives "a b ".
    if (college.specialAttributes != null && !college.specialAttributes.isEmpty()) {
      StringBuffer knowledgeTag = new StringBuffer();
      for (String item : college.specialAttributes) {
        knowledgeTag.append(item + " ");
      }
      holder.collegeKnowledge.setText(knowledgeTag.toString());
    } else {
      holder.collegeKnowledge.setText("");
    }

    // The detail button appears only when employmentData is true.
    if (college.employmentData) {
      holder.detailBtn.setVisibility(View.VISIBLE);
    } else {
      holder.detailBtn.setVisibility(View.GONE);
    }

    return convertView;
  }

  class ViewHolder {

    ImageView image;
    TextView title;
    TextView rank;
    TextView type;
    TextView lowestScore;
    TextView region;

    TextView collegeKnowledge;
    ImageView detailBtn;

  }
}
