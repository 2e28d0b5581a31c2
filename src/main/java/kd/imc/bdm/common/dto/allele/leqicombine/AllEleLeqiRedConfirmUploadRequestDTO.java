/*
 * Red confirmation upload request for the combined mode. It holds typed summary fields about the
 * original invoice and the red amount, plus line items as free-form JSON rows. The base class
 * handles the inherited request fields and any undeclared keys.
 */
package kd.imc.bdm.common.dto.allele.leqicombine;

import java.math.BigDecimal;
import java.util.List;

import kd.imc.bdm.common.dto.allele.AllEleRequestDTO;

/**
 * 乐企合并模式红字确认单录入请求
 */
public class AllEleLeqiRedConfirmUploadRequestDTO extends AllEleRequestDTO {

    /**
     * Each CombineItems row keeps all its keys as given; the list is null until set.
     */
    private List<CombineItems> items;

    /**
     * 录入方身份
     */
    private String applicant;

    /**
     * A type code string; nothing here converts it, for example through InvoiceType.
     */
    private String originalInvoiceType;

    /**
     * The amounts are BigDecimal so decimal values stay exact; nothing here checks that they agree
     * with each other or with the items.
     */
    private BigDecimal originalTotalAmount;

    private BigDecimal originalTotalTaxAmount;

    private BigDecimal originalInvoiceAmount;

    private BigDecimal totalAmount;

    /**
     * 红冲类型：1 全额，2 部分
     */
    private String redType;

    public List<CombineItems> getItems() {
        return items;
    }

    public void setItems(List<CombineItems> items) {
        this.items = items;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getOriginalInvoiceType() {
        return originalInvoiceType;
    }

    public void setOriginalInvoiceType(String originalInvoiceType) {
        this.originalInvoiceType = originalInvoiceType;
    }

    public BigDecimal getOriginalTotalAmount() {
        return originalTotalAmount;
    }

    public void setOriginalTotalAmount(BigDecimal originalTotalAmount) {
        this.originalTotalAmount = originalTotalAmount;
    }

    public BigDecimal getOriginalTotalTaxAmount() {
        return originalTotalTaxAmount;
    }

    public void setOriginalTotalTaxAmount(BigDecimal originalTotalTaxAmount) {
        this.originalTotalTaxAmount = originalTotalTaxAmount;
    }

    public BigDecimal getOriginalInvoiceAmount() {
        return originalInvoiceAmount;
    }

    public void setOriginalInvoiceAmount(BigDecimal originalInvoiceAmount) {
        this.originalInvoiceAmount = originalInvoiceAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * A String, so compare it with string equality; this class rejects no value.
     */
    public String getRedType() {
        return redType;
    }

    public void setRedType(String redType) {
        this.redType = redType;
    }
}
