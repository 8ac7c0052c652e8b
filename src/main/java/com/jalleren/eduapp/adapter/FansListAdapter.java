/*
 * Binds a list of MineAttentionEntity records into item_mine_attention rows that show an avatar,
 * name, school, target and percent, plus one of two buttons chosen by the entry's isFriend flag.
 * Each getView call fills a recycled ViewHolder and attaches new click listeners that capture the
 * row position. Following calls EduApiManager.followFriend directly. Unfollowing first asks for
 * confirmation in a SheetDialog and then calls unfollowFriend. On success either callback flips
 * the entity's friend flag and calls notifyDataSetChanged, so the shown button and the data stay
 * in step.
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

import java.util.List;

import okhttp3.Request;

/**
 * 关注适配器
 */
public class FansListAdapter extends BaseAdapter {

	/**
	 * Used for inflating, Picasso, resources, dialogs and API calls. The login redirect casts it
	 * to Activity, so it must be one whenever a logged-out user can tap a button.
	 */
	private Context context;
	/**
	 * Held by reference, not copied, so callers that change it must call notifyDataSetChanged. A
	 * null list gives zero rows.
	 */
	private List<MineAttentionEntity> attentions;
	private LayoutInflater inflater;

	private UserDao userDao;
	private String userToken;


	public FansListAdapter(Context context,
			List<MineAttentionEntity> attentions) {
		super();
		this.context = context;
		this.attentions = attentions;
		inflater = LayoutInflater.from(context);
		userDao = new UserDao(context);
		// Any exception, such as there being no stored user, is swallowed and leaves userToken
		// null.
		try {
			userToken = userDao.getUser().getUserToken();
		}catch(Exception e){

		}

	}

	@Override
	public int getCount() {
		return attentions == null ? 0 : attentions.size();
	}

	@Override
	public Object getItem(int position) {
		return getAttention(position);
	}

	/**
	 * Indexes the list directly, so an out-of-range position throws IndexOutOfBoundsException.
	 */
	public MineAttentionEntity getAttention(int position) {
		return attentions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and their child views are cached in a ViewHolder kept as the view
		// tag. Recycled rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mine_attention, null);
			holder = new ViewHolder();
			holder.header = (ImageViewPlus) convertView
					.findViewById(R.id.item_img_attention_header);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_tv_attention_name);
			holder.school = (TextView) convertView
					.findViewById(R.id.item_tv_attention_school);
			holder.target = (TextView) convertView
					.findViewById(R.id.item_tv_attention_target);
			holder.percent = (TextView) convertView
					.findViewById(R.id.item_tv_attention_percent);
			holder.addFriendButton = (Button) convertView
					.findViewById(R.id.item_btn_add_friend);
			holder.attentionButton = (Button) convertView
					.findViewById(R.id.item_btn_attention_friend);

			holder.schoolIcon = (ImageView) convertView
					.findViewById(R.id.img_friend_school);
			holder.collageIcon = (ImageView) convertView
					.findViewById(R.id.img_friend_collage);
			holder.metalIcon = (ImageView) convertView
					.findViewById(R.id.img_friend_metal);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled row may still have a pending avatar load from its previous position.
		// Cancelling that load and restoring the default drawable stops an old picture from
		// landing on this row.
		Picasso.with(context).cancelRequest(holder.header);
		holder.header.setImageDrawable(context.getResources().getDrawable(
				R.drawable.attention_header));
		holder.name.setText(attentions.get(position).getName());
		holder.school.setText(attentions.get(position).getSchool());
		holder.target.setText(attentions.get(position).getTarget());
		holder.percent.setText(attentions.get(position).getPercent());

		// An empty or null school is shown as a dash. In both branches this overwrites the text
		// set just above.
		if (TextUtils.isEmpty(attentions.get(position).getSchool())) {
			holder.school.setVisibility(View.VISIBLE);
			holder.schoolIcon.setVisibility(View.VISIBLE);
			holder.school.setText("——");
		} else {
			holder.school.setVisibility(View.VISIBLE);
			holder.schoolIcon.setVisibility(View.VISIBLE);
			holder.school.setText(attentions.get(position).getSchool());
		}

		// An empty or null target shows the '考虑中...' placeholder in place of the target text.
		if (TextUtils.isEmpty(attentions.get(position).getTarget())) {
			holder.target.setVisibility(View.VISIBLE);
			holder.collageIcon.setVisibility(View.VISIBLE);
			holder.target.setText("考虑中...");
		} else {
			holder.target.setVisibility(View.VISIBLE);
			holder.collageIcon.setVisibility(View.VISIBLE);
			holder.target.setText(attentions.get(position).getTarget());
		}

		// Unlike school and target, an empty percent hides both the text and the medal icon
		// instead of showing a placeholder. Visibility is set in both branches because recycled
		// rows keep the previous row's state.
		if (TextUtils.isEmpty(attentions.get(position).getPercent())) {
			holder.percent.setVisibility(View.GONE);
			holder.metalIcon.setVisibility(View.GONE);
		} else {
			holder.percent.setVisibility(View.VISIBLE);
			holder.metalIcon.setVisibility(View.VISIBLE);
			holder.percent.setText(attentions.get(position).getPercent());
		}


