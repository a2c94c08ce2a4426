// Stand-in for the maker's shared library (com.me.commlib, not served): short toasts, one kind a word.
package com.me.commlib.utils;

import android.content.Context;
import android.widget.Toast;

public class MyToastUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccessToast(String msg) {
        showShortToast(Utils.getApp(), msg);
    }

    public static void showErrorToast(String msg) {
        showShortToast(Utils.getApp(), msg);
    }

    public static void showWarnToast(String msg) {
        showShortToast(Utils.getApp(), msg);
    }

    public static void showInfoToast(String msg) {
        showShortToast(Utils.getApp(), msg);
    }
}
