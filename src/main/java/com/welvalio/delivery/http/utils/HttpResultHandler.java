/*
 * Decides whether a decoded ResultBean counts as success. Only a non-null response with code 200
 * passes. Any other code returns false and toasts the server message unless isShowTip is false.
 * The two-argument overload always shows that toast.
 */
package com.welvalio.delivery.http.utils;

import android.content.Context;

import com.me.commlib.utils.MyToastUtils;
import com.welvalio.delivery.entity.ResultBean;

public class HttpResultHandler {

    public static boolean handler(Context context, ResultBean response) {
        return handler(context, response, true);
    }

    public static boolean handler(Context context, ResultBean response, boolean isShowTip) {

        if (response != null) {
            if (response.getCode() == 200) {
                return true;
            } else {
                if (isShowTip) MyToastUtils.showErrorToast(response.getMsg());
                return false;
            }
        }

        // A null response fails silently, with no toast even when isShowTip is true.
        return false;
    }
}
