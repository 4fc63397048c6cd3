/*
 * The status view that Gloading shows over a page, built in code as a centred spinner above a
 * message. setStatus maps each Gloading status to what is shown. Only the failed state accepts
 * taps, and a tap runs the retry task given at construction.
 */
package com.quatafen.mvp.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.billy.android.loading.Gloading;

/**
 * The status view Gloading shows over a page: a spinner while loading, a message for empty data,
 * and a message that retries on tap after a failure.
 */
public class LoadingView extends LinearLayout implements View.OnClickListener {

    private final ProgressBar mProgress;
    private final TextView mMsg;
    private final Runnable mRetryTask;

    public LoadingView(Context context, Runnable retryTask) {
        super(context);
        mRetryTask = retryTask;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mMsg = new TextView(context);
        mMsg.setGravity(Gravity.CENTER);
        addView(mProgress);
        addView(mMsg);
    }

    public void setStatus(int status) {
        boolean loading = status == Gloading.STATUS_LOADING;
        mProgress.setVisibility(loading ? VISIBLE : GONE);
        // Cleared first so only STATUS_LOAD_FAILED ends up clickable and no other state keeps an
        // earlier failure's retry.
        setOnClickListener(null);
        switch (status) {
            case Gloading.STATUS_LOADING:
                mMsg.setText("加载中...");
                break;
            case Gloading.STATUS_EMPTY_DATA:
                mMsg.setText("暂无数据");
                break;
            case Gloading.STATUS_LOAD_FAILED:
                mMsg.setText("加载失败，点击重试");
                setOnClickListener(this);
                break;
            default:
                break;
        }
        // Success hides the whole view so the page shows; any other status, including one the
        // switch does not name, keeps it visible with the last message.
        setVisibility(status == Gloading.STATUS_LOAD_SUCCESS ? GONE : VISIBLE);
    }

    /**
     * Hides only the message; the spinner still follows the status.
     */
    public void setMsgViewVisibility(boolean visible) {
        mMsg.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // A null retry task makes a tap on the failed state do nothing.
        if (mRetryTask != null) {
            mRetryTask.run();
        }
    }
}
