/*
 * Defines the view and presenter of the order detail page. Each of the nine `Presenter` requests
 * has a `View` callback of the same name. Only a few callbacks get typed data: the old order's
 * goods as cart entries, the profile and the order's goods lines. The rest get the reply as plain
 * text.
 */
package com.quatafen.easylife.contract;

import com.quatafen.easylife.bean.response.CartGoodsEntity;
import com.quatafen.easylife.bean.response.OrderEvaluationEntity;
import com.quatafen.easylife.bean.response.PersonalDetailsEntity;
import com.quatafen.mvp.view.BaseView;

import java.util.ArrayList;

/**
 * 订单详情（网页）：取消、支付、再来一单等
 */
public interface CancelOrderContract {
    interface View extends BaseView {
        void cancelOrder(String s);

        void goPay(String s);

        /**
         * Receives the goods of an earlier order converted to cart entries, in an `ArrayList`.
         */
        void comeBackOneMore(ArrayList<CartGoodsEntity> list);

        void personalDetails(PersonalDetailsEntity personalDetailsEntity);

        /**
         * Reuses the evaluation entity as the goods list of the order.
         */
        void detail(OrderEvaluationEntity entity);

        void cartAdd(String s);

        void contactCustomerService(String s);

        void emptyMessage(String s);

        void bindingWeChat(String s);
    }

    interface Presenter {
        void cancelOrder(String orderId);

        /**
         * Both the order id and the payment type are strings. How payment types are coded is not
         * fixed here.
         */
        void goPay(String orderId, String paymentType);

        void comeBackOneMore(String orderId);

        void personalDetails(String memberId);

        void detail(String orderId);

        void cartAdd(String memberId, String merchantId, String itemId, String num);

        void contactCustomerService();

        void emptyMessage(String memberId);

        /**
         * Takes the member id, portrait and openid together, the same three values as
         * `WXLoginContract.Presenter.bindingWeChat`.
         */
        void bindingWeChat(String memberId, String portrait, String openid);
    }
}
