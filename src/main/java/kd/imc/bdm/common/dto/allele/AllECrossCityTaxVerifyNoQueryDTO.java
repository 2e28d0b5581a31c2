/*
 * Carries one result row of a cross-region tax verification number lookup: the number itself, the
 * project name, the area, street and address, and a validity start and end date, all as plain
 * strings. Each field carries a BeanFieldAnnotation whose dynamicFiled value is a lowercase key
 * that differs from the Java field name; for example, crossRegionArea pairs with
 * crosscityareacode. The accessors only read and write fields, with nothing validated. Every value
 * is therefore null until set, and any string, empty or not, is stored as given.
 */
package kd.imc.bdm.common.dto.allele;

import java.io.Serializable;

import kd.imc.bdm.common.annotation.BeanFieldAnnotation;

/**
 * @Description 跨市税务校验号查询结果
 **/
public class AllECrossCityTaxVerifyNoQueryDTO implements Serializable {

    /**
     * 跨市税务校验号
     */
    @BeanFieldAnnotation(dynamicFiled = "crosscitytaxverifyno")
    private String crossRegionTaxVerifyNo;

    /**
     * 项目名称
     */
    @BeanFieldAnnotation(dynamicFiled = "projectname")
    private String projectName;

    /**
     * 跨区域行政区
     */
    @BeanFieldAnnotation(dynamicFiled = "crosscityareacode")
    private String crossRegionArea;

    /**
     * 跨区域街道
     */
    @BeanFieldAnnotation(dynamicFiled = "crosscitystreet")
    private String crossRegionStreet;

    /**
     * 跨区域详细地址
     */
    @BeanFieldAnnotation(dynamicFiled = "crosscityaddress")
    private String crossRegionAddress;

    /**
     * 有效期限起始日
     */
    @BeanFieldAnnotation(dynamicFiled = "taxvaliditystartdate")
    private String taxValidityStartDate;

    /**
     * 有效期限结束日
     */
    @BeanFieldAnnotation(dynamicFiled = "taxvalidityenddate")
    private String taxValidityEndDate;

    /**
     * Renaming this field or its accessors leaves the annotated key crosscitytaxverifyno
     * unchanged, because the key is a separate literal on the field.
     */
    public String getCrossRegionTaxVerifyNo() {
        return crossRegionTaxVerifyNo;
    }

    public void setCrossRegionTaxVerifyNo(String crossRegionTaxVerifyNo) {
        this.crossRegionTaxVerifyNo = crossRegionTaxVerifyNo;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCrossRegionArea() {
        return crossRegionArea;
    }

    public void setCrossRegionArea(String crossRegionArea) {
        this.crossRegionArea = crossRegionArea;
    }

    public String getCrossRegionStreet() {
        return crossRegionStreet;
    }

    public void setCrossRegionStreet(String crossRegionStreet) {
        this.crossRegionStreet = crossRegionStreet;
    }

    public String getCrossRegionAddress() {
        return crossRegionAddress;
    }

    public void setCrossRegionAddress(String crossRegionAddress) {
        this.crossRegionAddress = crossRegionAddress;
    }

    /**
     * Both validity dates stay as unparsed strings: no format is checked, and nothing stops the
     * end date from falling before the start date.
     */
    public String getTaxValidityStartDate() {
        return taxValidityStartDate;
    }

    public void setTaxValidityStartDate(String taxValidityStartDate) {
        this.taxValidityStartDate = taxValidityStartDate;
    }

    public String getTaxValidityEndDate() {
        return taxValidityEndDate;
    }

    public void setTaxValidityEndDate(String taxValidityEndDate) {
        this.taxValidityEndDate = taxValidityEndDate;
    }
}
