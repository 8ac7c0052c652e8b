/*
 * Binds each TestNumberValue to a row showing its name and number, with an unbind control that is
 * hidden when the list is shown during login. Pressing unbind posts the user's token and that
 * number as JSON to the unbinding endpoint. The server's message is always toasted, and only a
 * code of "0" sends a RemoveBindNumberEvent carrying the row position; removing the row is left to
 * whoever handles the event.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.model.events.RemoveBindNumberEvent;
import com.jalleren.eduapp.model.response.vo.TestNumberValue;
import com.jalleren.eduapp.view.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

/**
 * The bound exam numbers. Outside the login flow each row can unbind its number; on success the
 * row's index goes out as a RemoveBindNumberEvent.
 */
public class NumberListAdapter extends BaseAdapter {
    private Context context;
    private boolean fromLogin;
    /**
     * Held by reference and read on every bind, so changes show once the adapter is notified.
     */
    private List<TestNumberValue> numbers;

    public NumberListAdapter(Context context, boolean fromLogin, List<TestNumberValue> numbers) {
        this.context = context;
        this.fromLogin = fromLogin;
        this.numbers = numbers;
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every text, visibility and listener below is set again on each
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bind_number, parent, false);
        }
        final TestNumberValue value = numbers.get(position);
        ((TextView) convertView.findViewById(R.id.item_number_name)).setText(value.name);
        ((TextView) convertView.findViewById(R.id.item_number_value)).setText(value.number);
        View unbind = convertView.findViewById(R.id.item_number_unbind);
        unbind.setVisibility(fromLogin ? View.GONE : View.VISIBLE);
        // A fresh listener on each bind captures this row's position and number, so a recycled row
        // never unbinds the number it showed before.
        unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbind(position, value.number);
            }
        });
        return convertView;
    }

    private void unbind(final int position, String number) {
        try {
            JSONObject params = new JSONObject();
            // Both values go into a JSON body. A JSONException from put is caught below, and then
            // no request is sent.
            params.put("token", new UserDao(context).getUser().getUserToken());
            params.put("number", number);
            HttpUtils.postJsonString(context, true, ApiUrls.getApiUrl() + "api/Number/unbundling", params.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(context, "服务器异常，请稍等");
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        ToastUtils.showToast(context, json.optString("message"));
                        // optString yields an empty string for a missing code, so a reply without
                        // one shows its message but sends no event. The position sent is the one
                        // captured at bind time.
                        if ("0".equals(json.optString("code"))) {
                            RemoveBindNumberEvent event = new RemoveBindNumberEvent();
                            event.setData(position);
                            EventBus.getDefault().post(event);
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
