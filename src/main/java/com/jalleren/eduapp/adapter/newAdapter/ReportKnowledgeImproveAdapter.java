/*
 * Lists KnowledgePointRaise items with the knowledge point name, its score rate as a percentage
 * and the score raise. Each row is inflated against the parent without attaching, so its layout
 * params apply, and its views are cached in a ViewHolder tag. Calling setHideScore with 1 makes
 * getView hide the raise field. setHideScore does not refresh the list itself, so callers set it
 * before rows are drawn.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.KnowledgePointRaise;

public class ReportKnowledgeImproveAdapter extends ArrayAdapter<KnowledgePointRaise> {

  /**
   * A value of 1 hides the raise field; the field starts at 0.
   */
  private int hideScore;

  public ReportKnowledgeImproveAdapter(Context context) {
    super(context, 0);

    hideScore = 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView =
          LayoutInflater.from(getContext()).inflate(R.layout.item_knowledge_improve, parent, false);

      holder.knowledgeTitle = (TextView) convertView.findViewById(R.id.knowledge_name);
      holder.knowledgeRate = (TextView) convertView.findViewById(R.id.knowledge_rate);
      holder.knowledgeScore = (TextView) convertView.findViewById(R.id.knowledge_improve_score);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    KnowledgePointRaise knowledgePointRaise = getItem(position);
    holder.knowledgeTitle.setText(knowledgePointRaise.knowledgePointName);
    // Units are appended to the numbers, so a scoreRate of 85 shows "85%" and a raise of 12 shows
    // "12分".
    holder.knowledgeRate.setText(knowledgePointRaise.scoreRate + "%");
    holder.knowledgeScore.setText(knowledgePointRaise.raise + "分");
    // Any other value leaves the field's visibility as the row already has it.
    if (hideScore == 1) {
      holder.knowledgeScore.setVisibility(View.GONE);
    }

    return convertView;
  }

  public void setHideScore(int hideScore) {
    this.hideScore = hideScore;
  }

  class ViewHolder {

    TextView knowledgeTitle;
    TextView knowledgeRate;
    TextView knowledgeScore;
  }
}
