/*
 * Backs a two-level shopping cart list in which each group is a store entry holding goods entries,
 * and every group and child carries a checked flag. Group and child rows are built with
 * view-holder reuse, and each bind attaches click listeners that remember that row's positions. A
 * checkbox click changes flags in the shared groups list, tells the OnGroupCheckListener whether
 * every group is checked, and then calls notifyDataSetChanged to redraw. A delete click removes
 * the goods row from GoodsDao and from the list, works out the checked state again, and drops the
 * group and its store row once the group is empty. setListener has to be called before any click,
 * because every click path calls the listener directly.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.GoodsDao;
import com.jalleren.eduapp.db.dao.StoreDao;
import com.jalleren.eduapp.model.shopcar.ShopCarChildEntity;
import com.jalleren.eduapp.model.shopcar.ShopCarPCEntity;

import java.util.List;

public class CartAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ShopCarPCEntity> groups;
    private OnGroupCheckListener listener;
    /**
     * Holders for the row being bound right now; they are reassigned on every
     * getGroupView/getChildView call, so they only mean something during that call.
     */
    private GroupViewHolder groupHolder;
    private ChildViewHolder childHolder;
    StoreDao storeDao;
    GoodsDao goodsDao;
    /**
     * Called after each checkbox or delete click with the adapter's own groups list; allChecked is
     * computed from the parent flags of the groups, not from the children directly.
     */
    public interface OnGroupCheckListener {
        void onSelectionChanged(boolean allChecked, List<ShopCarPCEntity> groups);
    }


    public void setListener(OnGroupCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Sets every parent and child flag to b, then redraws; if groups is null nothing happens and
     * no redraw occurs.
     */
    public void setAllChecked(boolean b) {
        if (groups != null) {
            int groupsSize = groups.size();
            for (int i = 0; i < groupsSize; i++) {
                groups.get(i).getParent().setParentIsChecked(b);
                int childSize = groups.get(i).getChild().size();
                for (int j = 0; j < childSize; j++) {
                    groups.get(i).getChild().get(j).setChildIsChecked(b);
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Keeps the caller's list object itself, so flag changes and removals made here show up in the
     * caller's list and the other way round.
     */
    public CartAdapter(Context context, List<ShopCarPCEntity> groups, GoodsDao gd,StoreDao sd) {
        this.context = context;
        this.groups = groups;
        this.storeDao = sd;
        this.goodsDao = gd;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition).getParent();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups
                .get(groupPosition)
                .getChild()
                .get(childPosition);
    }

    /**
     * Ids are plain positions, so a child id repeats across groups (child 0 of every group has id
     * 0).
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
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A new row is inflated with no parent root, and its holder is stored as the tag so a
        // recycled row can skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.shop_car_parent_item,
                    null);
            groupHolder = new GroupViewHolder();
            groupHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cb_item);
            groupHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_name);


            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind because a recycled view may now show a different
        // group position.
        groupHolder.checkBox.setOnClickListener(new GroupCheckListener(
                groupPosition));
        // The checkbox state always comes from the model, so a recycled view never keeps the check
        // mark of the row it showed before.
        if ((groups.get(groupPosition)).getParent().isParentIsChecked()) {
            groupHolder.checkBox.setChecked(true);
        } else {
            groupHolder.checkBox.setChecked(false);
        }
        groupHolder.nameView.setText(groups.get(groupPosition)
                .getParent().getName());

        return convertView;
    }

    /**
     * Toggles a group and all of its children together, so a group's flag and its children's flags
     * end up equal after this click.
     */
    class GroupCheckListener implements View.OnClickListener {

        private int groupPosition;

        public GroupCheckListener(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            int groupsSize = groups.size();
            int childSize = (groups.get(groupPosition))
                    .getChild().size();

            if (groups.get(groupPosition).getParent()
                    .isParentIsChecked()) {
                (groups.get(groupPosition)).getParent().setParentIsChecked(
                        false);
                for (int i = 0; i < childSize; i++) {
                    (groups.get(groupPosition)).getChild().get(i).setChildIsChecked(
                            false);
                }
                // Unchecking a group means not every group is checked, so false is reported
                // without scanning.
                listener.onSelectionChanged(false, groups);
            } else {

                (groups.get(groupPosition)).getParent()
                        .setParentIsChecked(true);
                for (int i = 0; i < childSize; i++) {
                    (groups.get(groupPosition)).getChild().get(i).setChildIsChecked(
                            true);
                }
                // After checking, every parent is scanned; for example, with flags true, false,
                // true the loop stops at index 1 and reports false.
                boolean childIsAllChecked = true;
                for (int a = 0; a < groupsSize; a++) {
                    if (groups.get(a).getParent().isParentIsChecked()) {
                        continue;
                    } else {
                        childIsAllChecked = false;
                        break;
                    }

                }
                listener.onSelectionChanged(childIsAllChecked, groups);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.shop_car_child_item,
                    null);
            childHolder = new ChildViewHolder();
            childHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cb_item);
            childHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_name);
            childHolder.deleteTextView = (TextView) convertView
                    .findViewById(R.id.tv_item_del);
            childHolder.deleteButton = (Button) convertView
                    .findViewById(R.id.btnDelete);
            childHolder.newPriceView = (TextView) convertView.findViewById(R.id.tv_price_new);
            childHolder.oldPriceView = (TextView) convertView.findViewById(R.id.tv_price_old);
            childHolder.oldPriceLayout = (RelativeLayout) convertView.findViewById(R.id.rl_class_price_old);
            childHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_item);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // The child checkbox is set from the model on each bind for the same recycling reason as
        // the group row.
        if ((groups.get(groupPosition).getChild().get(childPosition)).isChildIsChecked()) {
            childHolder.checkBox.setChecked(true);
        } else {
            childHolder.checkBox.setChecked(false);
        }

        childHolder.checkBox.setOnClickListener(new ChildCheckListener(
                groupPosition, childPosition));

        // The swipe-menu button and the text delete view share the same delete behaviour for this
        // position.
        childHolder.deleteButton.setOnClickListener(new ChildDeleteListener(groupPosition, childPosition));
        childHolder.deleteTextView.setOnClickListener(new ChildDeleteListener(groupPosition, childPosition));

        childHolder.nameView.setText((groups.get(groupPosition)
                .getChild().get(childPosition)).getName());


        // Prices become strings by concatenation, and the old-price block is hidden only when both
        // texts match exactly, e.g. "99.0" and "99.0" hide it while "99.0" and "120.0" show it.
        String newPrice = (groups.get(groupPosition).getChild().get(childPosition)).getNewPrice() + "";
        String oldPrice = (groups.get(groupPosition).getChild().get(childPosition)).getOldPrice() + "";
        childHolder.newPriceView.setText(newPrice);
        childHolder.oldPriceView.setText(oldPrice);
        if (newPrice.equals(oldPrice)) {
            childHolder.oldPriceLayout.setVisibility(View.GONE);
        } else {
            childHolder.oldPriceLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Deletes one goods entry by the positions captured at bind time, so it relies on
     * notifyDataSetChanged rebinding rows before the next click after any removal.
     */
    class ChildDeleteListener implements View.OnClickListener {
        private int dGroupPosition;
        private int dChildPosition;

        public ChildDeleteListener(int groupPosition, int childPosition) {
            dGroupPosition = groupPosition;
            dChildPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
            // The goods id is read before the entry is removed from the list, because the position
            // no longer points at it afterwards.
            int id = (groups.get(dGroupPosition).getChild().get(dChildPosition)).getGoodId();
            goodsDao.deleteByClassId(id);//删除物品
            (groups.get(dGroupPosition)).getChild().remove(dChildPosition);
            // The swipe layout held in the library's view cache, if any, is closed quickly so the
            // reused row does not stay swiped open.
            SwipeMenuLayout swipeMenuLayout = SwipeMenuLayout.getViewCache();
            if (null != swipeMenuLayout) {
                swipeMenuLayout.quickClose();
            }
            if (groups.size() > 0) {
                int groupsSize = groups.size();
                // The group's flag is rebuilt from its remaining children; with zero children left
                // the loop does not run and the flag comes out true.
                int childSize = (groups.get(dGroupPosition)).getChild().size();
                boolean childIsAllChecked = true;
                for (int i = 0; i < childSize; i++) {
                    if (!(groups.get(dGroupPosition))
                            .getChild().get(i).isChildIsChecked()) {
                        childIsAllChecked = false;
                        break;
                    }
                }
                if (childIsAllChecked) {
                    groups.get(dGroupPosition).getParent().setParentIsChecked(true);
                } else {
                    groups.get(dGroupPosition).getParent().setParentIsChecked(false);
                }

                // Every parent flag is scanned to decide what the listener is told, in the same
                // way as a group click.
                boolean groupIsAllChecked = true;
                for (int a = 0; a < groupsSize; a++) {
                    if (groups.get(a).getParent().isParentIsChecked()) {
                        continue;
                    } else {
                        groupIsAllChecked = false;
                        break;
                    }

                }
                listener.onSelectionChanged(groupIsAllChecked, groups);

            } else {
                listener.onSelectionChanged(false, groups);
            }
            // An emptied group is removed only after the listener has been called, so the listener
            // still sees that group in the list; its store row is deleted by the parent's store id
            // before removal.
            if (groups.get(dGroupPosition).getChild().size() <= 0) {
                storeDao.deleteBySupplierId(groups.get(dGroupPosition).getParent().getStoreId());//删除商店
                groups.remove(dGroupPosition);
            }
            notifyDataSetChanged();
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Toggles one child and keeps its parent flag in line with it: unchecking always clears the
     * parent and reports false, while checking sets the parent only when every sibling is checked.
     */
    class ChildCheckListener implements View.OnClickListener {

        private int groupPosition;
        private int childPosition;

        public ChildCheckListener(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
            int groupsSize = groups.size();
            int childsize = (groups.get(groupPosition)).getChild()
                    .size();
            if ((groups.get(groupPosition)).getChild()
                    .get(childPosition).isChildIsChecked()) {
                (groups.get(groupPosition)).getChild()
                        .get(childPosition).setChildIsChecked(false);
                (groups.get(groupPosition)).getParent()
                        .setParentIsChecked(false);
                listener.onSelectionChanged(false, groups);

            } else {
                (groups.get(groupPosition)).getChild()
                        .get(childPosition).setChildIsChecked(true);

                // For example, in a group of two children where one is already checked, checking
                // the other leaves childIsAllChecked true, so the parent becomes checked too.
                boolean childIsAllChecked = true;
                for (int i = 0; i < childsize; i++) {
                    if (!(groups.get(groupPosition))
                            .getChild().get(i).isChildIsChecked()) {
                        childIsAllChecked = false;
                        break;
                    }
                }
                if (childIsAllChecked) {
                    (groups.get(groupPosition)).getParent().setParentIsChecked(true);
                } else {
                    (groups.get(groupPosition)).getParent().setParentIsChecked(false);
                }

                // The parent of every group is scanned so the listener learns whether the whole
                // cart is now checked.
                boolean groupIsAllChecked = true;
                for (int a = 0; a < groupsSize; a++) {
                    if (groups.get(a).getParent().isParentIsChecked()) {
                        continue;
                    } else {
                        groupIsAllChecked = false;
                        break;
                    }

                }

                listener.onSelectionChanged(groupIsAllChecked, groups);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of a group row so that recycled rows can skip the view lookups.
     */
    class GroupViewHolder {
        TextView nameView;
        CheckBox checkBox;

    }

    /**
     * Holds the views of a goods row; imageView is looked up but nothing is bound to it in
     * getChildView.
     */
    class ChildViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView newPriceView;
        TextView oldPriceView;
        RelativeLayout oldPriceLayout;
        CheckBox checkBox;
        TextView deleteTextView;
        Button deleteButton;
    }

}
