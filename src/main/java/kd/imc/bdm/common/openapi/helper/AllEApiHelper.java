/*
 * Turns an invoice record into the fully-digital invoice request DTO, relying entirely on the
 * BeanFieldAnnotation mapping of AllEInvoiceRequestDTO through
 * DynamicObjectUtil.dynamicObject2Bean.
 */
package kd.imc.bdm.common.openapi.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.imc.bdm.common.openapi.alle.AllEInvoiceRequestDTO;
import kd.imc.bdm.common.util.DynamicObjectUtil;

/**
 * 数电发票开放接口的报文转换
 */
public class AllEApiHelper {

    /**
     * 发票（含明细、差额扣除凭证）转为数电发票报文
     */
    public AllEInvoiceRequestDTO transferAllEInvoiceVO(DynamicObject invoice) {
        return DynamicObjectUtil.dynamicObject2Bean(AllEInvoiceRequestDTO.class, invoice);
    }
}
