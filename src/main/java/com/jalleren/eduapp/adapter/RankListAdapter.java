/*
 * Ranking list adapter over ScoreRankModel rows. Each row shows an avatar, a rank, the nickname,
 * the score, province and city, and the target college, and lets the user follow or unfollow other
 * ranked users. The current user's row, found by comparing userId with the value given to
 * setMyUserId, gets a highlight colour and a hidden follow button. The button's selected state
 * means 'not yet followed'. A click logs an analytics event, calls followFriend or unfollowFriend,
 * and on success updates both the model and the button.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.AttentionFriendResponse;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.vo.ScoreRankModel;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import okhttp3.Request;

/**
 * 习题排名适配器
 */
public class RankListAdapter extends ArrayAdapter<ScoreRankModel> {
    private Context context;
    /**
     * Empty until setMyUserId is called. Until then only a row whose userId is also empty counts
     * as the user's own.
     */
    private String myUserId = "";
    /**
     * A single map shared by all rows. Each click overwrites its one key before the event is sent.
     */
    HashMap<String,String>eventParams = new HashMap<>();// 友盟统计的事件参数

    public RankListAdapter(Context context) {
        super(context, 0);
        this.context = context;
    }

    public void setMyUserId(String userId) {
        myUserId = userId;
    }

    class ViewHolder {
        TextView numberText;
        ImageView numberImage;
        ImageViewPlus header;
        TextView nameText;
        TextView scoresText;
        TextView locationText;
        TextView targetsText;
        TextView attentionButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_score_rank, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.numberText = (TextView) convertView.findViewById(R.id.item_score_rank_number_text);
            viewHolder.numberImage = (ImageView) convertView.findViewById(R.id.item_score_rank_number_image);
            viewHolder.header = (ImageViewPlus) convertView.findViewById(R.id.item_score_rank_my_header);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_score_rank_name);
            viewHolder.scoresText = (TextView) convertView.findViewById(R.id.item_score_rank_scores);
            viewHolder.locationText = (TextView) convertView.findViewById(R.id.item_score_rank_location);
            viewHolder.targetsText = (TextView) convertView.findViewById(R.id.item_score_rank_targets);
            viewHolder.attentionButton = (TextView) convertView.findViewById(R.id.item_score_rank_attention_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder clickHolder = viewHolder;
        final ScoreRankModel item = getItem(position);
        ImageHelper.getInstance().loadRawImage(getContext(), item.img, R.drawable.attention_header, viewHolder.header);
        // The text rank is restored first because a recycled row may still show a medal image.
        // Ranks 1 to 3 then swap the text for an image below.
        viewHolder.numberText.setVisibility(View.VISIBLE);
        viewHolder.numberImage.setVisibility(View.INVISIBLE);
        viewHolder.numberText.setText(item.sequence);
        viewHolder.nameText.setText(item.nickName);
        viewHolder.scoresText.setText(item.scores + "分");
        viewHolder.locationText.setText(item.provinceName + " " + item.cityName);
        if (TextUtils.isEmpty(item.college)) {
            viewHolder.targetsText.setText("考虑中...");
        } else {
            viewHolder.targetsText.setText(item.college);
        }

        // equals is called on myUserId, so a null item.userId just means the row is not the
        // user's. Visibility and background are set in both branches because recycled rows keep
        // their last values.
        if (myUserId.equals(item.userId)) {
            viewHolder.attentionButton.setVisibility(View.INVISIBLE);
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.rank_item_mine));
        } else {
            viewHolder.attentionButton.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }


        // sequence is a String. Only the exact values '1', '2' and '3' replace the number with the
        // first, second or third place image.
        if ("1".equals(item.sequence)) {
            viewHolder.numberText.setVisibility(View.GONE);
            viewHolder.numberImage.setVisibility(View.VISIBLE);
            viewHolder.numberImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.total_rank_first));
        }

        if ("2".equals(item.sequence)) {
            viewHolder.numberText.setVisibility(View.GONE);
            viewHolder.numberImage.setVisibility(View.VISIBLE);
            viewHolder.numberImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.total_rank_second));
        }

        if ("3".equals(item.sequence)) {
            viewHolder.numberText.setVisibility(View.GONE);
            viewHolder.numberImage.setVisibility(View.VISIBLE);
            viewHolder.numberImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.total_rank_third));
        }


        // Selected means not followed and shows '关注'. Unselected means followed and shows '已关注'.
        // This is the state the click handler reads.
        if (item.friend) {
            // 已关注
            viewHolder.attentionButton.setSelected(false);
            viewHolder.attentionButton.setText("已关注");
        } else {
            viewHolder.attentionButton.setSelected(true);
            viewHolder.attentionButton.setText("关注");
        }

        viewHolder.attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the button's current selected state, not from
                // item.friend. Success flips the button and updates item.friend to match.
                if (v.isSelected()) {
                    // 关注
                    eventParams.put("点击时的按钮状态","关注");
                    MobclickAgent.onEvent(context, "Rank_GuanZhu", eventParams);
                    // On success the model's friend flag is set so a later rebind shows the
                    // followed state. The button is updated directly through clickHolder because
                    // notifyDataSetChanged is never called here.
                    EduApiManager.getInstance().followFriend(getContext(), item.userId, new ResponseListener<AttentionFriendResponse>() {
                        @Override
                        public void onSuccess(AttentionFriendResponse response) {
                            item.friend = true;
                            clickHolder.attentionButton.setSelected(false);
                            clickHolder.attentionButton.setText("已关注");
                        }

                        // On failure the button keeps its state and only the server message is
                        // shown.
                        @Override
                        public void onFailed(Request request, String code, String message) {
                            /* 请求失败 */
                            ToastUtils.showToast(getContext(), message);
                        }
                    });
                } else {
                    // 取消关注
                    eventParams.put("点击时的按钮状态","已取消");
                    // Same event id as for follow. Only the parameter value tells the two actions
                    // apart.
                    MobclickAgent.onEvent(context, "Rank_GuanZhu", eventParams);
                    EduApiManager.getInstance().unfollowFriend(getContext(), item.userId, new ResponseListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            // Resets the model and button back to the follow state, mirroring the
                            // follow success path.
                            item.friend = false;
                            clickHolder.attentionButton.setSelected(true);
                            clickHolder.attentionButton.setText("关注");
                        }

                        @Override
                        public void onFailed(Request request, String code, String message) {
                            /* 请求失败 */
                            ToastUtils.showToast(getContext(), message);
                        }
                    });
                }
            }
        });
        return convertView;
    }
}
