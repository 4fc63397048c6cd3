/*
 * Gives dialogs the same presenter and ButterKnife lifecycle as fragments, tied to the view: both
 * are created in onViewCreated and released in onDestroyView. The setters only store window
 * options in fields, and onStart applies them every time the dialog starts. When no width is set,
 * the width falls back to the layout root's width read in onCreateView. The loading methods do
 * nothing, so a BaseObserver shows no loading dialog for requests made from these dialogs.
 */
package com.quatafen.mvp.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.mvp.presenter.PresenterStore;
import com.quatafen.mvp.view.BaseView;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog base: like BaseFragment, and its window takes the gravity, animation and width set before
 * onStart, or else its layout's width.
 */
public abstract class BaseDialogFragment<P extends BasePresenter> extends DialogFragment implements BaseView {

    protected Context mContext;
    protected P mPresenter;
    private final PresenterStore<BasePresenter> mPresenterStore = new PresenterStore<>();
    private final LifecycleProvider<Lifecycle.Event> mProvider = AndroidLifecycle.createLifecycleProvider(this);
    private Unbinder mUnbinder;
    /**
     * Defaults: centred, the theme's animation (mStyleAnim 0 means none set), wrap-content width.
     */
    private int mGravity = Gravity.CENTER;
    private int mStyleAnim;
    /**
     * WRAP_CONTENT also means "not set", so onCreateView replaces it with the layout's width, even
     * when setWidth(WRAP_CONTENT) was called.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Removes the title bar; this must happen before the dialog's content is set, as
            // Android requires.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Inflated against a parent so that the root keeps its layout width, which the window takes
        // when no width was set.
        View view = inflater.inflate(getLayoutId(), new FrameLayout(inflater.getContext()), false);
        if (mWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // For example, a root with layout_width match_parent gives MATCH_PARENT (-1), so the
            // dialog spans the screen width; a root in dp gives that size in pixels.
            mWidth = view.getLayoutParams().width;
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        mUnbinder = ButterKnife.bind(this, view);
        // Presenters are created after binding and before initView, so subclasses can use them
        // there.
        mPresenter = (P) BasePresenter.inject(this, mPresenterStore);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is embedded instead of shown as a dialog, and then
        // no window options apply.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(mGravity);
            // 0 leaves the theme's window animation in place.
            if (mStyleAnim != 0) {
                window.setWindowAnimations(mStyleAnim);
            }
            // The layout draws its own card: no frame of the theme's around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width comes from the setter or the layout; the height always wraps the content.
            window.setLayout(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        // Presenters live with the view, so a rebuilt view gets new ones from onViewCreated.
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
     * Takes effect at the next onStart, so call it before the dialog is shown.
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setStyleAnim(int styleAnim) {
        mStyleAnim = styleAnim;
    }

    /**
     * Takes pixels or a LayoutParams constant such as MATCH_PARENT.
     */
    public void setWidth(int width) {
        mWidth = width;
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
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoadingView() {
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
