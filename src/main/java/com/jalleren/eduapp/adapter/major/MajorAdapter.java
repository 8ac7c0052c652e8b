/*
 * Shows majors as groups whose checkbox expands or collapses that group in the given
 * ExpandableListView, with child checkboxes letting the user pick at most three majors.
 * checkedCount rises and falls with child clicks, and each child click tells the SelectionListener
 * whether at least one pick remains. Parent flags only track whether a group is open and have no
 * effect on the children. Flags already set in the supplied data are not counted, and setListener
 * has to be called before any child click.
 */
package com.jalleren.eduapp.adapter.major;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.major.MajorChildCBEntity;
import com.jalleren.eduapp.model.major.MajorPCCBEntity;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.util.List;

public class MajorAdapter extends BaseExpandableListAdapter {
    private List<MajorPCCBEntity> majors;
    private Context context;
    /**
     * Holders for the row being bound right now; they are reassigned on every bind.
     */
    private MajorParentViewHolder parentHolder;
    private MajorChildViewHolder childHolder;
    private ExpandableListView listView;//用于展开或收起分组
    /**
     * Number of children turned on through clicks in this adapter; the cap check in onClick keeps
     * it at three or below.
     */
    private int checkedCount=0;
    private SelectionListener listener;
/**
 * Here allChecked is true whenever checkedCount is nonzero, meaning at least one major is picked,
 * not that all are.
 */
public  interface SelectionListener{
    void onSelectionChanged(boolean allChecked, List<MajorPCCBEntity> groups);
}
    public void setListener(SelectionListener listener){
        this.listener = listener;
    }

    /**
     * Keeps the caller's list and list view; flag changes made by the click listeners show up in
     * the caller's list.
     */
    public MajorAdapter(Context context,List<MajorPCCBEntity> majors,ExpandableListView listView) {
        this.context = context;
        this.majors = majors;
        this.listView=listView;
    }

    @Override
    public int getGroupCount() {
        return majors.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return majors.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return majors.get(groupPosition).getParent();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return majors.get(groupPosition)
                .getChild()
                .get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_major_parent,
                    null);
            parentHolder = new MajorParentViewHolder();
            parentHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.item_cb_major_parent);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (MajorParentViewHolder) convertView.getTag();
        }

        // The checkbox state comes from the model on each bind so a recycled row does not keep an
        // old check mark.
        if ((majors.get(groupPosition)).getParent().isParentIsChecked()) {
            parentHolder.checkBox.setChecked(true);
        } else {
            parentHolder.checkBox.setChecked(false);
        }
        parentHolder.checkBox.setOnClickListener(new MajorParentClickListener(groupPosition));
        // The group name is drawn as the checkbox's own text, since the row has no separate text
        // view.
        parentHolder.checkBox.setText(majors.get(groupPosition).getParent().getName());
        return convertView;
    }
    /**
     * Toggles the parent flag and opens or closes the group to match, so the flag follows the
     * group's open state as long as clicks are the only way it changes.
     */
    class MajorParentClickListener implements View.OnClickListener{
        private int groupPosition;

        public MajorParentClickListener(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            if(!majors.get(groupPosition).getParent().isParentIsChecked()){//如果父标签未被选中

                majors.get(groupPosition).getParent().setParentIsChecked(true);
                listView.expandGroup(groupPosition);
            }else {
                majors.get(groupPosition).getParent().setParentIsChecked(false);
                listView.collapseGroup(groupPosition);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_major_child_cb,
                    null);
            childHolder = new MajorChildViewHolder();
            childHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.item_cb_major_child);
            convertView.setTag(childHolder);
        } else {
            childHolder = (MajorChildViewHolder) convertView.getTag();
        }
        // The child checkbox is set from the model on each bind for the same recycling reason.
        if ((majors.get(groupPosition).getChild().get(childPosition)).isChildIsChecked()) {
            childHolder.checkBox.setChecked(true);
        } else {
            childHolder.checkBox.setChecked(false);
        }
        // Leading spaces indent the child label under its group.
        childHolder.checkBox.setText("    "+majors.get(groupPosition).getChild().get(childPosition).getName());

        childHolder.checkBox.setOnClickListener(new MajorChildClickListener(groupPosition,childPosition));
        return convertView;
    }

    class MajorChildClickListener implements View.OnClickListener{
        private int groupPosition;
        private int childPosition;

        public MajorChildClickListener(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
            //控制最多选择3个
            if (!(majors.get(groupPosition).getChild().get(childPosition)).isChildIsChecked()) {//如果未被选中
                // The child is checked and counted first, then rolled back if that exceeds the
                // cap: with three picked, a fourth click makes the count 4, shows the toast,
                // unchecks that child and brings the count back to 3.
                majors.get(groupPosition).getChild().get(childPosition).setChildIsChecked(true);

                checkedCount++;
                if(checkedCount>3){
                    ToastUtils.showToast(context,"最多选三个专业");
                    majors.get(groupPosition).getChild().get(childPosition).setChildIsChecked(false);
                    checkedCount--;
                }
                Log.e("取消",checkedCount+"");

            } else {
                // Unchecking lowers the count; for a child that was checked in the supplied data
                // it can drop below zero, since such children were never counted.
                majors.get(groupPosition).getChild().get(childPosition).setChildIsChecked(false);
                checkedCount--;
                Log.e("取消",checkedCount+"");
            }
            // Only a count of exactly zero reports false; for example, counts of 1, 3 or −1 all
            // report true.
            if (checkedCount==0){
                listener.onSelectionChanged(false, majors);
            }else {
                listener.onSelectionChanged(true,majors);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    class MajorParentViewHolder {
        CheckBox checkBox;
    }

    class MajorChildViewHolder {
        CheckBox checkBox;
    }
}
