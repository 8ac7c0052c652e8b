/*
 * Drop-down picker, built on PopupWindow, that fills one or two ListViews with AimSelectEntity
 * rows and writes the picked text back to a CheckBox or TextView. The CheckBox constructor can run
 * a two-level catalog-then-major flow: picking a catalog calls loadMajors, which refills majorList
 * from the JSON string given at construction. A preference entry keyed "major_position" remembers
 * the chosen catalog row. Building dims the activity window and dismissing restores it. Callers
 * open and close the popup with toggleDropDown.
 */
package com.jalleren.eduapp.view.ui.aim;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.aimSchool.AimSelectAdapter;
import com.jalleren.eduapp.adapter.aimSchool.AimSelectTextAdapter;
import com.jalleren.eduapp.model.AimSelectEntity;
import com.jalleren.eduapp.utils.SharedPrefsHelper;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AimSelectPopWindow extends PopupWindow {
    private AimSelectTextAdapter adapter;
    private View contentView;
    private String jsonData;
    /**
     * Shared with majorAdapter, so loadMajors only has to refill this list and notify the adapter.
     */
    private List<AimSelectEntity> majorList = new ArrayList<>();
    private AimSelectTextAdapter majorAdapter;
    private Activity activity;
    HashMap<String,String> eventParams = new HashMap<>();

    /**
     * Catalog row last picked. It is saved to preferences only when "不限" or a major is chosen.
     */
    private int majorPosition;//专业的position
    private AimSelectAdapter catalogAdapter;

    /**
     * jsonData must be assigned before initCheckBoxView, which may call loadMajors and parse it
     * right away.
     */
    public AimSelectPopWindow(String type, CheckBox checkBox, Activity context, List<AimSelectEntity> list, int isCatalog, String data) {
        super(context);
        activity=context;
        jsonData = data;
        initCheckBoxView(type,checkBox,context,list,isCatalog);
        // Runs after init, so this read overrides nothing set there. The click listeners later
        // update the field.
        majorPosition =  SharedPrefsHelper.getInt2(context, "major_position");//获取保存的专业的position

    }


    public AimSelectPopWindow(String type, TextView tv, Activity context, List<AimSelectEntity> list, int isCatalog) {
        super(context);
        activity=context;
        initTextView(type,tv,context,list,isCatalog);
    }

    private void initCheckBoxView(String type, final CheckBox cb, final Activity context, final List<AimSelectEntity> list, final int isCatalog) {
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popup_window_aim, null);
        ListView lv = (ListView) contentView
                .findViewById(R.id.lv_pop_window_aim);

        ListView majorLv = (ListView) contentView
                .findViewById(R.id.lv_pop_window_aim_major);  //专业列表

        // The major list appears only in catalog mode, where isCatalog is 1; any other value hides
        // it.
        if (isCatalog == 1){  //1 代表当前选择的是 招生目录
            majorLv.setVisibility(View.VISIBLE);
        }else {
            majorLv.setVisibility(View.GONE);
        }

        int windowManagerHeight = context.getWindowManager().getDefaultDisplay().getHeight();

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A 1920-pixel-tall display gives a 640-pixel popup.
        setHeight(windowManagerHeight /3);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        update();

        // A transparent background, paired with the dim applied next. The window dims when built,
        // not when shown.
        setBackgroundDrawable(new ColorDrawable(0));
        setWindowAlpha(context,0.5f);

        // Dismissing by any route, whether a pick, an outside touch or toggleDropDown, restores
        // full alpha and resets the CheckBox to unchecked dark grey.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(context,1.0f);
                cb.setChecked(false);
                cb.setTextColor(Color.rgb(50,50,50));
            }
        });
         adapter = new AimSelectTextAdapter(type,context,list);
         catalogAdapter = new AimSelectAdapter(context,list);
         // majorAdapter must exist before loadMajors runs below, since loadMajors calls
         // notifyDataSetChanged on it.
         majorAdapter = new AimSelectTextAdapter(type,context,majorList);

        if (isCatalog == 1){    //代表当前选择的是招生目录
            lv.setAdapter(catalogAdapter);
            // Preloads majors for the saved catalog row, which must be a valid index into list.
            loadMajors(list.get(SharedPrefsHelper.getInt2(context, "major_position")).getCtx());  //设置上次保存的专业列表

        }else{
            lv.setAdapter(adapter);
        }

        majorLv.setAdapter(majorAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In catalog mode a row tap either closes the popup or only refills the major
                // list. The popup stays open until a major is picked.
                if (isCatalog == 1) {    //代表当前选择的是招生目录
                    majorPosition = position;
                    catalogAdapter.setSelectedPosition(position);
                    // The "不限" entry has no majors, so it is written to the CheckBox at once and
                    // its row is saved.
                    if (list.get(position).getCtx().equals("不限")) {  //当前 招生目录列表 选择 不限时
                        cb.setText("不限");
                        cb.setChecked(false);
                        cb.setTextColor(Color.rgb(50, 50, 50));
                        dismiss();  //消失popWindow
                        SharedPrefsHelper.putInt(context,"major_position",majorPosition);  //保存 招生目录的选项
                    } else {
                        loadMajors(list.get(position).getCtx());  //当前 招生目录列表 选择 其他选项
                    }
                }else{
                    // 设置点击实现
                    if (!cb.getText().toString().equals(list.get(position).getCtx())){
                        cb.setText(list.get(position).getCtx());
                    }
                    cb.setChecked(false);
                    cb.setTextColor(Color.rgb(50,50,50));
                    dismiss();

                }
            }
        });

        // Picking a major shows its name, closes the popup and saves the catalog row chosen
        // earlier.
        majorLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!cb.getText().toString().equals(majorList.get(position).getCtx())){
                    cb.setText(majorList.get(position).getCtx());
                }
                cb.setChecked(false);
                cb.setTextColor(Color.rgb(50,50,50));
                dismiss();  //消失popWindow
                SharedPrefsHelper.putInt(context,"major_position",majorPosition);  //保存 招生目录的选项
            }
        });
    }

    /**
     * The int i is applied as the TextView's text colour on click and on dismiss.
     */
    private void initTextView(String type, final TextView tv, final Activity context, final List<AimSelectEntity> list, final int i) {
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popup_window_aim, null);
        ListView lv = (ListView) contentView
                .findViewById(R.id.lv_pop_window_aim);

        int windowManagerHeight = context.getWindowManager().getDefaultDisplay().getHeight();

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(windowManagerHeight /3);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        update();

        setBackgroundDrawable(new ColorDrawable(0));
        setWindowAlpha(context,0.5f);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(context,1.0f);
                tv.setTextColor(i);
            }
        });
        adapter = new AimSelectTextAdapter(type,context,list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 设置点击实现
                if (!tv.getText().toString().equals(list.get(position).getCtx())){
                    // The analytics order is 1-based, so position 0 is sent as "1". It is sent
                    // only when the pick differs from the current text.
                    eventParams.put("分数段顺序", position + 1 + "");
                    MobclickAgent.onEvent(context, "Ambition_FenShuDuan", eventParams);
                    tv.setText(list.get(position).getCtx());
                }
                tv.setTextColor(i);
                dismiss();
            }
        });
    }

    /**
     * FLAG_DIM_BEHIND is added on every call, so alpha alone switches between dimmed (0.5) and
     * normal (1.0).
     */
    public void setWindowAlpha(Activity context,float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void toggleDropDown(View anchorView) {
        if (!isShowing()) {
            // The horizontal offset is the anchor's layout-params width. An anchor 200 pixels wide
            // shifts the popup 200 pixels right, while MATCH_PARENT (-1) shifts it by -1.
            showAsDropDown(anchorView, anchorView.getLayoutParams().width, 0);
        } else {
            dismiss();
        }
    }


    /**
     * Only the first "data" entry whose majorCatalog matches is used, because of the break. With
     * no match the major list ends up empty.
     */
    private void loadMajors(String catalog) {  //加载 招生专业列表数据
        try {
            majorList.clear();
            JSONObject jsonObject  = new JSONObject(jsonData);
            JSONArray data = jsonObject.getJSONArray("data");
            if (data != null && data.length()>0){
                for (int i = 0; i< data.length(); i++)
                {  JSONObject dataIn = (JSONObject) data.get(i);
                    if (catalog.equals(dataIn.getString("majorCatalog"))){
                        JSONArray major = dataIn.getJSONArray("majorInfoList");   //招生专业列表
                        if (major != null && major.length()>0) {
                            for (int k = 0; k < major.length(); k++) {
                                AimSelectEntity aimSelectEntity = new AimSelectEntity();
                                JSONObject majorIn = (JSONObject) major.get(k);
                                aimSelectEntity.setCtx(majorIn.getString("majorName"));
                                aimSelectEntity.setId(majorIn.getInt("id"));
                                majorList.add(aimSelectEntity);
                            }
                        }
                        break;
                    }
                }
            }
           // Runs only when parsing succeeds. On a JSONException the adapter is not notified, and
           // the list may be left partly filled.
           majorAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            ToastUtils.showToast(activity,"网络错误，请稍后重试");
        }

    }
}
