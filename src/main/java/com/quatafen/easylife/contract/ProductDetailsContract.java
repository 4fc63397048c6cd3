/*
 * Shows one product and adds it to the cart.
 */
package com.quatafen.easylife.contract;

import com.quatafen.easylife.bean.response.ProductDetailsEntity;
import com.quatafen.mvp.view.BaseView;

/**
 * 商品详情
 */
public interface ProductDetailsContract {
    interface View extends BaseView {
        void productDetails(ProductDetailsEntity entity);

        void cartAdd(String s);
    }

    interface Presenter {
        /**
         * Details are requested for an item at a given merchant, so the same `itemId` needs a
         * `merchantId` too.
         */
        void productDetails(String itemId, String merchantId);

        void cartAdd(String memberId, String merchantId, String itemId, String num);
    }
}
