/*
 * Binds TotalRankEntity rows to the item_total_rank layout for the total ranking list, showing
 * rank, name, score, school, target and a header photo loaded through Picasso. The constructor
 * reads the signed-in user's id and token from UserDao once; when a header is tapped, getView's
 * listener compares the row's user id with that id and opens FriendHomeActivity only for other
 * users. Rows are recycled through a ViewHolder kept in the view tag, so getView resets each
 * visibility before applying per-position state such as the medal images for ranks 1 to 3.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.FriendHomeActivity;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.TotalRankEntity;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

/**
 * 总榜列表适配器
 */
public class SearchRankAdapter extends BaseAdapter {
	// listView的Item采用的布局
	private LayoutInflater inflater;
	private JSONObject json;
	/**
	 * Read once in the constructor; userId is the value each header click compares against.
	 */
	private String userId, token;
	private UserDao userDao;

	private Context context;
	private List<TotalRankEntity> list;

	public SearchRankAdapter(List<TotalRankEntity> list, Context context) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.userDao = new UserDao(context);
		// Fetched here rather than per row, so every getView call reuses the same values.
		this.userId = userDao.getUser().getUserId();
		this.token = userDao.getUser().getUserToken();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 视图数组中的每一项都将通过这个方法的调用而被创建和呈现
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// 使用item_total_rank.xml文件描述单个Item的外观和功能
			convertView = inflater.inflate(R.layout.item_total_rank, null);

			holder.num = (TextView) convertView
					.findViewById(R.id.tv_item_total_rank_number);
			holder.imgNum = (ImageView) convertView
					.findViewById(R.id.img_item_total_rank_number);
			holder.imgHeader = (ImageViewPlus) convertView
					.findViewById(R.id.img_total_rank_other_header);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_total_rank_othername);
			holder.score = (TextView) convertView
					.findViewById(R.id.tv_total_rank_otherscore);
			holder.school = (TextView) convertView
					.findViewById(R.id.tv_total_rank_otherschool);
			holder.target = (TextView) convertView
					.findViewById(R.id.tv_total_rank_othertarget);
			holder.imgPraise = (ImageView) convertView
					.findViewById(R.id.img_total_rank_praise);
			holder.imgSchool = (ImageView) convertView.findViewById(R.id.img_mine_school);
			holder.imgCollege = (ImageView) convertView.findViewById(R.id.img_mine_college);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The praise icon is hidden on every bind, and the number is made visible with the medal
		// image hidden, so a recycled row that showed a medal falls back to the plain number
		// unless the rank checks below apply again.
		holder.imgPraise.setVisibility(View.INVISIBLE);
		holder.imgHeader.setImageDrawable(context.getResources().getDrawable(R.drawable.attention_header));
		holder.num.setVisibility(View.VISIBLE);
		holder.imgNum.setVisibility(View.INVISIBLE);
		holder.num.setText(list.get(position).getNum());
		holder.name.setText(list.get(position).getName());
		holder.score.setText(list.get(position).getScore());
		// An empty school or target shows a fixed placeholder string while keeping both icon and
		// text visible.
		if(TextUtils.isEmpty(list.get(position).getSchool())){
			holder.imgSchool.setVisibility(View.VISIBLE);
			holder.school.setVisibility(View.VISIBLE);
			holder.school.setText("——");
		}else{
			holder.imgSchool.setVisibility(View.VISIBLE);
			holder.school.setVisibility(View.VISIBLE);
			holder.school.setText(list.get(position).getSchool());
		}
		if(TextUtils.isEmpty(list.get(position).getTarget())){
			holder.imgCollege.setVisibility(View.VISIBLE);
			holder.target.setVisibility(View.VISIBLE);
			holder.target.setText("考虑中...");
		}else{
			holder.imgCollege.setVisibility(View.VISIBLE);
			holder.target.setVisibility(View.VISIBLE);
			holder.target.setText(list.get(position).getTarget());
		}
		// An empty header cancels any pending Picasso load on this ImageView, so a request from
		// the row's previous position cannot overwrite the default image set above.
		if (!"".equals(list.get(position).getHeader())) {
			Picasso.with(context).load("http://app.photohost.example/photo/" + list.get(position).getHeader())
					.placeholder(R.drawable.attention_header).error(R.drawable.attention_header).tag(holder).into(holder.imgHeader);
		} else {
			Picasso.with(context).cancelRequest(holder.imgHeader);
		}
		// Ranks are compared as strings: for num "2" the text is set GONE, taking no space, and
		// the second-place drawable is shown; any other value such as "4" or "10" keeps the number
		// text.
		if("1".equals(list.get(position).getNum())){
			holder.num.setVisibility(View.GONE);
			holder.imgNum.setVisibility(View.VISIBLE);
			holder.imgNum.setImageDrawable(context.getResources().getDrawable(R.drawable.total_rank_first));
		}
		if("2".equals(list.get(position).getNum())){
			holder.num.setVisibility(View.GONE);
			holder.imgNum.setVisibility(View.VISIBLE);
			holder.imgNum.setImageDrawable(context.getResources().getDrawable(R.drawable.total_rank_second));
		}
		if("3".equals(list.get(position).getNum())){
			holder.num.setVisibility(View.GONE);
			holder.imgNum.setVisibility(View.VISIBLE);
			holder.imgNum.setImageDrawable(context.getResources().getDrawable(R.drawable.total_rank_third));
		}
		// Appending "" gives a String whatever type getUserId returns, so it can be compared with
		// userId; a null id becomes the text null.
		final String strUserId = list.get(position).getUserId() + "";
		// A new listener is set on every bind, so a recycled header opens the profile for the
		// current position rather than the one it was created for.
		holder.imgHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping one's own entry does nothing; for others, the row's name and id are
				// passed as the name and friendUserId extras.
				if (!userId.equals(strUserId)) {
					String strName = list.get(position).getName();
					String friendUserId = list.get(position).getUserId() + "";
					Intent intent = new Intent(context,
							FriendHomeActivity.class);
					intent.putExtra("name", strName);
					intent.putExtra("friendUserId", friendUserId);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views, found once at inflation and reused through the view tag.
	 */
	class ViewHolder {
		TextView num;
		ImageView imgNum;
		ImageViewPlus imgHeader;
		TextView name;
		TextView score;
		TextView school;
		TextView target;
		ImageView imgPraise;
		ImageView imgCollege;
		ImageView imgSchool;
	}
}
