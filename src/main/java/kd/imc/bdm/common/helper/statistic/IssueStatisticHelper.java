/*
 * Records per-day invoicing statistics away from the calling thread. The two public methods ignore
 * a blank tax number, hand the work to the shared statistic thread pool, and only log any
 * Throwable, so callers never see a failure. Each worker takes a distributed lock, finds today's
 * row with a createdate range from the start of today to the start of tomorrow, and then either
 * adds to that row or inserts a new one dated at the start of today. Holding the lock across the
 * lookup and the write keeps two saves with the same key from both inserting a row for the same
 * day. If the lock is not obtained within the wait, the update is logged and dropped.
 */
package kd.imc.bdm.common.helper.statistic;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.bdm.common.helper.ThreadPoolsHelper;
import kd.imc.bdm.common.util.DateUtils;
import kd.imc.bdm.common.util.MD5;

import org.apache.commons.lang3.StringUtils;

/**
 * 开票统计异步入库工具类
 * 自动开票统计按 税号+日期 聚合，开票失败统计按 税号+日期+失败原因 聚合
 * 冲突更新使用分布式锁，保证数据一致性
 */
public class IssueStatisticHelper {

    private static final Log LOGGER = LogFactory.getLog(IssueStatisticHelper.class);

    // 等待同一税号并发统计释放锁的时长
    private static final long LOCK_WAIT_MILLIS = 10000L;

    /**
     * 异步保存自动开票统计数据
     * 聚合维度：税号 + 日期
     *
     * @param taxNo          纳税人识别号
     * @param taxName        名称
     * @param statisticType  统计类型
     * @param totalDelta     本次 totalsize   增量
     * @param validatedDelta 本次 validatedsize 增量
     * @param successDelta   本次 successsize  增量
     */
    public static void saveAutoIssueStatisticAsync(String taxNo, String taxName,
                                                   String statisticType,
                                                   long totalDelta,
                                                   long validatedDelta,
                                                   long successDelta) {
        // A blank tax number records nothing, because the lock key and the lookup filter are both
        // built from it.
        if (StringUtils.isBlank(taxNo)) {
            return;
        }
        // The caller returns at once. The lambda captures the deltas, and the write happens later
        // on a pool thread.
        ThreadPoolsHelper.issueStatisticThreadPool.execute(() -> {
            try {
                saveAutoIssueStatistic(taxNo, taxName, statisticType, totalDelta, validatedDelta, successDelta);
            } catch (Throwable e) {
                LOGGER.error(String.format("异步保存自动开票统计失败，税号[%s]", taxNo), e);
            }
        });
    }

    /**
     * 异步保存开票失败统计数据
     * 聚合维度：税号 + 日期 + 失败原因md5
     *
     * @param taxNo             纳税人识别号
     * @param taxName           名称
     * @param issueChannel      开具渠道
     * @param reasonDescription 失败原因
     */
    public static void saveIssueFailStatisticAsync(String taxNo, String taxName,
                                                   String issueChannel,
                                                   String reasonDescription) {
        // A blank tax number is dropped here, before any work is queued.
        if (StringUtils.isBlank(taxNo)) {
            return;
        }
        ThreadPoolsHelper.issueStatisticThreadPool.execute(() -> {
            try {
                // A blank reason is checked inside this call, so such a task is still queued and
                // then does nothing.
                saveIssueFailStatistic(taxNo, taxName, issueChannel, reasonDescription);
            } catch (Throwable e) {
                LOGGER.error(String.format("异步保存开票失败统计失败，税号[%s]", taxNo), e);
            }
        });
    }

    // ==================== 内部实现 ====================

