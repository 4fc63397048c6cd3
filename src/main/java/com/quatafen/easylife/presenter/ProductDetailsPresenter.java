/*
 * Loads a product's details for an item and merchant, and adds items to the cart. Each is a
 * DataManager request bound to the view's lifecycle provider, passed through the RxUtils
 * transformers and subscribed with a BaseObserver that forwards the result to the view.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.bean.response.ProductDetailsEntity;
import com.quatafen.easylife.contract.ProductDetailsContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

public class ProductDetailsPresenter extends BasePresenter<ProductDetailsContract.View> implements ProductDetailsContract.Presenter {

    @Override
    public void productDetails(String itemId, String merchantId) {
        // The item id comes before the merchant id in this call, the reverse of cartAdd's
        // merchantId, itemId order, so arguments must not be swapped when copying between the two.
        addRxSubscribe(DataManager.getInstance()
                .productDetails(itemId, merchantId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<ProductDetailsEntity>(mView) {
                    @Override
                    public void onNext(ProductDetailsEntity s) {
                        super.onNext(s);
                        mView.productDetails(s);
                    }
                })
        );
    }

    @Override
    public void cartAdd(String memberId, String merchantId, String itemId, String num) {
        // This is the same cartAdd request as MyOrderPresenter.cartAdd. num is a string and is not
        // checked for being numeric or positive here.
        addRxSubscribe(DataManager.getInstance()
                .cartAdd(memberId, merchantId, itemId, num)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.cartAdd(s);
                    }
                })
        );
    }
}
