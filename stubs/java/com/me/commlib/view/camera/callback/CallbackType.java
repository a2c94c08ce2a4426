// Stand-in for the maker's shared library (com.me.commlib, not served): the kinds of kept callbacks.
package com.me.commlib.view.camera.callback;

public enum CallbackType {
    ON_CROP
}
