/*
 * Drives BotpHelper against a small set of saved records: an original bill pushed to an audited AR
 * finance bill, plus a blue invoice that bill issued, all under org 10 with AR write-off on
 * cancel/red switched on. The tests follow the red-flush and cancel paths from the checks, through
 * cancelOrRedArInvoice building a parameter, to writeOffArBillAndAddMark consuming it. They then
 * cover the side checks: partial-red refusal, tracing between bill and AR bill, the history
 * migration and the warning tips. Records are built with the save, relate, pushed, simParam and
 * config helpers of BotpTestBase.
 */
package kd.imc.bdm.common.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.form.RecordingView;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.bdm.common.enums.CancelRedEum;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.imc.bdm.common.util.CacheHelper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Partial red-flush, the AR write-off with its marks, the history migration, the AR warnings. */
class BotpHelperArTest extends BotpTestBase {

    /** Ids above the int range, as the host gives them (fastjson reads small ids back as Integer). */
    static final long BILL = 3_000_000_001L;
    static final long INV = 3_000_000_101L;
    static final long AR = 3_000_000_201L;

    DynamicObject bill;
    DynamicObject blue;

    /** Org 10 writes off AR on cancel/red; bill B (closed, pushed to audited AR bill A) issued blue invoice I. */
    @BeforeEach
    void arPushedBill() {
        // Org-level switch read by cancelOrRedArInvoice; org 11 below has it off and yields no
        // bills.
        simParam(10L, "iscancelar", Boolean.TRUE);
        bill = save("sim_original_bill", "id", BILL, "billno", "B1", "closestatus", "1", "billsource", "3",
                "systemsource", "OCPOS_SALEORDER", "orgid", 10L);
        // Blue invoice 011/1001 with a total of 113, which the helper splits into an amount of 100
        // and tax of 13.
        blue = invoice(INV, "011", "1001", "007", "0", 113);
        relate(BILL, INV);
        // Status C and not yet written off; writeOffRefusedByArLeavesNoMark shows that status B is
        // refused.
        save("ar_finarbill", "id", AR, "billno", "A1", "billstatus", "C", "hadwrittenoff", false);
        pushed("sim_original_bill", BILL, "ar_finarbill", AR);
    }

    /**
     * Saves an org-10 invoice whose amount and tax come from the total at 13% tax-included, using
     * integer division. For example, 113 gives tax 13 and amount 100, 100 gives tax 11 (1300 / 113
     * truncated) and amount 89, and -113 gives -13 and -100. The remaining red amount starts at
     * the full total.
     */
    static DynamicObject invoice(long id, String code, String no, String type, String issueType, int total) {
        return save("sim_vatinvoice", "id", id, "invoicecode", code, "invoiceno", no, "invoicetype", type,
                "issuetype", issueType, "buyertype", "4", "orgid", 10L, "salertaxno", "TAX1", "systemsource", "AR_FINARBILL",
                "totalamount", new BigDecimal(total), "invoiceamount", new BigDecimal(total - total * 13 / 113),
                "totaltax", new BigDecimal(total * 13 / 113), "remainredamount", new BigDecimal(total), "invoicestatus", "0");
    }

    /**
     * Saves a red information or red confirmation document that points at its blue invoice through
     * the original code and number; billno and number hold the same value, so either key finds it.
     */
    static DynamicObject redDoc(String entity, String no, String code, String origNo, int total) {
        return save(entity, "billno", no, "number", no, "org", 10L, "salertaxno", "TAX1", "source", "1",
                "originalinvoicecode", code, "originalinvoiceno", origNo, "totalamount", new BigDecimal(total),
                "systemsource", "AR_FINARBILL");
    }

    /**
     * Turns varargs into the array form that the helper and save methods take.
     */
    static DynamicObject[] arr(DynamicObject... objs) {
        return objs;
    }

