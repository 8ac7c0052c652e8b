/*
 * Shows a list of AimSelectEntity texts and highlights one row by its position. The highlighted
 * position starts from the value read under "major_position" through SharedPrefsHelper.getInt2.
 * setSelectedPosition changes it and redraws the list. getView colours the text of the row whose
 * index equals that position with an accent colour and uses dark grey for all other rows.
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
import com.jalleren.eduapp.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class AimSelectAdapter extends BaseAdapter {

  private List<AimSelectEntity> items;
  private Context context;
  private LayoutInflater inflater;
  /**
   * Index of the highlighted row; a value that matches no index, such as -1, leaves every row
   * unhighlighted.
   */
  private int selectedPosition;

  public AimSelectAdapter(Context context, List<AimSelectEntity> items) {
    this.items = new ArrayList<>();
    this.selectedPosition = -1;

    this.context = context;
    this.items = items;
    this.selectedPosition = SharedPrefsHelper.getInt2(context, "major_position");
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * notifyDataSetChanged makes the visible rows rebind, so the old highlight is cleared and the
   * new one applied.
   */
  public void setSelectedPosition(int position) {
    selectedPosition = position;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // A null list counts as empty instead of failing.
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

    AimSelectHolder holder;
    if (convertView == null) {

      holder = new AimSelectHolder();
      convertView = inflater.inflate(R.layout.item_aim_select, null);

      holder.text = (TextView) convertView.findViewById(R.id.tv_item_ctx);
      holder.check = (ImageView) convertView.findViewById(R.id.img_item_yes);

      convertView.setTag(holder);
    } else {
      holder = (AimSelectHolder) convertView.getTag();
    }

    holder.text.setText(items.get(position).getCtx());
    // The check icon is hidden on every row here, so only the text colour marks the selection.
    holder.check.setVisibility(View.GONE);
    // Both branches set the colour because a recycled row may still carry the highlight from its
    // previous position.
    if (selectedPosition == position) {
      holder.text.setTextColor(Color.rgb(15, 203, 200));
    } else {
      holder.text.setTextColor(Color.rgb(50, 50, 50));
    }

    return convertView;
  }

  class AimSelectHolder {

    TextView text;
    ImageView check;
  }
}
