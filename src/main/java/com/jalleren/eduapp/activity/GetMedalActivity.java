/*
 * Shows a medal the user has earned. start passes the medal id as an extra. onCreate binds the
 * views and calls showMedal, which looks up the medal by id through MedalUtils and shows its image
 * with a congratulation line built from its text.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.MedalEntity;
import com.jalleren.eduapp.utils.MedalUtils;

public class GetMedalActivity extends AppCompatActivity {

    @Bind(R.id.img_medal_cancel)
    ImageView img_medal_cancel;

    @Bind(R.id.img_medal)
    ImageView img_medal;

    @Bind(R.id.tv_medal)
    TextView tv_medal;


    @OnClick(R.id.img_medal_cancel)
    public void cancel(ImageView img_medal_cancel) {
        finish();
    }

    public static void start(Context context, String medalId) {

        Intent in = new Intent(context, GetMedalActivity.class);
        in.putExtra("medal_Id", medalId);

        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_medal);

        // ButterKnife.bind must run after setContentView so the bound fields exist before
        // showMedal uses them.
        ButterKnife.bind(this);

        showMedal();

    }

    private void showMedal() {
        String id = getIntent().getStringExtra("medal_Id");

        MedalEntity medal = MedalUtils.getMedal(id);
        img_medal.setImageResource(medal.img);

        tv_medal.setText("恭喜你"+medal.ctx);

    }
}
