/*
 * A clickable text span, drawn in the app's progress colour with no underline, that opens a bottom
 * sheet offering to call one fixed phone number. Choosing that sheet item either starts a direct
 * call or shows a "permission denied" toast, depending on a flag given when the span was built.
 */
package com.jalleren.eduapp.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;

/********************************************************
 * Description：添加点击电话的文字
 ********************************************************/
public class MyClickText extends ClickableSpan{
    private Context context;
    /**
     * Captured once in the constructor and never rechecked, so a permission granted or revoked
     * after the span is created has no effect on its clicks.
     */
    private boolean hasPhonePermissions;

    public MyClickText(Context context, boolean hasPhonePermissions){
        this.context = context;
        this.hasPhonePermissions = hasPhonePermissions;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base ClickableSpan applies the link colour and an underline, so the two settings
        // below must come after this call or they would be overwritten.
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.circleProgress));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        SheetDialog ssd = new SheetDialog(context);
        ssd.builder()
                .addSheetItem("呼叫：01055550123", SheetDialog.SheetItemColor.Blue,
                        new SheetDialog.SheetItemListener() {
                            @Override
                            public void onClick(int which) {
                                // The sheet has one item, so the tapped index is not read.
                                // ACTION_CALL dials at once, with no dialer screen in between.
                                if(hasPhonePermissions){
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ "01055550123"));
                                    // startActivity can throw, for example when no app handles the
                                    // call intent; the exception is printed and the click
                                    // otherwise does nothing.
                                    try {
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    Toast.makeText(context, "权限被拒", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).show();
    }
}
