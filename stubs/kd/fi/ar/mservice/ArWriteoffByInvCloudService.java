// Stand-in for the receivables app's write-off service: writes off ar_finarbill rows in the store, records each write-off.
package kd.fi.ar.mservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.botp.runtime.BFRowId;
import kd.bos.entity.botp.runtime.BFRowLinkUpNode;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.botp.BFTrackerServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * All or nothing: at least one AR bill, and every AR bill must exist, be audited (billstatus "C") and not yet written off. A done
 * write-off sets hadwrittenoff and leaves one ar_writeoff_record (arbillid, srcbillid, isvoucher "0") per
 * upstream sim_original_bill; the answer is {isSuccess, errMsg}.
 */
public class ArWriteoffByInvCloudService {

    public Map<String, Object> execute(List<Long> arPks) {
        List<String> errors = new ArrayList<>();
        DynamicObject[] arBills = arPks.isEmpty() ? new DynamicObject[0] : BusinessDataServiceHelper.load("ar_finarbill",
                "billno,billstatus,hadwrittenoff", new QFilter("id", "in", arPks.toArray()).toArray());
        if (arPks.isEmpty()) {
            errors.add("没有需要核销的应收单");
        } else if (arBills.length < new HashSet<>(arPks).size()) {
            errors.add("应收单不存在：" + arPks);
        }
        for (DynamicObject arBill : arBills) {
            if (arBill.getBoolean("hadwrittenoff")) {
                errors.add(String.format("应收单%s已经被冲销", arBill.getString("billno")));
            } else if (!"C".equals(arBill.getString("billstatus"))) {
                errors.add(String.format("应收单%s未审核，不能核销", arBill.getString("billno")));
            }
        }
        Map<String, Object> result = new HashMap<>();
        result.put("isSuccess", errors.isEmpty());
        result.put("errMsg", String.join(";", errors));
        if (!errors.isEmpty()) {
            return result;
        }
        List<DynamicObject> records = new ArrayList<>();
        for (DynamicObject arBill : arBills) {
            arBill.set("hadwrittenoff", true);
            BFRowLinkUpNode node = BFTrackerServiceHelper.loadLinkUpNodes("ar_finarbill",
                    new Long[]{arBill.getLong("id")}, null).get(0);
            for (BFRowId source : node.getSNodes().keySet()) {
                DynamicObject record = BusinessDataServiceHelper.newDynamicObject("ar_writeoff_record");
                record.set("arbillid", arBill.getLong("id"));
                record.set("srcbillid", source.getBillId());
                record.set("isvoucher", "0");
                records.add(record);
            }
        }
        SaveServiceHelper.update(arBills);
        SaveServiceHelper.save(records.toArray(new DynamicObject[0]));
        return result;
    }
}
