/*
 * Asks for customer-service contact text with no arguments and hands the reply string to
 * `View.contactCustomerService`.
 */
package com.quatafen.easylife.contract;

import com.quatafen.mvp.view.BaseView;

/**
 * 联系客服
 */
public interface ContactCustomerServiceContract {
    interface View extends BaseView {
        void contactCustomerService(String s);
    }

    interface Presenter {
        void contactCustomerService();
    }
}
