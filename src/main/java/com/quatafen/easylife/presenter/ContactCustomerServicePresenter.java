/*
 * Makes the single argument-free contactCustomerService request and hands the returned string to
 * the view, using the same lifecycle-bound, RxUtils-transformed BaseObserver chain as the other
 * presenters.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.contract.ContactCustomerServiceContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

public class ContactCustomerServicePresenter extends BasePresenter<ContactCustomerServiceContract.View> implements ContactCustomerServiceContract.Presenter {

    @Override
    public void contactCustomerService() {
        // The subscription is registered through addRxSubscribe, and the view callback runs only
        // after BaseObserver's own onNext.
        addRxSubscribe(DataManager.getInstance().contactCustomerService()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.contactCustomerService(s);
                    }
                }));
    }
}
