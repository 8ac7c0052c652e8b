/*
 * Lists purchasable mock-exam products in a three-column grid. loadProducts requests the list; on
 * a "0" code with data, it fills the adapter and records how far utCount exceeds the number of
 * items returned. Tapping a product that has a paperId clears dataLoaded, opens BalanceActivity
 * with its price and id, and sets the session flag from remainingCount. Because dataLoaded was
 * cleared, onResume reloads the list when the user comes back.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.MeasurePointProductAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.model.response.MeasurePointProductResponse;
import com.jalleren.eduapp.model.response.vo.MeasurePointProduct;
import com.jalleren.eduapp.view.GridSpacingItemDecoration;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

public class MeasurePointProductActivity extends BaseActivity {
    public static final String TAG = MeasurePointProductActivity.class.getSimpleName();

    @Bind(R.id.measure_point_head)
    TextView headText;
    @Bind(R.id.measure_point_products)
    RecyclerView measurePointProducts;

    private MeasurePointProductAdapter adapter;
    /**
     * Set true once a response is handled and reset by a product tap; onResume uses it to decide
     * whether to fetch again.
     */
    private boolean dataLoaded = false;
    /**
     * utCount minus the number of products returned. It stays 0 when utCount is absent.
     */
    private int remainingCount;

    public static void start(Context context) {
        Intent intent = new Intent(context, MeasurePointProductActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is what reloads the list on return from BalanceActivity, after a tap has set
        // dataLoaded to false.
        if(!dataLoaded){
            loadProducts();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_measure_point_product);
        ButterKnife.bind(this);
        initTitle("在线模考");
        initBackBtn();
        initRecyclerView();
        loadProducts();
    }

    private void initRecyclerView() {

        remainingCount = 0;
        adapter = new MeasurePointProductAdapter(getActivityContext());
        // Vertical scrolling is disabled on the layout manager, so the grid does not scroll by
        // itself.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        measurePointProducts.setLayoutManager(layoutManager);
        // Item spacing is 20dp converted to pixels by dpToPx, across the same three columns as the
        // layout manager.
        measurePointProducts.addItemDecoration(new GridSpacingItemDecoration(3,
                (int) dpToPx(20), true));
        measurePointProducts.setAdapter(adapter);
        adapter.setListener(new MeasurePointProductAdapter.OnActionListener() {
            @Override
            public void onAction(int action, int position, Object data) {
                MeasurePointProduct product = (MeasurePointProduct) data;
                // Products with an empty paperId ignore taps.
                if(!product.paperId.isEmpty()) {
                    dataLoaded = false;
                    BalanceActivity.startWithDelivery(getActivityContext(), product.price, String.valueOf(product.productId), false);
                    // The flag follows the count from the last response: a positive remainingCount
                    // sets it true, and zero or less sets it false.
                    if (remainingCount > 0) {
                        UserSession.getInstance().setLoggedIn(true);
                    } else {
                        UserSession.getInstance().setLoggedIn(false);
                    }
                }
            }
        });
    }

    private void loadProducts() {
        showLoading("");
        EduApiManager.getInstance().fetchMeasurePointProducts(getActivityContext(), new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                showProducts((MeasurePointProductResponse) result);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                hideLoading();
                // The failure path shows the same toast as an empty product list.
                ToastUtils.showToast(MeasurePointProductActivity.this, "您已购买所有科目，快去'我的模考'做题吧:)");
            }

            public void showProducts(MeasurePointProductResponse response) {
                dataLoaded = true;
                hideLoading();
                if("0".equals(response.code)) {
                    // A missing or empty list is reported with a toast and leaves the adapter's
                    // current products unchanged.
                    if(response.data == null || response.data.isEmpty()) {
                        ToastUtils.showToast(MeasurePointProductActivity.this, "您已购买所有科目，快去'我的模考'做题吧:)");
                    } else {
                        List<MeasurePointProduct> dataList = response.data;
                        if(dataList.isEmpty()){
                            List<String> names = Arrays.asList(getResources().getStringArray(R.array.measure_products));
                            for(int i=0; i<names.size(); i++){
                                dataList.get(i).name = names.get(i);
                            }
                        }
                        if(response.utCount != null) {
                            // Example: utCount 5 with 3 products gives remainingCount 2, so a
                            // later tap sets the flag true. utCount 3 with 3 products gives 0 and
                            // false.
                            remainingCount = response.utCount - response.data.size();
                        }
                        adapter.setProducts(dataList);
                    }
                }

            }
        });
    }

    /**
     * Returns the activity itself, for use inside anonymous listeners where this refers to the
     * listener.
     */
    private Context getActivityContext() {
        return this;
    }

    /**
     * Scales by screen density and adds 0.5 so the caller's int cast rounds to the nearest pixel.
     * For example, 20dp at density 2.0 gives 40.5, cast to 40; at density 1.5 it gives 30.5, cast
     * to 30.
     */
    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density + 0.5f;
    }

}
