/*
 * Carries the outpatient medical details of a bill: patient identity, visit, the institution and
 * insurance classification codes with free-text "other" values, and six payment amounts. Each
 * field carries a BeanFieldAnnotation whose dynamicFiled string is the key it is tagged with, and
 * the amount fields also declare classType BigDecimal. Getters and setters only read and write the
 * fields, so no value is checked, converted or defaulted, and every field starts as null.
 */
package kd.imc.bdm.common.dto;

import java.math.BigDecimal;

import kd.imc.bdm.common.annotation.BeanFieldAnnotation;

/**
 * The dynamicFiled keys are not always the lowercased field name, so a renamed field keeps its old
 * key only if the annotation string is left alone. For example, medicalInstitutionTypeCode is
 * tagged "medicalinstitetypecode" and personalOutOfPocketAmount is tagged "personaloutofamount".
 */
public class BillOutpatientMedicalVO {

    /**
     * 就医业务流水号
     */
    @BeanFieldAnnotation(dynamicFiled = "medicalbizserialno")
    private String medicalBizSerialNo;

    /**
     * 患者姓名
     */
    @BeanFieldAnnotation(dynamicFiled = "patientname")
    private String patientName;

    /**
     * 患者证件类型
     */
    @BeanFieldAnnotation(dynamicFiled = "patientidtypecode")
    private String patientIdTypeCode;

    /**
     * 患者证件号码
     */
    @BeanFieldAnnotation(dynamicFiled = "patientidno")
    private String patientIdNo;

    /**
     * 患者性别
     */
    @BeanFieldAnnotation(dynamicFiled = "patientgendercode")
    private String patientGenderCode;

    /**
     * 门(急)诊号
     */
    @BeanFieldAnnotation(dynamicFiled = "outpatientno")
    private String outpatientNo;

    /**
     * 就诊时间
     */
    @BeanFieldAnnotation(dynamicFiled = "outpatientvisittime")
    private String outpatientVisitTime;

    /**
     * 医疗机构类型代码
     */
    @BeanFieldAnnotation(dynamicFiled = "medicalinstitetypecode")
    private String medicalInstitutionTypeCode;

    /**
     * 其他医疗机构类型
     */
    @BeanFieldAnnotation(dynamicFiled = "othermedicalinstite")
    private String otherMedicalInstitutionType;

    /**
     * 医保类型代码
     */
    @BeanFieldAnnotation(dynamicFiled = "medicalinsurancetype")
    private String medicalInsuranceTypeCode;

    /**
     * 其他医保类型
     */
    @BeanFieldAnnotation(dynamicFiled = "othermedicalinsurtype")
    private String otherMedicalInsuranceType;

    /**
     * 医保编号
     */
    @BeanFieldAnnotation(dynamicFiled = "medicalinsuranceno")
    private String medicalInsuranceNo;

    /**
     * 统筹基金支付金额
     */
    @BeanFieldAnnotation(dynamicFiled = "insurancepoolfundamount", classType = BigDecimal.class)
    private BigDecimal insurancePoolFundAmount;

    /**
     * 其它支付金额
     */
    @BeanFieldAnnotation(dynamicFiled = "otherpaymentamount", classType = BigDecimal.class)
    private BigDecimal otherPaymentAmount;

    /**
     * 个人帐户支付金额
     */
    @BeanFieldAnnotation(dynamicFiled = "personalaccountamount", classType = BigDecimal.class)
    private BigDecimal personalAccountAmount;

    /**
     * 个人现金支付金额
     */
    @BeanFieldAnnotation(dynamicFiled = "personalcashamount", classType = BigDecimal.class)
    private BigDecimal personalCashAmount;

    /**
     * 个人自费金额
     */
    @BeanFieldAnnotation(dynamicFiled = "personalselfpayamount", classType = BigDecimal.class)
    private BigDecimal personalSelfPayAmount;

    /**
     * 超限价自费金额
     */
    @BeanFieldAnnotation(dynamicFiled = "personaloutofamount", classType = BigDecimal.class)
    private BigDecimal personalOutOfPocketAmount;

    /**
     * Returns null until the setter has been called, as every field in this class does.
     */
    public String getMedicalBizSerialNo() {
        return medicalBizSerialNo;
    }

