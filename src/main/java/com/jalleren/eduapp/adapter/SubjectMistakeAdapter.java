/*
 * List adapter over SubjectMistakes that shows, for each subject, an icon, its name and a
 * completed-over-total count. The icon is chosen by matching the subjectId string against a fixed
 * set of ids.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.response.vo.SubjectMistakes;

public class SubjectMistakeAdapter extends ArrayAdapter<SubjectMistakes>{

	private Context context;
	private UserDao userDao;
	private String userToken;
	/**
	 * Holds the drawable picked for the row being bound, set by the subjectId chain in getView.
	 */
	private int iconRes;
	
	public SubjectMistakeAdapter(Context context) {
		super(context, 0);
		this.context = context;
		userDao = new UserDao(context);
		// The stored user's token is read once. Any exception, such as there being no stored user,
		// is swallowed and leaves userToken null.
		try {
			userToken = userDao.getUser().getUserToken();
		}catch(Exception e){

		}
	}
	
	class ViewHolder {
		TextView nameText;
		TextView countText;
		ImageView icon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_mistake_subject, null);
			viewHolder = new ViewHolder();
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.mistake_subject_name);
			viewHolder.countText = (TextView) convertView.findViewById(R.id.mistake_subject_counts);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.mistake_subject_img);
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		SubjectMistakes bean = getItem(position);
		// Ids are compared as strings with the constant first, so a null subjectId matches no
		// branch without throwing. '2' and '8' both map to the math icon.
		if("1".equals(bean.subjectId)){
			iconRes = R.drawable.icon_yuwen;
		}else if("2".equals(bean.subjectId) || "8".equals(bean.subjectId)){
			iconRes = R.drawable.icon_shuxue;
		}else if("3".equals(bean.subjectId)){
			iconRes = R.drawable.icon_yingyu;
		}else if("4".equals(bean.subjectId)){
			iconRes = R.drawable.icon_shengwu;
		}else if("5".equals(bean.subjectId)){
			iconRes = R.drawable.icon_wuli;
		}else if("6".equals(bean.subjectId)){
			iconRes = R.drawable.icon_huaxue;
		}else if("7".equals(bean.subjectId)){
			iconRes = R.drawable.icon_dili;
		}else if("9".equals(bean.subjectId)){
			iconRes = R.drawable.icon_lishi;
		}else if("10".equals(bean.subjectId)){
			iconRes = R.drawable.icon_zhengzhi;
		}


		viewHolder.nameText.setText(bean.subjectName);
		// For completeCount 3 and total 10 the text reads '3/10'.
		viewHolder.countText.setText(bean.completeCount + "/" + bean.total);
		viewHolder.icon.setImageResource(iconRes);
		
		return convertView;
	}

}
