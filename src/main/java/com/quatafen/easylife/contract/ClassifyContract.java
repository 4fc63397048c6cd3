/*
 * Defines the category screen. Two requests load the categories and one page of goods for a
 * category into the `View`. Two methods build fragment lists synchronously and return them
 * straight to the caller with no callback.
 */
package com.quatafen.easylife.contract;

import androidx.fragment.app.Fragment;

import com.quatafen.easylife.bean.response.ClassifyEntity;
import com.quatafen.easylife.bean.response.ClassifyGoodsEntity;
import com.quatafen.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */
public interface ClassifyContract {
    interface View extends BaseView {
        void classifyInfo(List<ClassifyEntity> list);

        void classifyGoods(List<ClassifyGoodsEntity> list);
    }

    interface Presenter {
        void classifyInfo(String id);

        /**
         * Paging values and the title filter are strings, in the same order as
         * `SearchForGoodsContract.Presenter.searchForGoods`.
         */
        void classifyGoods(String merchantId, String categoryId, String startIndex, String pageSize, String title);

        /**
         * Builds fragments from a count and the category list, with no server call and no `View`
         * callback.
         */
        List<Fragment> getFragments(int size, List<ClassifyEntity> entityList);

        ArrayList<Fragment> getChildFragments(int size, List<ClassifyEntity> entityList);
    }
}
