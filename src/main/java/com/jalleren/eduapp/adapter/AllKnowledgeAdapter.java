/*
 * Binds a list of WarningKnowledge items to rows that show a name, a progress percentage with a
 * bar, and a state button. The public flage switches every row between a selection mode, which
 * shows checkboxes and disables item clicks, and a normal mode, which shows the button. Checkbox
 * clicks flip the item's checked flag and repaint two shared outside views: the select-all image
 * and the remove-all text. Each of those views keeps its current drawable or colour id in its tag.
 * The button opens a SheetDialog, and on confirmation posts the item id with the token; a response
 * code of "0" drops the row and reveals the empty-state view once the list is empty.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.model.WarningKnowledge;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AllKnowledgeAdapter extends BaseAdapter {
	private Context context;
	private List<WarningKnowledge> list = new ArrayList<WarningKnowledge>();
	private LayoutInflater inflater;
	/**
	 * When true, rows show checkboxes instead of the button, and areAllItemsEnabled and isEnabled
	 * report rows as disabled so item clicks do not fire.
	 */
	public boolean flage=false;
	private ImageView imgAllChecked;
	private TextView tvAllRemove;
	private TextView tvNoKnowledge;
	/**
	 * Overwritten with the request body on each confirmation in any row.
	 */
	private JSONObject json;
	private String token;
	public AllKnowledgeAdapter(Context context, List<WarningKnowledge> list,ImageView imgAllChecked,TextView tvAllRemove,TextView tvNoKnowledge,String token) {
		this.context = context;
		this.list = list;
		this.imgAllChecked=imgAllChecked;
		this.tvAllRemove=tvAllRemove;
		this.tvNoKnowledge=tvNoKnowledge;
		inflater = LayoutInflater.from(context);
		this.token=token;
	}

	public int getCount() {
		// A null list yields zero rows instead of failing.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false while flage is set tells the list that not every row is clickable, so it
		// consults isEnabled, which also returns false.
		if (flage) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		if (flage) {
			return false;
		}
		return true;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row brings its
		// ViewHolder back through its tag.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_home_knowledge, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView
					.findViewById(R.id.item_home_knowledge_name);
			holder.tvProcess = (TextView) convertView
					.findViewById(R.id.tv_home_knowledge_process);
			holder.barProcess = (ProgressBar) convertView
					.findViewById(R.id.item_home_process_bar);
			holder.btnRemove = (Button) convertView
					.findViewById(R.id.btn_home_knowledge);
			holder.tvCongratulation = (TextView) convertView
					.findViewById(R.id.item_home_process_congratulation);
			holder.rlProcess = (RelativeLayout) convertView
					.findViewById(R.id.rl_home_knowledge_process);
			holder.checkbox = (LinearLayout) convertView
					.findViewById(R.id.ll_knowledge_unchecked);
			holder.imgCheckbox = (ImageView) convertView
					.findViewById(R.id.img_item_knowledge_unchecked);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(list.get(position).getName());
		// Process is a numeric string, so "62.5" is shown as "62.5%" while the bar receives 62
		// after the float is truncated to int.
		holder.tvProcess.setText(list.get(position).getProcess()+"%");
		holder.barProcess.setProgress((int) Float.parseFloat(list.get(position)
				.getProcess()));
		holder.btnRemove.setText(list.get(position).getState());
		if (flage) {
			holder.checkbox.setVisibility(View.VISIBLE);
			holder.btnRemove.setVisibility(View.GONE);
		} else {
			holder.checkbox.setVisibility(View.GONE);
			holder.btnRemove.setVisibility(View.VISIBLE);
		}

		// Reset to unchecked first because a recycled row may still show the previous item's
		// image.
		holder.imgCheckbox.setImageDrawable(context.getResources().getDrawable(
				R.drawable.knowledge_unchecked));
		if (list.get(position).isChecked()) {
			holder.imgCheckbox.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.knowledge_checked));
			// The listener is chosen by the item's state at bind time, so one click always flips
			// it; notifyDataSetChanged then rebinds the row with the opposite listener.
			holder.checkbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.imgCheckbox
							.setImageDrawable(context.getResources()
									.getDrawable(R.drawable.knowledge_unchecked));
					list.get(position).setChecked(false);
					notifyDataSetChanged();
					// Unchecking any item always clears the select-all image, and the tag mirrors
					// the drawable id so other code can read the state.
					imgAllChecked.setImageDrawable(context.getResources().getDrawable(R.drawable.knowledge_unchecked));
					imgAllChecked.setTag(R.drawable.knowledge_unchecked);
					// Stops at the first item still checked and leaves remove-all in the active
					// colour; only if none is checked does the last pass leave it grey.
					for(int i=0;i<getCount();i++){
						if(list.get(i).isChecked()){
							tvAllRemove.setBackgroundColor(context.getResources().getColor(R.color.circleProgress));
							tvAllRemove.setTag(R.color.circleProgress);
							break;
						}else{
							tvAllRemove.setBackgroundColor(context.getResources().getColor(R.color.text_color_gray_light));
							tvAllRemove.setTag(R.color.text_color_gray_light);
						}
					}
				}
			});
		} else {
			holder.imgCheckbox.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.knowledge_unchecked));
			holder.checkbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.imgCheckbox
							.setImageDrawable(context.getResources()
									.getDrawable(R.drawable.knowledge_checked));
					list.get(position).setChecked(true);
					notifyDataSetChanged();
					// Checking any item always makes remove-all active.
					tvAllRemove.setBackgroundColor(context.getResources().getColor(R.color.circleProgress));
					tvAllRemove.setTag(R.color.circleProgress);
					// Select-all ends up checked only when every item is checked: with three items
					// where the second is unchecked, i=0 sets it checked, then i=1 sets it
					// unchecked and stops.
					for(int i=0;i<getCount();i++){
						if(!list.get(i).isChecked()){
							imgAllChecked.setImageDrawable(context.getResources().getDrawable(R.drawable.knowledge_unchecked));
							imgAllChecked.setTag(R.drawable.knowledge_unchecked);
							break;
						}else{
							imgAllChecked.setImageDrawable(context.getResources().getDrawable(R.drawable.knowledge_checked));
							imgAllChecked.setTag(R.drawable.knowledge_checked);
						}
					}
				}
			});
		}
		// The default button look and progress visibility are restored on every bind, since a
		// recycled row may carry a completed item's styling.
		holder.btnRemove.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.btn_remove_knowledge));
		holder.btnRemove.setTextColor(context.getResources().getColor(
				R.color.text_color_hint));
		holder.rlProcess.setVisibility(View.VISIBLE);
		holder.barProcess.setVisibility(View.VISIBLE);
		holder.tvCongratulation.setVisibility(View.INVISIBLE);
		// A state equal to "完成" swaps the progress area for the congratulation text and uses the
		// completed button style.
		if ("完成".equals(list.get(position).getState().toString())) {
			holder.btnRemove.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.btn_complete_knowledge));
			holder.btnRemove.setTextColor(context.getResources().getColor(
					R.color.white));
			holder.rlProcess.setVisibility(View.INVISIBLE);
			holder.barProcess.setVisibility(View.INVISIBLE);
			holder.tvCongratulation.setVisibility(View.VISIBLE);
		}
		holder.btnRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SheetDialog ssd = new SheetDialog(context).builder();
				// Only the dialog title differs between confirming a completed item and removing
				// an unfinished one; both confirm with the same request.
				if ("完成".equals(list.get(position).getState())) {
					ssd.setTitle("确认完成后，该知识点不再显示");
				} else {
					ssd.setTitle("确定移除该知识点？移除后不能找回");
				}
				ssd.addSheetItem("确定", SheetDialog.SheetItemColor.Black,
						new SheetDialog.SheetItemListener() {
							@Override
							public void onClick(int which) {
								try {
									json = new JSONObject();
									json.put("token", token);//用户登录标识
									// knowledgeIds carries the single id of this row's item.
									json.put("knowledgeIds", list.get(position).getId());
									HttpClient.post(context, true,
											"http://app.eduapp.example/api/Homepage/updWarningKnowledge", json.toString(),
											new HttpResponseHandler() {
												@Override
												public void onFailure(Request request, IOException e) {
													UIHelper.ToastMessage(context, "服务器异常，请稍等");
													Log.i("LT","request:"+request+",e:"+e);
												}
												@Override
												public void onSuccess(String content) {
													Log.i("LT","移除完成知识点："+content);
													try {
														JSONObject object = new JSONObject(content);
														String code = object.get("code").toString();
														String message = object.get("message").toString();
														// A code of "0" means success; any other code shows
														// the server's message in a toast and leaves the
														// list unchanged.
														if("0".equals(code)){
															// Removes the row at the position captured when this
															// listener was created, then refreshes the list.
															list.remove(position);
															notifyDataSetChanged();
															if(list.size()==0){
																tvNoKnowledge.setVisibility(View.VISIBLE);
															}
														}else{
															UIHelper.ToastMessage(context, message);
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
											});
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}).show();
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so rebinding avoids repeated findViewById calls.
	 */
	class ViewHolder {
		TextView tvName;
		TextView tvProcess;
		ProgressBar barProcess;
		Button btnRemove;
		LinearLayout checkbox;
		ImageView imgCheckbox;
		TextView tvCongratulation;
		RelativeLayout rlProcess;
	}
}
