/*
 * Lists the choice questions of a paper for review, one row per question, with a title made from
 * the sequence number and a row of lettered option circles. setQuestions replaces the list and
 * appendQuestions extends it, and both refresh the whole list. When a question has a solution,
 * bindItem colours each option the student answered by whether it appears in the solution and
 * makes it clickable. Taps are reported through OnChoiceClickListener, which must be set before
 * such a tap.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.AppPaperQuestion;
import com.jalleren.eduapp.utils.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class QrReviewChoiceAdapter extends RecyclerView.Adapter<QrReviewChoiceAdapter.ViewHolder> {

    private List<AppPaperQuestion> questions = new ArrayList<>();

    private Context context;
    /**
     * Letters are taken by option index, so a question may have at most eight options; a ninth
     * would index past the end.
     */
    private static String[] optionLabels = {"A", "B", "C", "D", "E", "F", "G", "H"};
    private OnChoiceClickListener clickListener;

    public QrReviewChoiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setClickListener(OnChoiceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setQuestions(List<AppPaperQuestion> questions) {
        // A new list is built so the caller's list is never held, and appendQuestions then grows
        // this copy.
        this.questions = new ArrayList<>();
        this.questions.addAll(questions);
        notifyDataSetChanged();
    }

    public void appendQuestions(List<AppPaperQuestion> questions) {
        this.questions.addAll(questions);
        notifyDataSetChanged();
    }

    public ViewHolder createItemView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_study_plan_choice, null));
    }


    public void bindItem(final ViewHolder holder, int position) {
        // The holder's adapter position is read once here and is the value a click reports, while
        // the question itself comes from the position argument.
        final int adapterPosition = holder.getAdapterPosition();
        final AppPaperQuestion question = questions.get(position);
        holder.choiceTitle.setText("第" + question.getSequence() + "题");
        // Option views left from an earlier bind of a recycled row are removed before new ones are
        // added.
        holder.choicesRadioLayout.removeAllViews();
        if (question.getOptionCount() != null) {
            for (int i = 0; i < question.getOptionCount(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_study_plan_choice, null);
                CheckBox checkbox1 = (CheckBox) view.findViewById(R.id.choice_content);
                String content = optionLabels[i];
                checkbox1.setText(content);
                // Every option starts unclickable in the neutral c12 circle, and only options that
                // match an answer are changed below.
                checkbox1.setClickable(false);
                checkbox1.setFocusable(false);
                checkbox1.setBackgroundResource(R.drawable.shape_circle_c12);
                // With no solution, all options keep the neutral style and the answer is never
                // read.
                if (TextHelper.isNotEmpty((Object) question.getSolution())) {
                    // The solution is split into its characters so each one can be compared with a
                    // single answer letter; the answer holds letters separated by commas, such as
                    // "A,C".
                    String[] solutios = question.getSolution().split("");
                    String[] answers = question.getAnswer().split(",");
                    for (String answer : answers) {
                        // Only an option whose letter equals an answer letter is styled. For
                        // example, answer "A,C" with four options styles A and C and leaves B and
                        // D neutral.
                        if (answer.equals(content)) {
                            // The pass over the solution letters stops at the first match, so any
                            // matching letter gives c1 and no match gives c65. For example, with
                            // answer A and solution "AB", the result is c1.
                            for (String solution : solutios) {
                                if (solution.equals(answer)) {
                                    checkbox1.setBackgroundResource(R.drawable.shape_circle_c1);
                                } else {
                                    checkbox1.setBackgroundResource(R.drawable.shape_circle_c65);
                                }
                                // Each styled option gets white text and a listener that reports
                                // action 1 together with the question.
                                checkbox1.setTextColor(context.getResources().getColor(R.color.white));
                                checkbox1.setClickable(true);
                                checkbox1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clickListener.onChoiceClick(adapterPosition, 1, question);
                                    }
                                });
                                if (solution.equals(answer)) {
                                    break;
                                }
                            }
                        }
                    }
                }
                holder.choicesRadioLayout.addView(view);
            }
        }

    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public interface OnChoiceClickListener {
        void onChoiceClick(int position, int action, Object data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.choice_title)
        TextView choiceTitle;
        @Bind(R.id.choices_radio_layout)
        LinearLayout choicesRadioLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
