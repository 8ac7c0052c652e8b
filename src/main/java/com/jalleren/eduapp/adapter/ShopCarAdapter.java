/*
 * Shows a shopping cart as an expandable list where each group is a store (a parent with a checked
 * flag and a name) and each child is a good with a checked flag, a name and a new and an old
 * price. The shared list pcList holds all check state, and the views only mirror it. The click
 * listeners built for each row change pcList and then call AdapterCallback with whether every
 * group is checked, passing the same list so the host can recompute totals. They then call
 * notifyDataSetChanged to redraw. Deleting a good also removes it through GoodsDao and, once its
 * store has no goods left, removes the store through StoreDao and from the list. setCallback must
 * be called before any click, because the listeners call the callback without a null check.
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

public class ShopCarAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ShopCarPCEntity> pcList;
    /**
     * These hold only the holder of the row most recently bound, reassigned on every getGroupView
     * or getChildView call, so they are meaningful only inside those methods.
     */
    private ParentHolder pHolder;
    private ChildHolder childHolder;
    /**
     * Used only by DelChildViewClick: goodsDao removes a deleted good by its id and storeDao
     * removes a store once its last good is gone.
     */
    GoodsDao goodsDao;
    StoreDao storeDao;
    private AdapterCallback adapterCallback;

    public void setCallback(AdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    /**
     * Drives a select-all control by setting every parent and every child to flag, and does
     * nothing when pcList is null. No callback fires here, so the host must refresh any totals
     * itself after calling it.
     */
    public void isAllSelect(boolean flag) {
        if (pcList != null) {
            int num = pcList.size();
            //设置所有父项和子项的选中状态
            for (int i = 0; i < num; i++) {
                pcList.get(i).getParent().setParentIsChecked(flag);
                int count = pcList.get(i).getChild().size();
                for (int k = 0; k < count; k++) {
                    pcList.get(i).getChild().get(k).setChildIsChecked(flag);
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * The list is kept by reference, so check flags and removals made by the adapter are visible
     * to the caller that holds the same list.
     */
    public ShopCarAdapter(Context context, List<ShopCarPCEntity> pcList, GoodsDao goodsDao, StoreDao storeDao) {
        this.context = context;
        this.pcList = pcList;
        this.storeDao = storeDao;
        this.goodsDao = goodsDao;
    }

    @Override
    public int getGroupCount() {
        return pcList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return pcList.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return pcList.get(groupPosition).getParent();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return pcList.get(groupPosition).getChild().get(childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_car_parent_item, null);
            pHolder = new ParentHolder();
            pHolder.check_parent = (CheckBox) convertView.findViewById(R.id.cb_item);
            pHolder.tv_p_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(pHolder);
        } else {
            pHolder = (ParentHolder) convertView.getTag();
        }
        pHolder.check_parent.setOnClickListener(new ParentClick(groupPosition));
        // The checkbox is always set from the model, because a recycled view would otherwise show
        // the state of another store.
        if (pcList.get(groupPosition).getParent().isParentIsChecked()) {
            pHolder.check_parent.setChecked(true);
        } else {
            pHolder.check_parent.setChecked(false);
        }
        pHolder.tv_p_name.setText(pcList.get(groupPosition).getParent().getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_car_child_item, null);
            childHolder = new ChildHolder();
            childHolder.check_child = (CheckBox) convertView.findViewById(R.id.cb_item);
            childHolder.tv_c_name = (TextView) convertView.findViewById(R.id.tv_name);
            childHolder.tv_del = (TextView) convertView.findViewById(R.id.tv_item_del);
            childHolder.btnDelete = (Button) convertView.findViewById(R.id.btnDelete);
            childHolder.tv_new_price = (TextView) convertView.findViewById(R.id.tv_price_new);
            childHolder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_price_old);
            childHolder.lv_price = (RelativeLayout) convertView.findViewById(R.id.rl_class_price_old);
            childHolder.iv_c_icon = (ImageView) convertView.findViewById(R.id.iv_item);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        if (pcList.get(groupPosition).getChild().get(childPosition).isChildIsChecked()) {
            childHolder.check_child.setChecked(true);
        } else {
            childHolder.check_child.setChecked(false);
        }
        childHolder.check_child.setOnClickListener(new ChildClick(groupPosition, childPosition));
        // The swipe-menu button and the in-row delete text both start the same deletion for this
        // exact good.
        childHolder.btnDelete.setOnClickListener(new DelChildViewClick(groupPosition, childPosition));
        childHolder.tv_del.setOnClickListener(new DelChildViewClick(groupPosition, childPosition));
        childHolder.tv_c_name.setText(pcList.get(groupPosition).getChild().get(childPosition).getName());
        // Both prices become strings by concatenation, and their text decides the old-price block.
        // For example, new 99 and old 99 give equal strings and the block is hidden, while 99 and
        // 129 show it.
        String nPrice = pcList.get(groupPosition).getChild().get(childPosition).getNewPrice() + "";
        String oPrice = pcList.get(groupPosition).getChild().get(childPosition).getOldPrice() + "";

        childHolder.tv_new_price.setText(nPrice);
        childHolder.tv_old_price.setText(oPrice);
        //新旧价格相同时隐藏原价
        if (nPrice.equals(oPrice)) {
            childHolder.lv_price.setVisibility(View.GONE);
        } else {
            childHolder.lv_price.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Toggles one good and keeps its store's flag consistent with its goods. For example, in a
     * store with three goods of which two are checked, checking the third sets the store checked,
     * but the all-selected flag stays false if any other store is unchecked.
     */
    class ChildClick implements View.OnClickListener {
        private int groupPosition;
        private int childPosition;

        public ChildClick(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }


        @Override
        public void onClick(View v) {
            // Sizes are read before any change; this click removes nothing, so they stay valid for
            // the loops.
            int AllGroupSize = pcList.size();
            int AllChildSize = pcList.get(groupPosition).getChild().size();
            if (!pcList.get(groupPosition).getChild().get(childPosition).isChildIsChecked()) {
                pcList.get(groupPosition).getChild().get(childPosition).setChildIsChecked(true);
                //判断当前组的子项是否全部选中
                boolean childFlag = true;
                for (int i = 0; i < AllChildSize; i++) {
                    if (!pcList.get(groupPosition).getChild().get(i).isChildIsChecked()) {
                        childFlag = false;
                        break;
                    }
                }

                //子项全选时选中父项，否则取消父项选中
                if (childFlag) {
                    pcList.get(groupPosition).getParent().setParentIsChecked(true);
                } else {
                    pcList.get(groupPosition).getParent().setParentIsChecked(false);
                }

                boolean flag = true;
                //判断所有父项是否全部选中
                for (int j = 0; j < AllGroupSize; j++) {
                    if (!pcList.get(j).getParent().isParentIsChecked()) {
                        flag = false;
                        break;
                    }
                }
                //总计和是否全选按钮回调函数
                adapterCallback.callBack(flag, pcList);
            } else {
                // A single unchecked good means neither its store nor the whole cart is fully
                // selected, so false is reported without scanning.
                pcList.get(groupPosition).getChild().get(childPosition).setChildIsChecked(false);
                pcList.get(groupPosition).getParent().setParentIsChecked(false);
                //一级item是否被全选，给结算按钮赋值状态的回调函数
                adapterCallback.callBack(false, pcList);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Receives whether every store is checked and the current list, after each checkbox click or
     * deletion.
     */
    public interface AdapterCallback {
        public void callBack(boolean flag, List<ShopCarPCEntity> pcList);
    }

    /**
     * Toggles a whole store. Checking it checks all its goods and then scans every store for the
     * all-selected flag, while unchecking clears all its goods and reports false at once.
     */
    class ParentClick implements View.OnClickListener {
        private int groupPosition;

        public ParentClick(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            int groupCount = pcList.size();
            int childCount = pcList.get(groupPosition).getChild().size();
            if (!pcList.get(groupPosition).getParent().isParentIsChecked()) {
                pcList.get(groupPosition).getParent().setParentIsChecked(true);
                for (int i = 0; i < childCount; i++) {
                    pcList.get(groupPosition).getChild().get(i).setChildIsChecked(true);
                }

                //给结算按钮和是否全选回调
                boolean AllCheckedFlag = true;
                for (int i = 0; i < groupCount; i++) {
                    if (pcList.get(i).getParent().isParentIsChecked() == false) {
                        AllCheckedFlag = false;
                        break;
                    }
                }
                adapterCallback.callBack(AllCheckedFlag, pcList);
            } else {
                pcList.get(groupPosition).getParent().setParentIsChecked(false);
                for (int i = 0; i < childCount; i++) {
                    pcList.get(groupPosition).getChild().get(i).setChildIsChecked(false);
                }
                //给结算按钮和是否全选钮回调
                adapterCallback.callBack(false, pcList);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 删除ItemView
     */
    class DelChildViewClick implements View.OnClickListener {
        private int groupPosition;
        private int childPosition;

        public DelChildViewClick(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        /**
         * The order of steps matters. The good's id is read before the good leaves the list, the
         * parent flag is recomputed from the remaining goods, and the callback fires before an
         * emptied store is dropped. A store left with zero goods skips the loop, so childFlag
         * stays true and the store is marked checked just before it is removed.
         */
        @Override
        public void onClick(View v) {
            //删除数据库对应的数据
            int goodId = pcList.get(groupPosition).getChild().get(childPosition).getGoodId();
            goodsDao.deleteByClassId(goodId);
            //删除集合中单个商品的数据
            pcList.get(groupPosition).getChild().remove(childPosition);
            //关闭侧滑删除的显示界面
            SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
            if (null != viewCache) {
                viewCache.smoothClose();
            }
            //如果商品条目还有没删除的，再次判断剩余的商品中是否为全选状态
            if (pcList.size() > 0) {
                int groupCount = pcList.size();
                int size = pcList.get(groupPosition).getChild().size();
                //判断当前组的子项是否全部选中
                boolean childFlag = true;
                for (int i = 0; i < size; i++) {
                    if (!pcList.get(groupPosition).getChild().get(i).isChildIsChecked()) {
                        childFlag = false;
                        break;
                    }
                }
                //子项全选时选中父项，否则取消父项选中
                if (childFlag) {
                    pcList.get(groupPosition).getParent().setParentIsChecked(true);
                } else {
                    pcList.get(groupPosition).getParent().setParentIsChecked(false);
                }
                boolean flag = true;
                //判断所有父项是否全部选中
                for (int j = 0; j < groupCount; j++) {
                    if (!pcList.get(j).getParent().isParentIsChecked()) {
                        flag = false;
                        break;
                    }
                }
                //把计算的结果回调回去
                adapterCallback.callBack(flag, pcList);

            } else {
                adapterCallback.callBack(false, pcList);
            }
            //删除门店对应的数据
            if (pcList.get(groupPosition).getChild().size() <= 0) {

                storeDao.deleteBySupplierId(pcList.get(groupPosition).getParent().getStoreId());
                //删除集合中的用来展示的店铺数据
                pcList.remove(groupPosition);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the checkbox and name of a store row, stored as that row's tag.
     */
    class ParentHolder {
        CheckBox check_parent;
        TextView tv_p_name;
    }

    /**
     * Caches a good row's views. lv_price is the container that is hidden when both prices match.
     */
    class ChildHolder {
        CheckBox check_child;
        TextView tv_c_name, tv_new_price, tv_old_price, tv_del;
        Button btnDelete;
        ImageView iv_c_icon;
        RelativeLayout lv_price;
    }
}