    /**
     * Re-saves the bill with the AR finance source, which is the case the partial-red and tip
     * checks below run against.
     */
    private void arFinanceBill() {
        bill.set("systemsource", "AR_FINARBILL");
        kd.bos.servicehelper.operation.SaveServiceHelper.update(arr(bill));
    }

    @Test
    void partialRedFlushOfArBillsRefused() {
        // RI1 reds 50 of the 113 invoice and is refused with its number in the message; RI2 reds
        // the whole 113 and passes.
        arFinanceBill();
        MsgException e = assertThrows(MsgException.class,
                () -> BotpHelper.checkRedInfoPartRed(arr(redDoc("sim_red_info", "RI1", "011", "1001", -50))));
        assertTrue(e.getMessage().contains("RI1"));
        BotpHelper.checkRedInfoPartRed(arr(redDoc("sim_red_info", "RI2", "011", "1001", -113)));

        // A partial red document that is itself related to the bill passes, so being linked to the
        // bill lifts the refusal.
        DynamicObject linked = redDoc("sim_red_info", "RI3", "011", "1001", -50);
        relate(BILL, linked.getPkValue());
        BotpHelper.checkRedInfoPartRed(arr(linked));
    }

    @Test
    void everyBlueInvoiceOfAGroupIsChecked() {
        arFinanceBill();
        // 022/2002 is not related to the bill, while 033/3003 is; the batch fails on RI2's partial
        // red of 3003, the second document, so checking doesn't stop at the first.
        invoice(3_000_000_102L, "022", "2002", "007", "0", 100);
        DynamicObject later = invoice(3_000_000_103L, "033", "3003", "007", "0", 113);
        relate(BILL, later.getPkValue());
        assertThrows(MsgException.class, () -> BotpHelper.checkRedInfoPartRed(arr(
                redDoc("sim_red_info", "RI1", "022", "2002", -100), redDoc("sim_red_info", "RI2", "033", "3003", -50))));
    }

    @Test
    void redConfirmPartRedOfAllEInvoice() {
        arFinanceBill();
        // Invoice with an empty code, a 20-digit number and type 08, related to the bill.
        DynamicObject allE = invoice(3_000_000_104L, "", "24000000000000000001", "08", "0", 113);
        relate(BILL, allE.getPkValue());
        // RC1 reds 13 of the 113 and is refused.
        assertThrows(MsgException.class, () -> BotpHelper.checkRedConfirmPartRed(
                arr(redDoc("sim_red_confirm_bill", "RC1", "", "24000000000000000001", -13))));
        // RC2 is just as partial, but with source 10 and a type-10 relation row from the bill it
        // is accepted; the source is set only on the unsaved object, and that object is what the
        // check reads.
        DynamicObject matched = redDoc("sim_red_confirm_bill", "RC2", "", "24000000000000000001", -13);
        matched.set("source", "10");
        save("sim_bill_inv_relation", "sbillid", BILL, "tbillid", matched.getPkValue(), "relationtype", "10");
        BotpHelper.checkRedConfirmPartRed(arr(matched));
    }

