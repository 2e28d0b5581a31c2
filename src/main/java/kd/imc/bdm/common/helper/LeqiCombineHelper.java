/*
 * Turns a generic all-electronic invoice request into the request shape that the combine interface
 * expects. The request is serialised to JSON and parsed again, into a subclass DTO and into a
 * plain JSONObject. The combine path decides the branch: opening an invoice, applying for a red
 * confirm bill, or neither, in which case the request comes back untouched. The opening branch
 * moves the original-invoice fields into one nested object and reshapes each optional section into
 * the combine types. The red-confirm branch reads stored bills and invoices to fill in the
 * applicant, the original amounts and the red type. Both branches renumber the item lines from 1.
 */
package kd.imc.bdm.common.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.bdm.common.constant.InvoiceType;
import kd.imc.bdm.common.constant.RedConfirmBill;
import kd.imc.bdm.common.constant.allele.AllEleInterfaceTypeEnum;
import kd.imc.bdm.common.dto.allele.AllEleRequestDTO;
import kd.imc.bdm.common.dto.allele.leqicombine.AllEleLeqiCombineIssueRequestDTO;
import kd.imc.bdm.common.dto.allele.leqicombine.AllEleLeqiRedConfirmUploadRequestDTO;
import kd.imc.bdm.common.dto.allele.leqicombine.CombineBuildInfo;
import kd.imc.bdm.common.dto.allele.leqicombine.CombineEstateDetailInfo;
import kd.imc.bdm.common.dto.allele.leqicombine.CombineEstateLeaseInfo;
import kd.imc.bdm.common.dto.allele.leqicombine.CombineEstateSaleCoBuyerInfo;
import kd.imc.bdm.common.dto.allele.leqicombine.CombineEstateSaleInfo;
import kd.imc.bdm.common.dto.allele.leqicombine.CombineFreightInfo;
import kd.imc.bdm.common.dto.allele.leqicombine.CombineItems;
import kd.imc.bdm.common.dto.allele.leqicombine.CombineMotorVehicleInfo;
import kd.imc.bdm.common.dto.allele.leqicombine.CombineOriginalInvoiceInfo;
import kd.imc.bdm.common.dto.allele.leqicombine.CombineTravelerInfo;
import kd.imc.bdm.common.dto.allele.leqicombine.CombineVehicleVesselInfo;
import kd.imc.bdm.common.util.DateUtils;
import kd.imc.bdm.common.util.InvoiceUtils;

public class LeqiCombineHelper {
	public static String AGREE = "Y";
	public static String NOT_AGREE = "N";
	public static String CANCEL = "C";

	/**
	 * The JSON round trip gives a by-name view of every serialised field, including fields that
	 * only request subclasses declare, which the base type has no getters for. The value of
	 * "serialNo" is used as the order number for the red-confirm lookup.
	 */
	public static AllEleRequestDTO covertRequest2LeqiCobineRequest(AllEleRequestDTO request) {
		String combinePath = request.getCombinePatch();

		String jsonStr = JSONObject.toJSONString(request);
		JSONObject param = JSONObject.parseObject(jsonStr);
		String redConfirmBillNo = param.getString("redConfirmBillNo");
		String originalInvoiceNo = param.getString("originalInvoiceNo");
		String originalInvoiceCode = param.getString("originalInvoiceCode");
		String orderNo = param.getString("serialNo");
		if (AllEleInterfaceTypeEnum.OPEN_INVOICE.getCombinePath().equals(combinePath)) {
			return reBuildOpenInvoiceDTO(jsonStr, param, redConfirmBillNo, originalInvoiceNo);
		}

		if (AllEleInterfaceTypeEnum.RED_CONFIRM_BILL_APPLY.getCombinePath().equals(combinePath)) {
			return reBuildRedConfirmUploadDTO(jsonStr, orderNo, originalInvoiceNo, originalInvoiceCode);
		}
		return request;
	}

