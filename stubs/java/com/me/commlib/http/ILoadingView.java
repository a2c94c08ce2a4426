// Stand-in for the maker's shared library (com.me.commlib, not served): a view shown while a request runs.
package com.me.commlib.http;

public interface ILoadingView {
    boolean isShowing();

    void show();

    void dismiss();
}
