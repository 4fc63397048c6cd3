/*
 * Fetches the user agreement text with no arguments and hands the reply string back.
 */
package com.quatafen.easylife.contract;

import com.quatafen.mvp.view.BaseView;

/**
 * 用户协议
 */
public interface UserAgreementContract {
    interface View extends BaseView {
        void userAgreement(String s);
    }

    interface Presenter {
        void userAgreement();
    }
}
