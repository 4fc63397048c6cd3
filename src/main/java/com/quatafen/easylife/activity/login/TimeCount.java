/*
 * A CountDownTimer that turns a TextView into a resend countdown: while running it shows the
 * seconds left and blocks clicks, and when it ends it restores a retry label and clickability.
 */
package com.quatafen.easylife.activity.login;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
    //显示倒计时的控件
    private TextView tvCode;

    public TimeCount(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        tvCode = tv;
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        tvCode.setTextSize(13);
        // Integer division rounds down, so a tick with 59 998 ms left shows 59秒.
        tvCode.setText(millisUntilFinished / 1000 + "秒");
        tvCode.setClickable(false);
    }

    @Override
    public void onFinish() {//计时完毕时触发
        tvCode.setTextSize(13);
        tvCode.setText("重新获取");
        tvCode.setClickable(true);
    }
}
