/*
 * Shows the shopping cart as an expanded list of stores, each with its saved goods, and keeps a
 * running total of the checked items. initView loads every store from StoreDao and each store's
 * goods from GoodsDao into pcList with nothing checked, then initData wraps that list in
 * ShopCarAdapter. Whenever the adapter reports a selection change, or the select-all box is
 * clicked, the checked children are rescanned to rebuild both the total label and toBList. Paying
 * hands toBList to BalanceActivity.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.ShopCarAdapter;
import com.jalleren.eduapp.db.dao.GoodsDao;
import com.jalleren.eduapp.db.dao.StoreDao;
import com.jalleren.eduapp.db.entity.GoodsEntity;
import com.jalleren.eduapp.db.entity.StoreEntity;
import com.jalleren.eduapp.model.shopcar.ShopCarChildEntity;
import com.jalleren.eduapp.model.shopcar.ShopCarPCEntity;
import com.jalleren.eduapp.model.shopcar.ShopCarParentEntity;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopCar extends SwipeBackActivity {
    @Bind(R.id.textHeadTitle)
    TextView tvHeadTitle;
    @Bind(R.id.btnBack)
    RelativeLayout btnBack;
    private Activity mContext;
    private CheckBox cbAll;
    private TextView tvMoney;

    private List<ShopCarPCEntity> pcList = new ArrayList<>();

    /**
     * Mirrors the select-all state: the click handler flips it, and the adapter callback
     * overwrites it with what the adapter reports.
     */
    private boolean isAdapterAllChecked = false;
    private ShopCarAdapter shopCarAdapter;
    private ExpandableListView expand_listview;
    /**
     * Starts as the same list as pcList and is later replaced by whatever list the adapter passes
     * back, so select-all totals use the adapter's latest view of the cart.
     */
    private List<ShopCarPCEntity> mypcList;
    private  GoodsDao goodsDao;
    private StoreDao storeDao;
    private List<StoreEntity> storeEntities = new ArrayList<>();
    private List<GoodsEntity> goodsEntities = new ArrayList<>();
    /**
     * Holds copies of only the checked children, carrying name, good id and new price. It is
     * rebuilt from scratch on every recount rather than edited in place.
     */
    private List<ShopCarChildEntity> toBList = new ArrayList<>();//去结算时，用的list。
    @OnClick(R.id.btnBack)
    public void btnBack(final RelativeLayout btn) {
        finish();
    }

    @OnClick(R.id.tv_shop_car_pay)
    public void btnPay(){
        // Each entity goes in under its own key, with the count in len. With three checked items,
        // the bundle holds len=3 and entity0, entity1 and entity2 for the receiving screen to read
        // back in order.
        if (toBList.size()>0) {
            Intent intent = new Intent(ShopCar.this,BalanceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("len",toBList.size());
            for (int i = 0; i <toBList.size() ; i++) {
                bundle.putParcelable("entity"+i,toBList.get(i));
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            Toast.makeText(mContext,"请选择您要的课程！",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_shop_car);
        ButterKnife.bind(this);
        initView();
        // initData must follow initView because the adapter is built from the pcList that initView
        // fills.
        initData();
    }

    private void initView() {
        mContext = this;
        goodsDao = new GoodsDao(mContext);
        storeDao =new StoreDao(mContext);
        tvHeadTitle.setText("购物车");
        btnBack.setVisibility(View.VISIBLE);
        cbAll = (CheckBox) findViewById(R.id.cb_shop_car_all);
        //全选按钮设置点击事件
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler uses shopCarAdapter and mypcList, which are set only in initData,
                // so it depends on onCreate having finished before the first click.
                isAdapterAllChecked = !isAdapterAllChecked;
                shopCarAdapter.isAllSelect(isAdapterAllChecked);
                // Prices are summed as decimals, so the total shows an exact currency amount.
                BigDecimal count = BigDecimal.ZERO;
                int groupSize = mypcList.size();
                // A new list replaces the old one so that items no longer checked do not linger
                // from the previous count.
                toBList = new ArrayList<>();
                for (int i = 0; i <groupSize ; i++) {
                    int childSize = mypcList.get(i).getChild().size();
                    for (int j = 0; j <childSize; j++) {
                        if (mypcList.get(i).getChild().get(j).isChildIsChecked()){
                            count = count.add(BigDecimal.valueOf(mypcList.get(i).getChild().get(j).getNewPrice()));
                            ShopCarChildEntity entity = new ShopCarChildEntity();
                            entity.setName(mypcList.get(i).getChild().get(j).getName());
                            entity.setGoodId(mypcList.get(i).getChild().get(j).getGoodId());
                            entity.setNewPrice(mypcList.get(i).getChild().get(j).getNewPrice());
                            toBList.add(entity);
                        }
                    }
                }
                tvMoney.setText(count.toPlainString());
            }
        });
        tvMoney = (TextView) findViewById(R.id.tv_shop_car_money);
        //可扩展ListView
        expand_listview = (ExpandableListView) findViewById(R.id.expand_listview);
        expand_listview.setGroupIndicator(null);//去掉箭头
        //数据初始化,获取数据库所有的store
        storeEntities = storeDao.queryAll();
        //放入pcList
        for (int i = 0; i < storeEntities.size(); i++) {
            // Each store becomes one unchecked group, identified by its supplier id and name, and
            // its goods are fetched by the store's own id.
            ShopCarParentEntity pEntity = new ShopCarParentEntity(storeEntities.get(i).getSupplierId(),false,storeEntities.get(i).getName());
            goodsEntities = goodsDao.queryByStoreId(storeEntities.get(i).getId());
            List<ShopCarChildEntity> cEntity1 = new ArrayList<>();
            for (int j = 0; j <goodsEntities.size() ; j++) {
                ShopCarChildEntity entity = new ShopCarChildEntity(goodsEntities.get(j).getClassId(),false,
                        null,goodsEntities.get(j).getClass_ctx(),goodsEntities.get(j).getNew_price(),goodsEntities.get(j).getOld_price());
                cEntity1.add(entity);
            }
            ShopCarPCEntity pcEntity = new ShopCarPCEntity(pEntity,cEntity1);
            // pcList starts empty, so inserting at i is the same as appending in store order.
            pcList.add(i,pcEntity);
        }
        //滑动事件
        expand_listview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    //当手指松开的时候，还原删除按钮
                    case MotionEvent.ACTION_UP:
                        SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                        if (null != viewCache) {
                            viewCache.smoothClose();
                        }
                        break;
                }
                // Returning false leaves the touch to the list, so scrolling and item clicks still
                // work after any open swipe menu is closed.
                return false;
            }
        });
    }

    private void initData() {
        shopCarAdapter = new ShopCarAdapter(this,pcList,goodsDao,storeDao);
        mypcList = pcList;
        expand_listview.setAdapter(shopCarAdapter);
        //Adapter回调
        shopCarAdapter.setCallback(new ShopCarAdapter.AdapterCallback() {
            @Override
            public void callBack(boolean allSelected, List<ShopCarPCEntity> pcCallList) {
                BigDecimal price = BigDecimal.ZERO;
                mypcList = pcCallList;
                int groupSize = pcCallList.size();
                // This is the same scan as the select-all handler, but over the list the adapter
                // hands back. It also syncs the checkbox and the flag, so the box ticks itself
                // once the adapter reports every item selected.
                toBList = new ArrayList<>();
                for (int i = 0; i <groupSize ; i++) {
                    int childSize = pcCallList.get(i).getChild().size();
                    for (int j = 0; j <childSize; j++) {
                        if (pcCallList.get(i).getChild().get(j).isChildIsChecked()){
                            price = price.add(BigDecimal.valueOf(pcCallList.get(i).getChild().get(j).getNewPrice()));
                            ShopCarChildEntity entity = new ShopCarChildEntity();
                            entity.setName(pcCallList.get(i).getChild().get(j).getName());
                            entity.setGoodId(pcCallList.get(i).getChild().get(j).getGoodId());
                            entity.setNewPrice(pcCallList.get(i).getChild().get(j).getNewPrice());
                            toBList.add(entity);
                        }
                    }
                }
                tvMoney.setText(price.toPlainString());
                isAdapterAllChecked=allSelected;
                cbAll.setChecked(allSelected);
            }
        });

        // Every group is expanded up front, and the group-click listener below returns true to
        // consume taps, so a tap cannot collapse a group.
        for (int i = 0; i <pcList.size() ; i++) {
            expand_listview.expandGroup(i);
        }

        //点击不收缩
        expand_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }
}
