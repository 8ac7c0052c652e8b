/*
 * Shows unpaid orders in an expandable list, where each group is one order and its children are
 * the order's items, and lets the user cancel or pay an order from its item rows. A cancel goes
 * through a confirmation sheet dialog and then a request to the server. When the server accepts
 * it, the group is removed and the two views passed in are toggled so that either the list or the
 * empty-state view shows. A pay request sends the order number and the summed item price to get
 * pay info, runs the SDK PayTask on a new thread, and hands the result string to mHandler, which
 * opens the success screen or shows a toast. The fields orderNo, payInfo, pay_classId and
 * pay_subjectId are shared state: the request and click paths write them, and the pay thread and
 * mHandler read them later.
 */
package com.jalleren.eduapp.adapter.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.ClassDetailActivity;
import com.jalleren.eduapp.activity.PaySuccessActivity;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.model.order.NoPayChildEntity;
import com.jalleren.eduapp.model.order.NoPayEntity;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;
import com.jalleren.eduapp.utils.PayResult;
import com.jalleren.eduapp.utils.PreferencesUtils;
import com.jalleren.eduapp.utils.Utils;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderNoPayAdapter extends BaseExpandableListAdapter {
    private static String videoId = "71d7d5d7d1ccef86b4e5a51a35699f7f_7";
    /**
     * Each entry pairs an order (getParent) with its items (getChild), and group and child
     * positions index into it directly.
     */
    private List<NoPayEntity> npList;
    private Activity context;
    private ParentHolder pHolder;
    private ChildHolder childHolder;
    private UserDao userDao;
    private String token;
    private JSONObject json;
    private String orderNo;
    /**
     * Set from the server reply just before the pay thread starts; the thread reads this field,
     * not a local copy.
     */
    private String payInfo;
    private static final String TAG = "OrderNoPayAdapter";
    /**
     * view is shown while at least one order remains, and tv once cancelOrder has emptied the
     * list; both come from the caller.
     */
    private View view;
    private View tv;
    private String pay_classId;
    private String pay_subjectId;

    /**
     * The list is kept by reference, so the caller and this adapter see the same list, including
     * the removal done in cancelOrder.
     */
    public OrderNoPayAdapter(Activity context, List<NoPayEntity> npList, View view, View tv) {
        this.context = context;
        this.npList = npList;
        this.view = view;
        this.tv = tv;
    }

    /**
     * Only swaps the reference; the caller must still call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setData(List<NoPayEntity> npList) {
        this.npList = npList;
    }

    @Override
    public int getGroupCount() {
        return npList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return npList.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return npList.get(groupPosition).getParent();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return npList.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so after cancelOrder removes a group, every later group's id
        // moves down by one.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Log.d(TAG, "groupPosition ==> " + groupPosition + ", isExpanded ==> " + isExpanded);
        // The group row is inflated once and reused through its tag, but no order data is bound to
        // it here; the order number and time are shown inside the child rows instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.no_pay_parent_item, null);
            pHolder = new ParentHolder();
            convertView.setTag(pHolder);
        } else {
            pHolder = (ParentHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.no_pay_child_item, null);
            childHolder = new ChildHolder();
            childHolder.lr_title = (LinearLayout) convertView.findViewById(R.id.title_layout);
            childHolder.tv_c_name = (TextView) convertView.findViewById(R.id.tv_name);
            childHolder.tv_order_msg = (TextView) convertView.findViewById(R.id.tv_order_msg);
            childHolder.tv_new_price = (TextView) convertView.findViewById(R.id.tv_price_new);
            childHolder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_price_old);
            childHolder.lv_price = (RelativeLayout) convertView.findViewById(R.id.rl_class_price_old);
            childHolder.tv_store = (TextView) convertView.findViewById(R.id.tv_store_name);
            childHolder.tv_order_cancel = (TextView) convertView.findViewById(R.id.tv_order_cancel);
            childHolder.tv_order_pay = (TextView) convertView.findViewById(R.id.tv_order_pay);
            childHolder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            childHolder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            childHolder.lr_order_msg = (LinearLayout) convertView.findViewById(R.id.lr_order_msg);
            childHolder.lr_to_details = (LinearLayout) convertView.findViewById(R.id.lr_to_details);
            childHolder.iv_c_icon = (ImageView) convertView.findViewById(R.id.iv_item);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        Log.d(TAG, "getChildView: groupPosition ==> " + groupPosition + ", childPosition ==> " + childPosition);
        // Every field is rebound on each call because a reused row may have shown another item or
        // another order.
        childHolder.tv_c_name.setText(npList.get(groupPosition).getChild().get(childPosition).getName());
        final String nPrice = npList.get(groupPosition).getChild().get(childPosition).getNewPrice() + "";
        final String oPrice = npList.get(groupPosition).getChild().get(childPosition).getOldPrice() + "";
        childHolder.tv_new_price.setText(nPrice);
        childHolder.tv_old_price.setText(oPrice);
        // The prices are compared as the strings built just above, so the old-price block is
        // hidden only when both produce the same text, for example both rendering as 99.0.
        if (nPrice.equals(oPrice)) {
            childHolder.lv_price.setVisibility(View.GONE);
        } else {
            childHolder.lv_price.setVisibility(View.VISIBLE);
        }
        // The order total is recomputed for every child row by summing getNewPrice over all items
        // in the group. For example, items at 30.5 and 19.5 give 50.0, which Utils.getTwo formats
        // for display and which the pay click parses back with Double.parseDouble.
        final int groupsize = npList.get(groupPosition).getChild().size();
        double count = 0.0;
        for (int i = 0; i < groupsize; i++) {
            count += npList.get(groupPosition).getChild().get(i).getNewPrice();
        }
        final String price = Utils.getTwo(count);
        // These ids are copied into the pay fields only when this row's pay button is clicked.
        // The payment handler later saves them as they stand at that moment.
        final String classIdForPay = npList.get(groupPosition).getChild().get(childPosition).getClassId() + "";
        final String subjectIdForPay = npList.get(groupPosition).getChild().get(childPosition).getSubjectId() + "";
        childHolder.tv_order_msg.setText("共" + groupsize + "件商品  合计¥" + price);
        // A new listener is attached on every bind so that a reused row cancels the order it now
        // shows.
        childHolder.tv_order_cancel.setOnClickListener(new DelOrderClick(groupPosition));
        childHolder.tv_order_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_classId = classIdForPay;
                pay_subjectId = subjectIdForPay;
                // The amount passed is the whole group's total, not this row's price.
                pay(groupPosition, Double.parseDouble(price));
            }
        });
        // Shows the store header only on the first row of each run of consecutive items from the
        // same store, with s2 holding the previous row's store name. For example, stores A, A, B
        // show the header on rows 0 and 2 and hide it on row 1. Every store name must be non-null,
        // since equals is called on it.
        String s2 = "";
        for (int i = 0; i < groupsize; i++) {
            String s1 = npList.get(groupPosition).getChild().get(i).getStoreName();
            if (s1.equals(s2)) {
                if (i == childPosition) {
                    childHolder.lr_title.setVisibility(View.GONE);
                }
            } else {
                s2 = s1;
                if (i == childPosition) {
                    childHolder.lr_title.setVisibility(View.VISIBLE);
                }
            }
        }
        childHolder.tv_store.setText(npList.get(groupPosition).getChild().get(childPosition).getStoreName());
        childHolder.tv_order_num.setText("订单编号：" + npList.get(groupPosition).getParent().getOrderNum());
        childHolder.tv_order_time.setText("创建时间：" + npList.get(groupPosition).getParent().getOrderTime());
        // The order summary block appears only under the order's last item row; the other rows
        // hide it explicitly because a reused view may still carry the visible state.
        if (npList.get(groupPosition).getChild().size() == (childPosition + 1)) {
            childHolder.lr_order_msg.setVisibility(View.VISIBLE);
        } else {
            childHolder.lr_order_msg.setVisibility(View.GONE);
        }
        // The ids are read from npList at click time and passed to the detail screen as strings
        // under classId and subjectId.
        childHolder.lr_to_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int classId = npList.get(groupPosition).getChild().get(childPosition).getClassId();
                int subjectId = npList.get(groupPosition).getChild().get(childPosition).getSubjectId();
                Intent intent = new Intent(context, ClassDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("classId", classId + "");
                bundle.putString("subjectId", subjectId + "");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Posts a cancel request for the order at groupPosition, re-reading the token from UserDao on
     * each call and overwriting the shared orderNo and json fields. The same groupPosition,
     * captured when the row was bound, is the index removed from npList once the server answers
     * with code "0".
     */
    private void cancelOrder(final int groupPosition) {
        userDao = new UserDao(context);
        token = userDao.getUser().getUserToken();
        orderNo = npList.get(groupPosition).getParent().getOrderNum();
        try {
            json = new JSONObject();
            json.put("token", token);
            json.put("orderNo", orderNo);
            json.put("cancelFlag", "1");
            HttpClient.post(context, true, "https://app.example/api/order/cancelOrder", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    UIHelper.ToastMessage(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("content", "content:" + content);
                    JSONObject object;
                    try {
                        object = new JSONObject(content);
                        // A code of "0" counts as success; any other code leaves the list
                        // untouched and only shows a toast.
                        String code = object.get("code").toString();
                        // A reply without a code or message key throws JSONException, which ends
                        // in the network-error toast below.
                        object.get("message").toString();
                        if ("0".equals(code)) {
                            npList.remove(groupPosition);
                            // notifyDataSetChanged redraws the list after the removal, and the two
                            // caller-supplied views are then switched by whether any order is
                            // left.
                            notifyDataSetChanged();
                            if (npList.size() > 0) {
                                view.setVisibility(View.VISIBLE);
                                tv.setVisibility(View.GONE);
                            } else {
                                view.setVisibility(View.GONE);
                                tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            UIHelper.ToastMessage(context, "取消失败，请稍后重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        UIHelper.ToastMessage(context, "网络错误，请稍后重试");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            UIHelper.ToastMessage(context, "网络错误，请稍后重试");
        }
    }

    /**
     * Requests pay info for the order at groupPosition, sending the amount as a string, so 50.0 is
     * sent as "50.0". On code "0" it stores data.payInfo and starts the pay thread; any other code
     * only shows a toast.
     */
    private void pay(final int groupPosition, double count) {
        userDao = new UserDao(context);
        token = userDao.getUser().getUserToken();
        orderNo = npList.get(groupPosition).getParent().getOrderNum();
        try {
            json = new JSONObject();
            json.put("token", token);
            json.put("orderNo", orderNo);
            json.put("amount", count + "");
            HttpClient.post(context, true, "https://app.example/api/order/getPayInfo", json.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    UIHelper.ToastMessage(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("content", "content:" + content);
                    JSONObject object;
                    try {
                        object = new JSONObject(content);
                        String code = object.get("code").toString();
                        object.get("message").toString();
                        if ("0".equals(code)) {
                            // The cast expects data to be a JSON object; a reply whose data holds
                            // another type throws ClassCastException, which the JSONException
                            // catch does not handle.
                            JSONObject dataObj = (JSONObject) object.get("data");
                            payInfo = dataObj.getString("payInfo");
                            // PayTask.pay runs off the main thread, and its result string is
                            // posted to mHandler with what set to 275, the one value the handler
                            // acts on.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(context);
                                    String result = alipay.pay(payInfo, true);
                                    Message msg = new Message();
                                    msg.what = 275;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            UIHelper.ToastMessage(context, "提交失败，请稍后重试~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        UIHelper.ToastMessage(context, "网络错误，请稍后重试");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            UIHelper.ToastMessage(context, "网络错误，请稍后重试");
        }
    }

    /**
     * Fixes the group index when the row is bound; cancelOrder is called only from the sheet
     * item's listener, after the user picks the confirm item.
     */
    class DelOrderClick implements View.OnClickListener {
        private int groupPosition;

        public DelOrderClick(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            SheetDialog ssd = new SheetDialog(context);
            ssd.builder().setTitle("确认取消该订单？").addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                @Override
                public void onClick(int which) {
                    cancelOrder(groupPosition);
                }
            }).show();
        }
    }

    // Receives the Alipay result posted from the pay thread
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // mHandler is built with the no-argument Handler constructor during adapter construction,
        // so it delivers on the thread that created the adapter; messages other than 275 fall
        // through the switch unhandled.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 275:
                    // The result string is parsed by PayResult, and only resultStatus decides
                    // which branch runs.
                    PayResult payResult = new PayResult((String) msg.obj);
                    Log.e("payResult==", "==" + payResult);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The class and subject ids saved here come from the last clicked pay
                        // button, and orderNo from the last pay or cancel request. Neither is
                        // necessarily the order this result belongs to.
                        PreferencesUtils.putString(context.getApplicationContext(), "pay_classId", pay_classId);
                        PreferencesUtils.putString(context.getApplicationContext(), "pay_subjectId", pay_subjectId);
                        Intent payIntent = new Intent(context, PaySuccessActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNum", orderNo);
                        payIntent.putExtras(bundle);
                        context.startActivity(payIntent);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        UIHelper.ToastMessage(context, context.getString(R.string.pay_confirm));
                    } else {
                        UIHelper.ToastMessage(context, context.getString(R.string.pay_fail));
                    }
                    break;
            }
        }
    };

    /**
     * Empty because the group row binds no views.
     */
    class ParentHolder {
    }

    /**
     * Caches the child row's views when it is first inflated, so rebinding a reused row skips
     * findViewById.
     */
    class ChildHolder {
        ImageView iv_c_icon;
        TextView tv_c_name;
        TextView tv_new_price;
        TextView tv_old_price;
        TextView tv_store;
        TextView tv_order_msg;
        TextView tv_order_cancel;
        TextView tv_order_pay;
        TextView tv_order_num;
        TextView tv_order_time;
        LinearLayout lr_order_msg;
        LinearLayout lr_to_details;
        LinearLayout lr_title;
        RelativeLayout lv_price;
    }
}
