/*
 * Shows each AdvantageMajorEntity's major name in its own row, inflating a row only when no
 * recycled one is offered.
 */
package com.jalleren.eduapp.adapter.college;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.major.AdvantageMajorEntity;

/**
 * A college's advantage majors, one name per row.
 */
public class AdvantageMajorAdapter extends ArrayAdapter<AdvantageMajorEntity> {

    public AdvantageMajorAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_advantage_major, null);
        }
        // The name view is found again on each bind because no holder is kept. The text is always
        // reset, so a recycled row shows the current item.
        TextView name = (TextView) convertView.findViewById(R.id.item_advantage_major_name);
        name.setText(getItem(position).getMajorName());
        return convertView;
    }
}
