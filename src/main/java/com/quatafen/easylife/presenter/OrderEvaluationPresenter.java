/*
 * Loads an order's details for review and submits a review with its type, content and urls. Each
 * server reply goes to the view through the same bind, transform and BaseObserver chain.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.bean.response.OrderEvaluationEntity;
import com.quatafen.easylife.contract.OrderEvaluationContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

public class OrderEvaluationPresenter extends BasePresenter<OrderEvaluationContract.View> implements OrderEvaluationContract.Presenter {

    @Override
    public void detail(String orderId) {
        // The detail arrives as an OrderEvaluationEntity, the same type MyOrderPresenter.detail
        // yields for an orderId.
        addRxSubscribe(DataManager.getInstance()
                .detail(orderId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<OrderEvaluationEntity>(mView) {
                    @Override
                    public void onNext(OrderEvaluationEntity s) {
                        super.onNext(s);
                        mView.detail(s);
                    }
                })
        );
    }

    @Override
    public void submitAReview(String orderId, String type, String content, String urls) {
        // All four values, with urls as a single string, are sent without checks, so empty content
        // is not rejected here. The reply string goes to mView.submitAReview.
        addRxSubscribe(DataManager.getInstance()
                .submitAReview(orderId,type,content,urls)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.submitAReview(s);
                    }
                })
        );
    }
}
