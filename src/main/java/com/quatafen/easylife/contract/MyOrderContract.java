/*
 * Defines the order list screen: paged loading by status, cancel, pay, remove, reorder, detail
 * lookup and adding to cart. `getMyOrderFragment` alone runs synchronously and returns fragments.
 * Payment has two callbacks, `goPay` with text and `goPay2` with WeChat parameters, against one
 * `goPay` request.
 */
package com.quatafen.easylife.contract;

import androidx.fragment.app.Fragment;

import com.quatafen.easylife.bean.response.CartGoodsEntity;
import com.quatafen.easylife.bean.response.MyOrderEntity;
import com.quatafen.easylife.bean.response.OrderEvaluationEntity;
import com.quatafen.easylife.bean.response.WeChatPayEntity;
import com.quatafen.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public interface MyOrderContract {
    interface View extends BaseView {
        void myOrder(List<MyOrderEntity> list);

        void comeBackOneMore(ArrayList<CartGoodsEntity> list);

        void cancelOrder(String s);

        void goPay(String s);

        /**
         * The second payment callback carries the WeChat payment parameters. Which payment type
         * leads here is not set by this interface.
         */
        void goPay2(WeChatPayEntity weChatPayEntity);

        void remove(String s);

        void detail(OrderEvaluationEntity entity);

        void cartAdd(String s);
    }

    interface Presenter {
        /**
         * The status filter and both paging values are strings.
         */
        void myOrder(String memberId, String status, String startIndex, String pageSize);

        void comeBackOneMore(String orderId);

        void cancelOrder(String orderId);

        void goPay(String orderId, String paymentType);

        void remove(String orderId);

        /**
         * Builds order fragments from a count and the loaded orders, with no server call.
         */
        ArrayList<Fragment> getMyOrderFragment(int size, List<MyOrderEntity> entityList);

        void detail(String orderId);

        void cartAdd(String memberId, String merchantId, String itemId, String num);
    }
}
