/*
 * Exercises BotpHelper's push rules on original bills: source predicates, closing with combine
 * amounts, close-status and completeness checks, the cached auto-push config and invoice-to-bill
 * links. It also covers config switches with installed finance versions, unit conversion, merge
 * keys, and pushed and unpushed amounts in local and foreign currency. Most bills are built
 * unsaved by the bill helper and passed straight to the method; the rest are saved through
 * BotpTestBase so that lookups can find them.
 */
package kd.imc.bdm.common.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.HashMap;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.exception.KDBizException;
import kd.bos.form.RecordingView;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.impl.Store;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.bdm.common.dto.ArBillRelationExtensionDTO;
import kd.imc.bdm.common.dto.AutoBotpConfigVo;
import kd.imc.bdm.common.model.BaseInvoice;
import kd.imc.bdm.common.util.CacheHelper;
import org.junit.jupiter.api.Test;

/** The bill-push rules of BotpHelper on the stand-in host. */
class BotpHelperRulesTest extends BotpTestBase {

    /**
     * Builds an unsaved org-10 bill with confirm, close and valid states set to 0. Each row is a
     * list of key/value pairs; Integer values become BigDecimal, and other values are set
     * unchanged. A row with an odd number of entries throws ArrayIndexOutOfBoundsException.
     */
    private static DynamicObject bill(String billno, String hsbz, Object[]... rows) {
        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("sim_original_bill");
        bill.set("billno", billno);
        bill.set("hsbz", hsbz);
        bill.set("orgid", 10L);
        bill.set("confirmstate", "0");
        bill.set("closestatus", "0");
        bill.set("validstate", "0");
        DynamicObjectCollection items = bill.getDynamicObjectCollection("sim_original_bill_item");
        for (Object[] kv : rows) {
            DynamicObject item = items.addNew();
            for (int i = 0; i < kv.length; i += 2) {
                item.set((String) kv[i], kv[i + 1] instanceof Integer ? new BigDecimal((Integer) kv[i + 1]) : kv[i + 1]);
            }
        }
        return bill;
    }

    private static Object[] row(Object... kv) {
        return kv;
    }

    private static BigDecimal dec(String v) {
        return new BigDecimal(v);
    }

    @Test
    void sourcePredicates() {
        // X_PMGT_BILL_1 and OCPOS_SALEORDER count as push sources, while lower-case ar_finarbill
        // and a blank string do not.
        assertTrue(BotpHelper.isBotpSystemSource("X_PMGT_BILL_1"));
        assertTrue(BotpHelper.isBotpSystemSource("OCPOS_SALEORDER"));
        assertFalse(BotpHelper.isBotpSystemSource("ar_finarbill"));
        assertFalse(BotpHelper.isBotpSystemSource(" "));
        assertFalse(BotpHelper.isFromXMY(null));
        // isArEdit needs edit status and isArBotpCompleteBill needs complete flag 0; AR_BUSBILL
        // isn't AR finance, while the AR finance display name is accepted by isFromArFiOrArInv.
        assertTrue(BotpHelper.isArEdit("AR_BUSBILL", OperationStatus.EDIT));
        assertFalse(BotpHelper.isArEdit("AR_BUSBILL", OperationStatus.ADDNEW));
        assertTrue(BotpHelper.isArBotpCompleteBill("AR_FINARBILL", "0"));
        assertFalse(BotpHelper.isArBotpCompleteBill("AR_FINARBILL", "1"));
        assertTrue(BotpHelper.isFromArFiOrArInv("财务应收单"));
        assertFalse(BotpHelper.isFromArFi("AR_BUSBILL"));

        RecordingView view = new RecordingView();
        AbstractFormPlugin plugin = new AbstractFormPlugin() { };
        plugin.setView(view);
        // isBotpCreateBill reads the source from the model and the status from the show parameter:
        // a bill with the AR finance source counts as push-created only in add-new status.
        view.getModel().setValue("systemsource", "AR_FINARBILL");
        view.getFormShowParameter().setStatus(OperationStatus.ADDNEW);
        assertTrue(BotpHelper.isBotpCreateBill(plugin));
        view.getFormShowParameter().setStatus(OperationStatus.EDIT);
        assertFalse(BotpHelper.isBotpCreateBill(plugin));
    }

