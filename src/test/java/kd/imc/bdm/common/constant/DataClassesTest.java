/*
 * Pins the codes, texts and lookups of the constant enums and tables, the bill-rule helpers kept
 * in constants, and how fastjson writes and reads a few DTOs. Each test builds its values directly
 * and checks the results, sharing nothing but the constants themselves.
 */
package kd.imc.bdm.common.constant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.imc.bdm.common.constant.allele.AllEleInterfaceTypeEnum;
import kd.imc.bdm.common.constant.issuepolicy.IssueChannelPolicy;
import kd.imc.bdm.common.constant.table.AllEDeductionConstant;
import kd.imc.bdm.common.constant.table.BdmIssueInvSettingConstant;
import kd.imc.bdm.common.constant.table.EnterPriseBaseInfoConstant.CompanyProperty;
import kd.imc.bdm.common.constant.table.OriginalBillConstant;
import kd.imc.bdm.common.dto.BillNewVo;
import kd.imc.bdm.common.dto.BillVo;
import kd.imc.bdm.common.enums.DrawerStrategyEnum;
import kd.imc.bdm.common.openapi.InvoiceVo;
import kd.imc.bdm.common.openapi.alle.AllEInvoiceDeductionDTO;

/** Codes and texts, lookups, bill rules in constants, JSON shape of the DTOs. */
class DataClassesTest {

    @Test
    void codesAndTextsAreLoadedThroughTheBridge() {
        // OK carries both a code and a text, while ERROR's code is fixed and its text comes back
        // empty.
        assertEquals("0", ApiErrCodeEnum.OK.getCode());
        assertEquals("成功", ApiErrCodeEnum.OK.getMsg());
        assertEquals("-10001", ApiErrCodeEnum.ERROR.getCode());
        assertEquals("", ApiErrCodeEnum.ERROR.getMsg());
        // The tip is a format pattern with a slot for the tax number, so formatting it with "91X"
        // must keep that value.
        assertTrue(String.format(ShowTipsConstant.getTAXNO_UN_AUTH(), "91X").contains("91X"));
        // Relies on declaration order: the second policyRule value must be the drawer-first rule,
        // so reordering the enum breaks this.
        assertEquals("开票员优先", IssueChannelPolicy.policyRule.values()[1].getRulename());
        assertEquals("业务系统传值", DrawerStrategyEnum.BUSINESS_SYSTEM.getDescription());
        assertEquals("2", BdmIssueInvSettingConstant.FieldToLongValueEnum.TO_LONG_SPLIT.getValue());
    }

    @Test
    void lookupsByCodeNameOrPathFallBackOnUnknownAndNull() {
        // getByDesc falls back to NO for any description it doesn't know, "Yes" and null alike,
        // instead of returning null.
        assertSame(ConfirmationEnum.YES, ConfirmationEnum.getByDesc("是"));
        assertSame(ConfirmationEnum.NO, ConfirmationEnum.getByDesc("Yes"));
        assertSame(ConfirmationEnum.NO, ConfirmationEnum.getByDesc(null));
        // getByValue follows the same fallback: "1" gives YES and null gives NO.
        assertSame(ConfirmationEnum.YES, ConfirmationEnum.getByValue("1"));
        assertSame(ConfirmationEnum.NO, ConfirmationEnum.getByValue(null));

        // Unlike ConfirmationEnum, these lookups return null for unknown input, and codes compare
        // as whole strings, so "01" finds nothing.
        assertSame(EnterpriseConstant.AuthTypeEnum.NATURAL_SYSTEM_AUTH, EnterpriseConstant.AuthTypeEnum.getByCode("5"));
        assertNull(EnterpriseConstant.AuthTypeEnum.getByCode("01"));
        assertNull(EnterpriseConstant.AuthTypeEnum.getByName(null));
        assertNull(EnterpriseConstant.IssueChannelEnum.getByCode("1"));
        assertSame(EnterpriseConstant.CheckTypeEnum.LEQI, EnterpriseConstant.CheckTypeEnum.getByName("乐企"));
        assertSame(EnterpriseConstant.EnterpriseRoleEnum.USER_UNIT, EnterpriseConstant.EnterpriseRoleEnum.getByCode("2"));

        // Name to code: the small-scale taxpayer name gives 2 and null falls back to 1; code 3 has
        // no name and gives null.
        assertEquals(2, CompanyProperty.getPropertyCodeMethod("小规模纳税人"));
        assertEquals(1, CompanyProperty.getPropertyCodeMethod(null));
        assertNull(CompanyProperty.getPropertyNameMethod(3));

        String create = "/fpdk/etax/bill/invoice/create";
        // Path lookups: a null path gives an empty description, and getVersionByRequestPath
        // answers the unknown path "x" with the websocket push path as a default.
        assertEquals("invoiceCreate", AllEleInterfaceTypeEnum.getDescByRequestPath(create));
        assertEquals("", AllEleInterfaceTypeEnum.getDescByRequestPath(null));
        assertEquals("/bill-websocket/v2/invoicewebsocket/push", AllEleInterfaceTypeEnum.getVersionByRequestPath("x"));
        // The red-apply path maps to the confirmation-enter combined path; matchCombinePatchEnum
        // goes the other way, from a combined path back to its constant, and gives null for null.
        assertEquals("/etax-bill/bill/invoice/red/confirmation/enter/apply",
                AllEleInterfaceTypeEnum.getLeqiCombinePatchByRequestPath("/fpdk/etax/bill/invoice/red/apply"));
        assertSame(AllEleInterfaceTypeEnum.RED_CONFIRM_BILL_REVOKE,
                AllEleInterfaceTypeEnum.matchCombinePatchEnum("/etax-bill/bill/invoice/red/confirmation/confirm"));
        assertNull(AllEleInterfaceTypeEnum.matchCombinePatchEnum(null));

        assertEquals("/m7/bill/invoice/spbm", AwsFpyConstant.getUrl(AwsFpyConstant.QUERY_SPBM));
        assertNull(AwsFpyConstant.getUrl(null));
        // The deduction map holds "02" but not "05", and "01" is not among the valid evidence
        // types.
        assertEquals("10", AllEDeductionConstant.ALL_E_DEDUCTION_MAP.get("02"));
        assertNull(AllEDeductionConstant.ALL_E_DEDUCTION_MAP.get("05"));
        assertFalse(AllEDeductionConstant.VALID_EVIDENCE_TYPES.contains("01"));
    }

