/*
 * Builds or reuses a LoadingView for Gloading, sets its status, and shows its message unless the
 * holder's data is the hide marker.
 */
package com.quatafen.mvp.loading;

import android.view.View;

import com.billy.android.loading.Gloading;

public class LoadingAdapter implements Gloading.Adapter {

    /**
     * Pass this as the holder's data to hide the message text; any other data, including null,
     * keeps it shown.
     */
    public static final String HIDE_LOADING_STATUS_MSG = "hide_loading_status_msg";

    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        LoadingView loadingView = (convertView instanceof LoadingView) ? (LoadingView) convertView : null;
        if (loadingView == null) {
            loadingView = new LoadingView(holder.getContext(), holder.getRetryTask());
        }

        loadingView.setStatus(status);

        // 根据自定义的标志决定是否显示状态消息. 默认显示
        Object data = holder.getData();
        boolean hideMsgView = HIDE_LOADING_STATUS_MSG.equals(data);
        loadingView.setMsgViewVisibility(!hideMsgView);
        return loadingView;
    }
}
