package com.quatafen.easylife.base;

import com.billy.android.loading.Gloading;
import com.coder.zzq.smartshow.core.SmartShow;
import com.quatafen.mvp.base.MvpApp;
import com.quatafen.mvp.loading.LoadingAdapter;

/**
 * 应用入口, 初始化全局组件
 */
public class BaseApp extends MvpApp {

    private static BaseApp sInstance;

    public static BaseApp getInstance() {
        // Null until onCreate has run, so code that runs before it, such as content providers,
        // must not rely on this.
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // 加载状态视图
        Gloading.initDefault(new LoadingAdapter());
        // SmartShow.getContext() is used by the web page bridge to start activities.
        SmartShow.init(this);
    }
}
