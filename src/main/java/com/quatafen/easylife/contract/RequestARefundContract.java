/*
 * Defines the refund screen: it loads the existing return record, loads the order's goods and
 * submits a return.
 */
package com.quatafen.easylife.contract;

import com.quatafen.easylife.bean.request.ReturnOrderEntity;
import com.quatafen.easylife.bean.response.OrderEvaluationEntity;
import com.quatafen.easylife.bean.response.RequestARefundEntity;
import com.quatafen.mvp.view.BaseView;

import java.util.ArrayList;

/**
 * 申请退款
 */
public interface RequestARefundContract {
    interface View extends BaseView {
        void refundForm(RequestARefundEntity requestARefundEntity);

        void returnOrder(String s);

        void detail(OrderEvaluationEntity entity);
    }

    interface Presenter {
        void refundForm(String orderId);

        /**
         * The returned goods go as request-side `ReturnOrderEntity.DetailListBean` items, while
         * `image` is one string for the whole return.
         */
        void returnOrder(String memberId, String returnCause, String orderId, String image, ArrayList<ReturnOrderEntity.DetailListBean> detailList);

        /**
         * Loads the order's goods as an `OrderEvaluationEntity`, whose lines carry the local
         * `check` and `num` state used on this screen.
         */
        void detail(String orderId);
    }
}
