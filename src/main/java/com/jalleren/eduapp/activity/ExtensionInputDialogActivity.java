/*
 * Shows a dialog-styled screen where the user enters an exam score and picks arts or science, with
 * a province id supplied by the caller, then sends them to the server. onCreate sizes the window,
 * reads starting values from the intent extras and fills the widgets. The radio listener keeps
 * division in step with the checked button. confirm validates score and province, calls
 * modifyExtensionInfo, and on success picks one of three exits by the fromScoreChart and fromHome
 * flags: just close, open GoodMajorActivity, or return score and division as a result.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.view.CustomRadioButton;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Request;

public class ExtensionInputDialogActivity extends BaseActivity {

    @Bind(R.id.extension_division)
    RadioGroup divisions;

    @Bind(R.id.extension_arts)
    CustomRadioButton artsRadio;

    @Bind(R.id.extension_science)
    CustomRadioButton scienceRadio;

    @Bind(R.id.extension_score)
    EditText score;

    @Bind(R.id.extension_city)
    TextView city;

    @Bind(R.id.extension_confirm)
    Button confirm;


    /**
     * 1  文科
     * 2 理科
     */
    String division;
    /**
     * provinceId, provinceName and scoreValue start from the intent extras; confirm refuses to
     * send while provinceId is null.
     */
    String provinceId;
    String provinceName;
    /**
     * Holds -1 when the intent had no member_scores extra, and onCreate then leaves the score box
     * empty.
     */
    int scoreValue;

    /**
     * Read from the from_home extra with a default of true, so a launch through
     * startFromScoreChart, which never sets it, still has fromHome true.
     */
    boolean fromHome = true;

    boolean fromScoreChart = false;

    @OnClick(R.id.extension_confirm)
    public void confirm() {


        // The typed text is the only score that is sent: e.g. typing 600 sends 600 even if 550
        // came in the intent.
        String scoreStr = score.getText().toString();
        if (TextUtils.isEmpty(scoreStr)) {
            showToast("请输入分数");
            return;
        } else {
            scoreValue = Integer.parseInt(scoreStr);
            // Values from 0 through 750 inclusive pass; e.g. 751 shows a toast and nothing is
            // sent.
            if (scoreValue < 0 || scoreValue > 750) {
                showToast("请输入1~750之间的整数");
                return;
            }
        }

        // provinceId comes only from the intent extra, so without it the request is never made.
        if (provinceId == null) {
            showToast("请选择城市");
            return;
        }

        // division here is always "1" or "2", because onCreate defaults it and the radio listener
        // only writes those two values.
        EduApiManager.getInstance().modifyExtensionInfo(this, scoreValue, provinceId, division, new ResponseListener() {
            @Override
            public void onSuccess(Object entity) {
                handleResponse((BaseResponse) entity);
            }

            @Override
            public void onFailed(Request request, String responseCode, String errorMsg) {
                showToast(errorMsg);
            }


            public void handleResponse(BaseResponse resp) {

                // The analytics event is recorded on every successful response, whichever exit
                // follows.
                MobclickAgent.onEvent(ExtensionInputDialogActivity.this,"GoodMajor_QueDing");

                // fromScoreChart is tested before fromHome because fromHome stays true when the
                // caller did not set it.
                if (fromScoreChart) {
                    finish();
                } else if (fromHome) {
                    // The score goes as text, e.g. 600 becomes "600", and division is parsed back
                    // to the int 1 or 2.
                    GoodMajorActivity.start(ExtensionInputDialogActivity.this, scoreValue + "", provinceId, provinceName, Integer.parseInt(division));
                } else {
                    // When neither flag is set, the score and division are handed back to the
                    // caller that used startActivityForResult.
                    Intent result = new Intent();
                    result.putExtra("INPUT_SCORE", scoreValue);
                    result.putExtra("INPUT_DIVISION", division);
                    setResult(RESULT_OK, result);


                }

                // The dialog closes in all three branches, including after GoodMajorActivity has
                // been launched.
                finish();

            }
        });


    }


    /**
     * Starts the dialog without requesting a result; the fromScoreChart extra decides whether
     * confirm just closes it.
     */
    public static void startFromScoreChart(Context context, String division, String provinceId, String provinceName, int score, boolean isFromScoreChart) {
        Intent in = new Intent();
        in.putExtra("member_division", division);
        in.putExtra("member_province_id", provinceId);
        in.putExtra("member_province_name", provinceName);
        in.putExtra("member_scores", score);
        in.putExtra("fromScoreChart", isFromScoreChart);
        in.setClass(context, ExtensionInputDialogActivity.class);
        context.startActivity(in);
    }

    /**
     * Takes an Activity because it uses startActivityForResult with request code 1. That lets the
     * INPUT_SCORE and INPUT_DIVISION result reach the caller when from_home is false.
     */
    public static void startFromHome(Activity context, String division, String provinceId, String provinceName, int score, boolean isFromHome) {
        Intent in = new Intent();
        in.putExtra("member_division", division);
        in.putExtra("member_province_id", provinceId);
        in.putExtra("member_province_name", provinceName);
        in.putExtra("member_scores", score);
        in.putExtra("from_home", isFromHome);
        in.setClass(context, ExtensionInputDialogActivity.class);
        context.startActivityForResult(in, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_extension_info);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // The window width is the screen width minus the space_72 dimension; e.g. a 1080 px screen
        // with a 144 px margin gives 936 px.
        p.width = (int) (d.getWidth() - getResources().getDimension(R.dimen.space_72)); //宽度设置为屏幕宽度减去边距
        getWindow().setAttributes(p);     //设置生效

        division = getIntent().getStringExtra("member_division");
        provinceId = getIntent().getStringExtra("member_province_id");
        provinceName = getIntent().getStringExtra("member_province_name");
        scoreValue = getIntent().getIntExtra("member_scores", -1);

        fromHome = getIntent().getBooleanExtra("from_home", true);
        fromScoreChart = getIntent().getBooleanExtra("fromScoreChart", false);


        // Pre-fills the score and puts the cursor at its end; e.g. 612 sets the text "612" and
        // selection 3.
        if (-1 != scoreValue) {
            score.setText(scoreValue + "");
            score.setSelection((scoreValue + "").length());
        }

        if (!TextUtils.isEmpty(provinceName)) {
            city.setText(provinceName);
        }

        // Any division other than "1" or "2", including null, falls through to the last branch and
        // becomes "1".
        if ("2".equals(division)) {
            //理科
            scienceRadio.setChecked(true);
            artsRadio.setChecked(false);
        } else if ("1".equals(division)) {
            scienceRadio.setChecked(false);
            artsRadio.setChecked(true);
        } else {
            //默认文科
            division = "1";
            scienceRadio.setChecked(false);
            artsRadio.setChecked(true);
        }

        // Registered after the initial setChecked calls, so those calls do not fire it. Afterwards
        // each switch writes "2" for science or "1" for arts.
        divisions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.extension_science:
                        division = "2";
                        break;
                    case R.id.extension_arts:
                        division = "1";
                        break;
                }
            }

        });
    }
}
