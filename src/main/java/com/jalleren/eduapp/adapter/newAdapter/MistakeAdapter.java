/*
 * Lists mistake entries. Each row renders the question's HTML in a WebView under its group name,
 * question type and number, site-wide score rate, and up to three knowledge point tags. Releasing
 * a touch on the content opens ErrorQueBackActivity for that entry. It passes sourceType, sourceId
 * and editable from the constructor together with the entry's paperId and serial. The constructor
 * fields stay fixed for the adapter's life and are shared by every row.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.ErrorQueBackActivity;
import com.jalleren.eduapp.model.response.vo.Mistakes;
import com.jalleren.eduapp.utils.CommonUtils;

public class MistakeAdapter extends ArrayAdapter<Mistakes> {

    private Context context;
    private String sourceId;
    private String sourceType;
    /**
     * Only passed on to ErrorQueBackActivity; this adapter does not read it itself.
     */
    private boolean editable;

    public MistakeAdapter(Context context, String sourceId, String sourceType, boolean editable) {
        super(context, 0);
        this.context = context;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.editable = editable;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        MistakeViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_mistake_list, null);
            holder = new MistakeViewHolder();
            holder.contentView = (WebView)view.findViewById(R.id.mistake_context);
            holder.knowledgePointsLayout = (LinearLayout)view.findViewById(R.id.mistake_knowledge_points);
            holder.groupNameView = (TextView)view.findViewById(R.id.mistake_group_name);
            holder.typeView = (TextView)view.findViewById(R.id.mistake_type);
            holder.scoreView = (TextView)view.findViewById(R.id.mistake_score_average);
            view.setTag(holder);
        } else {
            holder = (MistakeViewHolder)view.getTag();
        }

        final Mistakes mistake = getItem(position);

        // A new client is built on each bind. Returning false from shouldOverrideUrlLoading lets
        // the WebView itself load a link tapped in the content rather than handing it to another
        // app.
        webViewClient = new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        };

        holder.contentView.setWebViewClient(webViewClient);
        holder.contentView.setVerticalScrollBarEnabled(false);

        // Content containing the text base64 is Base64-encoded as a whole and loaded with the
        // base64 flag, so loadData takes it as encoded bytes rather than URL-escaped text. Other
        // content has its image URLs rewritten by CommonUtils.rewriteImageUrls and goes through
        // loadDataWithBaseURL with a null base URL.
        if (mistake.context.contains("base64")) {
            holder.contentView.getSettings().setDefaultTextEncodingName("utf-8");
            // getBytes uses the platform default charset, which on Android is UTF-8, matching the
            // charset named in the MIME type.
            String encodeContext = Base64.encodeToString(mistake.context.getBytes(), Base64.DEFAULT);
            holder.contentView.loadData(encodeContext, "text/html; charset=utf-8", "base64");
        } else {
            holder.contentView.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(mistake.context), "text/html", "UTF-8", null);
        }




        holder.groupNameView.setText(mistake.groupName);
        // For example, typeName T and printId 5 give "T  第5题", and scoreRate 62 gives "全网得分率：62%".
        holder.typeView.setText(mistake.typeName + "  第" + mistake.printId + "题");
        holder.scoreView.setText("全网得分率：" + mistake.scoreRate + "%");

        // Returning false leaves the event to the WebView, so it still scrolls. Only ACTION_UP
        // starts the activity, so one tap opens it once rather than on every move.
        holder.contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.mistake_context && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ErrorQueBackActivity.startWithMistake(context, sourceType, sourceId, mistake.paperId, mistake.serial, editable);
                }
                return false;
            }
        });

        // At most three tags are shown: five knowledge points give three, none give zero.
        // removeAllViews comes first because a recycled row still holds the previous entry's tags.
        int knowledgeCount = Math.min(mistake.knowledgepoints.size(), 3);
        holder.knowledgePointsLayout.removeAllViews();

        for (int i = 0; i < knowledgeCount; i++) {
            String knowledgeText = mistake.knowledgepoints.get(i);
            TextView knowledgeView = new TextView(getContext());
            knowledgeView.setText(knowledgeText);
            // The second setTextSize replaces the first, so tags use 12sp.
            knowledgeView.setTextSize(36);
            knowledgeView.setTextSize(12);
            knowledgeView.setSingleLine();
            knowledgeView.setTextColor(getContext().getResources().getColor(R.color.color_c10));
            knowledgeView.setBackgroundResource(R.drawable.knowledge_point_bg);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The gap before each tag is 15 pixels, since setMargins takes raw pixels.
            layoutParams.setMargins(15, 0, 0, 0);
            knowledgeView.setLayoutParams(layoutParams);
            holder.knowledgePointsLayout.addView(knowledgeView);
        }

        return view;
    }

    class MistakeViewHolder{
        WebView contentView;
        LinearLayout knowledgePointsLayout;
        TextView groupNameView;
        TextView typeView;
        TextView scoreView;
    }

    /**
     * Overwritten on every bind, so it holds only the client from the latest getView call.
     */
    private WebViewClient webViewClient;
}
