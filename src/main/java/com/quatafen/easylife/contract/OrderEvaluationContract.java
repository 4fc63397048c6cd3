/*
 * Loads an order's goods and submits a review of that order.
 */
package com.quatafen.easylife.contract;

import com.quatafen.easylife.bean.response.OrderEvaluationEntity;
import com.quatafen.mvp.view.BaseView;

/**
 * 订单评价
 */
public interface OrderEvaluationContract {
    interface View extends BaseView {
        void detail(OrderEvaluationEntity entity);

        void submitAReview(String s);
    }

    interface Presenter {
        void detail(String orderId);

        /**
         * The photo URLs go as one `urls` string, not a list, and the review type is a string as
         * well.
         */
        void submitAReview(String orderId, String type, String content, String urls);
    }
}
