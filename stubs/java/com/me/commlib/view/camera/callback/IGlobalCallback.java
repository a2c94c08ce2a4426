// Stand-in for the maker's shared library (com.me.commlib, not served): a callback kept by type.
package com.me.commlib.view.camera.callback;

import android.support.annotation.Nullable;

public interface IGlobalCallback<T> {
    void executeCallback(@Nullable T args);
}
