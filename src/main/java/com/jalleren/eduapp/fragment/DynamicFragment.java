/*
 * Shows a list of dynamics, either for a given owner or, after checking the user's friend count,
 * for the user's friends. onCreateView binds the views and resets the footer, onActivityCreated
 * reads the stored token, builds the adapter and reads ownerUserId, and onResume picks the request
 * path from the "type" argument. Both paths can end in loadDynamics, which replaces the adapter's
 * items with the first page and sets the footer to show whether more, nothing or an error
 * followed. The token, owner id and footer are state shared between these steps.
 */
package com.jalleren.eduapp.fragment;

import com.jalleren.eduapp.common.BaseFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.activity.AddFriendActivity;
import com.jalleren.eduapp.activity.DynamicListActivity;
import com.jalleren.eduapp.adapter.DynamicAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.LoginManager;
import com.jalleren.eduapp.model.dynamic.Dynamic;
import com.jalleren.eduapp.model.dynamic.DynamicItem;
import com.jalleren.eduapp.view.ui.pullloadmore.ListViewFooter;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicFragment extends BaseFragment {

  @Bind(R.id.id_stickynavlayout_innerscrollview)
  ListView lvDynamic;
  @Bind(R.id.ll_has_dynamic)
  LinearLayout llHasDynamic;
  @Bind(R.id.rl_no_dynamic)
  RelativeLayout rlNoDynamic;
  private DynamicAdapter dynamicAdapter;
  private String ownerUserId;
  public ArrayList<DynamicItem> dynamicItems = new ArrayList<>();

  @Bind(R.id.ll_dynamic_add_friend)
  LinearLayout llAddFriend;

  private String token;
  private ListViewFooter footerView;

  private void initAdapter() {
    // If no stored user can be read, the failure is only printed and token stays null for later
    // requests.
    try {
      token = new UserDao(getActivity()).getUser().getToken();
    } catch (Exception e) {
      e.printStackTrace();
    }

    Bundle bundle = getArguments();
    dynamicAdapter = new DynamicAdapter(getActivity(), dynamicItems);
    lvDynamic.setAdapter(dynamicAdapter);
  }

  /**
   * The footer is created and attached to the list on first use for each view, so repeated calls just
   * change its state. Its click does different things per state: "load more" opens the full list
   * activity, and "failed" retries the first page.
   */
  private void updateFooter(ListViewFooter.State state) {
    if (footerView == null) {
      footerView = new ListViewFooter(getContext());
      footerView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (footerView.getState() == ListViewFooter.State.LOADING_MORE) {
            DynamicListActivity.start(getActivity(), ownerUserId);
          } else if (footerView.getState() == ListViewFooter.State.LOADING_FAILED) {
            loadDynamics("", "0");
          }
        }
      });
      lvDynamic.addFooterView(footerView);
    }
    footerView.setState(state);
  }

  /**
   * Every caller passes "" and "0", so this always asks for the first page.
   */
  private void loadDynamics(String preDynamicId, String loadFlag) {
    try {
      JSONObject body = new JSONObject();
      body.put("token", token);
      // Without an owner id the friendId key is left out rather than sent empty.
      if (!TextUtils.isEmpty(ownerUserId)) {
        body.put("friendId", ownerUserId);
      }
      body.put("preDynamicId", preDynamicId);
      body.put("loadFlag", loadFlag);
      Log.i("LT", "friendId:" + ownerUserId);
      HttpClient.post(getActivity(), false, ApiConfig.getBaseUrl() + "api/dynamicInfo/getList", body.toString(), new ResponseCallback() {
        @Override
        public void onSuccess(String res) {
          Log.i("LT", "好友动态列表:" + res);
          Gson gson = new Gson();
          try {
            Dynamic updateFriendDynamic = gson.fromJson(res, Dynamic.class);
            if (updateFriendDynamic != null) {
              // For code "0", a non-empty page replaces the list, and fewer than 10 items means
              // nothing more is left. For example, 7 items give NO_MORE while 10 give
              // LOADING_MORE. An empty page keeps the old items and footer, though the list is
              // still told to refresh.
              if ("0".equals(updateFriendDynamic.code)) {
                if (updateFriendDynamic.getData().size() > 0) {
                  dynamicAdapter.getDynamicItems().clear();
                  dynamicAdapter.getDynamicItems().addAll(updateFriendDynamic.getData());
                  if (updateFriendDynamic.getData().size() < 10) {
                    updateFooter(ListViewFooter.State.NO_MORE);
                  } else {
                    updateFooter(ListViewFooter.State.LOADING_MORE);
                  }
                }
                dynamicAdapter.notifyDataSetChanged();
                return;
              } else if ("1".equals(updateFriendDynamic.code)) {
                dynamicAdapter.getDynamicItems().clear();
                dynamicAdapter.getDynamicItems().addAll(updateFriendDynamic.getData());
                dynamicAdapter.notifyDataSetChanged();
                updateFooter(ListViewFooter.State.NO_MORE);
                return;
              }
            }
            // Reached for a null parse result or any other code; the current items stay and the
            // footer offers a retry.
            updateFooter(ListViewFooter.State.LOADING_FAILED);
          } catch (JsonSyntaxException e) {
            dynamicAdapter.getDynamicItems().clear();
            dynamicAdapter.notifyDataSetChanged();
            updateFooter(ListViewFooter.State.NO_DATA);
          }
        }

        @Override
        public void onFailure(Request request, IOException e) {
          // The failed state's click in updateFooter calls loadDynamics again, so a network
          // failure can be retried from the footer.
          updateFooter(ListViewFooter.State.LOADING_FAILED);
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }


  /**
   * Expects the fragment to have arguments; without them getArguments returns null and this throws
   * a NullPointerException.
   */
  private void readOwnerId() {
    Bundle bundle = getArguments();
    ownerUserId = bundle.getString("ownerUserId");
  }

  /**
   * Runs only for a logged-in user and uses friendCount to choose between the empty add-friend
   * panel and the dynamics list. Any code other than "0", or a failed request, leaves both panels
   * as they were.
   */
  private void checkFriendStatus() {
    if (LoginManager.isLoggedIn(getActivity())) {
      try {
        JSONObject body = new JSONObject();
        body.put("token", token);
        HttpClient.post(getActivity(), false, ApiConfig.getBaseUrl() + "api/Mypage/getBasicInfo", body.toString(), new ResponseCallback() {
          @Override
          public void onSuccess(String res) {
            try {
              JSONObject jsonObject = new JSONObject(res);
              String code = jsonObject.get("code").toString();
              Log.i("LT", "content:" + res);
              if ("0".equals(code)) {
                String friendCount = jsonObject.getJSONObject("data").get("friendCount").toString();
                // friendCount is compared as text, so only the exact string "0" counts as having
                // no friends.
                if ("0".equals(friendCount)) {
                  llHasDynamic.setVisibility(View.GONE);
                  rlNoDynamic.setVisibility(View.VISIBLE);
                  llAddFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      startActivity(new Intent(getActivity(), AddFriendActivity.class));
                    }
                  });
                } else {
                  llHasDynamic.setVisibility(View.VISIBLE);
                  rlNoDynamic.setVisibility(View.GONE);
                  loadDynamics("", "0");
                }
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onFailure(Request request, IOException e) {
            Log.i("LT", "request:" + request + ",e:" + e);
          }
        });
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public String getTitle() {
    return "好友动态";
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // initAdapter runs before readOwnerId, so ownerUserId is still null while the adapter is
    // built. Both run before onResume, which sends the first request.
    initAdapter();
    readOwnerId();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
    ButterKnife.bind(this, view);
    // Each new view has a fresh list, so the footer is cleared to make updateFooter build and
    // attach a new one instead of reusing one that belongs to the old list.
    footerView = null;
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // "friend" loads directly for the given owner; any other value, including a missing type,
    // checks the friend count first. Because this runs on every resume, returning to the fragment
    // reloads the first page.
    String type = getArguments().getString("type");
    if ("friend".equals(type)) {
      loadDynamics("", "0");
    } else {
      checkFriendStatus();
    }
  }
}
