/*
 * Holds shared constants: a default sort value, the database name, a support phone number, web
 * page addresses for sharing and invites, and key names for stored or passed values.
 */
package com.welvalio.delivery.constant;

public class ConstantValue {
    //默认排序
    public static final int DEFAULT_SEQUENCE = 3;
    //数据库名称
    public static final String DB_NAME = "food_db";
    public static final String KEFU_PHONE_NUMBER = "13000000000";


    /**
     * Both share addresses end in "user_id=", so callers append a user id to complete them.
     */
    public static final String YQ_SHARE_URL = "http://203.0.113.10:1819/#/user/register?user_id=";
    public static final String GOODS_DETAIL_SHARE_URL = "http://203.0.113.10:1819/#/user/register?user_id=";
    public static final String TCYD_URL = "http://203.0.113.10:1819/#/meal";
    public static final String TCZC_URL = "http://203.0.113.20/#/user/register";

    public static final String YQYL_URL = "http://203.0.113.10:1819/#/invite";

    /**
     * Key names, not values; readers and writers of the same entry must use the same constant.
     */
    public static final String REVIEWID = "review_id";
    public static final String USERID = "user_id";
    public static final String IS_AGREE = "is_agree";
    public static final String IS_FIRST = "isFirst";
}
