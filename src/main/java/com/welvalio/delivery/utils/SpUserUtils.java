/*
 * Stores and reads the user id and a review id under fixed keys in the shared SPUtils store.
 * FoodUtils.isLogin treats a non-empty user id as logged in, so clearing it logs the user out
 * there.
 */
package com.welvalio.delivery.utils;

import com.me.commlib.utils.SPUtils;
import com.welvalio.delivery.constant.ConstantValue;

public class SpUserUtils {
    public static void setUserId(String userId) {
        SPUtils.getInstance().put(ConstantValue.USERID, userId);
    }

    public static String getUserId() {
        return SPUtils.getInstance().getString(ConstantValue.USERID);
    }

        public static void setReviewId(String reviewid) {
            SPUtils.getInstance().put(ConstantValue.REVIEWID, reviewid);
        }

        public static String getReviewId() {
            return SPUtils.getInstance().getString(ConstantValue.REVIEWID);
        }



}
