/*
 * Exercises SendMsg2Erp and CallbackMcloudUtil against two local HTTP servers: one plays a
 * business system that holds orders, and one plays the mobile cloud and records the invoices
 * pushed to it. Before each test the app access configs and the mobile cloud settings are stored
 * on the host. Each test then sends a request or a notice and checks three things: the returned
 * code, the data the server stored or received, and the rows of the retry log. A failed notice or
 * push is expected to leave one log row. A later call that passes that row's id updates it, and a
 * later success deletes it.
 */
package kd.imc.bdm.common.util;

import static kd.imc.bdm.common.testing.StandInHost.record;
import static kd.imc.bdm.common.testing.StandInHost.setting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.bdm.common.openapi.CallbackResponseVo;
import kd.imc.bdm.common.testing.StandInHost;
import kd.stub.erp.ErpOrderService;
import localserver.BusinessSystemServer;
import localserver.McloudServer;

@ExtendWith(StandInHost.class)
class ScanCodeMessageTest {

    /**
     * Shared by the ERP1 access config and the business system server, so both ends of an ERP1
     * call use the same key.
     */
    private static final String KEY = "0123456789abcdef";

    /**
     * Started once for the class and shared by all tests, so whatever the servers record outlives
     * a single test (see the clearing in settings()).
     */
    private static BusinessSystemServer erp;

    private static McloudServer mcloud;

    @BeforeAll
    static void startServers() throws IOException {
        erp = new BusinessSystemServer(KEY);
        mcloud = new McloudServer("tok-1");
    }

    @AfterAll
    static void stopServers() {
        erp.close();
        mcloud.close();
    }

    @BeforeEach
    void settings() {
        // The push tests read entry 0 of this list, and the list lives across tests, so it is
        // emptied before each one.
        mcloud.received().clear();
        JSONObject order = new JSONObject();
        order.put("orderNo", "SO-1");
        order.put("amount", "100.00");
        erp.putOrder("SO-1", order);
        // ERP1 reaches the business system over HTTP, MS1's callback_url names a service class
        // instead of an address, and OFF has enable set to 0, which the tests expect to fail like
        // an unknown code.
        record("invsm_app_access_config", "code", "ERP1", "enable", "1", "encryption_type", "2", "encrypt_key", KEY,
                "callback_url", erp.url());
        record("invsm_app_access_config", "code", "MS1", "enable", "1", "encryption_type", "1",
                "callback_url", "kd.stub.erp,erp,ErpOrderService,handle");
        record("invsm_app_access_config", "code", "OFF", "enable", "0", "callback_url", erp.url());
        // The mobile cloud push reads its address and token from these bdm_imac_config settings;
        // the token matches the one the server was started with.
        setting("bdm_imac_config", "url", mcloud.url());
        setting("bdm_imac_config", "access_token", "tok-1");
    }

    private static DynamicObjectCollection retryLogs() {
        // A null filter returns every row of the retry log, so an empty result means no failure is
        // pending.
        return QueryServiceHelper.query("invsm_qr_callback_log", "id,vat_invoice_ids,bus_type,callback_code,retry_times,method_code", null);
    }

    @Test
    void orderIsFetchedOverHttpAndThroughTheMicroservice() {
        // Code 0 means success, and the order comes back as a JSON string in getData.
        CallbackResponseVo http = SendMsg2Erp.send("ERP1", SendMsg2Erp.GET_ORDER, "{\"orderNo\":\"SO-1\"}");
        assertEquals("0", http.getCode());
        assertEquals("100.00", JSON.parseObject(http.getData()).getString("amount"));

        JSONObject held = new JSONObject();
        held.put("orderNo", "SO-2");
        held.put("amount", "50.00");
        // SO-2 is held only by ErpOrderService, so getting 50.00 back proves that MS1 was routed
        // to that service.
        ErpOrderService.putOrder("SO-2", held);
        CallbackResponseVo mservice = SendMsg2Erp.send("MS1", SendMsg2Erp.GET_ORDER, "{\"orderNo\":\"SO-2\"}");
        assertEquals("0", mservice.getCode());
        assertEquals("50.00", JSON.parseObject(mservice.getData()).getString("amount"));
        // An order the service does not hold gives 404.
        assertEquals("404", SendMsg2Erp.send("MS1", SendMsg2Erp.GET_ORDER, "{\"orderNo\":\"SO-3\"}").getCode());
    }

    @Test
    void unknownDisabledOrSilentSystemsGiveErrorCodes() {
        // An unknown code and a config with enable 0 both give 503.
        assertEquals("503", SendMsg2Erp.send("NOPE", SendMsg2Erp.GET_ORDER, "{}").getCode());
        assertEquals("503", SendMsg2Erp.send("OFF", SendMsg2Erp.GET_ORDER, "{}").getCode());
        // An unknown method name gives 404 with the fixed failure message, the same code as an
        // order the server does not hold.
        CallbackResponseVo empty = SendMsg2Erp.send("ERP1", "UNKNOWN.METHOD", "{}");
        assertEquals("404", empty.getCode());
        assertEquals("拉取销售单失败", empty.getMessage());
        assertEquals("404", SendMsg2Erp.send("ERP1", SendMsg2Erp.GET_ORDER, "{\"orderNo\":\"SO-9\"}").getCode());
    }

    @Test
    void erpIsNotified() {
        JSONObject status = new JSONObject();
        status.put("orderNo", "SO-1");
        status.put("status", "issued");
        // The status is posted to the ERP1 server, which writes it into its stored SO-1; since the
        // call succeeds, no retry log is written.
        SendMsg2Erp.callBackMsg("ERP1", SendMsg2Erp.ORDER_STATUS, status);
        assertEquals("issued", erp.order("SO-1").getString("status"));
        assertTrue(retryLogs().isEmpty());
    }

