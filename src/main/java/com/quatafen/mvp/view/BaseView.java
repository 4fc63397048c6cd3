/*
 * Views expose a context, a lifecycle-event provider, two loading displays, and info or error
 * toasts.
 */
package com.quatafen.mvp.view;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.trello.rxlifecycle3.LifecycleProvider;

public interface BaseView {
    LifecycleProvider<Lifecycle.Event> getProvider();

    Context getCtx();

    void showLoading();

    void hideLoading();

    void showLoadingView();

    void toastInfo(String s);

    void toastError(String s);
}
