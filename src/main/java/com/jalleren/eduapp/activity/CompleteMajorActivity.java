/*
 * Shows a catalogue of majors: a row of four popular-tag buttons above an expandable list of
 * catalog groups and their majors. onCreate builds the views, then loadData starts two independent
 * API requests. The tag response fills the buttons and stores each Major in its button's tag,
 * where the click handler reads it back. The catalog response is handed to the shared adapter.
 * Tapping a tag button or a list child opens MajorDetailActivity with that Major's id and name,
 * and only one catalog group is kept expanded at a time.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.MajorExpandableAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.MajorCatalogListResponse;
import com.jalleren.eduapp.model.response.MajorTagListResponse;
import com.jalleren.eduapp.model.response.vo.Major;
import com.jalleren.eduapp.view.CustomExpandableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CompleteMajorActivity extends BaseActivity {
    /**
     * Launches the screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, CompleteMajorActivity.class);
        context.startActivity(starter);
    }

    @Bind(R.id.major_buttons_view)
    View majorButtonsView;
    @Bind(R.id.complete_major_list)
    CustomExpandableListView completeMajorListView;

    /**
     * Holds the four tag buttons in layout order; handleTagList fills them by index, so index i of
     * this list receives tag i of the response.
     */
    private List<Button> tagButtons = new ArrayList<>();

    private MajorExpandableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_major);
        // initViews must run before loadData, because the response handlers write into tagButtons
        // and the adapter that initViews creates.
        initViews();
        loadData();
    }

    private void initViews() {
        initTitle("专业大全");
        tagButtons.add((Button) findViewById(R.id.major_button_0));
        tagButtons.add((Button) findViewById(R.id.major_button_1));
        tagButtons.add((Button) findViewById(R.id.major_button_2));
        tagButtons.add((Button) findViewById(R.id.major_button_3));
        for (Button button : tagButtons) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(CompleteMajorActivity.this, "MajorList_RMBQ");
                    Button btn = (Button) v;
                    // The tag is the Major that handleTagList stored on this same button.
                    Major major = (Major) btn.getTag();
                    MajorDetailActivity.start(CompleteMajorActivity.this, major.majorId,
                            major.majorName);


                }
            });
        }

        adapter = new MajorExpandableAdapter(this);

        // Passing null removes the default expand/collapse arrow from each group row.
        completeMajorListView.setGroupIndicator(null);
        completeMajorListView.setAdapter(adapter);

        completeMajorListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returns true only when the adapter yields a child for this position; otherwise
                // false leaves the click to the list's default handling.
                Object item = adapter.getChild(groupPosition, childPosition);
                boolean ok = false;
                if (item != null) {
                    MobclickAgent.onEvent(CompleteMajorActivity.this, "MajorList_ZYMC");
                    Major major = (Major) item;
                    MajorDetailActivity.start(CompleteMajorActivity.this, major.majorId,
                            major.majorName);
                    ok = true;
                }

                return ok;
            }
        });

        // Keep only one group expanded at a time
        completeMajorListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // For example, with 5 groups, expanding group 2 collapses groups 0, 1, 3 and 4.
                int groupCount = completeMajorListView.getExpandableListAdapter().getGroupCount();

                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        completeMajorListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Styles the shared header for this screen: a white title on a color_c1 background and a white
     * back icon, then returns the title view.
     */
    @Override
    public TextView initTitle(String title) {
        TextView txtView = (TextView) findViewById(R.id.text_head_title);
        txtView.setText(title);
        txtView.setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.layout_header).setBackgroundColor(
                getResources().getColor(R.color.color_c1));
        ImageView btnBack = (ImageView) findViewById(R.id.btn_image);
        btnBack.setImageResource(R.drawable.white_back);
        return txtView;
    }

    private void loadData() {
        // Both requests are sent back to back without waiting. They may finish in either order
        // because each one updates different views.
        loadMajorTags();
        loadMajorCatalog();
    }

    @OnClick(R.id.btn_back)
    public void onBackButtonClick(final RelativeLayout view) {
        finish();
    }

    private void loadMajorTags() {
        EduApiManager.getInstance().fetchMajorTags(this, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleTagList((MajorTagListResponse) response);
            }

            @Override
            public void onFailed(Request request, String exceptionMsg, String errMsg) {
                // On failure only a toast is shown, and the tag row keeps its current visibility.
                showToast(errMsg);
            }

            public void handleTagList(MajorTagListResponse response) {
                if(response == null) {
                    return;
                }

                List<Major> tagList = response.tagList;

                // At least as many tags as buttons are required. With 3 tags the row is left
                // untouched; with 6 tags, tags 4 and 5 are ignored.
                if(tagList == null || tagList.size() < tagButtons.size()) {
                    return;
                }

                // The row is made visible only once every button has a Major to show.
                majorButtonsView.setVisibility(View.VISIBLE);
                for(int i = 0; i < tagButtons.size(); ++i) {
                    Button button = tagButtons.get(i);
                    Major major = tagList.get(i);
                    button.setText(major.majorName);
                    button.setTag(major);
                }
            }
        });
    }

    private void loadMajorCatalog() {
        // Only the catalog request shows the loading indicator; both of its callbacks hide it
        // again.
        showLoading(null);
        EduApiManager.getInstance().fetchMajorCatalog(this, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleCatalog((MajorCatalogListResponse) response);
            }

            @Override
            public void onFailed(Request request, String exceptionMsg, String errMsg) {
                hideLoading();
                showToast(errMsg);
            }

            public void handleCatalog(MajorCatalogListResponse response) {
                // hideLoading runs before the null check, so a null response still clears the
                // indicator.
                hideLoading();
                if(response == null) {
                    return;
                }

                adapter.setCatalogs(response.majorCatalogList);
                // Setting the catalogs does not redraw the list by itself; notifyDataSetChanged
                // makes the list rebuild its group and child rows.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