	private static AllEleLeqiCombineIssueRequestDTO reBuildOpenInvoiceDTO(String jsonStr, JSONObject param,
			String redConfirmBillNo, String originalInvoiceNo) {
		// Parsing the whole request into the subclass copies every field with a matching name, so
		// later steps only add or reshape fields.
		AllEleLeqiCombineIssueRequestDTO dto = JSONObject.parseObject(jsonStr, AllEleLeqiCombineIssueRequestDTO.class);
		CombineOriginalInvoiceInfo originInvoiceInfo = new CombineOriginalInvoiceInfo();
		dto.setOriginInvoiceInfo(originInvoiceInfo);
		originInvoiceInfo.setOriginalInvoiceNo(param.getString("originalInvoiceNo"));
		originInvoiceInfo.setOriginalInvoiceCode(param.getString("originalInvoiceCode"));
		originInvoiceInfo.setRedConfirmBillNo(param.getString("redConfirmBillNo"));
		originInvoiceInfo.setOriginalInvoiceDate(param.getString("originalInvoiceDate"));
		originInvoiceInfo.setOriginalEtaxInvoiceNo(param.getString("originalEtaxInvoiceNo"));
		// The stored original invoice type is a base code, which is mapped here to the code this
		// interface uses.
		originInvoiceInfo
				.setOriginalGovInvoiceType(InvoiceType.matchRimLqCodeFromBaseCode(param.getString("originalInvoiceType")));

		// A difference tax type of "0" is cleared to null. Any other value is kept as parsed.
		if ("0".equals(dto.getDifferenceTaxType())) {
			dto.setDifferenceTaxType(null);
		}
		originInvoiceInfo.setRedReason(param.getString("redReason"));
		originInvoiceInfo.setGovRedConfirmBillUuid(param.getString("govRedConfirmBillUuid"));

		// The upload date is looked up only for type "1" with a non-blank bill number. The bill
		// must match both the bill number and the original invoice number. If several bills match,
		// the first one loaded gives the date, formatted as "yyyy-MM-dd HH:mm:ss".
		if ("1".equals(param.getString("type")) && StringUtils.isNotBlank(param.getString("redConfirmBillNo"))) {
			QFilter filter = new QFilter("number", "=", redConfirmBillNo).and("originalinvoiceno", "=",
					originalInvoiceNo);
			DynamicObject[] redConfirmBills = BusinessDataServiceHelper.load("sim_red_confirm_bill", "uploaddate",
					filter.toArray());
			if (redConfirmBills.length > 0) {
				originInvoiceInfo
						.setRedConfirmEnterDate(DateUtils.format(redConfirmBills[0].getDate("uploaddate"), "yyyy-MM-dd HH:mm:ss"));
			}
		}

		// Each optional section is converted by turning its JSON fragment back into text and
		// parsing that text into the combine type. When a section is absent, the value from the
		// first parse stays.
		JSONObject buildInfoJson = param.getJSONObject("buildInfo");
		if (buildInfoJson != null) {
			dto.setBuildInfo(JSONObject.parseObject(buildInfoJson.toJSONString(), CombineBuildInfo.class));
		}

		JSONArray freightArray = param.getJSONArray("freightList");
		if (freightArray != null && !freightArray.isEmpty()) {
			List<CombineFreightInfo> freightList = new ArrayList<>(4);
			for (int i = 0; i < freightArray.size(); i++) {
				freightList.add(JSONObject.parseObject(freightArray.getJSONObject(i).toJSONString(), CombineFreightInfo.class));
			}
			dto.setFreightList(freightList);
		}

		JSONObject vehicleVesselJson = param.getJSONObject("vehicleVesselTax");
		if (vehicleVesselJson != null) {
			dto.setVehicleVesselTax(
					JSONObject.parseObject(vehicleVesselJson.toJSONString(), CombineVehicleVesselInfo.class));
		}

		JSONArray travelerArray = param.getJSONArray("travelerList");
		if (travelerArray != null && !travelerArray.isEmpty()) {
			List<CombineTravelerInfo> travelerList = new ArrayList<>(4);
			for (int i = 0; i < travelerArray.size(); i++) {
				travelerList.add(JSONObject.parseObject(travelerArray.getJSONObject(i).toJSONString(), CombineTravelerInfo.class));
			}
			dto.setTravelerList(travelerList);
		}

		// The request holds one motor vehicle object, which the DTO needs as a list, so it is
		// wrapped in a one-element list. The field is cleared first, so no value from the first
		// parse is left behind when the object is absent.
		dto.setMotorVehicle(null);
		JSONObject motorVehicleObj = param.getJSONObject("motorVehicle");
		if (motorVehicleObj != null) {
			List<CombineMotorVehicleInfo> motorVehicleList = new ArrayList<>();
			motorVehicleList.add(JSONObject.parseObject(motorVehicleObj.toJSONString(), CombineMotorVehicleInfo.class));
			dto.setMotorVehicle(motorVehicleList);
		}

		dto.setEstateSaleInfo(null);
		JSONArray estateSaleListJson = param.getJSONArray("estateSaleInfoList");
		if (estateSaleListJson != null && !estateSaleListJson.isEmpty()) {
			// Every sale entry becomes a detail line of a single sale info. Only the first
			// co-buyer is taken: with three co-buyers, indexes 1 and 2 are dropped.
			CombineEstateSaleInfo estateSaleInfo = new CombineEstateSaleInfo();
			List<CombineEstateDetailInfo> detailList = new ArrayList<>(4);
			for (int i = 0; i < estateSaleListJson.size(); i++) {
				detailList.add(JSONObject.parseObject(estateSaleListJson.getJSONObject(i).toJSONString(), CombineEstateDetailInfo.class));
			}
			estateSaleInfo.setDetailList(detailList);
			estateSaleInfo.setEstateSaleCoFlag(param.getString("estateSaleCoFlag"));
			JSONArray coBuyerArray = param.getJSONArray("estateSaleCoBuyer");
			if (coBuyerArray != null && !coBuyerArray.isEmpty()) {
				estateSaleInfo.setEstateSaleCoBuyer(JSONObject.parseObject(coBuyerArray.getJSONObject(0).toJSONString(), CombineEstateSaleCoBuyerInfo.class));
			}
			dto.setEstateSaleInfo(estateSaleInfo);
		}

		dto.setEstateLeaseList(null);
		JSONArray estateLeaseListJson = param.getJSONArray("estateLeaseList");
		// A non-empty lease list wins. Otherwise a single "estateLeaseInfo" object is wrapped in a
		// one-element list. If neither is present, the field stays null.
		if (estateLeaseListJson != null && !estateLeaseListJson.isEmpty()) {
			List<CombineEstateLeaseInfo> estateLeaseList = new ArrayList<>(4);
			for (int i = 0; i < estateLeaseListJson.size(); i++) {
				estateLeaseList.add(JSONObject.parseObject(estateLeaseListJson.getJSONObject(i).toJSONString(), CombineEstateLeaseInfo.class));
			}
			dto.setEstateLeaseList(estateLeaseList);
		} else {
			JSONObject estateLeaseInfoJson = param.getJSONObject("estateLeaseInfo");
			if (estateLeaseInfoJson != null) {
				List<CombineEstateLeaseInfo> estateLeaseList = new ArrayList<>(4);
				estateLeaseList.add(JSONObject.parseObject(estateLeaseInfoJson.toJSONString(), CombineEstateLeaseInfo.class));
				dto.setEstateLeaseList(estateLeaseList);
			}
		}
		rebuildItemLineNumber(dto.getItems());
		return dto;
	}

