/*
 * Tests how issued invoices of an original bill are pushed to the receivables (AR) system, in
 * process when the `fi_ar` setting `mservice_exists` is "1" and over HTTP to a local `ArServer`
 * otherwise. The fixtures build a bill, invoices joined to it by issue relation rows, and a
 * `CallbackLogVo`, then call `getOriBillByBillNo`. The outcome is read back from `ar_invoice` rows
 * as "billno:status". The same tests also cover the payload built for one invoice, the lookup of
 * red invoices through a red confirm bill, the version rule that picks the in-process path, and
 * the refusals and failures that stop a push.
 */
package kd.imc.bdm.common.helper;

import static kd.imc.bdm.common.testing.StandInHost.record;
import static kd.imc.bdm.common.testing.StandInHost.setting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.bdm.common.dto.CallbackLogVo;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.openapi.CallbackResponseVo;
import kd.imc.bdm.common.openapi.InvoiceDataVo;
import kd.imc.bdm.common.openapi.InvoiceDetailVo;
import kd.imc.bdm.common.openapi.OrderDetailVo;
import kd.imc.bdm.common.testing.StandInHost;
import localserver.ArServer;

/** The receivables (AR) push of issued invoices. */
@ExtendWith(StandInHost.class)
class FiInvoiceCallbackHelperTest {

    /**
     * Used as the seller tax number on every bill and invoice and as the `revenuenumber` of the AR
     * callback config, so all fixtures share one taxpayer.
     */
    private static final String TAX = "91110000MA01";

    /**
     * A bill with `billproperties` "1" and `splitormergeflag` "1", unlike the red bill built below
     * with "-1" and "0".
     */
    private static DynamicObject bill(String billNo) {
        return record("sim_original_bill", "billno", billNo, "salertaxno", TAX, "billproperties", "1", "splitormergeflag", "1");
    }

    /** An invoice of the bill (an issue relation), with one goods line. */
    private static DynamicObject invoice(DynamicObject bill, String type, String code, String no) {
        DynamicObject invoice = BusinessDataServiceHelper.newDynamicObject("sim_vatinvoice");
        invoice.set("invoicetype", type);
        invoice.set("invoicecode", code);
        invoice.set("invoiceno", no);
        invoice.set("salertaxno", TAX);
        invoice.set("totalamount", new BigDecimal("113.00"));
        invoice.set("issuetime", Timestamp.valueOf("2024-03-05 10:00:00"));
        DynamicObject line = invoice.getDynamicObjectCollection("items").addNew();
        line.set("goodsname", "办公用品");
        line.set("num", new BigDecimal("2"));
        line.set("amount", new BigDecimal("100.00"));
        // Saved before the relation row is written, because that row refers to the invoice by its
        // primary key in `tbillid`.
        SaveServiceHelper.save(new DynamicObject[]{invoice});
        // Relation type "1" is the issue relation, which links an invoice to its bill when the
        // push is keyed by bill number.
        record("sim_bill_inv_relation", "sbillid", bill.getPkValue(), "tbillid", invoice.getPkValue(), "relationtype", "1");
        return invoice;
    }

    /**
     * Callback type "bill" makes the push look up invoices by `billNo`. A null `invoiceNo` pushes
     * every invoice of the bill, while a cancel names the one invoice to withdraw.
     */
    private static CallbackLogVo log(String billNo, String businessType, String invoiceNo) {
        CallbackLogVo log = new CallbackLogVo();
        log.setCallbackType("bill");
        log.setCallbackBillNo(billNo);
        log.setBusinessType(businessType);
        log.setInvoiceNo(invoiceNo);
        return log;
    }

    /**
     * Returns null when AR holds no row for the number, else the first row as bill number and
     * status, e.g. "AR-001:issued", so one assertion checks both the attribution and the state.
     */
    private static String arStatus(String invoiceNo) {
        DynamicObject[] rows = BusinessDataServiceHelper.load("ar_invoice", "status,billno",
                new QFilter("invoiceno", "=", invoiceNo).toArray());
        return rows.length == 0 ? null : rows[0].getString("billno") + ":" + rows[0].getString("status");
    }

