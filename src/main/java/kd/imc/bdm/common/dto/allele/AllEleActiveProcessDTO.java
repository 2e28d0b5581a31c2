/*
 * Tallies the outcome of a batch of per-taxpayer queries. It keeps a total count and a success
 * count, sets of taxpayer numbers that were not authorised, not configured or failed, matching
 * description texts, lists of name-plus-number entries, and an external-call failure message. The
 * constructor and the errorTaxNos initialiser together leave every set, list and counter non-null,
 * so callers can add or increment straight away. The description strings and failMessage start
 * null.
 */
package kd.imc.bdm.common.dto.allele;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AllEleActiveProcessDTO {

    /**
     * 总共查询数量
     */
    private Integer totalQueryNum;

    /**
     * 查询成功数量
     */
    private Integer successNum;

    /**
     * 未授权查询的描述
     */
    private String notAuthedDescription;

    /**
     * 未授权查询的纳税人识别号
     */
    private HashSet<String> notAuthedTaxNos;

    /**
     * 未开通电子发票查询的描述
     */
    private String notConfigAllEleDescription;

    /**
     * 未开通电子发票查询的纳税人识别号
     */
    private HashSet<String> notConfigAllEleTaxNos;

    /**
     * 查询异常的纳税人识别号
     */
    private HashSet<String> errorTaxNos = new HashSet<>();

    /**
     * 未授权查询的纳税人识别号返回的名称+纳税人识别号
     */
    private List<AllEleQueryEpinfoDTO> notAuthedNameTaxNoEpInfos;

    /**
     * 提醒用户已不存在的纳税人识别号和名称
     */
    private List<AllEleQueryEpinfoDTO> noExistTaxNoEpInfos;

    /**
     * 调用外部接口异常返回失败message
     */
    private String failMessage;

    /**
     * Counters start at 0, so calling setSuccessNum(getSuccessNum() + 1) on a fresh instance
     * yields 1. Nothing keeps successNum at or below totalQueryNum.
     */
    public AllEleActiveProcessDTO(){
        this.notAuthedTaxNos = new HashSet<String>();
        this.notConfigAllEleTaxNos = new HashSet<String>();
        this.notAuthedNameTaxNoEpInfos = new ArrayList<>();
        this.noExistTaxNoEpInfos = new ArrayList<>();
        this.totalQueryNum = 0;
        this.successNum = 0;
    }

    public Integer getTotalQueryNum() {
        return totalQueryNum;
    }

    public void setTotalQueryNum(Integer totalQueryNum) {
        this.totalQueryNum = totalQueryNum;
    }

    public String getNotAuthedDescription() {
        return notAuthedDescription;
    }

    public void setNotAuthedDescription(String notAuthedDescription) {
        this.notAuthedDescription = notAuthedDescription;
    }

    /**
     * Returns the live set rather than a copy, so adding to it changes this object. Because it is
     * a HashSet, adding the same tax number twice keeps one entry, whereas the two entry lists
     * keep duplicates.
     */
    public HashSet<String> getNotAuthedTaxNos() {
        return notAuthedTaxNos;
    }

    /**
     * Replaces the whole set. Passing null here, or to any other collection setter, makes a later
     * add through the matching getter throw NullPointerException.
     */
    public void setNotAuthedTaxNos(HashSet<String> notAuthedTaxNos) {
        this.notAuthedTaxNos = notAuthedTaxNos;
    }

    public String getNotConfigAllEleDescription() {
        return notConfigAllEleDescription;
    }

    public void setNotConfigAllEleDescription(String notConfigAllEleDescription) {
        this.notConfigAllEleDescription = notConfigAllEleDescription;
    }

    public HashSet<String> getNotConfigAllEleTaxNos() {
        return notConfigAllEleTaxNos;
    }

    public void setNotConfigAllEleTaxNos(HashSet<String> notConfigAllEleTaxNos) {
        this.notConfigAllEleTaxNos = notConfigAllEleTaxNos;
    }

    public HashSet<String> getErrorTaxNos() {
        return errorTaxNos;
    }

    public void setErrorTaxNos(HashSet<String> errorTaxNos) {
        this.errorTaxNos = errorTaxNos;
    }

    public Integer getSuccessNum() {
        return successNum;
    }

    public void setSuccessNum(Integer successNum) {
        this.successNum = successNum;
    }

    public List<AllEleQueryEpinfoDTO> getNotAuthedNameTaxNoEpInfos() {
        return notAuthedNameTaxNoEpInfos;
    }

    public void setNotAuthedNameTaxNoEpInfos(List<AllEleQueryEpinfoDTO> notAuthedNameTaxNoEpInfos) {
        this.notAuthedNameTaxNoEpInfos = notAuthedNameTaxNoEpInfos;
    }

    public List<AllEleQueryEpinfoDTO> getNoExistTaxNoEpInfos() {
        return noExistTaxNoEpInfos;
    }

    public void setNoExistTaxNoEpInfos(List<AllEleQueryEpinfoDTO> noExistTaxNoEpInfos) {
        this.noExistTaxNoEpInfos = noExistTaxNoEpInfos;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }
}
