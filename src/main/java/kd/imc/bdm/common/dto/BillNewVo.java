/*
 * Holds an invoice request as a mutable bean that extends BillVo and implements Serializable. It
 * carries seller and buyer details, issuing settings, status and currency, a list of
 * BillDetailNewVo lines, and optional attachments for agricultural goods, estate sales, motor
 * vehicles and tractors. Bill type, buyer address-and-phone and tractor info are redeclared here,
 * and their @Override accessors read and write the fields of this class. Two display fields accept
 * alternate JSON names through fastjson, and the four attachment fields carry BeanFieldAnnotation
 * keys with class types. Accessors do no validation or copying.
 */
package kd.imc.bdm.common.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import kd.imc.bdm.common.annotation.BeanFieldAnnotation;

/**
 * 发票信息
 */
public class BillNewVo extends BillVo implements Serializable {

    private String businessSystemCode;//业务系统编码
    
	/**
	 * This field backs the overriding getBillType and setBillType below, so calls on a BillNewVo
	 * use this value even through a BillVo reference.
	 */
	private String billType;
	
	private String applyOrgCode;//开票组织纳税人识别号-授权方
	
	private String sellerTaxNo;//销方纳税人识别号
	
	/**
	 * The person flag is a primitive int, so an unset flag reads as 0 and cannot be told apart
	 * from an explicit 0.
	 */
	private int personFlag;

	private String issuer;//开票员
	
	private String cashier;//收款人
	
	private BigDecimal totalDeduction;//扣除额合计
	
	private String specialBussinessFlag;//特殊业务
	
	private String taxMethod;
	private String etaxationIssueInvAccount;
	/**
	 * The auto-issue switch is also a primitive int defaulting to 0, unlike totalRows below, which
	 * is a boxed Integer and stays null until set.
	 */
	private int autoIssue ;
	private String taxcodeMatchRules;
	private String goodsDiscriptMatchRules;
	
	private String sellerAddress;//销项单位信息-地址
	private String sellerTelephone;//销项单位信息-电话
	private String sellerBankAccount;//销项单位信息-开户银行
	private String sellerAccountNumber;//销项单位信息-银行账号
	
	private String buyerAddress;//购买方信息-地址
	/**
	 * The buyer tax number's accessors sit at the end of the class, apart from the other buyer
	 * fields.
	 */
	private String buyerTaxNo;
	private String buyerTelephone;//购买方信息-电话
	private String buyerBankAccount;//购买方信息-开户行
	private String buyerAccountNumber;//购买方信息-银行账号
	
	private OriginInvoiceInfoVo originInvoiceInfo;
	private String invoiceOrgCode; // 开票点编码
	private String billStatus;   // 发票状态
	private Integer totalRows;   // 总条数
	private String billCurrency; // 发票币种
	private String auditType;    // 审核类型
	private String billDistributSetId;
	private String billDistributUrl;
	private String billResultSetid;
	/**
	 * With fastjson's alternateNames, JSON input keyed "showSalerAddressTel" also fills this
	 * field, as does its own name. Output still uses the field's own name.
	 */
	@JSONField(alternateNames = { "showSalerAddressTel" })
	private String showSellerAddressTel;
	/**
	 * The seller card display flag accepts the "showSalerCard" key as an alternate name in the
	 * same way.
	 */
	@JSONField(alternateNames = { "showSalerCard" })
	private String showSellerCard;
	private String showBuyerAddressTel;
	private String showBuyerCard;
	private String buyerNationality;
	private String sellerNationality;//销方信息-国籍
	private List<BillDetailNewVo> billLineDetail;   // 发票详细信息

	/**
	 * Each of the four attachment fields pairs a key string with a classType. For the
	 * agricultural, estate and tractor fields the classType matches the field type.
	 */
	@BeanFieldAnnotation(dynamicFiled = "sim_original_bill_agricul", classType = AgriculGoodsInfoVo.class)
	private AgriculGoodsInfoVo agriculGoodsInfo;

	@BeanFieldAnnotation(dynamicFiled = "sim_original_bill_estatesale", classType = EstateSaleInfo.class)
	private EstateSaleInfo estateSaleInfoV2;

	/**
	 * For the motor vehicle list, classType names the element type MotorVehicle, not List, so one
	 * annotated field holds many vehicle entries.
	 */
	@BeanFieldAnnotation(dynamicFiled = "sim_original_bill_motor", classType = MotorVehicle.class)
	private List<MotorVehicle> motorVehicleList;  // 机动车发票信息列表

	@BeanFieldAnnotation(dynamicFiled = "sim_original_bill_tractor", classType = TractorInfo.class)
	private TractorInfo tractorInfo;	// 拖拉机发票信息

