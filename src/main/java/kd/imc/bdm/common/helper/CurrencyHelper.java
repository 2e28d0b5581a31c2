/*
 * Converts amounts between a foreign currency and the base currency under direct or indirect
 * quotation, rounding half-up to two decimals. It also tells whether a currency value needs
 * converting at all. Quotation "0" means direct and "1" means indirect, and any other code raises
 * KDBizException.
 */
package kd.imc.bdm.common.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.imc.bdm.common.constant.CurrencyConstant;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 币种金额换算，支持直接标价和间接标价
 */
@SdkDeprecated
public class CurrencyHelper {

    // 直接标价法
    public static String DIRECT = "0";
    // 间接标价法
    public static String INDIRECT = "1";

    /**
     * 判断币种是否需要转换
     *
     * @param currencyObj
     * @return
     */
    public static boolean isFrom(Object currencyObj) {
        // An Integer or Long id of 1 means no conversion, and any other non-DynamicObject value,
        // including null, also returns false.
        if (currencyObj instanceof Integer && ((Integer) currencyObj) == 1) {
            return false;
        }
        if (currencyObj instanceof Long && ((Long) currencyObj) == 1L) {
            return false;
        }
        if (!(currencyObj instanceof DynamicObject)) {
            return false;
        }
        // A DynamicObject needs conversion unless its number equals CurrencyConstant.CHW, ignoring
        // case.
        return !CurrencyConstant.CHW.equalsIgnoreCase(((DynamicObject) currencyObj).getString("number"));
    }

    /**
     * 根据对照关系将原币金额（外币）转化为本位币金额的计算方式
     *
     * @param quotation 换算方式
     * @param exrate    汇率
     * @param fromAmount 原币金额
     * @return
     */
    @SdkDeprecated
    public static BigDecimal calToAmount(String quotation, BigDecimal exrate, BigDecimal fromAmount) {
        // Direct multiplies: 100 at rate 7.1 gives 710.00.
        if (DIRECT.equals(quotation)) {
            return fromAmount.multiply(exrate).setScale(2, RoundingMode.HALF_UP);
        } else if (INDIRECT.equals(quotation)) {
            // Indirect divides to scale 2: 100 / 7.1 gives 14.08; a zero rate throws
            // ArithmeticException.
            return fromAmount.divide(exrate, 2, RoundingMode.HALF_UP);
        }
        throw new KDBizException(ResManager.loadKDString("换算方式有误", "CurrencyHelper_0", "imc-bdm-common", new Object[0]));
    }

    /**
     * 按换算方式计算金额，与 calToAmount 的标价方向相反
     *
     * @param quotation 换算方式
     * @param exrate    汇率
     * @param oriAmount 原币金额
     * @return
     */
    public static BigDecimal calFromAmount(String quotation, BigDecimal exrate, BigDecimal oriAmount) {
        // The reverse of calToAmount: indirect multiplies here, and direct divides, so 710 at
        // direct rate 7.1 gives 100.00.
        if (INDIRECT.equals(quotation)) {
            return oriAmount.multiply(exrate).setScale(2, RoundingMode.HALF_UP);
        } else if (DIRECT.equals(quotation)) {
            // Both directions round to two places, so converting there and back may not restore
            // the exact original.
            return oriAmount.divide(exrate, 2, RoundingMode.HALF_UP);
        }
        throw new KDBizException(ResManager.loadKDString("换算方式有误", "CurrencyHelper_0", "imc-bdm-common", new Object[0]));
    }

}