    // Two bills saved and closed; the one with a live fill-in record keeps its combine amounts
    @Test
    void closeBillsComputesCombineAmounts() {
        // Row 0 trace: combineamount is 113 - 13 = 100 in both currencies, and combinenum is (10 -
        // 4) / 2 = 3 at scale 8. Row 1 has rate 0, so its count of 1 - 0 = 1 is not divided.
        DynamicObject b1 = bill("B1", "1",
                row("taxamount", 113, "remainvalidamount", 13, "num", 10, "remainvalidnum", 4, "modelnumrate", 2),
                row("taxamount", 200, "remainvalidamount", 0, "num", 1, "remainvalidnum", 0, "modelnumrate", 0));
        b1.set("infocode", "INFO1");
        // B2 is confirmed, carries a combine amount of 7 and has a live fill-in record, while B1's
        // record is cancelled.
        DynamicObject b2 = bill("B2", "1", row("taxamount", 50, "remainvalidamount", 0, "combineamount", 7));
        b2.set("confirmstate", "1");
        b2.set("infocode", "INFO2");
        SaveServiceHelper.save(new DynamicObject[]{b1, b2});
        save("sim_bill_add_invoice", "originalbillid", b2.getLong("id"), "serialno", "S1", "iscancel", "0");
        save("sim_bill_add_invoice", "originalbillid", b1.getLong("id"), "serialno", "S0", "iscancel", "1");

        // Loaded with exactly the fields closeBills reads, ordered by billno and capped at 10.
        DynamicObject[] bills = BusinessDataServiceHelper.load("sim_original_bill",
                "billno,hsbz,fromcurr,confirmstate,closestatus,infocode,sim_original_bill_item.taxamount,"
                        + "sim_original_bill_item.remainvalidamount,sim_original_bill_item.remainvalidtax,"
                        + "sim_original_bill_item.num,sim_original_bill_item.remainvalidnum,"
                        + "sim_original_bill_item.modelnumrate,sim_original_bill_item.rowtype,"
                        + "sim_original_bill_item.combineamount", null, "billno", 10);
        BotpHelper.closeBills(bills);

        DynamicObject saved1 = load("sim_original_bill", b1.getPkValue());
        DynamicObject saved2 = load("sim_original_bill", b2.getPkValue());
        // Both bills are closed; B1 loses its infocode and gets fresh combine figures, while B2
        // keeps INFO2 and its 7.
        assertEquals("1", saved1.getString("closestatus"));
        assertEquals("1", saved2.getString("closestatus"));
        assertNull(saved1.get("infocode"));
        assertEquals("INFO2", saved2.getString("infocode"));
        DynamicObject row0 = saved1.getDynamicObjectCollection("sim_original_bill_item").get(0);
        assertEquals(0, dec("100").compareTo(row0.getBigDecimal("combineamount")));
        assertEquals(0, dec("100").compareTo(row0.getBigDecimal("combinelocalamount")));
        assertEquals(dec("3.00000000"), row0.getBigDecimal("combinenum"));
        assertEquals(0, dec("1").compareTo(saved1.getDynamicObjectCollection("sim_original_bill_item").get(1).getBigDecimal("combinenum")));
        assertEquals(0, dec("7").compareTo(saved2.getDynamicObjectCollection("sim_original_bill_item").get(0).getBigDecimal("combineamount")));
    }

    @Test
    void combineAmountsFoldDiscountRowIntoPreviousRow() {
        // Bill with hsbz 0 and a discount row following an ordinary row.
        DynamicObject b = bill("B3", "0",
                row("taxamount", 113, "remainvalidamount", 0, "remainvalidtax", 0),
                row("rowtype", "1", "taxamount", -13, "remainvalidamount", 50, "remainvalidtax", 0));
        // The discount row folds into the row above, giving (113 - 0) + (-13 - 50) = 50, and the
        // discount row itself gets no combine amount.
        BotpHelper.calBillCombineData(b);
        DynamicObjectCollection items = b.getDynamicObjectCollection("sim_original_bill_item");
        assertEquals(0, dec("50").compareTo(items.get(0).getBigDecimal("combineamount")));
        assertEquals(0, dec("50").compareTo(items.get(0).getBigDecimal("combinelocalamount")));
        assertNull(items.get(1).get("combineamount"));
    }

