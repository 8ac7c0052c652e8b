/*
 * Binds HotMajor items into item_aim_show1 rows showing the city, college name and major name.
 * getView inflates a row and caches its three TextViews in a HotMajorHolder the first time. It
 * rewrites all three on every call, so recycled rows always show the current item.
 */
package com.jalleren.eduapp.adapter.aimSchool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.HotMajor;

public class HotMajorAdapter extends ArrayAdapter<HotMajor> {

  private Context context;

  /**
   * Layout id 0 is passed because getView inflates its own row.
   */
  public HotMajorAdapter(Context context) {
    super(context, 0);
    this.context = context;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    HotMajorHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_aim_show1, null);

      holder = new HotMajorHolder();
      holder.area = (TextView) convertView.findViewById(R.id.item_aim_area);
      holder.school = (TextView) convertView.findViewById(R.id.item_aim_school);
      holder.major = (TextView) convertView.findViewById(R.id.item_aim_major);

      convertView.setTag(holder);
    } else {
      holder = (HotMajorHolder) convertView.getTag();
    }

    HotMajor item = getItem(position);
    holder.area.setText(item.cityName);
    holder.school.setText(item.collegeName);
    holder.major.setText(item.majorName);

    return convertView;
  }

  /**
   * Holds the three looked-up TextViews so a reused row skips findViewById.
   */
  class HotMajorHolder {
    TextView area;
    TextView school;
    TextView major;
  }
}
