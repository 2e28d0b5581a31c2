/*
 * Derives the business-control info for an invoice from its bizcontroltype field, returning null
 * when there is nothing to control.
 */
package kd.imc.bdm.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.imc.bdm.common.constant.BaseInvoiceConstant;
import kd.imc.bdm.common.openapi.BizControlVo;
import kd.imc.bdm.common.util.DynamicObjectUtil;

/**
 * 开票策略
 */
public class IssuePolicyHelper {

    /**
     * 发票的业务管控信息：发票没有业务场景时为null
     */
    public static BizControlVo getBizControlVo(DynamicObject invoice) {
        // The field check comes first, so getString is never called on an invoice whose type lacks
        // the field. Both a missing field and a blank value give null.
        if (!DynamicObjectUtil.checkDynamicObjectHasField(invoice, BaseInvoiceConstant.BIZCONTROLTYPE)
                || StringUtils.isBlank(invoice.getString(BaseInvoiceConstant.BIZCONTROLTYPE))) {
            return null;
        }
        // Only the control type is copied; the other BizControlVo properties stay at their
        // defaults.
        BizControlVo bizControlVo = new BizControlVo();
        bizControlVo.setBizControlType(invoice.getString(BaseInvoiceConstant.BIZCONTROLTYPE));
        return bizControlVo;
    }
}