    @Test
    void billClosedMeanwhileByAnotherUser() {
        // The stored B1 is closed but the in-memory copy is open, so the check re-reads by bill
        // number and refuses, naming B1.
        DynamicObject stored = bill("B1", "1");
        stored.set("closestatus", "1");
        SaveServiceHelper.save(new DynamicObject[]{stored});
        DynamicObject mine = bill("B1", "1");
        KDBizException e = assertThrows(KDBizException.class,
                () -> BotpHelper.checkCloseStatusClosed(new DynamicObject[]{mine}, null, mine));
        assertTrue(e.getMessage().contains("B1"));

        // Once the two agree, the returned map is keyed by bill number and equals the result of
        // queryBillsCloseStatus.
        mine.set("closestatus", "1");
        HashMap<Object, String> map = BotpHelper.checkCloseStatusClosed(new DynamicObject[]{mine}, null, mine);
        assertEquals("1", map.get("B1"));
        assertEquals(map, BotpHelper.queryBillsCloseStatus(new DynamicObject[]{mine}));
        // A map that is passed in comes back as the same instance without a new query, even after
        // its value was changed by hand.
        map.put("B1", "0");
        mine.set("closestatus", "0");
        assertSame(map, BotpHelper.checkCloseStatusClosed(new DynamicObject[]{mine}, map, mine));
    }

    @Test
    void batchMixingCompleteAndIncompleteBills() {
        // A complete bill mixed with an incomplete one of the same source is refused with the
        // empty-bill message. Two sources in one batch are refused with the source message, and an
        // empty batch passes.
        DynamicObject complete = bill("B1", "1");
        complete.set("billcomplete", "1");
        complete.set("systemsource", "A");
        DynamicObject other = bill("B2", "1");
        other.set("systemsource", "A");
        KDBizException e = assertThrows(KDBizException.class,
                () -> BotpHelper.checkBillsComplete(new DynamicObject[]{complete, other}));
        assertTrue(e.getMessage().contains("空单"));
        DynamicObject otherSource = bill("B3", "1");
        otherSource.set("systemsource", "B");
        e = assertThrows(KDBizException.class,
                () -> BotpHelper.checkBillsComplete(new DynamicObject[]{other, otherSource}));
        assertTrue(e.getMessage().contains("系统来源"));
        BotpHelper.checkBillsComplete(new DynamicObject[0]);
    }

    @Test
    void autoPushConfigIsCached() {
        // A single callback config row for AR_FINARBILL marks it as an auto-push source and
        // exposes that row.
        save("sim_invoice_call_back", "systemsource", "AR_FINARBILL", "cloudid", "fi", "appid", "ar",
                "servicename", "S", "methodname", "m");
        AutoBotpConfigVo vo = BotpHelper.getSystemConfigVo("AR_FINARBILL");
        assertTrue(vo.isAutoBotpSystem());
        assertEquals("fi", vo.getCallBackConfig().getString("cloudid"));
        // The config list is cached under the entity name.
        assertTrue(CacheHelper.get("sim_invoice_call_back").contains("AR_FINARBILL"));

        // After Store.reset an unknown source is not auto-push, yet AR_FINARBILL is still
        // answered, so it comes from the cache.
        Store.reset();
        assertFalse(BotpHelper.getSystemConfigVo("ZZ").isAutoBotpSystem());
        assertEquals("ar", BotpHelper.getSystemConfigVo("AR_FINARBILL").getCallBackConfig().getString("appid"));
    }

