/*
 * Holds one inpatient medical record for a bill: patient identity, hospitalization details,
 * institution and insurance types, the split of payment amounts, and a list of
 * BillInpatientChargeVO charge lines. Every accessor reads or assigns its field directly, with no
 * validation, defaults or computed totals. The payment amounts are therefore not checked against
 * each other or against the charge lines, and a caller must fill each one itself. Every scalar
 * field carries a BeanFieldAnnotation key, while the charge list carries none.
 */
package kd.imc.bdm.common.dto;

import java.math.BigDecimal;
import java.util.List;

import kd.imc.bdm.common.annotation.BeanFieldAnnotation;

/**
 * 住院医疗信息
 */
public class BillInpatientMedicalVO {
    /**
     * 原始业务流水号
     */
    @BeanFieldAnnotation(dynamicFiled = "medicalbizserialno")
    private String medicalBizSerialNo;
    /**
     * 姓名
     */
    @BeanFieldAnnotation(dynamicFiled = "patientname")
    private String patientName;
    /**
     * 证件类型代号
     */
    @BeanFieldAnnotation(dynamicFiled = "patientidtypecode")
    private String patientIdTypeCode;
    /**
     * 证件号码
     */
    @BeanFieldAnnotation(dynamicFiled = "patientidno")
    private String patientIdNo;
    /**
     * 性别
     */
    @BeanFieldAnnotation(dynamicFiled = "patientgendercode")
    private String patientGenderCode;
    /**
     * 病历号
     */
    @BeanFieldAnnotation(dynamicFiled = "medicalrecordno")
    private String medicalRecordNo;
    /**
     * 住院号
     */
    @BeanFieldAnnotation(dynamicFiled = "hospitalizationno")
    private String hospitalizationNo;
    /**
     * 住院科室
     */
    @BeanFieldAnnotation(dynamicFiled = "hospitaldepartment")
    private String hospitalDepartment;
    /**
     * 住院开始日期
     */
    @BeanFieldAnnotation(dynamicFiled = "hospitalizationstartdate")
    private String hospitalizationStartDate;
    /**
     * 住院结束日期
     */
    @BeanFieldAnnotation(dynamicFiled = "hospitalizationenddate")
    private String hospitalizationEndDate;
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
     * 医保认定流水号
     */
    @BeanFieldAnnotation(dynamicFiled = "medicalinsuranceno")
    private String medicalInsuranceNo;
    /**
     * 统筹基金支付金额
     */
    @BeanFieldAnnotation(dynamicFiled = "insurancepoolfundamount", classType = BigDecimal.class)
    private BigDecimal insurancePoolFundAmount;
    /**
     * 其他支付金额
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
     * 个人自付支付金额
     */
    @BeanFieldAnnotation(dynamicFiled = "personalselfpayamount", classType = BigDecimal.class)
    private BigDecimal personalSelfPayAmount;
    /**
     * 个人自费支付金额
     */
    @BeanFieldAnnotation(dynamicFiled = "personaloutofamount", classType = BigDecimal.class)
    private BigDecimal personalOutOfPocketAmount;
    /**
     * 预缴金额
     */
    @BeanFieldAnnotation(dynamicFiled = "prepaidamount", classType = BigDecimal.class)
    private BigDecimal prepaidAmount;
    /**
     * 补充缴纳金额
     */
    @BeanFieldAnnotation(dynamicFiled = "supplementaryamount", classType = BigDecimal.class)
    private BigDecimal supplementaryAmount;
    /**
     * 退还金额
     */
    @BeanFieldAnnotation(dynamicFiled = "refundamount", classType = BigDecimal.class)
    private BigDecimal refundAmount;
    /**
     * 住院费用
     */
    private List<BillInpatientChargeVO> inpatientCharges;

    /**
     * The business serial number is a free String; no format or uniqueness is enforced here.
     */
    public String getMedicalBizSerialNo() {
        return medicalBizSerialNo;
    }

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
     * The ID type code and the ID number are stored separately, and nothing ties a number's format
     * to the code given with it.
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

    /**
     * The gender is stored as a code string, not an enum, so any value, including an empty string
     * or null, is accepted.
     */
    public String getPatientGenderCode() {
        return patientGenderCode;
    }

    public void setPatientGenderCode(String patientGenderCode) {
        this.patientGenderCode = patientGenderCode;
    }

