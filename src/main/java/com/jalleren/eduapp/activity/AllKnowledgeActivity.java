/*
 * Lists the warning knowledge points for one subject and paper group, fetched from the server, and
 * lets the user enter an edit mode to select points and remove them. The list field is filled by
 * reqWarningKnowledge, cleared and refetched in each onResume, and shown through
 * AllKnowledgeAdapter, whose flage field marks edit mode for both the adapter and this activity's
 * handlers. Selection state lives on each WarningKnowledge, while the select-all image and the
 * remove button keep their state in view tags holding resource ids. Tapping a row opens
 * SingleKnowledgeActivity for that point.
 */
package com.jalleren.eduapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.AllKnowledgeAdapter;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.model.WarningKnowledge;
import com.jalleren.eduapp.model.events.ProgressEvent;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;
import com.jalleren.eduapp.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部知识点
 */
public class AllKnowledgeActivity extends SwipeBackActivity {
    /**
     * Session token sent in every request body and passed on to the adapter and to
     * SingleKnowledgeActivity.
     */
    private String token;
    /**
     * Intent extras sent by reqWarningKnowledge. subjectId and paperGroupId go through
     * Integer.parseInt there, so a missing or non-numeric value throws NumberFormatException,
     * which that method does not catch.
     */
    private String subjectId,number,paperGroupId;
    private AllKnowledgeAdapter mAdapter;
    /**
     * Request body, rebuilt from scratch before each post rather than reused.
     */
    private JSONObject json;

    /**
     * Backing rows for the list view. The select-all and edit handlers index this list up to
     * listView.getCount(), so both must hold the same number of rows.
     */
    private List<WarningKnowledge> list=new ArrayList<>();

    @Bind(R.id.tv_no_knowledge)
    TextView tvNoKnowledge;//没有知识点
    @Bind(R.id.tv_all_knowledge_remove)
    TextView tvAllRemove;//移除
    @Bind(R.id.img_all_knowledge_unchecked)
    ImageView imgAllChecked;//总选
    @Bind(R.id.listview_footer)
    ImageView listViewFooter;//footer分隔线
    @Bind(R.id.rl_knowledge_buttom_item)
    RelativeLayout buttomItem;//底部选项栏
    @Bind(R.id.lv_all_knowledge)
    ListView listView;
    @Bind(R.id.textHeadTitle)
    TextView headTitle;
    @Bind(R.id.textHeadSet)
    TextView headSet;//编辑
    @Bind(R.id.btnBack)
    RelativeLayout btnBack;

    //总选
    @OnClick(R.id.img_all_knowledge_unchecked)
    public void imgAllChecked(){
        // Select-all only acts in edit mode.
        if(mAdapter.flage) {
            // The image tag holds the drawable id last shown and is first set in initView.
            // Unchecked means this tap selects every row and makes the remove button active;
            // otherwise it clears every row and greys the button.
            if (R.drawable.knowledge_unchecked==(Integer) imgAllChecked.getTag()) {
                for (int i = 0; i < listView.getCount(); i++) {
                    list.get(i).setChecked(true);
                }
                imgAllChecked.setImageDrawable(getResources().getDrawable(R.drawable.knowledge_checked));
                imgAllChecked.setTag(R.drawable.knowledge_checked);
                // The remove button's tag mirrors its colour id, so tvAllRemove can tell whether
                // anything is selected without scanning the list.
                tvAllRemove.setBackgroundColor(getResources().getColor(R.color.circleProgress));
                tvAllRemove.setTag(R.color.circleProgress);
            } else {
                for (int i = 0; i < listView.getCount(); i++) {
                    list.get(i).setChecked(false);
                }
                imgAllChecked.setImageDrawable(getResources().getDrawable(R.drawable.knowledge_unchecked));
                imgAllChecked.setTag(R.drawable.knowledge_unchecked);
                tvAllRemove.setBackgroundColor(getResources().getColor(R.color.text_color_gray_light));
                tvAllRemove.setTag(R.color.text_color_gray_light);
            }
            // Redraws the rows so their item check marks follow the new checked flags.
            mAdapter.notifyDataSetChanged();
        }
    }

