/*
 * Shows one category of messages fetched from the server and lets the user delete entries.
 * onCreate binds the views, takes the category from the launch intent, then sets the title,
 * installs the adapter and starts the fetch; the title and list steps touch bound views, and the
 * fetch callback appends into the adapter, so binding and setupList must come first. Deletion runs
 * from the adapter's delete callback through a confirmation sheet to a server request, and only a
 * successful reply removes the row locally.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.newAdapter.PersonalMsgAdapter;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.PersonalMsgResponse;
import com.jalleren.eduapp.model.response.vo.PersonalMsgDetail;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;

import okhttp3.Request;

public class MessageDetailActivity extends BaseActivity {
    private static final String TAG = MessageDetailActivity.class.getSimpleName();

    private Activity activity;
    /**
     * Message category sent to the server; "2" selects the personal-messages title and any other
     * value shows the system-messages title.
     */
    private String type;
    private PersonalMsgAdapter adapter;

    @Bind(R.id.msg_list) public ListView msgList;
    @Bind(R.id.btn_back) RelativeLayout btnBack;
    @Bind(R.id.text_head_title) TextView tvHeadTitle;

    @OnClick(R.id.btn_back) public void btnBack(RelativeLayout btnBack) {
        activity.finish();
    }

    /**
     * The type extra set here is what onCreate reads back to choose the category.
     */
    public static void start(Context context, String type) {
        Intent starter = new Intent(context, MessageDetailActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);

        activity = this;
        // Defaults to the personal category when the intent carries no type extra, so a bare
        // launch shows personal messages.
        type = "2"; // 个人消息

        if (getIntent().hasExtra("type")) { type = getIntent().getStringExtra("type"); }

        setupTitle();
        setupList();
        loadMessages();
    }

    private void setupTitle() {
        btnBack.setVisibility(View.VISIBLE);
        if ("2".equals(type)) {
            tvHeadTitle.setText("个人消息");
        } else {
            tvHeadTitle.setText("系统消息");
        }
    }

    @Override protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    private void setupList() {
        adapter = new PersonalMsgAdapter(this);
        msgList.setAdapter(adapter);
        adapter.setListener(new PersonalMsgAdapter.OnDeleteListener() {
            @Override public void onItemDelete(final int position) {
                // Returns before any dialog opens when the position is outside 0..count-1; with 3
                // rows only 0, 1 and 2 pass.
                if (position < 0 || position >= adapter.getCount()) { return; }
                new SheetDialog(MessageDetailActivity.this).builder().setTitle("确认删除？").addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                    @Override public void onClick(int which) {
                        // The item is looked up when the user confirms, and deleteMessage sends
                        // its type and id, not the list position, to identify the message.
                        deleteMessage(position, adapter.getItem(position));
                    }
                }).show();
            }
        });
    }

    private void loadMessages() {
        EduApiManager.getInstance().fetchMessageList(this, type, new ResponseListener() {
            @Override public void onSuccess(Object object) { handleResponse((PersonalMsgResponse) object); }
            public void handleResponse(PersonalMsgResponse response) {
                // A null response or null data leaves the list unchanged; otherwise the rows are
                // appended to whatever the adapter already holds.
                if (response == null || response.data == null || response.data == null) { return; }

                adapter.addAll(response.data);
            }
            @Override public void onFailed(Request request, String code, String message) { showToast(message); }
        });
    }

    private void deleteMessage(final int position, PersonalMsgDetail msgDetail) {
        EduApiManager.getInstance().deleteMessage(this, msgDetail.type, msgDetail.id, new ResponseListener() {
            @Override public void onSuccess(Object object) { handleDeleted((BaseResponse) object); }
            public void handleDeleted(BaseResponse response) {
                // Removes the item found at the position captured when the delete was requested,
                // then redraws the list.
                adapter.remove(adapter.getItem(position));
                adapter.notifyDataSetChanged();
            }
            @Override public void onFailed(Request request, String code, String message) { showToast(message); }
        });
    }
}
