/*
 * Shows a tab for unavailable coupons: an expandable list, a no-data text and a count label
 * inflated from the fragment_expand_lv layout. onCreateView inflates the layout and binds the
 * views. onActivityCreated runs after it, so the bound views already exist when it hides the group
 * indicator, sets the empty-state text and makes group headers ignore clicks.
 */
package com.jalleren.eduapp.fragment.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.common.BaseFragment;
import com.jalleren.eduapp.model.coupon.CouponPCEntity;

import java.util.ArrayList;
import java.util.List;

public class UselessCouponFragment extends BaseFragment {

    private Activity activity;
    @Bind(R.id.expand_listview)
    ExpandableListView expand_listview;
    @Bind(R.id.tv_nodata)
    TextView tv_nodata;
    @Bind(R.id.tv_count)
    TextView tv_count;
    private int groupCount = 0;
    private List<CouponPCEntity> coupons = new ArrayList<>();
    @Override
    public String getTitle() {
        // Returned as the title shown for this fragment, meaning "unavailable coupons".
        return "不可用优惠券";
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        initViews();
        disableGroupClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_expand_lv, container, false);
        // Fills expand_listview, tv_nodata and tv_count; the setup methods called later
        // dereference them without null checks.
        ButterKnife.bind(this, root);
        return root;
    }

    private void initViews(){
        // A null drawable removes the expand/collapse arrow beside each group.
        expand_listview.setGroupIndicator(null);
        // Text meaning "no coupon information", shown when there is nothing to list.
        tv_nodata.setText("无优惠券信息");
    }

    private void disableGroupClick(){
        // Consuming the click keeps groups from collapsing or expanding
        expand_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }
}
