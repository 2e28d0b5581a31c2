/*
 * Tests device quota sync against a local tax component server for UKey and tax disk devices, and
 * a device-limit service for the cloud devices. Each test points the settings at these servers,
 * creates equipment records with every quota at zero, saves through `saveQuota`, and reads the six
 * quota fields back as one "/"-joined string. A form plugin backed by a `RecordingView` captures
 * the confirm prompts and notices, which lets the prompt-then-sync flow be driven by answering the
 * recorded confirm.
 */
package kd.imc.bdm.common.helper;

import static kd.imc.bdm.common.helper.ComponentServiceHelperTest.quota;
import static kd.imc.bdm.common.testing.StandInHost.record;
import static kd.imc.bdm.common.testing.StandInHost.setting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.RecordingView;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.message.model.MsgResponse;
import kd.imc.bdm.common.testing.StandInHost;
import localserver.DeviceLimitServer;
import localserver.TaxComponentServer;

/** Device quota sync and save, the form prompt, on the local tax component and device-limit service. */
@ExtendWith(StandInHost.class)
class SynchronizationQuotaHelperTest {

    /**
     * Started once for the class and shared by all tests. D1 and D2 keep fixed quotas, while L1's
     * limits are reset before each test because one test changes them.
     */
    static TaxComponentServer component;
    static DeviceLimitServer limits;
    DynamicObject taxpayer;
    RecordingView view = new RecordingView();
    AbstractFormPlugin form = new AbstractFormPlugin() {
    };

    @BeforeAll
    static void start() throws Exception {
        component = new TaxComponentServer("t1");
        // After a save D1 reads "1000/1000/200/500/null/null": the third value lands in
        // `electpticketquota` and the fourth in `electzticketquota`.
        component.addDevice("D1", quota(1000, 1000, 500, 200));
        component.addDevice("D2", quota(3000, 2000, 800, 600));
        limits = new DeviceLimitServer();
    }

    @AfterAll
    static void stop() {
        component.close();
        limits.close();
    }

    @BeforeEach
    void configure() {
        setting("dim_imc_config_component", "dim_imc_config_component_url", component.componentUrl());
        setting("bdm_ismc_config", "url", limits.url() + "/ismc");
        // Restores L1 to 99999.99/5000, undoing the change made by the sync-update test.
        limits.addDevice("L1", limits("99999.99", "5000"));
        taxpayer = record("bdm_enterprise_baseinfo", "number", "T1");
        form.setView(view);
    }

