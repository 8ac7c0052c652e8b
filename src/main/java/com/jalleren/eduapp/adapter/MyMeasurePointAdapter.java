/*
 * Lists the user's measure-point papers. Each row has a subject icon, a title and one or two
 * action buttons. The button text and status code depend on whether the test is finished and
 * whether records exist for its paper. Clicks call OnActionListener with leftAction or
 * rightAction, a status code and the product. setProducts replaces the contents of the one list
 * the adapter owns, and the DAO is queried during each bind to choose between starting and
 * continuing.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.UltimateTestAnswerDao;
import com.jalleren.eduapp.model.response.vo.MeasurePointProduct;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyMeasurePointAdapter extends RecyclerView.Adapter<MyMeasurePointAdapter.ViewHolder> {
    /**
     * Action type passed to the listener for the left button; rightAction (1) is used for the
     * right button.
     */
    public static int leftAction = 0;
    public static int rightAction = 1;
    private List<MeasurePointProduct> products;
    private OnActionListener listener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds answer records; queryByPaperId is used only to tell whether a paper has any.
     */
    private UltimateTestAnswerDao paperRecordDao;

    public MyMeasurePointAdapter(Context context) {
        // Created empty so the adapter shows no rows before setProducts. The list is never
        // replaced, only cleared and refilled.
        products = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
        paperRecordDao = new UltimateTestAnswerDao(context);
    }


    public void setProducts(List<MeasurePointProduct> list) {
        // A null list throws from addAll after the old items are already cleared.
        products.clear();
        products.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_my_measure_point, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemMyMeasurePointTitle.setText(products.get(position).subjectName);
        // Subject ids outside 1 to 10 keep res at the default image, so only that image is
        // shown.
        int res = R.drawable.default_image;
        // subjectId selects the drawable. For example, 3 gives the English icon and 8 reuses the
        // math icon.
        switch (products.get(position).subjectId) {
            case 1://语文
                res = R.drawable.icon_my_measure_point_chinese;
                break;
            case 2://数学
                res = R.drawable.icon_my_measure_point_math;
                break;
            case 3://英语
                res = R.drawable.icon_my_measure_point_english;
                break;
            case 4://生物
                res = R.drawable.icon_my_measure_point_biology;
                break;
            case 5://物理
                res = R.drawable.icon_my_measure_point_physics;
                break;
            case 6://化学
                res = R.drawable.icon_my_measure_point_chemistry;
                break;
            case 7://地理
                res = R.drawable.icon_my_measure_point_geography;
                break;
            case 8:
                res = R.drawable.icon_my_measure_point_math;
                break;
            case 9://历史
                res = R.drawable.icon_my_measure_point_history;
                break;
            case 10://政治
                res = R.drawable.icon_my_measure_point_politics;
                break;
        }
        // Picasso loads the drawable with the default image as both placeholder and error image.
        // Tagging by context lets requests be paused or cancelled per context.
        Picasso.with(context).load(res)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .tag(context)
                .into(holder.itemMyMeasurePointIv);
        // Status codes sent with clicks: left is 0 for start, 1 for continue and 2 for review
        // questions; right is 3 for view report, or -1 while the right button is hidden.
        final int rightStatus, leftStatus;
        // A ultimateTestStatus of 0 shows the label and only the left button. Any other value
        // hides the label and shows both buttons.
        if (products.get(position).ultimateTestStatus == 0) {
            holder.itemMyMeasurePointLabel.setVisibility(View.VISIBLE);
            holder.itemMyMeasurePointLeft.setVisibility(View.VISIBLE);
            holder.itemMyMeasurePointRight.setVisibility(View.GONE);
            // Any record for this paperId turns the left button into "continue mock exam" (status
            // 1). No records gives "start mock exam" (status 0).
            if (paperRecordDao.queryByPaperId(products.get(position).paperId).size() > 0) {
                rightStatus = -1;
                leftStatus = 1;
                holder.itemMyMeasurePointLeft.setText("继续模考");
                holder.itemMyMeasurePointLeft.setTextColor(context.getResources().getColor(R.color.color_c1));
                holder.itemMyMeasurePointLeft.setBackgroundResource(R.drawable.bg_item_my_continue);
            } else {
                rightStatus = -1;
                leftStatus = 0;
                holder.itemMyMeasurePointLeft.setText("开始模考");
                holder.itemMyMeasurePointLeft.setTextColor(context.getResources().getColor(R.color.white));
                holder.itemMyMeasurePointLeft.setBackgroundResource(R.drawable.bg_item_my_start);
            }

        } else {
            holder.itemMyMeasurePointLabel.setVisibility(View.GONE);
            holder.itemMyMeasurePointLeft.setVisibility(View.VISIBLE);
            holder.itemMyMeasurePointRight.setVisibility(View.VISIBLE);
            // For a finished test, the left button reviews the questions (status 2) and the right
            // button views the report (status 3).
            rightStatus = 3;
            leftStatus = 2;
            holder.itemMyMeasurePointLeft.setText("回顾试题");
            holder.itemMyMeasurePointLeft.setTextColor(context.getResources().getColor(R.color.color_c1));
            holder.itemMyMeasurePointLeft.setBackgroundResource(R.drawable.bg_item_my_continue);
            holder.itemMyMeasurePointRight.setText("查看报告");
            holder.itemMyMeasurePointRight.setTextColor(context.getResources().getColor(R.color.color_c2));
            holder.itemMyMeasurePointRight.setBackgroundResource(R.drawable.bg_item_my_record);
        }
        // The right listener is set even when the button is hidden, so a rebound row always
        // carries the current status.
        holder.itemMyMeasurePointRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both click handlers need setListener to have been called before a tap.
                listener.onAction(rightAction, rightStatus, products.get(position));
            }
        });
        holder.itemMyMeasurePointLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(leftAction, leftStatus, products.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        /**
         * type is leftAction or rightAction; status is one of the codes set in onBindViewHolder.
         */
        void onAction(int type, int status, Object item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_my_measure_point_title)
        TextView itemMyMeasurePointTitle;
        @Bind(R.id.item_my_measure_point_iv)
        ImageView itemMyMeasurePointIv;
        @Bind(R.id.item_my_measure_point_label)
        ImageView itemMyMeasurePointLabel;
        @Bind(R.id.item_my_measure_point_left)
        TextView itemMyMeasurePointLeft;
        @Bind(R.id.item_my_measure_point_right)
        TextView itemMyMeasurePointRight;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
