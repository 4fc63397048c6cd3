/*
 * Forwards every proxied call to the wrapped BaseView when the attached flag, set only at
 * construction, is true; otherwise returns null.
 */
package com.quatafen.mvp.view;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ViewHandler implements InvocationHandler {
    private BaseView baseView;
    private boolean isViewAttached;

    public ViewHandler(BaseView baseView, boolean isViewAttached) {
        this.baseView = baseView;
        this.isViewAttached = isViewAttached;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (isViewAttached) {
            // Reflection wraps exceptions from the view in InvocationTargetException.
            return method.invoke(baseView, args);
        }
        return null;
    }
}
