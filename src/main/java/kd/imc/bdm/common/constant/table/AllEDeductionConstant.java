/*
 * Holds the field keys of the deduction entry and the two-digit evidence type codes used with it.
 * ALL_E_DEDUCTION_MAP converts three of those codes to other codes from the same EvidenceTypeEnum
 * range: "02" becomes "10", "03" becomes "11" and "07" becomes "15", so a special VAT invoice maps
 * to its electronic form S_INV. VALID_EVIDENCE_TYPES holds thirteen codes, "02", "03", "05" to
 * "07" and "09" to "16". Those are exactly the codes that are not deprecated; "01", "04" and "08"
 * are left out.
 */
package kd.imc.bdm.common.constant.table;

import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import kd.sdk.annotation.SdkDeprecated;

/**
 * 全电扣除单据信息
 *
 */
@SdkDeprecated
public class AllEDeductionConstant {
    /**
     * Entry key "deductions"; the field keys declared below are plain names that carry no entry
     * prefix.
     */
    public static final String itemKey = "deductions";
    /**
     * Field for one of the EvidenceTypeEnum codes, which are the same two-digit strings that key
     * ALL_E_DEDUCTION_MAP and fill VALID_EVIDENCE_TYPES, so a stored value can be checked or
     * mapped with no conversion.
     */
    public static final String EVIDENCE_TYPE = "evidencetype";

    // 扣除凭证类型到对应电子凭证类型的映射
    public static final ImmutableMap<String, String> ALL_E_DEDUCTION_MAP = new ImmutableMap.Builder<String, String>()
            .put(EvidenceTypeEnum.VAT_S_INV, "10")
            .put(EvidenceTypeEnum.VAT_C_INV, "11")
            .put(EvidenceTypeEnum.DEED_TAX_PAYMENT_VOUCHER, "15")
            .build();

    //全电有效票据类型
    public static final Set<String> VALID_EVIDENCE_TYPES = new HashSet<>(Arrays.asList("02","03","05","06","07","09","10","11","12","13","14","15","16"));

    /**
     * 增值税电子专用发票号码
     */
    public static final String ETAX_INVOICENO = "etaxinvoiceno";

    /**
     * 扣税凭证代码
     */
    public static final String DEDUCTION_INVOICECODE = "deductioninvoicecode";

    /**
     * 扣税凭证号码
     */
    public static final String DEDUCTION_INVOICENO = "deductioninvoiceno";

    /**
     * 使用扣税凭证号码
     */
    public static final String EVIDENCENO = "evidenceno";

    /**
     * 开票日期
     */
    public static final String INVOICEDATE = "invoicedate";
    /**
     * 扣税凭证价税合计
     */
    public static final String EVIDENCE_AMOUNT = "evidenceamount";
    /**
     * 扣税金额
     */
    public static final String DEDUCTION_AMOUNT = "deductionamount";
    /**
     * 已抵扣金额
     */
    public static final String DEDUCTIONED_AMOUNT = "deductionedamount";
    /**
     * 备注
     */
    public static final String DEDUCTION_REMARK = "deductionremark";

    /**
     * 凭证原始金额
     */
    public static final String ORI_EVIDENCE_AMOUNT = "orievidenceamount";


    /**
     * Plain String constants rather than a Java enum, so there is no values() to iterate. The
     * codes run from "01" to "16" with no gaps, "01", "04" and "08" are deprecated, and S_INV and
     * C_INV are what ALL_E_DEDUCTION_MAP gives for VAT_S_INV and VAT_C_INV.
     */
    public static class EvidenceTypeEnum {

        /**
         * 全电发票
         */
        @Deprecated
        public static final String ALL_E = "01";

        /**
         * 增值税专用发票
         */
        public static final String VAT_S_INV = "02";
        /**
         * 机动车发票
         */
        public static final String VAT_C_INV = "03";
        /**
         * 营业税发票
         */
        @Deprecated
        public static final String BUSINESS_TAX_INV = "04";
        /**
         * 财政票据
         */
        public static final String FISCAL_BILLS = "05";
        /**
         * 法院判定
         */
        public static final String COURT_RULING = "06";
        /**
         * 契税完税凭证
         */
        public static final String DEED_TAX_PAYMENT_VOUCHER = "07";
        /**
         * 其他
         */
        @Deprecated
        public static final String OTHER_INV = "08";
        /**
         * 其他抵扣凭证
         */
        public static final String OTHER_DEDUCTION_VOUCHERS = "09";

        /**
         * 电子发票（增值税专用发票）
         */
        public static final String S_INV = "10";

        /**
         * 电子发票（机动车销售统一发票）
         */
        public static final String C_INV = "11";
        /**
         * 增值税完税凭证
         */
        public static final String VAT_PAYMENT_CERT = "12";
        /**
         * 电子发票（运输票）
         */
        public static final String TRANSPORT_TICKET = "13";
        /**
         * 电子发票（铁路车票）
         */
        public static final String RAILWAY_TICKET = "14";
        /**
         * 税费缴款凭证
         */
        public static final String TAX_PAYMENT_VOUCHER = "15";

        /**
         * 不征税发票（总局版）
         */
        public static final String CENTER_NON_TAX_INVOICE_LAND = "16";
    }
}
