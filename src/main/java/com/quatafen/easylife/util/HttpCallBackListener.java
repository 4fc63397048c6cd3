/*
 * Callback pair that receives either an HTTP response string or the failure exception.
 */
package com.quatafen.easylife.util;

public interface HttpCallBackListener {

    void onFinish(String response);

    void onError(Exception e);
}
