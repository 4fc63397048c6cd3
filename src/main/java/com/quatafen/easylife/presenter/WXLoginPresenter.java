/*
 * Handles WeChat sign-in in three calls from the view: exchanging an authorization code with app
 * id, secret and grant type, fetching the user for a code, and binding WeChat to a member by
 * openid and portrait. wxGetLogin and bindingWeChat use DataManager's shared instance with
 * RxUtils.rxScheduler and RxUtils.handleEvent. None of the three chains applies the view's
 * lifecycle binding. Each result is forwarded to the view by a BaseObserver registered with
 * addRxSubscribe, after BaseObserver's own onNext has run.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.bean.response.WXLoginEntity;
import com.quatafen.easylife.bean.response.WXUserEntity;
import com.quatafen.easylife.contract.WXLoginContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

public class WXLoginPresenter extends BasePresenter<WXLoginContract.View> implements WXLoginContract.Presenter {
    /**
     * The exchange result is delivered through mView.success rather than through a callback named
     * after this method.
     */
    @Override
    public void WXLogin(String appid, String secret, String code, String grant_type) {
        // A separate DataManager built with true is used here instead of the shared instance,
        // unlike the other two calls.
        // This chain has no handleEvent step and no lifecycle binding, so the raw entity is passed
        // straight to the view.
        addRxSubscribe(new DataManager(true).wechatLogin(appid, secret, code, grant_type)
                .compose(RxUtils.rxScheduler())
                .subscribeWith(new BaseObserver<WXLoginEntity>(mView) {
                    @Override
                    public void onNext(WXLoginEntity wxLoginEntity) {
                        super.onNext(wxLoginEntity);
                        mView.success(wxLoginEntity);
                    }
                }));
    }

    /**
     * With no lifecycle binding, mView is not dereferenced while this chain is built; it is first
     * used when a result arrives in onNext.
     */
    @Override
    public void wxGetLogin(String code) {
        addRxSubscribe(DataManager.getInstance().wxGetLogin(code)
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<WXUserEntity>(mView) {
                    @Override
                    public void onNext(WXUserEntity result) {
                        super.onNext(result);
                        mView.wxGetLogin(result);
                    }
                }));
    }

    /**
     * memberId, portrait and openid are forwarded as given, and the String result reaches the view
     * through bindingWeChat.
     */
    @Override
    public void bindingWeChat(String memberId, String portrait, String openid) {
        addRxSubscribe(DataManager.getInstance().bindingWeChat(memberId, portrait, openid)
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        mView.bindingWeChat(result);
                    }
                }));
    }
}
