/*
 * Binds a list of target colleges to rows, and lets the user drop a college or go on to add majors
 * for it. Each row shows a logo, a name, three flag labels and one of two buttons. getView fills a
 * recycled row through ViewHolder and attaches a click listener. That listener either opens a
 * confirmation sheet that leads to cancelFocus, or starts MajorAddActivity with the college's name
 * and id. cancelFocus posts the token and college id, rewrites the row's isAdded value from the
 * reply, and calls notifyDataSetChanged so getView redraws the buttons.
 */
package com.jalleren.eduapp.adapter.aimSchool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.MajorAddActivity;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.model.AimAttentionEntity;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;
import com.jalleren.eduapp.utils.PreferencesUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AimAttentionAdapter extends BaseAdapter {

	private Activity context;// 上下文
	private LayoutInflater inflater;
	/**
	 * Held by reference, so the isAdded changes cancelFocus makes to its entries also show in the
	 * caller's list.
	 */
	private List<AimAttentionEntity> list;// 数据源
	/**
	 * Sent as the token field of every cancel request.
	 */
	private String token;
	/**
	 * Rebuilt on each cancelFocus call; no other method reads it.
	 */
	private JSONObject json;
	 
	public AimAttentionAdapter(Activity context,
			List<AimAttentionEntity> allAttention, String token) {
		super();
		this.context = context;
		this.list = allAttention;
		this.token = token;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return list == null ? 0 :list.size();
	}

	@Override
	public AimAttentionEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		ImageViewPlus imgHeader;
		TextView tvName;
		TextView tv211;
		TextView tv985;
		TextView tvedu;
		Button btnAttention;
		Button btnAddAttention;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_aim_attention, null);
			holder = new ViewHolder();
			holder.imgHeader = (ImageViewPlus) convertView
					.findViewById(R.id.item_img_attention_header);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.item_tv_attention_name);
			holder.tv211 = (TextView) convertView
					.findViewById(R.id.item_tv_attention_211);
			holder.tv985 = (TextView) convertView
					.findViewById(R.id.item_tv_attention_985);
			holder.tvedu = (TextView) convertView
					.findViewById(R.id.item_tv_attention_edu);
			holder.btnAttention = (Button) convertView
					.findViewById(R.id.item_btn_add_friend);
			holder.btnAddAttention = (Button) convertView
					.findViewById(R.id.item_btn_attention_friend);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each bind, because a recycled row still shows whatever its
		// previous position put there.
		holder.tvName.setText(list.get(position).getName());
		// The logo path ends in the college id, so each college loads its own image. The
		// placeholder shows while loading and on error, and tagging with the activity groups these
		// requests by screen.
		Picasso.with(context).load("http://www.campus-portal.example/static/collegelogo/logo" + list.get(position).getId() + ".jpg")
		.placeholder(R.drawable.attention_header)
		.error(R.drawable.attention_header)
		.tag(context)
		.into(holder.imgHeader);
		
		// Each flag label shows only when its value is exactly 1; any other value hides it with
		// GONE so it takes no space.
		if (list.get(position).getI211() == 1) {
			holder.tv211.setVisibility(View.VISIBLE);
		} else {
			holder.tv211.setVisibility(View.GONE);
		}
		if (list.get(position).getI985() == 1) {
			holder.tv985.setVisibility(View.VISIBLE);
		} else {
			holder.tv985.setVisibility(View.GONE);
		}
		if (list.get(position).getIedu() == 1) {
			holder.tvedu.setVisibility(View.VISIBLE);
		} else {
			holder.tvedu.setVisibility(View.GONE);
		}
		// isAdded 1 shows the cancel button and hides the add button. Any other value shows the
		// add button and makes the cancel button INVISIBLE, which keeps its space in the layout.
		if (list.get(position).getIsAdded() == 1) {
			holder.btnAddAttention.setVisibility(View.GONE);
			holder.btnAttention.setVisibility(View.VISIBLE);
		} else {
			holder.btnAddAttention.setVisibility(View.VISIBLE);
			holder.btnAttention.setVisibility(View.INVISIBLE);
		}

		// One listener class serves both buttons, branching on the clicked view's id and using the
		// final position captured in this bind.
		class mClick implements android.view.View.OnClickListener {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// This button is shown when isAdded is 1; it asks for confirmation before
				// cancelFocus runs.
				case R.id.item_btn_add_friend:
					SheetDialog ssd = new SheetDialog(context).builder();
					ssd.setTitle("确定不再将该院校设定为目标院校？");
					ssd.addSheetItem("确定", SheetDialog.SheetItemColor.Black,
							new SheetDialog.SheetItemListener() {
								@Override
								public void onClick(
										int which) {
									cancelFocus(position);
								}
							}).show();
					break;
				// This button is shown when isAdded is not 1; it hands the college's name and id
				// to the major screen.
				case R.id.item_btn_attention_friend:
					Intent toMajor=new Intent(context,MajorAddActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("collegeName", list.get(position).getName());
					bundle.putInt("collegeId", list.get(position).getId());
					toMajor.putExtras(bundle);
					context.startActivity(toMajor);
					// Stores the row index under "position" in preferences after the activity
					// start is requested.
					PreferencesUtils.putInt(context.getApplicationContext(), "position", position);
					break;
				}
			}
		}
		// Listeners are replaced on every bind, so a recycled row never acts on an earlier
		// position.
		holder.btnAttention.setOnClickListener(new mClick());
		holder.btnAddAttention.setOnClickListener(new mClick());
		return convertView;
	}
	
	/**
	 * Posts a cancel request for the college at position and sets that entry's isAdded from the
	 * reply code.
	 */
	private void cancelFocus(final int position) {
		try {
			json = new JSONObject();
			json.put("token", token);
			json.put("collegeId", list.get(position).getId());
			HttpClient
					.post(context,
							false,
							"https://app.campus-portal.example/api/College/cancelTargetCollege",
							json.toString(), new HttpResponseHandler() {
								@Override
								public void onFailure(Request request,
										IOException e) {
									UIHelper.ToastMessage(context,
											"服务器异常，请稍等");
									Log.i("LT","request:"+request+",e:"+e);
								}

								@Override
								public void onSuccess(String response) {
									try {
										JSONObject responseJson = new JSONObject(
												response);
										String status = responseJson.get("code")
												.toString();
										String message = responseJson.get("message")
												.toString();
										// Code "0" sets isAdded to 0, so the redrawn row shows the
										// add button; any other code keeps it at 1 and shows a
										// toast.
										if ("0".equals(status)) {
											list.get(position).setIsAdded(0);
											notifyDataSetChanged();
										} else {
											list.get(position).setIsAdded(1);
											notifyDataSetChanged();
											UIHelper.ToastMessage(context, "取消失败");

										}
									} catch (JSONException e) {
										e.printStackTrace();
										UIHelper.ToastMessage(context, "网络错误，请稍后重试1");
									}
								}
							});
		} catch (JSONException e1) {
			e1.printStackTrace();
			UIHelper.ToastMessage(context, "网络错误，请稍后重试2");
		}
	}
}
