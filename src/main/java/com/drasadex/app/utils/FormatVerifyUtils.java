package com.drasadex.app.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class FormatVerifyUtils {

    /**
     * Mainland mobile numbers: 11 digits, a 1 followed by 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
