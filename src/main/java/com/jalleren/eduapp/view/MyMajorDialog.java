/*
 * Dialog for entering a score. The constructor inflates the layout, hides the cursor, starts the
 * finish button disabled and gray, and attaches a watcher that checks the input after every edit.
 * Empty input keeps finish disabled; input longer than one character that begins with zero is
 * rejected with a toast and cleared; any other input enables finish. Callers reach the EditText
 * and title through getters typed as View and set the finish action through
 * setFinishOnClickListener, while the setContentView overloads do nothing.
 */
package com.jalleren.eduapp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ui.ToastUtils;

public class MyMajorDialog extends Dialog {

    private TextView titleView;
    private EditText scoreEdit;
    private TextView finishView;

    private Context context;

    public MyMajorDialog(Context context) {
        super(context, R.style.MajorDialog);
        this.context = context;
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setContentView(View view,
                               android.view.ViewGroup.LayoutParams params) {
    }

    @Override
    public void setContentView(View view) {
    }

    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.major_dialog,
                null);

        titleView = (TextView) view.findViewById(R.id.tv_dialogtitle);
        scoreEdit = (EditText) view.findViewById(R.id.edt_score);
        // The cursor stays hidden for the life of the dialog.
        scoreEdit.setCursorVisible(false);
        finishView = (TextView) view.findViewById(R.id.tv_dialog_finish);
        finishView.setEnabled(false);
        finishView.setTextColor(context.getResources().getColor(R.color.gray));
        // scoreWatcher is a field initializer, which runs before this constructor body, so it is
        // non-null here; the disabled state set above holds until the first edit.
        scoreEdit.addTextChangedListener(scoreWatcher);
        super.setContentView(view);

    }

    public View getScoreEdit() {
        return scoreEdit;
    }

    public View getTitleView(){
        return titleView;
    }

    public void setFinishOnClickListener(View.OnClickListener listener){
        finishView.setOnClickListener(listener);
    }

    private TextWatcher scoreWatcher = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Reads the whole trimmed text from scoreEdit rather than the passed s, so input made
            // only of spaces counts as empty.
            String str = scoreEdit.getText().toString().trim();
            if (str.equals("")){
                finishView.setEnabled(false);
                finishView.setTextColor(context.getResources().getColor(R.color.gray));
            } else if (str.length() > 1 && str.startsWith("0")){
                finishView.setEnabled(false);
                finishView.setTextColor(context.getResources().getColor(R.color.gray));
                ToastUtils.showToast(context, "请输入正确分数");
                // Clearing the text fires onTextChanged again with empty input, which takes the
                // first branch and keeps finish disabled.
                scoreEdit.setText("");
            } else {
                // Any other non-empty text, such as "0", "7" or "650", enables finish and switches
                // it to the active color.
                finishView.setEnabled(true);
                finishView.setTextColor(context.getResources().getColor(R.color.bg_status_bar));
            }
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            
        }
    };
}
