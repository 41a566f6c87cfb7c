// Replacement for RxNoHttpUtils' OnIsRequestListener (not served): a request's result or failure.
package com.liqi.nohttputils.interfa;

public interface OnIsRequestListener<T> {
    void onNext(T t);

    void onError(Throwable e);
}
