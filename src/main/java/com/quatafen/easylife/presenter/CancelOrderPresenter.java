/*
 * Groups nine order- and member-related server calls behind one view. Every method takes an
 * Observable from the DataManager singleton, applies RxUtils.rxScheduler() and
 * RxUtils.handleEvent(), and subscribes a BaseObserver whose onNext forwards the payload to the
 * view callback of the same name. All but bindingWeChat also bind the request to the view's
 * lifecycle provider first. Each subscription is handed to addRxSubscribe, and the presenter keeps
 * no fields of its own, so the methods may be called independently and in any order.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.bean.response.CartGoodsEntity;
import com.quatafen.easylife.bean.response.OrderEvaluationEntity;
import com.quatafen.easylife.bean.response.PersonalDetailsEntity;
import com.quatafen.easylife.contract.CancelOrderContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * Every chain dereferences mView while the request is being built, so these methods assume a view
 * is attached when they are called.
 */
public class CancelOrderPresenter extends BasePresenter<CancelOrderContract.View> implements CancelOrderContract.Presenter {


    @Override
    public void cancelOrder(String orderId) {
        // bindToLifecycle is composed before the RxUtils scheduler and event transformers, which
        // ties the request to the view's provider. The observer's type parameter must match what
        // handleEvent emits for this call.
        addRxSubscribe(DataManager.getInstance().cancelOrder(orderId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        // Calling super.onNext first keeps BaseObserver's shared handling;
                        // dropping it would skip that step for this request only.
                        super.onNext(s);
                        mView.cancelOrder(s);
                    }
                }));
    }

    @Override
    public void goPay(String orderId, String paymentType) {
        // The order id and the payment type string are passed straight through to DataManager, and
        // the reply string goes to the view's goPay callback.
        addRxSubscribe(DataManager.getInstance().goPay(orderId,paymentType)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.goPay(s);
                    }
                }));
    }

    @Override
    public void comeBackOneMore(String orderId) {
        // The reply is typed as an ArrayList of CartGoodsEntity, so the view receives a goods list
        // rather than a status string.
        addRxSubscribe(DataManager.getInstance().comeBackOneMore(orderId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<ArrayList<CartGoodsEntity>>(mView) {
                    @Override
                    public void onNext(ArrayList<CartGoodsEntity> s) {
                        super.onNext(s);
                        mView.comeBackOneMore(s);
                    }
                }));
    }

    @Override
    public void personalDetails(String memberId) {
        addRxSubscribe(DataManager.getInstance().personalDetails(memberId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<PersonalDetailsEntity>(mView) {
                    @Override
                    public void onNext(PersonalDetailsEntity personalDetailsEntity) {
                        super.onNext(personalDetailsEntity);
                        mView. personalDetails(personalDetailsEntity);
                    }
                }));
    }

    @Override
    public void detail(String orderId) {
        // The detail request for an order yields an OrderEvaluationEntity, which is forwarded to
        // the view without change.
        addRxSubscribe(DataManager.getInstance().detail(orderId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<OrderEvaluationEntity>(mView) {
                    @Override
                    public void onNext(OrderEvaluationEntity s) {
                        super.onNext(s);
                        mView.detail(s);
                    }
                }));
    }

    @Override
    public void cartAdd(String memberId, String merchantId, String itemId, String num) {
        // Same add-to-cart chain as AddCartPresenter; the quantity travels as a String, not a
        // number.
        addRxSubscribe(DataManager.getInstance().cartAdd(memberId, merchantId, itemId, num)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.cartAdd(s);
                    }
                }));
    }

    @Override
    public void contactCustomerService() {
        // Takes no arguments; the view receives whatever string handleEvent emits.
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

    @Override
    public void emptyMessage(String memberId) {
        addRxSubscribe(DataManager.getInstance().emptyMessage(memberId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.emptyMessage(s);
                    }
                }));
    }

    @Override
    public void bindingWeChat(String memberId, String portrait, String openid) {
        // Unlike the other chains here, this one has no bindToLifecycle step, so the request is
        // not tied to the view's lifecycle provider and only addRxSubscribe keeps hold of it.
        addRxSubscribe(DataManager.getInstance().bindingWeChat(memberId,portrait,openid)
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.bindingWeChat(s);
                    }
                }));
    }
}