    @Test
    void singleIssueMustRedTheWholeArInvoice() {
        bill.set("systemsource", "AR_FINARBILL");
        kd.bos.servicehelper.operation.SaveServiceHelper.update(arr(bill));
        DynamicObject red = invoice(3_000_000_105L, "011", "1002", "007", "1", -113);
        RecordingView view = new RecordingView();
        AbstractFormPlugin plugin = new AbstractFormPlugin() { };
        plugin.setView(view);
        // The check finds the red invoice through the invoiceBatchFid page-cache entry and reads
        // the issue type and the original code and number from the model.
        view.getPageCache().put("invoiceBatchFid", String.valueOf(red.getPkValue()));
        view.getModel().setValue("issuetype", "1");
        view.getModel().setValue("originalinvoicecode", "011");
        view.getModel().setValue("originalinvoiceno", "1001");
        // Line items with an amount of -50 and tax of -6.5 don't cancel the blue's 100 and 13, so
        // the error names the tax; -100 and -13 pass.
        KDBizException e = assertThrows(KDBizException.class,
                () -> BotpHelper.checkSingleIssuePartRed(plugin, "[{\"xmje\":\"-50\",\"se\":\"-6.5\"}]"));
        assertTrue(e.getMessage().contains("税额"));
        BotpHelper.checkSingleIssuePartRed(plugin, "[{\"xmje\":\"-100\",\"se\":\"-13\"}]");
        // Issue type 0 skips the check entirely.
        view.getModel().setValue("issuetype", "0");
        BotpHelper.checkSingleIssuePartRed(plugin, "[{\"xmje\":\"-50\",\"se\":\"-6.5\"}]");
        // Once the red invoice is related to the bill, the same partial amounts pass.
        relate(BILL, red.getPkValue());
        view.getModel().setValue("issuetype", "1");
        BotpHelper.checkSingleIssuePartRed(plugin, "[{\"xmje\":\"-50\",\"se\":\"-6.5\"}]");
    }

    // The invoice red-flushed, the AR bill written off, the mark set
    @Test
    void redFlushWritesOffArAndMarksInvoice() {
        // The parameter lists the single bill behind the invoice and the invoice that needs
        // confirming; billPks compares equal to a set holding the Long BILL.
        JSONObject param = BotpHelper.cancelOrRedArInvoice(arr(blue), CancelRedEum.ISSUE_RED_NORMAL);
        assertEquals(1, param.getIntValue("billPksSize"));
        assertEquals(Collections.singleton(BILL), param.get("billPks"));
        assertEquals(Collections.singletonList(INV), param.get("needConfirms"));

        // Consuming the parameter writes off the AR bill, stamps cancelredlable 1 on the invoice
        // and records the write-off against the bill.
        BotpHelper.writeOffArBillAndAddMark(param.toJSONString(), "sim_vatinvoice");
        assertTrue(load("ar_finarbill", AR).getBoolean("hadwrittenoff"));
        assertEquals("1", load("sim_vatinvoice", INV).getString("cancelredlable"));
        assertTrue(QueryServiceHelper.exists("ar_writeoff_record", new QFilter("srcbillid", "=", BILL).toArray()));

        // With the mark set, a second red flush has nothing left to confirm, and a red invoice of
        // 1001 reports its source as marked.
        assertTrue(BotpHelper.cancelOrRedArInvoice(arr(load("sim_vatinvoice", INV)), CancelRedEum.ISSUE_RED_NORMAL)
                .getJSONArray("needConfirms").isEmpty());
        assertTrue(BotpHelper.isSrcCancelRedMarked(invoiceRedOf("1001")));
    }

    private DynamicObject invoiceRedOf(String origNo) {
        // Uses a fixed id, so calling this twice in one test would reuse it; it creates red
        // invoice 9001, with a total of -113, pointing at 011 and the given number.
        DynamicObject red = invoice(3_000_000_106L, "011", "9001", "007", "1", -113);
        red.set("originalinvoicecode", "011");
        red.set("originalinvoiceno", origNo);
        kd.bos.servicehelper.operation.SaveServiceHelper.save(arr(red));
        return red;
    }

