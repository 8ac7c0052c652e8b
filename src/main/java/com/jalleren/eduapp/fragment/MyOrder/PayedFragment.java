/*
 * Shows the user's paid orders as an expandable list, where each group is one order and its
 * children are the courses in it. Once the host activity exists, the list view and adapter are set
 * up over the orders list. loadOrders posts the user token with payFlag 1; on a success code it
 * rebuilds orders from the reply and calls refreshList, which expands the groups, switches between
 * the list and the empty view, and notifies the adapter. In this class loadOrders is called only
 * from onResume, and only when the static refreshFlag is 1, which it then resets to 0. Tapping a
 * course opens its order detail only when the course's status is 0; any other status shows a
 * toast.
 */
package com.jalleren.eduapp.fragment.MyOrder;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.activity.OrderDetailActivity;
import com.jalleren.eduapp.adapter.order.OrderPayedAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.order.PayedChildEntity;
import com.jalleren.eduapp.model.order.PayedEntity;
import com.jalleren.eduapp.model.order.PayedParentEntity;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已支付订单
 */
public class PayedFragment extends Fragment {

    // 刷新标志，1 需要刷新
    public static int refreshFlag = 0;

    /**
     * Cached in onActivityCreated and used for the adapter, the user lookup and one error toast,
     * so loadOrders depends on it being set first.
     */
    private Activity activity;

    private OrderPayedAdapter adapter;

    // 订单
    private List<PayedEntity> orders = new ArrayList<>();
    private static String appKey = "YOUR_APP_KEY";

    @Bind(R.id.expand_listview)
    ExpandableListView expand_listview;

    @Bind(R.id.tv_nodata)
    TextView tv_nodata;


    private void initListView() {
        // onActivityCreated runs before the first onResume, so a flag left at 1 beforehand does
        // not trigger a load on the first resume.
        refreshFlag = 0;
        // Null removes the expand/collapse arrow; groups are kept open by refreshList and the
        // group click listener instead.
        expand_listview.setGroupIndicator(null);
    }

