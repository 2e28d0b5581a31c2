/*
 * Serializable bill header with plain getters and setters and no validation; every field is null
 * until set.
 */
package kd.imc.bdm.common.dto;

import java.io.Serializable;

/**
 * 单据信息
 */
public class BillVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * billType and invoiceType are free strings; nothing in this class ties invoiceType to
     * InvoiceType codes.
     */
    private String billType;

    private String invoiceType;

    private String showBuyerAddressTel;

    /**
     * This field must be Serializable for Java serialization of BillVo to succeed, and TractorInfo
     * is.
     */
    private TractorInfo tractorInfo;

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getShowBuyerAddressTel() {
        return showBuyerAddressTel;
    }

    public void setShowBuyerAddressTel(String showBuyerAddressTel) {
        this.showBuyerAddressTel = showBuyerAddressTel;
    }

    public TractorInfo getTractorInfo() {
        return tractorInfo;
    }

    public void setTractorInfo(TractorInfo tractorInfo) {
        this.tractorInfo = tractorInfo;
    }
}
