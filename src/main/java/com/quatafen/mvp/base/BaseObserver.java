package com.quatafen.mvp.base;

import com.quatafen.mvp.view.BaseView;

import io.reactivex.observers.DisposableObserver;

/**
 * Shows the loading dialog while a request runs and reports a failure's message to the view.
 */
public class BaseObserver<T> extends DisposableObserver<T> {

    private final BaseView mView;

    public BaseObserver(BaseView view) {
        this.mView = view;
    }

    @Override
    protected void onStart() {
        // DisposableObserver calls onStart once on subscription, so the dialog shows before any
        // item arrives.
        mView.showLoading();
    }

    @Override
    public void onNext(T t) {
        // Loading ends on the first item as well as on completion or error, since a request may
        // emit only once.
        mView.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        mView.hideLoading();
        mView.toastError(e.getMessage());
    }

    @Override
    public void onComplete() {
        mView.hideLoading();
    }
}
