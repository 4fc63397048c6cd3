/*
 * Locks a send-code TextView for a 60-second countdown, showing the remaining seconds on each
 * tick. When time runs out, it restores the verification-code prompt and makes the view clickable
 * again. Counting begins only once start() is called.
 */
package com.quatafen.easylife.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.widget.TextView;

import com.quatafen.easylife.R;

public class TimerCountDown extends CountDownTimer {
    private TextView textView;
    private Context context;

    public TimerCountDown(Context context, TextView mTvSendCode) {
        // Runs 60000 ms in total with 1000 ms per tick. The shown seconds truncate, so 59990 ms
        // displays as 59.
        super(60000, 1000);
        this.textView = mTvSendCode;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // A null view skips the UI updates, but the timer still runs.
        if (textView != null) {
            textView.setClickable(false);
            textView.setEnabled(false);
            textView.setText(context.getString(R.string.count_down_timer,millisUntilFinished / 1000));
            textView.setText(new SpannableString(textView.getText().toString()));
        }

    }

    @Override
    public void onFinish() {

        if (textView != null) {
            textView.setText(context.getString(R.string.register_verification_code));
            textView.setClickable(true);
            textView.setEnabled(true);
        }
        cancel();
    }
}
