/*
 * Computes tax under reduced-rate simple levy from policy text such as "按5%简易征收减按1.5%计征": the
 * number after the first "按" is the original levy rate and the number after the second is the rate
 * actually charged. Both calc methods parse the text the same way and differ only in the divisor.
 * The other methods are predicates on policy text, taxation-style values or a tax-rate record.
 */
package kd.imc.bdm.common.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.bdm.common.constant.table.OriginalBillConstant;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class ReducedHelper {

    public static String REDUCED_PRIVILEGE_TYPE = "简易征收";
    public static String REDUCED_PRIVILEGE_TYPE_SPECIAL = "简易征收减按";
    public static final Log LOGGER = LogFactory.getLog(ReducedHelper.class);
    public static final String REDUCED_TAXRATE = "0.015";
    public static final String REDUCED_TAXRATE_POLICYCONSTANT = "按5%简易征收减按1.5%计征";

    /**
     * 减按计征不含税金额
     */
    public static BigDecimal calcTaxWithoutTax(Object policyConstants, BigDecimal amount) {
        String policyStr = String.valueOf(policyConstants);
        // The text must split into exactly three pieces on "%". Java drops trailing empty pieces,
        // so "…减按1.5%" with nothing after the last sign splits into two and is rejected.
        if (policyStr.split("%").length != 3) {
            throw new KDBizException(ResManager.loadKDString("减按计征的优惠政策内容有误，请检查。", "ReducedHelper_20", "imc-bdm-common")); // 数据错误
        }
        // For the sample policy this split gives "", "5%简易征收减" and "1.5%计征", so segments[1] and
        // segments[2] yield 5 and 1.5.
        String[] segments = policyStr.split("按");
        String[] oriRateParts = segments[1].split("%");
        String old = oriRateParts[0];
        String[] usedRateParts = segments[2].split("%");
        String used = usedRateParts[0];
        BigDecimal oriTaxRate = new BigDecimal(old).divide(new BigDecimal("100"));
        BigDecimal usedTaxRate = new BigDecimal(used).divide(new BigDecimal("100"));
        // The divisor is 1 - used + original, which is 1.035 for 5% and 1.5%, so an amount of 1035
        // gives 0.015 × 1035 / 1.035 = 15.00, rounded half-up to two places.
        BigDecimal divisor = BigDecimal.ONE.subtract(usedTaxRate).add(oriTaxRate);
        return usedTaxRate.multiply(amount).divide(divisor, 2, RoundingMode.HALF_UP);
    }

    /**
     * 减按计征含税金额
     */
    public static BigDecimal calcTaxWithTax(Object policyConstants, BigDecimal taxAmount) {
        String policyStr = String.valueOf(policyConstants);
        if (policyStr.split("%").length != 3) {
            throw new KDBizException(ResManager.loadKDString("减按计征的优惠政策内容有误，请检查。", "ReducedHelper_20", "imc-bdm-common")); // 数据错误
        }
        String[] segments = policyStr.split("按");
        String[] oriRateParts = segments[1].split("%");
        String old = oriRateParts[0];
        String[] usedRateParts = segments[2].split("%");
        String used = usedRateParts[0];
        BigDecimal oriTaxRate = new BigDecimal(old).divide(new BigDecimal("100"));
        BigDecimal usedTaxRate = new BigDecimal(used).divide(new BigDecimal("100"));
        // Here the divisor is only 1 + original, so a tax-inclusive 1050 gives 0.015 × 1050 / 1.05
        // = 15.00.
        BigDecimal divisor = BigDecimal.ONE.add(oriTaxRate);
        return usedTaxRate.multiply(taxAmount).divide(divisor, 2, RoundingMode.HALF_UP);
    }


    /**
     * Returns the charged rate as a fraction, 0.015 for the sample policy, or zero when the text
     * lacks "简易征收减按".
     */
    public static BigDecimal getReducedTaxRate(Object policyConstants) {
        if (!String.valueOf(policyConstants).contains(ReducedHelper.REDUCED_PRIVILEGE_TYPE_SPECIAL)) {
            return BigDecimal.ZERO;
        }
        String policyStr = String.valueOf(policyConstants);
        String[] segments = policyStr.split(ResManager.loadKDString("按", "ReducedHelper_21", "imc-bdm-common"));
        String[] usedRateParts = segments[2].split("%");
        String used = usedRateParts[0];
        return new BigDecimal(used).divide(new BigDecimal("100"));
    }

    public static boolean isReduced(Object taxationStyle) {
        return OriginalBillConstant.TaxationStyleEnum.REDUCED_LEVY.equals(taxationStyle);
    }

    public static boolean isReducedTaxAllE(Object taxationStyle) {
        return OriginalBillConstant.TaxationStyleEnum.REDUCED_TAX.equals(taxationStyle);
    }

    @SdkDeprecated
    public static boolean isSpecialCalc(Object policyConstants) {
        String policyStr = String.valueOf(policyConstants);
        return policyStr.contains(ResManager.loadKDString("简易征收减按", "ReducedHelper_19", "imc-bdm-common"));
    }

    /**
     * String.valueOf turns null into "null", which lacks the marker, so a null privilege type
     * counts as not reduced.
     */
    public static boolean isPrivilegeTypeNotReduced(Object privilegeType) {
        return !String.valueOf(privilegeType).contains(ReducedHelper.REDUCED_PRIVILEGE_TYPE);
    }

    public static boolean isTaxRateCodeisReduced(DynamicObject taxRateObj) {
        String vatSpecialManagement = taxRateObj.getString("vatspecialmanagement");
        // A null vatspecialmanagement value becomes "null" here, so the result is false.
        return String.valueOf(vatSpecialManagement).contains(ReducedHelper.REDUCED_PRIVILEGE_TYPE);
    }
}
