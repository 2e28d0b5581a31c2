/*
 * Reads relation rows linking billing requests (sbillid) to invoices or red documents (tbillid),
 * and turns them into id sets or loaded records. Issue-relation lookups all pass through
 * loadIssueRelations, which drops red-match rows after loading. The two match methods instead
 * query only match rows. A typical chain is: relations by target, then getProcess to collect
 * source ids, then loadBills to read them from sim_original_bill.
 */
package kd.imc.bdm.common.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.constant.RedConfirmBill;
import kd.imc.bdm.common.dto.BillRelationDTO;
import kd.imc.bdm.common.dto.RelationProcessDTO;

/**
 * 开票申请单与发票、红字信息表、红字确认单的关联关系（sim_bill_inv_relation：sbillid 为开票申请单，tbillid 为发票或红字单据）。
 * relationtype 为 "10" 的是红冲匹配关系，其余为开票关系；isdelete 为 "1" 的关系已删除。
 */
public class RelationHelper {

    private static final String RELATION = "sim_bill_inv_relation";

    private static final String RELATION_FIELDS = "sbillid,tbillid,relationtype,isdelete";

    /**
     * Match rows are removed in memory after the load, so the query itself still returns them.
     * Every issue-relation lookup funnels through here, which keeps match rows out of all of them.
     */
    private static DynamicObject[] loadIssueRelations(QFilter filter) {
        return Arrays.stream(BusinessDataServiceHelper.load(RELATION, RELATION_FIELDS, filter.toArray()))
                .filter(o -> !RedConfirmBill.SourceEnum.MATCH.equals(o.getString("relationtype")))
                .toArray(DynamicObject[]::new);
    }

    /**
     * Uses the invoice primary key as tbillid. Deleted relations are included, because isdelete is
     * not checked here.
     */
    public static DynamicObject[] getRelationByInvoice(DynamicObject invoice) {
        return getRelationsByTBillId(invoice.getPkValue());
    }

    public static DynamicObject[] getRelationsByTBillId(Object tBillPk) {
        return loadIssueRelations(new QFilter("tbillid", QCP.equals, tBillPk));
    }

    /**
     * Source ids are collected into a set, so a billing request linked several times is loaded
     * once. An invoice with no relations gives an empty array without a second query.
     */
    public static DynamicObject[] getOriBillByInvoice(DynamicObject invoice) {
        return loadBills(getProcess(getRelationByInvoice(invoice)).getsBillIdSet());
    }

    public static DynamicObject[] getBillsByRedInfoPk(Object redInfoPk) {
        return loadBills(getProcess(getRelationsByTBillId(redInfoPk)).getsBillIdSet());
    }

    /**
     * An empty set returns early, so no query is built with an empty IN list.
     */
    private static DynamicObject[] loadBills(Set<Long> billPks) {
        if (billPks.isEmpty()) {
            return new DynamicObject[0];
        }
        return BusinessDataServiceHelper.load("sim_original_bill", "id,billno,billsource,systemsource,closestatus",
                new QFilter("id", QCP.in, billPks.toArray()).toArray());
    }

    /**
     * 红字单据的红冲匹配关系：源为红字单据，目标为开票申请单
     */
    public static List<BillRelationDTO> getMatchInvRelation(long redDocPk) {
        // The direction is reversed in the DTO: sBillId is the red document and tBillId is the
        // relation's sbillid. For example, a row with sbillid=5 and tbillid=9, queried with 9,
        // gives sBillId=9 and tBillId=5.
        List<BillRelationDTO> result = new ArrayList<>();
        QFilter filter = new QFilter("tbillid", QCP.equals, redDocPk)
                .and("relationtype", QCP.equals, RedConfirmBill.SourceEnum.MATCH);
        for (DynamicObject relation : BusinessDataServiceHelper.load(RELATION, RELATION_FIELDS, filter.toArray())) {
            BillRelationDTO dto = new BillRelationDTO();
            dto.setsBillId(redDocPk);
            dto.settBillId(relation.getLong("sbillid"));
            result.add(dto);
        }
        return result;
    }

    /**
     * 红冲匹配关系中开票申请单匹配到的红字单据（红字确认单、红字信息表或发票）的主键
     */
    public static Set<Long> getRedMatchBlueTBillIds(Set<Long> billPks) {
        // Reads match rows from the billing-request side and returns the distinct targets they
        // point to.
        QFilter filter = new QFilter("sbillid", QCP.in, billPks.toArray())
                .and("relationtype", QCP.equals, RedConfirmBill.SourceEnum.MATCH);
        return Arrays.stream(BusinessDataServiceHelper.load(RELATION, RELATION_FIELDS, filter.toArray()))
                .map(o -> o.getLong("tbillid")).collect(Collectors.toSet());
    }

    /**
     * Only sbillid is gathered. relationtype and isdelete are not checked here, so any filtering
     * must happen before this call.
     */
    public static RelationProcessDTO getProcess(DynamicObject[] relations) {
        RelationProcessDTO process = new RelationProcessDTO();
        for (DynamicObject relation : relations) {
            process.getsBillIdSet().add(relation.getLong("sbillid"));
        }
        return process;
    }

    /**
     * Reads each bill's "id", so the bills must have been loaded with that field.
     */
    public static Set<Long> queryTbillIds(DynamicObject[] bills) {
        return queryTbillIdsByBillIds(Arrays.stream(bills).map(o -> o.getLong("id")).collect(Collectors.toSet()));
    }

    public static Set<Long> queryTbillIdsByBillIds(Set<Long> billPks) {
        // Targets are deduplicated by the set, and match rows are excluded by loadIssueRelations.
        return Arrays.stream(loadIssueRelations(new QFilter("sbillid", QCP.in, billPks.toArray())))
                .map(o -> o.getLong("tbillid")).collect(Collectors.toSet());
    }

    /**
     * Match rows are dropped first, then rows whose isdelete is "1". Any other value, including
     * null, is kept.
     */
    public static DynamicObject[] getRelationsBySBillIdWithoutDelete(Long[] sBillPks) {
        return Arrays.stream(loadIssueRelations(new QFilter("sbillid", QCP.in, sBillPks)))
                .filter(o -> !"1".equals(o.getString("isdelete")))
                .toArray(DynamicObject[]::new);
    }

    /**
     * Targets outside orgId are dropped by the filter, so the list can be shorter than relations.
     * With no relations an empty mutable list is returned without a query. Otherwise the list
     * comes from Arrays.asList and is fixed-size.
     */
    public static List<DynamicObject> getInvoicesByRelations(DynamicObject[] relations, long orgId) {
        Set<Long> invoicePks = Arrays.stream(relations).map(o -> o.getLong("tbillid")).collect(Collectors.toSet());
        if (invoicePks.isEmpty()) {
            return new ArrayList<>();
        }
        return Arrays.asList(BusinessDataServiceHelper.load("sim_vatinvoice", "id,invoiceno,invoicestatus",
                new QFilter("id", QCP.in, invoicePks.toArray()).and("orgid", QCP.equals, orgId).toArray()));
    }
}
