package com.quatafen.mvp.presenter;

import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.anno.PresenterVariable;
import com.quatafen.mvp.view.BaseView;
import com.quatafen.mvp.view.ViewHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Reaches its view through a proxy, so calls made after the view is detached go nowhere, and
 * disposes its subscriptions on detach.
 */
public class BasePresenter<V extends BaseView> implements IPresenter<V> {

    protected V mView;
    private boolean mAttached;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void attachView(V baseView) {
        // The presenter holds the view only through a proxy, never directly.
        mView = proxy(baseView, true);
        mAttached = true;
    }

    @Override
    public void detachView() {
        if (mView != null) {
            // mView is already a proxy here. Its class implements exactly the collected view
            // interfaces, so the new proxy gets the same set.
            mView = proxy(mView, false);
        }
        mAttached = false;
        // clear disposes every subscription but keeps the container usable, so a reattached
        // presenter can subscribe again.
        mDisposables.clear();
    }

    @Override
    public boolean isViewAttached() {
        return mAttached;
    }

    @Override
    public void addRxSubscribe(Disposable d) {
        mDisposables.add(d);
    }

    @SuppressWarnings("unchecked")
    private V proxy(V view, boolean attached) {
        Set<Class<?>> views = new LinkedHashSet<>();
        // Superclasses are walked because getInterfaces lists only a class's own interfaces.
        // BaseView from the base class and a screen's contract views all land here.
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (BaseView.class.isAssignableFrom(i)) {
                    views.add(i);
                }
            }
        }
        // Proxy can implement only interfaces, so V must be an interface that the view implements.
        return (V) Proxy.newProxyInstance(view.getClass().getClassLoader(),
                views.toArray(new Class<?>[0]), new ViewHandler(view, attached));
    }

    /**
     * Creates the presenters named by the view's {@link CreatePresenter} into the store, attaches
     * the view to each, sets each into the view's {@link PresenterVariable} field of its type and
     * returns the first one (null when the view names none).
     */
    public static BasePresenter inject(BaseView view, PresenterStore<BasePresenter> store) {
        CreatePresenter create = view.getClass().getAnnotation(CreatePresenter.class);
        if (create == null) {
            return null;
        }
        BasePresenter first = null;
        try {
            for (Class<? extends BasePresenter> type : create.presenter()) {
                // newInstance needs a public no-argument constructor.
                BasePresenter presenter = type.newInstance();
                presenter.attachView(view);
                // Keyed by class name, so a field gets a presenter only when its declared type is
                // exactly that class.
                store.put(type.getName(), presenter);
                if (first == null) {
                    first = presenter;
                }
            }
            // Fields declared in superclasses are checked too.
            for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    BasePresenter presenter = store.get(field.getType().getName());
                    if (field.isAnnotationPresent(PresenterVariable.class) && presenter != null) {
                        field.setAccessible(true);
                        field.set(view, presenter);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures surface as an unchecked exception while the view is being
            // created.
            throw new IllegalStateException("Cannot create presenters of " + view.getClass(), e);
        }
        return first;
    }

    /**
     * Detaches every presenter of the store and empties it.
     */
    public static void detach(PresenterStore<BasePresenter> store) {
        for (BasePresenter presenter : store.getMap().values()) {
            presenter.detachView();
        }
        // Emptied so the next inject starts from a clean store.
        store.clear();
    }
}
