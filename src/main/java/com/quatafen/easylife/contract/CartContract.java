/*
 * Defines the cart screen: list, add, reduce, remove and item count. Each of the five `Presenter`
 * requests has a `View` callback of the same name.
 */
package com.quatafen.easylife.contract;

import com.quatafen.easylife.bean.response.CartGoodsEntity;
import com.quatafen.mvp.view.BaseView;

import java.util.List;

/**
 * 购物车
 */
public interface CartContract {
    interface View extends BaseView {
        /**
         * Only the list callback gets typed entries; the other four get the reply text.
         */
        void cartList(List<CartGoodsEntity> list);

        void cartAdd(String s);

        void cartReduce(String s);

        void cartNum(String s);

        void cartRemove(String s);
    }

    interface Presenter {
        /**
         * Each request is keyed by both `memberId` and `merchantId`, so a member's cart is
         * addressed per merchant.
         */
        void cartList(String memberId, String merchantId);

        void cartAdd(String memberId, String merchantId, String itemId, String num);

        void cartReduce(String memberId, String merchantId, String itemId, String num);

        /**
         * Removal takes no quantity, unlike add and reduce.
         */
        void cartRemove(String memberId, String merchantId, String itemId);

        void cartNum(String memberId, String merchantId);
    }
}