    public String getMedicalRecordNo() {
        return medicalRecordNo;
    }

    public void setMedicalRecordNo(String medicalRecordNo) {
        this.medicalRecordNo = medicalRecordNo;
    }

    public String getHospitalizationNo() {
        return hospitalizationNo;
    }

    public void setHospitalizationNo(String hospitalizationNo) {
        this.hospitalizationNo = hospitalizationNo;
    }

    public String getHospitalDepartment() {
        return hospitalDepartment;
    }

    public void setHospitalDepartment(String hospitalDepartment) {
        this.hospitalDepartment = hospitalDepartment;
    }

    /**
     * Both hospitalization dates are plain Strings, so no date format is enforced and nothing
     * checks that the end date falls on or after the start date.
     */
    public String getHospitalizationStartDate() {
        return hospitalizationStartDate;
    }

    public void setHospitalizationStartDate(String hospitalizationStartDate) {
        this.hospitalizationStartDate = hospitalizationStartDate;
    }

    public String getHospitalizationEndDate() {
        return hospitalizationEndDate;
    }

    public void setHospitalizationEndDate(String hospitalizationEndDate) {
        this.hospitalizationEndDate = hospitalizationEndDate;
    }

    /**
     * The institution type code and the "other" institution type text are separate fields. Setting
     * one never clears or fills the other, so a caller must keep them consistent itself.
     */
    public String getMedicalInstitutionTypeCode() {
        return medicalInstitutionTypeCode;
    }

    public void setMedicalInstitutionTypeCode(String medicalInstitutionTypeCode) {
        this.medicalInstitutionTypeCode = medicalInstitutionTypeCode;
    }

    public String getOtherMedicalInstitutionType() {
        return otherMedicalInstitutionType;
    }

    public void setOtherMedicalInstitutionType(String otherMedicalInstitutionType) {
        this.otherMedicalInstitutionType = otherMedicalInstitutionType;
    }

    /**
     * The insurance type code and the "other" insurance type text form the same kind of pair as
     * the institution fields, with no link between them in this class.
     */
    public String getMedicalInsuranceTypeCode() {
        return medicalInsuranceTypeCode;
    }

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
     * Each payment amount below is an independent BigDecimal that is null until set. A caller that
     * sums them must treat null as missing rather than as zero, or the addition throws
     * NullPointerException.
     */
    public BigDecimal getInsurancePoolFundAmount() {
        return insurancePoolFundAmount;
    }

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

    /**
     * Self-pay and out-of-pocket are two distinct amounts held in separate fields; neither is
     * derived from the other or from the cash amount.
     */
    public BigDecimal getPersonalSelfPayAmount() {
        return personalSelfPayAmount;
    }

    public void setPersonalSelfPayAmount(BigDecimal personalSelfPayAmount) {
        this.personalSelfPayAmount = personalSelfPayAmount;
    }

    public BigDecimal getPersonalOutOfPocketAmount() {
        return personalOutOfPocketAmount;
    }

    public void setPersonalOutOfPocketAmount(BigDecimal personalOutOfPocketAmount) {
        this.personalOutOfPocketAmount = personalOutOfPocketAmount;
    }

    /**
     * The prepaid, supplementary and refund amounts are stored as given. Nothing here computes a
     * refund or supplement from the prepaid amount and the charges.
     */
    public BigDecimal getPrepaidAmount() {
        return prepaidAmount;
    }

    public void setPrepaidAmount(BigDecimal prepaidAmount) {
        this.prepaidAmount = prepaidAmount;
    }

    public BigDecimal getSupplementaryAmount() {
        return supplementaryAmount;
    }

    public void setSupplementaryAmount(BigDecimal supplementaryAmount) {
        this.supplementaryAmount = supplementaryAmount;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    /**
     * The getter returns the same List object this bean holds, so adding or removing lines through
     * it changes this record. It returns null if no list was ever set.
     */
    public List<BillInpatientChargeVO> getInpatientCharges() {
        return inpatientCharges;
    }

    /**
     * The setter stores the caller's list reference without copying it, so later changes the
     * caller makes to that list show up in this record.
     */
    public void setInpatientCharges(List<BillInpatientChargeVO> inpatientCharges) {
        this.inpatientCharges = inpatientCharges;
    }
}
