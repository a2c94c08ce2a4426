/*
 * Loads remote images into views with Glide, center-cropped, decoded as RGB_565 and without
 * fade-in. Both methods start the request on the application context and apply a shared option
 * set. The two sets are identical, and each shows the same drawable while loading and when loading
 * fails.
 */
package com.welvalio.delivery.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.welvalio.R;
import com.welvalio.delivery.MyApplication;

public class FoodImageUtils {
    /**
     * RGB_565 uses two bytes per pixel instead of four and drops transparency, which halves bitmap
     * memory for these images.
     */
    private static RequestOptions mOptions = new RequestOptions().centerCrop().dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.iv_no_image_bg).error(R.drawable.iv_no_image_bg);
    private static RequestOptions headMOptions = new RequestOptions().centerCrop().dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.iv_no_image_bg).error(R.drawable.iv_no_image_bg);

    public static void setGoodsImage(ImageView iv, String imageUrl){
        // With the application context, the request follows the app's lifecycle instead of an
        // activity's, so it is not paused or cleared when a screen stops.
        Glide.with(MyApplication.getAppInstance())
                .load(imageUrl)
                .apply(mOptions)
                .into(iv);
    }

    public static void setHeadImage(QMUIRadiusImageView iv, String imageUrl){
        Glide.with(MyApplication.getAppInstance())
                .load(imageUrl)
                .apply(headMOptions)
                .into(iv);
    }
}
