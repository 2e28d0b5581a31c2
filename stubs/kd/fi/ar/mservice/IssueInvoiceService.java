// Stand-in for the receivables app's invoice-issue service: keeps the pushed invoices as ar_invoice rows in the store.
package kd.fi.ar.mservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class IssueInvoiceService {

    /**
     * Records each invoice of the JSON array (a new row, or the row of the same code and number updated) with
     * status "issued"; answers {success, message}. An invoice without a number is refused and nothing is kept.
     */
    public String issueInvoice(String invoices) {
        JSONArray array = JSON.parseArray(invoices);
        for (int i = 0; i < array.size(); i++) {
            if (array.getJSONObject(i).getString("invoiceNo") == null || array.getJSONObject(i).getString("invoiceNo").isEmpty()) {
                return answer(false, "invoiceNo is required");
            }
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject invoice = array.getJSONObject(i);
            DynamicObject row = find(invoice);
            if (row == null) {
                row = BusinessDataServiceHelper.newDynamicObject("ar_invoice");
            }
            row.set("billno", invoice.getString("billNo"));
            row.set("invoiceno", invoice.getString("invoiceNo"));
            row.set("invoicecode", invoice.getString("invoiceCode"));
            row.set("invoicetype", invoice.getString("invoiceType"));
            row.set("totalamount", invoice.getBigDecimal("totalAmount"));
            row.set("salertaxno", invoice.getString("salerTaxNo"));
            row.set("itemcount", invoice.getJSONArray("items") == null ? 0 : invoice.getJSONArray("items").size());
            row.set("status", "issued");
            SaveServiceHelper.save(new DynamicObject[]{row});
        }
        return answer(true, array.size() + " invoice(s) received");
    }

    /** The ar_invoice row of the invoice's code and number, or null. */
    static DynamicObject find(JSONObject invoice) {
        QFilter filter = new QFilter("invoiceno", "=", invoice.getString("invoiceNo"));
        String code = invoice.getString("invoiceCode");
        if (code != null && !code.isEmpty()) {
            filter.and("invoicecode", "=", code);
        }
        DynamicObject[] rows = BusinessDataServiceHelper.load("ar_invoice", "", filter.toArray());
        return rows.length == 0 ? null : rows[0];
    }

    static String answer(boolean success, String message) {
        JSONObject reply = new JSONObject();
        reply.put("success", success);
        reply.put("message", message);
        return reply.toJSONString();
    }
}
