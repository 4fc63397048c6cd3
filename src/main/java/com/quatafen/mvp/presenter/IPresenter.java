/*
 * Presenters bind and release a BaseView, report whether one is bound, and collect Rx disposables.
 */
package com.quatafen.mvp.presenter;

import com.quatafen.mvp.view.BaseView;

import io.reactivex.disposables.Disposable;

public interface IPresenter<V extends BaseView> {
    void attachView(V baseView);
    void detachView();
    boolean isViewAttached();
    void addRxSubscribe(Disposable d);
}