    @Test
    void invoiceToBillLinks() {
        DynamicObject bill = save("sim_original_bill", "billno", "B1", "systemsource", "AR_FINARBILL");
        DynamicObject inv = save("sim_vatinvoice", "invoicecode", "011", "invoiceno", "123", "orderno", "O1");
        DynamicObject lone = save("sim_vatinvoice", "invoicecode", "", "invoiceno", "456", "orderno", "O2");
        relate(bill.getPkValue(), inv.getPkValue());
        // The blue lookup by code and number needs a bill relation, and the lone invoice has none.
        assertTrue(BotpHelper.isFromArBlueInvoice("011", "123"));
        assertFalse(BotpHelper.isFromArBlueInvoice("", "456"));
        assertTrue(BotpHelper.isInvoiceExistBill(inv.getPkValue()));
        assertFalse(BotpHelper.isInvoiceExistBill(lone.getPkValue()));

        // A blue invoice finds its bill through order number O1 but not O2.
        BaseInvoice blue = new BaseInvoice();
        blue.setInvoicetype("007");
        blue.setInvoiceamount(dec("100"));
        blue.setOrderno("O1");
        assertTrue(BotpHelper.isExistBillByInvoiceOrderNo(blue));
        blue.setOrderno("O2");
        assertFalse(BotpHelper.isExistBillByInvoiceOrderNo(blue));

        DynamicObject redInfo = save("sim_red_info", "infocode", "R1", "org", 10L);
        relate(bill.getPkValue(), redInfo.getPkValue());
        // A type-004 red invoice finds its bill through the red information with the same infocode
        // and org.
        BaseInvoice red = new BaseInvoice();
        red.setInvoicetype("004");
        red.setInvoiceamount(dec("-100"));
        red.setInfoCode("R1");
        red.setOrgid("10");
        assertTrue(BotpHelper.isExistBillByInvoiceOrderNo(red));
        // no red info, or no red confirm bill, with the infocode: no related bill
        red.setInfoCode("R9");
        assertFalse(BotpHelper.isExistBillByInvoiceOrderNo(red));
        red.setInvoicetype("08");
        assertFalse(BotpHelper.isExistBillByInvoiceOrderNo(red));
    }

    @Test
    void configSwitchesAndInstalledFinanceVersion() {
        // Goods matching is forced until the config sets it to 0.
        assertTrue(BotpHelper.isForceGoodsMatch());
        config("sim_botp_config", "enforce_goods_match", "0");
        assertFalse(BotpHelper.isForceGoodsMatch());

        // With no version rows, or only cosmic_fi 5.0.018, the check is false; adding
        // constellation_fi 5.0.019 makes it true, and both rows are listed.
        assertFalse(BotpHelper.isGreaterThan518());
        // Recalculation is needed before the upgrade row, not after it, and is needed again once
        // org 10's sim_ar_push_recal is 0.
        assertTrue(BotpHelper.needReCalAmount(10L));
        DB.update(DBRoute.meta, "insert into t_bas_industry_version (fid, fproductnumber, fversion) values (?, ?, ?)",
                new Object[]{"1", "cosmic_fi", "5.0.018"});
        assertFalse(BotpHelper.isGreaterThan518());
        DB.update(DBRoute.meta, "insert into t_bas_industry_version (fid, fproductnumber, fversion) values (?, ?, ?)",
                new Object[]{"2", "constellation_fi", "5.0.019"});
        assertTrue(BotpHelper.isGreaterThan518());
        assertEquals(2, BotpHelper.getVersionInfos().size());
        assertFalse(BotpHelper.needReCalAmount(10L));

        simParam(10L, "sim_ar_push_recal", "0");
        assertTrue(BotpHelper.needReCalAmount(10L));
        // An incomplete AR finance bill is not submit-only.
        DynamicObject bill = bill("B1", "1");
        bill.set("systemsource", "AR_FINARBILL");
        assertFalse(BotpHelper.onlySubmitCheck(bill));
        // The cancel-AR switch is read per org: set for 10 and unset for 11.
        simParam(10L, SystemParameterHelper.SimParams.IS_CANCEL_AR, Boolean.TRUE);
        assertTrue(BotpHelper.isConfigCancelAr(10L));
        assertFalse(BotpHelper.isConfigCancelAr(11L));
    }

