// Stand-in for the maker's shared library (com.me.commlib, not served): input checks.
package com.me.commlib.utils;

import java.util.regex.Pattern;

public class RegexUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNo(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
