package kd.imc.bdm.common.helper.invoice;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 减按1.5%计算 特殊逻辑处理
 */
public class ReduceOnePoint5Helper {


    /**
     * 获取 不含税金额计算的税额
     *
     * @param bhsAmount   不含税金额
     * @param taxRate     税率
     * @param revenueCode 收入分类代码
     * @return 税额
     */
    public static BigDecimal getTaxAmountBHS(BigDecimal bhsAmount, BigDecimal taxRate, String revenueCode) {
        // For this revenue code, taxRate is ignored: tax is the net amount times 0.015 divided by
        // 1.035, rounded half-up to cents. For example, 1035.00 × 0.015 = 15.525, and 15.525 /
        // 1.035 = 15.00.
        if ("3040502020102000000".equals(revenueCode)) {
            BigDecimal divisor = BigDecimal.ONE.add(new BigDecimal("0.035"));
            return bhsAmount.multiply(new BigDecimal("0.015")).divide(divisor, 2, RoundingMode.HALF_UP);
        }
        return bhsAmount.multiply(taxRate).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * 获取 含税金额计算的税额
     *
     * @param hsAmount    含税金额
     * @param taxRate     税率
     * @param revenueCode 收入分类代码
     * @return 税额
     */
    public static BigDecimal getTaxAmountHS(BigDecimal hsAmount, BigDecimal taxRate, String revenueCode) {
        if ("3040502020102000000".equals(revenueCode)) {
            // For this code, the gross amount is divided by 1.05 regardless of taxRate, and the
            // net is rounded to cents before taxRate is applied. For example, 105.00 / 1.05 =
            // 100.00, and 100.00 × 0.015 = 1.50.
            return hsAmount.divide(BigDecimal.ONE.add(new BigDecimal("0.05")), 2, RoundingMode.HALF_UP).multiply(taxRate).setScale(2, RoundingMode.HALF_UP);
        }
        // There are two roundings here: the net is rounded to cents first, then the tax is rounded
        // again.
        return hsAmount.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP).multiply(taxRate).setScale(2, RoundingMode.HALF_UP);
    }


    /**
     * 获取 减按3% 不含税金额计算的税额
     *
     * @param bhsAmount 不含税金额
     * @param taxRate   税率
     * @return 税额
     */
    public static BigDecimal getTaxAmountBHSForReducedThreePercent(BigDecimal bhsAmount, BigDecimal taxRate) {
        return bhsAmount.multiply(taxRate).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * 获取 减按3% 含税金额计算的税额
     *
     * @param hsAmount 含税金额
     * @param taxRate  税率
     * @return 税额
     */
    public static BigDecimal getTaxAmountHSForReducedThreePercent(BigDecimal hsAmount, BigDecimal taxRate) {
        // There is a single rounding here: gross × rate / (1 + rate). For example, 103.00 × 0.03 /
        // 1.03 = 3.00.
        return hsAmount.multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP);
    }
}