    /**
     * The serial number is a plain string, and this class checks neither its format nor its
     * uniqueness.
     */
    public void setMedicalBizSerialNo(String medicalBizSerialNo) {
        this.medicalBizSerialNo = medicalBizSerialNo;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    /**
     * The ID type is kept as a code string and is not checked against any list. The matching
     * number lives in patientIdNo, and nothing here keeps the two consistent.
     */
    public String getPatientIdTypeCode() {
        return patientIdTypeCode;
    }

    public void setPatientIdTypeCode(String patientIdTypeCode) {
        this.patientIdTypeCode = patientIdTypeCode;
    }

    public String getPatientIdNo() {
        return patientIdNo;
    }

    public void setPatientIdNo(String patientIdNo) {
        this.patientIdNo = patientIdNo;
    }

    public String getPatientGenderCode() {
        return patientGenderCode;
    }

    public void setPatientGenderCode(String patientGenderCode) {
        this.patientGenderCode = patientGenderCode;
    }

    public String getOutpatientNo() {
        return outpatientNo;
    }

    public void setOutpatientNo(String outpatientNo) {
        this.outpatientNo = outpatientNo;
    }

    /**
     * The visit time is a String, so whatever format the caller supplies is stored and returned
     * unparsed.
     */
    public String getOutpatientVisitTime() {
        return outpatientVisitTime;
    }

    public void setOutpatientVisitTime(String outpatientVisitTime) {
        this.outpatientVisitTime = outpatientVisitTime;
    }

    public String getMedicalInstitutionTypeCode() {
        return medicalInstitutionTypeCode;
    }

    /**
     * The code and the free-text otherMedicalInstitutionType are independent fields, so setting
     * one neither clears nor fills the other.
     */
    public void setMedicalInstitutionTypeCode(String medicalInstitutionTypeCode) {
        this.medicalInstitutionTypeCode = medicalInstitutionTypeCode;
    }

    public String getOtherMedicalInstitutionType() {
        return otherMedicalInstitutionType;
    }

    public void setOtherMedicalInstitutionType(String otherMedicalInstitutionType) {
        this.otherMedicalInstitutionType = otherMedicalInstitutionType;
    }

    public String getMedicalInsuranceTypeCode() {
        return medicalInsuranceTypeCode;
    }

    /**
     * Tagged "medicalinsurancetype", without the "code" suffix the field name has. The free-text
     * alternative sits in otherMedicalInsuranceType under "othermedicalinsurtype".
     */
    public void setMedicalInsuranceTypeCode(String medicalInsuranceTypeCode) {
        this.medicalInsuranceTypeCode = medicalInsuranceTypeCode;
    }

    public String getOtherMedicalInsuranceType() {
        return otherMedicalInsuranceType;
    }

    public void setOtherMedicalInsuranceType(String otherMedicalInsuranceType) {
        this.otherMedicalInsuranceType = otherMedicalInsuranceType;
    }

    public String getMedicalInsuranceNo() {
        return medicalInsuranceNo;
    }

    public void setMedicalInsuranceNo(String medicalInsuranceNo) {
        this.medicalInsuranceNo = medicalInsuranceNo;
    }

    /**
     * The six amounts are BigDecimal, so a scale such as 12.50 versus 12.5 is kept as given. No
     * sum or sign rule ties the amounts together here.
     */
    public BigDecimal getInsurancePoolFundAmount() {
        return insurancePoolFundAmount;
    }

    /**
     * Accepts null and stores the reference as is, so callers adding amounts must handle a null
     * field.
     */
    public void setInsurancePoolFundAmount(BigDecimal insurancePoolFundAmount) {
        this.insurancePoolFundAmount = insurancePoolFundAmount;
    }

    public BigDecimal getOtherPaymentAmount() {
        return otherPaymentAmount;
    }

    public void setOtherPaymentAmount(BigDecimal otherPaymentAmount) {
        this.otherPaymentAmount = otherPaymentAmount;
    }

    public BigDecimal getPersonalAccountAmount() {
        return personalAccountAmount;
    }

    public void setPersonalAccountAmount(BigDecimal personalAccountAmount) {
        this.personalAccountAmount = personalAccountAmount;
    }

    public BigDecimal getPersonalCashAmount() {
        return personalCashAmount;
    }

    public void setPersonalCashAmount(BigDecimal personalCashAmount) {
        this.personalCashAmount = personalCashAmount;
    }

    public BigDecimal getPersonalSelfPayAmount() {
        return personalSelfPayAmount;
    }

    public void setPersonalSelfPayAmount(BigDecimal personalSelfPayAmount) {
        this.personalSelfPayAmount = personalSelfPayAmount;
    }

    /**
     * The getter and setter names follow the field name, not its key "personaloutofamount". Code
     * that looks values up by key and code that calls the accessors therefore use different
     * spellings.
     */
    public BigDecimal getPersonalOutOfPocketAmount() {
        return personalOutOfPocketAmount;
    }

    /**
     * Like the other amount setters, this accepts any value, including negatives and null.
     */
    public void setPersonalOutOfPocketAmount(BigDecimal personalOutOfPocketAmount) {
        this.personalOutOfPocketAmount = personalOutOfPocketAmount;
    }
}
