/*
 * Shows the popular majors for a score segment. The activity is started with a score string, and
 * restoreScore writes it into the segment text view. That text change fires scoreWatcher, which
 * maps the text to a segment id and asks EduApiManager for matching majors; the response then
 * refills the adapter behind the list. Tapping the segment view opens a drop-down built from the
 * same segment list, and tapping a row opens CollegeActivity for that row's college and major.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.aimSchool.HotMajorAdapter;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.model.AimSelectEntity;
import com.jalleren.eduapp.model.ScoreSegment;
import com.jalleren.eduapp.model.response.CollegeHotpotMajorListResponse;
import com.jalleren.eduapp.model.response.vo.HotMajor;
import com.jalleren.eduapp.view.MyListView;
import com.jalleren.eduapp.view.ui.aim.AimSelectPopWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

public class HotSchoolsActivity extends BaseActivity {
    @Bind(R.id.socre_segment)
    TextView socreSegmentView;
    @Bind(R.id.update_time)
    TextView updateTimeView;
    @Bind(R.id.region_name)
    TextView regionNameView;
    @Bind(R.id.hot_major_list)
    MyListView hotMajorListView;

    /**
     * Starts empty and is replaced in initViews by the shared ScoreSegment.data list, which both
     * the drop-down and the watcher's text-to-id lookup read.
     */
    private List<AimSelectEntity> scoreSegments = new ArrayList<AimSelectEntity>();
    private HotMajorAdapter hotMajorAdapter;

    @OnClick(R.id.btn_back)
    public void btnBack(){
        finish();
    }

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout layout) {
        finish();
    }

    /**
     * The score extra is expected to be a segment label; restoreScore puts it into the text view,
     * and that is what triggers the first load.
     */
    public static void start(Context context, String score) {
        Intent intent = new Intent(context, HotSchoolsActivity.class);
        intent.putExtra("score", score);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_aim_school_show);
        initViews();
        // Must follow initViews, because setting the text only starts a load if scoreWatcher is
        // already attached to the view.
        restoreScore();
    }

    private void initViews() {
        scoreSegments = ScoreSegment.data;
        socreSegmentView.addTextChangedListener(scoreWatcher);
        socreSegmentView.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                    // The pop-up gets the current text, the text view itself, the same segment
                    // list the watcher searches, and a white colour.
                    AimSelectPopWindow provincePopWindow = new AimSelectPopWindow(socreSegmentView.getText().toString(),
                            socreSegmentView, HotSchoolsActivity.this, scoreSegments,
                            Color.rgb(255, 255, 255));
                    provincePopWindow.toggleDropDown(socreSegmentView);

            }
        });

        hotMajorAdapter = new HotMajorAdapter(this);
        hotMajorListView.setAdapter(hotMajorAdapter);
        hotMajorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // collegeId is held as a string and parsed here, so a non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                CollegeActivity.startWithMajor(HotSchoolsActivity.this,
                        Integer.parseInt(hotMajorAdapter.getItem(i).collegeId),
                        hotMajorAdapter.getItem(i).majorId);
            }
        });
    }

    private void restoreScore(){
        String score = getIntent().getStringExtra("score");
        socreSegmentView.setText(score);
    }

    private void loadHotMajors(int socreSegmentId){
        EduApiManager.getInstance().fetchCollegeHotspotMajors(this, socreSegmentId, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                showMajors((CollegeHotpotMajorListResponse) result);
            }

            private void showMajors(CollegeHotpotMajorListResponse majorListResponse) {
                if (majorListResponse != null) {
                    updateTimeView.setText("统计截止日期: " + majorListResponse.updateTime);
                    regionNameView.setText(majorListResponse.regionName+"分数区间");

                    // A null major list becomes an empty one, so the clear-then-add below empties
                    // the list rather than throwing.
                    List<HotMajor> list = majorListResponse.majorList == null ? new ArrayList<HotMajor>() 
                            : majorListResponse.majorList;
                    
                    // Clearing first means each load replaces the rows instead of appending, so
                    // switching segments repeatedly does not accumulate majors.
                    hotMajorAdapter.clear();
                    hotMajorAdapter.addAll(list);
                    hotMajorAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                // On failure only a toast is shown; the list keeps whatever rows the previous
                // successful load left.
                showToast(message);
            }
        });
    }

    // Looks up the id of the selected score segment (-1 if none matches) and reloads the list
    private TextWatcher scoreWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            String score = socreSegmentView.getText().toString();
            // -1 means no segment label matched. It is still passed to loadHotMajors, which hands
            // it straight to the API call.
            int scoreSegmentId = -1;
            for (AimSelectEntity scoreSegment : scoreSegments) {
                // The match is exact and case-sensitive, and the first entry wins if labels
                // repeat. For example, text equal to an entry's getCtx() yields that entry's
                // getId().
                if (score.equals(scoreSegment.getCtx())) {
                    scoreSegmentId = scoreSegment.getId();
                    break;
                }
            }
            loadHotMajors(scoreSegmentId);
        }
    };
}
