/*
 * Looks up issued invoices by a seller's originating bill numbers. For each comma-separated number
 * it loads the matching bills, asks RelationHelper for the linked invoice ids, and loads those
 * invoices with their entries. Each invoice becomes an OrderDetailVo, to which the organisation
 * name, the bill number and the bill's split/merge flag are added.
 */
package kd.imc.bdm.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.helper.RelationHelper;
import kd.imc.bdm.common.openapi.FindOrderOpenVo;
import kd.imc.bdm.common.openapi.OrderDetailVo;

/**
 * 发票查询
 */
public class InvoiceQueryUtil {

    /**
     * 销方的开票申请单（sim_original_bill）按开票关系开出的发票（含明细），按原始单据编号分组：
     * 查询的每个编号都有一项，没有单据或发票时为空列表
     */
    public static Map<String, List<OrderDetailVo>> getInvoiceDataByOriginalBillNo(FindOrderOpenVo findOrderOpenVo) {
        Map<String, List<OrderDetailVo>> result = new HashMap<>(8);
        // Header and entry fields are both requested, so detail lines are filled into each VO.
        String invoiceFields = PropertieUtil.getAllPropertiesSplitByComma("sim_vatinvoice", true);
        // Pieces are used untrimmed; a repeated number still maps to one entry, because put
        // replaces the earlier list.
        for (String billNo : findOrderOpenVo.getOriginalBillNos().split(",")) {
            List<OrderDetailVo> list = new ArrayList<>();
            // The entry is added before querying, so numbers with no bills or invoices still
            // appear with an empty list.
            result.put(billNo, list);
            DynamicObject[] bills = BusinessDataServiceHelper.load("sim_original_bill", "id,billno,splitormergeflag",
                    new QFilter("billno", "=", billNo).and("salertaxno", "=", findOrderOpenVo.getSalerTaxNo()).toArray());
            Set<Long> invoicePks = RelationHelper.queryTbillIds(bills);
            if (invoicePks.isEmpty()) {
                continue;
            }
            for (DynamicObject invoice : BusinessDataServiceHelper.load("sim_vatinvoice", invoiceFields,
                    new QFilter("id", "in", invoicePks).toArray())) {
                OrderDetailVo vo = DynamicObjectUtil.dynamicObject2Bean(OrderDetailVo.class, invoice);
                DynamicObject org = invoice.getDynamicObject("orgid");
                vo.setOrgName(org == null ? null : org.getString("name"));
                vo.setBillNo(billNo);
                // The flag comes from the first bill matched for this number.
                vo.setSplitOrMergeFlag(bills[0].getString("splitormergeflag"));
                list.add(vo);
            }
        }
        return result;
    }
}
