/*
 * Static helper for original bills (sim_original_bill) that are created from receivable documents,
 * and for the invoices, red info records and red confirm bills linked to them. It classifies
 * system sources and recomputes the row and header amounts that track pushed, unpushed and
 * combinable values. Before an invoice is red-flushed or cancelled, it checks whether the linked
 * bills have confirmed receivables and, if so, that the whole related invoice set is selected.
 * cancelOrRedArInvoice returns a JSON object of ids that writeOffArBillAndAddMark later reads to
 * call the receivable write-off service and set cancelredlable. It also caches callback configs
 * and runs a once-per-tenant background correction of old bills, tracked by cache keys and a
 * configuration row.
 */
package kd.imc.bdm.common.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.botp.runtime.BFRowId;
import kd.bos.entity.botp.runtime.BFRowLinkDownNode;
import kd.bos.entity.botp.runtime.BFRowLinkUpNode;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.botp.BFTrackerServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.bdm.common.constant.BaseInvoiceConstant;
import kd.imc.bdm.common.constant.IssueType;
import kd.imc.bdm.common.constant.RedConfirmBill;
import kd.imc.bdm.common.constant.VatInvoice;
import kd.imc.bdm.common.constant.table.OriginalBillConstant;
import kd.imc.bdm.common.dto.ArBillRelationExtensionDTO;
import kd.imc.bdm.common.dto.AutoBotpConfigVo;
import kd.imc.bdm.common.dto.BillRelationDTO;
import kd.imc.bdm.common.dto.RelationProcessDTO;
import kd.imc.bdm.common.enums.CancelRedEum;
import kd.imc.bdm.common.helper.bill.BillHelper;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.imc.bdm.common.model.BaseInvoice;
import kd.imc.bdm.common.util.BigDecimalUtil;
import kd.imc.bdm.common.util.CacheHelper;
import kd.imc.bdm.common.util.DateUtils;
import kd.imc.bdm.common.util.DynamicObjectUtil;
import kd.imc.bdm.common.util.ImcConfigUtil;
import kd.imc.bdm.common.util.InvoiceUtils;
import kd.imc.bdm.common.util.PropertieUtil;
import kd.sdk.annotation.SdkDeprecated;

import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang.StringUtils;

public class BotpHelper {
    private static Log LOGGER = LogFactory.getLog(BotpHelper.class);

    public static String ArFiTipKEY = "ArFiTip";

    public static final String CANCEL_OR_RED_AR_INVOICE = "cancelOrRedArInvoice";

    public static final String CANCEL_OR_RED_AR_INVOICE_BILL_PKS = "cancelOrRedArInvoiceBillPks";

    /**
     * Loads the localized text under key BotpHelper_62 in resource group imc-bdm-common. The text
     * is shown when the application linked to an invoice already has vouchers on its receivable
     * write-off records.
     */
    public static String getArFiTip() {
        return ResManager.loadKDString("发票关联的开票申请单对应的“应收开票核销记录已经生成凭证”，" +
                "开票成功后，请手工处理核销记录相关凭证并反核销。", "BotpHelper_62", "imc-bdm-common");
    }

    /**
     * Same kind of tip as getArFiTip, under key BotpHelper_63. This one is worded for the original
     * blue invoice of a red-flush.
     */
    public static String getRedFiTip() {
        return ResManager.loadKDString("原蓝票关联的开票申请单对应的“应收开票核销记录已经生成凭证”，" +
                "开票成功后，请手工处理核销记录相关凭证并反核销。", "BotpHelper_63", "imc-bdm-common");
    }

    /**
     * Compares against the BILL_PUSH constant by calling equals on the constant, so a null
     * billSource yields false instead of throwing.
     */
    public static boolean isFromBotp(String billSource) {
        return OriginalBillConstant.BillSourceEnum.BILL_PUSH.equals(billSource);
    }

