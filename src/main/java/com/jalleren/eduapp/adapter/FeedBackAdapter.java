/*
 * Shows a feedback conversation in which each item is either a question or a reply, using one of
 * two row layouts chosen by the item's qaFlag. getViewTypeCount and getItemViewType let the list
 * recycle a row only into the same layout. getView then fills in the formatted timestamp and the
 * content text.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.feedback.FeedBackItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FeedBackAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the caller's list in the constructor. getItems returns that same list, so
     * changes made through it appear after notifyDataSetChanged.
     */
    private List<FeedBackItem> items = new ArrayList<>();

    public FeedBackAdapter(Context context, List<FeedBackItem> items) {
        this.context = context;
        this.items = items;
    }

    public List<FeedBackItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return findItem(i);
    }

    public FeedBackItem findItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, which are 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // "1" selects the ask layout (0) and "2" the answer layout (1). Any other flag, including
        // null, falls to BaseAdapter's default of 0 and uses the ask layout.
        String qaFlag = items.get(position).getQaFlag();
        if ("1".equals(qaFlag)) {
            return 0;
        } else if ("2".equals(qaFlag)) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FeedBackViewHolder viewHolder;
        FeedBackItem feedBackItem = items.get(i);
        int itemType = getItemViewType(i);
        if (view == null) {
            viewHolder = new FeedBackViewHolder();
            switch (itemType) {
                case 0:
                    view = LayoutInflater.from(context).inflate(R.layout.adapter_feedback_item_ask, null);
                    break;
                case 1:
                    view = LayoutInflater.from(context).inflate(R.layout.adapter_feedback_item_answer, null);
                    break;
            }
            // Both layouts must contain timeTV and contentTV, because the holder looks them up by
            // the same ids.
            viewHolder.timeText = (TextView) view.findViewById(R.id.timeTV);
            viewHolder.contentText = (TextView) view.findViewById(R.id.contentTV);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FeedBackViewHolder) view.getTag();
        }

        try {
            // qaTime is read as epoch milliseconds; for example, "0" formats as "1970-01-01
            // 08:00:00" in Shanghai time. A null or non-numeric value throws
            // NumberFormatException, which is caught, so the time text is not updated.
            viewHolder.timeText.setText(formatTime(Long.parseLong(feedBackItem.getQaTime())));
        } catch (NumberFormatException e) {

        }
        viewHolder.contentText.setText(feedBackItem.getQaContent());
        return view;
    }

    private String formatTime(long time) {
        // Sets the process-wide default time zone on every call; the SimpleDateFormat created next
        // picks it up. The pattern has two spaces between the date and the time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        return format.format(new Date(time));
    }

    class FeedBackViewHolder {
        private TextView timeText;
        private TextView contentText;
    }
}
