/*
 * Backs a RecyclerView of study group members, showing each one's avatar, nickname, province and
 * target college. The adapter owns its list: replaceMembers copies the given members into a new
 * list and addMembers appends to it, each followed by a full redraw. A tap on a row passes the
 * position, action 0 and the member to the listener from setListener. Taps are ignored while no
 * listener is set.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.model.response.vo.StudyGroupMember;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;

import java.util.ArrayList;
import java.util.List;

public class StudyGroupMemberAdapter extends RecyclerView.Adapter<StudyGroupMemberAdapter.ViewHolder> {
    private Context context;
    private List<StudyGroupMember> members;
    private OnItemActionListener listener;


    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public StudyGroupMemberAdapter(Context context) {
        this.context = context;
        members = new ArrayList<>();
    }

    /**
     * The parameter shadows the field, so this.members is needed to reach the adapter's own list.
     */
    public void replaceMembers(List<StudyGroupMember> members) {
        this.members = new ArrayList<>();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    public void addMembers(List<StudyGroupMember> members) {
        this.members.addAll(members);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_study_group_member, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final StudyGroupMember member= members.get(position);
        ImageHelper.getInstance().loadRawImage(context, member.getUserImg(), R.drawable.attention_header, holder.itemGroupMemberHeader);
        // Prefixing "" shows a null province or nickname as the text "null" instead of passing
        // null to setText.
        holder.itemGroupMemberLocation.setText(""+member.getProvinceName());
        holder.itemGroupMemberName.setText(""+member.getUserNickName());
        // A null or empty college shows 考虑中... ("considering") as the member's target.
        if(TextUtils.isEmpty(member.getCollege())){
            holder.itemGroupMemberTargets.setText("考虑中...");
        }else{
            holder.itemGroupMemberTargets.setText(member.getCollege()+"");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the list be shown and tapped before any listener is
                // attached.
                if(listener != null){
                    listener.onItemAction(position, 0, member);
                }
            }
        });
    }

    /**
     * Ids are only positions, so an id does not stay with a member when the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_group_member_header)
        ImageViewPlus itemGroupMemberHeader;
        @Bind(R.id.item_group_member_name)
        TextView itemGroupMemberName;
        @Bind(R.id.item_group_member_location)
        TextView itemGroupMemberLocation;
        @Bind(R.id.item_group_member_targets)
        TextView itemGroupMemberTargets;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemActionListener {
        void onItemAction(int position, int action, Object data);
    }
}
