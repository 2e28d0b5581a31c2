package kd.imc.bdm.common.invoicecallback;

import static kd.imc.bdm.common.testing.StandInHost.record;
import static kd.imc.bdm.common.testing.StandInHost.setting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.dto.CallbackLogVo;
import kd.imc.bdm.common.invoicecallback.impl.InvoiceCallBackServiceImpl;
import kd.imc.bdm.common.invoicecallback.impl.InvoiceEVehicleCallBackServiceImpl;
import kd.imc.bdm.common.invoicecallback.impl.InvoiceFillInCallBackServiceImpl;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.imc.bdm.common.openapi.CallbackResponseVo;
import kd.imc.bdm.common.testing.StandInHost;
import localserver.BusinessSystemServer;

@ExtendWith(StandInHost.class)
class InvoiceCallBackTest {

    private static final String KEY = "0123456789abcdef";

    private static BusinessSystemServer plain;

    private static BusinessSystemServer secret;

    private final InvoiceCallBackServiceImpl service = new InvoiceCallBackServiceImpl();

    @BeforeAll
    static void startServers() throws IOException {
        plain = new BusinessSystemServer(null);
        secret = new BusinessSystemServer(KEY);
    }

    @AfterAll
    static void stopServers() {
        plain.close();
        secret.close();
    }

    @BeforeEach
    void businessSystems() {
        plain.received().clear();
        secret.received().clear();
        record("invsm_app_access_config", "code", "ERP1", "enable", "1", "encryption_type", "1", "callback_url", plain.url());
        record("invsm_app_access_config", "code", "ERP2", "enable", "1", "encryption_type", "2", "encrypt_key", KEY,
                "callback_url", "", "callback_url_two", secret.url());
    }

    private static DynamicObject invoice(String invoiceType, String invoiceNo, Object... more) {
        DynamicObject invoice = record("sim_vatinvoice", "invoicetype", invoiceType, "invoiceno", invoiceNo, "issuetype", "0",
                "issuetime", new Date(), "orgid", 100L, "orderno", "SO-" + invoiceNo, "salertaxno", "91110000TAX");
        for (int i = 0; i < more.length; i += 2) {
            invoice.set((String) more[i], more[i + 1]);
        }
        DynamicObject item = new DynamicObject(invoice.getDynamicObjectCollection("items").getDynamicObjectType());
        item.set("goodsname", "咨询服务");
        item.set("amount", "100.00");
        invoice.getDynamicObjectCollection("items").add(item);
        kd.bos.servicehelper.operation.SaveServiceHelper.save(new DynamicObject[]{invoice});
        return invoice;
    }

    private static CallbackLogVo log(String system, String businessType, DynamicObject invoice) {
        CallbackLogVo log = new CallbackLogVo();
        log.setBusinessSystemCode(system);
        log.setBusinessType(businessType);
        log.setCallbackType("invoice");
        log.setBusinessFid((Long) invoice.getPkValue());
        log.setInvoiceNo(invoice.getString("invoiceno"));
        log.setInvoiceType(invoice.getString("invoicetype"));
        return log;
    }

    /** The calling module's order: fill-in and vehicle before the default. */
    private static CallbackResponseVo dispatch(CallbackLogVo log) {
        for (IInvoiceCallBackService s : new IInvoiceCallBackService[]{new InvoiceFillInCallBackServiceImpl(),
                new InvoiceEVehicleCallBackServiceImpl(), new InvoiceCallBackServiceImpl()}) {
            if (s.support(log)) {
                return s.callBack(log, s.getInvoiceForCallBack(log));
            }
        }
        return null;
    }

