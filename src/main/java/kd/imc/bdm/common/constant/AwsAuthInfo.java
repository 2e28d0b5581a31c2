/*
 * Names the form for AwsAuthInfo records (FORM_ID) and the field keys for one entry's client
 * credentials, encryption key, tenant identifiers and ordering.
 */
package kd.imc.bdm.common.constant;

/**
 * AWS企业授权信息数据实体类
 */
public class AwsAuthInfo {

    public static final String FORM_ID = "invsm_aws_auth_info";

    public static final String CLIENTID = "clientid"; // clientID

    public static final String CLIENTSECRET = "clientsecret"; // AppSecret

    public static final String JIA_MI = "encryptkey"; // 密钥

    public static final String TENANTNAME = "tenantname"; // tenantName

    public static final String TENANTNO = "tenantno"; // tenantCode

    public static final String ORDER  = "order"; // 顺序

}
