/*
 * Drives an ExpandableListView of usable coupons, one group per CouponPCEntity whose parent is
 * drawn as a coupon row and whose children are each drawn as a fixed note line. Two flags on each
 * parent drive the drawing: the use-coupon flag picks the red/black or grey look and the tab
 * image, and the parent-checked flag tracks whether the group is expanded. Row clicks (ItemClick)
 * select or clear a coupon and report the choice through AdapterCallback. Checkbox clicks
 * (ParentClick) expand or collapse the group through the list view given to the constructor. Both
 * handlers change flags in the shared pcList and then call notifyDataSetChanged so getGroupView
 * repaints from those flags.
 */
package com.jalleren.eduapp.adapter.coupon;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.coupon.CouponPCEntity;

import java.util.List;

/**
 * @功能 可用优惠券AdapterView--------->自定义适配器
 */

public class UsesfulCouponAdapter extends BaseExpandableListAdapter
{

    /**
     * Used only to obtain a LayoutInflater when a row or child view has to be inflated.
     */
    private Context context;
    private ParentHolder pHolder;
    private ChildHolder childHolder;
    /**
     * Stored by reference, not copied: the click handlers change flags on these entries and pass
     * this same list to the callback.
     */
    private List<CouponPCEntity> pcList;
    /**
     * Grey is used for every text colour of a coupon that is not selected; red and black are used
     * for a selected one.
     */
    private int gary = Color.rgb(136, 136, 136);
    private int red = Color.rgb(255, 91, 70);
    private int black = Color.rgb(50, 50, 50);
    /**
     * Needed by ParentClick, which opens and closes groups on this list view directly rather than
     * leaving it to the list's own group click.
     */
    private ExpandableListView view;
    private AdapterCallback adapterCallback;
    public UsesfulCouponAdapter(Context context, List<CouponPCEntity> theMap, ExpandableListView view)
    {
        this.context = context;
        this.pcList = theMap;
        this.view = view;
    }

    //UsesfulCouponAdapter的回调对象
    public void setCallback(AdapterCallback adapterCallback)
    {
        // Must be set before the first row click, because ItemClick calls adapterCallback without
        // checking it for null.
        this.adapterCallback = adapterCallback;
    }

    /*UsesfulCouponAdapter回调接口*/
    public interface AdapterCallback
    {
        //true---->像FragMent中传值，显示使用优惠券
        //false--->像FragMent中传值，显示不使用优惠券
        void callBack(boolean ischeck, List<CouponPCEntity> pcList);
    }


    @Override
    public int getGroupCount()
    {
        return pcList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // The child count is read from each entity's own child list, so groups can have different
        // numbers of note lines.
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
        // A view is inflated only when no recycled view is offered; its sub-views are found once
        // and kept in a holder through setTag. The pHolder field only ever refers to the holder of
        // the row currently being bound.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_parent_useful, null);
            pHolder = new ParentHolder();
            pHolder.tv_coupon_money = (TextView) convertView.findViewById(R.id.tv_coupon_money);
            pHolder.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            pHolder.tv_coupon_request = (TextView) convertView.findViewById(R.id.tv_coupon_request);
            pHolder.renminbi = (TextView) convertView.findViewById(R.id.renminbi);
            pHolder.tv_coupon_date = (TextView) convertView.findViewById(R.id.tv_coupon_date);
            pHolder.cb_coupon_rule = (CheckBox) convertView.findViewById(R.id.cb_coupon_rule);
            pHolder.img_coupon = (ImageView) convertView.findViewById(R.id.img_coupon);
            pHolder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            pHolder.img_coupon_tab_off = (ImageView) convertView.findViewById(R.id.img_coupon_tab_off);
            convertView.setTag(pHolder);
        }
        else
        {
            pHolder = (ParentHolder) convertView.getTag();
        }

