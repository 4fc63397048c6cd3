/*
 * Searches a merchant's goods by category and title with paging, and adds a result to the cart.
 */
package com.quatafen.easylife.contract;

import com.quatafen.easylife.bean.response.SearchForGoodsEntity;
import com.quatafen.mvp.view.BaseView;

import java.util.List;

/**
 * 搜索商品
 */
public interface SearchForGoodsContract {
    interface View extends BaseView {
        void searchForGoods(List<SearchForGoodsEntity> list);

        void cartAdd(String s);
    }

    interface Presenter {
        /**
         * This takes the same parameters in the same order as
         * `ClassifyContract.Presenter.classifyGoods`, all strings.
         */
        void searchForGoods(String merchantId, String categoryId, String startIndex, String pageSize, String title);

        /**
         * The quantity parameter is named `itemNum` here, where other contracts use `num`.
         */
        void cartAdd(String memberId, String merchantId, String itemId, String itemNum);
    }
}
