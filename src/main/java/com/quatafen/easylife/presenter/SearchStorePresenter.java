/*
 * Loads stores for a location given as longitude, latitude and city code, with an optional name
 * filter. Both methods run a DataManager request through the view lifecycle binding,
 * RxUtils.rxScheduler and RxUtils.handleEvent. Each subscribes a BaseObserver added via
 * addRxSubscribe and delivers the resulting list to the view.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.bean.response.SearchStoreEntity;
import com.quatafen.easylife.contract.SearchStoreContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

import java.util.List;

public class SearchStorePresenter extends BasePresenter<SearchStoreContract.View> implements SearchStoreContract.Presenter {
    /**
     * lon and lat are Strings passed unchanged, so their format is whatever
     * DataManager.searchStoreList accepts.
     */
    @Override
    public void searchStoreList(String lon, String lat, String cityCode) {
        addRxSubscribe(DataManager.getInstance().searchStoreList(lon, lat, cityCode)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<List<SearchStoreEntity>>(mView) {
                    @Override
                    public void onNext(List<SearchStoreEntity> result) {
                        super.onNext(result);
                        mView.searchStoreList(result);
                    }
                }));
    }

    /**
     * The name-filtered search reuses mView.searchStoreList as its callback, so both searches land
     * in the same view method and the view cannot tell which one produced a list; if both are in
     * flight, the one that emits last decides what the view saw last.
     */
    @Override
    public void searchStoreLists(String lon, String lat, String cityCode, String name) {
        addRxSubscribe(DataManager.getInstance().searchStoreLists(lon, lat, cityCode, name)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<List<SearchStoreEntity>>(mView) {
                    @Override
                    public void onNext(List<SearchStoreEntity> result) {
                        super.onNext(result);
                        mView.searchStoreList(result);
                    }
                }));
    }
}
