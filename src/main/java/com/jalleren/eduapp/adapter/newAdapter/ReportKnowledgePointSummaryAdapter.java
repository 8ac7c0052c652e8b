/*
 * Shows per-subject score reports with two lines per row. The first line builds an HTML string
 * from the subject name, student score and raise target, and Html.fromHtml renders it so only the
 * raise appears in colour. The second line joins the names of the knowledge points to focus on.
 * Views are inflated against the parent and cached in a ViewHolder tag.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.SubjectScoreReport;

public class ReportKnowledgePointSummaryAdapter extends ArrayAdapter<SubjectScoreReport> {

  public ReportKnowledgePointSummaryAdapter(Context context) {
    super(context, 0);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_knowledge_point_summary,
          parent, false);

      holder.subjectScoreView =
          (TextView) convertView.findViewById(R.id.item_report_knowledge_point_subject_text);
      holder.subjectKnowledgePointView =
          (TextView) convertView.findViewById(R.id.item_report_knowledge_point_text);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    SubjectScoreReport report = getItem(position);

    StringBuffer stringBuffer = new StringBuffer();
    // The font tag wraps only "+raise", so with a raise of 5 the coloured part reads "+5".
    stringBuffer.append(report.subjectName + report.studentScore + "分,提升目标" + "<font color='#f3b74f'>+"
        + report.raise + "</font>" + "分,主攻知识点:");
    holder.subjectScoreView.setText(Html.fromHtml(stringBuffer.toString()));

    StringBuffer alertKnowledgeNameBuffer = new StringBuffer();
    // The separator goes after every name except the last, so ["A","B","C"] gives "A | B | C" and
    // an empty list gives empty text.
    for (int i = 0; i < report.alertKnowledgePointNameList.size(); i++) {
      if (i == report.alertKnowledgePointNameList.size() - 1) {
        alertKnowledgeNameBuffer.append(report.alertKnowledgePointNameList.get(i));
      } else {
        alertKnowledgeNameBuffer.append(report.alertKnowledgePointNameList.get(i) + " | ");
      }
    }
    holder.subjectKnowledgePointView.setText(alertKnowledgeNameBuffer.toString());

    return convertView;
  }

  class ViewHolder {

    TextView subjectScoreView;
    TextView subjectKnowledgePointView;
  }
}
