/*
 * Sends one add-to-cart request for a member, merchant, item and quantity, and passes the server's
 * string reply to the view's cartAdd callback after the shared RxUtils transformers and
 * BaseObserver have handled it.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.contract.AddCartContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

public class AddCartPresenter extends BasePresenter<AddCartContract.View> implements AddCartContract.Presenter {

    @Override
    public void cartAdd(String memberId, String merchantId, String itemId, String num) {
        addRxSubscribe(DataManager.getInstance().cartAdd(memberId, merchantId, itemId, num)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        // BaseObserver's own onNext runs first, so its shared handling happens
                        // before the view is updated.
                        super.onNext(s);
                        mView.cartAdd(s);
                    }
                }));
    }
}
