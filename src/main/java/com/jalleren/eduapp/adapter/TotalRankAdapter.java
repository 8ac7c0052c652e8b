/*
 * Shows a ranking list in which each row has a rank, an avatar, a name, a score, a school and a
 * target, plus a like toggle, and ranks 1 to 3 appear as images instead of text. The constructor
 * reads the current user's id and token once from UserDao. The token is sent with each like or
 * unlike request, and the id is compared with a row's user so that tapping one's own avatar opens
 * nothing. A like click posts a JSON body, and a reply with code "0" flips the row's isPraise
 * between "1" and "0" and calls notifyDataSetChanged, so getView rebinds the icon and the opposite
 * listener.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.FriendHomeActivity;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.model.TotalRankEntity;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalRankAdapter extends BaseAdapter {
    /**
     * Needs a stored user, since getUser is read twice here. The id and token are copied once, so
     * an adapter already built does not see a later change of user.
     */
    public TotalRankAdapter(List<TotalRankEntity> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        userDao = new UserDao(context);
        userId = userDao.getUser().getUserId();
        token = userDao.getUser().getUserToken();
    }

    /**
     * Takes the same arguments in the other order and delegates to the first constructor.
     */
    public TotalRankAdapter(Context context, List<TotalRankEntity> list) {
        this(list, context);
    }

    private Context context;
    private List<TotalRankEntity> list;
    private LayoutInflater inflater;
    private String token;
    private UserDao userDao;
    private String userId;
    /**
     * A single field shared by both like listeners; each click replaces it with a new object
     * before building its request.
     */
    private JSONObject json;

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested for it.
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_total_rank, null);
            holder = new ViewHolder();
            holder.num = (TextView) convertView.findViewById(R.id.tv_item_total_rank_number);
            holder.imgNum = (ImageView) convertView.findViewById(R.id.img_item_total_rank_number);
            holder.imgHeader = (ImageViewPlus) convertView.findViewById(R.id.img_total_rank_other_header);
            holder.name = (TextView) convertView.findViewById(R.id.tv_total_rank_othername);
            holder.score = (TextView) convertView.findViewById(R.id.tv_total_rank_otherscore);
            holder.school = (TextView) convertView.findViewById(R.id.tv_total_rank_otherschool);
            holder.target = (TextView) convertView.findViewById(R.id.tv_total_rank_othertarget);
            holder.imgPraise = (ImageView) convertView.findViewById(R.id.img_total_rank_praise);
            holder.imgSchool = (ImageView) convertView.findViewById(R.id.img_mine_school);
            holder.imgCollege = (ImageView) convertView.findViewById(R.id.img_mine_college);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind first resets the recycled row: the default avatar, the text rank shown and the
        // rank image hidden, so a row reused from a top-three position does not keep its medal.
        holder.imgHeader.setImageDrawable(context.getResources().getDrawable(R.drawable.attention_header));
        holder.num.setVisibility(View.VISIBLE);
        holder.imgNum.setVisibility(View.INVISIBLE);
        holder.num.setText(list.get(position).getNum());
        holder.name.setText(list.get(position).getName());
        holder.score.setText(list.get(position).getScore());

        // Both branches show the school icon and text, and they differ only in the text: a dash
        // placeholder when the school is empty. The target below follows the same pattern.
        if (TextUtils.isEmpty(list.get(position).getSchool())) {
            holder.imgSchool.setVisibility(View.VISIBLE);
            holder.school.setVisibility(View.VISIBLE);
            holder.school.setText("——");
        } else {
            holder.imgSchool.setVisibility(View.VISIBLE);
            holder.school.setVisibility(View.VISIBLE);
            holder.school.setText(list.get(position).getSchool());
        }

        if (TextUtils.isEmpty(list.get(position).getTarget())) {
            holder.imgCollege.setVisibility(View.VISIBLE);
            holder.target.setVisibility(View.VISIBLE);
            holder.target.setText("考虑中...");
        } else {
            holder.imgCollege.setVisibility(View.VISIBLE);
            holder.target.setVisibility(View.VISIBLE);
            holder.target.setText(list.get(position).getTarget());
        }
        // When the header is non-empty, the avatar loads with the default image as placeholder and
        // on error. Otherwise any pending load into this view is cancelled, so a recycled row does
        // not later receive another user's avatar.
        if (!"".equals(list.get(position).getHeader())) {
            Picasso.with(context).
                    load("http://app-server.example/photo/" + list.get(position).getHeader())
                    .placeholder(R.drawable.attention_header)
                    .error(R.drawable.attention_header)
                    .tag(holder)
                    .into(holder.imgHeader);
        } else {
            Picasso.with(context).cancelRequest(holder.imgHeader);
        }
        //前三名用图片显示名次
        if ("1".equals(list.get(position).getNum())) {
            holder.num.setVisibility(View.GONE);
            holder.imgNum.setVisibility(View.VISIBLE);
            holder.imgNum.setImageDrawable(context.getResources().getDrawable(R.drawable.total_rank_first));
        }
        if ("2".equals(list.get(position).getNum())) {
            holder.num.setVisibility(View.GONE);
            holder.imgNum.setVisibility(View.VISIBLE);
            holder.imgNum.setImageDrawable(context.getResources().getDrawable(R.drawable.total_rank_second));
        }
        if ("3".equals(list.get(position).getNum())) {
            holder.num.setVisibility(View.GONE);
            holder.imgNum.setVisibility(View.VISIBLE);
            holder.imgNum.setImageDrawable(context.getResources().getDrawable(R.drawable.total_rank_third));
        }
        // A listener is attached only for "1" or "0". The icon shows the current state, and a
        // click asks for the opposite change.
        String isPraise = list.get(position).getIsPraise();
        if ("1".equals(isPraise)) {
            holder.imgPraise.setImageDrawable(context.getResources().getDrawable(R.drawable.total_rank_praised));
            holder.imgPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        json = new JSONObject();
                        json.put("token", token);
                        json.put("targetUserId", list.get(position).getUserId());
                        // Posts the token and the target user's id. A network failure shows a
                        // toast, logs the request and changes nothing.
                        HttpClient.post(context, false, "http://app-server.example/api/Homepage/cancelLike", json.toString(), new HttpResponseHandler() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                UIHelper.ToastMessage(context, "服务器异常，请稍等");
                                Log.i("LT", "request:" + request + ",e:" + e);
                            }


                            @Override
                            public void onSuccess(String jsonResult) {
                                Log.i("LT", "取消点赞:" + jsonResult);
                                try {
                                    // A malformed reply, or one lacking code or message, throws
                                    // JSONException, which is only printed, so the row stays as it
                                    // was.
                                    JSONObject jsonObject = new JSONObject(jsonResult);
                                    String code = jsonObject.get("code").toString();
                                    String message = jsonObject.get("message").toString();
                                    // Code "0" means the change was applied. The icon is swapped
                                    // at once, and the model is set to "0" so that the next bind
                                    // attaches the like listener. Any other code shows the
                                    // server's message and leaves the state unchanged.
                                    if ("0".equals(code)) {
                                        holder.imgPraise.setImageDrawable(context.getResources().getDrawable(R.drawable.total_rank_no_praise));
                                        list.get(position).setIsPraise("0");
                                        notifyDataSetChanged();
                                    } else {
                                        UIHelper.ToastMessage(context, message);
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
            });
        }

        if ("0".equals(isPraise)) {
            holder.imgPraise.setImageDrawable(context.getResources().getDrawable(R.drawable.total_rank_no_praise));
            holder.imgPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        json = new JSONObject();
                        json.put("token", token);
                        json.put("targetUserId", list.get(position).getUserId());
                        // Mirrors the cancel request: the same body is sent to the like endpoint,
                        // and success sets the model to "1".
                        HttpClient.post(context, false, "http://app-server.example/api/Homepage/addLike", json.toString(), new HttpResponseHandler() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                UIHelper.ToastMessage(context, "服务器异常，请稍等");
                                Log.i("LT", "request:" + request + ",e:" + e);
                            }


                            @Override
                            public void onSuccess(String jsonResult) {
                                Log.i("LT", "点赞:" + jsonResult);
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonResult);
                                    String code = jsonObject.get("code").toString();
                                    String message = jsonObject.get("message").toString();
                                    if ("0".equals(code)) {
                                        holder.imgPraise.setImageDrawable(context.getResources().getDrawable(R.drawable.total_rank_praised));
                                        list.get(position).setIsPraise("1");
                                        notifyDataSetChanged();
                                    } else {
                                        UIHelper.ToastMessage(context, message);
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
            });
        }
        // Concatenation turns the row's user id into a string so it can be compared with the
        // stored userId. Any other user's avatar opens FriendHomeActivity with the name and
        // friendUserId extras.
        final String strUserId = "" + list.get(position).getUserId();
        holder.imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击自己的头像不跳转
                if (!userId.equals(strUserId)) {
                    String strName = list.get(position).getName();
                    String friendUserId = "" + list.get(position).getUserId();

                    Intent intent = new Intent(context, FriendHomeActivity.class);
                    intent.putExtra("name", strName);
                    intent.putExtra("friendUserId", friendUserId);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one rank row's views, stored as that row's tag by getView.
     */
    class ViewHolder {
        TextView num;
        ImageView imgNum;
        ImageViewPlus imgHeader;
        TextView name;
        TextView score;
        TextView school;
        TextView target;
        ImageView imgPraise;
        ImageView imgSchool;
        ImageView imgCollege;

    }
}
