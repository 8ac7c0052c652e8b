/*
 * Shows a paged list of courses with a filter popup for sort order, price direction and subject,
 * plus a strip of banner images fetched from the server. onCreate wires the views, builds the
 * popup in initFilters, then requests the first course page and the banners. loadCourses reads the
 * shared fields subjectId, orderBy, ascending and pageNumber, so each filter pick updates them,
 * clears the list and resets paging before calling it again. Reaching the last row while idle
 * requests the next page until a short page turns hasMore off, and a failed next page rolls
 * pageNumber back.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.CourseAdapter;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.model.response.ChoicenessBannerResponse;
import com.jalleren.eduapp.model.response.CourseResponse;
import com.jalleren.eduapp.model.response.vo.PaySuccessEntity;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 课程列表Activity
 */
public class AllCourseActivity extends BaseActivity implements AbsListView.OnScrollListener {
    @Bind(R.id.all_course_list)
    ListView courseListView;

    @Bind(R.id.btn_back)
    View backView;

    @Bind(R.id.btn_search)
    View searchView;

    /**
     * The activity itself, kept so the anonymous listeners and callbacks can pass it where a
     * Context is needed.
     */
    private Context context;

    @Bind(R.id.banner_tiltle)
    TextView bannerTiltleView;

    @Bind(R.id.choiceness_view)
    View choicenessView;

    /**
     * Receives one inflated banner item per banner returned by loadBanners.
     */
    @Bind(R.id.select_calendar)
    LinearLayout calendarView;

    /**
     * Holds every course loaded so far; each page is appended to it, and a filter pick clears it.
     */
    CourseAdapter courseAdapter;

    /**
     * One popup shared by the three filter checkboxes; which list it shows depends on which of the
     * three containers is visible.
     */
    private PopupWindow filterPopup;

    private CheckBox orderCheckBox;
    private CheckBox priceCheckBox;
    private CheckBox subjectCheckBox;

    private View orderContainer;
    private View priceContainer;
    private View subjectContainer;

    private ListView orderListView;
    private ListView priceListView;
    private ListView subjectListView;

    private ArrayAdapter<String> orderAdapter;
    private ArrayAdapter<String> priceAdapter;
    private ArrayAdapter<String> subjectAdapter;

    /**
     * Subject filter for loadCourses; null or empty means no subjectId is sent. Set from the
     * launch extra, then from the subject list.
     */
    String subjectId;
    /**
     * Sort key sent as orderBy: empty at first, then "hot", "" or "price" after a pick.
     */
    private String orderBy = "";
    private boolean ascending;

    /**
     * 1-based page to request next; incremented at the list bottom and reset to 1 by each filter
     * pick.
     */
    int pageNumber = 1;
    /**
     * Cleared when a page returns fewer than 10 courses, which stops further page loads until a
     * filter pick sets it again.
     */
    boolean hasMore = true;

    /**
     * Attribute maps for the analytics events; each click overwrites the single entry before the
     * event is sent.
     */
    HashMap<String,String> orderParams=new HashMap<String,String>();
    HashMap<String,String> priceParams=new HashMap<String,String>();
    HashMap<String,String> subjectParams=new HashMap<String,String>();
    HashMap<String,String> extraParams=new HashMap<String,String>();


