/*
 * Lists a member's shipping addresses and deletes one by id, each through DataManager's shared
 * instance. Both requests pass through the view lifecycle binding, RxUtils.rxScheduler and
 * RxUtils.handleEvent. A BaseObserver registered with addRxSubscribe then forwards the result to
 * the view.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.bean.response.ShippingAddressEntity;
import com.quatafen.easylife.contract.ShippingAddressContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

import java.util.List;

public class ShippingAddressPresenter extends BasePresenter<ShippingAddressContract.View> implements ShippingAddressContract.Presenter {
    /**
     * isDefault is a String passed to DataManager untouched, and the resulting list arrives
     * through mView.shippingAddressList.
     */
    @Override
    public void shippingAddressList(String memberId, String isDefault) {
        addRxSubscribe(DataManager.getInstance().shippingAddressList(memberId, isDefault)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<List<ShippingAddressEntity>>(mView) {
                    @Override
                    public void onNext(List<ShippingAddressEntity> result) {
                        super.onNext(result);
                        mView.shippingAddressList(result);
                    }
                }));
    }

    /**
     * Deleting does not reload the list here; the view gets only the String result through
     * delAddress, and showing the updated list takes a separate shippingAddressList call.
     */
    @Override
    public void delAddress(String id) {
        addRxSubscribe(DataManager.getInstance().delAddress(id)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        mView.delAddress(result);
                    }
                }));
    }
}