    /**
     * 是否是自动转单的系统来源
     *
     * @return
     */
    public static boolean isBotpSystemSource(String systemSource) {

        // Blank check comes first because contains is called on systemSource below; a null here
        // would otherwise throw.
        if (StringUtils.isBlank(systemSource)) {
            return false;
        }

        // Project sources match by substring, so any value containing PMGT_BILL or REPC_BILL
        // counts. The sources in the next branch must match exactly and are case-sensitive:
        // "ar_finarbill" returns false.
        if (systemSource.contains("PMGT_BILL") || systemSource.contains("REPC_BILL")) {
            return true;
        } else if ("财务应收单".equals(systemSource)
                || "AR_FINARBILL".equals(systemSource)
                || "OCPOS_SALEORDER".equals(systemSource)
                || "OCPOS_SALEORDER_RETURN".equals(systemSource)
                || "CQOMS".equals(systemSource)
                || "AR_BUSBILL".equals(systemSource)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 开票申请单是否从应收单生成
     *
     * @param that
     * @return
     */
    public static boolean isBotpCreateBill(AbstractFormPlugin that) {
        // Both conditions must hold: the model's systemsource is one of the receivable sources
        // accepted by isFromAr, and the form was opened in ADDNEW status. A saved bill that is
        // reopened for editing is not treated as newly created.
        return isFromAr(that.getView().getModel().getValue("systemsource"))
                && OperationStatus.ADDNEW.equals(that.getView().getFormShowParameter().getStatus());
    }

    /**
     * 原始单据是否是拉单配置的系统来源
     *
     * @param systemSource
     * @return
     */
    @SdkDeprecated
    public static boolean isFromAr(Object systemSource) {
        // Exact equality against three literals. The parameter is an Object, so a non-String value
        // or null simply returns false.
        return "AR_FINARBILL".equals(systemSource)
                || "财务应收单".equals(systemSource)
                || "AR_BUSBILL".equals(systemSource);
    }

    /**
     * 系统来源是AR_FINARBILL并且不是新增
     *
     * @param systemSource
     * @param status
     * @return
     */
    public static boolean isArEdit(Object systemSource, OperationStatus status) {
        // The receivable-source test from isFromAr combined with any form status other than
        // ADDNEW, for example view or edit.
        return isFromAr(systemSource) && !OperationStatus.ADDNEW.equals(status);
    }

    /**
     * 单据是否处于非完整状态
     *
     * @param billComplete
     * @return
     */
    public static boolean isBillNotComplete(Object billComplete) {
        // True only for the Complete.NO constant; null or any other value counts as complete.
        return OriginalBillConstant.Complete.NO.equals(billComplete);
    }

    /**
     * 是从星来源
     *
     * @param systemSource
     * @return
     */
    public static boolean isFromXMY(Object systemSource) {
        // String.valueOf turns null into "null", so a null source returns false without throwing.
        // Matching is by substring, as in isBotpSystemSource.
        String systemSourceStr = String.valueOf(systemSource);
        return systemSourceStr.contains("REPC_BILL") || systemSourceStr.contains("PMGT_BILL");
    }

    /**
     * 单据处于空单补充的未完整状态
     *
     * @return
     */
    public static boolean isNotComplete(Object complete) {
        // Same comparison as isBillNotComplete, kept as a separate entry point used by
        // isArBotpCompleteBill.
        return OriginalBillConstant.Complete.NO.equals(complete);
    }

    /**
     * 关闭已存在的单据
     *
     * @param originalBills
     */
    @SdkDeprecated
    public static void closeBills(DynamicObject[] originalBills) {
        // Collects the ids of the bills being closed so that one query can find which of them
        // already have active add-invoice records.
        Set<Long> billPks = Arrays.stream(originalBills).map(o -> o.getLong("id")).collect(Collectors.toSet());
        // Only add-invoice rows that pass BillHelper.notCancelFilter count. A bill referenced only
        // by cancelled rows is treated as having no record.
        DynamicObject[] dbRelate = BusinessDataServiceHelper.load("sim_bill_add_invoice",
                String.join(",", "id", "serialno", "originalbillid"),
                new QFilter("originalbillid", QCP.in, billPks.toArray()).and(BillHelper.notCancelFilter()).toArray());
        Set<Long> relateBillPks = Arrays.stream(dbRelate).map(o -> o.getLong("originalbillid")).collect(Collectors.toSet());
        // Combinable amounts are recomputed only for bills without an add-invoice record. Every
        // bill is then marked CLOSED and, if unconfirmed, has its red info result fields cleared.
        for (DynamicObject originalBill : originalBills) {
            if (!relateBillPks.contains(originalBill.getLong("id"))) {
                calBillCombineData(originalBill);
            }
            originalBill.set("closestatus", OriginalBillConstant.CloseStatusEnum.CLOSED);
            clearInfoData(originalBill);
        }
        // All bills are saved in one writebacksave operation. On failure the returned message is
        // wrapped into a KDBizException, so the caller sees the whole batch fail.
        OperationResult operationResult = OperationServiceHelper.executeOperate("writebacksave", "sim_original_bill", originalBills, null);
        if (!operationResult.isSuccess()) {
            String errMsg = operationResult.getMessage();
            throw new KDBizException(String.format(ResManager.loadKDString("关闭失败，异常信息[%s]", "BotpHelper_64", "imc-bdm-common"), errMsg));
        }
    }

    /**
     * 清空信息表返回的结果字段数据
     *
     * @param originalBill
     */
    private static void clearInfoData(DynamicObject originalBill) {
        // Only unconfirmed bills lose the red info code and the original blue invoice fields;
        // confirmed bills keep them.
        if (OriginalBillConstant.ConfirmStateEnum.UNCONFIRMED.equals(originalBill.getString("confirmstate"))) {
            originalBill.set("infocode", null);
            originalBill.set("blueinvoicecode", null);
            originalBill.set("blueinvoiceno", null);
            originalBill.set("originaletaxinvoiceno", null);
            originalBill.set("originalissuetime", null);
            originalBill.set("blueinvoicetype", null);
        }
    }

    /**
     * 计算金额余额数据
     *
     * @param originalBill
     */
    public static void calBillCombineData(DynamicObject originalBill) {
        // Walks the rows in order. A discount row writes its combined result into the row just
        // before it, so rows must be visited front to back and a discount row may not be first.
        String hsbz = originalBill.getString("hsbz");
        Object curr = originalBill.get("fromcurr");
        boolean isFrom = CurrencyHelper.isFrom(curr);
        DynamicObjectCollection items = originalBill.getDynamicObjectCollection("sim_original_bill_item");
        for (int i = 0; i < items.size(); i++) {
            DynamicObject currentRow = items.get(i);
            String rowType = currentRow.getString("rowtype");
            if (OriginalBillConstant.RowTypeEnum.DISCOUNT.equals(rowType)) {
                calDiscountRowCombineAmt(hsbz, isFrom, items, i, currentRow);
            } else {
                calNormalRowCombineAmt(hsbz, isFrom, currentRow);
            }
        }
    }

    /**
     * 计算普通行剩余可合并的金额
     *
     * @param hsbz       是否含税
     * @param isFrom     是否外币
     * @param currentRow 当前行
     */
    private static void calNormalRowCombineAmt(String hsbz, boolean isFrom, DynamicObject currentRow) {
        // The combinable amount is the row's taxamount less what remains valid. With tax included
        // only the remaining amount is subtracted; without it the remaining tax is subtracted as
        // well. Example: taxamount 113, remainvalidamount 50, remainvalidtax 6.5 gives 63 when tax
        // is included and 56.5 when it is not.
        BigDecimal remainTax = currentRow.getBigDecimal("remainvalidtax");
        BigDecimal remainAmount = currentRow.getBigDecimal("remainvalidamount");
        BigDecimal remainNum = currentRow.getBigDecimal("remainvalidnum");
        BigDecimal oriCombineNum = currentRow.getBigDecimal("num");
        //标准币种金额行金额、金额
        BigDecimal itemTaxAmount = currentRow.getBigDecimal("taxamount");
        BigDecimal fromIssuedAmount = currentRow.getBigDecimal("fromissuedamount");
        BigDecimal fromIssuedTax = currentRow.getBigDecimal("fromissuedtax");
        // The amount in the original currency is the issued amount plus the issued tax. It is used
        // only when the bill currency is foreign.
        BigDecimal fromCombineAmount = fromIssuedAmount.add(fromIssuedTax);

        BigDecimal realCombineAmount;
        if (OriginalBillConstant.HSBZEnum.INCLUDE_TAX.equals(hsbz)) {
            realCombineAmount = itemTaxAmount.subtract(remainAmount);
        } else {
            realCombineAmount = itemTaxAmount.subtract(remainAmount).subtract(remainTax);
        }

        // In foreign currency the two columns hold different values; in the local currency branch
        // both columns get the same local amount.
        if (isFrom) {
            // 外币时本位币金额列填入本币金额，金额列填入原币金额
            currentRow.set("combinelocalamount", realCombineAmount);
            currentRow.set("combineamount", fromCombineAmount);
        } else {
            // 本币时本位币金额列和金额列都填入本币金额
            currentRow.set("combineamount", realCombineAmount);
            currentRow.set("combinelocalamount", realCombineAmount);
        }
        BigDecimal modelNumRate = currentRow.getBigDecimal("modelnumrate");
        BigDecimal combineNum;
        // The quantity already combined is num minus remainvalidnum, scaled back by modelnumrate
        // to 8 decimals with HALF_UP when BigDecimalUtil.compareZero(modelNumRate) is false.
        // Example: num 10, remaining 4, rate 2 gives 3.00000000. In the other branch the plain
        // difference 6 is stored.
        if (!BigDecimalUtil.compareZero(modelNumRate)) {
            combineNum = oriCombineNum.subtract(remainNum).divide(modelNumRate, 8, RoundingMode.HALF_UP);
        } else {
            combineNum = oriCombineNum.subtract(remainNum);
        }
        currentRow.set("combinenum", combineNum);
    }

    /**
     * 折扣行金额做到前一行中（折扣金额和折扣税可为负）
     *
     * @param hsbz
     * @param isFrom
     * @param items
     * @param i
     * @param currentRow
     */
    public static void calDiscountRowCombineAmt(String hsbz, boolean isFrom, DynamicObjectCollection items, int i, DynamicObject currentRow) {
        // Requires i >= 1, because the previous row is read at i - 1. Only that previous row is
        // written: its combine columns are computed from the sums of both rows, as if discount and
        // goods were one row. The discount row's own columns are left as they were.
        BigDecimal remainTax = currentRow.getBigDecimal("remainvalidtax");
        BigDecimal remainAmount = currentRow.getBigDecimal("remainvalidamount");
        BigDecimal currentRowTaxAmount = currentRow.getBigDecimal("taxamount");

        DynamicObject lastRow = items.get(i - 1);
        BigDecimal lastRowTaxAmount = lastRow.getBigDecimal("taxamount");
        BigDecimal lastRowRemainTax = lastRow.getBigDecimal("remainvalidtax");
        BigDecimal lastRowRemainAmount = lastRow.getBigDecimal("remainvalidamount");

        // Example: goods taxamount 100 and discount -10 give 90. With remaining amounts 20 and -2,
        // the combined remaining amount is 18, so the including-tax result is 90 - 18 = 72.
        BigDecimal row2TotalTaxAmount = currentRowTaxAmount.add(lastRowTaxAmount);
        BigDecimal row2TotalRemainTax = remainTax.add(lastRowRemainTax);
        BigDecimal row2TotalRemainAmount = remainAmount.add(lastRowRemainAmount);

        //原始币种金额行金额、税额
        BigDecimal fromIssuedAmount = currentRow.getBigDecimal("fromissuedamount");
        BigDecimal lastRowIssuedAmount = lastRow.getBigDecimal("fromissuedamount");
        BigDecimal fromIssuedTax = currentRow.getBigDecimal("fromissuedtax");
        BigDecimal lastRowIssuedTax = lastRow.getBigDecimal("fromissuedtax");
        // The original-currency total adds the issued amount and the issued tax of both rows. It
        // is written to combineamount only when the currency is foreign.
        BigDecimal from2RowIssuedAmount = fromIssuedAmount.add(lastRowIssuedAmount).add(fromIssuedTax).add(lastRowIssuedTax);

        BigDecimal realCombineAmount;
        if (OriginalBillConstant.HSBZEnum.INCLUDE_TAX.equals(hsbz)) {
            realCombineAmount = row2TotalTaxAmount.subtract(row2TotalRemainAmount);
        } else {
            realCombineAmount = row2TotalTaxAmount.subtract(row2TotalRemainAmount).subtract(row2TotalRemainTax);
        }

        if (isFrom) {
            // 外币时 金额列填入原币金额，本位币金额列填入本币金额。
            lastRow.set("combineamount", from2RowIssuedAmount);
            lastRow.set("combinelocalamount", realCombineAmount);
        } else {
            // 本币时 本位币金额列和金额列填入一样的金额。
            lastRow.set("combineamount", realCombineAmount);
            lastRow.set("combinelocalamount", realCombineAmount);
        }
    }

    /**
     * @param arr
     * @param billStatusMap
     * @return
     */
    public static HashMap<Object, String> checkCloseStatusClosed(DynamicObject[] arr, HashMap<Object, String> billStatusMap, DynamicObject originBillDynamicObject) {
        //先校验关闭状态
        if (null == billStatusMap) {
            ArrayList<String> billList = new ArrayList<>();
            Object orgPk = null;
            // The org filter takes the org of the last bill in arr, so the batch is expected to
            // share one org; bills of other orgs are not found and get no map entry.
            for (DynamicObject bill : arr) {
                billList.add(bill.getString("billno"));
                Object org = bill.get("orgid");
                orgPk = DynamicObjectUtil.getDynamicObjectLongValue(org);
            }
            QFilter filter = new QFilter("billno", QCP.in, billList.toArray(new String[]{}))
                    .and("orgid", QCP.equals, orgPk);
            // 查询出当前是关闭状态
            DynamicObject[] bills = BusinessDataServiceHelper.load("sim_original_bill", "closestatus,billno", filter.toArray());
            billStatusMap = new HashMap<>();
            for (DynamicObject bill : bills) {
                billStatusMap.put(bill.getString("billno"), bill.getString("closestatus"));
            }
        }
        // A bill missing from the map yields null, which is not CLOSED, so no error is raised for
        // it.
        String closeStatus = billStatusMap.get(originBillDynamicObject.getString("billno"));
        if (OriginalBillConstant.CloseStatusEnum.CLOSED.equals(closeStatus) && !closeStatus.equals(originBillDynamicObject.getString("closestatus"))) {
            throw new KDBizException(String.format(ResManager.loadKDString("存在其他用户关闭单据:%s引起网络互斥，请刷新页面后重新操作。",
                    "BotpHelper_65", "imc-bdm-common"), originBillDynamicObject.getString("billno")));
        }
        return billStatusMap;
    }

    /**
     * 校验单据完整性(必须同一批单据都是完整份或者都是非完整份)
     *
     * @param bills
     */
    public static void checkBillsComplete(DynamicObject[] bills) {
        // All bills in the batch must share the same normalized completeness and the same
        // systemsource; the first bill sets the reference for both. Any completeness value other
        // than NO, including null, is normalized to YES. Example: NO, null, NO throws at the
        // second bill, because null becomes YES.
        String firstBillComplete = null;
        String firstBillSystemSource = null;
        for (DynamicObject bill : bills) {
            String billComplete = bill.getString("billcomplete");
            billComplete = OriginalBillConstant.Complete.NO.equals(billComplete) ? OriginalBillConstant.Complete.NO : OriginalBillConstant.Complete.YES;
            String systemSource = bill.getString("systemsource");
            if (null == firstBillComplete) {
                firstBillComplete = billComplete;
            }
            if (!firstBillComplete.equals(billComplete)) {
                throw new KDBizException(ResManager.loadKDString("空单补充完整的单据和非空单的单据，不支持同时操作。",
                        "BotpHelper_66", "imc-bdm-common"));
            }
            if (null == firstBillSystemSource) {
                firstBillSystemSource = systemSource;
            }
            if (!firstBillSystemSource.equals(systemSource)) {
                throw new KDBizException(ResManager.loadKDString("所选同一批单据的系统来源不一致，不能进行单据合并。",
                        "BotpHelper_67", "imc-bdm-common"));
            }
        }
    }

    /**
     * 获取系统自动拉取单据的映射关系
     *
     * @param systemSource
     * @return
     */
    public static AutoBotpConfigVo getSystemConfigVo(String systemSource) {
        // Starts with autoBotpSystem false. When the callback config is cached, the lookup is
        // answered from the cache alone, so a source missing from the cached JSON returns false
        // with no database query until the cache entry expires.
        AutoBotpConfigVo result = new AutoBotpConfigVo();
        result.setAutoBotpSystem(false);
        String cacheConfig = CacheHelper.get("sim_invoice_call_back");
        if (StringUtils.isNotBlank(cacheConfig)) {
            JSONObject json = JSONObject.parseObject(cacheConfig);
            for (String system : json.keySet()) {
                // The loop goes over all keys but only the entry equal to systemSource sets the
                // result; the config stored is that source's JSON object.
                if (system.equals(systemSource)) {
                    result.setAutoBotpSystem(true);
                    JSONObject callBackConfig = json.getJSONObject(systemSource);
                    result.setCallBackConfig(callBackConfig);
                }
            }
            return result;
        }
        // On a cache miss createResult fills the result and also refreshes the cache for every
        // source.
        createResult(systemSource, result);
        return result;
    }

    /**
     * Loads every sim_invoice_call_back row and builds one JSON per source with the factory
     * prefix, cloud, app, service and method fields. It sets the result for the row matching
     * systemSource, which must be non-null because equals is called on it. Rows with duplicate
     * systemsource overwrite each other in the map, last one wins.
     */
    public static void createResult(String systemSource, AutoBotpConfigVo result) {
        DynamicObject[] autoConfigAllSystemSources = BusinessDataServiceHelper.load("sim_invoice_call_back",
                PropertieUtil.getAllPropertiesSplitByComma("sim_invoice_call_back", true),
                null);
        HashMap<String, JSONObject> param = new HashMap<>();
        for (DynamicObject allAutoConfig : autoConfigAllSystemSources) {
            JSONObject json = new JSONObject();
            String dbSystemSource = allAutoConfig.getString("systemsource");
            json.put("factoryQualifiedPrefix",
                    allAutoConfig.getString("factoryQualifiedPrefix"));
            json.put("systemsource", dbSystemSource);
            json.put("cloudid", allAutoConfig.getString("cloudid"));
            json.put("appid", allAutoConfig.getString("appid"));
            json.put("servicename", allAutoConfig.getString("servicename"));
            json.put("methodname", allAutoConfig.getString("methodname"));
            param.put(allAutoConfig.getString("systemsource"), json);
            if (systemSource.equals(dbSystemSource)) {
                result.setAutoBotpSystem(true);
                result.setCallBackConfig(json);
            }
        }
        // Stores the whole map as a JSON string for 24*60*60 = 86400 time units, which
        // getSystemConfigVo reads on later calls.
        CacheHelper.put("sim_invoice_call_back", JSONObject.toJSONString(param), 24 * 60 * 60);
    }

    /**
     * 发票是否是应收的单据创建
     *
     * @param blueInvoiceCode
     * @param blueInvoiceNo
     * @return
     */
    public static boolean isFromArBlueInvoice(String blueInvoiceCode, String blueInvoiceNo) {
        // Follows a chain: the invoice with this code and number, its first relation, that
        // relation's source bill, then the bill's systemsource. Only the first element is used at
        // each step, and any empty step returns false.
        DynamicObject[] invoiceArray = BusinessDataServiceHelper.load("sim_vatinvoice",
                PropertieUtil.getAllPropertiesSplitByComma("sim_vatinvoice", true),
                InvoiceUtils.getInvoiceFilter(blueInvoiceCode, blueInvoiceNo).toArray());
        if (invoiceArray.length == 0) {
            return false;
        }
        DynamicObject[] relations = RelationHelper.getRelationByInvoice(invoiceArray[0]);
        if (relations.length == 0) {
            return false;
        }
        Object sBillPk = relations[0].get("sbillid");
        DynamicObject[] oriBills = BusinessDataServiceHelper.load("sim_original_bill", "systemsource",
                new QFilter("id", QCP.equals, sBillPk).toArray());
        if (oriBills.length == 0) {
            return false;
        }
        // Substring tests, so any systemsource containing AR_FINARBILL or AR_BUSBILL counts.
        return String.valueOf(oriBills[0].getString("systemsource")).contains("AR_FINARBILL")
                || String.valueOf(oriBills[0].getString("systemsource")).contains("AR_BUSBILL");
    }

    /**
     * 根据发票或者开票申请单号判断是否存在关联的单据
     *
     * @param invoice
     * @return
     */
    public static boolean isExistBillByInvoiceOrderNo(BaseInvoice invoice) {
        QFilter relationFilter;
        // The relation target depends on the invoice. A negative special invoice links through its
        // red info by infocode and org. A negative all-electronic one links through the red
        // confirm whose number is the infocode. Any other invoice links through the invoice found
        // by orderno. Without that record there is no related bill.
        if (InvoiceUtils.isSpecialInvoice(invoice.getInvoicetype()) && invoice.getInvoiceamount().compareTo(BigDecimal.ZERO) < 0) {
            QFilter qFilter = new QFilter("infocode", QCP.equals, invoice.getInfoCode())
                    .and("org", QCP.equals, Long.parseLong(invoice.getOrgid()));
            DynamicObject redInfo = BusinessDataServiceHelper.loadSingle("sim_red_info", "", qFilter.toArray());
            if (redInfo == null) {
                return false;
            }
            relationFilter = new QFilter("tbillid", QCP.equals, redInfo.getPkValue());
        } else if (InvoiceUtils.isAllEInvoice(invoice.getInvoicetype()) && invoice.getInvoiceamount().compareTo(BigDecimal.ZERO) < 0) {
            QFilter qFilter = new QFilter("number", QCP.equals, invoice.getInfoCode());
            DynamicObject redConfirm = BusinessDataServiceHelper.loadSingle("sim_red_confirm_bill", "", qFilter.toArray());
            if (redConfirm == null) {
                return false;
            }
            relationFilter = new QFilter("tbillid", QCP.equals, redConfirm.getPkValue());
        } else {
            if (StringUtils.isBlank(invoice.getOrderno())) {
                return false;
            }
            QFilter filter = new QFilter("orderno", QCP.equals, invoice.getOrderno());
            DynamicObject invoiceObj = BusinessDataServiceHelper.loadSingle("sim_vatinvoice", "", filter.toArray());
            if (invoiceObj == null) {
                return false;
            }
            relationFilter = new QFilter("tbillid", QCP.equals, invoiceObj.getPkValue());
        }
        // Only the source bill ids are loaded from the relations. With no relations the id filter
        // gets an empty array and the existence check is made against that.
        DynamicObject[] relations = BusinessDataServiceHelper.load("sim_bill_inv_relation",
                "sbillid", relationFilter.toArray());
        return QueryServiceHelper.exists("sim_original_bill",
                new QFilter("id", "in", Arrays.stream(relations).map(relation ->
                        relation.getLong("sbillid")).toArray()).toArray());
    }

    /**
     * 校验选中的红字确认单是否允许作废（开票申请单有关联蓝票被部分红冲）
     *
     * @param redConfirms
     */
    public static void checkRedConfirmPartRed(DynamicObject[] redConfirms) {
        // Only red confirm bills that have no linked original bills are checked. The rest are
        // removed first by filterWithBillInfos, and an empty remainder returns at once.
        ArrayList<DynamicObject> needCheckList = filterWithBillInfos(redConfirms);
        redConfirms = needCheckList.toArray(new DynamicObject[]{});
        //无需检查
        if (needCheckList.size() == 0) {
            return;
        }
        HashMap<String, DynamicObject> redConfirmsMap = new HashMap<>();
        // Works in chunks of 50 red confirm bills, building one OR filter per chunk. Each term is
        // invoiceno, plus invoicecode when present, of the original blue invoice.
        List<List<DynamicObject>> redConfirmLists = ListUtils.partition(Arrays.asList(redConfirms), 50);
        List<QFilter> filters = new ArrayList<>(redConfirmLists.size());
        for (List<DynamicObject> redConfirmList : redConfirmLists) {
            QFilter filter = null;
            for (DynamicObject redConfirm : redConfirmList) {
                String oriBlueInvoiceCode = redConfirm.getString("originalinvoicecode");
                String oriBlueInvoiceNo = redConfirm.getString("originalinvoiceno");
                // Red confirm bills without an original invoice number add no term and no map
                // entry. A chunk made only of those leaves its filter null, which
                // checkRedConfirmOrRedInfoPartIssued ignores.
                if (StringUtils.isNotBlank(oriBlueInvoiceNo)) {
                    QFilter oneFilter = new QFilter("invoiceno", QCP.equals, oriBlueInvoiceNo);
                    if (StringUtils.isNotBlank(oriBlueInvoiceCode)) {
                        oneFilter = oneFilter.and("invoicecode", QCP.equals, oriBlueInvoiceCode);
                    }
                    if (filter == null) {
                        filter = oneFilter;
                    } else {
                        filter = filter.or(oneFilter);
                    }
                    // The map key is number followed by code, for example number "N1" and code
                    // "C1" give "N1C1". It must agree with getKey on the blue invoice side, or the
                    // lookup finds nothing and the check is skipped.
                    redConfirmsMap.put(oriBlueInvoiceNo + oriBlueInvoiceCode, redConfirm);
                }
            }
            filters.add(filter);
        }
        for (QFilter filter : filters) {
            checkRedConfirmOrRedInfoPartIssued(filter, redConfirmsMap);
        }
    }

    /**
     * 检查原开票申请单以及开票申请单是否部分红冲
     *
     * @param filter
     * @param redConfirmsMap
     */
    private static void checkRedConfirmOrRedInfoPartIssued(QFilter filter, HashMap<String, DynamicObject> redConfirmsMap) {
        // Loads the blue invoices matched by one chunk's filter. Only those whose first linked
        // original bill was pushed from a receivable source are compared with their red document.
        if (null == filter) {
            return;
        }
        DynamicObject[] blueInvoices = BusinessDataServiceHelper.load("sim_vatinvoice",
                PropertieUtil.getAllPropertiesSplitByComma("sim_vatinvoice"),
                filter.toArray());
        if (blueInvoices.length == 0) {
            return;
        }
        for (DynamicObject blueInvoice : blueInvoices) {
            DynamicObject[] bills = RelationHelper.getOriBillByInvoice(blueInvoice);
            // The key is computed before the empty-bills test, but it is only used when bills
            // exist.
            String key = getKey(blueInvoice);
            if (bills.length == 0) {
                continue;
            }
            if (isBillFromArFi(bills[0])) {
                checkRedInfoPartRed(blueInvoice, redConfirmsMap.get(key));
            }
        }
    }

    /**
     * For all-electronic invoices the key is the invoice number alone, because their red confirm
     * bills carry only the number. Other invoices use number followed by code, the same order the
     * red-side maps use.
     */
    public static String getKey(DynamicObject blueInvoice) {
        String invoiceCode = blueInvoice.getString("invoicecode");
        String invoiceNo = blueInvoice.getString("invoiceno");
        if (InvoiceUtils.isAllEInvoice(blueInvoice.getString("invoicetype"))) {
            //电子发票的红字确认单的原号码只传票据号码
            return invoiceNo;
        }
        return invoiceNo + invoiceCode;
    }

    /**
     * 校验原蓝票的红字信息表部分红冲
     *
     * @param redInfos
     */
    public static void checkRedInfoPartRed(DynamicObject[] redInfos) {
        // Same flow as checkRedConfirmPartRed, applied to red info records. Only records without
        // linked bills are checked, in chunks of 50, with a number-plus-code key.
        ArrayList<DynamicObject> needCheckList = filterWithBillInfos(redInfos);
        redInfos = needCheckList.toArray(new DynamicObject[]{});
        //无需检查
        if (needCheckList.size() == 0) {
            return;
        }
        HashMap<String, DynamicObject> redInfoBlueInfoMap = new HashMap<>();
        List<List<DynamicObject>> redInfoLists = ListUtils.partition(Arrays.asList(redInfos), 50);
        List<QFilter> filters = new ArrayList<>(redInfoLists.size());
        for (List<DynamicObject> redInfoList : redInfoLists) {
            QFilter filter = null;
            for (DynamicObject redInfo : redInfoList) {
                String oriBlueInvoiceCode = redInfo.getString("originalinvoicecode");
                String oriBlueInvoiceNo = redInfo.getString("originalinvoiceno");
                if (StringUtils.isNotBlank(oriBlueInvoiceNo)) {
                    QFilter oneFilter = new QFilter("invoiceno", QCP.equals, oriBlueInvoiceNo);
                    if (StringUtils.isNotBlank(oriBlueInvoiceCode)) {
                        oneFilter = oneFilter.and("invoicecode", QCP.equals, oriBlueInvoiceCode);
                    }
                    if (filter == null) {
                        filter = oneFilter;
                    } else {
                        filter = filter.or(oneFilter);
                    }
                    redInfoBlueInfoMap.put(oriBlueInvoiceNo + oriBlueInvoiceCode, redInfo);
                }
            }
            filters.add(filter);
        }
        for (QFilter filter : filters) {
            checkRedConfirmOrRedInfoPartIssued(filter, redInfoBlueInfoMap);
        }
    }

    /**
     * For MATCH-sourced records the linked bills come from the match relation's target bill ids
     * and are then loaded by id. Other records go through RelationHelper.getBillsByRedInfoPk. A
     * record is kept for checking only when no linked bill is found.
     */
    private static ArrayList<DynamicObject> filterWithBillInfos(DynamicObject[] redInfos) {
        ArrayList<DynamicObject> needCheckList = new ArrayList<>();
        for (DynamicObject redInfo : redInfos) {
            DynamicObject[] bills = new DynamicObject[]{};
            if (RedConfirmBill.SourceEnum.MATCH.equals(redInfo.getString("source"))) {
                List<BillRelationDTO> relations = RelationHelper.getMatchInvRelation(redInfo.getLong("id"));
                Set<Long> billPks = relations.stream().map(o -> o.gettBillId()).collect(Collectors.toSet());
                if (billPks.size() > 0) {
                    bills = BusinessDataServiceHelper.load("sim_original_bill", "id",
                            new QFilter("id", QCP.in, billPks).toArray());
                }
            } else {
                bills = RelationHelper.getBillsByRedInfoPk(redInfo.getPkValue());
            }
            //没有关联单据的才需要检查
            if (bills.length == 0) {
                needCheckList.add(redInfo);
            }
        }
        return needCheckList;
    }

    /**
     * 校验红字信息表
     *
     * @param blueInvoice
     * @param redInfo
     */
    private static void checkRedInfoPartRed(DynamicObject blueInvoice, DynamicObject redInfo) {
        // A null redInfo means the blue invoice had no map entry, so nothing is compared.
        if (null == redInfo) {
            return;
        }
        BigDecimal blueTotalAmount = blueInvoice.getBigDecimal("totalamount");
        BigDecimal redInfoTotalAmount = redInfo.getBigDecimal("totalamount");
        //校验是否部分红冲（只校验价税合计，别的不校验）
        if (blueTotalAmount.compareTo(redInfoTotalAmount.abs()) > 0) {
            throw new MsgException(String.format(
                    ResManager.loadKDString("应收下推的单据不允许部分红冲（价税合计和原蓝票的价税合计不相等），单据编号：%s。",
                            "BotpHelper_68", "imc-bdm-common"), redInfo.getString("billno")));
        }
    }

    /**
     * 单据是否是财务应收单据
     *
     * @param bill
     * @return
     */
    public static boolean isBillFromArFi(DynamicObject bill) {
        // Needs both the push bill source and one of the three receivable sources accepted by
        // isFromAr.
        return OriginalBillConstant.BillSourceEnum.BILL_PUSH.equals(bill.getString("billsource"))
                && isFromAr(bill.getString("systemsource"));
    }

    /**
     * 发票是否存在关联单据
     *
     * @param batchFid
     * @return
     */
    public static boolean isInvoiceExistBill(Object batchFid) {
        // Loads the invoice by id and reports whether its first loaded record has any linked
        // original bill.
        DynamicObject[] invoices = BusinessDataServiceHelper.load("sim_vatinvoice",
                PropertieUtil.getAllPropertiesSplitByComma("sim_vatinvoice"),
                new QFilter("id", QCP.equals, batchFid).toArray());
        return isRelateBillExist(invoices);
    }

    /**
     * 发票关联的开票申请单是否存在
     *
     * @param invoices
     * @return
     */
    private static boolean isRelateBillExist(DynamicObject[] invoices) {
        // Only the first invoice is checked; an empty array returns false.
        if (invoices.length > 0) {
            DynamicObject[] bills = RelationHelper.getOriBillByInvoice(invoices[0]);
            return bills.length > 0;
        }
        return false;
    }

    /**
     * 检查单张原蓝票是否允许开具红票
     *
     * @param plugin
     */
    public static void checkSingleIssuePartRed(AbstractFormPlugin plugin, String ars) {
        // The batch invoice id is read from the page cache; without it there is nothing to check.
        // The check runs only for red issue type, and is skipped when the batch invoice already
        // has a linked bill.
        String batchFid = plugin.getPageCache().get("invoiceBatchFid");
        if (StringUtils.isBlank(batchFid)) {
            return;
        }
        IDataModel model = plugin.getView().getModel();
        Object issueType = model.getValue("issuetype");
        if (!IssueType.RED_INVOICE.getTypeCode().equals(issueType)) {
            return;
        }
        if (BotpHelper.isInvoiceExistBill(Long.parseLong(batchFid))) {
            return;
        }
        // Passes the item JSON and the original blue code and number from the form model for the
        // amount comparison.
        checkOriInvoicePartedIssue(ars, model.getValue("originalinvoicecode"), model.getValue("originalinvoiceno"));
    }

    /**
     * 校验原蓝票是否被部分开具红票
     *
     * @param ars
     * @param oriInvoiceCode
     * @param oriInvoiceNo
     */
    public static void checkOriInvoicePartedIssue(String ars, Object oriInvoiceCode, Object oriInvoiceNo) {
        //判断是否是应收单据下推的单据
        if (!isFromArBlueInvoice(String.valueOf(oriInvoiceCode), String.valueOf(oriInvoiceNo))) {
            return;
        }
        //同步校验，查询当前已经存在的数据
        DynamicObject[] array = BusinessDataServiceHelper.load("sim_vatinvoice",
                PropertieUtil.getAllPropertiesSplitByComma("sim_vatinvoice", true),
                InvoiceUtils.getInvoiceFilter(oriInvoiceCode, oriInvoiceNo).toArray());
        // ars is a JSON array of items. xmje (amount) and se (tax) are summed over the items and
        // blank values are skipped. Example: xmje -100 and -50 with se -13 and -6.5 give an amount
        // of -150, tax of -19.5 and a total of -169.5.
        JSONArray itemJSONArray = JSON.parseArray(ars);
        BigDecimal totalTax = BigDecimal.ZERO;
        BigDecimal invoiceAmount = BigDecimal.ZERO;
        for (int i = 0; i < itemJSONArray.size(); i++) {
            JSONObject itemJson = itemJSONArray.getJSONObject(i);
            String xmje = itemJson.getString("xmje");
            String se = itemJson.getString("se");
            if (StringUtils.isNotBlank(xmje)) {
                invoiceAmount = invoiceAmount.add(new BigDecimal(xmje));
            }
            if (StringUtils.isNotBlank(se)) {
                totalTax = totalTax.add(new BigDecimal(se));
            }
        }
        BigDecimal totalAmount = invoiceAmount.add(totalTax);
        BigDecimal blueTotalAmount = array[0].getBigDecimal("totalamount");
        BigDecimal blueInvoiceAmount = array[0].getBigDecimal("invoiceamount");
        BigDecimal blueTotalTax = array[0].getBigDecimal("totaltax");
        // Each total must equal the blue invoice's value after taking the absolute value, with tax
        // checked first, then the price-and-tax total, then the amount. Continuing the example,
        // the blue invoice must show tax 19.5, total 169.5 and amount 150, otherwise the first
        // mismatch throws.
        if (blueTotalTax.compareTo(totalTax.abs()) != 0) {
            throw new KDBizException(ResManager.loadKDString("应收下推的单据不允许部分红冲（税额和原蓝票的税额不相等）。",
                    "BotpHelper_69", "imc-bdm-common"));
        }
        if (blueTotalAmount.compareTo(totalAmount.abs()) != 0) {
            throw new KDBizException(ResManager.loadKDString("应收下推的单据不允许部分红冲（价税合计和原蓝票的价税合计不相等）。",
                    "BotpHelper_70", "imc-bdm-common"));
        }
        if (blueInvoiceAmount.compareTo(invoiceAmount.abs()) != 0) {
            throw new KDBizException(ResManager.loadKDString("应收下推的单据不允许部分红冲（单据的合计金额和原蓝票的合计金额不相等）。",
                    "BotpHelper_71", "imc-bdm-common"));
        }
    }

    /**
     * 是否强制商品行校验
     *
     * @return
     */
    public static boolean isForceGoodsMatch() {
        // A blank config means enforcement is on; otherwise only "1" turns it on.
        String botpForceMatchConfig = ImcConfigUtil.getValue("sim_botp_config", "enforce_goods_match");
        if (StringUtils.isBlank(botpForceMatchConfig)) {
            return true;
        }
        return "1".equals(botpForceMatchConfig);
    }

    /**
     * 是否需要重复计算最新的金额或者数量
     *
     * @return
     */
    public static boolean needReCalAmount(Long orgId) {
        // The org-level parameter takes priority, and the value "1" means no recalculation. When
        // the parameter is blank the global config decides.
        String botpConfig = SystemParameterHelper.getSimParameter(orgId, "sim_ar_push_recal");
        if (StringUtils.isNotBlank(botpConfig)) {
            return !"1".equals(botpConfig);
        }
        return needReCalAmount();
    }

    /**
     * @return
     */
    @Deprecated
    public static boolean needReCalAmount() {
        // Without a global value the default depends on the installed finance version: above 518
        // it behaves as "1" (no recalculation), otherwise as "0".
        String botpConfig = ImcConfigUtil.getValue("sim_botp_config", "sim_ar_push_recal");
        if (StringUtils.isBlank(botpConfig)) {
            botpConfig = isGreaterThan518() ? "1" : "0";
        }
        return !"1".equals(botpConfig);
    }

    /**
     * 判断已安装的财务产品版本是否高于518
     */
    public static boolean isGreaterThan518() {
        // Rows are checked in query order and the first one that passes returns true. Any
        // exception, such as a version shorter than 7 characters or a non-digit first character,
        // makes the whole check return false.
        try {
            JSONArray param = getVersionInfos();
            for (Object o : param) {
                JSONObject json = (JSONObject) o;
                String version = json.getString("version");
                if (StringUtils.isNotBlank(version)) {
                    // A leading digit above 5 is enough. For a leading 5, the first 7 characters
                    // with dots removed must exceed 50018. Example: "5.0.019" gives 50019 and
                    // passes; "5.0.018" gives 50018 and does not.
                    String firstChar = version.substring(0, 1);
                    String allVersion = null;
                    int firstValue = Integer.parseInt(firstChar);
                    if (firstValue > 5) {
                        return true;
                    }
                    if (firstValue == 5) {
                        allVersion = version.substring(0, 7);
                        String allVersionReplacedValue = allVersion.replaceAll("\\.", "");
                        if (Integer.parseInt(allVersionReplacedValue) > 50018) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static JSONArray getVersionInfos() {
        // Reads the version rows for two product numbers from the meta route. Any exception leaves
        // the empty list, so callers get an empty array rather than an error.
        String sql = "select fid, fproductnumber, fversion, fupgradetime from t_bas_industry_version where fproductnumber in (?, ?);";
        Object[] params = new Object[2];
        params[0] = "constellation_fi";
        params[1] = "cosmic_fi";
        List<Version> versions = Collections.emptyList();
        try {
            versions = DB.query(DBRoute.meta, sql, params, (ResultSet resultSet) -> {
                List<Version> result = new ArrayList<>(resultSet.getRow());
                while (resultSet.next()) {
                    Version version = new Version();
                    version.setId(resultSet.getString("fid"));
                    version.setVersion(resultSet.getString("fversion"));
                    version.setProductNumber(resultSet.getString("fproductnumber"));
                    version.setUpgradeTime(resultSet.getDate("fupgradetime"));
                    result.add(version);
                }
                return result;
            });
        } catch (Exception e) {
        }
        if (null != versions) {
            // The rows are converted through JSON, and the version key comes from the getter name
            // getVersion rather than the field name ownVersion; isGreaterThan518 relies on that
            // key.
            return JSONObject.parseArray(JSONObject.toJSONString(versions));
        } else {
            return new JSONArray();
        }
    }

    /**
     * Converts a bill quantity back to the quantity before unit conversion. Unit change info takes
     * priority; if parsing or computing it throws, the error is logged and the rate-based path is
     * used instead.
     */
    public static BigDecimal getNumBeforeNumRate(BigDecimal billNum, DynamicObject currentRow) {
        BigDecimal modelNumRate = currentRow.getBigDecimal("modelnumrate");
        try {
            String unitChangeInfo = currentRow.getString("unitchangeinfo");
            if (StringUtils.isNotBlank(unitChangeInfo)) {
                return calculateBeforeNumFromUnitChangeInfo(billNum, unitChangeInfo);
            }
        } catch (Exception e) {
            LOGGER.error("getNumBeforeNumRateError:" + e.getMessage(), e);
        }

        // A zero quantity or a rate of exactly 1 returns the quantity unchanged. This path, and
        // the check below, keep the division from running in those cases.
        if (BigDecimalUtil.compareZero(billNum) || BigDecimal.ONE.compareTo(modelNumRate) == 0) {
            return billNum;
        }
        if (BigDecimalUtil.compareZero(modelNumRate)) {
            return billNum;
        }
        // Example: quantity 12 with modelnumrate 3 gives 4.00000000, with 8 decimals and HALF_UP.
        return billNum.divide(modelNumRate, 8, RoundingMode.HALF_UP);
    }

    /**
     * Unlike getNumBeforeNumRate, the zero checks on quantity and rate run before the unit change
     * info, and a failure in parsing that info is not caught. When it returns early the dto's
     * quantity is left untouched.
     */
    public static void setBeforeModelNumRate(BigDecimal billNum, ArBillRelationExtensionDTO dto, DynamicObject currentRow) {
        BigDecimal modelNumRate = currentRow.getBigDecimal("modelnumrate");
        String unitChangeInfo = currentRow.getString("unitchangeinfo");
        if (BigDecimalUtil.compareZero(billNum) || BigDecimalUtil.compareZero(modelNumRate)) {
            return;
        }
        if (StringUtils.isNotBlank(unitChangeInfo)) {
            BigDecimal oriNum = calculateBeforeNumFromUnitChangeInfo(billNum, unitChangeInfo);
            dto.setNum(oriNum);
            return;
        }
        dto.setNum(billNum.divide(modelNumRate, 8, RoundingMode.HALF_UP));
    }

    /**
     * Computes billNum * sourceDenominator * targetNumerator / (sourceNumerator *
     * targetDenominator) to 8 decimals with HALF_UP. Example: billNum 10, sourceNumerator 2,
     * sourceDenominator 1, targetNumerator 3, targetDenominator 1 gives 30 / 2 = 15.00000000. All
     * four keys must be present in the JSON.
     */
    public static BigDecimal calculateBeforeNumFromUnitChangeInfo(BigDecimal billNum, String unitChangeInfo) {
        JSONObject changeJson = JSONObject.parseObject(unitChangeInfo);
        BigDecimal sourceNumerator = changeJson.getBigDecimal("sourceNumerator");
        BigDecimal sourceDenominator = changeJson.getBigDecimal("sourceDenominator");
        BigDecimal targetNumerator = changeJson.getBigDecimal("targetNumerator");
        BigDecimal targetDenominator = changeJson.getBigDecimal("targetDenominator");
        // 源单数量*A/B *C/D
        return billNum.multiply(sourceDenominator).multiply(targetNumerator).divide(sourceNumerator.multiply(targetDenominator), 8, RoundingMode.HALF_UP);
    }

    public static String getMergeKey(DynamicObject invoice, boolean isValid) {
        String invoiceCode = invoice.getString("invoicecode");
        String invoiceNo = invoice.getString("invoiceno");
        String invoiceCodeNoStr = invoiceCode + invoiceNo;
        // Code then number, with "CANCEL" appended when isValid is true. Example: code "A" and
        // number "B" give "AB", or "ABCANCEL".
        return isValid ? invoiceCodeNoStr + "CANCEL" : invoiceCodeNoStr;
    }

    public static String getFillInMergeKey(String invoiceCode, String invoiceNo, String callBackNo) {
        // A blank code is dropped, so the key becomes number followed by callback number.
        // Otherwise it is code, number and callback number.
        String codeNo = StringUtils.isBlank(invoiceCode) ? invoiceNo : invoiceCode + invoiceNo;
        return getFillInMergeKey(codeNo, callBackNo);
    }

    public static String getFillInMergeKey(String invoiceCodeNo, String callBackNo) {
        return invoiceCodeNo + callBackNo;
    }

    /**
     * Every element must be a Long or the cast throws. The original bills are mapped to their
     * downstream receivable bills, which are then sent to the write-off service.
     */
    public static void manualWriteOffArBill(Set<Object> billPkSet) {
        Set<Long> originalBillSet = billPkSet.stream().map(o -> ((Long) o)).collect(Collectors.toSet());
        List<Long> arBill = getArBillPksFromOriginalBillPks(originalBillSet);

        confirm(arBill);
    }

    /**
     * Row holder for one product version record read by getVersionInfos.
     */
    static class Version {
        private String id;
        private String ownVersion;
        private String productNumber;
        private Date upgradeTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVersion() {
            return ownVersion;
        }

        public void setVersion(String ownVersion) {
            this.ownVersion = ownVersion;
        }

        String getProductNumber() {
            return productNumber;
        }

        void setProductNumber(String productNumber) {
            this.productNumber = productNumber;
        }

        Date getUpgradeTime() {
            return upgradeTime;
        }

        void setUpgradeTime(Date upgradeTime) {
            this.upgradeTime = upgradeTime;
        }
    }

    /**
     * @param oriBill
     * @return
     */
    public static boolean onlySubmitCheck(DynamicObject oriBill) {
        if (oriBill == null) {
            return false;
        }
        if (BotpHelper.isBillNotComplete(oriBill.getString("billcomplete"))) {
            return true;
        }
        if (BotpHelper.needReCalAmount(DynamicObjectUtil.getDynamicObjectLongValue(oriBill.get("orgid")))) {
            return false;
        }

        return BotpHelper.isFromAr(oriBill.getString("systemsource"));
    }

    /**
     * True for a receivable-sourced bill that is not marked Complete.NO.
     */
    public static boolean isArBotpCompleteBill(Object systemSource, Object billComplete) {
        return isFromAr(systemSource) && !isNotComplete(billComplete);
    }

    /**
     * 处理应收推送的字段
     *
     * @param bills
     */
    @SdkDeprecated
    public static void dealPushArFields(DynamicObject[] bills) {
        // A bill is processed only when it is unconfirmed, not closed and in normal valid state.
        // If reading those fields throws, the exception is ignored and the bill is processed
        // anyway.
        for (DynamicObject bill : bills) {
            try {
                String confirmState = bill.getString("confirmstate");
                if (!OriginalBillConstant.ConfirmStateEnum.UNCONFIRMED.equals(confirmState)) {
                    continue;
                }
                String closeStatus = bill.getString("closestatus");
                if (OriginalBillConstant.CloseStatusEnum.CLOSED.equals(closeStatus)) {
                    continue;
                }
                String validState = bill.getString("validstate");
                if (!OriginalBillConstant.ValidStateEnum.NORMAL.equals(validState)) {
                    continue;
                }
            } catch (Exception e) {

            }
            dealBillPushFields(bill, BotpHelper.isFromArFiOrArInv(bill.getString("systemsource")));
        }
    }

    /**
     *
     * @param bill
     * @param isFromArFi
     */
    public static void dealBillPushFields(DynamicObject bill, boolean isFromArFi) {
        // A bill whose first row is a discount row is left untouched, since discount rows are
        // folded into the row before them. An empty item list still goes on and sets header totals
        // of zero.
        Object fromCurr = bill.get("fromcurr");
        boolean isFrom = CurrencyHelper.isFrom(fromCurr);
        DynamicObjectCollection items = bill.getDynamicObjectCollection("sim_original_bill_item");
        if (items.size() > 0) {
            DynamicObject firstRow = items.get(0);
            String firstRowType = firstRow.getString("rowtype");
            if (OriginalBillConstant.RowTypeEnum.DISCOUNT.equals(firstRowType)) {
                //第一行不能为折扣行
                return;
            }
        }
        if (isFrom) {
            dealFromItem(items, bill, isFromArFi);
        } else {
            dealRMBItem(items, bill, isFromArFi);
        }
    }

    /**
     * Foreign currency version: local columns come from taxamount and original-currency columns
     * from fromtaxamount. Receivable-sourced bills derive pushed = total - unpushed; other bills
     * derive unpushed = total - pushed. The opposite side is not reset here.
     */
    public static void dealFromItem(DynamicObjectCollection items, DynamicObject bill, boolean isFromArFi) {
        for (int i = 0; i < items.size(); i++) {
            DynamicObject item = items.get(i);
            String rowType = item.getString("rowtype");
            if (OriginalBillConstant.RowTypeEnum.DISCOUNT.equals(rowType)) {
                // A discount row overwrites the previous row's pushed or unpushed values with the
                // sum of both rows. Because the loop moves forward, the previous row has already
                // been set as a normal row and is now replaced. Example: 100 and -10 give 90.
                DynamicObject lastRow = items.get(i - 1);
                // 只有一行折扣行也合法，这里默认拿i-1不会有问题
                if (isFromArFi) {
                    lastRow.set("pushlocalamt", lastRow.getBigDecimal("taxamount").add(item.getBigDecimal("taxamount")));
                    lastRow.set("pushamt", lastRow.getBigDecimal("fromtaxamount").add(item.getBigDecimal("fromtaxamount")));
                } else {
                    lastRow.set("unpushlocalamt", lastRow.getBigDecimal("taxamount").add(item.getBigDecimal("taxamount")));
                    lastRow.set("unpushamt", lastRow.getBigDecimal("fromtaxamount").add(item.getBigDecimal("fromtaxamount")));
                }
            } else {
                if (isFromArFi) {
                    item.set("pushnum", item.getBigDecimal("num").subtract(item.getBigDecimal("unpushnum")));
                    item.set("pushlocalamt", item.getBigDecimal("taxamount").subtract(item.getBigDecimal("unpushlocalamt")));
                    item.set("pushamt", item.getBigDecimal("fromtaxamount").subtract(item.getBigDecimal("unpushamt")));
                } else {
                    item.set("unpushnum", item.getBigDecimal("num").subtract(item.getBigDecimal("pushnum")));
                    item.set("unpushlocalamt", item.getBigDecimal("taxamount").subtract(item.getBigDecimal("pushlocalamt")));
                    item.set("unpushamt", item.getBigDecimal("fromtaxamount").subtract(item.getBigDecimal("pushamt")));
                }
            }
        }
        countHeadPushAmt(items, bill);
    }

    /**
     * Local currency version: pushed and local pushed are kept equal, and the opposite side is set
     * to zero, so each row ends fully pushed for receivable-sourced bills or fully unpushed for
     * others.
     */
    private static void dealRMBItem(DynamicObjectCollection items, DynamicObject bill, boolean isFromArFi) {
        for (int i = 0; i < items.size(); i++) {
            DynamicObject item = items.get(i);
            String rowType = item.getString("rowtype");
            if (OriginalBillConstant.RowTypeEnum.DISCOUNT.equals(rowType)) {
                // Throws if a discount row is first. dealBillPushFields already returns before
                // reaching here in that case, but other callers are still guarded.
                if (i == 0) {
                    throw new KDBizException(ResManager.loadKDString("折扣行不能为第一行", "BotpHelper_95", "imc-bdm-common"));
                }
                DynamicObject lastRow = items.get(i - 1);
                if (isFromArFi) {
                    lastRow.set("pushamt", lastRow.getBigDecimal("taxamount").add(item.getBigDecimal("taxamount")));
                    // pushamt is read back right after it is set, so the local column gets the
                    // same summed value.
                    lastRow.set("pushlocalamt", lastRow.getBigDecimal("pushamt"));
                    lastRow.set("unpushamt", BigDecimal.ZERO);
                    lastRow.set("unpushlocalamt", BigDecimal.ZERO);
                } else {
                    lastRow.set("unpushamt", lastRow.getBigDecimal("taxamount").add(item.getBigDecimal("taxamount")));
                    lastRow.set("unpushlocalamt", lastRow.getBigDecimal("unpushamt"));
                    lastRow.set("pushamt", BigDecimal.ZERO);
                    lastRow.set("pushlocalamt", BigDecimal.ZERO);
                }

            } else {
                if (isFromArFi) {
                    item.set("pushnum", item.getBigDecimal("num").subtract(item.getBigDecimal("unpushnum")));
                    item.set("pushamt", item.getBigDecimal("taxamount").subtract(item.getBigDecimal("unpushamt")));
                    item.set("pushlocalamt", item.getBigDecimal("taxamount").subtract(item.getBigDecimal("unpushlocalamt")));
                    item.set("unpushnum", BigDecimal.ZERO);
                    item.set("unpushlocalamt", BigDecimal.ZERO);
                    item.set("unpushamt", BigDecimal.ZERO);
                } else {
                    item.set("unpushnum", item.getBigDecimal("num").subtract(item.getBigDecimal("pushnum")));
                    item.set("unpushamt", item.getBigDecimal("taxamount").subtract(item.getBigDecimal("pushamt")));
                    item.set("unpushlocalamt", item.getBigDecimal("taxamount").subtract(item.getBigDecimal("pushlocalamt")));
                    item.set("pushnum", BigDecimal.ZERO);
                    item.set("pushlocalamt", BigDecimal.ZERO);
                    item.set("pushamt", BigDecimal.ZERO);
                }
            }
        }
        countHeadPushAmt(items, bill);
    }

    /**
     * Sums the four push columns over every row, discount rows included with whatever their own
     * columns hold, and writes the totals to the header.
     */
    private static void countHeadPushAmt(DynamicObjectCollection items, DynamicObject bill) {
        BigDecimal totalUnPushAmt = BigDecimal.ZERO;
        BigDecimal totalUnPushLocalAmt = BigDecimal.ZERO;
        BigDecimal totalPushAmt = BigDecimal.ZERO;
        BigDecimal totalPushLocalAmt = BigDecimal.ZERO;
        for (DynamicObject item : items) {
            totalUnPushAmt = totalUnPushAmt.add(item.getBigDecimal("unpushamt"));
            totalUnPushLocalAmt = totalUnPushLocalAmt.add(item.getBigDecimal("unpushlocalamt"));
            totalPushAmt = totalPushAmt.add(item.getBigDecimal("pushamt"));
            totalPushLocalAmt = totalPushLocalAmt.add(item.getBigDecimal("pushlocalamt"));
        }

        bill.set("pushamount", totalPushAmt);
        bill.set("pushlocalamount", totalPushLocalAmt);
        bill.set("unpushlocalamount", totalUnPushLocalAmt);
        bill.set("unpushamount", totalUnPushAmt);
    }

    /**
     * Logs the first element's id, so redInfos must not be empty. The operation picks which check
     * fills needConfirms and the bill ids; any other operation returns empty sets.
     */
    public static JSONObject cancelOrRedArInvoice(DynamicObject[] redInfos, CancelRedEum operation) {
        LOGGER.info("cancelOrRedArInvoicePk:" + redInfos[0].getPkValue());
        List<Long> needConfirms = new ArrayList<>();
        Set<Long> billPks = new HashSet<>();
        switch (operation) {
            case ISSUE_RED_NORMAL:
                billPks = canRedArInvoice(redInfos, needConfirms);
                break;
            case ISSUE_RED_INFO:
                billPks = canIssueArRedInfo(redInfos, needConfirms);
                break;
            case ISSUE_RED_CONFIRM:
                billPks = canIssueArRedConfirm(redInfos, needConfirms);
                break;
            case CANCEL_INVOICE:
                billPks = canCancelArInvoices(redInfos, needConfirms);
                break;
            default:
                break;
        }

        // The result carries billPks, needConfirms and billPksSize. writeOffArBillAndAddMark later
        // reads billPks and needConfirms back from this JSON.
        JSONObject param = new JSONObject();
        param.put("billPks", billPks);
        param.put("needConfirms", needConfirms);
        param.put("billPksSize", billPks.size());
        return param;
    }

    /**
     * Parses the JSON produced by cancelOrRedArInvoice, then loads the needConfirms records from
     * tableKey with only cancelredlable, so they can be marked after the write-off.
     */
    public static void writeOffArBillAndAddMark(String paramStr, String tableKey) {
        if (StringUtils.isBlank(paramStr)) {
            return;
        }
        JSONObject json = JSONObject.parseObject(paramStr);
        JSONArray needConfirms = json.getJSONArray("needConfirms");
        DynamicObject[] confirms = BusinessDataServiceHelper.load(tableKey, "cancelredlable",
                new QFilter("id", QCP.in, needConfirms.toArray()).toArray());
        JSONArray billPks = json.getJSONArray("billPks");
        comfirmArBills(billPks, confirms);
    }

    public static void cancelOrRedInvoice(String paramStr, String tableKey) {
    }

    /**
     * Maps the original bill ids to receivable bills and calls the write-off service. The records
     * are marked YES only when confirm returns true.
     */
    private static void comfirmArBills(JSONArray billPks, DynamicObject[] needConfirms) {
        HashSet<Long> billPkSet = new HashSet<>();
        Collections.addAll(billPkSet, billPks.toArray(new Long[]{}));
        ArrayList<Long> arPkList = getArBillPksFromOriginalBillPks(billPkSet);
        LOGGER.info("needConfrimArPks:" + billPks.toJSONString());
        boolean isConfirm = confirm(arPkList);
        if (isConfirm) {
            updateCancelRedStatus(needConfirms);
        }
    }
    /**
     * The org parameter read from the first red info decides for the whole batch; when it is off
     * an empty set is returned. Each red info is then checked against the bills linked to it by
     * its id.
     */
    private static Set<Long> canIssueArRedInfo(DynamicObject[] redInfos, List<Long> needConfirmInvoices) {
        HashMap<String, DynamicObject> blueMap = getBlueMap(redInfos);
        HashSet<Long> billPkSet = new HashSet<>();
        if (redInfos.length > 0) {
            DynamicObject[] oneInvoice = BusinessDataServiceHelper.load("sim_red_info",
                    "org",
                    new QFilter("id", QCP.equals, redInfos[0].getPkValue()).toArray());
            if (oneInvoice.length > 0) {
                if (!BotpHelper.isConfigCancelAr(DynamicObjectUtil.getDynamicObjectLongValue(oneInvoice[0].getDynamicObject("org")))) {
                    return new HashSet<>();
                }
            }
        }
        for (DynamicObject redInfo : redInfos) {
            DynamicObject[] relations = RelationHelper.getBillsByRedInfoPk(redInfo.getPkValue());
            checkBillsConfirmAr(needConfirmInvoices, blueMap, billPkSet, redInfo, relations,
                    ResManager.loadKDString("红字信息表", "BotpHelper_96", "imc-bdm-common"));
        }
        return billPkSet;
    }

    /**
     * Same as canIssueArRedInfo for red confirm bills, whose linked bills are found through
     * relations that target the confirm bill id.
     */
    private static Set<Long> canIssueArRedConfirm(DynamicObject[] redConfirms, List<Long> needConfirmInvoices) {
        HashMap<String, DynamicObject> blueMap = getBlueMap(redConfirms);
        HashSet<Long> billPkSet = new HashSet<>();
        if (redConfirms.length > 0) {
            DynamicObject[] oneInvoice = BusinessDataServiceHelper.load("sim_red_confirm_bill",
                    "org",
                    new QFilter("id", QCP.equals, redConfirms[0].getPkValue()).toArray());
            if (oneInvoice.length > 0) {
                if (!BotpHelper.isConfigCancelAr((DynamicObjectUtil.getDynamicObjectLongValue(oneInvoice[0].getDynamicObject("org"))))) {
                    return new HashSet<>();
                }
            }
        }
        for (DynamicObject redConfirm : redConfirms) {
            DynamicObject[] relations = RelationHelper.getRelationsByTBillId(redConfirm.getPkValue());
            checkBillsConfirmAr(needConfirmInvoices, blueMap, billPkSet, redConfirm, relations,
                    ResManager.loadKDString("红字确认单", "BotpHelper_97", "imc-bdm-common"));
        }
        return billPkSet;
    }

    /**
     * Skips a red document that already has linked bills or is already marked YES. Otherwise it
     * finds the original blue invoice by seller tax number, code and number, and continues only
     * for the BILL_SPLIT buyer type.
     */
    private static void checkBillsConfirmAr(List<Long> needConfirmInvoices, HashMap<String, DynamicObject> blueMap, HashSet<Long> billPkSet, DynamicObject redConfirm, DynamicObject[] relations, String billName) {
        if (relations.length != 0) {
            LOGGER.info("checkBillsConfirmAr:RelationQueried");
            return;
        }
        if (BaseInvoiceConstant.CanCancelLable.YES.equals(redConfirm.getString("cancelredlable"))) {
            return;
        }
        String oriInvoiceCode = redConfirm.getString("originalinvoicecode");
        String oriInvoiceNo = redConfirm.getString("originalinvoiceno");
        DynamicObject[] blueInvoices = InvoiceUtils.getInvoice(redConfirm.getString("salertaxno"), oriInvoiceCode, oriInvoiceNo, false);
        if (blueInvoices.length > 0) {
             DynamicObject blueInvoice = blueInvoices[0];
            //判断是否是应收单据下推的单据
            if (!VatInvoice.BuyerTypeEnum.BILL_SPLIT.equals(blueInvoice.getString("buyertype"))) {
                LOGGER.info("checkBillsConfirmAr:isNotBillSplit");
                return;
            }
            DynamicObject[] blueRelations = RelationHelper.getRelationByInvoice(blueInvoice);
            RelationProcessDTO process = RelationHelper.getProcess(blueRelations);
            DynamicObject[] bills = BusinessDataServiceHelper.load("sim_original_bill", "pushamount,closestatus,systemsource",
                    new QFilter("id", QCP.in, process.getsBillIdSet().toArray()).toArray());
            Set<Long> tbillIds = RelationHelper.queryTbillIds(bills);
            // Only when the blue invoice's bills count as confirmed does it go up through the
            // receivable bills to every original bill that fed them.
            boolean isConfirmAr = isConfirm(bills);
            LOGGER.info("checkBillsConfirmAr:" + isConfirmAr);
            if (isConfirmAr) {
                Set<Long> billIdSet = Arrays.stream(bills).map(o -> o.getLong("id")).collect(Collectors.toSet());
                ArrayList<Long> arBillPkList = getArBillPksFromOriginalBillPks(billIdSet);
                Set<Long> allBillPks = queryUploadPks(arBillPkList);
                // When that upward set does not have exactly one bill, the related invoices are
                // widened to those of all the bills found.
                if (allBillPks.size() != 1) {
                    tbillIds = RelationHelper.queryTbillIdsByBillIds(allBillPks);
                }
                DynamicObject[] billRelateBillInvoices = BusinessDataServiceHelper.load("sim_vatinvoice",
                        "invoicecode,invoiceno,remainredamount",
                        new QFilter("id", QCP.in, tbillIds.toArray()).toArray());
                // Every related invoice with remaining red amount must be the original of one of
                // the red documents in the selection; its code-plus-number key must be in blueMap.
                // Invoices with zero remaining red amount are only logged.
                for (DynamicObject billRelateBillInvoice : billRelateBillInvoices) {
                    if (BigDecimal.ZERO.compareTo(billRelateBillInvoice.getBigDecimal("remainredamount")) == 0) {
                        LOGGER.info("checkBillsConfirmArIssued:" + billRelateBillInvoice.getString("invoiceno"));
                    } else {
                        if (!blueMap.containsKey(billRelateBillInvoice.getString("invoicecode") + billRelateBillInvoice.getString("invoiceno"))) {
                            LOGGER.info(String.format("根据红字信息表或则红字确认单%s查询的单据总关联发票，不包含蓝票号码id：%s", redConfirm.getPkValue(), billRelateBillInvoice.getString("invoiceno")));
                            throw new KDBizException(String.format(
                                    ResManager.loadKDString("编号为：%1$s的%2$s所关联的开票申请单已确认应收，需将该开票申请所关联的所有发票进行红冲，" +
                                            " 请检查。", "BotpHelper_93", "imc-bdm-common"), redConfirm.getString("billno"), billName));
                        }
                    }
                }
                // The red document id and all upstream bill ids are recorded for the later
                // write-off and marking.
                needConfirmInvoices.add(redConfirm.getLong("id"));
                Collections.addAll(billPkSet, allBillPks.toArray(new Long[]{}));
            }
        }else {
            LOGGER.info("checkBillsConfirmAr:blueInvoiceNotFind");
        }
    }

    /**
     * Only the two financial receivable literals; AR_BUSBILL is not included, unlike isFromAr.
     */
    public static boolean isFromArFi(Object systemSource) {
        return "AR_FINARBILL".equals(systemSource) || "财务应收单".equals(systemSource);
    }

    /**
     * The two literals of isFromArFi plus one more source value.
     */
    public static boolean isFromArFiOrArInv(Object systemSource) {
        return "AR_FINARBILL".equals(systemSource) || "财务应收单".equals(systemSource) || "KINGDEE_FI".equals(systemSource);
    }

    public static boolean isFromArZANGU(Object systemSource) {
        return "AR_BUSBILL".equals(systemSource);
    }


    /**
     * Keyed by original code followed by number, for example "A" and "B" give "AB". Documents
     * without an original number are left out, so they can never satisfy the blueMap check.
     */
    private static HashMap<String, DynamicObject> getBlueMap(DynamicObject[] redConfirms) {
        HashMap<String, DynamicObject> blueMap = new HashMap<>();
        for (DynamicObject redConfirm : redConfirms) {

            if (StringUtils.isNotBlank(redConfirm.getString("originalinvoiceno"))) {
                blueMap.put(redConfirm.getString("originalinvoicecode") + redConfirm.getString("originalinvoiceno"), redConfirm);
            }
        }
        return blueMap;
    }

    /**
     * If any selected invoice is all-electronic or special, an empty set is returned at once and
     * nothing is checked. The org parameter of the first invoice then decides whether any check
     * runs.
     */
    private static Set<Long> canRedArInvoice(DynamicObject[] invoices, List<Long> needConfirmInvoices) {
        HashSet<Object> invoicePkSet = new HashSet<>();
        HashSet<Long> billPkSet = new HashSet<>();
        for (DynamicObject invoice : invoices) {
            invoicePkSet.add(invoice.getPkValue());
            if (InvoiceUtils.isAllEInvoice(invoice.getString("invoicetype"))
                    || InvoiceUtils.isSpecialInvoice(invoice.getString("invoicetype"))) {
                return billPkSet;
            }
        }
        // 校验拉入开关
        if (invoices.length > 0) {
            DynamicObject[] oneInvoice = BusinessDataServiceHelper.load("sim_vatinvoice",
                    "orgid",
                    new QFilter("id", QCP.equals, invoices[0].getPkValue()).toArray());
            if (oneInvoice.length > 0) {
                if (!BotpHelper.isConfigCancelAr(DynamicObjectUtil.getDynamicObjectLongValue(oneInvoice[0].getDynamicObject("orgid")))) {
                    // 未开启配置 默认单体，不影响正常流程
                    return new HashSet<>();
                }
            }
        }

        return getCanRedInv(invoices, needConfirmInvoices, invoicePkSet, billPkSet);
    }

    /**
     * Only BILL_SPLIT invoices not yet marked YES are checked. For a confirmed one, every related
     * invoice must be in the selection or already have a red document created from it, otherwise
     * it throws.
     */
    public static HashSet<Long> getCanRedInv(DynamicObject[] invoices, List<Long> needConfirmInvoices, HashSet<Object> invoicePkSet, HashSet<Long> billPkSet) {
        for (DynamicObject invoice : invoices) {
            if (!VatInvoice.BuyerTypeEnum.BILL_SPLIT.equals(invoice.getString("buyertype"))
                    || BaseInvoiceConstant.CanCancelLable.YES.equals(invoice.getString("cancelredlable"))) {
                continue;
            }
            //判断是否是应收单据下推的单据
            DynamicObject[] relations = RelationHelper.getRelationByInvoice(invoice);
            RelationProcessDTO process = RelationHelper.getProcess(relations);
            DynamicObject[] bills = BusinessDataServiceHelper.load("sim_original_bill", "pushamount,closestatus,systemsource",
                    new QFilter("id", QCP.in, process.getsBillIdSet().toArray()).toArray());
            Set<Long> tbillIds = RelationHelper.queryTbillIds(bills);
            boolean isConfirmAr = isConfirm(bills);
            //已经确认应收
            if (isConfirmAr) {
                Set<Long> billIdSet = Arrays.stream(bills).map(o -> o.getLong("id")).collect(Collectors.toSet());
                ArrayList<Long> arBillPkList = getArBillPksFromOriginalBillPks(billIdSet);
                Set<Long> allBillPks = queryUploadPks(arBillPkList);
                // Same widening rule as checkBillsConfirmAr: unless exactly one upstream bill is
                // found, all invoices of all upstream bills are checked.
                if (allBillPks.size() != 1) {
                    tbillIds = RelationHelper.queryTbillIdsByBillIds(allBillPks);
                }
                //通过开票申请单查询的发票和发票总关联的发票做比较
                String operateDescription = ResManager.loadKDString("红冲", "BotpHelper_76", "imc-bdm-common");
                for (Object relatePk : tbillIds) {
                    if (invoicePkSet.contains(relatePk) || isCreateTBill(relatePk, invoice)) {
                        continue;
                    }
                    LOGGER.info(String.format("根据发票%s查询的单据总关联发票，所选发票不包含发票id：%s", invoice.getPkValue(), relatePk));
                    throw new KDBizException(String.format(
                            ResManager.loadKDString("发票号码为：%1$s所关联的开票申请单已确认应收，需将该开票申请所关联的所有发票进行%2$s， 请检查。",
                                    "BotpHelper_92", "imc-bdm-common"),
                            invoice.getString("invoiceno"), operateDescription));
                }
                needConfirmInvoices.add(invoice.getLong("id"));
                Collections.addAll(billPkSet, allBillPks.toArray(new Long[]{}));
            }
        }

        return billPkSet;
    }

    /**
     * Loads upstream link nodes of the given ar_finarbill ids and collects the bill id of each
     * source-node key, whatever entity it belongs to.
     */
    public static Set<Long> queryUploadPks(List<Long> arBillPkList) {
        HashSet<Long> billPkSet = new HashSet<>();
        List<BFRowLinkUpNode> bfRowLinkUpNodes = BFTrackerServiceHelper.loadLinkUpNodes("ar_finarbill",
                arBillPkList.toArray(new Long[]{}), null);

        for (BFRowLinkUpNode node : bfRowLinkUpNodes) {
            Map<BFRowId, BFRowLinkUpNode> sNodes = node.getSNodes();
            Iterator<Map.Entry<BFRowId, BFRowLinkUpNode>> iterator = sNodes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<BFRowId, BFRowLinkUpNode> entry = iterator.next();
                BFRowId key = entry.getKey();
                billPkSet.add(key.getBillId());
            }
        }
        return billPkSet;
    }

    /**
     * Looks up the related invoice's code and number. The kind of red document searched is chosen
     * by the selected invoice's type: red confirm bill for all-electronic, red info for special,
     * otherwise a vat invoice citing it as original.
     */
    public static boolean isCreateTBill(Object blueInvoicePk, DynamicObject invoice) {
        DynamicObject[] invoiceArray = BusinessDataServiceHelper.load("sim_vatinvoice",
                "invoicecode,invoiceno",
                new QFilter("id", QCP.equals, blueInvoicePk).toArray());
        if (invoiceArray.length > 0) {
            QFilter filter = new QFilter("originalinvoicecode", QCP.equals, invoiceArray[0].getString("invoicecode"))
                    .and("originalinvoiceno", QCP.equals, invoiceArray[0].getString("invoiceno"));
            if (InvoiceUtils.isAllEInvoice(invoice.getString("invoicetype"))) {
                return QueryServiceHelper.exists("sim_red_confirm_bill", filter.toArray());
            } else if (InvoiceUtils.isSpecialInvoice(invoice.getString("invoicetype"))) {
                return QueryServiceHelper.exists("sim_red_info", filter.toArray());
            } else {
                return QueryServiceHelper.exists("sim_vatinvoice", filter.toArray());
            }
        }
        return false;
    }

    /**
     * Sets cancelredlable to YES on every record and saves them with update.
     */
    private static void updateCancelRedStatus(DynamicObject[] invoices) {
        Arrays.stream(invoices).forEach(o -> {
            o.set("cancelredlable", BaseInvoiceConstant.CanCancelLable.YES);
        });
        SaveServiceHelper.update(invoices);
    }

    /**
     * Every id must be a Long. The result is the set of receivable bill ids downstream of those
     * original bills.
     */
    public static Set<Object> queryBotpTPks(List<Object> otherBillIds) {
        Set<Long> billPks = otherBillIds.stream().map(o -> (Long) o).collect(Collectors.toSet());
        ArrayList<Long> list = getArBillPksFromOriginalBillPks(billPks);
        return new HashSet<>(list);
    }

    /**
     * 根据原始单据bill获取应收单据
     *
     * @param billPkSet
     */
    private static ArrayList<Long> getArBillPksFromOriginalBillPks(Set<Long> billPkSet) {
        if (billPkSet.isEmpty()) {
            return new ArrayList<>();
        }
        HashSet<Long> arPkSet = new HashSet<>();
        List<BFRowLinkDownNode> bfRowLinkDownNodes = BFTrackerServiceHelper.loadLinkDownNodes("sim_original_bill",
                billPkSet.toArray(new Long[]{}), null);
        if (bfRowLinkDownNodes.size() > 0) {
            for (BFRowLinkDownNode node : bfRowLinkDownNodes) {
                Map<BFRowId, BFRowLinkDownNode> tNodes = node.getTNodes();
                Iterator<Map.Entry<BFRowId, BFRowLinkDownNode>> iterator = tNodes.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<BFRowId, BFRowLinkDownNode> entry = iterator.next();
                    BFRowId key = entry.getKey();
                    Long arBillPk = key.getBillId();
                    arPkSet.add(arBillPk);
                }
            }
            DynamicObjectCollection bills = QueryServiceHelper.query("ar_finarbill", "id",
                    new QFilter("id", QCP.in, arPkSet.toArray()).toArray());
            List<Long> billPks = bills.stream().map(o -> o.getLong("id")).collect(Collectors.toList());
            return new ArrayList<>(billPks);
        }
        return new ArrayList<>();
    }

    /**
     * The org parameter of the first invoice decides whether cancellation checks run at all; when
     * it is off an empty set is returned.
     */
    private static Set<Long> canCancelArInvoices(DynamicObject[] invoices, List<Long> needConfirmInvoices) {
        // 校验拉入开关
        if (invoices.length > 0) {
            DynamicObject[] oneInvoice = BusinessDataServiceHelper.load("sim_vatinvoice",
                    "orgid",
                    new QFilter("id", QCP.equals, invoices[0].getPkValue()).toArray());
            if (oneInvoice.length > 0) {
                if (!BotpHelper.isConfigCancelAr(DynamicObjectUtil.getDynamicObjectLongValue(oneInvoice[0].getDynamicObject("orgid")))) {
                    // 未开启配置 默认单体，不影响正常流程
                    return new HashSet<>();
                }
            }
        }

        return getCanCancelArInvoices(invoices, needConfirmInvoices);
    }

    /**
     * Marked invoices are skipped. Blue BILL_SPLIT invoices go through checkRelateInvoiceChoosed.
     * A red invoice of another buyer type throws when its original blue invoice's bills are
     * confirmed.
     */
    public static HashSet<Long> getCanCancelArInvoices(DynamicObject[] invoices, List<Long> needConfirmInvoices) {
        HashSet<Object> invoicePkSet = new HashSet<>();
        HashSet<Long> billPkSet = new HashSet<>();
        for (DynamicObject invoice : invoices) {
            invoicePkSet.add(invoice.getLong("id"));
        }


        for (DynamicObject invoice : invoices) {
            String issueType = invoice.getString("issuetype");
            if (BaseInvoiceConstant.CanCancelLable.YES.equals(invoice.getString("cancelredlable"))) {
                continue;
            }

            if (IssueType.BLUE_INVOICE.getTypeCode().equals(issueType)) {
                if (VatInvoice.BuyerTypeEnum.BILL_SPLIT.equals(invoice.getString("buyertype"))) {
                    checkRelateInvoiceChoosed(invoicePkSet, needConfirmInvoices, invoice,
                            ResManager.loadKDString("作废", "BotpHelper_98", "imc-bdm-common"), billPkSet);
                }
            } else {
                if (!VatInvoice.BuyerTypeEnum.BILL_SPLIT.equals(invoice.getString("buyertype"))) {
                    DynamicObject[] oriInvoice = InvoiceUtils.getInvoice(invoice.getString("salertaxno"),
                            invoice.getString("originalinvoicecode"), invoice.getString("originalinvoiceno"));
                    if (oriInvoice.length > 0) {
                        if (BotpHelper.isInvoiceBillsConfirmAr(oriInvoice[0])) {
                            throw new KDBizException(String.format(
                                    ResManager.loadKDString("发票号码为：%s的原蓝票关联的单据已经确认应收，不允许对其进行作废",
                                            "BotpHelper_94", "imc-bdm-common"), invoice.getString("invoiceno")));
                        }
                    }

                    continue;
                }
                // For a red BILL_SPLIT invoice with confirmed bills, every invoice related to all
                // upstream bills, from relations not marked deleted, must be selected or have
                // invoicestatus "6"; otherwise it throws.
                DynamicObject[] relations = RelationHelper.getRelationByInvoice(invoice);
                RelationProcessDTO process = RelationHelper.getProcess(relations);
                DynamicObject[] bills = BusinessDataServiceHelper.load("sim_original_bill",
                        "pushamount,closestatus,systemsource",
                        new QFilter("id", QCP.in, process.getsBillIdSet().toArray()).toArray());
                boolean isConfirmAr = isConfirm(bills);
                if (isConfirmAr) {
                    Set<Long> billIdSet = Arrays.stream(bills).map(o -> o.getLong("id")).collect(Collectors.toSet());
                    ArrayList<Long> arBillPkList = getArBillPksFromOriginalBillPks(billIdSet);
                    Set<Long> allBillPks = queryUploadPks(arBillPkList);
                    // 这里需要所有应收推送的发票批次中的发票
                    DynamicObject[] allRelations = RelationHelper.getRelationsBySBillIdWithoutDelete(allBillPks.toArray(new Long[0]));
                    List<DynamicObject> allInvoices = RelationHelper.getInvoicesByRelations(allRelations, invoice.getDynamicObject("orgid").getLong("id"));
                    for (DynamicObject allInvoice : allInvoices) {
                        //已作废的发票不考虑
                        if ("6".equals(allInvoice.getString("invoicestatus")) || invoicePkSet.contains(allInvoice.getPkValue())) {
                            continue;
                        }
                        LOGGER.info(String.format("根据发票%s查询的单据总关联发票，所选发票不包含发票id：%s", invoice.getPkValue(), allInvoice.getPkValue()));
                        throw new KDBizException(String.format(
                                ResManager.loadKDString("发票号码为“%s”所关联的开票申请单已确认应收，需将该开票申请所" +
                                                "关联的所有发票进行作废，请检查。",
                                        "BotpHelper_81", "imc-bdm-common"),
                                invoice.getString("invoiceno")));
                    }
                    needConfirmInvoices.add(invoice.getLong("id"));
                    Collections.addAll(billPkSet, allBillPks.toArray(new Long[]{}));
                }
            }
        }

        return billPkSet;
    }

    /**
     * Blue-invoice counterpart of the full-set check: it uses the same upstream widening and
     * delegates the selection test to containsAllRelateInvoices. Bill ids are added to
     * invoiceRelateBills.
     */
    private static void checkRelateInvoiceChoosed(HashSet<Object> invoicePkSet, List<Long> needConfirmInvoices, DynamicObject invoice, String operateDescription, HashSet<Long> invoiceRelateBills) {
        //判断是否是应收单据下推的单据
        DynamicObject[] relations = RelationHelper.getRelationByInvoice(invoice);
        RelationProcessDTO process = RelationHelper.getProcess(relations);
        DynamicObject[] bills = BusinessDataServiceHelper.load("sim_original_bill", "pushamount,closestatus,systemsource",
                new QFilter("id", QCP.in, process.getsBillIdSet().toArray()).toArray());
        Set<Long> tbillIds = RelationHelper.queryTbillIds(bills);
        boolean isConfirmAr = isConfirm(bills);
        //已经确认应收
        if (isConfirmAr) {
            Set<Long> billIdSet = Arrays.stream(bills).map(o -> o.getLong("id")).collect(Collectors.toSet());
            ArrayList<Long> arBillPkList = getArBillPksFromOriginalBillPks(billIdSet);
            Set<Long> allBillPks = queryUploadPks(arBillPkList);
            if (allBillPks.size() != 1) {
                tbillIds = RelationHelper.queryTbillIdsByBillIds(allBillPks);
            }
            containsAllRelateInvoices(invoicePkSet, tbillIds, invoice, operateDescription);
            needConfirmInvoices.add(invoice.getLong("id"));
            Collections.addAll(invoiceRelateBills, allBillPks.toArray(new Long[]{}));
        }
    }

    /**
     * 核销应收
     *
     * @param arPks
     * @return
     */
    public static boolean confirm(List<Long> arPks) {
        Map<String, Object> map;
        try {
            map = (Map<String, Object>) DispatchServiceHelper.invokeBizService("fi", "ar", "ArWriteoffByInvCloudService",
                    "execute", new Object[]{arPks});
        } catch (Exception e) {
            throw new KDBizException(e.getMessage());
        }
        boolean isSuccess = false;
        LOGGER.info(String.format("ArWriteoffByInvCloudServiceResult:%s", JSONObject.toJSONString(map)));
        if (null != map) {
            isSuccess = (boolean) map.get("isSuccess");
            String errMsg = String.valueOf(map.get("errMsg"));
            if (!isSuccess) {
                // An error message containing the literal checked here counts as success.
                // Otherwise the call fails only when some receivable bill is not yet written off;
                // if all are written off it returns false without throwing.
                if (StringUtils.isNotBlank(errMsg) && errMsg.contains("已经被冲销")) {
                    return true;
                }
                if (!isAllFiArBillWriteOff(arPks)) {
                    throw new KDBizException(String.format(ResManager.loadKDString("关联应收单据冲销失败：%s", "BotpHelper_82", "imc-bdm-common"), errMsg));
                }
            }
        }
        return isSuccess;
    }

    /**
     * True when no loaded bill has hadwrittenoff false. Ids not found are ignored, so an empty
     * list gives true.
     */
    public static boolean isAllFiArBillWriteOff(List<Long> arPks) {
        boolean isAllWriteOff = true;
        DynamicObject[] fiBills = BusinessDataServiceHelper.load("ar_finarbill",
                "hadwrittenoff",
                new QFilter("id", QCP.in, arPks.toArray()).toArray());
        for (DynamicObject fiBill : fiBills) {
            if (!fiBill.getBoolean("hadwrittenoff")) {
                isAllWriteOff = false;
                break;
            }
        }
        return isAllWriteOff;
    }

    /**
     * 判断发票关联的原始单据是否已经确认应收
     *
     * @param invoice
     * @return
     */
    public static boolean isInvoiceBillsConfirmAr(DynamicObject invoice) {
        DynamicObject[] relations = RelationHelper.getRelationByInvoice(invoice);
        RelationProcessDTO process = RelationHelper.getProcess(relations);
        DynamicObject[] bills = BusinessDataServiceHelper.load("sim_original_bill", "pushamount,closestatus,systemsource",
                new QFilter("id", QCP.in, process.getsBillIdSet().toArray()).toArray());
        return isConfirm(bills);
    }

    /**
     * @param bills
     * @return
     */
    public static boolean isConfirm(DynamicObject[] bills) {
        Set<Long> billPks = Arrays.stream(bills).map(o -> o.getLong("id")).collect(Collectors.toSet());
        List<Long> arBill = getArBillPksFromOriginalBillPks(billPks);
        LOGGER.info("arBillSize:" + arBill.size());
        if ("1".equals(ImcConfigUtil.getValue("originalBIllConfirmAr", "auditedArBill"))) {
            DynamicObjectCollection arBills = QueryServiceHelper.query("ar_finarbill",
                    "billstatus",
                    new QFilter("id", QCP.in, arBill).toArray());
            return !arBills.isEmpty();
        }
        // Otherwise confirmed means at least one receivable bill downstream and at least one bill
        // that is closed and not from the two financial receivable sources. Example: a closed
        // AR_BUSBILL bill with one receivable bill counts; a closed AR_FINARBILL bill does not.
        boolean isPushAr = arBill.size() > 0;
        boolean fromArFi;
        boolean isConfirmAr = false;
        //开票申请单关闭且不是财务应收单下推的才处于已确认应收状态
        boolean isClosed;
        for (DynamicObject bill : bills) {
            fromArFi = isFromArFi(bill.getString("systemsource"));
            isClosed = OriginalBillConstant.CloseStatusEnum.CLOSED.equals(bill.getString("closestatus"));
            if (!fromArFi && isPushAr && isClosed) {
                isConfirmAr = true;
                break;
            }
        }
        return isConfirmAr;
    }

    /**
     * A blank description defaults to the red-flush text. Each related invoice passes only if its
     * invoicestatus is "6", its remaining red amount is zero, or its id is selected; the first
     * other invoice throws.
     */
    public static void containsAllRelateInvoices(Set<Object> invoicePkSet, Set<Long> relateInvoices, DynamicObject invoice, String operateDescription) {
        if (StringUtils.isBlank(operateDescription)) {
            operateDescription = ResManager.loadKDString("红冲", "BotpHelper_76", "imc-bdm-common");
        }
        //查询出当前开票申请单关联的发票
        DynamicObject[] tInvoices = BusinessDataServiceHelper.load("sim_vatinvoice", String.join(",", "remainredamount", "invoicestatus", "id"),
                new QFilter("id", QCP.in, relateInvoices.toArray()).toArray());
        for (DynamicObject tInvoice : tInvoices) {
            //发票已经作废
            if ("6".equals(tInvoice.getString("invoicestatus"))) {
                continue;
            }
            //剩余可冲红金额为0
            if (BigDecimal.ZERO.compareTo(tInvoice.getBigDecimal("remainredamount")) == 0) {
                continue;
            }
            if (invoicePkSet.contains(tInvoice.get("id"))) {
                continue;
            }
            LOGGER.info(String.format(ResManager.loadKDString("根据发票%1$s查询的单据总关联发票，所选发票不包含发票id：%2$s", "BotpHelper_77", "imc-bdm-common"), invoice.getPkValue(), tInvoice.get("id")));
            throw new KDBizException(String.format(
                    ResManager.loadKDString("发票号码为：%1$s所关联的开票申请单已确认应收，需将该开票申请所关联的所有发票进行%2$s， 请检查。",
                            "BotpHelper_92", "imc-bdm-common"),
                    invoice.getString("invoiceno"), operateDescription));
        }
    }

    /**
     * 判断选中红票的来源单据（红字确认单、红字信息表或原蓝票）是否已打作废红冲标记
     *
     * @param waitInvoice
     * @return
     */
    public static boolean isSrcCancelRedMarked(DynamicObject waitInvoice) {
        if (IssueType.BLUE_INVOICE.getTypeCode().equals(waitInvoice.getString("issuetype"))) {
            return false;
        }
        DynamicObject[] froms;
        if (InvoiceUtils.isAllEInvoice(waitInvoice.getString("invoicetype"))) {
            Long orgPk = DynamicObjectUtil.getDynamicObjectLongValue(waitInvoice.get("orgid"));
            Object infoCode = waitInvoice.get("infocode");
            QFilter baseFilter = ImcBaseDataHelper.getRedConfirmFilter(orgPk);
            QFilter filter = new QFilter("number", QCP.equals, infoCode).and(baseFilter);
            froms = BusinessDataServiceHelper.load("sim_red_confirm_bill", "cancelredlable", filter.toArray());
        } else if (InvoiceUtils.isSpecialInvoice(waitInvoice.getString("invoicetype"))) {
            Object orgPk = DynamicObjectUtil.getDynamicObjectLongValue(waitInvoice.get("orgid"));
            Object infoCode = waitInvoice.get("infocode");
            QFilter filter = new QFilter("infocode", QCP.equals, infoCode)
                    .and("org", QCP.equals, orgPk);
            froms = BusinessDataServiceHelper.load("sim_red_info", "cancelredlable", filter.toArray());
        } else {
            String oriInvoiceCode = waitInvoice.getString("originalinvoicecode");
            String oriInvoiceNo = waitInvoice.getString("originalinvoiceno");
            String sellerTaxNo = waitInvoice.getString("salertaxno");
            froms = InvoiceUtils.getInvoice(sellerTaxNo, oriInvoiceCode, oriInvoiceNo);
        }
        return froms.length > 0 && BaseInvoiceConstant.CanCancelLable.YES.equals(froms[0].getString("cancelredlable"));
    }

    /**
     * 处理历史数据
     */
    public static void dealHistoryData() {
        String tenant = RequestContext.get().getTenantId();
        final String endCacheKey = tenant + "originalBillHistoryDealEnd";
        if (endCacheKey.equals(CacheHelper.get(endCacheKey))) {
            return;
        }
        //查询配置单据，有配置表示已经执行过历史数据
        QFilter filter = new QFilter("config_key", QCP.equals, "originalBillHistoryDealEnd")
                .and("config_value", QCP.equals, "end");
        if (QueryServiceHelper.exists("invsm_param_configuration", filter.toArray())) {
            // The end flag is cached with expiry 25920000, so later calls return without a
            // database query.
            CacheHelper.put(endCacheKey, endCacheKey, 25920000);
            return;
        }

        String dealingKey = tenant + "originalBillHistoryDealing";
        if (dealingKey.equals(CacheHelper.get(dealingKey))) {
            return;
        }
        ThreadPools.executeOnceIncludeRequestContext("dealHistoryPushData",
                new Runnable() {
                    @Override
                    public void run() {
                        startDealData(endCacheKey, dealingKey);
                    }
                });
    }

    /**
     * Sets the in-progress flag, which finally always removes. Errors are logged and rethrown, so
     * the end mark is only written after a batch comes back empty.
     */
    private static void startDealData(String endCacheKey, String dealingKey) {
        try {
            Date start = new Date();
            CacheHelper.put(dealingKey, dealingKey);
            QFilter startFilter = new QFilter("config_type", QCP.equals, "originalBillHistoryDealStart");
            DynamicObject[] config = BusinessDataServiceHelper.load("invsm_param_configuration",
                    PropertieUtil.getAllPropertiesSplitByComma("invsm_param_configuration"),
                    startFilter.toArray());
            DynamicObject startConfig;
            // The first run stores a window from six months before now to now, in config_key and
            // config_value. Later runs reuse that stored row, so the window does not move.
            if (config.length == 0) {
                startConfig = BusinessDataServiceHelper.newDynamicObject("invsm_param_configuration");
                startConfig.set("config_type", "originalBillHistoryDealStart");
                Date end = new Date();
                String endStr = DateUtils.format(end, "yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(end);
                calendar.add(Calendar.MONTH, -6);
                Date startTime = calendar.getTime();
                startConfig.set("config_key", DateUtils.format(startTime, "yyyy-MM-dd HH:mm:ss"));
                startConfig.set("config_value", endStr);
                SaveServiceHelper.save(new DynamicObject[]{startConfig});
            } else {
                startConfig = config[0];
            }
            String endTimeStr = startConfig.getString("config_value");
            String startTimeStr = startConfig.getString("config_key");
            Date endDate = DateUtils.stringToDate(endTimeStr, "yyyy-MM-dd HH:mm:ss");
            Date startDate = DateUtils.stringToDate(startTimeStr, "yyyy-MM-dd HH:mm:ss");
            // Selects bills created in the window whose header push and unpush totals are both
            // zero. dealBusiness leaves every processed bill with a nonzero total, so each batch
            // drops out of the filter and the loop moves on.
            QFilter filter = new QFilter("createdate", "<=", endDate)
                    .and("createdate", ">=", startDate)
                    .and("unpushamount", QCP.equals, 0)
                    .and("pushamount", QCP.equals, 0);
            // At most 1000 batches of 500 bills, newest first. If bills remain after that, no end
            // mark is written and a later call continues from the same window.
            for (int i = 0; i < 1000; i++) {
                String fields = "billno,systemsource,fromcurr,pushlocalamount,unpushlocalamount,unpushamount,totalamount," +
                        "pushamount,foreigntotalamount," +
                        "sim_original_bill_item.unpushnum,sim_original_bill_item.num," +
                        "sim_original_bill_item.unpushlocalamt,sim_original_bill_item.taxamount," +
                        "sim_original_bill_item.fromtaxamount,sim_original_bill_item.rowtype," +
                        "sim_original_bill_item.pushnum," +
                        "sim_original_bill_item.pushamt,sim_original_bill_item.unpushamt," +
                        "sim_original_bill_item.pushlocalamt,sim_original_bill_item.unpushlocalamt";
                DynamicObject[] bills = BusinessDataServiceHelper.load("sim_original_bill",
                        fields,
                        filter.toArray(),
                        "id desc",
                        500);
                if (bills.length == 0) {
                    markEnd();
                    Date dateEnd = new Date();
                    int seconds = DateUtils.timeDifferenceSecond(dateEnd, start);
                    LOGGER.info("originalBillHistoryDealEndTime:" + seconds);
                    CacheHelper.put(endCacheKey, endCacheKey, 25920000);
                    break;
                }
                dealBusiness(bills);
            }
            LOGGER.info("originalBillHistoryDealEnd1000");
        } catch (Exception e) {
            LOGGER.error(String.format("originalBillHistoryDealEnd:%s",e.getMessage()),e);
            throw e;
        } finally {
            CacheHelper.remove(dealingKey);
        }
    }

    /**
     * The end row shares config_type with the window row; dealHistoryData looks for it by key and
     * value before any run starts.
     */
    private static void markEnd() {
        DynamicObject endConfig = BusinessDataServiceHelper.newDynamicObject("invsm_param_configuration");
        endConfig.set("config_type", "originalBillHistoryDealStart");
        endConfig.set("config_key", "originalBillHistoryDealEnd");
        endConfig.set("config_value", "end");
        SaveServiceHelper.save(new DynamicObject[]{endConfig});
    }

    /**
     * Recomputes push fields per bill as dealBillPushFields does. A bill with no rows, or whose
     * totals are still both zero, gets 1 in both header totals as a processed mark. The whole
     * batch is then saved at once.
     */
    public static void dealBusiness(DynamicObject[] bills) {
        //总体步骤（1、处理应收合并推送的字段 2、处理之前最后一次提交不走全校验数据的已推送应收的金额）
        for (DynamicObject bill : bills) {
            String systemSource = bill.getString("systemsource");
            dealBillPushFields(bill, BotpHelper.isFromArFiOrArInv(systemSource));
            //处理已推送应收的金额
            DynamicObjectCollection items = bill.getDynamicObjectCollection("sim_original_bill_item");
            BigDecimal unpushAmount = bill.getBigDecimal("unpushamount");
            BigDecimal pushAmount = bill.getBigDecimal("pushamount");
            //处理字段
            if (items.size() == 0 || (BigDecimal.ZERO.compareTo(pushAmount) == 0 && BigDecimal.ZERO.compareTo(unpushAmount) == 0)) {
                //使用 1 作为已处理标识
                bill.set("unpushamount", BigDecimal.ONE);
                bill.set("pushamount", BigDecimal.ONE);
            }
        }
        if (bills.length > 0) {
            SaveServiceHelper.update(bills);
        }
    }

    /**
     * 调用应收服务判断单据是否需要提示（已生成凭证）
     *
     * @param billPks
     * @return
     */
    public static boolean isArNeedShowTip(Set<Long> billPks) {
        String ids = JSONObject.toJSONString(billPks);
        boolean isShowTip = false;
        try {
            isShowTip = (boolean) DispatchServiceHelper.invokeBizService("fi", "ar",
                    "ArOriginalMessageService", "isExistIsVoucher", new Object[]{ids});
            LOGGER.info("isArNeedShowTipResult" + isShowTip);
        } catch (Exception e) {
            LOGGER.info("isArNeedShowTip" + e.getMessage(), e);
        }

        return isShowTip;
    }

    /**
     * 红字信息表和红字确认单是否需要提示
     *
     * @param confirmObjs
     * @return
     */
    public static boolean isRedConfirmOrInfoNeedShowArTips(DynamicObject[] confirmObjs) {
        // Returns true on the first document that needs the tip; an empty array returns false.
        for (DynamicObject confirmObj : confirmObjs) {
            if (BotpHelper.isRedConfirmOrInfoNeedShowArTip(confirmObj)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 红字信息表和红字确认单是否需要提示
     *
     * @param confirmObj
     * @return
     */
    public static boolean isRedConfirmOrInfoNeedShowArTip(DynamicObject confirmObj) {
        if (!isFromAr(confirmObj.getString("systemsource"))) {
            return false;
        }
        QFilter filter = new QFilter("tbillid", QCP.equals, confirmObj.getPkValue());
        if (QueryServiceHelper.exists("sim_bill_inv_relation", filter.toArray())) {
            return false;
        }
        String oriInvoiceCode = confirmObj.getString("originalinvoicecode");
        String oriInvoiceNo = confirmObj.getString("originalinvoiceno");
        DynamicObject[] blueInvoics = BusinessDataServiceHelper.load("sim_vatinvoice", PropertieUtil.getAllPropertiesSplitByComma("sim_vatinvoice"), InvoiceUtils.getInvoiceFilter(oriInvoiceCode, oriInvoiceNo).toArray());
        if (blueInvoics.length == 0) {
            return false;
        }
        if (!isFromAr(blueInvoics[0].getString("systemsource"))) {
            return false;
        }
        DynamicObject[] oriBills = RelationHelper.getOriBillByInvoice(blueInvoics[0]);
        if (oriBills.length == 0) {
            return false;
        }
        Set<Long> billPkSet = Arrays.stream(oriBills).map(o -> o.getLong("id")).collect(Collectors.toSet());
        boolean arNeedShowTip = BotpHelper.isArNeedShowTip(billPkSet);
        if (arNeedShowTip) {
            return true;
        }
        return false;
    }

    /**
     * 计算是否需要提示
     *
     * @param invoice
     * @return
     */
    public static boolean isRedNeedShowArTip(DynamicObject invoice) {
        //没有被应收推单则不需要继续判断
        String systemSource = invoice.getString("systemsource");
        // Only receivable-sourced red invoices without their own relations are checked further.
        if (!isFromAr(systemSource)) {
            return false;
        }
        //蓝票 不需要判断
        String issueType = invoice.getString("issuetype");
        if (IssueType.BLUE_INVOICE.getTypeCode().equals(issueType)) {
            return false;
        }
        //先判断红票是否已经关联单据
        DynamicObject[] relations = RelationHelper.getRelationByInvoice(invoice);
        if (relations.length > 0) {
            return false;
        }
        String oriInvoiceCode = invoice.getString("originalinvoicecode");
        String oriInvoiceNo = invoice.getString("originalinvoiceno");
        // The original blue invoice is matched by exact code and number, and it must also be
        // receivable-sourced and have linked bills before the service is asked.
        QFilter allFilter = new QFilter("invoicecode", QCP.equals, oriInvoiceCode)
                .and(new QFilter("invoiceno", QCP.equals, oriInvoiceNo));
        //判断原蓝票
        DynamicObject[] oriBlueInvoice = BusinessDataServiceHelper.load("sim_vatinvoice",
                PropertieUtil.getAllPropertiesSplitByComma("sim_vatinvoice", true),
                allFilter.toArray());
        if (oriBlueInvoice.length == 0) {
            return false;
        }
        String blueSystemSource = oriBlueInvoice[0].getString("systemsource");
        if (!isFromAr(blueSystemSource)) {
            return false;
        }
        DynamicObject[] bills = RelationHelper.getOriBillByInvoice(oriBlueInvoice[0]);
        if (bills.length == 0) {
            return false;
        }
        //判断是否已经开票申请单是否存在
        Set<Long> oriPks = Arrays.stream(bills).map(o -> o.getLong("id")).collect(Collectors.toSet());
        boolean arNeedShowTip = BotpHelper.isArNeedShowTip(oriPks);
        if (arNeedShowTip) {
            return true;
        }
        return false;
    }

    /**
     * 作废提示，需要处理的发票列表是否存在应收需要处理的原蓝字发票
     *
     * @param invoiceList
     * @return
     */
    public static boolean needCancelShowArTip(DynamicObject[] invoiceList) {
        // Gathers the linked bill ids of every receivable-sourced invoice in the list and asks the
        // receivable service once for all of them. With no ids the answer is false.
        Set<Long> billPks = new HashSet<>();
        for (DynamicObject invoice : invoiceList) {
            if (!isFromAr(invoice.getString("systemsource"))) {
                continue;
            }
            DynamicObject[] bills = RelationHelper.getOriBillByInvoice(invoice);
            if (bills.length > 0) {
                billPks.addAll(Arrays.stream(bills).map(o -> o.getLong("id")).collect(Collectors.toSet()));
            }
        }
        if (billPks.size() > 0) {
            boolean arNeedShowTip = BotpHelper.isArNeedShowTip(billPks);
            if (arNeedShowTip) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否配置可以作废
     *
     * @return
     */
    public static boolean isConfigCancelAr(Long orgPk) {
        // Reads the org-level boolean parameter iscancelar, which switches on the receivable
        // checks for cancel and red-flush.
        return SystemParameterHelper.getSimParameterBoolean(orgPk, "iscancelar");
    }

    /**
     * Same query as the lazy branch of checkCloseStatusClosed. It also takes the org from the last
     * bill, so all bills should share one org.
     */
    public static HashMap<Object, String> queryBillsCloseStatus(DynamicObject[] arr) {
        ArrayList<String> billList = new ArrayList<>();
        Object orgPk = null;
        for (DynamicObject bill : arr) {
            billList.add(bill.getString("billno"));
            Object org = bill.get("orgid");
            orgPk = DynamicObjectUtil.getDynamicObjectLongValue(org);
        }
        QFilter filter = new QFilter("billno", QCP.in, billList.toArray(new String[]{}))
                .and("orgid", QCP.equals, orgPk);
        // 查询出当前是关闭状态
        DynamicObject[] bills = BusinessDataServiceHelper.load("sim_original_bill", "closestatus,billno", filter.toArray());
        HashMap<Object, String> billStatusMap = new HashMap<>();
        for (DynamicObject bill : bills) {
            billStatusMap.put(bill.getString("billno"), bill.getString("closestatus"));
        }
        return billStatusMap;
    }
}
