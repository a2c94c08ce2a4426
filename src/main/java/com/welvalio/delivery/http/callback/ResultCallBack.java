/*
 * Base callback for HTTP requests that ties an optional loading view to the request. onStart shows
 * the view if it is not already showing. onFinish dismisses it and drops the reference. onFailure
 * toasts the server message, then dismisses the view.
 */
package com.welvalio.delivery.http.callback;

import android.content.Context;

import com.me.commlib.http.BaseResultCallBack;
import com.me.commlib.http.ILoadingView;
import com.me.commlib.utils.MyToastUtils;

public abstract class ResultCallBack<T> extends BaseResultCallBack<T> {

    private ILoadingView view;
    private Context context;

    public ResultCallBack() {
    }

    public ResultCallBack(Context context) {
        this.context = context;
    }

    public ResultCallBack(Context context, ILoadingView view) {
        this.context = context;
        this.view = view;
    }


    @Override
    public void onStart() {
        if (view != null && !view.isShowing()) view.show();
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.dismiss();
            // Clearing the reference makes any later onFinish or onFailure on this callback skip
            // the view, so the dialog is dismissed at most once from onFinish.
            view = null;

        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        MyToastUtils.showErrorToast(msg);
        if (view != null) view.dismiss();
    }
}
