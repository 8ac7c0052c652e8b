/*
 * Shows a cart of courses grouped by store, loaded from the local database. Each store becomes a
 * parent row and its goods become unchecked child rows; every group is expanded, and group clicks
 * are swallowed. A change from either the select-all box or the adapter's selection callback
 * rebuilds checkedItems and the total. It does this by scanning every child in groupList. Pay
 * passes the checked items to BalanceActivity, or shows a toast when none are checked. initViews
 * must run before initAdapter, because the adapter takes cartGroups and the DAOs that initViews
 * fills.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.CartAdapter;
import com.jalleren.eduapp.db.dao.GoodsDao;
import com.jalleren.eduapp.db.dao.StoreDao;
import com.jalleren.eduapp.db.entity.GoodsEntity;
import com.jalleren.eduapp.db.entity.StoreEntity;
import com.jalleren.eduapp.model.shopcar.ShopCarChildEntity;
import com.jalleren.eduapp.model.shopcar.ShopCarPCEntity;
import com.jalleren.eduapp.model.shopcar.ShopCarParentEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartActivity extends BaseActivity {
    @Bind(R.id.expand_listview)
    ExpandableListView expandListView;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.tv_shop_car_money)
    TextView tvMoney;
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;

    /**
     * Looked up with findViewById in initViews rather than bound by annotation.
     */
    private CheckBox checkAllBox;

    private CartAdapter adapter;

    /**
     * One entry per store, in the order queryAll returns them. The same list is handed to the
     * adapter and first aliased by groupList.
     */
    private List<ShopCarPCEntity> cartGroups = new ArrayList<>();
    /**
     * Toggled by select-all clicks and overwritten by the adapter callback's isAll, so the box and
     * this flag stay in step.
     */
    private boolean allChecked = false;
    private Activity activity;
    private StoreDao storeDao;
    private GoodsDao goodsDao;
    private List<StoreEntity> stores = new ArrayList<>();
    private List<GoodsEntity> goods = new ArrayList<>();

    /**
     * Holds copies of the checked children carrying only name, good id and new price. A new list
     * replaces it on every recount, so a list already handed on is not changed.
     */
    private List<ShopCarChildEntity> checkedItems = new ArrayList<>();
    /**
     * Null until initAdapter runs. After that it is replaced by whatever group list the adapter
     * reports in its callback.
     */
    private List<ShopCarPCEntity> groupList;

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout btn_back) {
        finish();
    }

    @OnClick(R.id.tv_shop_car_pay)
    public void btnPay() {

        // After the loop, entity is the last checked item and entitys is "entity" plus its index.
        // With three items, that is "entity2".
        if (checkedItems.size() > 0) {
            String entitys = "";
            ShopCarChildEntity entity = new ShopCarChildEntity();
            for (int i = 0; i < checkedItems.size(); i++) {
                entity = checkedItems.get(i);
                entitys = "entity" + i;
            }
            // Passes the count, the last item, that label, the full checked list and an empty
            // string.
            BalanceActivity.startFromCart(this, checkedItems.size(), entity, entitys, checkedItems, "");
        } else {
            Toast.makeText(activity, "请选择您要的课程！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_shop_car);

        initViews();
        initAdapter();
    }

    private void initViews() {
        activity = this;
        goodsDao = new GoodsDao(activity);
        storeDao = new StoreDao(activity);

        tvHeadTitle.setText("购物车");
        btnBack.setVisibility(View.VISIBLE);
        checkAllBox = (CheckBox) findViewById(R.id.cb_shop_car_all);

        checkAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before setAllChecked, so the adapter gets the new state. The
                // scan below then reads the child flags after that call.
                allChecked = !allChecked;

                adapter.setAllChecked(allChecked);
                BigDecimal money = BigDecimal.ZERO;
                // Reads groupList, which is the adapter's latest reported list, not necessarily
                // cartGroups.
                int size = groupList.size();

                checkedItems = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    int childSize = groupList.get(i).getChild().size();
                    for (int j = 0; j < childSize; j++) {
                        if (groupList.get(i).getChild().get(j).isChildIsChecked()) {
                            // BigDecimal.valueOf uses the double's canonical string form, so each
                            // price adds as the decimal it prints as.
                            money = money.add(BigDecimal.valueOf(groupList.get(i).getChild().get(j).getNewPrice()));

                            ShopCarChildEntity goods = new ShopCarChildEntity();
                            goods.setName(groupList.get(i).getChild().get(j).getName());
                            goods.setGoodId(groupList.get(i).getChild().get(j).getGoodId());
                            goods.setNewPrice(groupList.get(i).getChild().get(j).getNewPrice());

                            checkedItems.add(goods);
                        }
                    }
                }
                // The total is summed as a decimal, so a value such as 0.1 + 0.2 shows as 0.3.
                tvMoney.setText(money.toPlainString());
            }
        });
        // Same id the binder already bound, so this looks up the same money view again.
        tvMoney = (TextView) findViewById(R.id.tv_shop_car_money);
        expandListView.setGroupIndicator(null);
        // For each store, a parent is built from its supplier id and name. Its goods are queried
        // by the store's database id.
        stores = storeDao.queryAll();
        for (int i = 0; i < stores.size(); i++) {

            ShopCarParentEntity p = new ShopCarParentEntity(stores.get(i).getSupplierId(), false, stores.get(i).getName());

            // The goods field is overwritten on each pass, so it ends holding only the last
            // store's goods.
            goods = goodsDao.queryByStoreId(stores.get(i).getId());
            List<ShopCarChildEntity> childs = new ArrayList<>();


            for (int j = 0; j < goods.size(); j++) {
                // Every child starts unchecked, with the course's class id, text and new and old
                // prices.
                childs.add(new ShopCarChildEntity(goods.get(j).getClassId(), false, null, goods.get(j).getClass_ctx(), goods.get(j).getNew_price(), goods.get(j).getOld_price()));
            }

            ShopCarPCEntity entity = new ShopCarPCEntity(p, childs);
            // cartGroups starts empty and initViews runs once, so index i always equals the
            // current size and this acts as an append.
            cartGroups.add(i, entity);
        }

        expandListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger lift anywhere in the list, any swipe menu left open by SwipeMenuLayout
                // is closed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                    if (null != viewCache) {
                        viewCache.quickClose();
                    }
                }
                // Returning false lets the list still scroll and deliver clicks after this
                // listener runs.
                return false;
            }
        });
    }

    private void initAdapter() {
        // The adapter gets the DAOs as well as the groups.
        adapter = new CartAdapter(this, cartGroups, goodsDao, storeDao);
        groupList = cartGroups;

        expandListView.setAdapter(adapter);

        adapter.setListener(new CartAdapter.OnGroupCheckListener() {
            @Override
            public void onSelectionChanged(boolean isAll, List<ShopCarPCEntity> group) {
                // Adopts the adapter's list so that later select-all recounts scan the same data.
                groupList = group;

                BigDecimal money = BigDecimal.ZERO;
                int size = group.size();

                checkedItems = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    int childSize = group.get(i).getChild().size();
                    for (int j = 0; j < childSize; j++) {
                        if (group.get(i).getChild().get(j).isChildIsChecked()) {
                            money = money.add(BigDecimal.valueOf(group.get(i).getChild().get(j).getNewPrice()));

                            ShopCarChildEntity goods = new ShopCarChildEntity();
                            goods.setName(group.get(i).getChild().get(j).getName());
                            goods.setGoodId(group.get(i).getChild().get(j).getGoodId());
                            goods.setNewPrice(group.get(i).getChild().get(j).getNewPrice());

                            checkedItems.add(goods);
                        }
                    }
                }
                // Shown with toPlainString, so a total never appears in exponent form.
                tvMoney.setText(money.toPlainString());

                allChecked = isAll;
                // CheckBox.setChecked does not fire the OnClickListener, so syncing here does not
                // toggle allChecked again.
                checkAllBox.setChecked(allChecked);
            }
        });

        // Every store group is expanded once at start.
        for (int i = 0; i < cartGroups.size(); i++) {
            expandListView.expandGroup(i);
        }

        //点击group item
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups can never be collapsed by tapping
                // them.
                return true;
            }
        });
    }
}
