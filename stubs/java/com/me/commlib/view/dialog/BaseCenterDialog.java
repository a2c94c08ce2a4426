// Stand-in for the maker's shared library (com.me.commlib, not served): a dialog in the middle of
// the screen whose layout and views are ready as soon as it is made.
package com.me.commlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public abstract class BaseCenterDialog extends Dialog {

    public BaseCenterDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayout());
        initView(context);
    }

    public abstract int getLayout();

    public abstract void initView(Context context);
}
