/*
 * Finds stores near a location within a city. There are two requests, the second adding a name
 * filter.
 */
package com.quatafen.easylife.contract;

import com.quatafen.easylife.bean.response.SearchStoreEntity;
import com.quatafen.mvp.view.BaseView;

import java.util.List;

/**
 * 搜索门店
 */
public interface SearchStoreContract {
    interface View extends BaseView {
        /**
         * One callback serves both search requests.
         */
        void searchStoreList(List<SearchStoreEntity> list);
    }

    interface Presenter {
        void searchStoreList(String lon, String lat, String cityCode);

        void searchStoreLists(String lon, String lat, String cityCode, String name);
    }
}
