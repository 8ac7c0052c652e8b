/*
 * Shows a list of paper answer-card entries in a RecyclerView. setPaperInfos copies a list into
 * the adapter and refreshes it, and each row is inflated from one layout. bindItem fills the title
 * and attaches click handlers that report which of three actions was chosen through
 * OnPaperAnscardClickListener. All rows share the listener set by setClickListener, and it must be
 * set before any row is tapped, since every handler calls it directly.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.PaperAnscardPageInfo;

import java.util.ArrayList;
import java.util.List;

public class MyQrPaperAnscardAdapter extends RecyclerView.Adapter<MyQrPaperAnscardAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter owns this list; setPaperInfos refills it instead of keeping the caller's list.
     */
    private List<PaperAnscardPageInfo> paperInfos = new ArrayList<>();
    private LayoutInflater inflater;
    private OnPaperAnscardClickListener clickListener;

    public MyQrPaperAnscardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is cleared and then refilled with a copy, so later changes to the caller's list
     * don't reach the adapter until this is called again; a null argument makes addAll throw.
     */
    public void setPaperInfos(List<PaperAnscardPageInfo> paperInfos) {
        this.paperInfos.clear();
        this.paperInfos.addAll(paperInfos);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewHolder createItemView(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout params of the
        // item's root and leaves attaching the row to the RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.item_my_study_plan_intelligence, parent, false));
    }

    public void bindItem(ViewHolder holder, final int position) {
        final PaperAnscardPageInfo pageInfo = paperInfos.get(position);
        // Appending an empty string turns a null paper name into the text "null" instead of
        // passing null.
        holder.itemMyStudyPlanIntelligenceTitle.setText(pageInfo.getPaperName() + "");
        // The left action shows only when a total is known and differs from the submitted count.
        // For example, total 10 and submitted 7 shows it, while 10 and 10 hides it, and a null
        // submitted count with a known total counts as different.
        if (pageInfo.getQuestionTotalCount() != null && !pageInfo.getQuestionTotalCount().equals(pageInfo.getQuestionSubmitCount())) {
            holder.itemMyStudyPlanIntelligenceLeft.setVisibility(View.VISIBLE);
            holder.itemMyStudyPlanIntelligenceLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onPaperAnscardClick(0, position, pageInfo);
                }
            });
        } else {
            // INVISIBLE keeps the view's space so the middle and right actions stay in place, and
            // an invisible view takes no taps, so a listener left from a recycled row does not
            // fire.
            holder.itemMyStudyPlanIntelligenceLeft.setVisibility(View.INVISIBLE);
        }
        // The action codes are 0 for left, 1 for right and 2 for middle; each handler reports the
        // position and entry captured at bind time.
        holder.itemMyStudyPlanIntelligenceRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onPaperAnscardClick(1, position, pageInfo);
            }
        });
        holder.itemMyStudyPlanIntelligenceMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onPaperAnscardClick(2, position, pageInfo);
            }
        });

    }

    @Override
    public int getItemCount() {
        return paperInfos == null ? 0 : paperInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_my_study_plan_intelligence_title)
        TextView itemMyStudyPlanIntelligenceTitle;
        @Bind(R.id.item_my_study_plan_intelligence_left)
        TextView itemMyStudyPlanIntelligenceLeft;
        @Bind(R.id.item_my_study_plan_intelligence_middle)
        TextView itemMyStudyPlanIntelligenceMiddle;
        @Bind(R.id.item_my_study_plan_intelligence_right)
        TextView itemMyStudyPlanIntelligenceRight;
        @Bind(R.id.right_layout)
        LinearLayout rightLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setClickListener(OnPaperAnscardClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * type is the action code sent by the row, position is the index at bind time and data is that
     * row's PaperAnscardPageInfo.
     */
    public interface OnPaperAnscardClickListener {
        void onPaperAnscardClick(int type, int position, Object data);
    }

}
