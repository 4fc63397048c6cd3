/*
 * Drives the refund screen with three requests on DataManager's shared instance: loading refund
 * form data for an order, submitting a return with a cause, an image and a list of detail lines,
 * and loading order detail. Each call builds an observable and applies the view's lifecycle
 * binding, RxUtils.rxScheduler and RxUtils.handleEvent in that order. It then subscribes a
 * BaseObserver tied to mView and registers it through addRxSubscribe. On each value the observer
 * runs BaseObserver's own onNext first and then hands the value to the matching view callback.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.bean.request.ReturnOrderEntity;
import com.quatafen.easylife.bean.response.OrderEvaluationEntity;
import com.quatafen.easylife.bean.response.RequestARefundEntity;
import com.quatafen.easylife.contract.RequestARefundContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

import java.util.ArrayList;

public class RequestARefundPresenter extends BasePresenter<RequestARefundContract.View> implements RequestARefundContract.Presenter {
    @Override
    public void refundForm(String orderId) {
        // mView.getProvider() is evaluated while the chain is built, before any result arrives, so
        // if mView is null the call fails here rather than in the callback.
        addRxSubscribe(DataManager.getInstance().refundForm(orderId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<RequestARefundEntity>(mView) {
                    @Override
                    public void onNext(RequestARefundEntity result) {
                        // super.onNext runs before the view callback, so BaseObserver's handling
                        // of the value always comes first.
                        super.onNext(result);
                        mView.refundForm(result);
                    }
                }));
    }

    /**
     * All five arguments, including detailList, go to DataManager as given with no checks here; an
     * empty list is forwarded as is, and the outcome reaches the view as a String through
     * returnOrder.
     */
    @Override
    public void returnOrder(String memberId, String returnCause, String orderId, String image, ArrayList<ReturnOrderEntity.DetailListBean> detailList) {
        addRxSubscribe(DataManager.getInstance().returnOrder(memberId, returnCause, orderId, image, detailList)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        mView.returnOrder(result);
                    }
                }));
    }

    /**
     * The order detail arrives typed as OrderEvaluationEntity and is delivered to mView.detail.
     */
    @Override
    public void detail(String orderId) {
        addRxSubscribe(DataManager.getInstance().detail(orderId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<OrderEvaluationEntity>(mView) {
                    @Override
                    public void onNext(OrderEvaluationEntity orderEvaluationEntity) {
                        super.onNext(orderEvaluationEntity);
                        mView.detail(orderEvaluationEntity);
                    }
                }));
    }
}