    /**
     * Writes an installed-version row in the meta route for product `constellation_fi`, which
     * `arBizServiceExist` consults. The key is version and time joined, e.g. "5.0.022" with
     * "2023-07-01 00:00:00" gives "5.0.0222023-07-01 00:00:00".
     */
    private static void version(String version, String time) {
        DB.update(DBRoute.meta, "insert into t_bas_industry_version values (?, 'constellation_fi', ?, ?)",
                new Object[]{version + time, version, Timestamp.valueOf(time)});
    }

    /**
     * Points the token, issue and abandon endpoints at the given local server. The secret is a
     * parameter so that a value the server rejects makes the app-token step fail.
     */
    private static DynamicObject arConfig(ArServer server, String secret) {
        return record("invsm_callback_addr", "revenuenumber", TAX, "apptoken", server.url() + "/apptoken",
                "accesstoken", server.url() + "/accesstoken", "appid", "imc", "appsecuret", secret, "user", "13800000000",
                "tenantid", "t1", "accountid", "a1", "issue", server.url() + "/issue", "abandon", server.url() + "/abandon");
    }

    /**
     * One all-electronic invoice ("09", no code) and one "026" invoice with a code, both issued,
     * must each reach AR under the bill number.
     */
    @Test
    void pushesTheBillsIssuedInvoicesInProcess() {
        setting("fi_ar", "mservice_exists", "1");
        DynamicObject bill = bill("AR-001");
        invoice(bill, "09", "", "24320000000000000001");
        invoice(bill, "026", "011002300111", "00000001");
        CallbackLogVo log = log("AR-001", "INVOICE.OPEN", null);

        // The call also fills the log's `callbackContent`, which the last two assertions read: one
        // JSON entry per invoice, copied into the response data.
        CallbackResponseVo response = FiInvoiceCallbackHelper.getOriBillByBillNo(bill, log);

        assertEquals("0", response.getCode(), response.getMessage());
        assertEquals("AR-001:issued", arStatus("24320000000000000001"));
        assertEquals("AR-001:issued", arStatus("00000001"));
        assertEquals(2, JSON.parseArray(log.getCallbackContent()).size());
        assertEquals(log.getCallbackContent(), JSON.parseObject(response.getData()).getString("callbackContent"));
    }

    @Test
    void originalBillNumbersAndRedMatchedInvoices() {
        DynamicObject a = bill("A");
        DynamicObject invoice = invoice(a, "026", "011002300111", "00000001");
        record("sim_bill_inv_relation", "sbillid", bill("B").getPkValue(), "tbillid", invoice.getPkValue(), "relationtype", "1");
        // The bill numbers of all issue relations are joined with ",". Their order is not fixed,
        // so the result is compared as a set, and an invoice with no relation yields "".
        assertEquals(new HashSet<>(Arrays.asList("A", "B")),
                new HashSet<>(Arrays.asList(FiInvoiceCallbackHelper.getOriginalBillNo(invoice).split(","))));
        assertEquals("", FiInvoiceCallbackHelper.getOriginalBillNo(record("sim_vatinvoice", "invoiceno", "9")));

        // a red bill matched to a red confirm bill: the issued all-E red invoice of the same org with that number
        DynamicObject org = record("bos_org", "name", "华东公司");
        DynamicObject redBill = record("sim_original_bill", "billno", "R-1", "orgid", org, "invoicetype", "09",
                "billproperties", "-1", "splitormergeflag", "0");
        DynamicObject confirm = record("sim_red_confirm_bill", "number", "RC-1");
        // Relation type "10" ties the red bill to a red confirm bill, not to an invoice, so its
        // invoices must be found by matching rather than through issue relations.
        record("sim_bill_inv_relation", "sbillid", redBill.getPkValue(), "tbillid", confirm.getPkValue(), "relationtype", "10");
        // Issued under another bill ("X"), so only the match on org and `infocode` can bring it to
        // R-1.
        DynamicObject red = invoice(bill("X"), "09", "", "24320000000000000009");
        red.set("orgid", org);
        red.set("infocode", "RC-1");
        red.set("issuestatus", "0");
        red.set("invoicestatus", "3");
        SaveServiceHelper.save(new DynamicObject[]{red});
        // Same org and `infocode` but `issuestatus` "1"; the single entry in the result shows this
        // one is not matched.
        record("sim_vatinvoice", "invoicetype", "09", "orgid", org, "infocode", "RC-1", "issuestatus", "1");

        // The map is keyed by bill number, and each entry carries number, org name, status and
        // goods lines copied from the matched invoice.
        Map<String, List<OrderDetailVo>> map = FiInvoiceCallbackHelper.getInvoiceDataVoFromMatchInv(redBill, redBill);
        assertEquals(Collections.singleton("R-1"), map.keySet());
        OrderDetailVo vo = map.get("R-1").get(0);
        assertEquals(1, map.get("R-1").size());
        assertEquals("24320000000000000009", vo.getInvoiceNumber());
        assertEquals("华东公司", vo.getOrgName());
        assertEquals(Integer.valueOf(3), vo.getInvoiceStatus());
        assertEquals("办公用品", vo.getGoods().get(0).getGoodsName());

        // pushed from the red bill itself: found through the match, not through issue relations
        setting("fi_ar", "mservice_exists", "1");
        // The red invoice lands in AR as R-1 even though its only issue relation points at X.
        assertEquals("0", FiInvoiceCallbackHelper.getOriBillByBillNo(redBill, log("R-1", "INVOICE.RED", null)).getCode());
        assertEquals("R-1:issued", arStatus("24320000000000000009"));
    }

