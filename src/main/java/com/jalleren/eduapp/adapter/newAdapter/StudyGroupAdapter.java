/*
 * Backs a RecyclerView of study groups. Each row shows the group image, name, total study time, a
 * join/enter button, up to four member avatars and a member-count badge. The adapter owns its
 * list: replaceStudyGroups copies the given list and addStudyGroups appends to it, and both redraw
 * everything. A tap on the join button or on the whole row reports the position, action 0 and the
 * StudyGroup to the listener from setListener.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.model.response.vo.StudyGroup;
import com.jalleren.eduapp.utils.DisplayUtils;
import com.jalleren.eduapp.utils.TextHelper;
import com.jalleren.eduapp.utils.TimeFormatter;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;

import java.util.ArrayList;
import java.util.List;

public class StudyGroupAdapter extends RecyclerView.Adapter<StudyGroupAdapter.ViewHolder>  {
    private Context context;
    private List<StudyGroup> studyGroups;
    private OnItemActionListener listener;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public StudyGroupAdapter(Context context){
        this.context=context;
        studyGroups= new ArrayList<>();
    }
    /**
     * Copies into a fresh list, so later changes to the caller's list do not reach the adapter.
     */
    public void replaceStudyGroups(List<StudyGroup> newStudyGroups){
        studyGroups= new ArrayList<>();
        studyGroups.addAll(newStudyGroups);
        this.notifyDataSetChanged();
    }
    public void addStudyGroups(List<StudyGroup> newStudyGroups){
        studyGroups.addAll(newStudyGroups);
        this.notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final StudyGroup studyGroup = studyGroups.get(position);
        Integer number=studyGroup.getStudentCount();
        // The group image loads through Glide, with a thumbnail at 40% size shown first.
        Glide.with(context).load(studyGroup.getGroupImg())
                .thumbnail(0.4f)
                .into(holder.groupImg);
        holder.studyGroupTitle.setText(studyGroup.getGroupName());
       // The duration is multiplied by 1000 before formatting. If the formatter returns empty
       // text, 学习总时长：0分 is shown instead, so the row never lacks a time.
       if(TextHelper.isEmpty(TimeFormatter.formatDuration(studyGroup.getDuration()*1000))){
           holder.studyGroupDuration.setText("学习总时长："+0+"分");
       }else {
           holder.studyGroupDuration.setText("学习总时长："+TimeFormatter.formatDuration(studyGroup.getDuration()*1000));
       }
        // getJoined picks the label, 进入小组 (enter) for joined groups and 加入小组 (join) for others.
        // Both cases send the same callback, so the listener tells them apart from the StudyGroup.
        holder.studyGroupJoin.setText(studyGroup.getJoined() ? "进入小组" : "加入小组");
        holder.studyGroupJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               listener.onItemAction(position, 0, studyGroup);
            }
        });
        // Cleared first because a recycled holder still holds the previous group's avatars and
        // count badge.
        holder.studyGroupUserHeaderContainer.removeAllViews();
        // The break comes after the avatar at index 3 is added, so at most four avatars appear;
        // six students, for example, show indices 0 to 3. Each cell is one ninth of the screen
        // wide and 30dp tall.
        for (int i = 0; i < studyGroup.getStudents().size(); i++) {
            View newConvertView=LayoutInflater.from(context).inflate(R.layout.item_user_header,null);
            LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(context)/9, (int)DisplayUtils.dpToPx(context, 30));
            newConvertView.setLayoutParams(layoutParams);
            ImageViewPlus userHeader= (ImageViewPlus)newConvertView.findViewById(R.id.img_header);
            // Prefixing "" turns a null image url into the text "null" rather than passing null.
            ImageHelper.getInstance().loadRawImage(context,""+studyGroup.getStudents().get(i).getUserImg(), R.drawable.attention_header,userHeader);
            holder.studyGroupUserHeaderContainer.addView(newConvertView);
            if(i>=3){
                break;
            }
        }
        //用户人数
        View newConvertView=LayoutInflater.from(context).inflate(R.layout.item_user_number,null);
        LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(context)/9, (int)DisplayUtils.dpToPx(context, 30));
        newConvertView.setLayoutParams(layoutParams);
        TextView userNumber= (TextView)newConvertView.findViewById(R.id.number_user);
        // Counts above 100 show "99+" and others show the number itself; for example, 100 shows
        // "100" and 101 shows "99+". number is unboxed here, so getStudentCount must not be null.
        if(number.intValue()>100){
            userNumber.setText("99+");
        }else{
            userNumber.setText(number+"");
        }
        holder.studyGroupUserHeaderContainer.addView(newConvertView);
        // A tap anywhere on the row sends the same callback as the join button.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAction(position, 0, studyGroup);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_study_group,null));
    }



    /**
     * Item ids are only positions, so an id does not stay with a group when the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return studyGroups == null ? 0 : studyGroups.size();
    }

    /**
     * The annotated fields are filled by StudyGroupAdapter$ViewHolder$$ViewBinder when the
     * constructor calls ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.group_img)
        ImageViewPlus groupImg;//小组头像
        @Bind(R.id.study_group_title)
        TextView studyGroupTitle;//小组名字
        @Bind(R.id.study_group_user_header_container)
        LinearLayout studyGroupUserHeaderContainer;//用户头像
        @Bind(R.id.study_group_duration)
        TextView studyGroupDuration;//学习时长
        @Bind(R.id.study_group_join)
        TextView studyGroupJoin;//是否加入小组
        @Bind(R.id.item_study_group_root)
        RelativeLayout rootView;

         ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemActionListener {
        void onItemAction(int position, int action, Object data);
    }
}
