/*
 * One account entry for the tax-bureau account sync; AllEleBatchAddOrUpdateAccountDTO carries a
 * list of these. Every field is a nullable Integer or String with plain accessors, and no setter
 * checks or normalizes its input, so validation belongs to whoever builds or reads the entry.
 */
package kd.imc.bdm.common.dto.allele;

/**
 * 数电账号同步：一条电子税局账号信息
 */
public class AllEleAddOrUpdateAccountDTO {

    /**
     * 序号
     */
    private Integer index;

    /**
     * 税号
     */
    private String taxNo;

    /**
     * 电子税局账号
     */
    private String account;

    /**
     * 电子税局密码
     */
    private String password;

    /**
     * 登录类型
     */
    private String loginType;

    /**
     * 电子税局登录角色
     */
    private String etaxRoleType;

    /**
     * 来源系统
     */
    private String sourceSystem;

    /**
     * 税局城市
     */
    private String cityName;

    /**
     * 默认账号类型：1 销项，2 进项，3 销项和进项，4 沿用已有配置
     */
    private String defaultAccountType;

    /**
     * Integer, so an unset position is null rather than 0.
     */
    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    /**
     * Kept as a String, so leading zeros and letters survive unchanged.
     */
    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * loginType and etaxRoleType are free strings; this class holds no list of allowed values.
     */
    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getEtaxRoleType() {
        return etaxRoleType;
    }

    public void setEtaxRoleType(String etaxRoleType) {
        this.etaxRoleType = etaxRoleType;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * A String, not an enum: any value can be set, and comparisons must use string equality, such
     * as "3".equals(value).
     */
    public String getDefaultAccountType() {
        return defaultAccountType;
    }

    public void setDefaultAccountType(String defaultAccountType) {
        this.defaultAccountType = defaultAccountType;
    }
}