    /** Limits per invoice type: 004, 007 as given, then 026, 028, 025, 005. */
    private static Map<String, String> limits(String paperSpecial, String paperNormal) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("004", paperSpecial);
        map.put("007", paperNormal);
        map.put("026", "1000");
        map.put("028", "2000");
        map.put("025", "300");
        map.put("005", "400");
        return map;
    }

    /** A device of the taxpayer not yet synced: every quota 0. */
    private static DynamicObject device(String devNo, String type, DynamicObject taxpayer) {
        BigDecimal zero = BigDecimal.ZERO;
        return record("bdm_tax_equipment", "equipmentno", devNo, "equipmenttype", type, "epinfo", taxpayer,
                "paperzticketquota", zero, "paperpticketquota", zero, "electzticketquota", zero, "electpticketquota", zero,
                "ticketquota", zero, "motorticketquota", zero);
    }

    /**
     * Returns "success" or the failure message shown to the user.
     */
    private static String save(DynamicObject device) {
        return SynchronizationQuotaHelper.saveQuota(device.getString("id"), "T1", device.getString("equipmentno"),
                device.getString("equipmenttype"));
    }

    /**
     * Reloaded because `saveQuota` writes its own copy of the record, not the fixture object.
     */
    private static DynamicObject reload(DynamicObject device) {
        return BusinessDataServiceHelper.loadSingle(device.getPkValue(), "bdm_tax_equipment");
    }

    /**
     * Zero prints as "0" and a cleared field as "null", so unsynced and UKey-synced devices are
     * told apart.
     */
    private static String quotas(DynamicObject device) {
        DynamicObject d = reload(device);
        return d.get("paperzticketquota") + "/" + d.get("paperpticketquota") + "/" + d.get("electzticketquota") + "/"
                + d.get("electpticketquota") + "/" + d.get("ticketquota") + "/" + d.get("motorticketquota");
    }

    @Test
    void eachUKeyDeviceSavesTheQuotaItsComponentReports() {
        DynamicObject d1 = device("D1", "0", taxpayer);
        DynamicObject d2 = device("D2", "2", taxpayer);
        assertEquals("success", save(d1));
        assertEquals("success", save(d2));
        // The UKey path writes null into `ticketquota` and `motorticketquota`, replacing the
        // zeros.
        assertEquals("1000/1000/200/500/null/null", quotas(d1));
        assertEquals("3000/2000/600/800/null/null", quotas(d2));
    }

    @Test
    void lyServerQuotaIsSavedPerInvoiceTypeAndUpdatedOnTheNextSync() {
        DynamicObject l1 = device("L1", "9", taxpayer);
        MsgResponse response = SynchronizationQuotaHelper.synLyServerQuota("L1");
        assertEquals("0000", response.getErrorCode());
        assertTrue(response.getRespData().contains("\"invoiceType\":\"025\""));
        assertEquals("success", save(l1));
        // The limits map onto the fields as 004, 007, 028, 026, 025, 005, which turns the served
        // limits into "99999.99/5000/2000/1000/300/400".
        assertEquals("99999.99/5000/2000/1000/300/400", quotas(l1));

        // Changed limits replace the saved values on the next save, not only the zeros of an
        // unsynced device.
        limits.addDevice("L1", limits("88888.88", "6000"));
        assertEquals("success", save(l1));
        assertEquals("88888.88/6000/2000/1000/300/400", quotas(l1));
    }

    @Test
    void failuresAreReportedAndLeaveTheQuotas() {
        DynamicObject unknown = device("D9", "1", taxpayer);
        assertEquals("同步失败，请检查税盘或UKEY是否连接正常。", save(unknown));
        // A failed sync leaves the zeros in place.
        assertEquals("0/0/0/0/0/0", quotas(unknown));

        DynamicObject unknownLy = device("L9", "10", taxpayer);
        assertEquals("同步联云设备限额信息失败，请检查税控系统云配置。", save(unknownLy));
        MsgResponse response = SynchronizationQuotaHelper.synLyServerQuota("L9");
        assertEquals("0001", response.getErrorCode());
        assertEquals("设备L9不存在", response.getErrorMsg());

        // Type "3" is refused before any request is made.
        assertEquals("暂不支持虚拟UKEY同步限额。", save(device("V1", "3", taxpayer)));
        // An empty record id is refused as bad input.
        assertEquals("传入参数异常！", SynchronizationQuotaHelper.saveQuota("", "T1", "D1", "0"));
    }

    @Test
    void theOrgsTaxpayerHasAllItsUnsyncedDevicesSynced() throws Exception {
        DynamicObject d1 = device("D1", "1", taxpayer);
        DynamicObject l1 = device("L1", "11", taxpayer);
        DynamicObject other = device("D2", "0", record("bdm_enterprise_baseinfo", "number", "T2"));
        // The request context's org is set to an org whose `epinfo` is T1, so the sync picks T1's
        // devices only.
        RequestContext.get().setOrgId((Long) record("bdm_org", "epinfo", taxpayer).getPkValue());

        SynchronizationQuotaHelper.syncNowTaxQuotaNoByOrg();
        // The sync completes after the call returns, so the test polls up to 100 times at 50 ms
        // until neither device still starts with a zero quota.
        for (int i = 0; i < 100 && (quotas(l1).startsWith("0/") || quotas(d1).startsWith("0/")); i++) {
            Thread.sleep(50);
        }
        assertEquals("1000/1000/200/500/null/null", quotas(d1));
        assertEquals("99999.99/5000/2000/1000/300/400", quotas(l1));
        assertEquals("0/0/0/0/0/0", quotas(other));
    }

    @Test
    void promptOnlyForAnUnsyncedDeviceAndSyncOnYes() {
        DynamicObject d1 = device("D1", "0", taxpayer);
        device("D2", "0", record("bdm_enterprise_baseinfo", "number", "T2"));

        // Neither call prompts: "0" names no device, and D2 belongs to T2.
        SynchronizationQuotaHelper.checkAndOpenSyncQuota(form, "T1", "0");
        SynchronizationQuotaHelper.checkAndOpenSyncQuota(form, "T1", "D2");
        assertTrue(view.confirms.isEmpty());
        // This call prompts for D1 with a Yes/No box whose Yes button reads "同步".
        SynchronizationQuotaHelper.checkAndOpenSyncQuota(form, "0", "D1");
        RecordingView.Confirm confirm = view.confirms.get(0);
        assertTrue(confirm.msg.startsWith("检测到开票设备(D1)尚未同步限额信息"));
        assertEquals(MessageBoxOptions.YesNo, confirm.options);
        assertEquals("同步", confirm.btnNames.get(MessageBoxResult.Yes.getValue()));

        // Answering No neither syncs nor shows a notice. Answering Yes syncs and shows a success
        // notice.
        SynchronizationQuotaHelper.closedCallBack(confirm.answer(MessageBoxResult.No), form, "T1", "D1");
        assertTrue(view.notices.isEmpty());
        SynchronizationQuotaHelper.closedCallBack(confirm.answer(MessageBoxResult.Yes), form, "T1", "D1");
        assertEquals("success", view.notices.get(0).kind);
        assertEquals("1000/1000/200/500/null/null", quotas(d1));

        // Once D1 is synced it no longer prompts, so the confirm count stays at 1.
        SynchronizationQuotaHelper.checkAndOpenSyncQuota(form, "T1", "D1");
        assertEquals(1, view.confirms.size());
    }

    @Test
    void aFailedSyncFromThePromptIsShownAsATip() {
        device("D9", "2", taxpayer);
        SynchronizationQuotaHelper.checkAndOpenSyncQuota(form, "T1", "D9");
        // A failed sync started from the prompt is shown as a "tip" notice carrying the same
        // message `saveQuota` returns.
        SynchronizationQuotaHelper.closedCallBack(view.confirms.get(0).answer(MessageBoxResult.Yes), form, "T1", "D9");
        assertEquals("tip", view.notices.get(0).kind);
        assertEquals("同步失败，请检查税盘或UKEY是否连接正常。", view.notices.get(0).text);
    }
}
