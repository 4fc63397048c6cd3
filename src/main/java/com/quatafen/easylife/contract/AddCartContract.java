/*
 * Adds one item to a member's cart at one merchant and hands the reply text to `View.cartAdd`.
 */
package com.quatafen.easylife.contract;

import com.quatafen.mvp.view.BaseView;

/**
 * 加入购物车
 */
public interface AddCartContract {
    interface View extends BaseView {
        void cartAdd(String s);
    }

    interface Presenter {
        /**
         * All four arguments are strings, including the quantity.
         */
        void cartAdd(String memberId, String merchantId, String itemId, String num);
    }
}
