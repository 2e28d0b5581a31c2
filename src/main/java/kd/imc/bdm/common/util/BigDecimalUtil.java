/*
 * Tests BigDecimal amounts for zero.
 */
package kd.imc.bdm.common.util;

import java.math.BigDecimal;

public class BigDecimalUtil {

    /**
     * Zero by value (scale ignored); null counts as zero.
     */
    public static boolean compareZero(BigDecimal value) {
        // compareTo is used rather than equals, so 0.00 and 0 both count as zero.
        return value == null || BigDecimal.ZERO.compareTo(value) == 0;
    }
}
