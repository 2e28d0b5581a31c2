/*
 * Holds one goods or material row: a sequence number, a source, material references and their
 * display text, units of measure, a conversion rate and a tax classification code. Most fields
 * carry a BeanFieldAnnotation key, but materialNo, expenseItem and basisUint carry none. Accessors
 * only store and return values, and DynamicObject fields are kept by reference.
 */
package kd.imc.bdm.common.dto;

import kd.bos.dataentity.entity.DynamicObject;
import kd.imc.bdm.common.annotation.BeanFieldAnnotation;

public class GoodsInfoItemVo {

    /**
     * seq is an int, so an unset row reads 0 rather than null.
     */
    @BeanFieldAnnotation(dynamicFiled = "seq")
    //序号
    private int seq;

    @BeanFieldAnnotation(dynamicFiled = "sourcetype")
    //来源
    private String sourcetype;

    /**
     * The key "material_no" is attached to the DynamicObject material, not to the String
     * materialNo declared after it.
     */
    @BeanFieldAnnotation(dynamicFiled = "material_no")
    //物料
    private DynamicObject material;

    //编码
    private String materialNo;

    @BeanFieldAnnotation(dynamicFiled = "materialtype")
    //物料类型
    private DynamicObject materialType;

    //费用项目
    private DynamicObject expenseItem;

    @BeanFieldAnnotation(dynamicFiled = "material_name")
    //名称
    private String materialName;

    @BeanFieldAnnotation(dynamicFiled = "material_modelnum")
    //规格
    private String materialModelNum;

    /**
     * The unit is held as text here, while baseUnit and issueUnit below hold DynamicObject
     * references. Nothing keeps the text and the objects in step.
     */
    @BeanFieldAnnotation(dynamicFiled = "modelnum_unit")
    //计量单位
    private String modelnumUnit;

    @BeanFieldAnnotation(dynamicFiled = "baseunit")
    //基本计量单位(代码+名称)
    private DynamicObject baseUnit;

    /**
     * basisUint is a separate field from baseUnit, and setting one leaves the other unchanged.
     */
    private DynamicObject basisUint;

    @BeanFieldAnnotation(dynamicFiled = "issueunit")
    //发货计量单位(代码+名称)
    private DynamicObject issueUnit;

    /**
     * The conversion rate is held as a String, so any numeric use needs parsing by the caller.
     */
    @BeanFieldAnnotation(dynamicFiled = "modelnum_rate")
    //计量转换率
    private String modelnumRate;

    /**
     * The tax classification code is stored as given, with no length or format check.
     */
    @BeanFieldAnnotation(dynamicFiled = "modelnum_code")
    //税收分类代码
    private String modelnumCode;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public DynamicObject getMaterialType() {
        return materialType;
    }

    public void setMaterialType(DynamicObject materialType) {
        this.materialType = materialType;
    }

    public DynamicObject getBaseUnit() {
        return baseUnit;
    }

    public void setBaseUnit(DynamicObject baseUnit) {
        this.baseUnit = baseUnit;
    }

    public String getSourcetype() {
        return sourcetype;
    }

    public void setSourcetype(String sourcetype) {
        this.sourcetype = sourcetype;
    }

    /**
     * Returns the same DynamicObject instance that was set, so changes made to it are seen by
     * every holder of that reference.
     */
    public DynamicObject getMaterial() {
        return material;
    }

    public void setMaterial(DynamicObject material) {
        this.material = material;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public DynamicObject getExpenseItem() {
        return expenseItem;
    }

    public void setExpenseItem(DynamicObject expenseItem) {
        this.expenseItem = expenseItem;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialModelNum() {
        return materialModelNum;
    }

    public void setMaterialModelNum(String materialModelNum) {
        this.materialModelNum = materialModelNum;
    }

    public String getModelnumUnit() {
        return modelnumUnit;
    }

    public void setModelnumUnit(String modelnumUnit) {
        this.modelnumUnit = modelnumUnit;
    }

    public String getModelnumRate() {
        return modelnumRate;
    }

    public void setModelnumRate(String modelnumRate) {
        this.modelnumRate = modelnumRate;
    }

    public String getModelnumCode() {
        return modelnumCode;
    }

    public void setModelnumCode(String modelnumCode) {
        this.modelnumCode = modelnumCode;
    }

    /**
     * Returns only what setBasisUint stored, and baseUnit is not used as a fallback.
     */
    public DynamicObject getBasisUint() {
        return basisUint;
    }

    public void setBasisUint(DynamicObject basisUint) {
        this.basisUint = basisUint;
    }

    public DynamicObject getIssueUnit() {
        return issueUnit;
    }

    public void setIssueUnit(DynamicObject issueUnit) {
        this.issueUnit = issueUnit;
    }
}
