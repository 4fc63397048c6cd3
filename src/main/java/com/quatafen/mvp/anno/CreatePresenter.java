package com.quatafen.mvp.anno;

import com.quatafen.mvp.presenter.BasePresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the presenters a view creates; the first one becomes the view's mPresenter.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    /**
     * Order matters: the first entry becomes mPresenter. Each class needs a public no-argument
     * constructor.
     */
    Class<? extends BasePresenter>[] presenter();
}
