/*
 * Small helpers for the screens: coloring part of a string red, opening the dialer, checking login
 * state and copying text. isLogin reads the user id kept by SpUserUtils and, when asked, routes to
 * the login screen through ARouter.
 */
package com.welvalio.delivery.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvalio.delivery.constant.RouteConstant;

public class FoodUtils {
    /**
     * The third setSpan argument is an exclusive end index, not a length. With start 2 and length
     * 5, "abcdefg" gets "cde" colored red. An end past the string's end throws.
     */
    public static SpannableString colorSpanable(int start,int length,String originString) {
        SpannableString spannableString = new SpannableString(originString);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FF0000")),
                start,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
    }
    public static void phoneDial(Context context, String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is involved.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        context.startActivity(dialIntent);
    }

    /**
     * 要判断的时候才加入，所以需要传参控制
     */
    public static boolean isLogin(boolean isToLogin) {
        boolean isLogin = false;
        String userid = SpUserUtils.getUserId();
        //userId 为 null 或空时视为未登录，isToLogin 为 true 时跳转到登录界面
        if (!TextUtils.isEmpty(userid)) {
            isLogin = true;
        } else {
            if (isToLogin) {
                // The navigation is a side effect only, and the method still returns false, so
                // callers can stop what they were doing.
                ARouter.getInstance().build(RouteConstant.FOOD_LOGIN).navigation();
            }
        }
        return isLogin;
    }

    /**
     * 复制文字
     */
    public static void copyText(Context context,String text){
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("Label", text);
        // This replaces whatever the clipboard held before.
        cm.setPrimaryClip(mClipData);
    }
}
