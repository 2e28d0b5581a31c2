/*
 * Checks one mobile number or one email address against precompiled, fully anchored patterns; a
 * null input gives false instead of throwing.
 */
package kd.imc.bdm.common.util;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public class RegexUtil {

    /**
     * Exactly 11 digits: a 1, then 3 to 9, then nine more digits, so 13812345678 matches and
     * 12812345678 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9][0-9]{9}$");

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9_%+-]+(\\.[A-Za-z0-9_%+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * 校验单个手机号
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 校验单个邮箱
     */
    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
