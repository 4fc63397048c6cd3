/*
 * The fragment version of BaseActivity. Presenters, bindings and the loading dialog are tied to
 * the fragment's view rather than to the fragment, so they are created in onViewCreated and
 * released in onDestroyView. A fragment whose view is rebuilt gets fresh presenters each time. The
 * loading dialog is shown over the host activity, while the Gloading status view wraps this
 * fragment's root view.
 */
package com.quatafen.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.billy.android.loading.Gloading;
import com.quatafen.mvp.loading.LoadingDialog;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.mvp.presenter.PresenterStore;
import com.quatafen.mvp.view.BaseView;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base with the same order as BaseActivity: bind, presenters, initView, initData,
 * initEvent.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected Context mContext;
    protected P mPresenter;
    private final PresenterStore<BasePresenter> mPresenterStore = new PresenterStore<>();
    private final LifecycleProvider<Lifecycle.Event> mProvider = AndroidLifecycle.createLifecycleProvider(this);
    private Unbinder mUnbinder;
    private Gloading.Holder mHolder;
    private LoadingDialog mLoading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself; container only
        // supplies the layout params.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        mUnbinder = ButterKnife.bind(this, view);
        // Null without @CreatePresenter; it is set before initImmersionBar and initView so both
        // can use it.
        mPresenter = (P) BasePresenter.inject(this, mPresenterStore);
        initImmersionBar();
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onDestroyView() {
        // Closes a dialog left open by a request still running when the view goes away.
        hideLoading();
        // Clears the presenters' subscriptions before the views they would touch are unbound.
        BasePresenter.detach(mPresenterStore);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();

    /**
     * Status bar styling; fragments override it.
     */
    protected void initImmersionBar() {
    }

    @Override
    public LifecycleProvider<Lifecycle.Event> getProvider() {
        return mProvider;
    }

    @Override
    public Context getCtx() {
        return getContext();
    }

    @Override
    public void showLoading() {
        // getActivity is null once the fragment is detached, and a finishing activity gets no new
        // dialog.
        if (getActivity() != null && !getActivity().isFinishing()) {
            mLoading = LoadingDialog.getInstance(getActivity());
            mLoading.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
            // Nulled so that repeated hides, such as the one in onDestroyView, do nothing.
            mLoading = null;
        }
    }

    @Override
    public void showLoadingView() {
        if (mHolder == null) {
            // getView is non-null only between onCreateView and onDestroyView, so this must be
            // called while the view exists.
            mHolder = Gloading.getDefault().wrap(getView());
        }
        mHolder.showLoading();
    }

    @Override
    public void toastInfo(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toastError(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