	private static AllEleLeqiRedConfirmUploadRequestDTO reBuildRedConfirmUploadDTO(String jsonStr, String orderNo,
			String originalInvoiceNo, String originalInvoiceCode) {
		// The items are renumbered before any lookup, so their indexes are set even when the
		// queries find nothing.
		AllEleLeqiRedConfirmUploadRequestDTO dto = JSONObject.parseObject(jsonStr,
				AllEleLeqiRedConfirmUploadRequestDTO.class);
		rebuildItemLineNumber(dto.getItems());
		// The bill is matched on the order number taken from "serialNo" together with the original
		// invoice number. The applicant becomes "1" for the seller and "2" for any other stored
		// value. If no bill matches, the parsed applicant is kept.
		QFilter filter = new QFilter("orderno", "=", orderNo).and("originalinvoiceno", "=",
				originalInvoiceNo);
		DynamicObject redConfirm =QueryServiceHelper.queryOne("sim_red_confirm_bill","applicant",
				filter.toArray());
		if (redConfirm != null) {
			String applicant = RedConfirmBill.ApplicantEnum.SELLER.equals(redConfirm.getString("applicant"))?"1":"2";
			dto.setApplicant(applicant);
		}
		if (StringUtils.isNotBlank(originalInvoiceNo)) {
			String formId = "sim_vatinvoice";
			// Vehicle invoices of that type are stored in a separate form, and every other type is
			// read from the general invoice form.
			if (InvoiceType.ALL_E_VEHICLE_NORMAL_ELE.getBaseCode().equals(dto.getOriginalInvoiceType())) {
				formId = "sim_vatinvoice_vehicles";
			}
			QFilter invoiceFilter = InvoiceUtils.getInvoiceFilter(originalInvoiceCode, originalInvoiceNo);
			DynamicObject invoice = QueryServiceHelper.queryOne(formId,String.join(",","invoiceamount","totaltax","totalamount"),
					invoiceFilter.toArray());
			if (invoice != null) {

				// Amounts are rounded to two decimals with HALF_UP, so 100.005 becomes 100.01.
				// Both the original total amount and the original invoice amount come from
				// "invoiceamount".
				dto.setOriginalTotalAmount(invoice.getBigDecimal("invoiceamount").setScale(2,RoundingMode.HALF_UP));
				dto.setOriginalTotalTaxAmount(invoice.getBigDecimal("totaltax").setScale(2,RoundingMode.HALF_UP));
				dto.setOriginalInvoiceAmount(invoice.getBigDecimal("invoiceamount").setScale(2,RoundingMode.HALF_UP));

				// A full red-out ("1") needs the original total to equal the absolute request
				// total. With an original of 113.00, a request of -113.00 gives "1" and -50.00
				// gives "2". compareTo ignores scale, so 113.0 equals 113.00.
				String redType = "1";
				if (invoice.getBigDecimal("totalamount").compareTo(dto.getTotalAmount().abs()) != 0) {
					redType = "2";
				}
				dto.setRedType(redType);
			}
		}
		return dto;
	}

	/**
	 * Overwrites every item index with its 1-based position, so three items get 1, 2 and 3
	 * whatever they held before. A null, empty or whitespace policy becomes "0".
	 */
	private static void rebuildItemLineNumber(List<CombineItems> items) {
		for (int i = 0; i < items.size(); i++) {
			items.get(i).setIndex(i + 1);
			String policy = items.get(i).getPreferentialPolicy();
			if (StringUtils.isBlank(policy)) {
				items.get(i).setPreferentialPolicy("0");
			}
		}
	}
}