    /**
     * Starts this screen with an optional subject id; onCreate reads it back under the same
     * "subject_id" key.
     */
    public static void launch(Context context, String subjectId) {
        Intent intent = new Intent(context, AllCourseActivity.class);
        intent.putExtra("subject_id", subjectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_course);
        context = this;
        // May be null when launched without the extra; loadCourses then omits the subject filter.
        subjectId = getIntent().getStringExtra("subject_id");

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "CurList_SouSuo");
                SearchCourseActivity.start(context);
            }
        });

        // Builds the popup and its lists before the first load; their item handlers touch
        // courseAdapter only when clicked, after it is created below.
        initFilters();

        courseListView.setOnScrollListener(this);
        courseAdapter = new CourseAdapter(this,true);
        courseListView.setAdapter(courseAdapter);
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(context,"CurList_KeCheng");
                // Passes the tapped course's subject id, id and image to the detail screen.
                CourseDetailActivity.startCourseWithImage(AllCourseActivity.this, courseAdapter.getItem(position).getSubjectId(), courseAdapter.getItem(position).getId(),courseAdapter.getItem(position).getImg());
            }
        });
        // Keeps an open popup as tall as the list when the list is resized, matching the height
        // set when it opens on API 24 and above.
        courseListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.update(ViewGroup.LayoutParams.MATCH_PARENT, courseListView.getHeight());
                }
            }
        });

        // The first request uses pageNumber 1 and the subjectId from the intent.
        loadCourses();
        loadBanners();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                // 正在飞滑
                break;
            // When scrolling stops with the last row visible, the user is at the bottom: with 10
            // rows loaded getCount() is 10, so getLastVisiblePosition() must be 9. Only this idle
            // state triggers a load, not each scroll event.
            case SCROLL_STATE_IDLE:
                // 空闲状态
                // 判断滚动在底部
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    Log.i("Inner", "bottom-------------------");
                    //load next page
                    if (hasMore) {
                        // Advance the page before loading, since loadCourses reads pageNumber; its
                        // onFailure undoes this step if the request fails.
                        pageNumber++;
                        loadCourses();
                    }
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                // 正在滚动
                break;
        }
    }

    /**
     * Left empty; paging is driven only by scroll-state changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Fetches up to 6 banners for locationId 2. On success it sets the section title and adds one
     * tappable image per banner to calendarView; an empty list hides the banner section instead.
     */
    private void loadBanners() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("locationId", 2);
        jsonParams.put("maxCount", 6);
        showLoading(null);
        HttpUtils.postJsonModelCallback(context, false, ApiUrls.getApiUrl() + "api/banner/list", jsonParams, new BaseCallback<ChoicenessBannerResponse>() {
            @Override
            public void onSuccess(final ChoicenessBannerResponse response) {
                super.onSuccess(response);
                if (response != null) {
                    bannerTiltleView.setText(response.locationTiltle);
                    if (response.bannerList.size() != 0) {
                        choicenessView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < response.bannerList.size(); i++) {
                            // Each banner gets a fresh item view; the local ImageView below
                            // shadows the choicenessView field, which still refers to the section
                            // container.
                            View view = LayoutInflater.from(context).inflate(R.layout.item_rank_banner, null);
                            ImageView choicenessView = (ImageView) view.findViewById(R.id.choiceness_img);
                            // Tagged with the context so onDestroy can cancel image loads still
                            // pending.
                            Picasso.with(context).load(ImageUrlUtils.toImageUrl(response.bannerList.get(i).pictureUrl)).tag(context).into(choicenessView);
                            calendarView.addView(view);

                            // An anonymous class can only capture a final local, so index fixes
                            // which banner this listener opens rather than reading the loop
                            // variable.
                            final int index = i;
                            calendarView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // typeCode picks the destination: LINK opens a web page with
                                    // the banner's title, introduction, picture and share URL;
                                    // ARTICLE, TOPIC and PRODUCT open detail screens by id;
                                    // APPPAGE picks an in-app list by appPageCode. A code matching
                                    // none of these does nothing on tap.
                                    if ("LINK".equals(response.bannerList.get(index).typeCode)) {
                                        BannerWebActivity.start((Activity) context, response.bannerList.get(index).linkUrl, response.bannerList.get(index).title, response.bannerList.get(index).introduction, response.bannerList.get(index).pictureUrl, response.bannerList.get(index).shareUrl);
                                    } else if ("ARTICLE".equals(response.bannerList.get(index).typeCode)) {
                                        // Concatenating with "" turns articleId into the String
                                        // the article screen takes.
                                        ArticleDetailActivity.start(context, response.bannerList.get(index).articleId + "");

                                    } else if ("TOPIC".equals(response.bannerList.get(index).typeCode)) {
                                        TopicDetailActivity.start(context, response.bannerList.get(index).topicId);
                                    } else if ("PRODUCT".equals(response.bannerList.get(index).typeCode)) {
                                        ProductDetailActivity.start(context, response.bannerList.get(index).productId);
                                    } else if ("APPPAGE".equals(response.bannerList.get(index).typeCode)) {
                                        if ("TOPIC_LIST".equals(response.bannerList.get(index).appPageCode)) {
                                            MobclickAgent.onEvent(context, "JXNR_HotTopic");

                                            TopicListActivity
                                                    .start(context);
                                        } else if ("ARTICLE_LIST"
                                                .equals(response.bannerList.get(index).appPageCode)) {
                                            MobclickAgent.onEvent(context, "News_HotArticle");

                                            SelectArticleListActivity
                                                    .launch(context);
                                        } else if ("STUDENT_ANSWER_LIST"
                                                .equals(response.bannerList.get(index).appPageCode)) {
                                            MySeniorAnswerListActivity.startWithType(context,"all");

                                            MobclickAgent.onEvent(context, "Discover_Click_MoreAnswer");
                                        } else if ("CUSTOMIZED_STUDY_PLAN".equals(response.bannerList.get(index).appPageCode)) {
                                            CustomizedStudyPlanProductActivity.start(context);
                                        }else if ("ALL_EMPLOYMENT_PRODUCT".equals(response.bannerList.get(index).appPageCode)) {
                                            AllEmploymentProductActivity.start(context, true);
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        choicenessView.setVisibility(View.GONE);
                    }
                }
                // Reached on success whether or not the response was null.
                hideLoading();
            }

            @Override
            public void onFailure(Request request, String errorCode, String msg) {
                super.onFailure(request, errorCode, msg);
                // Error code "-2" skips both the toast and hideLoading.
                if (!"-2".equals(errorCode)) {
                    ToastUtils.showToast(context, msg);
                    hideLoading();
                }
            }
        }, ChoicenessBannerResponse.class);
    }

    /**
     * Requests one page of 10 courses using the current filter fields and appends the results to
     * courseAdapter. The page asked for is kept in requestedPage so the failure handler can tell
     * whether pageNumber still refers to this request.
     */
    private void loadCourses() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("showJingHua", true);
        if (!TextUtils.isEmpty(subjectId)) {
            jsonParams.put("subjectId", subjectId);
        }

        // Empty orderBy with ascending false is the starting order before any pick.
        jsonParams.put("orderBy", orderBy); //排序
        jsonParams.put("asc", ascending);

        jsonParams.put("pageNumber", pageNumber);
        final int requestedPage = pageNumber;
        jsonParams.put("pageSize", 10);
        showLoading(null);
        HttpUtils.postJsonModelCallback(AllCourseActivity.this, false, ApiUrls.getApiUrl() + "api/course/list", jsonParams,
                new BaseCallback<CourseResponse>() {
                    @Override
                    public void onSuccess(CourseResponse response) {
                        super.onSuccess(response);

                        if (response != null) {
                            // Results are appended, not replaced; every caller that starts a new
                            // query clears the adapter first.
                            for (PaySuccessEntity entity : response.data) {
                                courseAdapter.add(entity);
                            }
                            courseAdapter.notifyDataSetChanged();
                            // A short page marks the end: 7 results with pageSize 10 sets hasMore
                            // false, so the next bottom scroll loads nothing. Exactly 10 keeps
                            // paging open, and an empty next page then ends it.
                            if (response.data.size() < 10) {
                                hasMore = false;
                            }
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Request request, String errorCode, String msg) {
                        super.onFailure(request, errorCode, msg);
                        hideLoading();
                        // Undoes the increment from onScrollStateChanged so the same page is
                        // retried at the next bottom scroll. Example: page 3 fails while
                        // pageNumber is still 3, so it drops to 2; if a filter pick reset
                        // pageNumber to 1 meanwhile, the values differ and it is left alone. Page
                        // 1 is never decremented.
                        if (requestedPage > 1 && pageNumber == requestedPage) {
                            pageNumber--;
                        }
                        if (!"-2".equals(errorCode)) {
                            showToast(msg);
                        }
                    }
                }, CourseResponse.class);
    }

    /**
     * Sets up the three filter checkboxes and the popup holding one list per filter. Each checkbox
     * shows only its own container; picking a list item updates the query fields, restarts paging
     * from page 1 and dismisses the popup, whose dismiss listener hides all containers again.
     */
    private void initFilters() {
        orderCheckBox = (CheckBox) findViewById(R.id.all_course_order);
        // These click handlers use filterPopup and the containers, which are assigned further down
        // this method; they are read only on click, after initFilters has returned.
        orderCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderContainer.setVisibility(View.VISIBLE);
                priceContainer.setVisibility(View.GONE);
                subjectContainer.setVisibility(View.GONE);

                // Below API 24 the popup drops down from the checkbox, 2 pixels lower; from API 24
                // it is sized to the list's height and anchored to the list itself.
                if (Build.VERSION.SDK_INT < 24) {
                    filterPopup.showAsDropDown(orderCheckBox, 0, 2);
                } else {
                    filterPopup.setHeight(courseListView.getHeight());
                    filterPopup.showAsDropDown(courseListView);
                }
            }
        });


        priceCheckBox = (CheckBox) findViewById(R.id.all_course_price);
        priceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderContainer.setVisibility(View.GONE);
                priceContainer.setVisibility(View.VISIBLE);
                subjectContainer.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT < 24) {
                    filterPopup.showAsDropDown(priceCheckBox, 0, 2);
                } else {
                    filterPopup.setHeight(courseListView.getHeight());
                    filterPopup.showAsDropDown(courseListView);
                }
            }
        });

        subjectCheckBox = (CheckBox) findViewById(R.id.all_course_subject);
        subjectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderContainer.setVisibility(View.GONE);
                priceContainer.setVisibility(View.GONE);
                subjectContainer.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT < 24) {
                    filterPopup.showAsDropDown(subjectCheckBox, 0, 2);
                } else {
                    filterPopup.setHeight(courseListView.getHeight());
                    filterPopup.showAsDropDown(courseListView);
                }
            }
        });

        // Inflated once; the popup, its three containers and their lists all live in this view.
        View filterView = View.inflate(this, R.layout.activity_all_course_list_filter, null);

        filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside touches together with a non-null background let a tap outside the popup dismiss
        // it; focusable lets it take key events such as Back.
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setFocusable(true);

        // Runs on every dismissal, whether from an item pick, the bottom view or an outside tap,
        // and hides all three containers so the next checkbox click shows only its own.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                courseListView.setVisibility(View.VISIBLE);
                orderContainer.setVisibility(View.GONE);
                priceContainer.setVisibility(View.GONE);
                subjectContainer.setVisibility(View.GONE);
            }
        });

        // Tapping this view closes the popup without changing any filter.
        filterView.findViewById(R.id.all_course_list_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.dismiss();
            }
        });

        orderContainer = filterView.findViewById(R.id.all_course_order_select_container);
        priceContainer = filterView.findViewById(R.id.all_course_price_select_container);
        subjectContainer = filterView.findViewById(R.id.all_course_subject_select_container);

        orderListView = (ListView) filterView.findViewById(R.id.all_course_order_select_list);
        orderAdapter = new ArrayAdapter<String>(AllCourseActivity.this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        orderAdapter.add("热门");
        orderAdapter.add("最新");
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the picked label under one key before sending the event.
                orderParams.put("选项",orderAdapter.getItem(position));
                MobclickAgent.onEvent(AllCourseActivity.this,"CurList_click_Hot",orderParams);

                // Position 0 ("热门") sorts by "hot"; position 1 ("最新") sends an empty orderBy. Both
                // reset ascending to false and the price label to "默认", since a sort pick replaces
                // any price ordering.
                if (position == 0) {
                    orderBy = "hot";
                } else {
                    orderBy = "";
                }
                ascending = false;
                orderCheckBox.setText(orderAdapter.getItem(position));
                priceCheckBox.setText("默认");
                // Clear the list and reset paging before loading, because loadCourses appends to
                // the adapter and requests pageNumber.
                courseAdapter.clear();
                pageNumber = 1;
                hasMore = true;
                loadCourses();
                courseAdapter.notifyDataSetChanged();
                filterPopup.dismiss();
            }
        });

        priceListView = (ListView) filterView.findViewById(R.id.all_course_price_select_list);
        priceAdapter = new ArrayAdapter<String>(AllCourseActivity.this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        priceAdapter.add("低到高");
        priceAdapter.add("高到低");
        priceListView.setAdapter(priceAdapter);
        priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                priceParams.put("选项",priceAdapter.getItem(position));
                MobclickAgent.onEvent(AllCourseActivity.this,"CurList_click_Price",priceParams);

                // orderBy becomes "price" for either pick, replacing any sort pick; position 0
                // ("低到高") sends ascending true and position 1 ("高到低") sends false.
                orderBy = "price";
                if (position == 0) {
                    ascending = true;
                } else {
                    ascending = false;
                }
                priceCheckBox.setText(priceAdapter.getItem(position));
                courseAdapter.clear();
                pageNumber = 1;
                hasMore = true;
                loadCourses();
                courseAdapter.notifyDataSetChanged();
                filterPopup.dismiss();
            }
        });

        subjectListView = (ListView) filterView.findViewById(R.id.all_course_subject_select_list);
        subjectAdapter = new ArrayAdapter<String>(AllCourseActivity.this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        subjectAdapter.addAll(new String[]{"全部", "语文", "数学(理)", "英语", "生物", "物理", "化学", "地理", "数学(文)", "历史", "政治"});
        subjectListView.setAdapter(subjectAdapter);
        subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subjectParams.put("选项",subjectAdapter.getItem(position));
                MobclickAgent.onEvent(AllCourseActivity.this,"CurList_click_Subject",subjectParams);

                subjectCheckBox.setText(subjectAdapter.getItem(position));

                // The subject id sent is the list position as text: position 0 gives "", which
                // loadCourses omits, and position 3 gives "3". Reordering the array above
                // therefore changes which id each label sends.
                if (position == 0) {
                    subjectId = "";
                } else {
                    subjectId = position + "";
                }

                courseAdapter.clear();
                pageNumber = 1;
                hasMore = true;
                loadCourses();
                courseAdapter.notifyDataSetChanged();
                filterPopup.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels banner image loads still pending under the context tag set in loadBanners.
        Picasso.with(context).cancelTag(context);
        super.onDestroy();
    }
}
