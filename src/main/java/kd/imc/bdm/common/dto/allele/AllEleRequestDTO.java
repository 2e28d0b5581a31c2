/*
 * Base for the tax-bureau request DTOs. It declares the routing and identity fields every request
 * shares, and through fastjson's ExtraProcessable hook it keeps any JSON key that a subclass does
 * not declare. A parsed request therefore writes back out with its unknown keys intact.
 */
package kd.imc.bdm.common.dto.allele;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 数电（全电）接口请求基类
 */
public class AllEleRequestDTO implements ExtraProcessable {

    /**
     * 请求路径
     */
    private String request_path;

    /**
     * 电子税局账号
     */
    private String account;

    /**
     * 渠道类型
     */
    private String channelType;

    /**
     * 直连单位乐企Id
     */
    private String directConnectNaturalId;

    /**
     * 使用单位乐企Id
     */
    private String companyNaturalId;

    /**
     * 乐企合并模式请求路径
     */
    private String combinePatch;

    /**
     * 解析时本类未声明的其余字段，序列化时原样写回，转换请求时不丢字段
     */
    private final Map<String, Object> extraFields = new LinkedHashMap<>();

    /**
     * The underscore is kept in the accessor names, so the bean property and the JSON key stay
     * request_path.
     */
    public String getRequest_path() {
        return request_path;
    }

    public void setRequest_path(String request_path) {
        this.request_path = request_path;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getDirectConnectNaturalId() {
        return directConnectNaturalId;
    }

    public void setDirectConnectNaturalId(String directConnectNaturalId) {
        this.directConnectNaturalId = directConnectNaturalId;
    }

    public String getCompanyNaturalId() {
        return companyNaturalId;
    }

    public void setCompanyNaturalId(String companyNaturalId) {
        this.companyNaturalId = companyNaturalId;
    }

    public String getCombinePatch() {
        return combinePatch;
    }

    public void setCombinePatch(String combinePatch) {
        this.combinePatch = combinePatch;
    }

    /**
     * unwrapped writes each map entry as a top-level key instead of a nested extraFields object;
     * for example, parsing {"account":"a","foo":1} and then serializing yields account and foo
     * side by side.
     */
    @JSONField(unwrapped = true)
    public Map<String, Object> getExtraFields() {
        return extraFields;
    }

    /**
     * Called by fastjson once per key that has no matching property; a repeated key replaces the
     * earlier value, and LinkedHashMap keeps first-seen order.
     */
    @Override
    public void processExtra(String key, Object value) {
        extraFields.put(key, value);
    }
}
