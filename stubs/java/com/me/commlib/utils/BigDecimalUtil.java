// Stand-in for the maker's shared library (com.me.commlib, not served): decimal rounding for money.
package com.me.commlib.utils;

import java.math.BigDecimal;

public class BigDecimalUtil {

    public static String round(String value, int scale) {
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