		// An empty header string skips loading and leaves the default avatar. Otherwise Picasso
		// shows attention_header while loading and on error.
		if (!"".equals(attentions.get(position).getHeader())) {
			Picasso.with(context)
					.load(ImageUrlUtils.toImageUrl(attentions.get(position).getHeader()))
					.placeholder(R.drawable.attention_header)
					.error(R.drawable.attention_header)
					.tag(holder)
					.into(holder.header);
		}

		// isFriend true means the person is already followed, so the addFriendButton (tap to
		// unfollow) is shown. Otherwise the follow button is shown.
		if (attentions.get(position).isFriend()) {
			holder.attentionButton.setVisibility(View.GONE);
			holder.addFriendButton.setVisibility(View.VISIBLE);
		} else {
			holder.attentionButton.setVisibility(View.VISIBLE);
			holder.addFriendButton.setVisibility(View.GONE);
		}

		// The listeners outlive this call, so they capture this final copy of the holder along
		// with the final position.
		final ViewHolder clickHolder = holder;

		// Declared as a local class so each instance can read position, clickHolder and the
		// adapter fields. onClick dispatches on the clicked view's id.
		class AttentionClickListener implements View.OnClickListener{

			@Override
			public void onClick(View view) {
				switch (view.getId()) {

					case R.id.item_img_attention_header:
                    /* 点击头像进入TA的主页 */
						String friendName = attentions.get(position).getName();
						String friendId = attentions.get(position).getId() + "";
						FriendHomeActivity.start(context, friendName, friendId);
						break;

					case R.id.item_btn_add_friend:
                    /* 取消关注 */

						if (!SessionConfig.getInstance(context).isLoggedIn()) {
							// A logged-out user is sent to login and the hosting Activity is
							// finished. No request is made.
							LoginAndRegisterActivity.start(context);
							((Activity) context).finish();
							return;
						}

						// The unfollow request runs only after the user picks the '确定' item in
						// this dialog.
						SheetDialog sd = new SheetDialog(context).builder();
						sd.setTitle("确定不再关注此人？");
						sd.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
							@Override
							public void onClick(int which) {
								// The entity id is turned into a String by concatenation. On
								// success the buttons are flipped at once and the entity is
								// updated, so any later rebind shows the same state.
								EduApiManager.getInstance().unfollowFriend(context,
										attentions.get(position).getId() + "",
										new ResponseListener<BaseResponse>() {
											@Override
											public void onSuccess(BaseResponse response) {
									/* 改变好友状态 */
												clickHolder.attentionButton
														.setVisibility(View.VISIBLE);
												clickHolder.addFriendButton
														.setVisibility(View.GONE);

												attentions.get(position).setFriend(false);
												// Rebinds every visible row from the updated friend
												// flags.
												notifyDataSetChanged();
											}

											// On failure the flag and buttons stay unchanged and
											// only the server message is shown.
											@Override
											public void onFailed(Request request, String code, String message) {
                                        /* 请求失败 */
												ToastUtils.showToast(context, message);
											}
										});
							}
						}).show();
						break;

					case R.id.item_btn_attention_friend:
                    /* 关注 */
						if (!SessionConfig.getInstance(context).isLoggedIn()) {
							// Same login redirect as for unfollow. It finishes the hosting
							// Activity and makes no request.
							LoginAndRegisterActivity.start(context);
							((Activity) context).finish();
							return;
						}

						// Follow has no confirmation dialog, so rapid repeated taps are dropped by
						// CommonUtils.isFastClick. The unfollow path has no such check.
						if (CommonUtils.isFastClick()) {
							return;
						}

						EduApiManager.getInstance().followFriend(context,
								attentions.get(position).getId() + "",
								new ResponseListener<AttentionFriendResponse>() {
									@Override
									public void onSuccess(AttentionFriendResponse response) {
								/* 改变好友状态 */
										clickHolder.attentionButton
												.setVisibility(View.GONE);
										clickHolder.addFriendButton
												.setVisibility(View.VISIBLE);
										attentions.get(position).setFriend(true);
										// The list is redrawn from the entity flag, which has now
										// been set to followed.
										notifyDataSetChanged();
									}

									@Override
									public void onFailed(Request request, String code, String message) {
                                    /* 请求失败 */
										ToastUtils.showToast(context, message);
									}
								});

						break;

					default:
						break;
				}
			}
		}
		// Each bind gives both buttons a new listener, replacing the one bound to the row's
		// previous position.
		holder.addFriendButton.setOnClickListener(new AttentionClickListener());
		holder.attentionButton.setOnClickListener(new AttentionClickListener());

		return convertView;
	}

	/**
	 * Cached child views for one row. addFriendButton is the 'followed, tap to unfollow' button
	 * and attentionButton is the follow button.
	 */
	class ViewHolder {

		ImageViewPlus header;
		TextView name;
		TextView school;
		TextView target;
		TextView percent;

		/** 已关注，点击取消关注 */
		Button addFriendButton;
		/** 关注 */
		Button attentionButton;

		ImageView schoolIcon;
		ImageView collageIcon;
		ImageView metalIcon;

	}

}
