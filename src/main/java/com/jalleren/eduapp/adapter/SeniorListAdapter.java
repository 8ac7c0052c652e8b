/*
 * Lists Seniors in the item_mine_attention row layout and maps its slots to other data: the
 * school, target and percent views hold the college name, major and entry year, and the icons and
 * year view are hidden. Each row shows exactly one of two buttons, chosen by the item's friend
 * flag. When the flag is true, addFriendButton is shown, and tapping it confirms and then
 * unfollows. When it is false, attentionButton is shown and tapping it follows. Both actions
 * require a logged-in session and otherwise open login and finish the hosting activity. A
 * successful request flips the item's friend flag and refreshes the list, so later binds show the
 * other button.
 */
package com.jalleren.eduapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.response.AttentionFriendResponse;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.vo.Seniors;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;
import com.squareup.picasso.Picasso;

import okhttp3.Request;

public class SeniorListAdapter extends ArrayAdapter<Seniors> {
    private Context context;
    private UserDao userDao;
    /**
     * Null when the stored user cannot be read.
     */
    private String userToken;

    public SeniorListAdapter(Context context) {
        super(context, 0);
        this.context = context;
        userDao = new UserDao(context);
        // Exceptions while reading the stored user are swallowed.
        try {
            userToken = userDao.getUser().getUserToken();
        } catch (Exception e) {
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SeniorHolder holder;
        if (convertView == null) {
            // Inflates the same row layout as the attention list, so view ids refer to that
            // layout's slots.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_attention, null);
            holder = new SeniorHolder();
            holder.avatar = (ImageViewPlus) convertView.findViewById(R.id.item_img_attention_header);
            holder.nickName = (TextView) convertView.findViewById(R.id.item_tv_attention_name);
            holder.school = (TextView) convertView.findViewById(R.id.item_tv_attention_school);
            // The target slot holds the major name and the percent slot holds the entry year.
            holder.major = (TextView) convertView.findViewById(R.id.item_tv_attention_target);
            holder.entryYear = (TextView) convertView.findViewById(R.id.item_tv_attention_percent);
            holder.addFriendButton = (Button)convertView.findViewById(R.id.item_btn_add_friend);
            holder.attentionButton = (Button)convertView.findViewById(R.id.item_btn_attention_friend);
            holder.schoolIcon=(ImageView)convertView.findViewById(R.id.img_friend_school);
            holder.collegeIcon=(ImageView)convertView.findViewById(R.id.img_friend_collage);
            holder.metalIcon=(ImageView)convertView.findViewById(R.id.img_friend_metal);

            holder.avatarBadge = (ImageView)convertView.findViewById(R.id.item_img_attention_header_icon);
            convertView.setTag(holder);
        } else {
            holder = (SeniorHolder) convertView.getTag();
        }

        // Final so the button listeners and response callbacks can read and update this item.
        final Seniors senior = getItem(position);

        // The avatar is reset to the default on every bind, so a row whose img is empty shows the
        // default instead of an earlier item's picture.
        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.attention_header));
        holder.avatarBadge.setVisibility(View.VISIBLE);
        holder.nickName.setText(senior.nickName);
        holder.school.setText(senior.collegeName);
        holder.entryYear.setText(senior.collegeEntryYear);
        holder.major.setText(senior.majorName);

        // Icons and the entry year are hidden on every bind; the year text is still set above but
        // is not shown.
        holder.schoolIcon.setVisibility(View.GONE);
        holder.collegeIcon.setVisibility(View.GONE);
        holder.metalIcon.setVisibility(View.GONE);
        holder.entryYear.setVisibility(View.GONE);

        // Only an exactly empty img string skips the load; otherwise the URL comes from
        // ImageUrlUtils and the default header is used as placeholder and on error.
        if(!"".equals(senior.img)){
            Picasso.with(context)
                    .load(ImageUrlUtils.toImageUrl(senior.img))
                    .placeholder(R.drawable.attention_header)
                    .error(R.drawable.attention_header)
                    .tag(holder)
                    .into(holder.avatar);
        }

        // A true friend flag shows addFriendButton, which here acts as the unfollow control, and
        // hides attentionButton; a false flag shows the reverse.
        if(senior.friend){
            holder.addFriendButton.setVisibility(View.VISIBLE);
            holder.attentionButton.setVisibility(View.GONE);
        }else{
            holder.addFriendButton.setVisibility(View.GONE);
            holder.attentionButton.setVisibility(View.VISIBLE);
        }

        // Final copy of the holder so the anonymous response callbacks can switch the buttons.
        final SeniorHolder holderRef = holder;
        holder.addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a session, login is started and the context is cast to Activity and
                // finished, so the adapter must be built with an Activity context.
                if (!SessionConfig.getInstance(context).isLoggedIn()) {
                    LoginAndRegisterActivity.start(context);
                    ((Activity) context).finish();
                } else {
                    SheetDialog sheetDialog = new SheetDialog(context)
                            .builder();
                    // Unfollowing needs confirmation through a sheet; nothing is sent unless its
                    // confirm item is tapped.
                    sheetDialog.setTitle("确定不再关注此人？");
                    sheetDialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black,
                            new SheetDialog.SheetItemListener() {
                                @Override
                                public void onClick(int which) {
                                    // The unfollow request uses the senior's userId.
                                    EduApiManager.getInstance().unfollowFriend(context, senior.userId, new ResponseListener() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            onUnfollowed((BaseResponse) result);
                                        }
                                        public void onUnfollowed(BaseResponse response) {
                                            holderRef.addFriendButton.setVisibility(View.GONE);
                                            holderRef.attentionButton.setVisibility(View.VISIBLE);

                                            // Storing the new flag on the item keeps later rebinds
                                            // of this row consistent with the buttons just
                                            // switched.
                                            senior.friend = false;
                                            notifyDataSetChanged();
                                        }
                                        @Override
                                        public void onFailed(Request request, String status, String message) {
                                            // On failure the server message is shown and the flag
                                            // and buttons stay as they were.
                                            ToastUtils.showToast(context, message);
                                        }
                                    });
                                }
                            }).show();
                }
            }
        });
        holder.attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow uses the same login check as unfollow, with the same Activity-context
                // requirement.
                if (!SessionConfig.getInstance(context).isLoggedIn()) {
                    LoginAndRegisterActivity.start(context);
                    ((Activity) context).finish();
                } else if (!CommonUtils.isFastClick()) {
                    EduApiManager.getInstance().followFriend(context, senior.userId, new ResponseListener() {
                        @Override
                        public void onSuccess(Object result) {
                            // The result is cast to AttentionFriendResponse; onFollowed does not
                            // read its fields.
                            onFollowed((AttentionFriendResponse)result);
                        }
                        public void onFollowed(AttentionFriendResponse response) {
                            holderRef.addFriendButton.setVisibility(View.VISIBLE);
                            holderRef.attentionButton.setVisibility(View.GONE);
                            // The flag becomes true, so the next bind shows addFriendButton as the
                            // unfollow control.
                            senior.friend = true;
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailed(Request request, String status, String message) {
                            ToastUtils.showToast(context, message);
                        }
                    });
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's subviews, including the badge over the avatar that is shown on every row.
     */
    class SeniorHolder {
        ImageViewPlus avatar;
        ImageView avatarBadge;
        TextView nickName;
        TextView school;
        TextView entryYear;
        TextView major;

        Button attentionButton;
        Button addFriendButton;
        ImageView schoolIcon;
        ImageView collegeIcon;
        ImageView metalIcon;

    }

}
