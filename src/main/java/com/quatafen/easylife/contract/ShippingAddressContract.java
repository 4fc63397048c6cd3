/*
 * Lists a member's shipping addresses and deletes one.
 */
package com.quatafen.easylife.contract;

import com.quatafen.easylife.bean.response.ShippingAddressEntity;
import com.quatafen.mvp.view.BaseView;

import java.util.List;

/**
 * 收货地址
 */
public interface ShippingAddressContract {
    interface View extends BaseView {
        void shippingAddressList(List<ShippingAddressEntity> list);

        void delAddress(String s);
    }

    interface Presenter {
        /**
         * `isDefault` is a string filter, matching the entity's "Y" flag for the default address.
         */
        void shippingAddressList(String memberId, String isDefault);

        void delAddress(String id);
    }
}