    @Test
    void writeOffRefusedByArLeavesNoMark() {
        DynamicObject ar = load("ar_finarbill", AR);
        // The AR bill is moved to status B before the parameter is built.
        ar.set("billstatus", "B");
        kd.bos.servicehelper.operation.SaveServiceHelper.update(arr(ar));
        String param = BotpHelper.cancelOrRedArInvoice(arr(blue), CancelRedEum.CANCEL_INVOICE).toJSONString();
        // The write-off is refused with AR bill A1 named, and neither the mark nor the write-off
        // flag is left behind.
        KDBizException e = assertThrows(KDBizException.class,
                () -> BotpHelper.writeOffArBillAndAddMark(param, "sim_vatinvoice"));
        assertTrue(e.getMessage().contains("A1"));
        assertNull(load("sim_vatinvoice", INV).get("cancelredlable"));
        assertFalse(load("ar_finarbill", AR).getBoolean("hadwrittenoff"));

        // An AR bill already written off in status C lets the same parameter string through, and
        // the invoice gets its mark.
        ar.set("billstatus", "C");
        ar.set("hadwrittenoff", true);
        kd.bos.servicehelper.operation.SaveServiceHelper.update(arr(ar));
        BotpHelper.writeOffArBillAndAddMark(param, "sim_vatinvoice");
        assertEquals("1", load("sim_vatinvoice", INV).getString("cancelredlable"));
    }

    @Test
    void everyInvoiceOfAConfirmedBillMustGoTogether() {
        // 1003 is a second blue invoice of the same bill.
        DynamicObject other = invoice(3_000_000_107L, "011", "1003", "007", "0", 100);
        relate(BILL, other.getPkValue());
        // Redding or cancelling 1001 on its own is refused, with 1001 in the message, while 1003
        // would be left on the bill.
        KDBizException e = assertThrows(KDBizException.class,
                () -> BotpHelper.cancelOrRedArInvoice(arr(blue), CancelRedEum.ISSUE_RED_NORMAL));
        assertTrue(e.getMessage().contains("1001"));
        assertThrows(KDBizException.class, () -> BotpHelper.cancelOrRedArInvoice(arr(blue), CancelRedEum.CANCEL_INVOICE));

        // Both invoices passed in one call give one bill.
        assertEquals(1, BotpHelper.cancelOrRedArInvoice(arr(blue, other), CancelRedEum.CANCEL_INVOICE).getIntValue("billPksSize"));
        // Once 1003 has its own red invoice, 1001 goes through alone.
        invoiceRedOf("1003");
        assertEquals(1, BotpHelper.cancelOrRedArInvoice(arr(blue), CancelRedEum.ISSUE_RED_NORMAL).getIntValue("billPksSize"));

        // Org 11 has the switch off, so its invoice yields no bills.
        simParam(11L, "iscancelar", Boolean.FALSE);
        DynamicObject elsewhere = save("sim_vatinvoice", "orgid", 11L, "buyertype", "4", "invoicetype", "007");
        assertEquals(0, BotpHelper.cancelOrRedArInvoice(arr(elsewhere), CancelRedEum.ISSUE_RED_NORMAL).getIntValue("billPksSize"));
    }

    @Test
    void redDocumentsAndRedInvoicesOfConfirmedBills() {
        DynamicObject redInfo = redDoc("sim_red_info", "RI1", "011", "1001", -113);
        // For a red information document, needConfirms holds the document's own id, not the
        // invoice id.
        JSONObject param = BotpHelper.cancelOrRedArInvoice(arr(redInfo), CancelRedEum.ISSUE_RED_INFO);
        assertEquals(Collections.singletonList(redInfo.getLong("id")), param.get("needConfirms"));
        DynamicObject other = invoice(3_000_000_107L, "011", "1003", "007", "0", 100);
        relate(BILL, other.getPkValue());
        // With 1003 also on the bill, a red confirmation of 1001 alone is refused and named in the
        // message.
        DynamicObject redConfirm = redDoc("sim_red_confirm_bill", "RC1", "011", "1001", -113);
        KDBizException e = assertThrows(KDBizException.class,
                () -> BotpHelper.cancelOrRedArInvoice(arr(redConfirm), CancelRedEum.ISSUE_RED_CONFIRM));
        assertTrue(e.getMessage().contains("RC1"));

        DynamicObject red = invoiceRedOf("1001");
        // Buyer type 0 is set only on the unsaved object, and cancelling this red invoice is
        // refused with 9001 named.
        red.set("buyertype", "0");
        e = assertThrows(KDBizException.class, () -> BotpHelper.cancelOrRedArInvoice(arr(red), CancelRedEum.CANCEL_INVOICE));
        assertTrue(e.getMessage().contains("9001"));

        // Red invoice 9002 is related directly to the bill and given the blue's org. It is refused
        // while the blue invoices are live and accepted once both are saved with status 6.
        DynamicObject splitRed = invoice(3_000_000_108L, "011", "9002", "007", "1", -113);
        relate(BILL, splitRed.getPkValue());
        splitRed.set("orgid", load("sim_vatinvoice", INV).getDynamicObject("orgid"));
        assertThrows(KDBizException.class, () -> BotpHelper.cancelOrRedArInvoice(arr(splitRed), CancelRedEum.CANCEL_INVOICE));
        other.set("invoicestatus", "6");
        blue.set("invoicestatus", "6");
        kd.bos.servicehelper.operation.SaveServiceHelper.update(arr(other, blue));
        assertEquals(1, BotpHelper.cancelOrRedArInvoice(arr(splitRed), CancelRedEum.CANCEL_INVOICE).getIntValue("billPksSize"));
    }

