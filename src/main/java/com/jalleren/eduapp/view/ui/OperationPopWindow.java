/*
 * Wraps an inflated operation layout whose delete button forwards a tap to an OperationListener.
 * The constructor stores the context and inflates at once, so the button is wired before the view
 * is returned. The listener is held in a plain field and read only when the button is clicked.
 */
package com.jalleren.eduapp.view.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalleren.eduapp.R;

public class OperationPopWindow extends LinearLayout{
    private Context context=null;
    private OperationListener operationListener;
    private Button deleteButton=null;

    public OperationPopWindow(Context context) {
        super(context);
        this.context=context;
        init();
    }

    private void init(){
        initView();
    }

    public OperationListener getOperationListener() {
        return operationListener;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    private void initView(){
        if(context!=null){
            // The layout is inflated without a parent and then added with MATCH_PARENT sizing, so
            // it fills this LinearLayout.
            View rootView=LayoutInflater.from(context).inflate(R.layout.operation_ly,null);
            if(rootView!=null){
                addView(rootView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
                deleteButton=(Button)rootView.findViewById(R.id.deleteBt);
                deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each delete tap reports the fixed code 1, whatever row the view belongs
                        // to. A listener must be set before the first tap.
                        operationListener.onOperation(1);
                    }
                });
            }
        }
    }

    public interface OperationListener{
        void onOperation(int position);
    }
}
