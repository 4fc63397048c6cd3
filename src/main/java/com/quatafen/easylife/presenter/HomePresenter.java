/*
 * Loads home data for lon, lat and merchantId in one request and passes the resulting
 * HomeInfoEntity to the view after the shared lifecycle binding, RxUtils transformers and
 * BaseObserver handling.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.bean.response.HomeInfoEntity;
import com.quatafen.easylife.contract.HomeContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {


    @Override
    public void homeInfo(String lon, String lat, String merchantId) {
        // Coordinates are passed as strings in lon then lat order; swapping the arguments would
        // send a different location.
        addRxSubscribe(DataManager.getInstance().homeInfo(lon, lat, merchantId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<HomeInfoEntity>(mView) {
                    @Override
                    public void onNext(HomeInfoEntity s) {
                        super.onNext(s);
                        mView.homeInfo(s);
                    }
                }));
    }
}
