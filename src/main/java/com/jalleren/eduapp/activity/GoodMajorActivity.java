/*
 * Shows colleges recommended for an entered score, province and division, loading them page by
 * page into a list. start packs the inputs into an intent, initData reads them back and triggers
 * the first load, and the scroll listener requests the next page when the list comes to rest at
 * its last row. page and hasMore are shared between the scroll listener and the response
 * callbacks. After an edit screen returns RESULT_OK, resetList clears them before refreshData
 * reloads from page one.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.aimSchool.RecommendedCollegeAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.MajorRecommendedCollegeResponse;
import com.jalleren.eduapp.model.response.vo.MajorRecommendedCollege;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Request;

/**
 *  筛选好专业
 */
public class GoodMajorActivity extends BaseActivity
{
    /**
     * One-based page index sent with each request, together with pageSize.
     */
    int page = 1;
    int pageSize = 10;

    //用于分页
    boolean hasMore = true;
    @Bind(R.id.layout_header)
    View headerView;
    @Bind(R.id.btn_image)
    ImageView backView;
    @Bind(R.id.text_head_title)
    TextView headerTitle;

    @Bind(R.id.recommend_score)
    TextView scoreView;

    @Bind(R.id.recommend_info)
    View infoView;

    @Bind(R.id.recommend_info_text)
    TextView infoTextView;

    @Bind(R.id.recommend_label_view)
    View listLabelView;
    @Bind(R.id.recommend_label)
    TextView labelTextView;

    @Bind(R.id.recommend_college)
    ListView listView;

    RecommendedCollegeAdapter adapter;
    String provinceId;
    String provinceName;
    String division;
    int score;

    @OnClick(R.id.recommend_info)
    public void infoModify()
    {
        ExtensionInputDialogActivity.startFromHome(this, division, provinceId, provinceName, score, false);
    }

    public static void start(Context context, String score, String provinceId, String provinceName, int division)
    {
        Intent intent = new Intent();
        intent.setClass(context, GoodMajorActivity.class);
        // Score travels as a String and division as an int, which is what initData expects: it
        // reads division with getIntExtra and parses score as text.
        intent.putExtra("INPUT_SCORE", score);
        intent.putExtra("INPUT_PROVINCE_ID", provinceId);
        intent.putExtra("PROVINCE_NAME", provinceName);
        intent.putExtra("INPUT_DIVISION", division);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_major);
        initBackBtn();
        initTitle("穿杨•好专业");

        headerView.setBackgroundColor(this.getResources().getColor(R.color.color_c1));
        backView.setImageResource(R.drawable.white_back);
        headerTitle.setTextColor(this.getResources().getColor(R.color.white));

        adapter = new RecommendedCollegeAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                MobclickAgent.onEvent(GoodMajorActivity.this, "GoodMajor_TJYX");
                // The item's id is held as a string and parsed here, so a non-numeric id throws
                // NumberFormatException inside the click handler.
                int collegeId = Integer.parseInt(adapter.getItem(position).id);
                if (adapter.getItem(position).employmentData)
                {// 依据是否有就业数据区分启动页面
                    CollegeActivity.startWithEmployment(GoodMajorActivity.this, collegeId, true);
                }
                else
                {
                    CollegeActivity.start(GoodMajorActivity.this, collegeId);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                switch (scrollState)
                {
                    case SCROLL_STATE_IDLE:
                        // The list counts as at the bottom when its last visible row is the
                        // adapter's final row; with an empty list both sides are -1, so an idle
                        // scroll also triggers a load.
                        if (view.getLastVisiblePosition() == view.getCount() - 1)
                        {
                            Log.i("Inner", "bottom-------------------");
                            // Once a short page has cleared hasMore, further bottom scrolls only
                            // show a toast until resetList sets it back to true.
                            if (hasMore)
                            {
                                // The page is advanced before the request and is rolled back
                                // if the request fails, so the page is retried on the next scroll.
                                page++;
                                loadColleges();
                            }
                            else
                            {
                                showToast("没有更多学校啦～");
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
            }
        });
        initData();
    }

    public void initData()
    {
        // Division is read as an int, defaulting to 0 when absent, and kept as a string, the same
        // type onActivityResult later stores in it.
        division = getIntent().getIntExtra("INPUT_DIVISION",0)+"";
        provinceId = getIntent().getStringExtra("INPUT_PROVINCE_ID");
        provinceName = getIntent().getStringExtra("PROVINCE_NAME");
        // parseInt throws if the score extra is missing or non-numeric, so callers must pass a
        // numeric string, as start does.
        score = Integer.parseInt(getIntent().getStringExtra("INPUT_SCORE"));
        scoreView.setText(score+ "分");

        // Only "1" selects the 文科 label; 0 and every other value fall through to 理科.
        String divisionName = "1".equals(division)?"文科":"理科";
        infoTextView.setText(provinceName + divisionName);

        loadColleges();
    }

    private void refreshData()      // 用于修改分数省份后的数据刷新
    {
        provinceId = getIntent().getStringExtra("INPUT_PROVINCE_ID");
        provinceName = getIntent().getStringExtra("PROVINCE_NAME");
        scoreView.setText("" + score);

        String divisionName = "1".equals(division)?"文科":"理科";
        infoTextView.setText(provinceName + divisionName);

        // loadColleges requests the current page, which resetList has already set back to 1 when
        // this runs from onActivityResult.
        loadColleges();
    }

    private void loadColleges()
    {
        EduApiManager.getInstance().fetchCollegesByScore(this, page, pageSize, new ResponseListener()
        {
            @Override
            public void onSuccess(Object response)
            {
                handleResponse((MajorRecommendedCollegeResponse) response);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage)
            {
                // The check keeps page at 1 or above when the first page fails.
                if (page > 1)
                {
                    page--;
                }
                showToast(errorMessage);
            }

            public void handleResponse(MajorRecommendedCollegeResponse response)
            {
                // New results are appended to what is already shown; only resetList empties the
                // adapter.
                adapter.addAll(response.colleges);
                // The end of the data is detected by a short page, compared against the literal 10
                // rather than pageSize. For example, 7 rows mark the last page, while exactly 10
                // keep hasMore true, and the next scroll may then fetch an empty page.
                if(response.colleges.size()<10)
                {
                    hasMore = false;
                }
                // The label reflects everything shown so far, so an empty later page leaves the
                // recommendation text in place.
                if(adapter.getCount()==0)
                {
                    labelTextView.setText("没有找到适合您成绩的学校或专业");
                }
                else
                {
                    labelTextView.setText("为你推荐的学校");
                }

            }
        });
    }

    /**
     * Must run before loading for changed inputs; without it the new results would be appended
     * after the old list and requested at a page number past 1.
     */
    private void resetList()
    {
        adapter.clear();

        page = 1;
        hasMore = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK)
        {
            // The result intent carries division as a string and score as an int, the opposite
            // types from those start puts in the launching intent.
            division = data.getStringExtra("INPUT_DIVISION");
            score = data.getIntExtra("INPUT_SCORE", 0);
            resetList();
            refreshData();
        }
    }
}
