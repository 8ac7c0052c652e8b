/*
 * Shows a list of Address records, one row per item, filling each recycled row's views through a
 * holder kept in the view tag. Each row shows the name, phone and address, plus a default badge
 * when the record is flagged default. It also shows a selection mark when the record's id equals
 * the id given at construction. The edit icon opens AddressModifyActivity with that row's id.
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
import com.jalleren.eduapp.activity.AddressModifyActivity;
import com.jalleren.eduapp.model.response.vo.Address;

public class AddressAdapter extends ArrayAdapter<Address> {

    /**
     * Id of the address to mark as selected. The one-argument constructor leaves it at 0, so then
     * only an item whose id is 0 gets the mark.
     */
    private int selectedId;
    private Context context;

    public AddressAdapter(Context context) {
        super(context, 0);
        this.context = context;
    }

    public AddressAdapter(Context context, int selectedId) {
        super(context, 0);
        this.context = context;
        this.selectedId = selectedId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_address_list, null);
            holder = new AddressViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.receiving_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.receiving_phone);
            holder.addressView = (TextView) convertView.findViewById(R.id.receiving_address);
            holder.editButton = (ImageView) convertView.findViewById(R.id.edit);
            holder.defaultFlagView = (TextView) convertView.findViewById(R.id.default_flag);
            holder.selectFlagView = (ImageView) convertView.findViewById(R.id.select_flag);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored in its tag, so the view lookups are not
            // repeated.
            holder = (AddressViewHolder) convertView.getTag();
        }

        final Address item = getItem(position);
        holder.nameView.setText(item.name);
        holder.phoneView.setText(item.phone);
        holder.addressView.setText(item.address);
        // Both branches set visibility because a recycled row may still carry the previous item's
        // badge state.
        if (item.defaultFlag) {
            holder.defaultFlagView.setVisibility(View.VISIBLE);
        } else {
            holder.defaultFlagView.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, so the captured item is the one at this
        // position and not the one the recycled row showed before.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressModifyActivity.start(context, item.id);
            }
        });
        if (selectedId == item.id) {
            holder.selectFlagView.setVisibility(View.VISIBLE);
        } else {
            holder.selectFlagView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class AddressViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView addressView;
        ImageView editButton;
        TextView defaultFlagView;
        ImageView selectFlagView;
    }

}
