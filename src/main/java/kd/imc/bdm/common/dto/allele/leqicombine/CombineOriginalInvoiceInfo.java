/*
 * Original-invoice section stored as a JSON map. Each setter writes one key named after the
 * property, and there are no typed getters, so values are read back with the inherited getString
 * and similar calls.
 */
package kd.imc.bdm.common.dto.allele.leqicombine;

import com.alibaba.fastjson.JSONObject;

/**
 * 乐企合并模式原发票（红冲）信息
 */
public class CombineOriginalInvoiceInfo extends JSONObject {

    /**
     * Passing null stores the key with a null value instead of removing it.
     */
    public void setOriginalInvoiceNo(String originalInvoiceNo) {
        put("originalInvoiceNo", originalInvoiceNo);
    }

    public void setOriginalInvoiceCode(String originalInvoiceCode) {
        put("originalInvoiceCode", originalInvoiceCode);
    }

    public void setRedConfirmBillNo(String redConfirmBillNo) {
        put("redConfirmBillNo", redConfirmBillNo);
    }

    /**
     * Dates are kept as the strings given; no format is checked or converted here.
     */
    public void setOriginalInvoiceDate(String originalInvoiceDate) {
        put("originalInvoiceDate", originalInvoiceDate);
    }

    public void setOriginalEtaxInvoiceNo(String originalEtaxInvoiceNo) {
        put("originalEtaxInvoiceNo", originalEtaxInvoiceNo);
    }

    public void setOriginalGovInvoiceType(String originalGovInvoiceType) {
        put("originalGovInvoiceType", originalGovInvoiceType);
    }

    public void setRedReason(String redReason) {
        put("redReason", redReason);
    }

    public void setGovRedConfirmBillUuid(String govRedConfirmBillUuid) {
        put("govRedConfirmBillUuid", govRedConfirmBillUuid);
    }

    public void setRedConfirmEnterDate(String redConfirmEnterDate) {
        put("redConfirmEnterDate", redConfirmEnterDate);
    }
}
