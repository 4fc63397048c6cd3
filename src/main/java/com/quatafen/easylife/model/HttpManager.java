/*
 * Builds the Retrofit client that the app's request interfaces are created from. getInstance
 * returns one shared instance, built on first use. create turns a service interface into an
 * implementation whose replies Gson parses and which returns RxJava 2 types. The boolean
 * constructor makes a separate instance with its own OkHttp client.
 */
package com.quatafen.easylife.model;

import com.quatafen.easylife.constant.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理类
 */
public class HttpManager {

    /**
     * Applied to connecting, reading and writing separately; no limit on a whole call is set here.
     */
    private static final long TIMEOUT_SECONDS = 15;

    /**
     * The JVM initialises this holder once, on the first getInstance call, so the shared instance
     * is built lazily without locking.
     */
    private static class HttpManagerHolder {
        private static final HttpManager INSTANCE = new HttpManager();
    }

    public static HttpManager getInstance() {
        return HttpManagerHolder.INSTANCE;
    }

    private Retrofit mRetrofit;

    private HttpManager() {
        mRetrofit = build(Constants.HOST);
    }

    /**
     * Client for WeChat's API (/sns/oauth2/access_token). In this project WeChat's sign-in is
     * stood in by the same server, so the base URL is also Constants.HOST.
     */
    public HttpManager(boolean wx) {
        mRetrofit = build(Constants.HOST);
    }

    private static Retrofit build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Each call gives a new implementation, but all of them share this instance's client, base URL
     * and converters.
     */
    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
