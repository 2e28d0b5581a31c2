package kd.imc.bdm.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;

import kd.imc.bdm.common.constant.BaseInvoiceConstant;

import org.apache.commons.lang.StringUtils;

public class InvoiceUtils {

    /**
     * 发票号码，代码非空时再加发票代码（数电票没有代码；String.valueOf(null) 的 "null" 也视为空）
     */
    public static QFilter getInvoiceFilter(Object invoiceCode, Object invoiceNo) {
        QFilter filter = new QFilter("invoiceno", QCP.equals, String.valueOf(invoiceNo));
        String code = invoiceCode == null ? null : String.valueOf(invoiceCode);
        if (StringUtils.isNotBlank(code) && !"null".equals(code)) {
            filter = filter.and("invoicecode", QCP.equals, code);
        }
        return filter;
    }

    /**
     * 乐企直连开具的发票（发票来源 LQ 全电或 LQ 历史+全电汇聚）
     */
    public static boolean isFromLeqi(DynamicObject invoice) {
        String issueSource = invoice.getString(BaseInvoiceConstant.ISSUE_SOURCE);
        return BaseInvoiceConstant.ISSUE_SOURCE_LQ_ALL_E.equals(issueSource)
                || BaseInvoiceConstant.ISSUE_SOURCE_LQ_COMBINE.equals(issueSource);
    }
}
