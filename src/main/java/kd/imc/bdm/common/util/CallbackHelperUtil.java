/*
 * Helpers for calling back business systems: they find a system record by code, check that it is
 * usable, tell whether a code comes from receivables billing, and turn invoice status and type
 * into the text sent back. getBusinessSystemByCode loads only the listed fields, including enable
 * for checkBusinessSystemValid and the encryption_type and encrypt_key that AesUtil.getData reads.
 */
package kd.imc.bdm.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.constant.ApiErrCodeEnum;
import kd.imc.bdm.common.constant.InvoiceType;
import kd.imc.bdm.common.helper.BotpHelper;
import kd.imc.bdm.common.openapi.CallbackResponseVo;

/**
 * 回调业务系统的公共方法
 */
public class CallbackHelperUtil {

    /**
     * 业务系统（invsm_app_access_config）的字段
     */
    private static final String BUSINESS_SYSTEM_FIELDS = "id,code,enable,encryption_type,encrypt_key,callback_url,callback_url_two,callback_url_thr";

    /**
     * 按编码取业务系统，没有时为null
     */
    public static DynamicObject getBusinessSystemByCode(String code) {
        // A blank code returns null without a query, and checkBusinessSystemValid then reports
        // that null as not found.
        if (StringUtils.isBlank(code)) {
            return null;
        }
        return BusinessDataServiceHelper.loadSingle("invsm_app_access_config", BUSINESS_SYSTEM_FIELDS,
                new QFilter("code", "=", code).toArray());
    }

    /**
     * 业务系统存在且已启用时返回成功（code "0"）
     */
    public static CallbackResponseVo checkBusinessSystemValid(DynamicObject businessSystem) {
        if (null == businessSystem) {
            return CallbackResponseVo.valueOfError(ApiErrCodeEnum.QR_SYSTEMCODE_NOTFIND.getCode(), ApiErrCodeEnum.QR_SYSTEMCODE_NOTFIND.getMsg());
        }
        // Only the text "1" counts as enabled; a disabled system reuses the not-found error code
        // with its own message naming the code.
        if (!"1".equals(businessSystem.getString("enable"))) {
            return CallbackResponseVo.valueOfError(ApiErrCodeEnum.QR_SYSTEMCODE_NOTFIND.getCode(),
                    String.format(ResManager.loadKDString("业务系统%s已禁用。", "CallbackHelperUtil_0", "imc-bdm-common"), businessSystem.getString("code")));
        }
        return CallbackResponseVo.valueOfSuccess(ApiErrCodeEnum.OK.getMsg(), null);
    }

    /**
     * 来源于应收开票的业务系统（不回调业务系统地址）
     */
    public static boolean isFromArIssueBill(String businessSystemCode) {
        return BotpHelper.isFromAr(businessSystemCode);
    }

    /**
     * 回推应收的发票状态：发票状态码的文本，没有时为空串
     */
    public static String convertInvStatus(Integer invoiceStatus) {
        // Example: 3 gives "3".
        return invoiceStatus == null ? "" : String.valueOf(invoiceStatus);
    }

    /**
     * 回推应收的发票类型：系统发票类型编码对应的税局发票类型代码，对照表中没有时原样返回
     */
    public static String convertInvoiceType(String invoiceType) {
        String code = InvoiceType.matchRimLqCodeFromBaseCode(invoiceType);
        // A base code that has no tax-bureau code mapped is passed through unchanged.
        return code == null ? invoiceType : code;
    }
}