    private void initAdapter() {

        // The adapter receives the orders list object; loadOrders clears and refills that same
        // object rather than assigning a new list.
        adapter = new OrderPayedAdapter(activity, orders);
        expand_listview.setAdapter(adapter);
        expand_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

                // Returning true consumes the tap, so tapping an order header never collapses it.
                return true;
            }
        });
        expand_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Checks the group index against the current orders; an out-of-range position is
                // logged and the tap is consumed.
                if (orders != null && groupPosition < orders.size()) {
                    // 状态：0：正常，1退款中 其他已退款
                    int dropFlag = orders.get(groupPosition).getChild().get(childPosition).getDropFlag();

                    // Status 1 consumes the tap after the toast, so no detail screen opens.
                    if (dropFlag == 1) {
                        Toast.makeText(getActivity(), "退款中...", Toast.LENGTH_SHORT).show();
                        return true;
                    } else if (dropFlag == 0) {
                        // 正常
                        String classId = "" + orders.get(groupPosition).getChild().get(childPosition).getClassId();
                        String subjectId = "" + orders.get(groupPosition).getChild().get(childPosition).getSubjectId();
                        String productId = "" + orders.get(groupPosition).getChild().get(childPosition).getProductId();

                        // The product id goes from int to string and back to int, then is passed
                        // with the parent's order number and the "PAID" tag to
                        // OrderDetailActivity.start.
                        OrderDetailActivity.start(getActivity(), Integer.parseInt(productId), orders.get(groupPosition).getParent().getOrderNum(), "PAID");
                        // Returning false leaves this tap unconsumed, unlike the two refund
                        // branches.
                        return false;
                    } else {
                        Toast.makeText(getActivity(), "已退款...", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                else {
                    Log.e("PayedFragment", "列表为空或者position不正确 ==》" + groupPosition);
                    return true;
                }
            }
        });

    }

    /**
     * 刷新数据
     */
    private void refreshList() {

        // Expands every group by index so all courses are visible; with 3 orders, groups 0, 1 and
        // 2 are expanded.
        for (int i = 0; i < orders.size(); i++) {
            expand_listview.expandGroup(i);
        }

        // An empty orders list hides the list view and shows tv_nodata instead.
        if (orders.size() > 0) {
            expand_listview.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);
        } else {
            expand_listview.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        }
        // The adapter gets the list again and is told to redraw after the visibility has been set.
        adapter.setData(orders);

        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_expand_lv, container, false);
        // Fills expand_listview and tv_nodata; the setup in onActivityCreated relies on them being
        // bound here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        initListView();
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();

        // After loadOrders is called the flag goes back to 0, so a later resume reloads only if
        // the flag is set to 1 again.
        if (refreshFlag == 1) {
            loadOrders();
            refreshFlag = 0;
        }
    }

    /**
     * 加载已支付订单数据
     */
    public void loadOrders() {
        // The stored user's token is read on every load, so a token changed after creation is
        // picked up.
        String token = new UserDao(activity).getUser().getToken();

        final JSONObject params = new JSONObject();
        try {

            params.put("token", token);
            params.put("payFlag",1);   // 已支付状态

            // Posts the JSON body to the base URL plus api/order/getOrderList; the reply is
            // handled in the callbacks below.
            HttpClient.post(getActivity(), false, ApiConfig.getBaseUrl() + "api/order/getOrderList", params.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // On a transport failure, orders and the views stay as they were.
                    ToastUtils.show(getActivity(), "服务器异常，请稍等");
                    Log.i("PayedFragment", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("PayedFragment", "onSuccess content ==> " + content);
                    try {
                        // code is read through toString, so a numeric 0 and a string "0" both
                        // match below; a reply lacking code or message throws JSONException,
                        // caught at the end.
                        String code = new JSONObject(content).get("code").toString();
                        String message = new JSONObject(content).get("message").toString();
                        if ("0".equals(code)) {
                            // Clearing instead of replacing keeps the same list object the adapter
                            // was built with.
                            if (orders == null) {
                                orders = new ArrayList<PayedEntity>();
                            } else if (orders.size() > 0) {
                                orders.clear();
                            }

                            JSONArray jsonArray = new JSONObject(content).getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                PayedParentEntity parentEntity = new PayedParentEntity();

                                JSONObject object = (JSONObject) jsonArray.get(i);
                                // Each element of data becomes one group, labelled by its "no"
                                // order number.
                                parentEntity.setOrderNum(object.getString("no"));

                                JSONArray supplierArray = object.getJSONArray("supplierList");
                                List<PayedChildEntity> childEntities = new ArrayList<>();
                                for (int j = 0; j < supplierArray.length(); j++) {
                                    JSONObject o = (JSONObject) supplierArray.get(j);
                                    // These setters run once per supplier, so the group keeps the
                                    // last supplier's id and name while the courses of all
                                    // suppliers go into one child list; suppliers A with 2 courses
                                    // and B with 1 give one group named B with 3 children.
                                    parentEntity.setId(o.getString("supplier_id"));   // 学校id
                                    parentEntity.setName(o.getString("supplier"));    // 学校名字

                                    JSONArray childArray = o.getJSONArray("courseList");
                                    for (int k = 0; k < childArray.length(); k++) {
                                        JSONObject jsonObject = (JSONObject) childArray.get(k);
                                        PayedChildEntity childEntity = new PayedChildEntity();
                                        childEntity.setSirName(jsonObject.getString("teacher"));
                                        childEntity.setDate(jsonObject.getString("start_day"));
                                        childEntity.setTime(jsonObject.getString("minutes"));
                                        childEntity.setName(jsonObject.getString("name"));
                                        // status becomes dropFlag, which decides what a tap on
                                        // this course does.
                                        childEntity.setDropFlag(jsonObject.getInt("status"));
                                        childEntity.setSubjectId(jsonObject.getInt("subject_id"));
                                        childEntity.setClassId(jsonObject.getInt("ID"));
                                        childEntity.setClassFlag(jsonObject.getInt("start_flag"));
                                        // productId is the value a tap on a status-0 course passes
                                        // to the detail screen.
                                        childEntity.setProductId(jsonObject.getInt("productId"));
                                        childEntities.add(childEntity);
                                    }
                                }
                                PayedEntity entity = new PayedEntity(parentEntity, childEntities);
                                orders.add(entity);
                            }

                            refreshList();

                        } else if ("1".equals(code)) {
                            // 当前为空，显示空数据界面
                            refreshList();
                        } else {
                            // Any other code redraws with the current orders and then shows the
                            // server's message.
                            refreshList();

                            ToastUtils.show(activity, message);
                        }
                    } catch (JSONException e) {
                        // A JSONException part-way through leaves orders cleared and partly
                        // refilled, with no refreshList call.
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
