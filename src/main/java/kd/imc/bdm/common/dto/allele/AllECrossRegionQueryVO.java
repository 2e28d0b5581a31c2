/*
 * Holds the parameters of a cross-region tax verification number query: organisation code,
 * taxpayer number, an issue-date range, a verification number and an account. Unlike the result
 * DTO, these fields carry no BeanFieldAnnotation. The accessors do no checks, so unset fields stay
 * null.
 */
package kd.imc.bdm.common.dto.allele;

import java.io.Serializable;

/**
 * @Description 跨区域税务校验号查询参数
 **/
public class AllECrossRegionQueryVO implements Serializable {

    /**
     * 组织编码
     */
    private String orgCode;

    /**
     * 纳税人识别号
     */
    private String taxNo;

    /**
     * 开票日期起始日期
     */
    private String reportIssueStartDate;

    /**
     * 开票日期结束日期
     */
    private String reportIssueEndDate;

    /**
     * 跨区域税务校验号
     */
    private String crossRegionTaxVerifyNo;

    /**
     * 账号
     */
    private String account;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    /**
     * The range bounds are free-form strings, so a blank value, or a start later than the end, is
     * stored without complaint.
     */
    public String getReportIssueStartDate() {
        return reportIssueStartDate;
    }

    public void setReportIssueStartDate(String reportIssueStartDate) {
        this.reportIssueStartDate = reportIssueStartDate;
    }

    public String getReportIssueEndDate() {
        return reportIssueEndDate;
    }

    public void setReportIssueEndDate(String reportIssueEndDate) {
        this.reportIssueEndDate = reportIssueEndDate;
    }

    /**
     * The number is held exactly as given, with no trimming or format check.
     */
    public String getCrossRegionTaxVerifyNo() {
        return crossRegionTaxVerifyNo;
    }

    public void setCrossRegionTaxVerifyNo(String crossRegionTaxVerifyNo) {
        this.crossRegionTaxVerifyNo = crossRegionTaxVerifyNo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
