/*
 * Writes an amount in Chinese uppercase money words. toChinese rounds to cents and splits the
 * total into yuan, jiao and fen, and appendInteger writes the yuan in four-digit sections, adding
 * 零 where zeros fall between written digits.
 */
package kd.imc.bdm.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转中文大写
 */
public class ConvertUpMoneyUtils {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};

    private static final String[] UNITS = {"仟", "佰", "拾", ""};

    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    /**
     * 金额（不带指数的十进制数，可为负数）的中文大写，到分为止，例如 1000.05 为“壹仟元零伍分”，-12 为“负壹拾贰元整”
     */
    public static String toChinese(String amount) {
        BigDecimal value = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
        StringBuilder sb = new StringBuilder(value.signum() < 0 ? "负" : "");
        // Working in whole fen avoids decimal arithmetic; longValueExact throws
        // ArithmeticException beyond the range of long, and SECTIONS covers at most sixteen yuan
        // digits.
        long fen = value.abs().movePointRight(2).longValueExact();
        long yuan = fen / 100;
        int jiao = (int) (fen / 10 % 10);
        int cent = (int) (fen % 10);
        if (yuan > 0) {
            appendInteger(sb, yuan);
            sb.append("元");
        }
        if (jiao == 0 && cent == 0) {
            // Example: "0" or "0.001" gives 零元整; rounding to zero also drops the sign, so "-0.001"
            // gets no 负.
            return yuan == 0 ? "零元整" : sb.append("整").toString();
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        } else if (yuan > 0) {
            sb.append("零");
        }
        if (cent > 0) {
            sb.append(DIGITS[cent]).append("分");
        }
        return sb.toString();
    }

    private static void appendInteger(StringBuilder sb, long yuan) {
        String digits = Long.toString(yuan);
        int sectionCount = (digits.length() + 3) / 4;
        // Left-pads with zeros to whole sections, e.g. 10005 becomes 00010005 in two sections.
        digits = String.format("%" + sectionCount * 4 + "s", digits).replace(' ', '0');
        boolean written = false;
        boolean pendingZero = false;
        for (int s = 0; s < sectionCount; s++) {
            int part = Integer.parseInt(digits.substring(s * 4, s * 4 + 4));
            if (part == 0) {
                pendingZero = written;
                continue;
            }
            // A 零 goes before this section when an earlier section was written and either a whole
            // section was skipped or this one starts with 0; 100010000 gives 壹亿零壹万 and 10005 gives
            // 壹万零伍.
            if (written && (pendingZero || part < 1000)) {
                sb.append("零");
            }
            boolean started = false;
            boolean zero = false;
            for (int i = 0; i < 4; i++) {
                int d = digits.charAt(s * 4 + i) - '0';
                if (d == 0) {
                    // Zeros before the first nonzero digit are ignored; later zeros set a flag and
                    // produce one 零 only if another nonzero digit follows, so trailing zeros add
                    // nothing.
                    zero = started;
                    continue;
                }
                if (zero) {
                    sb.append("零");
                }
                sb.append(DIGITS[d]).append(UNITS[i]);
                started = true;
                zero = false;
            }
            // The section unit follows its digits: the last section gets none, and earlier ones
            // get 万, 亿 or 万亿.
            sb.append(SECTIONS[sectionCount - 1 - s]);
            written = true;
            pendingZero = false;
        }
    }
}
