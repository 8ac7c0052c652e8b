/*
 * Lists answer-card questions in a RecyclerView, each row showing the question's print id and one
 * check box per option, labelled from A onwards. Binding writes straight into the
 * RecognitionCoordinatesBean items. It gives each item a sequence number offset by a base derived
 * once from SessionCache. The check boxes add or remove their label in the item's choices list, so
 * the list returned by getRecognitionCoordinates carries the user's answers.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.SessionCache;
import com.jalleren.eduapp.model.response.vo.PaperAnscardInfo;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanChoiceAdapter extends RecyclerView.Adapter<StudyPlanChoiceAdapter.ViewHolder> {
    public static int firstNumber = 1;
    private List<PaperAnscardInfo.RecognitionCoordinatesBean> recognitionCoordinates;

    /**
     * Option labels, indexed by option position; an item's option count decides how many of them
     * are shown.
     */
    private static String[] choiceLabels = {"A", "B", "C", "D", "E", "F", "G", "H"};

    private Context context;

    /**
     * Zero means not yet computed. Once set, the value stays for the adapter's life, so later
     * SessionCache changes do not move it.
     */
    private int sequenceBase = 0;

    public StudyPlanChoiceAdapter(Context context, List<PaperAnscardInfo.RecognitionCoordinatesBean> recognitionCoordinates) {
        this.context = context;
        this.recognitionCoordinates = recognitionCoordinates;
    }

    public List<PaperAnscardInfo.RecognitionCoordinatesBean> getRecognitionCoordinates() {
        return recognitionCoordinates;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((LayoutInflater.from(context).inflate(R.layout.item_study_plan_choice, null)));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // The item is fetched by getAdapterPosition, while the sequence below uses the position
        // passed to this bind.
        int pos = viewHolder.getAdapterPosition();
        final PaperAnscardInfo.RecognitionCoordinatesBean item = recognitionCoordinates.get(pos);

        // With a cached count of 4, current is 3; the base becomes 1 plus the answers stored under
        // keys 1, 2 and 3.
        if (sequenceBase == 0) {
            int current = SessionCache.getInstance().getCount() - 1;
            // A cached count of 1 or less means there are no earlier questions, so numbering
            // starts at 1.
            if (current <= 0) {
                sequenceBase = 1;
            } else {
                //首个题号加1
                sequenceBase += 1;
                for (int i = 0; i < current; i++) {
                    Integer choiceCountInQuestion = SessionCache.getInstance().getAnswer(i + 1);
                    sequenceBase += choiceCountInQuestion;
                }
            }
        }
        // Sequence is base plus position; for example, with a base of 10, rows 0, 1 and 2 get
        // sequences 10, 11 and 12.
        item.setSequence(sequenceBase + position);
        viewHolder.choiceTitle.setText("第" + item.getPrintId() + "题：");
        // Option views are rebuilt on every bind because a recycled row still holds the previous
        // item's boxes.
        viewHolder.choicesRadioLayout.removeAllViews();
        for (int i = 0; i < item.getOptionCount(); i++) {
            View choiceView = LayoutInflater.from(context).inflate(R.layout.view_study_plan_choice, null);
            CheckBox choiceContent = (CheckBox) choiceView.findViewById(R.id.choice_content);
            final String label = choiceLabels[i];
            choiceContent.setText(label);
            // Saved choices are checked before any listener is attached, so restoring them does
            // not add the label a second time.
            if (item.getChoices() != null && item.getChoices().contains(label)) {
                choiceContent.setChecked(true);
            }
            choiceContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking is handled here on click by removing the label; the
                    // checked-change listener handles only the move to checked.
                    if (!((CheckBox) view).isChecked()) {
                        if (item.getChoices() != null) {
                            item.getChoices().remove(label);
                        }
                    }
                }
            });
            choiceContent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        // The choices list is created on the first checked option.
                        if (item.getChoices() == null) {
                            List<String> choices = new ArrayList<>();
                            choices.add(label);
                            item.setChoices(choices);
                        } else {
                            item.getChoices().add(label);
                        }
                    }
                }
            });
            viewHolder.choicesRadioLayout.addView(choiceView);
        }
    }

    @Override
    public int getItemCount() {
        return recognitionCoordinates.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.choice_title)
        TextView choiceTitle;
        @Bind(R.id.choices_radio_layout)
        LinearLayout choicesRadioLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
