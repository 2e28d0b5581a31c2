/*
 * Returns a random string of letters and digits of the requested length by delegating to
 * commons-lang3.
 */
package kd.imc.bdm.common.util;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * 随机字符串
 */
public class RandomString {

    /**
     * 指定长度的随机字母数字串
     */
    public static String getRandom(int length) {
        return RandomStringUtils.randomAlphanumeric(length);
    }
}