    @Test
    void manualWriteOffAndTracing() {
        // queryBotpTPks goes from the bill to the AR bill, and queryUploadPks goes back.
        assertEquals(Collections.singleton(AR), BotpHelper.queryBotpTPks(Arrays.asList(BILL)));
        assertEquals(Collections.singleton(BILL), BotpHelper.queryUploadPks(Arrays.asList(AR)));
        // Writing off by bill id sets the AR bill's flag; confirm gives true for the AR bill and
        // false for an empty list.
        BotpHelper.manualWriteOffArBill(new HashSet<>(Arrays.asList(BILL)));
        assertTrue(load("ar_finarbill", AR).getBoolean("hadwrittenoff"));
        assertTrue(BotpHelper.confirm(Arrays.asList(AR)));
        assertFalse(BotpHelper.confirm(Collections.emptyList()));
    }

    @Test
    void historyMigrationRunsOnce() throws InterruptedException {
        // H1 has one row of 113 with 13 unpushed, H2 has no rows, and H3 was created 400 days ago.
        Date minuteAgo = new Date(System.currentTimeMillis() - 60000L);
        DynamicObject old = historyBill("H1", minuteAgo);
        DynamicObject empty = save("sim_original_bill", "billno", "H2", "createdate", minuteAgo,
                "pushamount", BigDecimal.ZERO, "unpushamount", BigDecimal.ZERO);
        DynamicObject tooOld = historyBill("H3", new Date(System.currentTimeMillis() - 400L * 86400000L));
        // dealHistoryData runs asynchronously and writes the originalBillHistoryDealEnd config row
        // when it is done, so the loop polls for that row for up to 100 × 50 ms = 5 s.
        BotpHelper.dealHistoryData();
        QFilter end = new QFilter("config_key", "=", "originalBillHistoryDealEnd");
        for (int i = 0; i < 100 && !QueryServiceHelper.exists("invsm_param_configuration", end.toArray()); i++) {
            Thread.sleep(50);
        }
        // H1 ends with 100 pushed (113 - 13), H2 ends with an unpushed amount of 1, and H3, 400
        // days old, is left at 0.
        assertEquals(0, new BigDecimal("100").compareTo(load("sim_original_bill", old.getPkValue()).getBigDecimal("pushamount")));
        assertEquals(0, BigDecimal.ONE.compareTo(load("sim_original_bill", empty.getPkValue()).getBigDecimal("unpushamount")));
        assertEquals(0, BigDecimal.ZERO.compareTo(load("sim_original_bill", tooOld.getPkValue()).getBigDecimal("pushamount")));

        // H4 is created after the end row exists. Neither a rerun nor a run after removing the
        // cached end flag touches it, so the stored row alone stops the migration; the 200 ms
        // sleep gives any asynchronous run time to finish first.
        DynamicObject late = historyBill("H4", minuteAgo);
        BotpHelper.dealHistoryData();
        CacheHelper.remove("t1originalBillHistoryDealEnd");
        BotpHelper.dealHistoryData();
        Thread.sleep(200);
        assertEquals(0, BigDecimal.ZERO.compareTo(load("sim_original_bill", late.getPkValue()).getBigDecimal("pushamount")));
    }

