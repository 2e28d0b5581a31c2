/*
 * Tests EnterpriseHelper, LeqiCombineHelper and ScanGuidenceHelper against rows created through
 * StandInHost. Enterprises are saved with a tax number and issue channel; the tests then check the
 * channel predicates and org lookups built on them. They also check Leqi id filling and its cache,
 * conversion of AllEleRequestDTO into combine requests, and guidance appended to failed
 * ApiResults. Conversion requests are parsed from JSON and given the combine path of an interface
 * enum. That path picks the result: an open request becomes a Leqi object, a red confirm apply
 * becomes AllEleLeqiRedConfirmUploadRequestDTO, and any other request comes back as the same
 * instance.
 */
package kd.imc.bdm.common.helper;

import static kd.imc.bdm.common.testing.StandInHost.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.api.ApiResult;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.bdm.common.constant.InvoiceType;
import kd.imc.bdm.common.constant.allele.AllEleInterfaceTypeEnum;
import kd.imc.bdm.common.dto.BillVo;
import kd.imc.bdm.common.dto.allele.AllEleRequestDTO;
import kd.imc.bdm.common.dto.allele.leqicombine.AllEleLeqiRedConfirmUploadRequestDTO;
import kd.imc.bdm.common.testing.StandInHost;
import kd.imc.bdm.common.util.CacheHelper;

/** Enterprise issue channels and Leqi ids, Leqi combine requests, scan guidance. */
@ExtendWith(StandInHost.class)
class EnterpriseLeqiTest {