    @Test
    void openAndCancelCallbacksReachTheBusinessSystem() {
        DynamicObject invoice = invoice("026", "12345");
        CallbackLogVo open = log("ERP1", "INVOICE.OPEN", invoice);
        CallbackResponseVo response = dispatch(open);
        assertEquals("0", response.getCode());
        JSONObject received = plain.received().get(0);
        assertEquals("INVOICE.OPEN", received.getString("interfaceCode"));
        assertEquals("12345", received.getJSONObject("data").getString("invoiceNum"));
        assertEquals("咨询服务", received.getJSONObject("data").getJSONArray("invoiceDetail").getJSONObject(0).getString("goodsName"));
        assertEquals(plain.url(), open.getCallbackUrl());

        record("invsm_callback_log", "business_fid", invoice.getPkValue(), "business_type", "INVOICE.OPEN",
                "callback_url", plain.url(), "callback_status", "0");
        CallbackLogVo cancel = log("ERP1", "INVOICE.CANCEL", invoice);
        cancel.setCallbackUrl(plain.url());
        assertEquals("0", dispatch(cancel).getCode());
        assertEquals("INVOICE.CANCEL", plain.received().get(1).getString("interfaceCode"));
    }

    @Test
    void cancelWaitsForASuccessfulOpenCallback() {
        DynamicObject invoice = invoice("026", "12345");
        CallbackLogVo cancel = log("ERP1", "INVOICE.CANCEL", invoice);
        cancel.setCallbackUrl(plain.url());
        MsgException none = assertThrows(MsgException.class, () -> service.getInvoiceForCallBack(cancel));
        assertEquals("未找到开票业务类型记录，无法同步。", none.getErrorMsg());

        record("invsm_callback_log", "business_fid", invoice.getPkValue(), "business_type", "INVOICE.OPEN",
                "callback_url", plain.url(), "callback_status", "2");
        MsgException failed = assertThrows(MsgException.class, () -> service.getInvoiceForCallBack(cancel));
        assertEquals("-10001", failed.getErrorCode());
        assertEquals("请先手动回推发票号码为12345的开票业务", failed.getErrorMsg());
        assertTrue(plain.received().isEmpty());
    }

    @Test
    void aMissingInvoiceOrBillEndsTheTask() {
        CallbackLogVo log = new CallbackLogVo();
        log.setBusinessFid(404L);
        log.setCallbackType("bill");
        MsgException e = assertThrows(MsgException.class, () -> service.getInvoiceForCallBack(log));
        assertEquals("0", e.getErrorCode());
        assertEquals("暂无单据信息，任务结束。", e.getErrorMsg());

        DynamicObject bill = record("sim_original_bill", "billno", "B-1");
        log.setBusinessFid((Long) bill.getPkValue());
        assertEquals("B-1", service.getInvoiceForCallBack(log).getString("billno"));
    }

    @Test
    void allElectronicInvoiceWaitsForItsFiles() {
        setting("invoicefile_config", "file", "pdf,ofd");
        DynamicObject invoice = invoice("09", "2432000001");
        DynamicObject logRow = record("invsm_callback_log", "business_fid", invoice.getPkValue(), "business_type", "INVOICE.OPEN");
        record("sim_vatinvoice_file", "invoiceno", "2432000001", "issuetime", new Date(), "filetype", "pdf",
                "callbacktype", "remote", "remotefilestatus", "1", "localfilestatus", "0");
        DynamicObject ofd = record("sim_vatinvoice_file", "invoiceno", "2432000001", "issuetime", new Date(), "filetype", "ofd",
                "callbacktype", "remote", "remotefilestatus", "0", "localfilestatus", "1");
        CallbackLogVo log = log("ERP1", "INVOICE.OPEN", invoice);
        log.setId((Long) logRow.getPkValue());

        assertNull(service.callBack(log, invoice));
        assertEquals("配置为数电票文件生成后回调，对应文件未生成。",
                BusinessDataServiceHelper.loadSingle(logRow.getPkValue(), "invsm_callback_log").getString("callback_message"));
        assertTrue(plain.received().isEmpty());

        ofd.set("remotefilestatus", "1");
        kd.bos.servicehelper.operation.SaveServiceHelper.save(new DynamicObject[]{ofd});
        assertTrue(InvoiceCallBackServiceImpl.checkFileExists(invoice.getDate("issuetime"), "2432000001"));
        assertEquals("0", service.callBack(log, invoice).getCode());
        assertEquals(1, plain.received().size());
    }

