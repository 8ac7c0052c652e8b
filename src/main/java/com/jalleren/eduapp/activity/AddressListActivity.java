/*
 * Shows the user's saved addresses in a list. onCreate inflates the layout, sets a right title
 * action that opens the add-address screen, and attaches an AddressAdapter. Each time the screen
 * becomes visible, onResume empties the adapter and requests the list again through EduApiManager.
 * A successful reply fills the adapter, and a failure shows the error message as a toast.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.AddressAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.AddressListResponse;

import okhttp3.Request;

public class AddressListActivity extends BaseActivity {

    @Bind(R.id.address_list)
    ListView addressListView;
    @Bind(R.id.hint)
    TextView hintView;

    private AddressAdapter adapter;
    /**
     * Holds this activity so the anonymous listeners can pass it as their context.
     */
    private Activity activity;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddressListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);

        activity = this;

        initTitle("收货地址");
        initBackBtn();
        initRightTitle("添加", this.getResources().getColor(R.color.color_c1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressAddActivity.start(activity);

            }
        });

        adapter = new AddressAdapter(this);
        addressListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showAddresses appends, so the adapter is cleared before each fetch. Without this,
        // entries would pile up each time the screen resumes, for example after returning from the
        // add screen.
        adapter.clear();
        loadAddresses();
    }

    private void loadAddresses() {
        EduApiManager.getInstance().fetchAddressList(activity, new ResponseListener() {
            @Override
            public void onSuccess(Object responseObj) {
                AddressListResponse response = (AddressListResponse) responseObj;
                showAddresses(response);
            }

            @Override
            public void onFailed(Request request, String errorType, String errorMsg) {
                showToast(errorMsg);

            }
        });
    }

    private void showAddresses(AddressListResponse response) {
        // A null response or an empty list shows the hint view and leaves the adapter empty,
        // because onResume has already cleared it.
        if (response == null || response.list.size() == 0) {
            hintView.setVisibility(View.VISIBLE);
        }
        else {
            adapter.addAll(response.list);
            hintView.setVisibility(View.GONE);
        }
    }
}
