/*
 * Shows paid orders in an expandable list: each group row shows an order's name and number, and
 * each child row shows one class from that order. A child row switches between a started and a
 * not-started layout based on classFlag, and styles its drop-class button based on dropFlag.
 * Tapping that button reads the item stored in the button's tag and passes the order number, class
 * id and class name to Utils.reqDropClassMoney.
 */
package com.jalleren.eduapp.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.order.PayedChildEntity;
import com.jalleren.eduapp.model.order.PayedEntity;
import com.jalleren.eduapp.utils.Utils;

import java.util.List;

public class OrderPayedAdapter extends BaseExpandableListAdapter {
    /**
     * Each entry pairs an order (getParent) with its classes (getChild); positions index it
     * directly, and setData swaps the reference without notifying the list.
     */
    private List<PayedEntity> pdList;
    private Context context;
    private ParentHolder pHolder;
    private ChildHolder childHolder;

    public OrderPayedAdapter(Context context, List<PayedEntity> pdList) {
        this.context = context;
        this.pdList = pdList;
    }

    public void setData(List<PayedEntity> pdList) {
        this.pdList = pdList;
    }

    @Override
    public int getGroupCount() {
        return pdList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return pdList.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return pdList.get(groupPosition).getParent();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return pdList.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions, so they shift whenever pdList changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The row is inflated once per reusable view, but the name and order number are rebound on
        // every call, since a reused view may have shown another group.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.payed_parent_item, null);
            pHolder = new ParentHolder();
            pHolder.tv_p_name = (TextView) convertView.findViewById(R.id.tv_name);
            pHolder.tv_p_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            convertView.setTag(pHolder);
        } else {
            pHolder = (ParentHolder) convertView.getTag();
        }
        pHolder.tv_p_name.setText(pdList.get(groupPosition).getParent().getName());
        pHolder.tv_p_num.setText(pdList.get(groupPosition).getParent().getOrderNum());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.payed_child_item, null);
            childHolder = new ChildHolder();
            childHolder.tv_c_name = (TextView) convertView.findViewById(R.id.tv_name);
            childHolder.tv_order_drop = (TextView) convertView.findViewById(R.id.tv_order_drop);
            childHolder.tv_order_droping = (TextView) convertView.findViewById(R.id.tv_order_droping);
            childHolder.tv_have_class = (TextView) convertView.findViewById(R.id.tv_have_class);
            childHolder.tv_no_class = (TextView) convertView.findViewById(R.id.tv_no_class);
            childHolder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_time);
            childHolder.tv_sir = (TextView) convertView.findViewById(R.id.tv_sir);
            childHolder.tv_order_date = (TextView) convertView.findViewById(R.id.tv_date);
            childHolder.iv_c_icon = (ImageView) convertView.findViewById(R.id.iv_item);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        childHolder.tv_c_name.setText(pdList.get(groupPosition).getChild().get(childPosition).getName());
        // The date, duration and teacher texts are set on every row whatever classFlag is, and the
        // visibility below decides which of them show; for example, a getTime of 45 displays as
        // 时长：45min.
        childHolder.tv_order_date.setText(String.valueOf("开课时间：\n" + pdList.get(groupPosition).getChild().get(childPosition).getDate()));
        childHolder.tv_order_time.setText(String.valueOf("时长：" + pdList.get(groupPosition).getChild().get(childPosition).getTime()) + "min");
        childHolder.tv_sir.setText(String.valueOf("主讲老师：" + pdList.get(groupPosition).getChild().get(childPosition).getSirName()));
        final int dropFlag = pdList.get(groupPosition).getChild().get(childPosition).getDropFlag();
        int classFlag = pdList.get(groupPosition).getChild().get(childPosition).getClassFlag();
        // classFlag 1 shows the have-class label and the duration and hides the date; any other
        // value shows the date and the no-class label and hides the duration.
        if (classFlag == 1) {
            childHolder.tv_order_date.setVisibility(View.GONE);
            childHolder.tv_have_class.setVisibility(View.VISIBLE);
            childHolder.tv_no_class.setVisibility(View.GONE);
            childHolder.tv_order_time.setVisibility(View.VISIBLE);
        } else {
            childHolder.tv_order_date.setVisibility(View.VISIBLE);
            childHolder.tv_have_class.setVisibility(View.GONE);
            childHolder.tv_no_class.setVisibility(View.VISIBLE);
            childHolder.tv_order_time.setVisibility(View.GONE);
        }
        // dropFlag 0 uses my_order_drop_class_apply and 1 uses my_order_drop_class_ing in red;
        // every other value uses my_order_drop_class_end, in the same black style as 0.
        if (dropFlag == 0) {
            setTextStyle(childHolder.tv_order_drop, R.string.my_order_drop_class_apply, R.color.text_color_black, R.drawable.btn_black);
        } else if (dropFlag == 1) {
            setTextStyle(childHolder.tv_order_drop, R.string.my_order_drop_class_ing, R.color.short_red, R.drawable.btn_red);
        } else {
            setTextStyle(childHolder.tv_order_drop, R.string.my_order_drop_class_end, R.color.text_color_black, R.drawable.btn_black);
        }
        // The button is clickable for every dropFlag value. The listener takes the item from the
        // view's tag at click time, and the tag is set on every bind, so a reused row sends the
        // item it currently shows; the order number comes from the captured groupPosition.
        childHolder.tv_order_drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayedChildEntity entity = (PayedChildEntity) v.getTag();
                Utils.reqDropClassMoney(context,pdList.get(groupPosition).getParent().getOrderNum(), entity.getClassId() + "", entity.getName());
            }
        });
        childHolder.tv_order_drop.setTag(pdList.get(groupPosition).getChild().get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Holds the child row's views, looked up once when the row is first inflated.
     */
    class ChildHolder {
        ImageView iv_c_icon;
        TextView tv_c_name;
        TextView tv_order_drop;
        TextView tv_order_droping;
        TextView tv_have_class;
        TextView tv_no_class;
        TextView tv_order_time;
        TextView tv_sir;
        TextView tv_order_date;
    }

    /**
     * Holds the group row's name and order-number views so that rebinding skips findViewById.
     */
    class ParentHolder {
        TextView tv_p_name;
        TextView tv_p_num;
    }

    /**
     * Applies the text, color and background from resource ids; getColor(int) resolves the color
     * from the context's resources without passing a theme.
     */
    private void setTextStyle(TextView tv, int strId, int colorId, int bgId) {
        tv.setText(strId);
        tv.setTextColor(context.getResources().getColor(colorId));
        tv.setBackgroundResource(bgId);
    }
}
