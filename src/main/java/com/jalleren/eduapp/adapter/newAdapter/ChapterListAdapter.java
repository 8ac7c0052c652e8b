/*
 * Feeds an ExpandableListView with chapters as groups and each chapter's videos as children, all
 * read from the one chapters list given to the constructor. Group rows show a numbered chapter
 * title. Child rows show the video title and, depending on purchaseFlag, either a lock icon or an
 * audition label. setChapters and setPurchaseFlag only change state, so the caller must refresh
 * the list afterwards to see the change.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.CourseChapter;
import com.jalleren.eduapp.model.response.vo.Videos;
import com.jalleren.eduapp.utils.CommonUtils;

import java.util.ArrayList;

public class ChapterListAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference: setChapters empties and refills this same list object rather than
     * replacing it, so the list passed to the constructor changes too.
     */
    private ArrayList<CourseChapter> chapters;
    Activity activity;
    /**
     * Null until setPurchaseFlag is called; any value other than "1", null included, counts as not
     * purchased.
     */
    String purchaseFlag;

    public ChapterListAdapter(Activity activity, ArrayList<CourseChapter> chapters) {
        this.activity = activity;
        this.chapters = chapters;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do so for the list to redraw.
     */
    public void setChapters(ArrayList<CourseChapter> chapters) {
        this.chapters.clear();
        this.chapters.addAll(chapters);
    }

    public void setPurchaseFlag(String purchaseFlag){
        this.purchaseFlag = purchaseFlag;
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter whose videos is null counts as having no children, so it expands to nothing
        // instead of failing here.
        return chapters.get(groupPosition).videos == null ? 0 : chapters.get(groupPosition).videos.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).videos.get(childPosition);
    }

    /**
     * Ids are positions, not identities. Groups use the chapter index and children only their
     * index within the chapter, so the first video of every chapter gets id 0; hasStableIds
     * reports false.
     */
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpand, View view, ViewGroup viewGroup) {

        // Group rows keep no holder, so both views are looked up on every bind. The inflate passes
        // no parent, so layout params from the item layout's root are not applied.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_course_chapter_parent, null);
        }

        CourseChapter chapter = chapters.get(groupPosition);

        TextView nameView = (TextView) view.findViewById(R.id.item_course_chapter_parent_name);
        ImageView openView = (ImageView) view.findViewById(R.id.item_course_chapter_parent_open);

        // For example, sequence 3 and name X give the CommonUtils.toChineseNumber form of 3, then
        // "、", then X.
        String chapterName = CommonUtils.toChineseNumber(chapter.sequence) + "、" + chapter.name;
        nameView.setText(chapterName);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        final Videos videos = chapters.get(groupPosition).videos.get(childPosition);
        ChapterVideoViewHolder holder;

        // The holder is stored as the view's tag so recycled rows skip findViewById.
        if (view == null) {
            holder = new ChapterVideoViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.item_course_chapter_child, null);
            holder.playIcon = (ImageView)view.findViewById(R.id.item_course_chapter_child_play);
            holder.titleView = (TextView)view.findViewById(R.id.item_course_chapter_child_title);
            holder.auditionView = (TextView)view.findViewById(R.id.item_course_chapter_child_audition);
            holder.lockIcon = (ImageView)view.findViewById(R.id.item_course_chapter_child_lock);
            holder.divider = view.findViewById(R.id.view);
            view.setTag(holder);
        } else {
            holder = (ChapterVideoViewHolder) view.getTag();
        }

        // For example, sequence 2 and title Intro give "2. Intro".
        holder.titleView.setText(videos.sequence + ". " + videos.title);

        //purchaseFlag为"1"时全部解锁，否则只有第一个视频可试听
        if ("1".equals(purchaseFlag)) {
            holder.lockIcon.setVisibility(View.GONE);
            holder.auditionView.setVisibility(View.GONE);
        } else {
            // When not purchased, only the first video of the first chapter is open: group 0 child
            // 0 shows the audition label with no lock, while group 1 child 0 or group 0 child 1
            // shows the lock. Every branch sets both views because a recycled row keeps the
            // visibility of the row it last showed.
            if (childPosition == 0 && groupPosition == 0) {
                holder.lockIcon.setVisibility(View.GONE);
                holder.auditionView.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.auditionView.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a child row's views, filled once per inflated view.
     */
    class ChapterVideoViewHolder {
         ImageView playIcon;
         TextView titleView;
         TextView auditionView;
         ImageView lockIcon;
         View divider;
    }

}
