/*
 * Plain mutable holder for five invoice fields; nothing is validated, and each getter returns null
 * until its setter is called.
 */
package kd.imc.bdm.common.model;

import java.math.BigDecimal;

/**
 * The invoice fields that the bill-link checks read.
 */
public class BaseInvoice {
    private String invoicetype;
    /**
     * BigDecimal equals also compares scale (1.0 differs from 1.00), so amounts should be compared
     * with compareTo.
     */
    private BigDecimal invoiceamount;
    private String infoCode;
    /**
     * Held as text, unlike SaleInfo's long orgId, so it must be converted before comparing with
     * numeric ids.
     */
    private String orgid;
    private String orderno;

    public String getInvoicetype() {
        return invoicetype;
    }

    public void setInvoicetype(String invoicetype) {
        this.invoicetype = invoicetype;
    }

    public BigDecimal getInvoiceamount() {
        return invoiceamount;
    }

    public void setInvoiceamount(BigDecimal invoiceamount) {
        this.invoiceamount = invoiceamount;
    }

    public String getInfoCode() {
        return infoCode;
    }

    public void setInfoCode(String infoCode) {
        this.infoCode = infoCode;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}
