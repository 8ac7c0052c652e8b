/*
 * Lists the user's courses in a ListView backed by a CourseAdapter. onCreateView inflates the
 * layout and binds the list. onActivityCreated then attaches the adapter, opens the course detail
 * screen when a row is tapped, and posts the stored user token to the course list endpoint. On
 * success each returned entry is appended to the adapter. On failure the server message is shown
 * in a toast unless the code is "-2".
 */
package com.jalleren.eduapp.fragment.discover;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.JsonCallback;
import com.jalleren.eduapp.http.RequestParams;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.adapter.CourseAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.CourseResponse;
import com.jalleren.eduapp.model.response.vo.PaySuccessEntity;

import okhttp3.Request;

public class CoursesFragment extends Fragment{

    @Bind(R.id.all_course_list)
    ListView courseListView;
    CourseAdapter courseAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here rather than in onCreateView, after the activity exists, so getActivity() is
        // non-null when the adapter is created.
        courseAdapter = new CourseAdapter(getActivity(), true);
        courseListView.setAdapter(courseAdapter);
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both ids come from the adapter at the clicked position, so row order and adapter
                // order must match.
                CourseDetailActivity.startCourse(getActivity(), courseAdapter.getItem(position).getSubjectId(), courseAdapter.getItem(position).getId());
            }
        });
        // getUser() is dereferenced directly, so a user must already be stored locally or this
        // line throws.
        String token = new UserDao(getActivity()).getUser().getToken();
        RequestParams params = new RequestParams();
        params.put("token",token);
        HttpClient.post(getActivity(), true, ApiConfig.getBaseUrl() + "api/course/list", params, new JsonCallback() {
            // Not a callback override; it is reached only through onSuccess below. A null response
            // adds nothing, leaving the list as it was.
            public void onCourseResponse(CourseResponse response) {
                super.onSuccess(response);
                if (response != null) {
                    for(PaySuccessEntity item: response.data) {
                        courseAdapter.add(item);
                    }
                }
            }
            @Override
            public void onFailure(Request request, String code, String msg) {
                super.onFailure(request, code, msg);
                // A code of "-2" gets no toast; any other code shows msg for the long duration.
                if(!"-2".equals(code)) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onSuccess(BaseResponse response) {
                // The cast relies on the response being a CourseResponse, the class passed as the
                // last argument to post.
                onCourseResponse((CourseResponse) response);
            }
        }, CourseResponse.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_courses, container, false);
        // Must run before onActivityCreated, which uses courseListView straight away.
        ButterKnife.bind(this, root);
        return root;
    }

}
