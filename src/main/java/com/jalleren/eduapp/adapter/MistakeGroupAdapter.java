/*
 * Expandable list adapter over MistakeKnowledge groups, each holding a child list of MistakeName
 * entries. Group rows show an open or closed icon, the knowledge point name and an item count.
 * Child rows show a name, a count, a score percentage, a score and a completion mark. Data arrives
 * through setKnowledges, which swaps the list reference and refreshes. Before that call every
 * count is zero.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.MistakeKnowledge;
import com.jalleren.eduapp.model.response.vo.MistakeName;
import com.jalleren.eduapp.utils.CommonUtils;

import java.util.List;

public class MistakeGroupAdapter extends BaseExpandableListAdapter {

    /**
     * Set to the index of the most recently expanded group by onGroupExpanded.
     */
    int expandedGroup;
    Context context;

    List<MistakeKnowledge> knowledges;

    public MistakeGroupAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference without copying it and triggers a redraw. Passing null empties
     * the view.
     */
    public void setKnowledges(List<MistakeKnowledge> knowledges) {
        this.knowledges = knowledges;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return knowledges != null ? knowledges.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children instead of throwing.
        if (knowledges != null && knowledges.get(groupPosition).child != null) {
            return knowledges.get(groupPosition).child.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getKnowledge(groupPosition);
    }

    public MistakeKnowledge getKnowledge(int groupPosition) {
        return knowledges.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getMistakeName(groupPosition, childPosition);
    }

    /**
     * Expects the group's child list to be non-null. The list view only asks for positions below
     * getChildrenCount.
     */
    public MistakeName getMistakeName(int groupPosition, int childPosition) {
        return knowledges.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions and hasStableIds returns false, so an id is not tied to a particular
     * item once the data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mistake_group, parent, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_mistake_img);
            viewHolder.courseName = (TextView) convertView.findViewById(R.id.item_mistake_course_name);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.item_mistake_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        MistakeKnowledge group = knowledges.get(groupPosition);
        // The icon follows the group's own open flag, not the isExpanded argument, so whatever
        // expands or collapses a group must keep open in sync.
        if (group.open) {
            viewHolder.icon.setImageResource(R.drawable.mistake_group_open);
        } else {
            viewHolder.icon.setImageResource(R.drawable.mistake_group_close);
        }
        viewHolder.courseName.setText(group.knowledgePointName);
        viewHolder.countText.setText(group.itemCount);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single_knowledge_child_work, parent, false);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.item_child_work_type);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.item_child_work_num);
            viewHolder.percentText = (TextView) convertView.findViewById(R.id.item_child_getscore_percent);
            viewHolder.scoreText = (TextView) convertView.findViewById(R.id.item_child_getscore);
            viewHolder.completeIcon = (ImageView) convertView.findViewById(R.id.item_work_child_complete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        MistakeName child = knowledges.get(groupPosition).child.get(childPosition);
        viewHolder.typeText.setText(child.name);
        viewHolder.countText.setText("(" + child.itemCount + ")");
        // scorePer is a fraction string turned into a percent rounded to two decimals. For
        // example, '0.8567' times 10000 is 8567, Math.round keeps 8567, and dividing by 100 gives
        // 85.67, shown as '85.67%'. A null or non-numeric scorePer throws from Float.parseFloat.
        float percent = Math.round(Float.parseFloat(child.scorePer)*10000f)/100f;
        // The float's text form, such as '50.0', goes through CommonUtils.trimTrailingZeros before
        // the percent sign is appended.
        viewHolder.percentText.setText(CommonUtils.trimTrailingZeros(percent+"")+"%");
        viewHolder.scoreText.setText(CommonUtils.trimTrailingZeros(child.score) + "分");
        // Status '0' hides the completion mark. Any other value, including null, shows it.
        if ("0".equals(child.status)) {
            viewHolder.completeIcon.setVisibility(View.GONE);
        } else {
            viewHolder.completeIcon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        expandedGroup=groupPosition;
    }

    class GroupViewHolder {
        ImageView icon;
        TextView courseName;
        TextView countText;
    }

    class ChildViewHolder {
        TextView typeText;                             //类型
        TextView countText;                         //次数
        TextView percentText;                       //百分比
        TextView scoreText;                            //分数
        ImageView completeIcon;                               //完成标记
    }
}
