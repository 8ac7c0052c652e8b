/*
 * Lists AimShowEntity rows with area, school and major. The type given at construction picks the
 * row layout: 0 uses item_aim_show and any other value uses item_aim_show1.
 */
package com.jalleren.eduapp.adapter.aimSchool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.AimShowEntity;

import java.util.List;

/**
 * Hot target rows (province, college, major); type 0 uses the preview row, 1 the full-list row.
 */
public class AimShowAdapter extends BaseAdapter {

  private List<AimShowEntity> list;
  private LayoutInflater inflater;
  /**
   * Fixed for the adapter's life, so every recycled row already has the layout this type selects.
   */
  private int type;

  public AimShowAdapter(Context context, List<AimShowEntity> list, int type) {
    this.list = list;
    this.type = type;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so the list view asks for no rows.
    return list != null ? list.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    AimShowHolder holder;
    if (convertView == null) {
      // Both layouts must hold the three ids looked up below, since the holder reads them
      // whichever layout is inflated.
      convertView = inflater.inflate(type == 0 ? R.layout.item_aim_show : R.layout.item_aim_show1, null);
      holder = new AimShowHolder();
      holder.area = (TextView) convertView.findViewById(R.id.item_aim_area);
      holder.school = (TextView) convertView.findViewById(R.id.item_aim_school);
      holder.major = (TextView) convertView.findViewById(R.id.item_aim_major);
      convertView.setTag(holder);
    } else {
      holder = (AimShowHolder) convertView.getTag();
    }
    AimShowEntity entity = list.get(position);
    holder.area.setText(entity.getArea());
    holder.school.setText(entity.getSchool());
    holder.major.setText(entity.getMajor());
    return convertView;
  }

  /**
   * Caches the three text views, so rebinding a recycled row avoids findViewById.
   */
  class AimShowHolder {
    TextView area;
    TextView school;
    TextView major;
  }
}
