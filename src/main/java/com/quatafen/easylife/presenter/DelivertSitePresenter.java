/*
 * Fetches a merchant's delivert sites and two price values, one keyed by a site id and one by an
 * address id. Each method wraps its DataManager Observable in the lifecycle binding and RxUtils
 * transformers, and forwards the result to a matching view callback. The presenter keeps no state,
 * so the view must track which price reply answers which request.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.bean.response.DelivertSiteEntity;
import com.quatafen.easylife.contract.DelivertSiteContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

import java.util.ArrayList;

public class DelivertSitePresenter extends BasePresenter<DelivertSiteContract.View> implements DelivertSiteContract.Presenter {


    @Override
    public void delivertSite(String merchantId) {
        // The presenter method is named delivertSite but calls DataManager.delivertSites; the view
        // receives an ArrayList of DelivertSiteEntity.
        addRxSubscribe(DataManager.getInstance().delivertSites(merchantId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<ArrayList<DelivertSiteEntity>>(mView) {
                    @Override
                    public void onNext(ArrayList<DelivertSiteEntity> s) {
                        super.onNext(s);
                        mView.delivertSite(s);
                    }
                }));
    }

    @Override
    public void delivertPrice(String merchantId, String dsId) {
        // dsId is passed as the second argument to deliveryPrice, and the price arrives as a
        // String.
        addRxSubscribe(DataManager.getInstance().deliveryPrice(merchantId, dsId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.delivertPrice(s);
                    }
                }));
    }

    @Override
    public void delivertHomePrice(String merchantId, String addrId) {
        // Differs from delivertPrice only in taking addrId, calling deliveryHomePrice and
        // reporting to its own view callback.
        addRxSubscribe(DataManager.getInstance().deliveryHomePrice(merchantId, addrId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.delivertHomePrice(s);
                    }
                }));
    }


}
