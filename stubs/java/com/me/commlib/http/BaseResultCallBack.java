// Stand-in for the maker's shared library (com.me.commlib, not served): what HttpManager tells about
// one request, on the main thread.
package com.me.commlib.http;

public abstract class BaseResultCallBack<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T result);

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }
}