    @Test
    void onlySubmitCheckOrder() {
        // Null gives false, and a complete bill is submit-only whatever else holds.
        assertFalse(BotpHelper.onlySubmitCheck(null));
        DynamicObject bill = bill("B1", "1");
        bill.set("billcomplete", "1");
        assertTrue(BotpHelper.onlySubmitCheck(bill));
        // With sim_ar_push_recal 1 in the global config, an incomplete AR_BUSBILL bill is
        // submit-only and a CQOMS one is not.
        config("sim_botp_config", "sim_ar_push_recal", "1");
        bill.set("billcomplete", "0");
        bill.set("systemsource", "AR_BUSBILL");
        assertTrue(BotpHelper.onlySubmitCheck(bill));
        bill.set("systemsource", "CQOMS");
        assertFalse(BotpHelper.onlySubmitCheck(bill));
    }

    @Test
    void unitConversion() {
        DynamicObject row = bill("B", "1", row("modelnumrate", 4)).getDynamicObjectCollection("sim_original_bill_item").get(0);
        // Rate 4 divides the count: 10 / 4 = 2.50000000 at scale 8, and setBeforeModelNumRate
        // stores the same value.
        assertEquals(dec("2.50000000"), BotpHelper.getNumBeforeNumRate(dec("10"), row));
        ArBillRelationExtensionDTO dto = new ArBillRelationExtensionDTO();
        BotpHelper.setBeforeModelNumRate(dec("10"), dto, row);
        assertEquals(dec("2.50000000"), dto.getNum());

        // A unit-change fraction takes the place of the rate: 10 × 3 × 5 / (2 × 7) = 10.71428571.
        row.set("unitchangeinfo", "{\"sourceNumerator\":2,\"sourceDenominator\":3,\"targetNumerator\":5,\"targetDenominator\":7}");
        assertEquals(dec("10.71428571"), BotpHelper.getNumBeforeNumRate(dec("10"), row));
        BotpHelper.setBeforeModelNumRate(dec("10"), dto, row);
        assertEquals(dec("10.71428571"), dto.getNum());

        // Unit-change text that can't be parsed falls back to the rate, giving 2.5 again.
        row.set("unitchangeinfo", "{bad");
        assertEquals(dec("2.50000000"), BotpHelper.getNumBeforeNumRate(dec("10"), row));
        // With rate 0 and bad unit-change text, the DTO's num is left null and the count passes
        // through unchanged as 10.
        row.set("modelnumrate", BigDecimal.ZERO);
        ArBillRelationExtensionDTO untouched = new ArBillRelationExtensionDTO();
        BotpHelper.setBeforeModelNumRate(dec("10"), untouched, row);
        assertNull(untouched.getNum());
        assertEquals(dec("10"), BotpHelper.getNumBeforeNumRate(dec("10"), row));
    }

    @Test
    void mergeKeys() {
        DynamicObject inv = BusinessDataServiceHelper.newDynamicObject("sim_vatinvoice");
        inv.set("invoicecode", "011");
        inv.set("invoiceno", "123");
        // The merge key is code plus number, with CANCEL appended for a cancellation; the fill-in
        // key appends the suffix, and an empty code adds nothing.
        assertEquals("011123CANCEL", BotpHelper.getMergeKey(inv, true));
        assertEquals("011123", BotpHelper.getMergeKey(inv, false));
        assertEquals("123A", BotpHelper.getFillInMergeKey("", "123", "A"));
        assertEquals("011123A", BotpHelper.getFillInMergeKey("011", "123", "A"));
    }

