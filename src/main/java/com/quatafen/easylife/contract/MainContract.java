/*
 * Backs the main screen. It builds its fragments synchronously and asks for the cart item count at
 * a merchant.
 */
package com.quatafen.easylife.contract;

import androidx.fragment.app.Fragment;

import com.quatafen.mvp.view.BaseView;

import java.util.List;

/**
 * 首页
 */
public interface MainContract {
    interface View extends BaseView {
        /**
         * The count arrives as text.
         */
        void cartNum(String s);
    }

    interface Presenter {
        List<Fragment> getFragments();

        void cartNum(String memberId, String merchantId);
    }
}
