/*
 * Shows a full-screen look-around image for the home screen. onCreateView inflates the shared
 * activity_look_around layout, puts bg_look_around on its image view, and makes a tap on that
 * image finish the host activity.
 */
package com.jalleren.eduapp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalleren.eduapp.R;

public class LookAroundHomeFragment extends Fragment {
    private Activity context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.activity_look_around,container,false);
        // The host activity is kept here so that the click listener can close it later.
        context=getActivity();
        ImageView imgBackground= (ImageView) view.findViewById(R.id.img_look_around);
        imgBackground.setImageDrawable(getResources().getDrawable(R.drawable.bg_look_around));
        imgBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        return view;
    }
}
