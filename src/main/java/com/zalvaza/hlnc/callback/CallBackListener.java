/*
 * Callback with a success path taking any object and a failure path taking a message.
 */
package com.zalvaza.hlnc.callback;

public interface CallBackListener {
    void onSuccess(Object obj);

    void onFailed(String error);

}
