/*
 * Works like a selector list but picks the highlighted row by text instead of by position. The
 * constructor takes the selected string, and getView compares each entity's getCtx() against it.
 * The matching row gets the accent colour and a visible check icon; every other row gets dark grey
 * and a hidden icon. The selection is fixed when the adapter is built, since nothing here changes
 * it afterwards.
 */
package com.jalleren.eduapp.adapter.aimSchool;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.AimSelectEntity;

import java.util.ArrayList;
import java.util.List;

public class AimSelectTextAdapter extends BaseAdapter {

  private List<AimSelectEntity> items;
  private Context context;
  private LayoutInflater inflater;
  /**
   * Text to match; a null value matches no row because equals on a non-null string returns false
   * for null.
   */
  private String selectedValue;

  public AimSelectTextAdapter(String str, Context context, List<AimSelectEntity> items) {
    this.items = new ArrayList<>();

    this.selectedValue = str;

    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    AimSelectTextHolder holder;
    if (convertView == null) {

      holder = new AimSelectTextHolder();
      convertView = inflater.inflate(R.layout.item_aim_select, null);

      holder.text = (TextView) convertView.findViewById(R.id.tv_item_ctx);
      holder.check = (ImageView) convertView.findViewById(R.id.img_item_yes);

      convertView.setTag(holder);
    } else {
      holder = (AimSelectTextHolder) convertView.getTag();
    }

    holder.text.setText(items.get(position).getCtx());

    // Every row with equal text is marked, so duplicate texts all show as selected. Both branches
    // reset the colour and the icon because row views are reused.
    if (items.get(position).getCtx().equals(selectedValue)) {
      holder.text.setTextColor(Color.rgb(15, 203, 200));
      holder.check.setVisibility(View.VISIBLE);
    } else {
      holder.text.setTextColor(Color.rgb(50, 50, 50));
      holder.check.setVisibility(View.GONE);
    }

    return convertView;
  }

  class AimSelectTextHolder {

    TextView text;
    ImageView check;
  }
}
