// Stand-in for the maker's shared library (com.me.commlib, not served): a dialog along the bottom
// edge whose layout and views are ready as soon as it is made.
package com.me.commlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseBottomDialog extends Dialog {
    protected OnSureClickInterface onSureClickInterface;

    public BaseBottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayout());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initView(context);
    }

    public abstract int getLayout();

    public abstract void initView(Context context);

    public void setOnSureClickInterface(OnSureClickInterface onSureClickInterface) {
        this.onSureClickInterface = onSureClickInterface;
    }

    public interface OnSureClickInterface {
        void onSureListener(Object content);
    }
}
