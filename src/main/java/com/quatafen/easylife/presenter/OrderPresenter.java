/*
 * Places an order with payment, postage, distribution, merchant, member, address and line items,
 * choosing the request by payment type. orderPay sends "AliPay" orders through
 * DataManager.orderPay and reports a String to aliPay. Every other type goes through
 * orderWechatPay and reports a WeChatPayEntity to wechatPay. orderPay2 sends the same arguments
 * through a single request with no branching.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.bean.request.OrderPayEntity;
import com.quatafen.easylife.bean.response.WeChatPayEntity;
import com.quatafen.easylife.contract.OrderContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

import java.util.ArrayList;

public class OrderPresenter extends BasePresenter<OrderContract.View> implements OrderContract.Presenter {

    @Override
    public void orderPay(String payment, String paymentType, String postage, String distribution, String merchantId,
                         String memberId, String addressId, ArrayList<OrderPayEntity.OrderDetailBean> order) {

        // Calling "AliPay".equals keeps a null paymentType from throwing. Null, or any spelling
        // other than the exact "AliPay", takes the WeChat branch.
        if ("AliPay".equals(paymentType)){
            addRxSubscribe(DataManager.getInstance()
                    .orderPay(payment, paymentType,postage,distribution,merchantId,memberId,addressId,order)
                    .compose(mView.getProvider().bindToLifecycle())
                    .compose(RxUtils.rxScheduler())
                    .compose(RxUtils.handleEvent())
                    .subscribeWith(new BaseObserver<String>(mView) {
                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            mView.aliPay(s);
                        }
                    })
            );
        }else {
            // The argument order matches the AliPay branch, so both DataManager calls receive
            // identical parameters and differ only in the reply type.
            addRxSubscribe(DataManager.getInstance()
                    .orderWechatPay(payment, paymentType,postage,distribution,merchantId,memberId,addressId,order)
                    .compose(mView.getProvider().bindToLifecycle())
                    .compose(RxUtils.rxScheduler())
                    .compose(RxUtils.handleEvent())
                    .subscribeWith(new BaseObserver<WeChatPayEntity>(mView) {
                        @Override
                        public void onNext(WeChatPayEntity s) {
                            super.onNext(s);
                            mView.wechatPay(s);
                        }
                    })
            );
        }

    }

    @Override
    public void orderPay2(String payment, String paymentType, String postage, String distribution, String merchantId,
                          String memberId, String addressId, ArrayList<OrderPayEntity.OrderDetailBean> order) {

        // paymentType is forwarded but not inspected here, so even a non-AliPay type ends in
        // mView.aliPay2 with a String reply.
        addRxSubscribe(DataManager.getInstance()
                    .orderPay2(payment, paymentType,postage,distribution,merchantId,memberId,addressId,order)
                    .compose(mView.getProvider().bindToLifecycle())
                    .compose(RxUtils.rxScheduler())
                    .compose(RxUtils.handleEvent())
                    .subscribeWith(new BaseObserver<String>(mView) {
                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            mView.aliPay2(s);
                        }
                    })
            );
    }

}
