package kd.imc.bdm.common.helper.statistic;

import static kd.imc.bdm.common.testing.StandInHost.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dlock.DLock;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.bdm.common.testing.StandInHost;
import kd.imc.bdm.common.util.DateUtils;
import kd.imc.bdm.common.util.MD5;

@ExtendWith(StandInHost.class)
class IssueStatisticHelperTest {

    private static final String AUTO = "sim_bill_auto_statistic";
    private static final String FAIL = "sim_issue_fall_statistic";

    /** The rows of the tax number once the asynchronous work has made them satisfy the condition. */
    private static DynamicObjectCollection awaitRows(String entity, Predicate<DynamicObjectCollection> done)
            throws InterruptedException {
        DynamicObjectCollection rows = null;
        for (int i = 0; i < 300; i++) {
            rows = QueryServiceHelper.query(entity, "", new QFilter("taxno", "=", "T1").toArray(), "createdate", -1);
            if (done.test(rows)) {
                break;
            }
            Thread.sleep(10);
        }
        return rows;
    }

    @Test
    void autoIssueStatisticAddsToTodaysRow() throws InterruptedException {
        Date yesterday = DateUtils.getDayStart(DateUtils.addDay(new Date(), -1));
        record(AUTO, "taxno", "T1", "createdate", yesterday, "totalsize", 9L, "validatedsize", 9L, "successsize", 9L);
        IssueStatisticHelper.saveAutoIssueStatisticAsync("", "none", "1", 1, 1, 1);
        IssueStatisticHelper.saveAutoIssueStatisticAsync("T1", "甲公司", "1", 5, 4, 3);
        awaitRows(AUTO, rows -> rows.size() == 2);
        IssueStatisticHelper.saveAutoIssueStatisticAsync("T1", "甲公司", "2", 1, 1, 0);
        DynamicObjectCollection rows = awaitRows(AUTO, r -> r.get(1).getLong("totalsize") == 6);

        assertEquals(2, rows.size());
        assertEquals(9, rows.get(0).getLong("totalsize"));
        DynamicObject today = rows.get(1);
        assertEquals(DateUtils.getDayStart(new Date()), today.getDate("createdate"));
        assertEquals("甲公司", today.getString("taxname"));
        assertEquals("1", today.getString("statistictype"));
        assertEquals("10", today.getString("creater"));
        assertEquals(6, today.getLong("totalsize"));
        assertEquals(5, today.getLong("validatedsize"));
        assertEquals(3, today.getLong("successsize"));
        assertEquals(0, QueryServiceHelper.query(AUTO, "id", new QFilter("taxno", "=", "").toArray()).size());
    }

    @Test
    void failStatisticCountsEachReasonOnce() throws InterruptedException {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5Hex("abc"));
        IssueStatisticHelper.saveIssueFailStatisticAsync("T1", "甲公司", "lqpt", " ");
        IssueStatisticHelper.saveIssueFailStatisticAsync("T1", "甲公司", "lqpt", "税号不存在");
        awaitRows(FAIL, rows -> rows.size() == 1);
        IssueStatisticHelper.saveIssueFailStatisticAsync("T1", "甲公司", "lqpt", "税号不存在");
        awaitRows(FAIL, rows -> rows.size() == 1 && rows.get(0).getLong("failcount") == 2);
        IssueStatisticHelper.saveIssueFailStatisticAsync("T1", "甲公司", "rpa", "额度不足");
        DynamicObjectCollection rows = awaitRows(FAIL, r -> r.size() == 2);

        assertEquals(2, rows.size());
        for (DynamicObject row : rows) {
            boolean first = "税号不存在".equals(row.getString("reasondescription"));
            assertEquals(first ? 2 : 1, row.getLong("failcount"));
            assertEquals(first ? "lqpt" : "rpa", row.getString("issuechannel"));
            assertEquals(MD5.md5Hex(row.getString("reasondescription")), row.getString("reasoncode"));
            assertTrue(row.getString("reasoncode").matches("[0-9a-f]{32}"));
        }
    }

    @Test
    void updatesWaitForAConcurrentOneOfTheSameTaxNumber() throws InterruptedException {
        DLock auto = DLock.create("imc_auto_statistic_T1");
        DLock fail = DLock.create("imc_fail_statistic_T1_" + MD5.md5Hex("额度不足"));
        auto.lock();
        fail.lock();
        IssueStatisticHelper.saveAutoIssueStatisticAsync("T1", "甲公司", "1", 5, 4, 3);
        IssueStatisticHelper.saveIssueFailStatisticAsync("T1", "甲公司", "rpa", "额度不足");
        Thread.sleep(100);
        auto.unlock();
        fail.unlock();
        assertEquals(5, awaitRows(AUTO, rows -> rows.size() == 1).get(0).getLong("totalsize"));
        assertEquals(1, awaitRows(FAIL, rows -> rows.size() == 1).get(0).getLong("failcount"));
    }
}