    @Test
    void buildsTheArPayload() {
        OrderDetailVo vo = new OrderDetailVo();
        vo.setInventoryFlag(1);
        vo.setInvoiceDate(Timestamp.valueOf("2024-03-05 10:00:00"));
        vo.setIncludeTaxAmount(new BigDecimal("1E+3"));
        vo.setInvoiceType("09");
        vo.setInvoiceStatus(0);
        InvoiceDetailVo line = new InvoiceDetailVo();
        line.setTaxFlag("1");
        line.setPrice("");
        line.setQuantity("2");
        line.setLineProperty("2");
        vo.setGoods(Collections.singletonList(line));

        // Traced values: type "09" becomes "82", `1E+3` becomes "壹仟元整", an empty price becomes a
        // zero unit price, line property "2" becomes discount type "2", and `taxFlag` "1" becomes
        // 1.
        InvoiceDataVo data = FiInvoiceCallbackHelper.buildMainData(vo, "AR-001");
        assertEquals("详见蓝字销货清单", data.getInventoryProjectName());
        assertEquals("2024-03-05 10:00:00", data.getInvoiceDate());
        assertEquals("壹仟元整", data.getTotalAmountCn());
        assertEquals("82", data.getInvoiceType());
        assertEquals("0", data.getInvoiceStatus());
        assertEquals("AR-001", data.getBillNo());
        assertEquals(Integer.valueOf(1), data.getTaxFlag());
        assertEquals(BigDecimal.ZERO, data.getItems().get(0).getUnitPrice());
        assertEquals(new BigDecimal("2"), data.getItems().get(0).getNum());
        assertEquals("2", data.getItems().get(0).getDiscountType());

        // a red list invoice, an amount with jiao/fen and zeros, no date
        vo.setInvoiceProperty(1);
        vo.setInvoiceDate(null);
        vo.setIncludeTaxAmount(new BigDecimal("-10010.05"));
        line.setTaxFlag("");
        data = FiInvoiceCallbackHelper.buildMainData(vo, "AR-001");
        assertEquals("详见销货清单", data.getInventoryProjectName());
        assertEquals("", data.getInvoiceDate());
        // The minus sign becomes "负", and runs of zeros collapse to one "零": 10010.05 reads
        // 壹万零壹拾元零伍分.
        assertEquals("负壹万零壹拾元零伍分", data.getTotalAmountCn());
        assertEquals(Integer.valueOf(0), data.getTaxFlag());
        vo.setIncludeTaxAmount(new BigDecimal("100000000.50"));
        // With jiao present no "整" is added, and the zeros between 亿 and 元 are dropped entirely:
        // 100000000.50 gives 壹亿元伍角.
        assertEquals("壹亿元伍角", FiInvoiceCallbackHelper.buildMainData(vo, "").getTotalAmountCn());
    }