        // A selected coupon gets red money text, black name and condition text, a visible
        // img_coupon and the coupon_tab_no image; every other coupon is drawn in grey with
        // img_coupon gone.
        if (pcList.get(groupPosition).getParent().isUseCouponChecked() == true)
        {
            pHolder.tv_coupon_money.setTextColor(red);
            pHolder.renminbi.setTextColor(red);
            pHolder.img_coupon.setVisibility(View.VISIBLE);
            pHolder.tv_coupon_name.setTextColor(black);
            pHolder.tv_coupon_request.setTextColor(black);
            pHolder.img_coupon_tab_off.setImageResource(R.drawable.coupon_tab_no);
        }
        else
        {
            pHolder.tv_coupon_money.setTextColor(gary);
            pHolder.renminbi.setTextColor(gary);
            pHolder.img_coupon.setVisibility(View.GONE);
            pHolder.tv_coupon_name.setTextColor(gary);
            pHolder.tv_coupon_request.setTextColor(gary);
            pHolder.img_coupon_tab_off.setImageResource(R.drawable.coupon_tab_off);
        }

        pHolder.tv_coupon_money.setText(pcList.get(groupPosition).getParent().getMoney());
        pHolder.tv_coupon_name.setText(pcList.get(groupPosition).getParent().getName());
        // The condition text is a fixed string, not a value read from the coupon.
        pHolder.tv_coupon_request.setText("满0.1元可用");
        pHolder.tv_coupon_date.setText("有效期至" + pcList.get(groupPosition).getParent().getDate());
        // The checkbox shows the parent-checked flag, which ParentClick changes at the same time
        // it expands or collapses the group.
        pHolder.cb_coupon_rule.setChecked(pcList.get(groupPosition).getParent().isParentIsChecked());
        // Both listeners are created anew on every bind so that a recycled view acts on the group
        // it now shows, not on the one it showed before.
        pHolder.cb_coupon_rule.setOnClickListener(new ParentClick(groupPosition));
        pHolder.rl_item.setOnClickListener(new ItemClick(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_child, null);
            childHolder = new ChildHolder();
            childHolder.tv_item_ctx = (TextView) convertView.findViewById(R.id.tv_item_ctx);
            convertView.setTag(childHolder);
        }
        else
        {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Every child row shows the same fixed text, whatever its position.
        childHolder.tv_item_ctx.setText("满0.1元可用。");
        return convertView;
    }

    /*当选择子节点的时候，调用该方法*/
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    //item的点击事件
    class ItemClick implements View.OnClickListener
    {
        private int groupPosition;

        public ItemClick(int groupPosition)
        {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v)
        {
            // Clicking the coupon that is already selected clears it and reports false, so the
            // caller can show that no coupon is used.
            if (pcList.get(groupPosition).getParent().isUseCouponChecked() == true)
            {
                pcList.get(groupPosition).getParent().setUseCouponChecked(false);
                adapterCallback.callBack(false, pcList);
            }
            else
            {
                // Otherwise the clicked coupon is selected and every other one is cleared. For
                // example, with three groups and a click on group 1, group 0 is cleared, group 1
                // is set and the callback fires, then group 2 is cleared. Because the callback
                // fires inside the loop, groups after the clicked one have not been cleared yet
                // when it runs.
                for (int i = 0; i < pcList.size(); i++)
                {
                    if (groupPosition == i)
                    {
                        pcList.get(i).getParent().setUseCouponChecked(true);
                        //使用优惠券
                        adapterCallback.callBack(true, pcList);
                    }
                    else
                    {
                        pcList.get(i).getParent().setUseCouponChecked(false);
                    }
                }
            }
            // Repaints every row, so the colours of both the newly selected and the cleared
            // coupons change at once.
            notifyDataSetChanged();
        }
    }

    //Parent的点击事件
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
            // The flag and the expanded state are changed together, so the checkbox state drawn by
            // getGroupView stays in step with whether the group is open.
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

    /**
     * Holds the sub-views of one group row so that a recycled view does not need findViewById
     * calls again.
     */
    class ParentHolder
    {
        TextView tv_coupon_money, tv_coupon_name, tv_coupon_request, tv_coupon_date, renminbi;
        CheckBox cb_coupon_rule;
        ImageView img_coupon, img_coupon_tab_off;
        //可用优惠券，决定是否出现"不使用优惠券"
        RelativeLayout rl_item;
    }

    class ChildHolder
    {
        TextView tv_item_ctx;
    }
}
