/*
 * Loads the list of cities with stores. It takes no arguments and returns one typed list.
 */
package com.quatafen.easylife.contract;

import com.quatafen.easylife.bean.response.SelectTheCityEntity;
import com.quatafen.mvp.view.BaseView;

import java.util.List;

/**
 * 选择城市
 */
public interface SelectTheCityContract {
    interface View extends BaseView {
        /**
         * Each entity's `cityCode` is the value passed to `SearchStoreContract`.
         */
        void selectTheCity(List<SelectTheCityEntity> list);
    }

    interface Presenter {
        void selectTheCity();
    }
}
