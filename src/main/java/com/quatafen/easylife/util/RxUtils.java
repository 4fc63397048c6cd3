/*
 * RxJava transformers that callers compose onto request observables. rxScheduler subscribes on the
 * io scheduler, fails the stream when there is no network, and delivers results on the Android
 * main thread. handleEvent unwraps a BaseResponse into its data payload or into an error. Both
 * check connectivity through the BaseApp singleton, so the application instance must exist before
 * either one runs.
 */
package com.quatafen.easylife.util;

import android.util.Log;

import com.quatafen.easylife.base.BaseApp;
import com.quatafen.easylife.bean.response.PhoneCodeEntity;
import com.quatafen.easylife.bean.response.UserEntity;
import com.quatafen.mvp.bean.BaseResponse;
import com.quatafen.mvp.utils.CommonUtils;
import com.quatafen.mvp.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class RxUtils {

    public static <T> ObservableTransformer<T,T> rxScheduler(){
        return observable -> {
            // The network check runs in doOnSubscribe, so the thrown exception disposes the
            // upstream and reaches the subscriber's onError with its message.
            return observable.subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> {
                        if( !CommonUtils.isNetworkConnected(BaseApp.getInstance())){
                            throw new Exception("网络不可用，请检查网络。");
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        };
    }

    public static <T>ObservableTransformer<BaseResponse<T>,T> handleEvent(){
        return observable -> observable.flatMap(baseResponse -> {
            // Codes 0 and 200 both count as success. Any other code takes the failure branch, and
            // so does lost connectivity even with a success code; the message text then decides
            // the outcome.
            if((baseResponse.getCode() != 0 && baseResponse.getCode() != 200) || !CommonUtils.isNetworkConnected(BaseApp.getInstance())){
                // These known "nothing found" messages (empty cart, no matching goods, no address,
                // no orders) are emitted as an empty ArrayList instead of an error.
                if(StringUtils.isNotEmpty(baseResponse.getMsg()) && ("购物车暂无商品!".equals(baseResponse.getMsg()) || "哎呀，没有找到相关商品!".equals(baseResponse.getMsg()) || "未查询到收货地址".equals(baseResponse.getMsg()) || "未查询到订单,请稍后再试!".equals(baseResponse.getMsg()))){
                    Log.d("rx", "rx3 " );
                    return createData(new ArrayList<>() );
                }else if(StringUtils.isNotEmpty(baseResponse.getMsg()) && "请先绑定手机号!".equals(baseResponse.getMsg())){
                    Log.d("rx", "rx4 " );
                    return createData(new UserEntity() );
                }else if(StringUtils.isNotEmpty(baseResponse.getMsg()) && "该手机号已注册!".equals(baseResponse.getMsg())){
                    return createData(new PhoneCodeEntity() );
                }else if(StringUtils.isNotEmpty(baseResponse.getMsg()) && "已经到底啦~".equals(baseResponse.getMsg())){
                    return createData(new ArrayList<>() );
                }else if(StringUtils.isNotEmpty(baseResponse.getMsg())){
                    Log.d("rx", "rx5 " );
                    return Observable.error(new Exception(baseResponse.getMsg()));
                }else {
                    Log.d("rx", "rx6 " );
                  return Observable.error(new Exception());
                }
            }else if(baseResponse.getData() != null){
                Log.d("rx", "rx1 " );
                return createData(baseResponse.getData());
            }else {
                Log.d("rx", "rx2 " );
              return createData("");
            }
        });


    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<T> createData(Object t){
        return Observable.create(emitter -> {
            try {
                emitter.onNext((T) t);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }
}
