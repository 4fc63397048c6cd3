/*
 * Loads the home screen data for a location and a merchant into one `HomeInfoEntity`.
 */
package com.quatafen.easylife.contract;

import com.quatafen.easylife.bean.response.HomeInfoEntity;
import com.quatafen.mvp.view.BaseView;

/**
 * 首页数据
 */
public interface HomeContract {
    interface View extends BaseView {
        void homeInfo(HomeInfoEntity homeInfoEntity);
    }

    interface Presenter {
        /**
         * Longitude and latitude are passed as strings.
         */
        void homeInfo(String lon, String lat, String merchantId);
    }
}
