// Stand-in for the receivables app's message service: reads the write-off records (ar_writeoff_record) in the store.
package kd.fi.ar.mservice;

import com.alibaba.fastjson.JSON;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class ArOriginalMessageService {

    /**
     * Whether a write-off record of any of these original bills (a JSON array of ids) has a voucher.
     */
    public boolean isExistIsVoucher(String originalBillIds) {
        return QueryServiceHelper.exists("ar_writeoff_record",
                new QFilter("srcbillid", "in", JSON.parseArray(originalBillIds, Long.class).toArray())
                        .and("isvoucher", "=", "1").toArray());
    }
}
