/*
 * Shows a paged list of colleges that can be narrowed either by four dropdown labels (area, type,
 * special attribute, major) or by one of ten tag buttons, and opens a college's detail screen on
 * tap. onCreate sends requests for the lookup lists and for the first page, and each lookup
 * response fills its list before installing the click listener that opens that dropdown. Any
 * change to a label's text goes through searchWatcher, which clears the tag selection and reloads
 * page 1 with loadColleges. Pressing a tag button restores the initial labels with the watcher
 * detached and loads through loadTagColleges. selectedTagId decides which loader pull-to-refresh
 * uses, and both loaders share pageNo and the adapter.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.aimSchool.AimCollegeAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.AimSelectEntity;
import com.jalleren.eduapp.model.response.CollegeFilterTagsResponse;
import com.jalleren.eduapp.model.response.CollegeListResponse;
import com.jalleren.eduapp.model.response.CollegeNatureResponse;
import com.jalleren.eduapp.model.response.CollegeSpecialAttributeResponse;
import com.jalleren.eduapp.model.response.vo.CollegeFilterTag;
import com.jalleren.eduapp.model.response.vo.Colleges;
import com.jalleren.eduapp.model.response.vo.SpecialAttributes;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.SharedPrefsHelper;
import com.jalleren.eduapp.view.MyListView;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.aim.AimSelectPopWindow;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshBase;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAimSchoolActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @Bind(R.id.lv_aim_attention)
    MyListView lv_attention;

    @Bind(R.id.cb_aim_area)
    CheckBox cb_aim_area;
    @Bind(R.id.cb_aim_type)
    CheckBox cb_aim_type;
    @Bind(R.id.cb_aim_special_attributes)
    CheckBox cb_aim_special_attributes;
    @Bind(R.id.cb_aim_major)
    CheckBox cb_aim_major;

    @Bind(R.id.pull_scroll)
    PullToRefreshScrollView pullScroll;

    @Bind(R.id.no_data)
    TextView no_data;

    @Bind(R.id.filter_buttons_panel)
    View filterButtonsPanel;

    /**
     * Holds every page loaded so far. Pull-down, label changes and tag clicks clear it, while
     * pull-up appends the next page to it.
     */
    private AimCollegeAdapter collegeAdapter;

    private Activity activity;

    private UserDao userDao;
    private String userToken;

    /**
     * Request body shared by loadMajorList and loadProvinceList. Each of them replaces it with a
     * fresh object holding only the user token.
     */
    private JSONObject requestJson;

    /**
     * Area choices filled by loadProvinceList. The same list feeds the area dropdown and maps the
     * area label back to a province id in loadColleges.
     */
    private List<AimSelectEntity> provinceList = new ArrayList<>();

    /**
     * Flat list of every major name with its id across all catalogs. loadColleges matches the
     * major label against it.
     */
    private List<AimSelectEntity> majorList = new ArrayList<>();

    /**
     * Catalog names only, without ids. This list, not majorList, is what the major dropdown
     * receives.
     */
    private List<AimSelectEntity> majorCatalogList = new ArrayList<>();

    /**
     * Rewritten on every loadColleges call, and it stays 0 when the area label matches no
     * province.
     */
    private int selectedProvinceId = 0;
    /**
     * Raw body of the major response, passed unparsed to every dropdown that opens. It stays empty
     * until that response arrives.
     */
    private String majorListJson = "";

    /**
     * initViews overwrites this with the SEQUENCE extra, which is null when the screen was opened
     * through start. It is forwarded to CollegeActivity.
     */
    private String sequence = "";

    private List<String> natureList;
    private List<SpecialAttributes> specialAttributeList;
    /**
     * These entries carry ids. The leading entry added in loadSpecialAttributes has id 0, the same
     * value sent when no label matches.
     */
    private List<AimSelectEntity> specialAttributeEntities = new ArrayList<>();

    /**
     * 1-based page number shared by both loaders, and each request asks for pageSize rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * The ten tag buttons in layout order. Button i shows tag i of the tags response.
     */
    private List<Button> filterButtons = new ArrayList<>();
    /**
     * Id of the pressed tag button as text, or null while the dropdown labels are in use.
     * Pull-to-refresh picks its loader from this value.
     */
    private String selectedTagId;

    /**
     * Label texts captured once at startup by saveTextState and put back by restoreTextState when
     * a tag button is pressed.
     */
    private CharSequence areaText;
    private CharSequence typeText;
    private CharSequence specialAttributeText;
    private CharSequence majorText;

    @OnClick(R.id.frame_total_score_message)
    public void toMsg() {
        MobclickAgent.onEvent(activity, "CollegeList_SouSuo");
        SearchCollegeActivity.start(activity);
    }

    @OnClick(R.id.btn_back)
    public void btnBack() {
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AddAimSchoolActivity.class);
        context.startActivity(intent);
    }

    /**
     * The extra is read back in initViews and passed on with every college opened from the list.
     */
    public static void startWithSequence(Context context, String sequence) {
        Intent intent = new Intent(context, AddAimSchoolActivity.class);
        intent.putExtra("SEQUENCE", sequence);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_add_aim_school);
        activity = this;
        // Stored flags are reset to 0 each time this screen is created, and initViews does the
        // same for major_position.
        SharedPrefsHelper.putInt(activity.getApplicationContext(), "add_flag", 0);
        initViews();
        // initViews has already added text watchers that use collegeAdapter, which is created
        // here. They only fire on a later text change, so the adapter exists by then.
        initCollegeList();
        CommonUtils.requestMessageCount(mContext, "0");
        // The lookup lists start empty, so unless their responses were already handled, this first
        // load sends id 0 for province, major and special attribute.
        loadColleges();
        loadNatures();
        loadSpecialAttributes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        SharedPrefsHelper.putInt(getApplicationContext(), "major_position", 0);
        sequence = getIntent().getStringExtra("SEQUENCE");
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page,
        // through the two callbacks below.
        pullScroll.setMode(PullToRefreshBase.Mode.BOTH);
        pullScroll.setOnRefreshListener(this);
        userDao = new UserDao(activity);
        // The stored user's token goes into the major and province requests.
        userToken = userDao.getUser().getUserToken();
        cb_aim_type.addTextChangedListener(searchWatcher);
        cb_aim_area.addTextChangedListener(searchWatcher);
        cb_aim_major.addTextChangedListener(searchWatcher);
        cb_aim_special_attributes.addTextChangedListener(searchWatcher);
        // Runs before any label can change, so the captured texts are the initial labels that a
        // tag click restores.
        saveTextState();
        loadMajorList();
        loadProvinceList();
        loadFilterTags();
        filterButtons.add((Button) findViewById(R.id.filter_button_0));
        filterButtons.add((Button) findViewById(R.id.filter_button_1));
        filterButtons.add((Button) findViewById(R.id.filter_button_2));
        filterButtons.add((Button) findViewById(R.id.filter_button_3));
        filterButtons.add((Button) findViewById(R.id.filter_button_4));
        filterButtons.add((Button) findViewById(R.id.filter_button_5));
        filterButtons.add((Button) findViewById(R.id.filter_button_6));
        filterButtons.add((Button) findViewById(R.id.filter_button_7));
        filterButtons.add((Button) findViewById(R.id.filter_button_8));
        filterButtons.add((Button) findViewById(R.id.filter_button_9));
        // Every button starts in the unselected style with non-white text. resetFilterButtons
        // finds the selected button by its white text.
        for (Button b : filterButtons) {
            b.setBackgroundResource(R.drawable.bg_button_c5);
            b.setTextColor(getResources().getColor(R.color.color_c11));
            b.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Button b = (Button) v;
                    // Restoring the labels with the watcher detached drops the dropdown filters
                    // without starting a loadColleges request, so the tag request below is the
                    // only load.
                    restoreTextState();
                    // Unselects the previous button and sets selectedTagId to null, so it has to
                    // run before the new id is read from this button.
                    resetFilterButtons();
                    b.setBackgroundResource(R.drawable.bg_button_c1);
                    b.setTextColor(getResources().getColor(R.color.white));
                    // handleFilterTags stored this id string as the button's tag.
                    selectedTagId = (String) b.getTag();
                    pageNo = 1;
                    collegeAdapter.clear();
                    loadTagColleges();
                }
            });
        }
    }

    private void initCollegeList() {
        collegeAdapter = new AimCollegeAdapter(activity);
        lv_attention.setAdapter(collegeAdapter);
        lv_attention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!CommonUtils.isFastClick()) {
                    // Passes the tapped row's college id together with the launch sequence. When
                    // no SEQUENCE extra was given, that sequence is null.
                    CollegeActivity.startWithSequence(AddAimSchoolActivity.this, collegeAdapter.getItem(position).id, sequence);
                    SharedPrefsHelper.putInt(activity.getApplicationContext(), "position", position);
                }
            }
        });
    }

    /**
     * Each click builds a new dropdown from the label's current text and the given list, anchors
     * it to the checkbox, then recolours the label. The int argument is 0 here, and every dropdown
     * receives the raw major JSON.
     */
    private void setAreaClickListener(final List<AimSelectEntity> areaList) {
        cb_aim_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "CollegeList_DiQu");
                new AimSelectPopWindow(cb_aim_area.getText().toString(), cb_aim_area, AddAimSchoolActivity.this,
                        areaList, 0, majorListJson).toggleDropDown(cb_aim_area);

                cb_aim_area.setTextColor(Color.rgb(15, 203, 200));

            }
        });
    }

    /**
     * Receives majorCatalogList from loadMajorList, and this is the only dropdown built with mode
     * 1.
     */
    private void setMajorClickListener(final List<AimSelectEntity> MajorList) {
        cb_aim_major.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "CollegeList_ZhuanYe");
                new AimSelectPopWindow(cb_aim_major.getText().toString(), cb_aim_major, AddAimSchoolActivity.this,
                        MajorList, 1, majorListJson).toggleDropDown(cb_aim_major);

                cb_aim_major.setTextColor(Color.rgb(15, 203, 200));
            }
        });
    }

    private void setTypeClickListener(final List<AimSelectEntity> typeList) {
        cb_aim_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "CollegeList_LeiBie");
                new AimSelectPopWindow(cb_aim_type.getText().toString(), cb_aim_type, AddAimSchoolActivity.this,
                        typeList, 0, majorListJson).toggleDropDown(cb_aim_type);

                cb_aim_type.setTextColor(Color.rgb(15, 203, 200));

            }
        });
    }

    /**
     * Built like the area and type dropdowns with mode 0, but it logs no analytics event.
     */
    private void setSpecialAttributeClickListener(final List<AimSelectEntity> specialList) {
        cb_aim_special_attributes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AimSelectPopWindow(cb_aim_special_attributes.getText().toString(), cb_aim_special_attributes, AddAimSchoolActivity.this,
                        specialList, 0, majorListJson).toggleDropDown(cb_aim_special_attributes);
                cb_aim_special_attributes.setTextColor(Color.rgb(15, 203, 200));
            }
        });
    }

    /**
     * Turns a data array of catalogs, each holding a majorInfoList, into two lists: one
     * catalog-name entry per catalog for the dropdown, and one entry per major with its id for
     * lookups. For example, catalog A with majors x and y plus catalog B with major z gives two
     * catalog entries and three major entries.
     */
    private void loadMajorList() {

        requestJson = new JSONObject();
        try {
            requestJson.put("token", userToken);
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl() + "api/College/getAllMajorList", requestJson.toString(),
                    new HttpResponseHandler() {

                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i("LT", "content:" + content);
                            try {
                                // Stored before the code is checked, so dropdowns receive the body
                                // even when the code is not "0".
                                majorListJson = content;
                                // A body lacking message or code throws JSONException and ends in
                                // the error toast below.
                                String message = new JSONObject(content).get("message").toString();
                                String code = new JSONObject(content).get("code").toString();

                                // Code "0" means success. "1" is ignored without any message, and
                                // any other code shows the server's message.
                                if ("0".equals(code)) {
                                    AimSelectEntity entity;
                                    JSONArray majarInfoList;
                                    JSONArray majarCatalog = new JSONObject(content).getJSONArray("data");
                                    if (majarCatalog != null && majarCatalog.length() > 0) {
                                        for (int i = 0; i < majarCatalog.length(); i++) {
                                            entity = new AimSelectEntity();
                                            JSONObject object = (JSONObject) majarCatalog.get(i);
                                            entity.setCtx(object.getString("majorCatalog"));
                                            majorCatalogList.add(entity);

                                            majarInfoList = object.getJSONArray("majorInfoList");
                                            if (majarInfoList != null && majarInfoList.length() > 0) {
                                                for (int j = 0; j < majarInfoList.length(); j++) {
                                                    entity = new AimSelectEntity();
                                                    JSONObject object1 = (JSONObject) majarInfoList.get(j);
                                                    entity.setCtx(object1.getString("majorName"));
                                                    entity.setId(object1.getInt("id"));
                                                    majorList.add(entity);
                                                }
                                            }
                                        }
                                    }
                                    // The listener is installed only here, so until a successful
                                    // response the major checkbox gets no dropdown from this
                                    // class.
                                    setMajorClickListener(majorCatalogList);
                                    // Also ends a pull-to-refresh that may still be showing.
                                    finishRefresh();
                                } else if ("1".equals(code)) {

                                } else {
                                    ToastUtils.showToast(activity, message);
                                }
                            } catch (JSONException e) {
                                ToastUtils.showToast(activity,"网络错误，请稍后重试");
                            }
                        }

                    });
        } catch (JSONException e) {
            ToastUtils.showToast(activity, "网络错误，请稍后重试");
        }
    }

    private void loadProvinceList() {
        requestJson = new JSONObject();
        try {
            requestJson.put("token", userToken);
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl() + "api/Member/getProvinceList", requestJson.toString(),
                    new HttpResponseHandler() {

                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i("LT", "content:" + content);
                            try {
                                String message = new JSONObject(content).get("message").toString();
                                String code = new JSONObject(content).get("code").toString();

                                if ("0".equals(code)) {
                                    // The province array sits under data.provinceList, while in
                                    // the major response data is itself the array.
                                    JSONArray provinceArray = new JSONObject(content).getJSONObject("data").getJSONArray("provinceList");
                                    AimSelectEntity entity;
                                    if (provinceArray != null && provinceArray.length() > 0) {
                                        for (int i = 0; i < provinceArray.length(); i++) {
                                            entity = new AimSelectEntity();
                                            JSONObject object = (JSONObject) provinceArray.get(i);
                                            // Entries whose provinceName is exactly "--" are left
                                            // out of the area choices.
                                            if (!object.getString("provinceName").equals("--")) {
                                                entity.setCtx(object.getString("provinceName"));
                                                entity.setId(object.getInt("provinceId"));
                                                provinceList.add(entity);
                                            }
                                        }
                                    }

                                    // As with majors, the area dropdown becomes available only
                                    // after this success path runs.
                                    setAreaClickListener(provinceList);
                                    finishRefresh();
                                } else if ("1".equals(code)) {

                                } else {
                                    ToastUtils.showToast(activity, message);
                                }
                            } catch (JSONException e) {
                                ToastUtils.showToast(activity,"网络错误，请稍后重试");
                            }
                        }

                    });
        } catch (JSONException e) {
            ToastUtils.showToast(activity, "网络错误，请稍后重试");
        }
    }

    private void loadFilterTags() {
        EduApiManager.getInstance().fetchCollegeTags(activity, new ResponseListener() {
            @Override public void onSuccess(Object object) {
                handleFilterTags((CollegeFilterTagsResponse) object);
            }

            public void handleFilterTags(CollegeFilterTagsResponse object) {
                if(object==null) {
                    return;
                }
                List<CollegeFilterTag> tags = object.tags;
                // Fewer than ten tags leaves the buttons unlabelled and the panel hidden.
                if(tags==null||tags.size()<10) {
                    return;
                }
                // The loop is bounded by the button count, so with ten buttons only tags 0 to 9
                // are used and any further tags are ignored.
                for (int i = 0; i < filterButtons.size(); i++) {
                    CollegeFilterTag tag = tags.get(i);
                    Button b = filterButtons.get(i);
                    b.setText(tag.name);
                    // Stored as text because the click handler reads it back as a String into
                    // selectedTagId.
                    b.setTag(String.valueOf(tag.id));
                }
                // The panel is shown only after every button has its label and id.
                filterButtonsPanel.setVisibility(View.VISIBLE);
            }

            @Override public void onFailed(Request request, String code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Each filter label is turned into an id by an exact text match. No match sends 0 for the
     * province, major and special attribute. The type is sent as raw text.
     */
    private void loadColleges() {
        // Reset first so that an id from an earlier call does not carry over when the label now
        // matches nothing.
        selectedProvinceId = 0;
        String areaCtx = cb_aim_area.getText().toString();
        for (AimSelectEntity entity : provinceList) {
            if (areaCtx.equals(entity.getCtx())) {
                selectedProvinceId = entity.getId();
                break;
            }
        }
        int selectedMajorId = 0;
        String majorCtx = cb_aim_major.getText().toString();
        // Example: with majorList holding x with id 12 and y with id 15, a label reading y sends
        // 15.
        for (AimSelectEntity entity : majorList) {
            if (majorCtx.equals(entity.getCtx())) {
                selectedMajorId = entity.getId();
                break;
            }
        }
        String type = cb_aim_type.getText().toString();
        // typeString holds the special attribute label and is matched against
        // specialAttributeEntities, while type is the nature label sent as is.
        String typeString = cb_aim_special_attributes.getText().toString();
        int specialTag = 0;
        for (AimSelectEntity entity : specialAttributeEntities) {
            if (typeString.equals(entity.getCtx())) {
                specialTag = entity.getId();
                break;
            }
        }
        // Every callback path below hides the loading indicator again.
        showLoading(null);
        EduApiManager.getInstance().fetchCollegeList(this, "",
                selectedProvinceId, selectedMajorId, type, specialTag, pageNo, pageSize, new ResponseListener() {
                    @Override
                    public void onSuccess(Object object) {
                        handleColleges((CollegeListResponse) object);
                    }

                    public void handleColleges(CollegeListResponse object) {
                        hideLoading();
                        if(object!=null) {
                            // Appends to the rows already shown. Callers clear the adapter
                            // beforehand whenever they start over at page 1.
                            collegeAdapter.addAll(object.colleges);
                            collegeAdapter.notifyDataSetChanged();
                            finishRefresh();
                        }
                    }

                    @Override
                    public void onFailed(Request request, String code, String msg) {
                        hideLoading();
                        finishRefresh();
                        // Page 1 is never decremented, so a failed first page leaves pageNo at 1.
                        if(pageNo>1) {
                            pageNo--;
                        }
                        // On this failure path, code "0" is shown as a fixed no-data toast instead
                        // of the server's message.
                        if("0".equals(code)) {
                            showToast("暂无数据");
                        }
                        else {
                            showToast(msg);
                        }
                    }
                });
    }

    private void loadNatures() {
        showLoading(null);
        EduApiManager.getInstance().fetchCollegeNatures(this, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handleNatures((CollegeNatureResponse) object);
            }

            public void handleNatures(CollegeNatureResponse object) {
                hideLoading();
                if(object!=null) {
                    List<AimSelectEntity> natures = new ArrayList<>();
                    natureList = object.natures;
                    // A fixed first entry goes ahead of the server's natures. These entities carry
                    // text only, since loadColleges sends the type label as raw text.
                    natureList.add(0, "全部");
                    for (int i = 0; i < natureList.size(); i++) {
                        AimSelectEntity aimSelectEntity = new AimSelectEntity();
                        aimSelectEntity.setCtx(natureList.get(i));
                        natures.add(aimSelectEntity);
                    }
                    setTypeClickListener(natures);
                }
            }

            @Override
            public void onFailed(Request request, String code, String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    private void loadSpecialAttributes() {
        showLoading(null);
        EduApiManager.getInstance().fetchCollegeSpecialAttributes(this, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handleSpecialAttributes((CollegeSpecialAttributeResponse) object);
            }

            public void handleSpecialAttributes(CollegeSpecialAttributeResponse object) {
                hideLoading();
                if(object!=null) {
                    specialAttributeList = object.specialAttributes;
                    // This leading entry has id 0, so choosing it sends the same specialTag as an
                    // unmatched label.
                    SpecialAttributes first = new SpecialAttributes();
                    first.id = 0;
                    first.name = "全部";
                    specialAttributeList.add(0, first);
                    for (int i = 0; i < specialAttributeList.size(); i++) {
                        final AimSelectEntity aimSelectEntity = new AimSelectEntity();
                        aimSelectEntity.setCtx(specialAttributeList.get(i).name);
                        aimSelectEntity.setId(specialAttributeList.get(i).id);
                        // Appended to the field, so the list loadColleges searches is the same
                        // object that the dropdown receives.
                        specialAttributeEntities.add(aimSelectEntity);
                    }
                    setSpecialAttributeClickListener(specialAttributeEntities);
                }
            }

            @Override
            public void onFailed(Request request, String code, String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Runs after a page loads and after the major and province lookups succeed. It ends any
     * refresh animation and sets the last-updated label to the current date and time.
     */
    private void finishRefresh() {
        pullScroll.onRefreshComplete();
        pullScroll.getLoadingLayoutProxy().setLastUpdatedLabel("最近更新:" + CommonUtils.getCurrentDateTime(activity));
    }

    /**
     * Starts over at page 1 with an empty adapter in whichever mode is active: the selected tag
     * when selectedTagId is set, otherwise the dropdown labels.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageNo = 1;
        collegeAdapter.clear();
        if(selectedTagId==null) {
            loadColleges();
        }
        else {
            loadTagColleges();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The increment happens before the request. A failed load rolls it back, so the next pull
        // asks for that page again.
        pageNo++;
        if(selectedTagId==null) {
            loadColleges();
        }
        else {
            loadTagColleges();
        }
    }

    /**
     * Uses the same paging and failure handling as loadColleges, but sends only the selected tag
     * id and ignores the dropdown labels.
     */
    private void loadTagColleges() {
        showLoading(null);
        EduApiManager.getInstance().fetchCollegesByTag(this,
                selectedTagId,pageNo,pageSize, new ResponseListener() {
                    @Override
                    public void onSuccess(Object object) {
                        handleColleges((CollegeListResponse) object);
                    }

                    public void handleColleges(CollegeListResponse object) {
                        hideLoading();
                        if(object!=null) {
                            collegeAdapter.addAll(object.colleges);
                            collegeAdapter.notifyDataSetChanged();
                            finishRefresh();
                        }
                    }

                    @Override
                    public void onFailed(Request request, String code, String msg) {
                        hideLoading();
                        finishRefresh();
                        if(pageNo>1) {
                            pageNo--;
                        }
                        // As in loadColleges, code "0" is shown as no data, and other codes show
                        // the server's message.
                        if("0".equals(code)) {
                            showToast("暂无数据");
                        }
                        else {
                            showToast(msg);
                        }
                    }
                });
    }

    /**
     * Added to all four labels, and only afterTextChanged acts. Any label change leaves tag mode,
     * because resetFilterButtons nulls selectedTagId, and reloads from page 1 with the dropdown
     * filters.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
            resetFilterButtons();
            pageNo = 1;
            collegeAdapter.clear();
            loadColleges();
        }
    };

    /**
     * Keeps the CharSequence objects returned by getText. It is called only from initViews.
     */
    private void saveTextState() {
        areaText = cb_aim_area.getText();
        typeText = cb_aim_type.getText();
        specialAttributeText = cb_aim_special_attributes.getText();
        majorText = cb_aim_major.getText();
    }

    /**
     * The watcher is removed first because setText on a label runs afterTextChanged, which would
     * clear selectedTagId and start a loadColleges request for each label. It is added back
     * afterwards so that later dropdown choices reload the list again.
     */
    private void restoreTextState() {
        cb_aim_type.removeTextChangedListener(searchWatcher);
        cb_aim_area.removeTextChangedListener(searchWatcher);
        cb_aim_major.removeTextChangedListener(searchWatcher);
        cb_aim_special_attributes.removeTextChangedListener(searchWatcher);

        cb_aim_area.setText(areaText);
        cb_aim_type.setText(typeText);
        cb_aim_special_attributes.setText(specialAttributeText);
        cb_aim_major.setText(majorText);

        cb_aim_type.addTextChangedListener(searchWatcher);
        cb_aim_area.addTextChangedListener(searchWatcher);
        cb_aim_major.addTextChangedListener(searchWatcher);
        cb_aim_special_attributes.addTextChangedListener(searchWatcher);
    }

    private void resetFilterButtons() {
        // the selected tag button is the one drawn with white text
        for (Button b : filterButtons) {
            if(b.getCurrentTextColor()==getResources().getColor(R.color.white)) {
                b.setBackgroundResource(R.drawable.bg_button_c5);
                b.setTextColor(getResources().getColor(R.color.color_c11));
            }
        }
        // With the id cleared, pull-to-refresh goes back to loadColleges until another tag button
        // is pressed.
        selectedTagId = null;
    }
}
