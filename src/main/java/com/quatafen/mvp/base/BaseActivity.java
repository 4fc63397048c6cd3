/*
 * Gives every screen the shared MVP setup. Presenters are created and attached in onCreate and
 * detached in onDestroy through a per-screen PresenterStore. Each screen is also registered with
 * ActivityUtils for its lifetime. getProvider serves as the lifecycle source for Rx bindings, and
 * the loading dialog, the status view and toasts serve the BaseView calls.
 */
package com.quatafen.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.billy.android.loading.Gloading;
import com.quatafen.mvp.loading.LoadingDialog;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.mvp.presenter.PresenterStore;
import com.quatafen.mvp.utils.ActivityUtils;
import com.quatafen.mvp.view.BaseView;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen base: inflates getLayoutId, binds views, creates the presenters of @CreatePresenter, then
 * runs initView, initData and initEvent in that order.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    protected Activity mContext;
    protected P mPresenter;
    /**
     * Holds this screen's presenters from onCreate to onDestroy; detach empties it.
     */
    private final PresenterStore<BasePresenter> mPresenterStore = new PresenterStore<>();
    /**
     * Built at construction, so getProvider already works before onCreate runs.
     */
    private final LifecycleProvider<Lifecycle.Event> mProvider = AndroidLifecycle.createLifecycleProvider(this);
    private Unbinder mUnbinder;
    private Gloading.Holder mHolder;
    private LoadingDialog mLoading;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must exist before ButterKnife.bind, which looks up the bound views in it.
        setContentView(getLayoutId());
        mContext = this;
        mUnbinder = ButterKnife.bind(this);
        // Null when the class has no @CreatePresenter, so such a screen must not use mPresenter;
        // it is set before initView so subclasses can use it there.
        mPresenter = (P) BasePresenter.inject(this, mPresenterStore);
        ActivityUtils.getInstance().addActivity(this);
        initImmersionBar();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog left open by a request still running, so it does not outlive the window.
        hideLoading();
        // Detaches every presenter and clears its subscriptions before the views are unbound.
        BasePresenter.detach(mPresenterStore);
        ActivityUtils.getInstance().removeActivity(this);
        // Guards against a screen destroyed before onCreate reached the bind.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();

    /**
     * Status bar styling; screens override it.
     */
    protected void initImmersionBar() {
    }

    @Override
    public LifecycleProvider<Lifecycle.Event> getProvider() {
        return mProvider;
    }

    @Override
    public Context getCtx() {
        return this;
    }

    @Override
    public void showLoading() {
        // A finishing screen gets no new dialog; mLoading keeps only the latest dialog returned,
        // which hideLoading dismisses.
        if (!isFinishing()) {
            mLoading = LoadingDialog.getInstance(this);
            mLoading.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
            // Cleared so that a second hideLoading, such as the one in onDestroy, does nothing.
            mLoading = null;
        }
    }

    @Override
    public void showLoadingView() {
        // The Gloading wrapper is made on the first call and reused after that.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(this);
        }
        mHolder.showLoading();
    }

    @Override
    public void toastInfo(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toastError(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
}
