/*
 * Runs a countdown on a verification-code button. Each tick disables the button and shows the
 * seconds left; finishing re-enables it with retry text. Counting begins when start() is called.
 */
package com.jalleren.eduapp.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/** 获取验证码按钮的倒计时 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView button;

    public CountDownTimerUtils(Activity activity, TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setEnabled(false);
        // Integer division truncates, so 59400 ms shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新发送");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取验证码");
        button.setClickable(true);
        button.setEnabled(true);
    }
}
