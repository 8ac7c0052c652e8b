/*
 * Drives an ExpandableListView for picking intended majors. Each group is a MajorPCCBEntity whose
 * parent is a checkbox that opens and closes the group, and whose children are checkboxes for
 * single majors. majorCount starts from the children already checked in the list and is then kept
 * in step by ChildClick. ChildClick refuses a fourth choice with a toast and tells AdapterCallback
 * whether any major is still checked. The handlers change flags in the shared pcList and call
 * notifyDataSetChanged so both views repaint from those flags.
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
import com.jalleren.eduapp.ui.UIHelper;

import java.util.List;

/**
 * @功能 添加意向专业AdapterView--------->自定义适配器
 */
public class MajorAddAdapter extends BaseExpandableListAdapter
{

    /**
     * Called on every child click without a null check, so setCallback must be called before the
     * list can be clicked.
     */
    private AdapterCallback adapterCallback;
    private ParentHolder pHolder;
    private ChildHolder childHolder;
    private Context context;
    private List<MajorPCCBEntity> pcList;
    /**
     * Used by ParentClick to expand or collapse a group when its checkbox is clicked.
     */
    private ExpandableListView view;
    /**
     * Counts the checked majors; it starts with the children that were already checked when
     * pcList was passed in.
     */
    private int majorCount = 0;

    public MajorAddAdapter(Context context, List<MajorPCCBEntity> pcList, ExpandableListView view)
    {
        this.context = context;
        this.pcList = pcList;
        this.view = view;
        // Walks every child of every group once. For example, if two majors arrive already
        // checked, majorCount starts at 2 and only one more can be added.
        for (int g = 0; g < pcList.size(); g++)
        {
            for (int c = 0; c < pcList.get(g).getChild().size(); c++)
            {
                if (pcList.get(g).getChild().get(c).isChildIsChecked())
                {
                    majorCount++;
                }
            }
        }
    }

    //MajorAddAdapter的回调对象
    public void setCallback(AdapterCallback adapterCallback)
    {
        this.adapterCallback = adapterCallback;
    }


    @Override
    public int getGroupCount()
    {
        return pcList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return pcList.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return pcList.get(groupPosition).getParent();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return pcList.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_major_parent, null);
            pHolder = new ParentHolder();
            pHolder.cb = (CheckBox) convertView.findViewById(R.id.item_cb_major_parent);
            convertView.setTag(pHolder);
        }
        else
        {
            pHolder = (ParentHolder) convertView.getTag();
        }

        // The checkbox is always set from the flag, because a recycled view may still show the
        // state of another group.
        if (pcList.get(groupPosition).getParent().isParentIsChecked())
        {
            pHolder.cb.setChecked(true);
        }
        else
        {
            pHolder.cb.setChecked(false);
        }
        // The listener is rebuilt on each bind so that it captures the group position this view
        // now shows.
        pHolder.cb.setOnClickListener(new ParentClick(groupPosition));
        pHolder.cb.setText(pcList.get(groupPosition).getParent().getName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_major_child_cb, null);
            childHolder = new ChildHolder();
            childHolder.cb = (CheckBox) convertView.findViewById(R.id.item_cb_major_child);
            convertView.setTag(childHolder);
        }
        else
        {
            childHolder = (ChildHolder) convertView.getTag();
        }
        if (pcList.get(groupPosition).getChild().get(childPosition).isChildIsChecked())
        {
            childHolder.cb.setChecked(true);
        }
        else
        {
            childHolder.cb.setChecked(false);
        }
        // The four leading spaces indent the child label under its group's label.
        childHolder.cb.setText("    " + pcList.get(groupPosition).getChild().get(childPosition).getName());
        childHolder.cb.setOnClickListener(new ChildClick(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    class ParentHolder
    {
        CheckBox cb;
    }

    class ChildHolder
    {
        CheckBox cb;
    }

    class ParentClick implements View.OnClickListener
    {
        private int groupPosition;

        public ParentClick(int groupPosition)
        {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v)
        {
            // Toggles the parent flag and the group's expanded state together, so the checkbox
            // drawn by getGroupView matches whether the group is open.
            if (pcList.get(groupPosition).getParent().isParentIsChecked() == false)
            {
                //展开
                pcList.get(groupPosition).getParent().setParentIsChecked(true);
                view.expandGroup(groupPosition);
            }
            else
            {
                //闭合
                pcList.get(groupPosition).getParent().setParentIsChecked(false);
                view.collapseGroup(groupPosition);
            }
            notifyDataSetChanged();
        }
    }

    class ChildClick implements View.OnClickListener
    {
        private int groupPosition;
        private int childPosition;

        public ChildClick(int groupPosition, int childPosition)
        {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v)
        {
            // A check is made first and then undone if it goes past the limit. For example, with
            // three already chosen, the count reaches 4, the toast is shown, and both the flag and
            // the count go back to 3.
            if (pcList.get(groupPosition).getChild().get(childPosition).isChildIsChecked() == false)
            {
                pcList.get(groupPosition).getChild().get(childPosition).setChildIsChecked(true);
                majorCount++;
                if (majorCount > 3)
                {
                    UIHelper.ToastMessage(context, "最多选三个专业");
                    pcList.get(groupPosition).getChild().get(childPosition).setChildIsChecked(false);
                    majorCount--;
                }
                Log.e("取消", majorCount + "");
            }
            else
            {
                // Unchecking always lowers the count by one. The count is only right if every
                // change to a child flag goes through this handler.
                pcList.get(groupPosition).getChild().get(childPosition).setChildIsChecked(false);
                majorCount--;
                Log.e("取消", majorCount + "");
            }

            // Reports false only when no major at all is checked. With one or more checked it
            // reports true, including right after a refused fourth choice.
            if (majorCount == 0)
            {
                adapterCallback.callBack(false, pcList);
            }
            else
            {
                adapterCallback.callBack(true, pcList);
            }

            // The CheckBox has already toggled itself when it was clicked, so this repaint is what
            // turns a refused choice back to unchecked on screen.
            notifyDataSetChanged();
        }
    }

    //MajorAddAdapter回调接口
    public interface AdapterCallback
    {
        void callBack(boolean is, List<MajorPCCBEntity> pcList);
    }

}
