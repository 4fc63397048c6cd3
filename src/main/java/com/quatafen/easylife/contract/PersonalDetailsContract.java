/*
 * Loads a member's profile by `memberId` into a `PersonalDetailsEntity`.
 */
package com.quatafen.easylife.contract;

import com.quatafen.easylife.bean.response.PersonalDetailsEntity;
import com.quatafen.mvp.view.BaseView;

/**
 * 个人信息
 */
public interface PersonalDetailsContract {
    interface View extends BaseView {
        void personalDetails(PersonalDetailsEntity personalDetailsEntity);
    }

    interface Presenter {
        void personalDetails(String memberId);
    }
}
