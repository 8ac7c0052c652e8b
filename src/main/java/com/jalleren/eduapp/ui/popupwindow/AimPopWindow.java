/*
 * Presents a drop-down picker of AimSelectEntity items and writes the chosen text back into a
 * CheckBox or TextView. The CheckBox constructor with flag 1 gives two lists: the first holds
 * catalogs, and clicking one fills the second with majors parsed from the JSON string passed as
 * content. Other flags give a single list. The chosen catalog index is kept in preferences under
 * "major_position" and used to preload majors the next time. The activity window is dimmed to half
 * alpha when the popup is built and restored on dismiss.
 */
package com.jalleren.eduapp.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.aimSchool.AimMajorAdapter;
import com.jalleren.eduapp.adapter.aimSchool.AimSelectAdapter;
import com.jalleren.eduapp.model.AimSelectEntity;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AimPopWindow extends PopupWindow{

	private Activity context;
	private View mView ;
	private AimSelectAdapter adapter,majorAdapter;
	private AimMajorAdapter adapter2;
	private List<AimSelectEntity> majorList=new ArrayList<AimSelectEntity>();
	private String content1;
	private int i_position;
	/**
	 * With flag 1, content must be JSON with a "data" array. i_position is read after initView, so
	 * it holds the saved catalog index until a catalog is clicked.
	 */
	public AimPopWindow( String ctx,CheckBox cb,Activity context,List<AimSelectEntity> list,int flag,String content) {
		super(context);
		this.context = context;
		content1=content;
		initView(ctx,cb,context,list,flag);
		i_position=PreferencesUtils.getInt(context, "major_position");
	}
	
	public AimPopWindow( String ctx,TextView tv,Activity context,List<AimSelectEntity> list) {
		super(context);
		this.context = context;
		
		initView2(ctx,tv,context,list);
	}
	
	
	private void initView(String ctx, final CheckBox cb,final Activity context,final List<AimSelectEntity> list, final int flag) {
		mView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_window_aim, null);
		ListView lv = (ListView)mView.findViewById(R.id.lv_pop_window_aim);
		ListView lv_major = (ListView)mView.findViewById(R.id.lv_pop_window_aim_major);
		if(flag==1){
			lv_major.setVisibility(View.VISIBLE);
		}else{
			lv_major.setVisibility(View.GONE);
		}

		// The height is a third of the display height, so a 1920 px display gives a 640 px popup.
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		// 设置popupWindow的View
		this.setContentView(mView);
		// 设置popupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置popupWindow弹出窗体的高
		this.setHeight(h/3);

		// 设置popupWindow弹出窗体可点击
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置popupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// Dimming happens when the popup is built, not when it is shown. The dismiss listener
		// below undoes it and also unchecks and recolors the CheckBox.
		backgroundAlpha(context,0.5f);
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(context,1.0f);
				cb.setChecked(false);
				cb.setTextColor(Color.rgb(50, 50, 50));
				
			}
		});
		
		this.adapter = new AimSelectAdapter(context, list);
		this.adapter2 = new AimMajorAdapter(context, list);
		this.majorAdapter=new AimSelectAdapter(context, majorList);
		if(flag==1){
			lv.setAdapter(adapter2);
			// Preloads majors for the saved catalog index, which must be a valid index into list,
			// or get throws.
			String name=list.get(PreferencesUtils.getInt(context, "major_position")).getCtx();
			
			getMajorList(name);
		}else{
			lv.setAdapter(adapter);
		}
		
		lv_major.setAdapter(majorAdapter);
	
		
		
		lv.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(flag==1){
					i_position=position;
					adapter2.setItem(position);
					// The special entry commits at once: it sets the text, closes the popup and
					// saves its index, with no second list. Any other catalog only refills the
					// majors list and keeps the popup open; its index is saved only when a major
					// is picked.
					if(list.get(position).getCtx().equals("不限")){
						cb.setText("不限");
						cb.setChecked(false);
						cb.setTextColor(Color.rgb(50, 50, 50));
						dismiss();
						PreferencesUtils.putInt(context, "major_position", i_position);
						
					}else{
						
						
						getMajorList(list.get(position).getCtx());
						
						
						
					}
				}else{
					if(!cb.getText().toString().equals(list.get(position).getCtx())){
						cb.setText(list.get(position).getCtx());
					}
					cb.setChecked(false);
					cb.setTextColor(Color.rgb(50, 50, 50));
					dismiss();
				}
				
			}
		});
		
		
		lv_major.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(!cb.getText().toString().equals(majorList.get(position).getCtx())){
					cb.setText(majorList.get(position).getCtx());
				}
				cb.setChecked(false);
				cb.setTextColor(Color.rgb(50, 50, 50));
				dismiss();
				// Saves the last clicked catalog index, or the value read at construction if no
				// catalog was clicked in this popup.
				PreferencesUtils.putInt(context, "major_position", i_position);
			}
		});
		
		
	}
	
	 
	
	/**
	 * Single-list variant for a TextView. Picking an item copies its text and closes the popup.
	 * Dismissal restores the alpha and sets the fixed color rgb(255, 91, 70); no preferences are
	 * involved.
	 */
	private void initView2(String ctx, final TextView tv, final Activity context,final List<AimSelectEntity> list) {
				mView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_window_aim, null);
				ListView lv = (ListView)mView.findViewById(R.id.lv_pop_window_aim);
				int h = context.getWindowManager().getDefaultDisplay().getHeight();
				// 设置popupWindow的View
				this.setContentView(mView);
				// 设置popupWindow弹出窗体的宽
				this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
				// 设置popupWindow弹出窗体的高
				this.setHeight(h/3);

				// 设置popupWindow弹出窗体可点击
				this.setFocusable(true);
				this.setTouchable(true);
				this.setOutsideTouchable(true);
				this.update();
				// 实例化一个ColorDrawable颜色为透明
				ColorDrawable dw = new ColorDrawable(0x00000000);
				// 设置popupWindow弹出窗体的背景
				this.setBackgroundDrawable(dw);
				backgroundAlpha(context,0.5f);
				this.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						backgroundAlpha(context,1.0f);
						tv.setTextColor(Color.rgb(255, 91, 70));
					}
				});
				
				this.adapter = new AimSelectAdapter(context, list);
				
				lv.setAdapter(adapter);
				
				lv.setOnItemClickListener(new ListView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if(!tv.getText().toString().equals(list.get(position).getCtx())){
							tv.setText(list.get(position).getCtx());
						}
						
						tv.setTextColor(Color.rgb(255, 91, 70));
						dismiss();
					}
				});
				
	}
	public void backgroundAlpha(Activity context, float bgAlpha)
    {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Setting alpha on the activity window's attributes fades the whole activity behind the
        // popup. Callers pass 0.5 on build and 1.0 on dismiss.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
	// 显示或隐藏popupWindow
	public void showPopupWindow(View parent) {

		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			 this.showAsDropDown(parent,parent.getLayoutParams().width,0);
		} else {
			this.dismiss();
		}
	}
	
	
	/**
	 * Clears majorList, then scans the data array for the first entry whose majorCatalog equals
	 * majorName. It adds one entity per majorInfoList item, with that item's majorName and id, and
	 * stops at the match. No match leaves the list empty.
	 */
	private void getMajorList(String majorName){
		try {
			majorList.clear();
			JSONObject date = new JSONObject(content1);
			JSONArray arrayData = date.getJSONArray("data");
			if(arrayData!=null&&arrayData.length()>0){
				for (int i = 0; i < arrayData.length(); i++) {
					JSONObject obj_data = (JSONObject) arrayData.get(i);
					if(majorName.equals(obj_data.getString("majorCatalog"))){
						JSONArray array = obj_data.getJSONArray("majorInfoList");	
						if(array!=null&&array.length()>0){
							for (int j = 0; j < array.length(); j++) {
								AimSelectEntity entity=new AimSelectEntity();
								JSONObject obj_major = (JSONObject) array.get(j);
								entity.setCtx(obj_major.getString("majorName"));
								entity.setId(obj_major.getInt("id"));
								majorList.add(entity);
							}
						}
						
						break;	
					}
				}
				
				
			}
			majorAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			UIHelper.ToastMessage(context, "网络错误，请稍后重试");
		}
	}

}
