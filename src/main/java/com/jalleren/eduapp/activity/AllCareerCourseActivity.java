/*
 * Shows a paged list of career courses fetched from the API ten at a time, with a drop-down popup
 * offering either an order choice (hot or the default ordering) or an ascending/descending price
 * choice. onCreate wires the back button, builds the filter popup, attaches the course adapter and
 * requests page 1. When scrolling comes to rest on the last row, the next page is requested while
 * hasMore is true and no request is in flight, and each response is appended to the adapter.
 * Choosing a filter option rewrites sortType and ascending, clears the adapter, resets page and
 * hasMore, and reloads from page 1. The scroll listener, the filter handlers and the request
 * callbacks all share page, hasMore, loading, sortType and ascending.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.CourseAdapter;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.model.response.CourseResponse;
import com.jalleren.eduapp.model.response.vo.PaySuccessEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

public class AllCareerCourseActivity extends BaseActivity implements AbsListView.OnScrollListener {



    @Bind(R.id.all_course_list)
    ListView courseListView;
    /**
     * Holds every course loaded so far across pages; it is cleared only when a filter option is
     * chosen.
     */
    CourseAdapter adapter;
    @Bind(R.id.btn_back)
    View backView;
    private Context context;

    /**
     * One popup holds both option lists, and only the container for the checkbox that opened it is
     * made visible.
     */
    private PopupWindow filterPopup;

    private CheckBox orderCheckBox;
    private CheckBox priceCheckBox;
    private View orderContainer;
    private View priceContainer;
    private ListView orderListView;
    private ListView priceListView;

    private ArrayAdapter<String> orderAdapter;

    private ArrayAdapter<String> priceAdapter;
    /**
     * Sort direction sent with each request; it becomes true only when the first price option is
     * chosen.
     */
    private boolean ascending;
    /**
     * Empty at start and for the second order option, "hot" for the first order option, and
     * "price" for either price option.
     */
    private String sortType = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, AllCareerCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_career_course);
        context = this;
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initFilter();
        courseListView.setOnScrollListener(this);
        // The adapter must exist before loadCourses runs, because the success callback appends
        // into it.
        adapter = new CourseAdapter(this,true);
        courseListView.setAdapter(adapter);

        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(context,"CurList_KeCheng");
                // Opens the detail screen with the tapped course's subject id, course id and
                // image.
                CourseDetailActivity.startCourseWithImage(AllCareerCourseActivity.this, adapter.getItem(position).getSubjectId(), adapter.getItem(position).getId(),adapter.getItem(position).getImg());
            }
        });
        loadCourses();
    }

    /**
     * One-based page number sent with each request; it is reset to 1 whenever the filter changes.
     */
    int page = 1;
    /**
     * Set to false once a page comes back short, which stops further scroll loads until a filter
     * choice sets it back to true.
     */
    boolean hasMore = true;
    /**
     * Guards against a second scroll-triggered request while one is still pending.
     */
    boolean loading = false;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // load the next page once the list rests at its last item
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore && !loading) {
                        // page is advanced before the request and rolled back on failure, so
                        // a failed page is requested again on the next scroll.
                        page++;
                        loadCourses();
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    HashMap<String,String> orderEventParams = new HashMap<>();
    HashMap<String,String> priceEventParams = new HashMap<>();
    private void loadCourses() {
        // This is set before the request starts, so any scroll that stops in the meantime cannot
        // start another load.
        loading = true;
        // Page size is fixed at 10, and the short-page check in handleResponse relies on that same
        // number.
        EduApiManager.getInstance().fetchCoursesForTarget(this, sortType, ascending, page, 10,new ResponseListener() {


            @Override
            public void onSuccess(Object response) {

                loading = false;
                handleResponse((CourseResponse) response);
            }

            public void handleResponse(CourseResponse data) {
                if (data != null) {
                    // Items are appended rather than replacing the list, so earlier pages stay
                    // visible above the new ones.
                    for (PaySuccessEntity course : data.data) {
                        adapter.add(course);
                    }
                    adapter.notifyDataSetChanged();
                    // For example, a page of 7 items sets hasMore to false, while a page of
                    // exactly 10 keeps it true, so one more request follows on the next scroll to
                    // the bottom.
                    if (data.data.size() < 10) {
                        hasMore = false;
                    }
                }
            }
            @Override
            public void onFailed(Request request, String code, String data) {
                loading = false;
                // The rollback never takes page below 1, so a failed first load retries page 1.
                if (page > 1) {
                    page--;
                }
                showToast(data);
            }
        });

    }

    private void initFilter() {
        orderCheckBox = (CheckBox) findViewById(R.id.all_course_order);
        orderCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checkbox shows its own option list, hides the other one, and drops the
                // popup 2 pixels below itself.
                orderContainer.setVisibility(View.VISIBLE);
                priceContainer.setVisibility(View.GONE);
                filterPopup.showAsDropDown(orderCheckBox, 0 , 2);
            }
        });
        priceCheckBox = (CheckBox) findViewById(R.id.all_course_price);
        priceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderContainer.setVisibility(View.GONE);
                priceContainer.setVisibility(View.VISIBLE);
                filterPopup.showAsDropDown(priceCheckBox , 0 , 2);
            }
        });
        View popView = View.inflate(this, R.layout.activity_all_course_list_filter , null);
        // The popup fills the screen, so a tap anywhere outside the option lists reaches the popup
        // rather than the course list.
        filterPopup = new PopupWindow(popView , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable and focusable, so outside
        // taps and the back key dismiss the popup.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setFocusable(true);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hiding both containers on every dismiss means the next open shows only the list
                // its click handler makes visible.
                courseListView.setVisibility(View.VISIBLE);
                orderContainer.setVisibility(View.GONE);
                priceContainer.setVisibility(View.GONE);
            }
        });
        // The area below the option lists acts as a close button.
        popView.findViewById(R.id.all_course_list_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.dismiss();
            }
        });
        orderContainer = popView.findViewById(R.id.all_course_order_select_container);
        priceContainer = popView.findViewById(R.id.all_course_price_select_container);

        orderListView = (ListView) popView.findViewById(R.id.all_course_order_select_list);
        orderAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,new ArrayList<String>());
        orderAdapter.add("热门");
        orderAdapter.add("最新");
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderEventParams.put("选项",orderAdapter.getItem(position));
                MobclickAgent.onEvent(AllCareerCourseActivity.this,"CurList_click_Hot",orderEventParams);
                // For order choices, position 0 selects "hot", any other position sends an empty
                // sortType, and the direction is always descending.
                if (position == 0) {
                    sortType = "hot";
                } else {
                    sortType = "";
                }
                ascending = false;
                orderCheckBox.setText(orderAdapter.getItem(position));
                // Any earlier price choice is dropped from the label because sortType no longer
                // says "price".
                priceCheckBox.setText("默认");
                // The list is cleared and page and hasMore are reset before loadCourses, so the
                // request fetches page 1 of the new sort.
                adapter.clear();
                page = 1;
                hasMore = true;
                loadCourses();
                // Notifying right after the clear shows an empty list until the new response
                // arrives.
                adapter.notifyDataSetChanged();
                filterPopup.dismiss();
            }
        });

        priceListView = (ListView) popView.findViewById(R.id.all_course_price_select_list);
        priceAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,new ArrayList<String>());
        priceAdapter.add("低到高");
        priceAdapter.add("高到低");
        priceListView.setAdapter(priceAdapter);
        priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                priceEventParams.put("选项",priceAdapter.getItem(position));
                MobclickAgent.onEvent(AllCareerCourseActivity.this,"CurList_click_Price",priceEventParams);
                // Position 0 sorts ascending by price and position 1 sorts descending.
                sortType = "price";
                if (position == 0) {
                    ascending = true;
                } else {
                    ascending = false;
                }
                // Only the price label changes here, and the order checkbox keeps its current
                // text.
                priceCheckBox.setText(priceAdapter.getItem(position));
                adapter.clear();
                page = 1;
                hasMore = true;
                loadCourses();
                adapter.notifyDataSetChanged();
                filterPopup.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
