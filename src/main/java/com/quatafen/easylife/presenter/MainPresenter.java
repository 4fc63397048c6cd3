/*
 * Supplies the main screen's four tab fragments and fetches the cart count for a member and
 * merchant, passing the server's string reply to the view.
 */
package com.quatafen.easylife.presenter;

import androidx.fragment.app.Fragment;

import com.quatafen.easylife.contract.MainContract;
import com.quatafen.easylife.fragment.ClassifyFragment;
import com.quatafen.easylife.fragment.HomeFragment;
import com.quatafen.easylife.fragment.MineFragment;
import com.quatafen.easylife.fragment.ShoppingCartFragment;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    @Override
    public List<Fragment> getFragments() {
        // Each call builds new fragment instances, and the add order fixes the tab positions: 0 is
        // home, 1 is classify, 2 is shopping cart and 3 is mine.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(ClassifyFragment.newInstance());
        fragments.add(ShoppingCartFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        return fragments;
    }

    @Override
    public void cartNum(String memberId,String merchantId) {
        // The count arrives as a String and is handed to mView.cartNum unparsed. The request is
        // bound to the view's lifecycle provider through bindToLifecycle.
        addRxSubscribe(DataManager.getInstance()
                .cartNum(memberId,merchantId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.cartNum(s);
                    }
                })
        );
    }
}