    @Test
    void pushesOverHttpWithACachedAccessToken() throws Exception {
        try (ArServer server = new ArServer("imc", "s3cret", "13800000000")) {
            arConfig(server, "s3cret");
            DynamicObject bill = bill("AR-002");
            invoice(bill, "09", "", "24320000000000000002");
            invoice(bill, "026", "011002300111", "00000002");

            // With no setting and no version rows, the HTTP path is used.
            assertFalse(FiInvoiceCallbackHelper.arBizServiceExist());
            CallbackResponseVo response = FiInvoiceCallbackHelper.getOriBillByBillNo(bill, log("AR-002", "INVOICE.OPEN", null));
            assertEquals("0", response.getCode(), response.getMessage());
            assertEquals("AR-002:issued", arStatus("24320000000000000002"));
            assertEquals("AR-002:issued", arStatus("00000002"));

            CallbackResponseVo cancel = FiInvoiceCallbackHelper.getOriBillByBillNo(bill,
                    log("AR-002", "INVOICE.CANCEL", "24320000000000000002"));
            assertEquals("0", cancel.getCode(), cancel.getMessage());
            assertEquals("AR-002:abandoned", arStatus("24320000000000000002"));
            assertEquals("AR-002:issued", arStatus("00000002"));
            // The cancel reached only `/abandon`, so the access token from the open push was
            // reused rather than fetched again. The cancel also changed only the named invoice.
            assertEquals(Arrays.asList("/apptoken", "/accesstoken", "/issue", "/abandon"), server.requests());
            // another configuration, on another receivables system, gets a token of its own
            try (ArServer other = new ArServer("imc", "s3cret", "13800000000")) {
                // A second config pointing at another server triggers its own app-token and
                // access-token requests, so cached tokens are kept per config.
                FiInvoiceCallbackHelper.getAccessToken(arConfig(other, "s3cret"));
                assertEquals(Arrays.asList("/apptoken", "/accesstoken"), other.requests());
            }
        }
    }

    @Test
    void arServiceChoiceBySettingAndInstalledVersion() {
        // Outcomes as traced: no rows, 4.9 and 5.0.021 give false, 5.0.022 gives true.
        assertFalse(FiInvoiceCallbackHelper.arBizServiceExist());
        version("4.9", "2023-01-01 00:00:00");
        assertFalse(FiInvoiceCallbackHelper.arBizServiceExist());
        version("5.0.021", "2023-06-01 00:00:00");
        assertFalse(FiInvoiceCallbackHelper.arBizServiceExist());
        version("5.0.022", "2023-07-01 00:00:00");
        assertTrue(FiInvoiceCallbackHelper.arBizServiceExist());
        // After all rows are cleared, a later major version alone also counts.
        DB.update(DBRoute.meta, "delete from t_bas_industry_version", null);
        version("6.1", "2024-01-01 00:00:00");
        assertTrue(FiInvoiceCallbackHelper.arBizServiceExist());
        // the setting decides alone
        setting("fi_ar", "mservice_exists", "0");
        assertFalse(FiInvoiceCallbackHelper.arBizServiceExist());
    }

    @Test
    void aBillCalledBackOrNotIssuedIsNotPushed() {
        setting("fi_ar", "mservice_exists", "1");
        DynamicObject bill = bill("AR-003");
        // Type "026" with an empty code is treated as not issued, unlike the coded "026" invoice
        // in the first test.
        invoice(bill, "026", "", "00000003");
        CallbackResponseVo unissued = FiInvoiceCallbackHelper.getOriBillByBillNo(bill, log("AR-003", "INVOICE.OPEN", null));
        assertEquals("-10001", unissued.getCode());
        assertEquals("开票申请单编号“AR-003”存在未开具的发票。", unissued.getMessage());

        // A callback log row for the bill with `callback_status` "0" short-circuits the push: code
        // "0", a marked-success message, and nothing sent to AR.
        record("invsm_callback_log", "callbackbillno", "AR-003", "callback_status", "0");
        CallbackResponseVo done = FiInvoiceCallbackHelper.getOriBillByBillNo(bill, log("AR-003", "INVOICE.OPEN", null));
        assertEquals("0", done.getCode());
        assertEquals("单据[AR-003]存在回调成功的记录，该条记录标记为成功", done.getMessage());
        assertNull(arStatus("00000003"));

        assertEquals("开票申请单编号“AR-004”未查询到发票数据。",
                FiInvoiceCallbackHelper.getOriBillByBillNo(bill("AR-004"), log("AR-004", "INVOICE.OPEN", null)).getMessage());
        // Callback type "invoice" takes the bill number from the invoice's relations, and an
        // invoice without any relation is refused.
        CallbackLogVo invoiceLog = log(null, "INVOICE.OPEN", null);
        invoiceLog.setCallbackType("invoice");
        assertEquals("获取“原始单据编号”为空。", FiInvoiceCallbackHelper.getOriBillByBillNo(
                record("sim_vatinvoice", "invoiceno", "1"), invoiceLog).getMessage());
    }

