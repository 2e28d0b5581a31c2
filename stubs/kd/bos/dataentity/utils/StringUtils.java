/* Stand-in for the host platform's string utilities (kd.bos.dataentity.utils). */
package kd.bos.dataentity.utils;

public class StringUtils {

    public static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(Object value) {
        return !isBlank(value);
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static String join(String[] parts, String separator) {
        return org.apache.commons.lang3.StringUtils.join(parts, separator);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
