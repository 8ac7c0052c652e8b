/*
 * Lists warning knowledge points as rows with a name, a percentage progress bar and a state
 * button, and lets the user remove or confirm each point. getView binds each row from the shared
 * list. Tapping the button opens a SheetDialog whose confirm action posts the token and the item's
 * id to the server. On a success code the item is removed from the list, a ProgressEvent goes out
 * on the EventBus, a fresh adapter is set on the ListView, and setListViewHeightBasedOnChildren
 * resizes it. The LinearLayout passed in is shown only while more than four items remain.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.model.WarningKnowledge;
import com.jalleren.eduapp.model.events.ProgressEvent;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list, so the initial empty list is
     * discarded. Items removed here are removed from the caller's list too.
     */
    private List<WarningKnowledge> list= new ArrayList<>();
    private ListView listView;
    /**
     * This view's visibility follows getCount(): it is hidden at four items or fewer and shown
     * above that.
     */
    private LinearLayout allKnowledge;
    /**
     * Rebuilt on every confirm, so it holds only the most recent request body.
     */
    private JSONObject json;
    private String token;//用户的token

    public KnowledgeAdapter(Context context, List<WarningKnowledge> list,ListView listView,LinearLayout allKnowledge,String token) {
        this.context = context;
        this.list = list;
        this.listView = listView;
        this.allKnowledge = allKnowledge;
        inflater = LayoutInflater.from(context);
        this.token = token;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
        // Inflated without a parent, so layout params from the item's root element are not applied
        // here.
        convertView = inflater.inflate(R.layout.item_home_knowledge,null);
        holder = new ViewHolder();
        holder.tvName = (TextView) convertView.findViewById(R.id.item_home_knowledge_name);
        holder.tvProcess = (TextView) convertView.findViewById(R.id.tv_home_knowledge_process);
        holder.barProcess = (ProgressBar) convertView.findViewById(R.id.item_home_process_bar);
        holder.btnRemove = (Button) convertView.findViewById(R.id.btn_home_knowledge);
        holder.tvCongratulation = (TextView) convertView.findViewById(R.id.item_home_process_congratulation);
        holder.rlProcess = (RelativeLayout) convertView.findViewById(R.id.rl_home_knowledge_process);
        // The holder is stored on the row so that a recycled convertView skips the findViewById
        // lookups.
        convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(list.get(position).getName());
        holder.tvProcess.setText(list.get(position).getProcess()+"%");
        // The process string must be a plain integer such as "75". parseInt throws
        // NumberFormatException on anything else, including a value that carries a "%".
        holder.barProcess.setProgress(Integer.parseInt(list.get(position).getProcess()));
        holder.btnRemove.setText(list.get(position).getState());
        // Only the "完成" state switches the row to its completed look. Other states reset the views
        // to the pending look, so a recycled row does not keep the completed one.
        if("完成".equals(list.get(position).getState().toString())){
            holder.btnRemove.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_complete_knowledge));
            holder.btnRemove.setTextColor(context.getResources().getColor(R.color.white));
            holder.rlProcess.setVisibility(View.INVISIBLE);
            holder.barProcess.setVisibility(View.INVISIBLE);
            holder.tvCongratulation.setVisibility(View.VISIBLE);
        } else {
            holder.btnRemove.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_remove_knowledge));
            holder.btnRemove.setTextColor(context.getResources().getColor(R.color.text_color_hint));
            holder.rlProcess.setVisibility(View.VISIBLE);
            holder.barProcess.setVisibility(View.VISIBLE);
            holder.tvCongratulation.setVisibility(View.INVISIBLE);
        }
        // Re-evaluated on every bind, so the view follows the current list size: five items show
        // it, four hide it.
        if(getCount() <= 4){
            allKnowledge.setVisibility(View.GONE);
        } else {
            allKnowledge.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind so the click uses this row's position, captured as
        // final. Without it, a recycled row would keep the position it was first built for.
        holder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    SheetDialog ssd = new SheetDialog(context).builder();
                    if("完成".equals(list.get(position).getState())){
                        ssd.setTitle("确认完成后，该知识点不再显示");
                    } else {
                        ssd.setTitle("确定移除该知识点？移除后不能找回");
                    }
                    ssd.addSheetItem("确定", SheetDialog.SheetItemColor.Black,
                            new SheetDialog.SheetItemListener() {
                                @Override
                                public void onClick(int which) {
                                        try {
                                            json = new JSONObject();
                                            json.put("token",token);
                                            json.put("knowledgeIds",list.get(position).getId());
                                            // The completed and pending cases send the same body;
                                            // the dialog title is the only difference between
                                            // them.
                                            HttpClient.post(context, true, "https://app.example/api/Homepage/updWarningKnowledge", json.toString(), new HttpResponseHandler() {
                                                @Override
                                                public void onFailure(Request request, IOException e) {
                                                    // On a network failure the list is left unchanged
                                                    // and only a toast is shown.
                                                    UIHelper.ToastMessage(context,"服务器异常，请稍等");
                                                    Log.i("LT", "request:"+request+",e:"+e);
                                                }

                                                @Override
                                                public void onSuccess(String content) {
                                                    Log.i("LT","移除完成知识点："+content);
                                                        try {
                                                            JSONObject object = new JSONObject(content);
                                                            // JSONObject.get throws JSONException when "code" or
                                                            // "message" is missing. That exception is caught
                                                            // below, and the list stays as it was.
                                                            String code = object.get("code").toString();
                                                            String message = object.get("message").toString();
                                                            // Only a code of "0" counts as success; any other
                                                            // code shows the server's message as a toast.
                                                            if("0".equals(code)){
                                                                EventBus.getDefault().post(new ProgressEvent(true,"flag"));
                                                                // Removes by the position captured when the row was
                                                                // bound. Because the list is shared, the caller's
                                                                // list shrinks as well.
                                                                list.remove(position);
                                                                KnowledgeAdapter.this.notifyDataSetChanged();
                                                                // A new adapter over the same list rebinds every row
                                                                // from index 0, so each listener gets a position
                                                                // that is valid after the removal.
                                                                listView.setAdapter(new KnowledgeAdapter(context,list,listView,
                                                                        allKnowledge,token));
                                                                // Must run after the new adapter is set, because the
                                                                // height is measured through listView.getAdapter().
                                                                KnowledgeAdapter.setListViewHeightBasedOnChildren(listView);
                                                                // getCount() reads the same shared list, so it
                                                                // already reflects the removal.
                                                                if(getCount()<=4){
                                                                    allKnowledge.setVisibility(View.GONE);
                                                                }
                                                            } else {
                                                                UIHelper.ToastMessage(context,message);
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
                            }).show();
            }
        });
        return convertView;
    }

    /**
     * 根据listView的子项数目设定高度，最多显示4项
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Each row is built through the adapter's getView with no convertView, so every row is
        // inflated fresh and measured with unspecified size.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); /** 计算子项View 的宽高 **/
            // At four items or fewer the heights are summed. Above four, totalHeight is
            // overwritten on each pass and ends as four times the last row's height. For example,
            // rows of 50, 60 and 70 give 180; six rows whose last is 60 give 240.
            if(listAdapter.getCount() <= 4) {
                totalHeight += listItem.getMeasuredHeight(); /** 统计所有子项的总高度 **/
            } else {
                totalHeight = listItem.getMeasuredHeight()*4;
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows: three rows add two divider heights, and four or more add
        // three, matching four visible rows. For example, 180 with a divider of 2 gives 184.
        if(listAdapter.getCount() < 4) {
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        } else {
            params.height = totalHeight
                    + (listView.getDividerHeight() * 3);
        }
        listView.setLayoutParams(params);
    }
    /**
     * Caches a row's child views; it is kept as that row's view tag.
     */
    class ViewHolder{
        TextView tvName;
        TextView tvProcess;
        ProgressBar barProcess;
        Button btnRemove;
        RelativeLayout rlProcess;
        TextView tvCongratulation;
    }
}