    @Test
    void aCancelPushesOnlyTheCancelledInvoice() {
        setting("fi_ar", "mservice_exists", "1");
        DynamicObject bill = bill("AR-005");
        invoice(bill, "09", "", "24320000000000000051");
        invoice(bill, "09", "", "24320000000000000052");
        assertEquals("0", FiInvoiceCallbackHelper.getOriBillByBillNo(bill, log("AR-005", "INVOICE.OPEN", null)).getCode());

        CallbackLogVo cancel = log("AR-005", "INVOICE.CANCEL", "24320000000000000052");
        assertEquals("0", FiInvoiceCallbackHelper.getOriBillByBillNo(bill, cancel).getCode());
        // Only the cancelled invoice is in the content, and the other invoice of the bill stays
        // issued.
        assertEquals(1, JSON.parseArray(cancel.getCallbackContent()).size());
        assertEquals("AR-005:issued", arStatus("24320000000000000051"));
        assertEquals("AR-005:abandoned", arStatus("24320000000000000052"));

        // AR refuses an invoice it never received: code 9999 with its message
        CallbackResponseVo refused = FiInvoiceCallbackHelper.getOriBillByBillNo(bill("AR-006"), log("AR-006", "INVOICE.CANCEL", "x"));
        assertEquals("开票申请单编号“AR-006”未查询到发票数据。", refused.getMessage());
        // Reloaded from storage so the new invoice is related to the AR-006 bill row.
        invoice(BusinessDataServiceHelper.loadSingle("sim_original_bill", "id", new QFilter("billno", "=", "AR-006").toArray()),
                "09", "", "24320000000000000061");
        refused = FiInvoiceCallbackHelper.getOriBillByBillNo(bill, log("AR-006", "INVOICE.CANCEL", "24320000000000000061"));
        // AR's own refusal is passed through unchanged as the response code and message.
        assertEquals("9999", refused.getCode());
        assertEquals("invoice 24320000000000000061 not received", refused.getMessage());
    }

    @Test
    void httpConfigAndTokenFailures() throws Exception {
        DynamicObject bill = bill("AR-007");
        invoice(bill, "09", "", "24320000000000000007");
        // No setting, no version rows and no callback config gives `FI_PARAM_ERROR` before any
        // request.
        CallbackResponseVo noConfig = FiInvoiceCallbackHelper.getOriBillByBillNo(bill, log("AR-007", "INVOICE.OPEN", null));
        assertEquals(ErrorType.FI_PARAM_ERROR.getCode(), noConfig.getCode());
        assertEquals("未配置应收发票回调地址。", noConfig.getMessage());

        try (ArServer server = new ArServer("imc", "s3cret", "13800000000")) {
            DynamicObject config = arConfig(server, "wrong");
            assertEquals("获取APPToken失败", FiInvoiceCallbackHelper.getAccessToken(config).get("msg"));
            CallbackResponseVo refused = FiInvoiceCallbackHelper.getOriBillByBillNo(bill, log("AR-007", "INVOICE.OPEN", null));
            assertEquals(ErrorType.FI_PARAM_ERROR.getCode(), refused.getCode());
            assertEquals("请求应收系统调用AccessToken失败", refused.getMessage());
            // Only the two app-token attempts (the direct call and the push) reached the server;
            // neither went on to `/accesstoken` or `/issue`.
            assertEquals(Arrays.asList("/apptoken", "/apptoken"), server.requests());

            config.set("user", "");
            // An empty `user` is reported as a config error by `getAccessToken`.
            assertEquals("应收发票回调参数--user配置异常", FiInvoiceCallbackHelper.getAccessToken(config).get("msg"));
            // The user and secret are restored so that only the unreachable address fails, which
            // gives the exception message instead of a refusal.
            config.set("apptoken", "http://127.0.0.1:1/none");
            config.set("user", "13800000000");
            config.set("appsecuret", "s3cret");
            assertEquals("获取应收系统APPToken异常", FiInvoiceCallbackHelper.getAccessToken(config).get("msg"));
        }
    }
}