    private static DynamicObject historyBill(String billno, Date created) {
        // Built directly so createdate can be back-dated: one row of 10 units (3 unpushed) and 113
        // (13 unpushed), with both bill totals at zero.
        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("sim_original_bill");
        bill.set("billno", billno);
        bill.set("createdate", created);
        bill.set("systemsource", "AR_FINARBILL");
        bill.set("pushamount", BigDecimal.ZERO);
        bill.set("unpushamount", BigDecimal.ZERO);
        DynamicObject row = bill.getDynamicObjectCollection("sim_original_bill_item").addNew();
        row.set("num", BigDecimal.TEN);
        row.set("unpushnum", new BigDecimal("3"));
        row.set("taxamount", new BigDecimal("113"));
        row.set("unpushamt", new BigDecimal("13"));
        row.set("unpushlocalamt", new BigDecimal("13"));
        kd.bos.servicehelper.operation.SaveServiceHelper.save(arr(bill));
        return bill;
    }

    @Test
    void arVoucherWarnings() {
        arFinanceBill();
        HashSet<Long> bills = new HashSet<>(Collections.singletonList(BILL));
        // No tips appear before a write-off record exists; a record with isvoucher 1 for this AR
        // bill and bill turns both tips on.
        assertFalse(BotpHelper.isArNeedShowTip(bills));
        assertFalse(BotpHelper.needCancelShowArTip(arr(blue)));
        save("ar_writeoff_record", "arbillid", AR, "srcbillid", BILL, "isvoucher", "1");
        assertTrue(BotpHelper.isArNeedShowTip(bills));
        assertTrue(BotpHelper.needCancelShowArTip(arr(blue)));

        DynamicObject redInfo = redDoc("sim_red_info", "RI1", "011", "1001", -113);
        // An unrelated full red information document needs the tip, and relating it to the bill
        // clears it.
        assertTrue(BotpHelper.isRedConfirmOrInfoNeedShowArTips(arr(redInfo)));
        relate(BILL, redInfo.getPkValue());
        assertFalse(BotpHelper.isRedConfirmOrInfoNeedShowArTip(redInfo));

        DynamicObject red = invoiceRedOf("1001");
        // A red invoice of the bill's blue needs the tip, the blue itself doesn't, and the tip
        // text mentions the voucher.
        assertTrue(BotpHelper.isRedNeedShowArTip(red));
        assertFalse(BotpHelper.isRedNeedShowArTip(blue));
        assertTrue(BotpHelper.getArFiTip().contains("凭证"));
    }

    @Test
    void arConfirmationChecks() {
        // A closed bill pushed to an audited AR bill counts as confirmed. Reopening the bill
        // removes that, and the auditedArBill setting of 1 brings it back while the bill stays
        // open.
        assertTrue(BotpHelper.isInvoiceBillsConfirmAr(blue));
        bill.set("closestatus", "0");
        kd.bos.servicehelper.operation.SaveServiceHelper.update(arr(bill));
        assertFalse(BotpHelper.isInvoiceBillsConfirmAr(blue));
        config("originalBIllConfirmAr", "auditedArBill", "1");
        assertTrue(BotpHelper.isInvoiceBillsConfirmAr(blue));
        // The blue carries no cancel/red mark, and an empty AR list counts as all written off.
        assertFalse(BotpHelper.isSrcCancelRedMarked(blue));
        assertTrue(BotpHelper.isAllFiArBillWriteOff(Collections.emptyList()));
    }
}
