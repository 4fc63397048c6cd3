/*
 * Logs in either by phone and password or by WeChat openid. Each path has its own callback that
 * gets a `UserEntity`.
 */
package com.quatafen.easylife.contract;

import com.quatafen.easylife.bean.response.UserEntity;
import com.quatafen.mvp.view.BaseView;

/**
 * 登录
 */
public interface LoginContract {
    interface View extends BaseView {
        void loginSuccess(UserEntity userEntity);

        /**
         * An entity with a null `memberId` here stands for an openid with no bound member.
         */
        void wxLoginSuccess(UserEntity userEntity);
    }

    interface Presenter {
        void login(String phone, String password);

        void wxLogin(String openid);
    }
}
