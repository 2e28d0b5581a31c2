// Stand-in for the receivables app's invoice-abandon service: marks the received ar_invoice rows abandoned in the store.
package kd.fi.ar.mservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class AbandonInvoiceService {

    /**
     * Sets status "abandoned" on the received row of each invoice of the JSON array; answers {success, message}.
     * An invoice the receivables app never received is refused and nothing is changed.
     */
    public String abandonInvoice(String invoices) {
        JSONArray array = JSON.parseArray(invoices);
        DynamicObject[] rows = new DynamicObject[array.size()];
        for (int i = 0; i < array.size(); i++) {
            rows[i] = IssueInvoiceService.find(array.getJSONObject(i));
            if (rows[i] == null) {
                return IssueInvoiceService.answer(false, "invoice " + array.getJSONObject(i).getString("invoiceNo") + " not received");
            }
            rows[i].set("status", "abandoned");
        }
        SaveServiceHelper.save(rows);
        return IssueInvoiceService.answer(true, array.size() + " invoice(s) abandoned");
    }
}
