/*
 * Records the remote address reported by an invoicing device in the bdm_device_stock table on a
 * pooled thread, so the caller never waits or sees an error.
 */
package kd.imc.bdm.common.helper;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.threads.ThreadPools;

/**
 * 开票设备帮助
 */
public class EquipmentHelper {

    private static final Log LOGGER = LogFactory.getLog(EquipmentHelper.class);

    /**
     * 异步保存设备的存量数据：设备号与其组件调用地址(bdm_device_stock)，不阻塞、不抛出
     */
    public static void AsyncSaveDevicesStockData(String remoteUrl, String devNo) {
        try {
            // The caller returns as soon as the task is handed to the pool. This outer catch only
            // covers failure to submit the task.
            ThreadPools.executeOnce("AsyncSaveDevicesStockData", () -> {
                try {
                    // Load-or-create keyed by equipmentno: an existing row is updated in place,
                    // otherwise a new row gets the device number.
                    DynamicObject stock = BusinessDataServiceHelper.loadSingle("bdm_device_stock",
                            "equipmentno,remoteurl,modifytime", new QFilter("equipmentno", "=", devNo).toArray());
                    if (stock == null) {
                        stock = BusinessDataServiceHelper.newDynamicObject("bdm_device_stock");
                        stock.set("equipmentno", devNo);
                    }
                    // Set on every call, so the latest remoteUrl overwrites the stored one and
                    // modifytime marks the last report.
                    stock.set("remoteurl", remoteUrl);
                    stock.set("modifytime", new Date());
                    ImcSaveServiceHelper.save(stock);
                } catch (Exception e) {
                    LOGGER.error("保存设备存量数据失败", e);
                }
            });
        } catch (Exception e) {
            LOGGER.error("保存设备存量数据失败", e);
        }
    }
}
