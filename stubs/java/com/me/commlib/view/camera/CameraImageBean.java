// Stand-in for the maker's shared library (com.me.commlib, not served): the file the camera was
// asked to write, kept until its result comes back.
package com.me.commlib.view.camera;

import android.net.Uri;

public class CameraImageBean {
    private static final CameraImageBean INSTANCE = new CameraImageBean();
    private Uri path;

    public static CameraImageBean getInstance() {
        return INSTANCE;
    }

    public Uri getPath() {
        return path;
    }

    public void setPath(Uri path) {
        this.path = path;
    }
}