	public String getBusinessSystemCode() {
		return businessSystemCode;
	}

	public void setBusinessSystemCode(String businessSystemCode) {
		this.businessSystemCode = businessSystemCode;
	}

	/**
	 * This override returns the field declared in this class, not any value the BillVo parent may
	 * hold.
	 */
	@Override
	public String getBillType() {
		return billType;
	}

	/**
	 * The setter writes only this class's field, so a later read of the bill type through either
	 * type returns this value.
	 */
	@Override
	public void setBillType(String billType) {
		this.billType = billType;
	}

	public String getApplyOrgCode() {
		return applyOrgCode;
	}

	public void setApplyOrgCode(String applyOrgCode) {
		this.applyOrgCode = applyOrgCode;
	}

	public String getSellerTaxNo() {
		return sellerTaxNo;
	}

	public void setSellerTaxNo(String sellerTaxNo) {
		this.sellerTaxNo = sellerTaxNo;
	}

	/**
	 * Returns 0 when the flag was never set, because the field is a primitive int.
	 */
	public int getPersonFlag() {
		return personFlag;
	}

	public void setPersonFlag(int personFlag) {
		this.personFlag = personFlag;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getCashier() {
		return cashier;
	}

	public void setCashier(String cashier) {
		this.cashier = cashier;
	}

	public BigDecimal getTotalDeduction() {
		return totalDeduction;
	}

	public void setTotalDeduction(BigDecimal totalDeduction) {
		this.totalDeduction = totalDeduction;
	}

	public String getSpecialBussinessFlag() {
		return specialBussinessFlag;
	}

	public void setSpecialBussinessFlag(String specialBussinessFlag) {
		this.specialBussinessFlag = specialBussinessFlag;
	}

	public String getTaxMethod() {
		return taxMethod;
	}

	public void setTaxMethod(String taxMethod) {
		this.taxMethod = taxMethod;
	}

	public String getEtaxationIssueInvAccount() {
		return etaxationIssueInvAccount;
	}

	public void setEtaxationIssueInvAccount(String etaxationIssueInvAccount) {
		this.etaxationIssueInvAccount = etaxationIssueInvAccount;
	}

	public int getAutoIssue() {
		return autoIssue;
	}

	public void setAutoIssue(int autoIssue) {
		this.autoIssue = autoIssue;
	}

	public String getTaxcodeMatchRules() {
		return taxcodeMatchRules;
	}

	public void setTaxcodeMatchRules(String taxcodeMatchRules) {
		this.taxcodeMatchRules = taxcodeMatchRules;
	}

	public String getGoodsDiscriptMatchRules() {
		return goodsDiscriptMatchRules;
	}

	public void setGoodsDiscriptMatchRules(String goodsDiscriptMatchRules) {
		this.goodsDiscriptMatchRules = goodsDiscriptMatchRules;
	}

	public String getSellerAddress() {
		return sellerAddress;
	}

	public void setSellerAddress(String sellerAddress) {
		this.sellerAddress = sellerAddress;
	}

	public String getSellerTelephone() {
		return sellerTelephone;
	}

	public void setSellerTelephone(String sellerTelephone) {
		this.sellerTelephone = sellerTelephone;
	}

	public String getSellerBankAccount() {
		return sellerBankAccount;
	}

	public void setSellerBankAccount(String sellerBankAccount) {
		this.sellerBankAccount = sellerBankAccount;
	}

	public String getSellerAccountNumber() {
		return sellerAccountNumber;
	}

	public void setSellerAccountNumber(String sellerAccountNumber) {
		this.sellerAccountNumber = sellerAccountNumber;
	}

	public String getBuyerAddress() {
		return buyerAddress;
	}

	public void setBuyerAddress(String buyerAddress) {
		this.buyerAddress = buyerAddress;
	}

	public String getBuyerTelephone() {
		return buyerTelephone;
	}

	public void setBuyerTelephone(String buyerTelephone) {
		this.buyerTelephone = buyerTelephone;
	}

	public String getBuyerBankAccount() {
		return buyerBankAccount;
	}

	public void setBuyerBankAccount(String buyerBankAccount) {
		this.buyerBankAccount = buyerBankAccount;
	}

	public String getBuyerAccountNumber() {
		return buyerAccountNumber;
	}

	public void setBuyerAccountNumber(String buyerAccountNumber) {
		this.buyerAccountNumber = buyerAccountNumber;
	}

	public OriginInvoiceInfoVo getOriginInvoiceInfo() {
		return originInvoiceInfo;
	}

	public void setOriginInvoiceInfo(OriginInvoiceInfoVo originInvoiceInfo) {
		this.originInvoiceInfo = originInvoiceInfo;
	}

	public String getInvoiceOrgCode() {
		return invoiceOrgCode;
	}

	public void setInvoiceOrgCode(String invoiceOrgCode) {
		this.invoiceOrgCode = invoiceOrgCode;
	}

	public String getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(String billStatus) {
		this.billStatus = billStatus;
	}

	/**
	 * Returns null when the total row count was never set. The count is a stored value and is not
	 * derived from the size of billLineDetail.
	 */
	public Integer getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(Integer totalRows) {
		this.totalRows = totalRows;
	}

	public String getBillCurrency() {
		return billCurrency;
	}

	public void setBillCurrency(String billCurrency) {
		this.billCurrency = billCurrency;
	}

	public String getAuditType() {
		return auditType;
	}

	public void setAuditType(String auditType) {
		this.auditType = auditType;
	}

	public String getBillDistributSetId() {
		return billDistributSetId;
	}

	public void setBillDistributSetId(String billDistributSetId) {
		this.billDistributSetId = billDistributSetId;
	}

	public String getBillDistributUrl() {
		return billDistributUrl;
	}

	public void setBillDistributUrl(String billDistributUrl) {
		this.billDistributUrl = billDistributUrl;
	}

	public String getBillResultSetid() {
		return billResultSetid;
	}

	public void setBillResultSetid(String billResultSetid) {
		this.billResultSetid = billResultSetid;
	}

	public String getShowSellerAddressTel() {
		return showSellerAddressTel;
	}

	public void setShowSellerAddressTel(String showSellerAddressTel) {
		this.showSellerAddressTel = showSellerAddressTel;
	}

	public String getShowSellerCard() {
		return showSellerCard;
	}

	public void setShowSellerCard(String showSellerCard) {
		this.showSellerCard = showSellerCard;
	}

	/**
	 * This override and its setter use the buyer address-and-phone field declared in this class.
	 */
	@Override
	public String getShowBuyerAddressTel() {
		return showBuyerAddressTel;
	}

	@Override
	public void setShowBuyerAddressTel(String showBuyerAddressTel) {
		this.showBuyerAddressTel = showBuyerAddressTel;
	}

	public String getShowBuyerCard() {
		return showBuyerCard;
	}

	public void setShowBuyerCard(String showBuyerCard) {
		this.showBuyerCard = showBuyerCard;
	}

	public String getBuyerNationality() {
		return buyerNationality;
	}

	public void setBuyerNationality(String buyerNationality) {
		this.buyerNationality = buyerNationality;
	}

	public String getSellerNationality() {
		return sellerNationality;
	}

	public void setSellerNationality(String sellerNationality) {
		this.sellerNationality = sellerNationality;
	}

	/**
	 * Returns the held list itself, not a copy, so changes made through it alter this bill's
	 * lines. It is null until a list is set.
	 */
	public List<BillDetailNewVo> getBillLineDetail() {
		return billLineDetail;
	}

	/**
	 * Stores the caller's list reference without copying it.
	 */
	public void setBillLineDetail(List<BillDetailNewVo> billLineDetail) {
		this.billLineDetail = billLineDetail;
	}

	public AgriculGoodsInfoVo getAgriculGoodsInfo() {
		return agriculGoodsInfo;
	}

	public void setAgriculGoodsInfo(AgriculGoodsInfoVo agriculGoodsInfo) {
		this.agriculGoodsInfo = agriculGoodsInfo;
	}

	public EstateSaleInfo getEstateSaleInfoV2() {
		return estateSaleInfoV2;
	}

	public void setEstateSaleInfoV2(EstateSaleInfo estateSaleInfoV2) {
		this.estateSaleInfoV2 = estateSaleInfoV2;
	}

	/**
	 * Returns the held motor vehicle list directly, so changes through it alter this bill; it is
	 * null until set.
	 */
	public List<MotorVehicle> getMotorVehicleList() {
		return motorVehicleList;
	}

	public void setMotorVehicleList(List<MotorVehicle> motorVehicleList) {
		this.motorVehicleList = motorVehicleList;
	}

	/**
	 * The tractor info accessors override BillVo's and read and write the tractorInfo field
	 * declared here.
	 */
	@Override
	public TractorInfo getTractorInfo() {
		return tractorInfo;
	}

	@Override
	public void setTractorInfo(TractorInfo tractorInfo) {
		this.tractorInfo = tractorInfo;
	}

	public String getBuyerTaxNo() {
		return buyerTaxNo;
	}

	public void setBuyerTaxNo(String buyerTaxNo) {
		this.buyerTaxNo = buyerTaxNo;
	}

	
}