    @Test
    void pushedAndUnpushedAmounts() {
        // On this AR finance bill, row 0 pushes 10 - 3 = 7 units and 113 - 13 = 100, and its
        // unpushed amount goes to 0. Row 1, worth 100, absorbs the discount row's -10 and pushes
        // 90, so the bill pushes 190 and leaves 0 unpushed.
        DynamicObject fromAr = bill("B1", "1",
                row("num", 10, "unpushnum", 3, "taxamount", 113, "unpushamt", 13, "unpushlocalamt", 13),
                row("num", 2, "taxamount", 100),
                row("rowtype", "1", "taxamount", -10));
        fromAr.set("systemsource", "AR_FINARBILL");
        // For another source, a row of 5 with 2 pushed leaves 3 units unpushed, and 50 - 20 gives
        // 30 unpushed on the bill, while its pushed total reads 0.
        DynamicObject other = bill("B2", "1", row("num", 5, "pushnum", 2, "taxamount", 50, "pushamt", 20, "pushlocalamt", 20));
        DynamicObject closed = bill("B3", "1", row("num", 5, "taxamount", 50));
        // A closed bill is skipped and its totals stay null.
        closed.set("closestatus", "1");
        BotpHelper.dealPushArFields(new DynamicObject[]{fromAr, other, closed});

        DynamicObject r0 = fromAr.getDynamicObjectCollection("sim_original_bill_item").get(0);
        assertEquals(0, dec("7").compareTo(r0.getBigDecimal("pushnum")));
        assertEquals(0, dec("100").compareTo(r0.getBigDecimal("pushamt")));
        assertEquals(0, BigDecimal.ZERO.compareTo(r0.getBigDecimal("unpushamt")));
        DynamicObject r1 = fromAr.getDynamicObjectCollection("sim_original_bill_item").get(1);
        assertEquals(0, dec("90").compareTo(r1.getBigDecimal("pushamt")));
        assertEquals(0, dec("90").compareTo(r1.getBigDecimal("pushlocalamt")));
        assertEquals(0, dec("190").compareTo(fromAr.getBigDecimal("pushamount")));
        assertEquals(0, BigDecimal.ZERO.compareTo(fromAr.getBigDecimal("unpushamount")));

        DynamicObject o0 = other.getDynamicObjectCollection("sim_original_bill_item").get(0);
        assertEquals(0, dec("3").compareTo(o0.getBigDecimal("unpushnum")));
        assertEquals(0, dec("30").compareTo(other.getBigDecimal("unpushamount")));
        assertEquals(0, BigDecimal.ZERO.compareTo(other.getBigDecimal("pushamount")));
        assertNull(closed.get("pushamount"));

        // A bill whose first row is a discount has no row above to fold into, so it gets no pushed
        // total.
        DynamicObject firstDiscount = bill("B4", "1", row("rowtype", "1", "taxamount", -10));
        BotpHelper.dealBillPushFields(firstDiscount, true);
        assertNull(firstDiscount.get("pushamount"));
    }

    @Test
    void foreignCurrencyPushAmounts() {
        DynamicObject usd = BusinessDataServiceHelper.newDynamicObject("bd_currency");
        usd.set("number", "USD");
        // In foreign currency, the pushed foreign amount comes from the from-currency amounts, 100
        // - 10 = 90, and the pushed local amount is 700 - 70 = 630. The row's unpushed 40 stays,
        // and the bill total is the foreign amount.
        DynamicObject bill = bill("B1", "1",
                row("num", 10, "unpushnum", 4, "taxamount", 700, "fromtaxamount", 100, "unpushamt", 40, "unpushlocalamt", 280),
                row("rowtype", "1", "taxamount", -70, "fromtaxamount", -10));
        bill.set("fromcurr", usd);
        BotpHelper.dealBillPushFields(bill, true);
        DynamicObject r0 = bill.getDynamicObjectCollection("sim_original_bill_item").get(0);
        assertEquals(0, dec("630").compareTo(r0.getBigDecimal("pushlocalamt")));
        assertEquals(0, dec("90").compareTo(r0.getBigDecimal("pushamt")));
        assertEquals(0, dec("40").compareTo(r0.getBigDecimal("unpushamt")));
        assertEquals(0, dec("90").compareTo(bill.getBigDecimal("pushamount")));

        // The foreign combine amount is 80 issued plus 10 tax, giving 90, and the local one is 700
        // - 70 = 630.
        DynamicObject c = bill("B2", "1", row("taxamount", 700, "remainvalidamount", 70, "fromissuedamount", 80, "fromissuedtax", 10));
        c.set("fromcurr", usd);
        BotpHelper.calBillCombineData(c);
        DynamicObject cr = c.getDynamicObjectCollection("sim_original_bill_item").get(0);
        assertEquals(0, dec("90").compareTo(cr.getBigDecimal("combineamount")));
        assertEquals(0, dec("630").compareTo(cr.getBigDecimal("combinelocalamount")));
    }
}