    @Test
    void allElectronicInvoicesOpenedThroughTheAlleInterfaceGetTheAlleMessage() {
        DynamicObject invoice = invoice("08", "2432000002", "datahash", "ALLE.INVOICE.OPEN", "invoiceamount", "100.00");
        assertEquals("0", service.callBack(log("ERP1", "ALLE.INVOICE.OPEN", invoice), invoice).getCode());
        JSONObject data = plain.received().get(0).getJSONObject("data");
        assertEquals("2432000002", data.getString("invoiceNo"));
        assertEquals(0, data.getBigDecimal("totalAmount").compareTo(new java.math.BigDecimal("100")));
        assertEquals("咨询服务", data.getJSONArray("items").getJSONObject(0).getString("goodsName"));
    }

    @Test
    void unlinkedRedInvoiceIsAnsweredNoneWhenTheRedBillSettingIsOn() {
        setting("callback_api", "red_bill", "1");
        DynamicObject red = invoice("026", "22222", "issuetype", "1", "contraststatus", "5", "infocode", "RC-1");
        DynamicObject confirm = record("sim_red_confirm_bill", "number", "RC-1");
        CallbackLogVo log = log("ERP1", "INVOICE.RED", red);
        CallbackResponseVo response = service.callBack(log, red);
        assertEquals("0", response.getCode());
        assertEquals("none", log.getCallbackContent());
        assertTrue(plain.received().isEmpty());

        DynamicObject noConfirm = invoice("026", "22223", "issuetype", "1", "contraststatus", "5", "infocode", "RI-9");
        assertEquals("0", service.callBack(log("ERP1", "INVOICE.RED", noConfirm), noConfirm).getCode());
        assertTrue(plain.received().isEmpty());

        record("sim_bill_inv_relation", "sbillid", 1L, "tbillid", confirm.getPkValue());
        assertEquals("0", service.callBack(log("ERP1", "INVOICE.RED", red), red).getCode());
        assertEquals("INVOICE.RED", plain.received().get(0).getString("interfaceCode"));
    }

    @Test
    void volumeInvoiceCancelSyncsItsOfdFileFirst() {
        setting("invoicefile_config", "volume_create_pdf", "1");
        DynamicObject volume = invoice("025", "33333", "ofdstatus", "0");
        CallbackLogVo cancel = log("ERP1", "INVOICE.CANCEL", volume);
        assertNull(service.callBack(cancel, volume));
        DynamicObject stored = BusinessDataServiceHelper.loadSingle(volume.getPkValue(), "sim_vatinvoice");
        assertEquals("2", stored.getString("ofdstatus"));

        assertEquals("0", service.callBack(cancel, stored).getCode());
        stored = BusinessDataServiceHelper.loadSingle(volume.getPkValue(), "sim_vatinvoice");
        assertEquals("1", stored.getString("ofdstatus"));
        assertEquals("ismc/ofd/33333.ofd", stored.getString("fileurl"));
    }

    @Test
    void businessSystemAndCallbackUrlAreResolvedAndChecked() {
        CallbackLogVo log = new CallbackLogVo();
        log.setBusinessSystemCode("ERP2");
        service.checkCallBackForBusinessSystem(log);
        assertEquals(secret.url(), log.getCallbackUrl());

        log.setBusinessSystemCode("NOPE");
        assertFalse(service.support(log));
        assertEquals("无此业务系统，结束任务。",
                assertThrows(MsgException.class, () -> service.checkCallBackForBusinessSystem(log)).getErrorMsg());

        record("invsm_app_access_config", "code", "OFF", "enable", "0", "callback_url", plain.url());
        log.setBusinessSystemCode("OFF");
        assertEquals("业务系统OFF已禁用。",
                assertThrows(MsgException.class, () -> service.checkCallBackForBusinessSystem(log)).getErrorMsg());

        record("invsm_app_access_config", "code", "NOURL", "enable", "1");
        log.setBusinessSystemCode("NOURL");
        log.setCallbackUrl(null);
        assertEquals("未配置业务系统回调地址。",
                assertThrows(MsgException.class, () -> service.checkCallBackForBusinessSystem(log)).getErrorMsg());

        log.setBusinessSystemCode("XKQJ");
        assertTrue(service.support(log));
        assertEquals("1", service.checkCallBackForBusinessSystem(log).getString("encryption_type"));
    }

