/*
 * Fetches measure-point products from EduApiManager and lists them in a RecyclerView inside a
 * pull-to-refresh frame, switching to an empty view when the list is empty or the fetch fails. A
 * load runs on each pull and on each resume while dataLoaded is false. showResponse sets
 * dataLoaded so later resumes skip loading, and any adapter action clears it so coming back to
 * this screen reloads. Adapter actions are routed by side and code to other activities, which
 * receive the product's paper or subject.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.MyMeasurePointAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.MyMeasurePointResponse;
import com.jalleren.eduapp.model.response.vo.MeasurePointProduct;
import com.jalleren.eduapp.view.MyPtrFrameLayout;
import com.jalleren.eduapp.view.SpacesItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import okhttp3.Request;

public class MyMeasurePointActivity extends BaseActivity {
    public static final String TAG = MyMeasurePointActivity.class.getSimpleName();

    /**
     * Passes no extras, since everything shown is fetched once the screen resumes.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyMeasurePointActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.measure_point_empty_view)
    LinearLayout measurePointEmptyView;
    @Bind(R.id.measure_point_recycler)
    RecyclerView measurePointRecycler;
    @Bind(R.id.measure_point_ptr_frame)
    MyPtrFrameLayout measurePointPtrFrame;

    /**
     * Only showResponse sets this and only an adapter action clears it. A failed load leaves it
     * false, so the next resume tries again.
     */
    private boolean dataLoaded = false;
    private MyMeasurePointAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_measure_point);
        ButterKnife.bind(this);

        initTitle("我的模考");
        initBackBtn();

        initViews();
    }

    @Override protected void onResume() {
        super.onResume();

        // The first resume after onCreate always loads, because dataLoaded starts out false.
        if (!dataLoaded) loadData();
    }

    private void initViews() {
        measurePointPtrFrame.setLastUpdateTimeRelateObject(this);
        measurePointPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }

            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content cannot scroll further up, so a pull in
                // the middle of the list scrolls the list instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        adapter = new MyMeasurePointAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        measurePointRecycler.setLayoutManager(layoutManager);
        measurePointRecycler.setAdapter(adapter);
        // Sets 16dp spacing between items. At density 2.0, dpToPx(16) returns 32.5, which the cast
        // truncates to 32 px.
        measurePointRecycler.addItemDecoration(new SpacesItemDecoration((int) dpToPx(16)));

        measurePointRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // Pull-to-refresh is turned off while layoutManager.findFirstVisibleItemPosition() is above zero and turned back
            // on otherwise. This is rechecked on every scroll state change.
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    measurePointPtrFrame.setEnabled(false);
                } else {
                    measurePointPtrFrame.setEnabled(true);
                }
            }
        });

        adapter.setListener(new MyMeasurePointAdapter.OnActionListener() {
            @Override public void onAction(int type, int actionCode, Object object) {
                // The cast assumes the adapter always passes a MeasurePointProduct as the object.
                MeasurePointProduct product = (MeasurePointProduct) object;
                // Left codes 0 and 1 open UltimateTestActivity on the same paper and differ only
                // in the last argument. Code 2 opens question review by subject. Any other left
                // code opens nothing but still clears dataLoaded below.
                if (type == MyMeasurePointAdapter.leftAction) {
                    switch (actionCode) {
                        case 0:
                            UltimateTestActivity.start(getActivityContext(), product.paperId, product.subjectName, 0);
                            break;
                        case 1:
                            UltimateTestActivity.start(getActivityContext(), product.paperId, product.subjectName, 1);
                            break;
                        case 2:
                            QuestionReviewListActivity.launch(getActivityContext(), product.subjectId);
                            break;
                    }
                } else if (type == MyMeasurePointAdapter.rightAction) {
                    // On the right side only code 3 does anything. Other right codes just fall
                    // through to clearing dataLoaded.
                    if (actionCode == 3) {
                        MeasurePointReportActivity.start(mContext, product.subjectName, product.paperId);
                    }
                }
                // Reload the list the next time this screen resumes
                dataLoaded = false;
            }
        });

        // Keeps the pull header showing until refreshComplete is called, which happens in both
        // showResponse and onFailed.
        measurePointPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Every call shows loading, and both callbacks hide it and call refreshComplete() on the frame. This covers
     * pull-triggered and resume-triggered loads alike.
     */
    private void loadData() {
        showLoading("", true);
        EduApiManager.getInstance().fetchMyMeasurePoints(this, new ResponseListener() {
            @Override public void onSuccess(Object data) {
                // Unlike onFailed, success goes through showResponse, which is the only place
                // dataLoaded becomes true.
                showResponse((MyMeasurePointResponse) data);
            }

            @Override public void onFailed(Request request, String message, String code) {
                hideLoading();

                measurePointPtrFrame.refreshComplete();
                // Any failure shows the empty view and hides the list, even if the list already
                // holds data from an earlier load.
                measurePointEmptyView.setVisibility(View.VISIBLE);
                measurePointRecycler.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Marks data as loaded whatever the code is. For a code other than "0", the visible views stay
     * as they were. For code "0", response.data must be non-null; an empty list shows the empty
     * view, and otherwise the adapter receives the list.
     */
    public void showResponse(MyMeasurePointResponse response) {
        dataLoaded = true;
        hideLoading();

        measurePointPtrFrame.refreshComplete();

        if ("0".equals(response.code)) {
            List<MeasurePointProduct> products = response.data;

            if (products.isEmpty()) {
                measurePointEmptyView.setVisibility(View.VISIBLE);
                measurePointRecycler.setVisibility(View.GONE);
            } else {
                measurePointEmptyView.setVisibility(View.GONE);
                measurePointRecycler.setVisibility(View.VISIBLE);
                adapter.setProducts(products);
            }
        }
    }

    /**
     * Returns the activity itself, because inside the anonymous listener `this` would refer to the
     * listener.
     */
    private Context getActivityContext() {
        return this;
    }

    /**
     * Adds 0.5 so that a caller's (int) cast rounds to the nearest pixel rather than truncating.
     * For example, 3dp at density 1.5 is 4.5, plus 0.5 gives 5.0, which casts to 5.
     */
    private float dpToPx(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        dp = (dp * metrics.density) + 0.5f;
        return dp;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }
}
