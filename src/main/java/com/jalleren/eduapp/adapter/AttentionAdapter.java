/*
 * Renders followed people as rows with avatar, name, school, target college and percent, and lets
 * the user follow or unfollow each one. Rows bind from the caller's entities list. A per-row click
 * listener checks the login state, calls EduApiManager, then flips the entity's added flag and
 * calls notifyDataSetChanged so the buttons redraw from the list. A logged-out click starts the
 * login screen and finishes the host, so the context passed in must be an Activity.
 */
package com.jalleren.eduapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.FriendHomeActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.MineAttentionEntity;
import com.jalleren.eduapp.model.response.AttentionFriendResponse;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Request;

public class AttentionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MineAttentionEntity> entities;
    private UserDao userDao;
    /**
     * Read once at construction; stays null if the stored user can't be read, because that
     * exception is swallowed.
     */
    private String userToken;

    public AttentionAdapter(Context context, List<MineAttentionEntity> entities) {
        this.context = context;
        this.entities = entities;
        inflater = LayoutInflater.from(context);
        this.userDao = new UserDao(context);
        try {
            // If getUser() or getUserToken() throws, construction still completes and userToken is
            // left null.
            userToken = userDao.getUser().getUserToken();
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of throwing.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    /**
     * Unlike getCount, this has no null check; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public MineAttentionEntity getEntity(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    //关注适配器
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final AttentionViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_mine_attention, null);
            viewHolder = new AttentionViewHolder();

            viewHolder.headerImage = (ImageViewPlus) view.findViewById(R.id.item_img_attention_header);
            viewHolder.nameText = (TextView) view.findViewById(R.id.item_tv_attention_name);
            viewHolder.schoolText = (TextView) view.findViewById(R.id.item_tv_attention_school);
            viewHolder.targetText = (TextView) view.findViewById(R.id.item_tv_attention_target);
            viewHolder.percentText = (TextView) view.findViewById(R.id.item_tv_attention_percent);
            viewHolder.addFriendButton = (Button) view.findViewById(R.id.item_btn_add_friend);
            viewHolder.attentionButton = (Button) view.findViewById(R.id.item_btn_attention_friend);

            viewHolder.schoolIcon = (ImageView) view.findViewById(R.id.img_friend_school);
            viewHolder.collegeIcon = (ImageView) view.findViewById(R.id.img_friend_collage);
            viewHolder.metalIcon = (ImageView) view.findViewById(R.id.img_friend_metal);

            view.setTag(viewHolder);
        } else {
            viewHolder = (AttentionViewHolder) view.getTag();
        }
        // Resets the avatar to the default before any load, so a recycled row doesn't keep showing
        // the previous person's picture.
        viewHolder.headerImage.setImageDrawable(context.getResources().getDrawable(R.drawable.attention_header));
        viewHolder.nameText.setText(entities.get(position).getName());
        viewHolder.schoolText.setText(entities.get(position).getSchool());
        viewHolder.targetText.setText(entities.get(position).getTarget());
        viewHolder.percentText.setText(entities.get(position).getPercent());
        // An empty or null school shows the "——" placeholder. Both branches force the text and
        // icon visible.
        if (TextUtils.isEmpty(entities.get(position).getSchool())) {
            viewHolder.schoolText.setVisibility(View.VISIBLE);
            viewHolder.schoolIcon.setVisibility(View.VISIBLE);
            viewHolder.schoolText.setText("——");
        } else {
            viewHolder.schoolText.setVisibility(View.VISIBLE);
            viewHolder.schoolIcon.setVisibility(View.VISIBLE);
            viewHolder.schoolText.setText(entities.get(position).getSchool());
        }
        // An empty or null target shows the "考虑中..." placeholder instead of a blank line.
        if (TextUtils.isEmpty(entities.get(position).getTarget())) {
            viewHolder.targetText.setVisibility(View.VISIBLE);
            viewHolder.collegeIcon.setVisibility(View.VISIBLE);
            viewHolder.targetText.setText("考虑中...");
        } else {
            viewHolder.targetText.setVisibility(View.VISIBLE);
            viewHolder.collegeIcon.setVisibility(View.VISIBLE);
            viewHolder.targetText.setText(entities.get(position).getTarget());
        }
        // With no percent, both the text and the medal icon are hidden. The else branch makes them
        // visible again, which restores them on a recycled row that had hidden them.
        if (TextUtils.isEmpty(entities.get(position).getPercent())) {
            viewHolder.percentText.setVisibility(View.GONE);
            viewHolder.metalIcon.setVisibility(View.GONE);
        } else {
            viewHolder.percentText.setVisibility(View.VISIBLE);
            viewHolder.metalIcon.setVisibility(View.VISIBLE);
            viewHolder.percentText.setText(entities.get(position).getPercent());
        }

        // Loading is skipped only for an exactly empty header. Placeholder and error both use the
        // default avatar. Tagging with the holder groups this row's requests under one Picasso
        // tag.
        if(!"".equals(entities.get(position).getHeader())){
            Picasso.with(context).load(ImageUrlUtils.toImageUrl(entities.get(position).getHeader()))
                    .placeholder(R.drawable.attention_header)
                    .error(R.drawable.attention_header)
                    .tag(viewHolder)
                    .into(viewHolder.headerImage);
        }

        //已经关注则添加好友按钮显示，否则关注按钮显示
        if (entities.get(position).isAdded()) {
            viewHolder.attentionButton.setVisibility(View.GONE);
            viewHolder.addFriendButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.attentionButton.setVisibility(View.VISIBLE);
            viewHolder.addFriendButton.setVisibility(View.GONE);
        }

        // A local class so each listener captures this bind's final position and viewHolder, and
        // so acts on that row's entity.
        class AttentionClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.item_img_attention_header:
                        String name = entities.get(position).getName();
                        String friendId = "" + entities.get(position).getId();
                        FriendHomeActivity.start(context, name, friendId);
                        break;

                    case R.id.item_btn_add_friend:
                        // When logged out, the login screen is started and the current screen
                        // finished. The cast throws ClassCastException if the context is not an
                        // Activity.
                        if (!SessionConfig.getInstance(context).isLoggedIn()) {
                            LoginAndRegisterActivity.start(context);
                            ((Activity) context).finish();
                            return;
                        }

                        // Unfollowing needs confirmation: the request is sent only when the "确定"
                        // item of the sheet is chosen.
                        SheetDialog dialog = new SheetDialog(context).builder();
                        dialog.setTitle("确定不再关注此人？");
                        dialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                            @Override public void onClick(int which) {
                                // The numeric id is turned into a String by concatenation with ""
                                // because the API call takes a string id.
                                EduApiManager.getInstance().unfollowFriend(context, "" + entities.get(position).getId(), new ResponseListener() {
                                    @Override public void onSuccess(Object object) {
                                        BaseResponse response = (BaseResponse) object;
                                        // The buttons are switched at once. Setting the entity
                                        // flag is what keeps the state when rows are recycled,
                                        // since notifyDataSetChanged re-binds every row from that
                                        // flag.
                                        viewHolder.attentionButton.setVisibility(View.VISIBLE);
                                        viewHolder.addFriendButton.setVisibility(View.GONE);
                                        entities.get(position).setAdded(false);
                                        notifyDataSetChanged();
                                    }

                                    // On failure only the server's message is shown; the entity
                                    // and buttons keep their current state.
                                    @Override public void onFailed(Request request, String code, String errorMsg) {
                                        ToastUtils.showToast(context,errorMsg);
                                    }
                                });
                            }
                        }).show();
                        break;

                    case R.id.item_btn_attention_friend:
                        //关注
                        MobclickAgent.onEvent(context,"College_ZhanYou_GuanZhu");
                        if (!SessionConfig.getInstance(context).isLoggedIn()) {
                            LoginAndRegisterActivity.start(context);
                            ((Activity) context).finish();
                            return;
                        }
                        // The follow request is sent only when CommonUtils.isFastClick() returns
                        // false; otherwise the tap is dropped.
                        if (!CommonUtils.isFastClick()) {
                            EduApiManager.getInstance().followFriend(context, "" + entities.get(position).getId(), new ResponseListener() {
                                @Override public void onSuccess(Object object) {
                                    AttentionFriendResponse response = (AttentionFriendResponse) object;
                                    viewHolder.attentionButton.setVisibility(View.GONE);
                                    viewHolder.addFriendButton.setVisibility(View.VISIBLE);
                                    entities.get(position).setAdded(true);
                                    notifyDataSetChanged();

                                }

                                // A failed follow leaves added false and shows the error message
                                // as a toast.
                                @Override public void onFailed(Request request, String code, String errorMsg) {
                                    ToastUtils.showToast(context,errorMsg);
                                }
                            });
                        }
                        break;
                }
            }
        }
        // Each bind sets a fresh listener, replacing the one the recycled row had for its previous
        // position.
        viewHolder.addFriendButton.setOnClickListener(new AttentionClickListener());
        viewHolder.attentionButton.setOnClickListener(new AttentionClickListener());

        return view;
    }

    class AttentionViewHolder {
        ImageViewPlus headerImage;
        TextView nameText;
        TextView schoolText;
        TextView targetText;
        TextView percentText;
        Button addFriendButton;
        Button attentionButton;

        ImageView schoolIcon;
        ImageView collegeIcon;
        ImageView metalIcon;
    }
}
