/*
 * Lets the user pick one saved address and hands it back to the screen that started it for a
 * result. The caller passes the currently selected address id, which goes to the AddressAdapter.
 * The list is reloaded through EduApiManager on every resume, and tapping a row returns that
 * address's details and closes the screen. The right title action opens the add-address screen,
 * and the new entry appears when this screen resumes.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.AddressAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.AddressListResponse;
import com.jalleren.eduapp.model.response.vo.Address;

import okhttp3.Request;

public class AddressSelectListActivity extends BaseActivity {

    @Bind(R.id.address_list)
    ListView addressListView;
    @Bind(R.id.hint)
    TextView hintView;

    private AddressAdapter adapter;
    private Activity activity;
    private int selectedAddressId;

    /**
     * reqCode comes back to the caller's onActivityResult, and addressId travels in the
     * "SELECT_ADDRESS_ID" extra.
     */
    public static void start(Activity activity, int reqCode, int addressId) {
        Intent intent = new Intent(activity, AddressSelectListActivity.class);
        intent.putExtra("SELECT_ADDRESS_ID", addressId);
        activity.startActivityForResult(intent, reqCode);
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

        // Defaults to 0 when the caller omits the extra.
        selectedAddressId = getIntent().getIntExtra("SELECT_ADDRESS_ID", 0);
        adapter = new AddressAdapter(this, selectedAddressId);
        addressListView.setAdapter(adapter);

        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The reply uses result code 2, which the caller must check for. It carries the
                // extras "ID", "NAME", "PHONE" and "ADDRESS", taken from the row at position i.
                Intent intent = new Intent();

                intent.putExtra("ID", adapter.getItem(i).id);
                intent.putExtra("NAME", adapter.getItem(i).name);
                intent.putExtra("PHONE", adapter.getItem(i).phone);
                intent.putExtra("ADDRESS", adapter.getItem(i).address);
                setResult(2, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first because showAddresses appends; otherwise each resume would duplicate the
        // list.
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
        // A null or empty result shows the hint instead of rows.
        if (response == null || response.list.size() == 0) {
            hintView.setVisibility(View.VISIBLE);
        }
        else {
            adapter.addAll(response.list);
            hintView.setVisibility(View.GONE);
        }
    }
}