    /**
     * 保存自动开票统计，按 税号+日期 维度，使用分布式锁防并发重复插入
     * 存在则累加各指标，不存在则新增
     */
    private static void saveAutoIssueStatistic(String taxNo, String taxName,
                                                String statisticType,
                                                long totalDelta,
                                                long validatedDelta,
                                                long successDelta) {
        // The key holds only the tax number. Every auto-issue save for one tax number is
        // serialized, whatever its statisticType.
        String lockKey = "imc_auto_statistic_" + taxNo;
        try (DLock lock = DLock.create(lockKey)) {
            // A concurrent update of the same tax number is waited for. Only when the lock is not
            // acquired within the wait are these deltas lost.
            if (!lock.tryLock(LOCK_WAIT_MILLIS)) {
                LOGGER.warn(String.format("自动开票统计加锁失败，税号[%s]，本次数据丢弃", taxNo));
                return;
            }
            // Lookups use a half-open range, so a row dated at the start of today matches any call
            // made later that day.
            Date todayStart = DateUtils.getDayStart(new Date());
            Date tomorrowStart = DateUtils.getDayStart(DateUtils.addDay(new Date(), 1));
            // 按 税号 + 今天 查询是否已有记录
            QFilter filter = new QFilter("taxno", "=", taxNo)
                    .and("createdate", ">=", todayStart)
                    .and("createdate", "<", tomorrowStart);
            // Only the id is queried. The full entity is loaded afterwards so its counters can be
            // read and written back.
            DynamicObject record = QueryServiceHelper.queryOne("sim_bill_auto_statistic",
                    "id", filter.toArray());
            // The filter ignores statisticType. Deltas of different types for one tax number add
            // into the same daily row, and the type stored is the one from the first insert of the
            // day.
            if (record != null) {
                // 存在：累加各指标
                DynamicObject full = BusinessDataServiceHelper.loadSingle(record.get("id"), "sim_bill_auto_statistic");
                // If the row disappears between the query and the load, these deltas are lost with
                // no log entry.
                if (full == null) {
                    return;
                }
                // Each counter is read, added to and written back. For example, totalsize 5 with
                // totalDelta 2 is saved as 7. The lock above keeps another save for this tax
                // number from interleaving.
                full.set("totalsize", full.getLong("totalsize") + totalDelta);
                full.set("validatedsize", full.getLong("validatedsize") + validatedDelta);
                full.set("successsize", full.getLong("successsize") + successDelta);
                SaveServiceHelper.update(new DynamicObject[]{full});
            } else {
                // 不存在：新增
                DynamicObject newRecord = BusinessDataServiceHelper.newDynamicObject("sim_bill_auto_statistic");
                newRecord.set("creater", RequestContext.get().getUserId());
                newRecord.set("taxno", taxNo);
                newRecord.set("taxname", StringUtils.defaultString(taxName));
                newRecord.set("statistictype", StringUtils.defaultString(statisticType));
                // The date is stored as the start of the day, not the current time, which keeps
                // the row inside the range that later lookups use.
                newRecord.set("createdate", todayStart);
                newRecord.set("totalsize", totalDelta);
                newRecord.set("validatedsize", validatedDelta);
                newRecord.set("successsize", successDelta);
                SaveServiceHelper.save(new DynamicObject[]{newRecord});
            }
        }
    }

    /**
     * 保存开票失败统计，按 税号+日期+失败原因md5 维度，使用分布式锁防并发重复插入
     * 存在则 failcount+1，不存在则新增
     */
    private static void saveIssueFailStatistic(String taxNo, String taxName,
                                                String issueChannel,
                                                String reasonDescription) {
        // The failure reason is part of the aggregation key, so a blank reason is not counted at
        // all.
        if (StringUtils.isBlank(reasonDescription)) {
            return;
        }
        // The MD5 hex of the full description is a fixed-length key. Identical texts share one
        // row, while any difference in wording makes a separate row.
        String reasonCode = MD5.md5Hex(reasonDescription);
        // The lock includes the reason hash, so different reasons for the same tax number can be
        // updated at the same time.
        String lockKey = "imc_fail_statistic_" + taxNo + "_" + reasonCode;
        try (DLock lock = DLock.create(lockKey)) {
            if (!lock.tryLock(LOCK_WAIT_MILLIS)) {
                LOGGER.warn(String.format("开票失败统计加锁失败，税号[%s]，本次数据丢弃", taxNo));
                return;
            }
            Date todayStart = DateUtils.getDayStart(new Date());
            Date tomorrowStart = DateUtils.getDayStart(DateUtils.addDay(new Date(), 1));
            // 按 税号 + 今天 + 失败原因code 查询是否已有记录
            QFilter filter = new QFilter("taxno", "=", taxNo)
                    .and("createdate", ">=", todayStart)
                    .and("createdate", "<", tomorrowStart)
                    .and("reasoncode", "=", reasonCode);
            DynamicObject record = QueryServiceHelper.queryOne("sim_issue_fall_statistic",
                    "id", filter.toArray());
            if (record != null) {
                // 存在：failcount+1
                DynamicObject full = BusinessDataServiceHelper.loadSingle(record.get("id"), "sim_issue_fall_statistic");
                if (full == null) {
                    return;
                }
                // Each call adds exactly one failure, whatever the channel. The issueChannel is
                // only written when the row is first created.
                full.set("failcount", full.getLong("failcount") + 1L);
                SaveServiceHelper.update(new DynamicObject[]{full});
            } else {
                // 不存在：新增
                DynamicObject newRecord = BusinessDataServiceHelper.newDynamicObject("sim_issue_fall_statistic");
                newRecord.set("creater", RequestContext.get().getUserId());
                newRecord.set("taxno", taxNo);
                newRecord.set("taxname", StringUtils.defaultString(taxName));
                newRecord.set("issuechannel", StringUtils.defaultString(issueChannel));
                newRecord.set("reasoncode", reasonCode);
                newRecord.set("reasondescription", StringUtils.defaultString(reasonDescription));
                // A new row starts at 1 because it stands for the failure that created it.
                newRecord.set("failcount", 1L);
                newRecord.set("createdate", todayStart);
                SaveServiceHelper.save(new DynamicObject[]{newRecord});
            }
        }
    }
}
