/*
 * Shows a college's enrollment data in two parts: a list of past enrollment records with a row of
 * major names, and a table of per-major scores filtered by year, discipline type and batch. After
 * the view is bound, initData reads the college id, attaches one shared text watcher to the three
 * filter check boxes and starts two requests. The enroll response fills the adapter, the major
 * chips and the filter options, and sets the filter texts. Every text change on a filter box
 * reissues the per-major request through the watcher. Per-major responses carry a sequence number,
 * so only the latest one redraws the score table, which shows up to ten rows and folds the rest
 * behind a more/retract pair.
 */
package com.jalleren.eduapp.fragment.college;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.MajorNameActivity;
import com.jalleren.eduapp.adapter.EnrollListAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.AimSelectEntity;
import com.jalleren.eduapp.model.response.CollegeEnrollListResponse;
import com.jalleren.eduapp.model.response.CollegeMajorEnrollListResponse;
import com.jalleren.eduapp.model.response.vo.Batches;
import com.jalleren.eduapp.model.response.vo.DisciplineTypes;
import com.jalleren.eduapp.view.MyListView;
import com.jalleren.eduapp.view.WarpLinearLayout;
import com.jalleren.eduapp.view.ui.aim.AimSelectPopWindow;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class EnrollFragment extends Fragment{
    @Bind(R.id.lv_college_station)
    MyListView enrollListView;

    @Bind(R.id.cb_year)
    CheckBox cbYear;

    @Bind(R.id.cb_discipline_types)
    CheckBox cbDisciplineTypes;

    @Bind(R.id.cb_batches)
    CheckBox cbBatches;

    @Bind(R.id.hint)
    TextView hintView;

    @Bind(R.id.college_station_hint)
    TextView collegeStationHintView;

    @Bind(R.id.major_enroll_list_more)
    TextView majorEnrollListMoreView;

    @Bind(R.id.majors_layout)
    View majorsLayout;

    @Bind(R.id.lv_major_enroll_calendar1)
    LinearLayout majorEnrollCalendar1;

    @Bind(R.id.lv_major_enroll_calendar2)
    LinearLayout majorEnrollCalendar2;

    @Bind(R.id.major_enroll_list_retract)
    TextView majorEnrollListRetractView;

    @Bind(R.id.tv_city)
    TextView provinceNameView;

    @Bind(R.id.ll_majors_calendar)
    WarpLinearLayout majorsCalendar;

    /**
     * Fed from the enroll response's enrollList and backing enrollListView; it is created in
     * initData before any request starts.
     */
    private EnrollListAdapter enrollAdapter;
    private List<String> years;
    private List<DisciplineTypes> disciplineTypes;
    private List<Batches> batches;

    /**
     * Replaced in initData by the "collegeId" argument, so the initial 1 only holds before
     * initData runs; Bundle.getInt yields 0 if that key is absent.
     */
    private int collegeId=1;
    /**
     * Options for the three filter pop-ups, built by populateFilters from the enroll response.
     * loadMajorEnrollList also reads disciplineEntities and batchEntities to map the shown text
     * back to an id.
     */
    final List<AimSelectEntity> yearEntities=new ArrayList<>();
    final List<AimSelectEntity> disciplineEntities=new ArrayList<>();
    final List<AimSelectEntity> batchEntities=new ArrayList<>();

    /**
     * Number of score rows put in majorEnrollCalendar1; handleMajorEnrollResponse sets it to the
     * list size capped at 10 before using it.
     */
    int visibleCount=10;

    /**
     * Incremented once per per-major request; a success response is applied only while its
     * captured value still equals this field.
     */
    private int majorRequestSeq=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // container itself.
        View view=inflater.inflate(R.layout.fragment_college_enroll,container,false);
        // Binding here, before onActivityCreated, means every @Bind field is set by the time
        // initData uses them.
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        collegeId=getArguments().getInt("collegeId");
        enrollAdapter=new EnrollListAdapter(getActivity());
        enrollListView.setAdapter(enrollAdapter);

        // Watchers are attached before any request starts, so the filter texts set later from the
        // enroll response trigger loadMajorEnrollList.
        cbYear.addTextChangedListener(filterWatcher);
        cbDisciplineTypes.addTextChangedListener(filterWatcher);
        cbBatches.addTextChangedListener(filterWatcher);

        loadEnrollList();
        // Unless the enroll response has already been handled, the entity lists are still empty
        // here, so this request uses the boxes' current layout text and the default discipline and
        // batch ids.
        loadMajorEnrollList();
    }

    /**
     * Relies on years, disciplineTypes and batches having been assigned by handleEnrollResponse
     * just before it is called. Entries are appended to the final entity lists in response order.
     */
    private void populateFilters(){
        for (int i = 0; i <years.size(); i++) {
            AimSelectEntity aimSelectEntity=new AimSelectEntity();
            aimSelectEntity.setCtx(years.get(i));
            yearEntities.add(aimSelectEntity);
        }
        // Setting the text fires filterWatcher, so each non-empty list here starts its own
        // per-major request.
        if (years.size()>0) {
            cbYear.setText(years.get(0));
        }
        cbYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new pop-up is built on each click from the box's current text and the shared
                // entity list. Year entries carry only display text, with no id.
                AimSelectPopWindow aimSelectPopWindow=new AimSelectPopWindow(cbYear.getText().toString(),cbYear,getActivity(), yearEntities,0,"");
                aimSelectPopWindow.toggleDropDown(cbYear);
                cbYear.setTextColor(Color.rgb(15,203,200));
            }
        });

        for (int i = 0; i < disciplineTypes.size(); i++) {
            AimSelectEntity aimSelectEntity=new AimSelectEntity();
            aimSelectEntity.setCtx(disciplineTypes.get(i).name);
            aimSelectEntity.setId(disciplineTypes.get(i).id);
            disciplineEntities.add(aimSelectEntity);
        }
        if (disciplineTypes.size()>0) {
            cbDisciplineTypes.setText(disciplineTypes.get(0).name);
        }
        cbDisciplineTypes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AimSelectPopWindow aimSelectPopWindow=new AimSelectPopWindow(cbDisciplineTypes.getText().toString(),cbDisciplineTypes,getActivity(), disciplineEntities,0,"");
                aimSelectPopWindow.toggleDropDown(cbDisciplineTypes);
                cbDisciplineTypes.setTextColor(Color.rgb(15,203,200));
            }
        });

        for (int i = 0; i < batches.size(); i++) {
            AimSelectEntity aimSelectEntity=new AimSelectEntity();
            aimSelectEntity.setCtx(batches.get(i).name);
            aimSelectEntity.setId(batches.get(i).id);
            batchEntities.add(aimSelectEntity);
        }
        if (batches.size()>0) {
            cbBatches.setText(batches.get(0).name);
        }
        cbBatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AimSelectPopWindow aimSelectPopWindow=new AimSelectPopWindow(cbBatches.getText().toString(),cbBatches,getActivity(), batchEntities,0,"");
                aimSelectPopWindow.toggleDropDown(cbBatches);
                cbBatches.setTextColor(Color.rgb(15,203,200));
            }
        });

        // These two handlers are mirror images: more expands majorEnrollCalendar2 and swaps itself
        // for retract, while retract collapses it and swaps back.
        majorEnrollListMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                majorEnrollCalendar2.setVisibility(View.VISIBLE);
                majorEnrollListMoreView.setVisibility(View.GONE);
                majorEnrollListRetractView.setVisibility(View.VISIBLE);
            }
        });

        majorEnrollListRetractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                majorEnrollCalendar2.setVisibility(View.GONE);
                majorEnrollListMoreView.setVisibility(View.VISIBLE);
                majorEnrollListRetractView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Fetches the college's enroll data; a success that arrives after the fragment has lost its
     * activity is dropped.
     */
    private void loadEnrollList() {
        EduApiManager.getInstance().fetchCollegeEnrollList(getActivity(), collegeId, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                if (getActivity()==null) {
                    return;
                }
                handleEnrollResponse((CollegeEnrollListResponse) result);
            }

            @Override
            public void onFailed(Request request, String code, String msg) {
                ToastUtils.showToast(getActivity(), msg);
            }
        });
    }
    /**
     * A null response changes nothing. The three filter source lists are stored first because
     * populateFilters, called later in this method, reads them.
     */
    private void handleEnrollResponse(final CollegeEnrollListResponse collegeEnrollListResponse){
        if (collegeEnrollListResponse != null) {
            years=collegeEnrollListResponse.majorEnroll.years;
            disciplineTypes=collegeEnrollListResponse.majorEnroll.disciplineTypes;
            batches=collegeEnrollListResponse.majorEnroll.batches;
            // An empty enroll list shows collegeStationHintView instead. Otherwise the records are
            // added to the adapter and the list is redrawn.
            if (collegeEnrollListResponse.enrollList.size() == 0) {
                collegeStationHintView.setVisibility(View.VISIBLE);
            } else {
                collegeStationHintView.setVisibility(View.GONE);
                enrollAdapter.addAll(collegeEnrollListResponse.enrollList);
                enrollAdapter.notifyDataSetChanged();
            }
            if (collegeEnrollListResponse.majors.size()==0) {
                majorsLayout.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < collegeEnrollListResponse.majors.size(); i++) {

                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View view = inflater.inflate(R.layout.item_major_name, null);
                    TextView majorName= (TextView) view.findViewById(R.id.major_name);
                    majorName.setText(collegeEnrollListResponse.majors.get(i).majorName);

                    majorsCalendar.addView(view);
                    // getChildAt(i) is the view just added only while majorsCalendar held no
                    // children before the loop. index is copied into a final so each click opens
                    // the major at its own position, passing that major's id and name plus
                    // collegeId.
                    final int index = i;
                    majorsCalendar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MajorNameActivity.start(getActivity(),collegeEnrollListResponse.majors.get(index).majorId,collegeEnrollListResponse.majors.get(index).majorName,collegeId);
                        }
                    });
                }
            }
            populateFilters();
            // These repeat the first-item texts populateFilters already set, and each setText
            // fires filterWatcher again. With non-empty years, disciplines and batches, one enroll
            // response thus issues five per-major requests, and majorRequestSeq lets only the last
            // of them apply.
            if (collegeEnrollListResponse.majorEnroll.batches.size()!=0){
                cbBatches.setText(collegeEnrollListResponse.majorEnroll.batches.get(0).name);
            }
            if (collegeEnrollListResponse.majorEnroll.years.size()!=0){
                cbYear.setText(collegeEnrollListResponse.majorEnroll.years.get(0));
            }
            // TextUtils.isEmpty covers both null and empty names, leaving the view's previous
            // text. Otherwise a fixed caption is appended to the province name.
            if (!TextUtils.isEmpty(collegeEnrollListResponse.provinceName)) {
                provinceNameView.setText(collegeEnrollListResponse.provinceName+"往年录取分数线");
            }
        }
    }

    /**
     * Builds the query from the current filter texts. The year is sent as shown. Discipline and
     * batch texts are mapped to the id of the first entity whose display text equals them; for
     * example, text matching an entity with id 7 sends 7.
     */
    private void loadMajorEnrollList(){
        String year=cbYear.getText().toString();
        // Default ids used when the selected text matches no filter entry
        int disciplineId=10035;
        String discipline=cbDisciplineTypes.getText().toString();
        for (AimSelectEntity disciplineEntity:disciplineEntities) {
            if (discipline.equals(disciplineEntity.getCtx())){
                disciplineId=disciplineEntity.getId();
                break;
            }

        }
        int batchId=10157;
        String batch=cbBatches.getText().toString();
        for (AimSelectEntity batchEntity:batchEntities) {
            if (batch.equals(batchEntity.getCtx())){
                batchId=batchEntity.getId();
                break;
            }
        }
        // Each text change issues a new request. Only the response to the latest request is
        // handled, and it rebuilds both containers.
        final int requestSeq=++majorRequestSeq;
        // requestSeq is captured by the listener so the reply can be checked for staleness.
        EduApiManager.getInstance().fetchCollegeMajorEnrollList(getActivity(),year,disciplineId,batchId,collegeId, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                // Example: requests numbered 3, 4 and 5 are in flight. If request 3 answers after
                // 5 was issued, majorRequestSeq is 5 and the answer is discarded, whatever order
                // the replies arrive in.
                if (getActivity()==null||requestSeq!=majorRequestSeq) {
                    return;
                }
                handleMajorEnrollResponse((CollegeMajorEnrollListResponse) result);
            }

            @Override
            public void onFailed(Request request, String code, String msg) {
                // Failures skip the sequence check, so a failed stale request still shows its
                // message.
                if (getActivity()==null) {
                    return;
                }
                ToastUtils.showToast(getActivity(),msg);
            }
        });

    }

    /**
     * Both containers are emptied and the overflow collapsed before redrawing, so repeated
     * responses never stack rows and each new result starts folded.
     */
    private void handleMajorEnrollResponse(final CollegeMajorEnrollListResponse collegeMajorEnrollListResponse){
        if (collegeMajorEnrollListResponse!=null) {
            majorEnrollCalendar1.removeAllViews();
            majorEnrollCalendar2.removeAllViews();
            majorEnrollCalendar2.setVisibility(View.GONE);
            majorEnrollListRetractView.setVisibility(View.GONE);
            // An empty list shows hintView and hides the more link; retract was already hidden
            // above, so neither toggle shows.
            if (collegeMajorEnrollListResponse.enrollList.size()==0){
                hintView.setVisibility(View.VISIBLE);
                majorEnrollListMoreView.setVisibility(View.GONE);
            }else {
                hintView.setVisibility(View.GONE);
                // Example: 23 entries set visibleCount to 10, show the more link and put entries
                // 10 through 22, thirteen rows, into majorEnrollCalendar2. Six entries set
                // visibleCount to 6 and hide the link.
                if (collegeMajorEnrollListResponse.enrollList.size()<10){
                    visibleCount=collegeMajorEnrollListResponse.enrollList.size();
                    majorEnrollListMoreView.setVisibility(View.GONE);
                }else {
                    visibleCount=10;
                    majorEnrollListMoreView.setVisibility(View.VISIBLE);
                    // Entries beyond the first ten go into the collapsible second list
                    for (int i = 10; i < collegeMajorEnrollListResponse.enrollList.size(); i++) {
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        View view = inflater.inflate(R.layout.item_major_enroll, null);
                        TextView major_name_view = (TextView) view.findViewById(R.id.tv_major_name);
                        TextView average_score_view = (TextView) view.findViewById(R.id.tv_average_score);
                        TextView max_score_view = (TextView) view.findViewById(R.id.tv_max_score);
                        TextView min_score_view = (TextView) view.findViewById(R.id.tv_min_score);
                        TextView min_rank_view = (TextView) view.findViewById(R.id.tv_min_rank);
                        major_name_view.setText(collegeMajorEnrollListResponse.enrollList.get(i).majorName);
                        average_score_view.setText(collegeMajorEnrollListResponse.enrollList.get(i).averageScore);
                        max_score_view.setText(collegeMajorEnrollListResponse.enrollList.get(i).maxScore);
                        min_score_view.setText(collegeMajorEnrollListResponse.enrollList.get(i).minScore);
                        // A minRank that is "0", empty or null is shown as "--"; the scores are
                        // shown as received.
                        if (("0".equals(collegeMajorEnrollListResponse.enrollList.get(i).minRank))||TextUtils.isEmpty(collegeMajorEnrollListResponse.enrollList.get(i).minRank)) {
                            min_rank_view.setText("--");
                        }else {
                            min_rank_view.setText(collegeMajorEnrollListResponse.enrollList.get(i).minRank);
                        }
                        majorEnrollCalendar2.addView(view);
                    }
                }
                // Rows 0 to visibleCount-1 go into majorEnrollCalendar1. visibleCount never
                // exceeds the list size on this path, so get(i) stays in range.
                for (int i = 0; i < visibleCount; i++) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View view = inflater.inflate(R.layout.item_major_enroll, null);
                    TextView major_name_view = (TextView) view.findViewById(R.id.tv_major_name);
                    TextView average_score_view = (TextView) view.findViewById(R.id.tv_average_score);
                    TextView max_score_view = (TextView) view.findViewById(R.id.tv_max_score);
                    TextView min_score_view = (TextView) view.findViewById(R.id.tv_min_score);
                    TextView min_rank_view = (TextView) view.findViewById(R.id.tv_min_rank);
                    major_name_view.setText(collegeMajorEnrollListResponse.enrollList.get(i).majorName);
                    average_score_view.setText(collegeMajorEnrollListResponse.enrollList.get(i).averageScore);
                    max_score_view.setText(collegeMajorEnrollListResponse.enrollList.get(i).maxScore);
                    min_score_view.setText(collegeMajorEnrollListResponse.enrollList.get(i).minScore);
                    if (("0".equals(collegeMajorEnrollListResponse.enrollList.get(i).minRank))||TextUtils.isEmpty(collegeMajorEnrollListResponse.enrollList.get(i).minRank)) {
                        min_rank_view.setText("--");
                    }else {
                        min_rank_view.setText(collegeMajorEnrollListResponse.enrollList.get(i).minRank);
                    }
                    majorEnrollCalendar1.addView(view);
                }
            }
        }
    }

    /**
     * A field initializer, so it already exists when initData registers it on the three boxes.
     * Only afterTextChanged acts, reissuing the per-major request after every change to any filter
     * text.
     */
    private TextWatcher filterWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            loadMajorEnrollList();
        }
    };
}