    @Test
    void specialSourceTypesAndTheirRemovedKeys() {
        // Only some source types count as special; null is not special and yields an empty remove
        // list rather than null.
        assertTrue(OriginalBillConstant.isSpecialSourcType("B"));
        assertFalse(OriginalBillConstant.isSpecialSourcType("A"));
        assertFalse(OriginalBillConstant.isSpecialSourcType(null));
        // "E05" removes three named child collections, while "E99" removes five.
        assertEquals(Arrays.asList("freights", "travelers", "vehichevesselships"),
                OriginalBillConstant.getSpecialRemoveKey("E05"));
        assertEquals(5, OriginalBillConstant.getSpecialRemoveKey("E99").size());
        assertEquals(Collections.emptyList(), OriginalBillConstant.getSpecialRemoveKey(null));
    }

    @Test
    void invoiceVoJsonShape() {
        // A new InvoiceVo already has buyer type 3 before anything is set.
        InvoiceVo vo = new InvoiceVo();
        assertEquals(3, vo.getBuyerType());
        vo.setSellerTaxpayerId("ab12cd");
        // Calendar.set keeps the current milliseconds, which does no harm because none of the
        // three date formats prints them.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.JANUARY, 2, 13, 14, 15);
        vo.setInvoiceDate(calendar.getTime());
        vo.setBillDate(calendar.getTime());
        vo.setOriginalIssueTime(calendar.getTime());
        JSONObject json = JSON.parseObject(JSON.toJSONString(vo));
        // The seller tax id is written in upper case and an unset buyer tax id as an empty string;
        // the three dates use yyyy-MM-dd, yyyy-MM-dd HH:mm:ss and yyyyMMdd.
        assertEquals("AB12CD", json.getString("sellerTaxpayerId"));
        assertEquals("", json.getString("buyerTaxpayerId"));
        assertEquals("2024-01-02", json.getString("invoiceDate"));
        assertEquals("2024-01-02 13:14:15", json.getString("billDate"));
        assertEquals("20240102", json.getString("originalIssueTime"));
        // Setting null is accepted and read back as null, so the upper-casing copes with null.
        vo.setSellerTaxpayerId(null);
        assertNull(vo.getSellerTaxpayerId());
    }

    @Test
    void billNewVoReadsAlternateNamesAndOverridesBillVo() {
        // fastjson fills the seller fields from the alternate "Saler" keys.
        BillNewVo vo = JSON.parseObject("{\"showSalerAddressTel\":\"1\",\"showSalerCard\":\"2\",\"billType\":\"E\"}",
                BillNewVo.class);
        assertEquals("1", vo.getShowSellerAddressTel());
        assertEquals("2", vo.getShowSellerCard());
        // The cast doesn't change which getter runs, so this checks what code holding a BillVo
        // sees for a BillNewVo.
        assertEquals("E", ((BillVo) vo).getBillType());
    }

    @Test
    void deductionDefaults() {
        AllEInvoiceDeductionDTO dto = new AllEInvoiceDeductionDTO();
        // Text fields start empty rather than null, and the deduction starts at zero with scale 0,
        // because assertEquals uses BigDecimal.equals; the deducted amount stays null.
        assertEquals("", dto.getInvoiceNo());
        assertEquals("", dto.getEtaxInvoiceNo());
        assertEquals(BigDecimal.ZERO, dto.getDeduction());
        assertNull(dto.getDeductionedAmount());
    }
}
