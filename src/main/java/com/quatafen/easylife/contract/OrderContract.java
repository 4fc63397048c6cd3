/*
 * Places an order and starts its payment. There are two request variants with identical parameters
 * and three callbacks: two Alipay text results and one WeChat parameter set.
 */
package com.quatafen.easylife.contract;

import com.quatafen.easylife.bean.request.OrderPayEntity;
import com.quatafen.easylife.bean.response.WeChatPayEntity;
import com.quatafen.mvp.view.BaseView;

import java.util.ArrayList;

/**
 * 下单支付
 */
public interface OrderContract {
    interface View extends BaseView {
        void aliPay(String s);

        void aliPay2(String s);

        void wechatPay(WeChatPayEntity weChatPayEntity);
    }

    interface Presenter {
        /**
         * The arguments are amount, payment type, postage, distribution choice, merchant, member
         * and address, plus the goods lines as request-side `OrderPayEntity.OrderDetailBean`
         * items.
         */
        void orderPay(String payment, String paymentType, String postage, String distribution, String merchantId,
                String memberId, String addressId, ArrayList<OrderPayEntity.OrderDetailBean> order);

        /**
         * The signature matches `orderPay` exactly; the two differ only in which request the
         * presenter sends.
         */
        void orderPay2(String payment, String paymentType, String postage, String distribution, String merchantId,
                String memberId, String addressId, ArrayList<OrderPayEntity.OrderDetailBean> order);
    }
}