    //移除
    @OnClick(R.id.tv_all_knowledge_remove)
    public void tvAllRemove(){
        // A grey tag means nothing is selected, so only a prompt toast is shown and no request is
        // sent.
        if(R.color.text_color_gray_light==(Integer) tvAllRemove.getTag()){
            UIHelper.ToastMessage(AllKnowledgeActivity.this,"请选择知识点");
        }else {
            if (mAdapter.flage) {
                StringBuilder strIds = new StringBuilder();
                // Collects the checked ids and drops those rows at once. Stepping i back after a
                // removal revisits the index that the next row shifted into. With rows A(checked),
                // B, C(checked): i=0 removes A and returns to 0, B is kept at 0, i=1 removes C,
                // leaving [B] and strIds "A,C,".
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        strIds.append(list.get(i).getId() + ",");
                        list.remove(i);
                        i--;
                    }
                }
                try {
                    json=new JSONObject();
                    json.put("token",token);
                    // The trailing comma is cut off, so "A,C," is sent as "A,C".
                    json.put("knowledgeIds",strIds.substring(0,strIds.length()-1));
                    HttpClient.post(AllKnowledgeActivity.this, true, "http://app.edu-service.example/api/Homepage/updWarningKnowledge", json.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // On failure, edit mode is left and the rows already removed locally
                            // are dropped: the list is cleared and refetched so it matches the
                            // server again.
                            mAdapter.flage = !mAdapter.flage;
                            headSet.setText("编辑");
                            buttomItem.setVisibility(View.GONE);
                            listViewFooter.setVisibility(View.GONE);
                            // The empty label is decided from the locally trimmed list, before
                            // that list is cleared for the refetch.
                            if (list.size() == 0) {
                                tvNoKnowledge.setVisibility(View.VISIBLE);
                            }
                            list.clear();
                            mAdapter.notifyDataSetChanged();
                            reqWarningKnowledge();
                            UIHelper.ToastMessage(AllKnowledgeActivity.this,"服务器异常，请稍等");
                            Log.i("LT","request:"+request+",e:"+e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.i("LT","移除完成知识点："+content);
                            try {
                                JSONObject object=new JSONObject(content);
                                String code=object.get("code").toString();
                                String message=object.get("message").toString();
                                // Code "0" means the server accepted the removal. The locally
                                // trimmed list is kept, edit mode is left, and the empty label
                                // appears when every row was removed.
                                if("0".equals(code)){
                                    mAdapter.flage = !mAdapter.flage;
                                    headSet.setText("编辑");
                                    buttomItem.setVisibility(View.GONE);
                                    listViewFooter.setVisibility(View.GONE);
                                    if (list.size() == 0) {
                                        tvNoKnowledge.setVisibility(View.VISIBLE);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }else {
                                    // Any other code leaves edit mode, refetches the list as
                                    // onFailure does, and shows the server's message.
                                    mAdapter.flage = !mAdapter.flage;
                                    headSet.setText("编辑");
                                    buttomItem.setVisibility(View.GONE);
                                    listViewFooter.setVisibility(View.GONE);
                                    if (list.size() == 0) {
                                        tvNoKnowledge.setVisibility(View.VISIBLE);
                                    }
                                    list.clear();
                                    mAdapter.notifyDataSetChanged();
                                    reqWarningKnowledge();
                                    UIHelper.ToastMessage(AllKnowledgeActivity.this,message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //编辑和取消
    @OnClick(R.id.textHeadSet)
    public void headSet(){
        // The mode flag is flipped first, so the branch below tests the new mode: true means edit
        // mode is being entered.
        mAdapter.flage=!mAdapter.flage;
        if(mAdapter.flage){
            // With no rows, a toast is shown and the method returns before the bottom bar appears
            // or the adapter is notified.
            if(0==listView.getCount()){
                UIHelper.ToastMessage(AllKnowledgeActivity.this,"没有更多知识点");
                return;
            }else {
                headSet.setText("取消");
                buttomItem.setVisibility(View.VISIBLE);
                listViewFooter.setVisibility(View.VISIBLE);
                // Entering edit mode always starts with nothing selected: every row is unchecked,
                // and the select-all image and remove button are reset to their unselected tags.
                for (int i = 0; i < listView.getCount(); i++) {
                    list.get(i).setChecked(false);
                }
                imgAllChecked.setImageDrawable(getResources().getDrawable(R.drawable.knowledge_unchecked));
                imgAllChecked.setTag(R.drawable.knowledge_unchecked);
                tvAllRemove.setBackgroundColor(getResources().getColor(R.color.text_color_gray_light));
                tvAllRemove.setTag(R.color.text_color_gray_light);
            }
        }else{
            // Leaving edit mode hides the bottom bar and the footer line and re-enables row clicks
            // on the list view.
            headSet.setText("编辑");
            buttomItem.setVisibility(View.GONE);
            listViewFooter.setVisibility(View.GONE);
            listView.setEnabled(true);
        }
        // Lets the adapter redraw its rows for the new mode.
        mAdapter.notifyDataSetChanged();
    }

    //返回
    @OnClick(R.id.btnBack)
    public void btnBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_all_knowledge);
        // Views must be bound before initView reads them.
        ButterKnife.bind(this);
        // Posts a ProgressEvent carrying true and null on the default EventBus for whichever
        // subscriber handles it.
        EventBus.getDefault().post(new ProgressEvent(true, null));
        initView();
    }

    @Override
    protected void onResume() {
        // The list is emptied and refetched on every resume, including the first one after
        // onCreate, so returning from SingleKnowledgeActivity shows current data. Clearing first
        // matters because reqWarningKnowledge appends rows rather than replacing them.
        super.onResume();
        list.clear();
        mAdapter.notifyDataSetChanged();
        reqWarningKnowledge();
    }

    private void initView(){
        token=getIntent().getStringExtra("token");
        subjectId=getIntent().getStringExtra("subjectId");
        number=getIntent().getStringExtra("number");
        paperGroupId=getIntent().getStringExtra("paperGroupId");
        btnBack.setVisibility(View.VISIBLE);
        headTitle.setText("所有知识点");
        headSet.setVisibility(View.VISIBLE);
        headSet.setText("编辑");
        headSet.setTextColor(getResources().getColor(R.color.text_color_input));
        buttomItem.setVisibility(View.GONE);
        // Seeds the tags that the click handlers cast to Integer. Without them, getTag would
        // return null and the unboxing would throw.
        imgAllChecked.setTag(R.drawable.knowledge_unchecked);
        tvAllRemove.setTag(R.color.text_color_gray_light);

        // Created here in onCreate, before onResume runs, because onResume calls
        // notifyDataSetChanged on it.
        mAdapter = new AllKnowledgeAdapter(AllKnowledgeActivity.this,list,imgAllChecked,tvAllRemove,tvNoKnowledge,token);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped row, with its name as the title and its
                // knowledge point id; position indexes list directly.
                Intent intent = new Intent(AllKnowledgeActivity.this,SingleKnowledgeActivity.class);
                intent.putExtra("title", list.get(position).getName());
                intent.putExtra("token", token);
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("knowledgepointId", list.get(position).getKnowledgePoint());
                startActivity(intent);
            }
        });
    }

    //请求预警知识点
    private void reqWarningKnowledge() {
        try {
            // The parsed ids are sent as JSON numbers, while token and number stay strings.
            json=new JSONObject();
            json.put("token",token);
            json.put("subjectId",Integer.parseInt(subjectId));
            json.put("number",number);
            json.put("paperGroupId",Integer.parseInt(paperGroupId));
            HttpClient.post(this, false, "http://app.edu-service.example/api/Homepage/getWarningKnowledgepoints", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    UIHelper.ToastMessage(AllKnowledgeActivity.this,"服务器异常，请稍等");
                    Log.i("LT","request:"+request+",e:"+e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("LT","预警知识点："+content);
                    try {
                        JSONObject object=new JSONObject(content);
                        String code=object.get("code").toString();
                        String message=object.get("message").toString();
                        // On code "0", each element of data becomes one unchecked row appended to
                        // list; any other code only shows the server message.
                        if("0".equals(code)){
                            JSONArray array=object.getJSONArray("data");
                            Log.i("LT","预警知识点："+array);
                            for(int i=0;i<array.length();i++){
                                JSONObject itemObj=(JSONObject) array.get(i);
                                WarningKnowledge entity=new WarningKnowledge();
                                entity.setName(itemObj.get("knowledgePointName").toString());
                                entity.setProcess(Utils.subZeroAndDot(itemObj.get("doPercent").toString()));
                                entity.setId(itemObj.get("id").toString());
                                entity.setKnowledgePoint(itemObj.get("knowledgePoint").toString());
                                // A row whose doPercent reads exactly "100" after
                                // Utils.subZeroAndDot is marked 完成; every other row is marked 移除.
                                if("100".equals(Utils.subZeroAndDot(itemObj.get("doPercent").toString()))){
                                    entity.setState("完成");
                                }else {
                                    entity.setState("移除");
                                }
                                entity.setChecked(false);
                                list.add(entity);
                            }
                        }else{
                            UIHelper.ToastMessage(AllKnowledgeActivity.this,message);
                        }
                        // The adapter is notified in both branches, so a non-zero code still
                        // redraws whatever list holds.
                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        // A reply that is not valid JSON, or lacks code, message or a data field,
                        // is only printed. Any rows appended before the failing element stay in
                        // list.
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