    /**
     * `more` alternates field name and value, so it must have even length and String names, or the
     * cast or index fails. The row is saved again so later queries see these fields.
     */
    private static DynamicObject enterprise(String taxNo, String channel, Object... more) {
        DynamicObject ep = record("bdm_enterprise_baseinfo", "number", taxNo, "issuechannel", channel);
        for (int i = 0; i < more.length; i += 2) {
            ep.set((String) more[i], more[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{ep});
        return ep;
    }

    /**
     * The enum's combine path is stored through setCombinePatch, under the names as they stand.
     */
    private static AllEleRequestDTO request(String json, AllEleInterfaceTypeEnum combine) {
        AllEleRequestDTO request = JSON.parseObject(json, AllEleRequestDTO.class);
        request.setCombinePatch(combine.getCombinePath());
        return request;
    }

    /**
     * Only the message is set and success is left at its default, so guidance tests treat the
     * result as failed; the success case sets it explicitly.
     */
    private static ApiResult fail(String message) {
        ApiResult result = new ApiResult();
        result.setMessage(message);
        return result;
    }

    @Test
    void issueChannelOfEachEnterprise() {
        enterprise("T0", "0");
        enterprise("T1", "1");
        enterprise("T2", "2");
        enterprise("T3", "3");
        enterprise("TB", "");
        enterprise("T5", "1", "authtype", "5");

        // An unknown tax number yields null here, unlike queryEpInfo below.
        assertEquals("3", EnterpriseHelper.queryTaxIssueChannel("T3").getString("issuechannel"));
        assertNull(EnterpriseHelper.queryTaxIssueChannel("none"));
        // Channel "1" is direct Leqi and "2" is self-use Leqi. The asserts below show that "3"
        // also counts as Leqi and as RPA, and that a blank channel counts as direct RPA like "0".
        assertTrue(EnterpriseHelper.isDirectLqptChannel("T1") && EnterpriseHelper.isLqptChannel("T2"));
        assertFalse(EnterpriseHelper.isDirectLqptChannel("T3") || EnterpriseHelper.isLqptChannel("T0"));
        // any Leqi channel, the combine channel "3" included
        assertTrue(EnterpriseHelper.isLqptChannel("T3"));
        assertTrue(EnterpriseHelper.isLqptOrLqptCombineChannel("T2") && EnterpriseHelper.isLqptOrLqptCombineChannel("T3"));
        assertFalse(EnterpriseHelper.isLqptOrLqptCombineChannel("T1") || EnterpriseHelper.isLqptOrLqptCombineChannel("none"));
        assertTrue(EnterpriseHelper.isLqptSelfUseChannel("T2"));
        assertFalse(EnterpriseHelper.isLqptSelfUseChannel("T1"));
        assertTrue(EnterpriseHelper.isLeqiCombineChannel("T3"));
        assertFalse(EnterpriseHelper.isLeqiCombineChannel("T2"));
        assertTrue(EnterpriseHelper.isDirectRpaIssueChannel("T0") && EnterpriseHelper.isDirectRpaIssueChannel("TB"));
        assertFalse(EnterpriseHelper.isDirectRpaIssueChannel("T3") || EnterpriseHelper.isDirectRpaIssueChannel("none"));
        assertTrue(EnterpriseHelper.isRpaIssueChannel("T3") && EnterpriseHelper.isRpaIssueChannel("TB"));
        assertFalse(EnterpriseHelper.isRpaIssueChannel("T2"));
        // authtype "5" decides this: T1 has the same channel without it and is false.
        assertTrue(EnterpriseHelper.isInputLqptChannel("T5"));
        assertFalse(EnterpriseHelper.isInputLqptChannel("T1"));
        assertEquals("T5", EnterpriseHelper.queryEpInfo("T5").getString("number"));
        // An unknown tax number throws ArrayIndexOutOfBoundsException instead of returning null.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> EnterpriseHelper.queryEpInfo("none"));
    }

    @Test
    void combineOrgAndVehicleIndustry() {
        DynamicObject combineOrg = record("bdm_org", "number", "O3", "epinfo", enterprise("T3", "3"));
        DynamicObject selfUse = enterprise("T2", "2");
        DynamicObject selfUseOrg = record("bdm_org", "number", "O2", "epinfo", selfUse);
        // The org follows its epinfo enterprise: channel "3" is combine and "2" is not. An unknown
        // org id is false.
        assertTrue(EnterpriseHelper.isLeqiCombineOrg(combineOrg.getLong("id")));
        assertFalse(EnterpriseHelper.isLeqiCombineOrg(selfUseOrg.getLong("id")));
        assertFalse(EnterpriseHelper.isLeqiCombineOrg(999L));

        // True only once a bdm_enterprise_info row exists. "12,04" matches, but "12, 04" does not,
        // so parts are not trimmed. A combine-channel enterprise with "04" stays false, so only
        // the self-use channel counts.
        assertFalse(EnterpriseHelper.isLeQiSelfUseVehicle("T2"));
        DynamicObject info = record("bdm_enterprise_info", "epinfo", selfUse, "qyhyxzdm", "12,04");
        assertTrue(EnterpriseHelper.isLeQiSelfUseVehicle("T2"));
        info.set("qyhyxzdm", "12, 04");
        SaveServiceHelper.save(new DynamicObject[]{info});
        assertFalse(EnterpriseHelper.isLeQiSelfUseVehicle("T2"));
        record("bdm_enterprise_info", "epinfo", enterprise("T3V", "3"), "qyhyxzdm", "04");
        assertFalse(EnterpriseHelper.isLeQiSelfUseVehicle("T3V"));
    }

    @Test
    void leqiIdsFilledFromTheRecordAndCached() {
        // accessleqiid becomes the direct-connect id, leqiid becomes the company id, and
        // channelType is "2"; the combine patch comes from the open-invoice path.
        DynamicObject ep = enterprise("L1", "3", "accessleqiid", "A1", "leqiid", "Q1");
        AllEleRequestDTO req = new AllEleRequestDTO();
        req.setRequest_path(AllEleInterfaceTypeEnum.OPEN_INVOICE.getRequestPath());
        EnterpriseHelper.fillLeqiInfo("L1", req);
        assertEquals("2", req.getChannelType());
        assertEquals("A1", req.getDirectConnectNaturalId());
        assertEquals("Q1", req.getCompanyNaturalId());
        assertEquals(AllEleInterfaceTypeEnum.OPEN_INVOICE.getCombinePath(), req.getCombinePatch());
        // The cache key is the tax number followed by "fillCombineLeqiInfo".
        JSONObject cached = JSON.parseObject(CacheHelper.get("L1fillCombineLeqiInfo"));
        assertEquals("A1", cached.getString("accessleqiid"));
        assertEquals("Q1", cached.getString("leqiid"));

        // a cache hit does not reread the record, and a combine patch already set is kept
        ep.set("leqiid", "Q9");
        // The record now says Q9, but the cached Q1 must still be used.
        SaveServiceHelper.save(new DynamicObject[]{ep});
        AllEleRequestDTO again = new AllEleRequestDTO();
        again.setCombinePatch("/own");
        EnterpriseHelper.fillLeqiInfo("L1", again);
        assertEquals("Q1", again.getCompanyNaturalId());
        assertEquals("/own", again.getCombinePatch());

        AllEleRequestDTO query = new AllEleRequestDTO();
        // For the query-by-order path, channel type and ids stay null.
        query.setRequest_path(AllEleInterfaceTypeEnum.QUERY_INVOICE_BY_ORDERNO.getRequestPath());
        EnterpriseHelper.fillLeqiInfo("L1", query);
        assertNull(query.getChannelType());
        assertNull(query.getCompanyNaturalId());
    }

    @Test
    void missingLeqiIdsRaiseTheirMessages() {
        enterprise("L2", "3", "accessleqiid", "A2");
        enterprise("L3", "3", "leqiid", "Q3");
        AllEleRequestDTO req = new AllEleRequestDTO();
        assertEquals("税号:L2未配置使用单位乐企Id。",
                assertThrows(KDBizException.class, () -> EnterpriseHelper.fillLeqiInfo("L2", req)).getMessage());
        // channelType is set before the missing-id check throws, and nothing is cached when it
        // fails.
        assertEquals("2", req.getChannelType());
        assertNull(CacheHelper.get("L2fillCombineLeqiInfo"));
        assertEquals("税号:L3未配置直连乐企Id。",
                assertThrows(KDBizException.class, () -> EnterpriseHelper.fillLeqiInfo("L3", req)).getMessage());
    }

    @Test
    void blueIssueRequestConvertedWithItsDetails() {
        // GregorianCalendar months count from 0, so month 2 is March; the converted date is
        // expected as "2024-03-05 10:20:30".
        record("sim_red_confirm_bill", "number", "R1", "originalinvoiceno", "N1",
                "uploaddate", new GregorianCalendar(2024, 2, 5, 10, 20, 30).getTime());
        AllEleRequestDTO req = request("{\"request_path\":\"/fpdk/etax/bill/invoice/create\",\"serialNo\":\"S1\","
                + "\"buyerName\":\"买方\",\"type\":\"1\",\"redConfirmBillNo\":\"R1\",\"originalInvoiceNo\":\"N1\","
                + "\"originalInvoiceType\":\"08\",\"differenceTaxType\":\"0\","
                + "\"items\":[{\"goodsName\":\"A\",\"amount\":100.00},{\"goodsName\":\"B\",\"preferentialPolicy\":\"1\"}],"
                + "\"motorVehicle\":{\"vin\":\"V1\"},\"estateSaleInfoList\":[{\"address\":\"X\"}],\"estateSaleCoFlag\":\"Y\","
                + "\"estateSaleCoBuyer\":[{\"name\":\"C1\"},{\"name\":\"C2\"}],\"estateLeaseInfo\":{\"leaseAddress\":\"Z\"},"
                + "\"freightList\":[{\"from\":\"a\"}],\"buildInfo\":{\"site\":\"b\"},\"travelerList\":[{\"name\":\"t\"}],"
                + "\"vehicleVesselTax\":{\"tax\":1}}", AllEleInterfaceTypeEnum.OPEN_INVOICE);

        // The result is round-tripped through JSON, so the asserts check serialized field names
        // rather than getters.
        JSONObject out = JSON.parseObject(JSON.toJSONString(LeqiCombineHelper.covertRequest2LeqiCobineRequest(req)));
        assertEquals("买方", out.getString("buyerName"));
        assertEquals("S1", out.getString("serialNo"));
        assertEquals("/fpdk/etax/bill/invoice/create", out.getString("request_path"));
        // Items are numbered from 1. A missing preferentialPolicy becomes "0", and a given one is
        // kept.
        assertEquals(1, out.getJSONArray("items").getJSONObject(0).getIntValue("index"));
        assertEquals("0", out.getJSONArray("items").getJSONObject(0).getString("preferentialPolicy"));
        assertEquals(new BigDecimal("100.00"), out.getJSONArray("items").getJSONObject(0).getBigDecimal("amount"));
        assertEquals(2, out.getJSONArray("items").getJSONObject(1).getIntValue("index"));
        assertEquals("1", out.getJSONArray("items").getJSONObject(1).getString("preferentialPolicy"));
        // The original invoice fields are gathered under originInvoiceInfo; the enter date comes
        // from the stored red confirm bill R1.
        JSONObject origin = out.getJSONObject("originInvoiceInfo");
        assertEquals("N1", origin.getString("originalInvoiceNo"));
        assertEquals("R1", origin.getString("redConfirmBillNo"));
        assertEquals("81", origin.getString("originalGovInvoiceType"));
        assertEquals("2024-03-05 10:20:30", origin.getString("redConfirmEnterDate"));
        // differenceTaxType "0" is dropped from the output.
        assertFalse(out.containsKey("differenceTaxType"));
        // Single objects become one-element arrays (motorVehicle, estateLeaseList). The sale list
        // moves into estateSaleInfo.detailList, and only the first co-buyer (C1) is kept.
        assertEquals("V1", out.getJSONArray("motorVehicle").getJSONObject(0).getString("vin"));
        JSONObject estateSale = out.getJSONObject("estateSaleInfo");
        assertEquals("X", estateSale.getJSONArray("detailList").getJSONObject(0).getString("address"));
        assertEquals("Y", estateSale.getString("estateSaleCoFlag"));
        assertEquals("C1", estateSale.getJSONObject("estateSaleCoBuyer").getString("name"));
        assertEquals("Z", out.getJSONArray("estateLeaseList").getJSONObject(0).getString("leaseAddress"));
        assertEquals("a", out.getJSONArray("freightList").getJSONObject(0).getString("from"));
        assertEquals("b", out.getJSONObject("buildInfo").getString("site"));
        assertEquals("t", out.getJSONArray("travelerList").getJSONObject(0).getString("name"));
        assertEquals(1, out.getJSONObject("vehicleVesselTax").getIntValue("tax"));
    }

    @Test
    void redConfirmUploadConvertedWithOriginalAmounts() {
        // The bill is found by orderno equal to the request's serialNo, and the invoice by
        // originalinvoiceno.
        record("sim_red_confirm_bill", "orderno", "S2", "originalinvoiceno", "N2", "applicant", "2");
        record("sim_vatinvoice", "invoiceno", "N2", "invoiceamount", new BigDecimal("100.005"),
                "totaltax", new BigDecimal("13"), "totalamount", new BigDecimal("113.0"));
        record("sim_vatinvoice_vehicles", "invoiceno", "N3", "invoiceamount", new BigDecimal("200"),
                "totaltax", new BigDecimal("26"), "totalamount", new BigDecimal("226"));
        String json = "{\"request_path\":\"/fpdk/etax/bill/invoice/red/apply\",\"serialNo\":\"S2\",\"originalInvoiceNo\":\"N2\","
                + "\"totalAmount\":-113.00,\"reason\":\"退货\",\"items\":[{\"goodsName\":\"A\"}]}";
        AllEleLeqiRedConfirmUploadRequestDTO out = (AllEleLeqiRedConfirmUploadRequestDTO) LeqiCombineHelper
                .covertRequest2LeqiCobineRequest(request(json, AllEleInterfaceTypeEnum.RED_CONFIRM_BILL_APPLY));
        // invoiceamount 100.005 is expected as 100.01 for both the original total and the invoice
        // amount, and totaltax 13 as 13.00. The red amount -113.00 against a total of 113.0 gives
        // red type "1".
        assertEquals("1", out.getApplicant());
        assertEquals("1", out.getRedType());
        assertEquals(new BigDecimal("100.01"), out.getOriginalTotalAmount());
        assertEquals(new BigDecimal("13.00"), out.getOriginalTotalTaxAmount());
        assertEquals(new BigDecimal("100.01"), out.getOriginalInvoiceAmount());
        JSONObject sent = JSON.parseObject(JSON.toJSONString(out));
        assertEquals("退货", sent.getString("reason"));
        assertEquals(1, sent.getJSONArray("items").getJSONObject(0).getIntValue("index"));

        // a partial red (amount differs) on a vehicle invoice, with no red confirm bill stored
        out = (AllEleLeqiRedConfirmUploadRequestDTO) LeqiCombineHelper.covertRequest2LeqiCobineRequest(request(
                json.replace("S2", "S3").replace("N2", "N3").replace("-113.00", "-50.00,\"applicant\":\"0\",\"originalInvoiceType\":\""
                        + InvoiceType.ALL_E_VEHICLE_NORMAL_ELE.getBaseCode() + "\""), AllEleInterfaceTypeEnum.RED_CONFIRM_BILL_APPLY));
        // No bill exists for S3, so the request's applicant "0" stays. The vehicle type reads
        // sim_vatinvoice_vehicles (200 becomes 200.00), and -50.00 against 226 gives red type "2".
        assertEquals("0", out.getApplicant());
        assertEquals("2", out.getRedType());
        assertEquals(new BigDecimal("200.00"), out.getOriginalTotalAmount());

        AllEleRequestDTO other = request("{\"serialNo\":\"S4\"}", AllEleInterfaceTypeEnum.QUERY_INVOICE_BY_ORDERNO);
        // A path that is neither open nor red confirm is returned as the same instance.
        assertSame(other, LeqiCombineHelper.covertRequest2LeqiCobineRequest(other));
    }

    @Test
    void guidanceAppendedForStaticAndDynamicQrCodes() {
        DynamicObject org = record("bdm_org", "number", "ORG1", "epinfo", enterprise("S91", "1"));
        // Of the two static settings, the non-blank guidance is the one appended.
        record("bdm_static_qrcode_setting", "org", org.getLong("id"), "guidence", "");
        record("bdm_static_qrcode_setting", "org", org.getLong("id"), "guidence", "请联系财务");
        record("bdm_scaninvoice_setting", "eqinfotaxno", "S91", "number", "QR1", "scanguidence", "请扫码重试",
                "scantype", "2", "invoicetype", "08");

        // A static lookup (true) works by org code or by tax number, and the guidance is appended
        // after ",".
        assertEquals("开票失败,请联系财务",
                ScanGuidenceHelper.getFullErrorMsgResultByOrgCode(fail("开票失败"), true, null, null, "ORG1").getMessage());
        assertEquals("开票失败,请联系财务",
                ScanGuidenceHelper.getFullErrorMsgResultByOrgCode(fail("开票失败"), true, "S91", null, null).getMessage());
        // the tax number comes from the org for the dynamic QR lookup
        assertEquals("开票失败,请扫码重试",
                ScanGuidenceHelper.getFullErrorMsgResultByOrgCode(fail("开票失败"), false, null, "QR1", "ORG1").getMessage());
        // A dynamic lookup (false) needs a scan setting matching the tax number and number QR1. An
        // unknown tax number or QR2 leaves the message unchanged.
        assertEquals("开票失败,请扫码重试",
                ScanGuidenceHelper.getFullErrorMsgResult(fail("开票失败"), false, "S91", "QR1", 0L).getMessage());
        assertEquals("开票失败",
                ScanGuidenceHelper.getFullErrorMsgResult(fail("开票失败"), true, "unknown", null, 0L).getMessage());
        assertEquals("开票失败",
                ScanGuidenceHelper.getFullErrorMsgResult(fail("开票失败"), false, "S91", "QR2", 0L).getMessage());
        ApiResult ok = fail("成功");
        ok.setSuccess(true);
        // A successful result keeps its message.
        assertEquals("成功", ScanGuidenceHelper.getFullErrorMsgResult(ok, true, "S91", null, org.getLong("id")).getMessage());

        BillVo bill = new BillVo();
        bill.setInvoiceType("08");
        // Bill center results join with "，", not ",", and match the scan setting by invoice type:
        // "08" matches, while "09" or a null list leaves the message as is.
        assertEquals("开票失败，请扫码重试", ScanGuidenceHelper.getBillCenterFullErrorApiResult(
                Collections.singletonList(bill), fail("开票失败")).getMessage());
        bill.setInvoiceType("09");
        assertEquals("开票失败", ScanGuidenceHelper.getBillCenterFullErrorApiResult(
                Collections.singletonList(bill), fail("开票失败")).getMessage());
        assertEquals("开票失败", ScanGuidenceHelper.getBillCenterFullErrorApiResult(null, fail("开票失败")).getMessage());
    }
}
