/*
 * Radio button that, when its gravity equals CENTER exactly, moves its left compound drawable so
 * the drawable and text are centered together as one block.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

public class CustomRadioButton extends RadioButton {
    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomRadioButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Index 0 is the left drawable; a button without one would hit a null here.
        Drawable drawable = getCompoundDrawables()[0];
        int left;
        if(getGravity() == Gravity.CENTER){
            // Example: width 300, drawable 40 and text 100 wide give left (300 - 40 - 100) / 2 =
            // 80; any other gravity puts the drawable at 0.
            left = (int) (getWidth() - drawable.getIntrinsicWidth() - getPaint().measureText(getText().toString())) / 2;
        }else{
            left = 0;
        }

        drawable.setBounds(
                left,
                0,
                left + drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight()
        );
    }
}
