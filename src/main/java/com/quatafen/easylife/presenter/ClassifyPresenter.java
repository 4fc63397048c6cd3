/*
 * Loads category lists and the goods in a category for one view, and builds one fragment per
 * category. The two network methods use the usual chain of a DataManager Observable, lifecycle
 * binding, RxUtils transformers and a BaseObserver that forwards the list to the view. The two
 * builder methods run synchronously, make no requests and read only the category id from each
 * entity.
 */
package com.quatafen.easylife.presenter;

import androidx.fragment.app.Fragment;

import com.quatafen.easylife.bean.response.ClassifyEntity;
import com.quatafen.easylife.bean.response.ClassifyGoodsEntity;
import com.quatafen.easylife.contract.ClassifyContract;
import com.quatafen.easylife.fragment.child.ClassifyChildFragment;
import com.quatafen.easylife.fragment.child.ClassifyTypeFragment;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPresenter extends BasePresenter<ClassifyContract.View> implements ClassifyContract.Presenter {


    @Override
    public void classifyInfo(String id) {
        addRxSubscribe(DataManager.getInstance().classifyInfo(id)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<List<ClassifyEntity>>(mView) {
                    @Override
                    public void onNext(List<ClassifyEntity> s) {
                        super.onNext(s);
                        mView.classifyInfo(s);
                    }
                }));
    }

    @Override
    public void classifyGoods(String merchantId, String categoryId, String startIndex, String pageSize, String title) {
        // Paging values and the title travel as strings straight to DataManager; the view receives
        // a List of ClassifyGoodsEntity.
        addRxSubscribe(DataManager.getInstance().classifyGoods(merchantId, categoryId, startIndex, pageSize, title)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<List<ClassifyGoodsEntity>>(mView) {
                    @Override
                    public void onNext(List<ClassifyGoodsEntity> s) {
                        super.onNext(s);
                        mView.classifyGoods(s);
                    }
                }));
    }

    @Override
    public List<Fragment> getFragments(int size, List<ClassifyEntity> entityList) {
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(ClassifyTypeFragment.newInstance(entityList.get(i).getCategoryId()));
        }
        return list;
    }

    @Override
    public ArrayList<Fragment> getChildFragments(int size, List<ClassifyEntity> entityList) {
        ArrayList<Fragment> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(ClassifyChildFragment.newInstance(entityList.get(i).getCategoryId()));
        }
        return list;
    }
}
