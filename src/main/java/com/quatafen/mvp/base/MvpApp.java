package com.quatafen.mvp.base;

import android.app.Application;

/**
 * Application base that keeps the running instance for code without a context.
 */
public class MvpApp extends Application {

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    private static MvpApp instance;

    public static MvpApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
