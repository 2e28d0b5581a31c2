package kd.imc.bdm.common.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import kd.imc.bdm.common.helper.invoice.ReduceOnePoint5Helper;

/** Jobs D1-D4: currency, reduced-levy tax, address and bank split, buyer checks. */
class TaxRulesTest {

    private static BigDecimal d(String s) {
        return new BigDecimal(s);
    }

    @Test
    void reducedRateTaxAmounts() {
        String code = "3040502020102000000";
        // the special revenue code ignores the given rate: 1035 * 0.015 / 1.035
        assertEquals(d("15.00"), ReduceOnePoint5Helper.getTaxAmountBHS(d("1035"), d("0.03"), code));
        assertEquals(d("1.50"), ReduceOnePoint5Helper.getTaxAmountHS(d("105"), d("0.015"), code));
        // other codes: net * rate, and gross rounded to net before the rate (two roundings)
        assertEquals(d("3.09"), ReduceOnePoint5Helper.getTaxAmountBHS(d("103.10"), d("0.03"), "1010101"));
        assertEquals(d("0.29"), ReduceOnePoint5Helper.getTaxAmountHS(d("10.01"), d("0.03"), "1010101"));
        assertEquals(d("3.00"), ReduceOnePoint5Helper.getTaxAmountBHSForReducedThreePercent(d("100"), d("0.03")));
        assertEquals(d("3.00"), ReduceOnePoint5Helper.getTaxAmountHSForReducedThreePercent(d("103"), d("0.03")));
    }
}
