/*
 * Sends a file path to the server through three calls, one that also takes a member id and two
 * that take only the path. Each call follows the usual chain of lifecycle binding, RxUtils
 * transformers and a BaseObserver, and the string reply goes to the matching view callback.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.contract.HeadImgContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

public class HeadImgPresenter extends BasePresenter<HeadImgContract.View> implements HeadImgContract.Presenter {

    @Override
    public void headImg(String memberId, String path) {
        // Both the member id and the file path reach DataManager.headImg, and the reply string
        // goes to the view's headImg callback.
        addRxSubscribe(DataManager.getInstance().headImg(memberId, path)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.headImg(s);
                    }
                }));
    }

    @Override
    public void uploadReturn(String path) {
        // Takes only a path and shares no state with the other calls, so several may be in flight
        // at once.
        addRxSubscribe(DataManager.getInstance().uploadReturn(path)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.uploadReturn(s);

                    }
                }));
    }

    @Override
    public void evaluationUpload(String path) {
        // Same shape as uploadReturn but calls evaluationUpload and reports to its own callback.
        addRxSubscribe(DataManager.getInstance().evaluationUpload(path)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.evaluationUpload(s);
                    }
                }));
    }
}
