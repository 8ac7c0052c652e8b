/*
 * Shows which of the user's phone contacts already have accounts, in a pull-to-refresh list with a
 * search header. A pull resets paging; on API 23 and up it checks the contacts permission first.
 * The chain then fetches the user's own phone number, reads the contact phones, posts them, and
 * fills the friends list that the adapter displays. The page counter is shared by these callbacks:
 * while it is 1, the next successful contacts response replaces the list instead of appending.
 * Tapping a row opens that person's home screen, and tapping the search header hands the collected
 * contact phones to the search screen.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.AttentionAdapter;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.MineAttentionEntity;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshBase;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTelFriendActivity extends BaseActivity
{
	@Bind(R.id.lv_add_tel_friend)
	PullToRefreshListView listView;
	@Bind(R.id.text_head_title)
	TextView tvTitle;
	@Bind(R.id.btn_back)
	RelativeLayout btnBack;
	/**
	 * Backing list shared with the adapter; uploadContacts fills it and the item listener reads it
	 * by list position.
	 */
	private List<MineAttentionEntity> friends = new ArrayList<>();
	private AttentionAdapter adapter;
	private View headerView;
	/**
	 * Page 1 means the next contacts response clears friends first; each successful response
	 * increments it.
	 */
	private int page = 1;
	private JSONObject requestJson;
	private String token;
	private boolean loading;
	private UserDao userDao;
	private String phone;
	/**
	 * Contact phones sent in the last upload; null until uploadContacts has run, and passed as is
	 * to the search screen.
	 */
	private ArrayList<String> contactPhones;
	/**
	 * Matched in onRequestPermissionsResult to recognise this contacts request; it must stay a
	 * compile-time constant to serve as a case label.
	 */
	private final int permissionRequestCode = 123;

	/**
	 * Closes the screen; the generated binder wires it to the back view's click.
	 */
	@OnClick(R.id.btn_back)public void btnBack()
	{
		finish();
	}

	/**
	 * 启动方法
	 * @param context
	 */
	public static void start(Context context)
	{
		Intent intent = new Intent(context, AddTelFriendActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStatusBarTintResource(R.color.black);
		setContentView(R.layout.activity_add_tel_friend);

		resetPaging();
		setupViews();
	}

	private void setupViews()
	{
		userDao = new UserDao(this);
		token = userDao.getUser().getUserToken();
		tvTitle.setText("通讯录");
		btnBack.setVisibility(View.VISIBLE);
		headerView = LayoutInflater.from(this).inflate(R.layout.search_friend, null);
		headerView.findViewById(R.id.rl_search_friend).setOnClickListener(new SearchFriendClickListener());
		headerView.findViewById(R.id.ll_add_type_friend).setVisibility(View.GONE);
		TextView textView = (TextView) headerView.findViewById(R.id.tv_add_friend);
		textView.setText("已加入穿杨同学");
		listView.getRefreshableView().addHeaderView(headerView);
		adapter = new AttentionAdapter(this, friends);
		// Adds the load-more footer whose text uploadContacts switches between loading, error and
		// result states.
		listView.withLoadMoreView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Log.i("LT","position:" + position);
				// The first two positions are header rows, so friends start at position 2, e.g.
				// position 3 opens friends.get(1).
				if(position >= 2)
				{
					String name = friends.get(position - 2).getName();
					String memberId = friends.get(position - 2).getId() + "";
					FriendHomeActivity.start(AddTelFriendActivity.this,name, memberId);
				}
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				resetPaging();
				// Before API 23 the permission is granted at install time, so the chain goes
				// straight to fetching the number.
				if(Build.VERSION.SDK_INT>= 23) {
					checkContactsPermission();
				} else {
					fetchPhoneNumber();
				}
			}
		});
	}

	private void resetPaging(){
		page = 1;
		loading = false;
	}

	/**
	 * First step of the refresh chain: the own number from the profile endpoint is passed to
	 * uploadContacts. A non-zero code ends the refresh with a message, and a JSON error stops the
	 * chain without any message.
	 */
	private void fetchPhoneNumber() {
		try
		{
			requestJson = new JSONObject();
			requestJson.put("token",token);
			HttpUtils.postJsonString(this, false, ApiUrls.getApiUrl() + "api/Member/getMemberInfo", requestJson.toString(), new HttpResponseHandler()
			{
				@Override
				public void onFailure(Request request, IOException e)
				{
					// A network failure stops the refresh spinner and shows a message; the chain
					// does not go on to the upload.
					listView.onRefreshComplete();
					ToastUtils.showToast(AddTelFriendActivity.this, "服务器异常，请稍等");
					Log.i("LT", "request:" + request + ",e:" + e);
				}

				@Override
				public void onSuccess(String content)
				{
					try
					{
						JSONObject object = new JSONObject(content);
						// get(...).toString() accepts the code as a number or a string, so 0 and
						// "0" both match below.
						String code = object.get("code").toString();
						// The server signals success with code "0". Any other code ends the
						// refresh with a message.
						if("0".equals(code)) {
							JSONObject dataObject = object.getJSONObject("data");
							phone = dataObject.get("phone").toString();
							uploadContacts(phone);
						} else {
							listView.onRefreshComplete();
							ToastUtils.showToast(AddTelFriendActivity.this, object.optString("message", "服务器异常，请稍等"));
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			});


		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Second step of the refresh: collects the contact phones, passing the own number to
	 * getContactPhones, posts them with the token, and turns each returned member into a list
	 * entry. It returns at once while loading is set.
	 */
	private void uploadContacts(String phone){
		if(loading) return;
		// The footer shows its loading state for the whole request.
		listView.setLoadMoreViewTextLoading();
		requestJson = new JSONObject();
		try {
			contactPhones = CommonUtils.getContactPhones(this,phone);
			// The phones are copied into a JSONArray so they are sent as a JSON array of strings
			// under "phones".
			JSONArray array = new JSONArray();
			for(int i = 0; i < contactPhones.size(); i++) {
				array.put(contactPhones.get(i));
			}
			Log.i("LT",array.toString());
			requestJson.put("token",token);
			requestJson.put("phones",array);
			HttpUtils.postJsonString(this, false, ApiUrls.getApiUrl() + "api/friend/contactsFriends", requestJson.toString(), new HttpResponseHandler()
			{

				@Override
				public void onFailure(Request request, IOException e)
				{
					// On network failure page and friends are left as they were; only the spinner
					// and the footer change.
					listView.onRefreshComplete();
					listView.setLoadMoreViewTextError();
					Log.i("LT", "request:" + request + ",e:" + e);
				}

				@Override
				public void onSuccess(String content)
				{
					listView.onRefreshComplete();
					// On page 1 the old entries are cleared before the response is parsed, so a
					// page-1 response with a non-zero code or bad JSON leaves the list empty.
					if(page == 1) {
						friends.clear();
						adapter.notifyDataSetChanged();
					}
					try
					{
						Log.i("LT","content:" + content);
						String code = new JSONObject(content).get("code").toString();
						// message is read with get, so a response without a message key throws
						// JSONException and nothing below runs, not even the code check.
						String message = new JSONObject(content).get("message").toString();
						if("0".equals(code))
						{
							JSONArray array = new JSONObject(content).getJSONArray("data");
							Log.i("LT","array:" + array);
							for(int i = 0; i < array.length(); i++)
							{
								MineAttentionEntity user = new MineAttentionEntity();
								JSONObject object = (JSONObject) array.get(i);
								String target = object.getString("college");
								String header = object.getString("img");
								String school = object.getString("school");
								String name = object.getString("nickName");
								String status = object.getString("status");
								// isAdd is true only when status parses to 0, e.g. "0" gives true
								// and "1" gives false.
								boolean isAdd = Integer.parseInt(status) == 0;
								String memberId = object.getString("id");
								int friendId = Integer.parseInt(memberId);
								String percent = object.getString("provincePer");
								// provincePer is shown with a percent sign, e.g. "35" becomes
								// "35%".
								user.setPercent(percent + "%");
								user.setTarget(target);
								user.setHeader(header);
								user.setSchool(school);
								user.setName(name);
								user.setAdded(isAdd);
								user.setId(friendId);
								friends.add(user);
							}
							// The footer text is set from the whole accumulated list; page then
							// advances so the next response appends rather than clears.
							listView.updateLoadMoreViewText(friends);
							adapter.notifyDataSetChanged();
							page+=1;
						}
						else
						{
							// Non-zero code: the server's message goes to the footer instead of
							// the list.
							listView.setLoadMoreViewTextError(message);
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			});


		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Asks for READ_CONTACTS when it is not yet granted; the answer arrives in
	 * onRequestPermissionsResult, which either continues the chain or ends the refresh.
	 */
	private void checkContactsPermission()
	{
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS)
				!= PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(this,
					new String[]{android.Manifest.permission.READ_CONTACTS},
					permissionRequestCode);
		}
		else
		{
			fetchPhoneNumber();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case permissionRequestCode:
				// an interrupted request delivers empty results
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					fetchPhoneNumber();
				}
				else
				{
					// On denial the spinner from the pull is stopped here, since no request will
					// be made that could stop it.
					listView.onRefreshComplete();
					Toast.makeText(this, "已拒绝读取联系人", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				// Other request codes go to the base class unchanged.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	class SearchFriendClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.rl_search_friend:
					// Opens search in "phone" mode with the phones from the last upload, which is
					// null before any refresh has reached uploadContacts.
					SearchFriendActivity.launch(AddTelFriendActivity.this,"phone",contactPhones);
					break;
			}
		}
	}
}
