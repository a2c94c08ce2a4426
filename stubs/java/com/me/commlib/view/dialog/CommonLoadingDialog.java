// Stand-in for the maker's shared library (com.me.commlib, not served): the spinner shown while a
// request runs; its view is built in code.
package com.me.commlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

import com.me.commlib.http.ILoadingView;

public class CommonLoadingDialog extends Dialog implements ILoadingView {

    public CommonLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
