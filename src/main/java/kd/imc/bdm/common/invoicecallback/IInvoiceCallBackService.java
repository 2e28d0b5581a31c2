/*
 * Defines one callback strategy: support decides whether it applies to a log,
 * getInvoiceForCallBack supplies the object, and callBack sends it and returns the reply.
 */
package kd.imc.bdm.common.invoicecallback;

import kd.bos.dataentity.entity.DynamicObject;
import kd.imc.bdm.common.dto.CallbackLogVo;
import kd.imc.bdm.common.openapi.CallbackResponseVo;

/**
 * 发票回调策略：调用方取第一个support的策略，取回调对象后回调
 */
public interface IInvoiceCallBackService {

    boolean support(CallbackLogVo callbackLog);

    DynamicObject getInvoiceForCallBack(CallbackLogVo callbackLog);

    CallbackResponseVo callBack(CallbackLogVo callbackLog, DynamicObject invoice);
}
