/*
 * Path strings for the ARouter library, which MyApplication initialises. Each path names a screen
 * to open, and all of them sit under /food. A target screen must be registered with the identical
 * string, or navigation to it finds nothing.
 */
package com.welvalio.delivery.constant;

public interface RouteConstant {
    /* 登录 */
    String FOOD_LOGIN = "/food/login";
    /*注册 */
    String FOOD_REG = "/food/reg";
    /*注册协议 */
    String FOOD_REG_XY = "/food/setting/reg_xy";
    /*隐私政策 */
    String FOOD_YINSI = "/food/yinsi";
    /*个人信息收集清单 */
    String FOOD_YINSI_SM = "/food/yinsi_sm";
    /* 主页面 */
    String FOOD_MAIN = "/food/main";
    /* 订单详情 */
    String FOOD_ORDER_DETAIL = "/food/order_detail";

    String FOOD_SHENHE_STATUS = "/food/shenhe_status";

    String FOOD_EDIT = "/food/food_edit";

    String FOOD_WEB_URL = "/food/web";

    /**
     * The balance, bank card, cash and bank list screens nest under /food/personal/mybalance; only
     * the bank page sits directly under /food/personal.
     */
    String FOOD_PERSONAL_BALANCE = "/food/personal/mybalance";
    String FOOD_PERSONAL_BALANCE_ADDBANKCARD = "/food/personal/mybalance/addbankcard";
    String FOOD_PERSONAL_MYBANK = "/food/personal/mybank";
    String FOOD_PERSONAL_BALANCE_APPLYCASH = "/food/personal/mybalance/applly_cash";
    String FOOD_PERSONAL_BALANCE_BANKLIST = "/food/personal/mybalance/banklist";
}