    @Test
    void failedNotificationIsLoggedRetriedAndItsCountRaised() {
        String notice = "{\"orderNo\":\"SO-7\",\"status\":\"issued\"}";
        // SO-7 is not held yet, so the notice fails with 404; a null log id marks a first attempt,
        // which creates a row with bus_type 2 and retry_times 1.
        CallbackMcloudUtil.dealInfo2ThirdSys("ERP1", notice, SendMsg2Erp.ORDER_STATUS, null);
        DynamicObjectCollection logs = retryLogs();
        assertEquals(1, logs.size());
        assertEquals("2", logs.get(0).getString("bus_type"));
        assertEquals("404", logs.get(0).getString("callback_code"));
        assertEquals(1, logs.get(0).getInt("retry_times"));
        long logId = logs.get(0).getLong("id");

        // Passing the row's id marks the call as a retry: the same row is updated, its count goes
        // from 1 to 2, and no second row appears.
        CallbackMcloudUtil.dealInfo2ThirdSys("ERP1", notice, SendMsg2Erp.ORDER_STATUS, logId);
        logs = retryLogs();
        assertEquals(1, logs.size());
        assertEquals(2, logs.get(0).getInt("retry_times"));

        JSONObject order = new JSONObject();
        order.put("orderNo", "SO-7");
        erp.putOrder("SO-7", order);
        // Once SO-7 exists the retry succeeds and the row is deleted; the status lands in the very
        // object given to putOrder, because the server keeps that object and updates it in place.
        CallbackMcloudUtil.dealInfo2ThirdSys("ERP1", notice, SendMsg2Erp.ORDER_STATUS, logId);
        assertTrue(retryLogs().isEmpty());
        assertEquals("issued", order.getString("status"));
    }

    private static DynamicObject scanInvoice(String issueStatus) {
        // Stores an invoice whose device DEV-1 and seller tax number carry the same values as the
        // push test's bdm_scaninvoice_setting record; issueStatus is the only part the tests vary.
        return record("sim_vatinvoice", "invoiceno", "88888", "invoicecode", "", "issuestatus", issueStatus,
                "salertaxno", "91110000TAX", "jqbh", "DEV-1", "batchbelong", "", "billno", "BILL-1", "orderno", "SO-1",
                "invoiceamount", "100.00", "issuetime", new java.util.Date(), "buyertype", "12");
    }

    @Test
    void scanInvoiceIsPushedToTheMobileCloud() {
        // The test expects the address back followed by >>, and expects the renew record on the
        // same order to supply oldInvoiceNo.
        record("bdm_scaninvoice_setting", "eqinfono", "DEV-1", "eqinfotaxno", "91110000TAX", "address", "北京市");
        record("sim_scan_renew_record", "blueorderno", "SO-1", "oldinvoiceno", "77777");
        DynamicObject invoice = scanInvoice("0");
        assertTrue(CallbackMcloudUtil.isScanInvoice(invoice));
        CallbackMcloudUtil.dealInvoice2Mcloud(invoice);
        JSONObject reqData = mcloud.received().get(0).getJSONObject("reqData");
        assertEquals("88888", reqData.getString("invoiceno"));
        assertEquals("北京市>>", reqData.getString("invreciveaddrphne"));
        assertEquals("BILL-1", reqData.getString("billno"));
        assertEquals("77777", reqData.getString("oldInvoiceNo"));
        assertTrue(retryLogs().isEmpty());
    }

    @Test
    void unissuedInvoiceIsPushedWithoutItsNumber() {
        // With issue status 2 the test expects an empty invoice number, no issue time and an empty
        // address field.
        CallbackMcloudUtil.dealInvoice2Mcloud(scanInvoice("2"));
        JSONObject reqData = mcloud.received().get(0).getJSONObject("reqData");
        assertEquals("", reqData.getString("invoiceno"));
        assertNull(reqData.get("issuetime"));
        assertEquals("", reqData.getString("invreciveaddrphne"));
    }

    @Test
    void failedPushIsLoggedByInvoiceAndClearedOnSuccess() {
        // A token the server does not accept makes each push fail with code 1003, and nothing is
        // recorded on the server.
        setting("bdm_imac_config", "access_token", "wrong");
        DynamicObject invoice = scanInvoice("0");
        // Two failed pushes of the same invoice share one log row keyed by the invoice id in
        // vat_invoice_ids, with bus_type 1 and retry_times 2, although no log id is passed.
        CallbackMcloudUtil.dealInvoice2Mcloud(invoice);
        CallbackMcloudUtil.dealInvoice2Mcloud(invoice);
        DynamicObjectCollection logs = retryLogs();
        assertEquals(1, logs.size());
        assertEquals(invoice.getPkValue().toString(), logs.get(0).getString("vat_invoice_ids"));
        assertEquals("1", logs.get(0).getString("bus_type"));
        assertEquals("1003", logs.get(0).getString("callback_code"));
        assertEquals(2, logs.get(0).getInt("retry_times"));
        assertTrue(mcloud.received().isEmpty());

        // Deleting the stored wrong value and dropping the cached bdm_imac_config group makes the
        // next push read its settings again; the push then succeeds and clears the invoice's log
        // row.
        kd.bos.servicehelper.operation.DeleteServiceHelper.delete("imc_config",
                new kd.bos.orm.query.QFilter("value", "=", "wrong").toArray());
        CacheHelper.remove("bdm_imac_config");
        CallbackMcloudUtil.dealInvoice2Mcloud(invoice);
        assertTrue(retryLogs().isEmpty());
    }
}