    @Test
    void invoiceOfAnArIssueBillIsPushedToReceivables() {
        setting("fi_ar", "mservice_exists", "1");
        record("invsm_app_access_config", "code", "AR_FINARBILL", "enable", "1");
        DynamicObject bill = record("sim_original_bill", "billno", "AR-001", "salertaxno", "91110000TAX");
        DynamicObject invoice = invoice("09", "24320000000000000001", "issuestatus", "0", "totalamount", "113.00");
        record("sim_bill_inv_relation", "sbillid", bill.getPkValue(), "tbillid", invoice.getPkValue(), "relationtype", "1");
        assertEquals("0", dispatch(log("AR_FINARBILL", "INVOICE.OPEN", invoice)).getCode());
        assertEquals("issued", BusinessDataServiceHelper.load("ar_invoice", "status",
                new kd.bos.orm.query.QFilter("invoiceno", "=", "24320000000000000001").toArray())[0].getString("status"));
        assertTrue(plain.received().isEmpty());
    }

    @Test
    void encryptedPayloadIsDecryptedByTheBusinessSystem() {
        DynamicObject invoice = invoice("026", "44444");
        assertEquals("0", dispatch(log("ERP2", "INVOICE.OPEN", invoice)).getCode());
        assertEquals("44444", secret.received().get(0).getJSONObject("data").getString("invoiceNum"));
    }

    @Test
    void fillInCallbackCarriesTheDistinctBillNumbers() {
        DynamicObject invoice = invoice("026", "55555");
        String id = invoice.getPkValue().toString();
        record("sim_bill_add_invoice", "invoiceid", id, "billno", "A", "iscancel", "0");
        record("sim_bill_add_invoice", "invoiceid", id, "billno", "A", "iscancel", "0");
        record("sim_bill_add_invoice", "invoiceid", id, "billno", "B", "iscancel", "0");
        record("sim_bill_add_invoice", "invoiceid", id, "billno", "C", "iscancel", "1");
        CallbackLogVo log = log("ERP1", "INVOICE.FILL.IN", invoice);
        log.setCallbackType("fillin");
        assertEquals("0", dispatch(log).getCode());
        JSONObject received = plain.received().get(0);
        assertEquals("INVOICE.FILL.IN", received.getString("interfaceCode"));
        assertEquals("A,B", received.getJSONObject("data").getString("billNo"));
    }

    @Test
    void usedCarInvoiceCallbackCarriesSellerAndFailure() {
        DynamicObject car = record("sim_vatinvoice_vehicles", "invoicetype", "12", "invoiceno", "66666", "issuestatus", "3",
                "salername", "二手车市场", "salertaxno", "91330000CAR", "issuename", "开票方", "issuetaxno", "91330000ISS");
        CallbackLogVo log = new CallbackLogVo();
        log.setBusinessSystemCode("ERP1");
        log.setBusinessType("INVOICE.OPEN");
        log.setInvoiceType("12");
        log.setBusinessFid((Long) car.getPkValue());
        InvoiceEVehicleCallBackServiceImpl vehicle = new InvoiceEVehicleCallBackServiceImpl();
        assertTrue(vehicle.support(log));
        assertEquals("0", vehicle.callBack(log, null).getCode());
        JSONObject received = plain.received().get(0);
        assertEquals("fail", received.getString("errorMsg"));
        JSONObject data = received.getJSONObject("data");
        assertEquals("开票方", data.getString("salerName"));
        assertEquals("二手车市场", data.getJSONObject("usedCarInfo").getString("sellerName"));

        log.setBusinessFid(404L);
        assertEquals("0", assertThrows(MsgException.class, () -> vehicle.callBack(log, null)).getErrorCode());
    }
}
