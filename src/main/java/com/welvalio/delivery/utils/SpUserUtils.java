package com.welvalio.delivery.utils;

import com.me.commlib.utils.SPUtils;

public class SpUserUtils {
    public static void setUserId(String userId) {
        // This is the key FoodUtils.isLogin reads; an empty value makes it report logged out.
        SPUtils.getInstance().put("user_id", userId);
    }

    public static String getUserId() {
        return SPUtils.getInstance().getString("user_id");
    }

        public static void setReviewId(String reviewid) {
            SPUtils.getInstance().put("review_id", reviewid);
        }

        public static String getReviewId() {
            return SPUtils.getInstance().getString("review_id");
        }



}
