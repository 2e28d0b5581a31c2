/*
 * Pushes the issued invoices behind a billing request or invoice to the receivables system and
 * returns the outcome as a CallbackResponseVo. getOriBillByBillNo resolves the original bill
 * numbers and stops early when a status-0 callback log already exists for them. It then gathers
 * the invoices, either by original bill number or, for a red bill with no related targets, through
 * red-match relations. It requires every invoice to be issued and converts each one with
 * buildMainData and getInvoiceDataVo. pushDataForFi sends the result to the receivables
 * microservice when arBizServiceExist says so, and otherwise over HTTP to the address configured
 * for the seller tax number, using a token from getAccessToken. getAccessToken fetches that token
 * in two requests and caches it per configuration.
 */
package kd.imc.bdm.common.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.HttpClientUtils;
import kd.imc.bdm.common.constant.ApiErrCodeEnum;
import kd.imc.bdm.common.constant.OpenApiCallbackInterfaceCodeEnum;
import kd.imc.bdm.common.constant.table.OriginalBillConstant;
import kd.imc.bdm.common.dto.CallbackLogVo;
import kd.imc.bdm.common.dto.TokenDto;
import kd.imc.bdm.common.enums.CallBackLogTypeEnum;
import kd.imc.bdm.common.enums.IssueStatusEnum;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.openapi.CallbackResponseVo;
import kd.imc.bdm.common.openapi.FindOrderOpenVo;
import kd.imc.bdm.common.openapi.InvoiceDataDetailVo;
import kd.imc.bdm.common.openapi.InvoiceDataVo;
import kd.imc.bdm.common.openapi.InvoiceDetailVo;
import kd.imc.bdm.common.openapi.OrderDetailVo;
import kd.imc.bdm.common.util.CacheHelper;
import kd.imc.bdm.common.util.CallbackHelperUtil;
import kd.imc.bdm.common.util.ConvertUpMoneyUtils;
import kd.imc.bdm.common.util.DynamicObjectUtil;
import kd.imc.bdm.common.util.ImcConfigUtil;
import kd.imc.bdm.common.util.InvoiceQueryUtil;
import kd.imc.bdm.common.util.InvoiceUtils;
import kd.imc.bdm.common.util.PropertieUtil;

/**
 * 应收-发票回调
 */
public class FiInvoiceCallbackHelper {

	private static final Log LOGGER = LogFactory.getLog(FiInvoiceCallbackHelper.class);

	/**
	 * Entity that holds the receivables callback settings for each tax number: endpoint addresses,
	 * app credentials, user and password.
	 */
	private static final String INVSM_SYNC_CALLBACK_ADDR = "invsm_callback_addr";

	private static final String SUCCESS = "success";

	/**
	 * Token reply states that count as a refusal; any other state except "success" leaves the
	 * token blank, which then fails the same way.
	 */
	private static final ImmutableSet<String> UN_SUCCESS = ImmutableSet.of("false", "error");

	/**
	 * Prefix joined with the configuration's primary key to form the token cache key.
	 */
	private static final String ACCESSTOKEN_CACHE_KEY = "accesstoken_cache_key";

	/**
	 * Business-type codes that choose the service method or configured URL; INVOICE_RED is mapped
	 * onto INVOICE_OPEN before that choice.
	 */
	private static final String INVOICE_OPEN = "INVOICE.OPEN";

	private static final String INVOICE_CANCEL = "INVOICE.CANCEL";

	/**
	 * 根据单号推送发票信息
	 *
	 * @param billOrInvoice 单据或发票
	 * @param callbackLog   回调日志对象
	 * @return 回调响应信息
	 */
	public static CallbackResponseVo getOriBillByBillNo(DynamicObject billOrInvoice, CallbackLogVo callbackLog) {
		// A bill callback takes its bill numbers from the log entry, while an invoice callback
		// looks them up through the bill-invoice relation table, which may yield several numbers
		// joined by commas.
		boolean isBillCallBack = CallBackLogTypeEnum.bill.getValue().equals(callbackLog.getCallbackType());
		String oriBillNos = isBillCallBack
				? callbackLog.getCallbackBillNo()
				: getOriginalBillNo(billOrInvoice);
		boolean isFromRedMatchBill = false;
		if (isBillCallBack) {
			// A red bill with no related target bills has its invoices found through red-match
			// relations instead of by original bill number.
			if (OriginalBillConstant.BillPropertiesEnum.RED.equals(billOrInvoice.getString("billproperties"))) {
				Set<Long> tBillIds = RelationHelper.queryTbillIds(new DynamicObject[]{billOrInvoice});
				if (tBillIds.size() == 0) {
					isFromRedMatchBill = true;
				}
			}

		}
		if (StringUtils.isBlank(oriBillNos)) {
			return CallbackResponseVo.valueOfError(
					ResManager.loadKDString("获取“原始单据编号”为空。", "FiInvoiceCallbackHelper_30", "imc-bdm-common", new Object[0]));
		}

		// Any log row for the same bill-number string with callback_status "0" ends the call with
		// success, so the data is not pushed twice; the match is on the whole comma-joined string.
		QFilter qFilter = new QFilter("callbackbillno", "=", oriBillNos)
				.and("callback_status", "=", "0");

		if (QueryServiceHelper.exists("invsm_callback_log", qFilter.toArray())) {
			return CallbackResponseVo
					.valueOfSuccess(String.format(
							ResManager.loadKDString("单据[%s]存在回调成功的记录，该条记录标记为成功", "FiInvoiceCallbackHelper_31", "imc-bdm-common", new Object[0]),
							oriBillNos), null);
		}
		Map<String, List<OrderDetailVo>> rMap;
		if (isFromRedMatchBill) {
			// The same object serves as both bill and current invoice, so invoice type and org are
			// read from the bill itself.
			rMap = getInvoiceDataVoFromMatchInv(billOrInvoice, billOrInvoice);
		} else {
			rMap = InvoiceQueryUtil
					.getInvoiceDataByOriginalBillNo(
							new FindOrderOpenVo(billOrInvoice.getString("salertaxno"), oriBillNos));
		}
		if (rMap.isEmpty()) {
			return CallbackResponseVo.valueOfError(
					ResManager.loadKDString("根据原始单据编号获取发票信息为空。", "FiInvoiceCallbackHelper_32", "imc-bdm-common", new Object[0]));
		}
		if (LOGGER.isInfoEnabled()) {
			LOGGER.info(String.format(
					ResManager.loadKDString("应收回调，原始单据编号为“%1$s”;根据原始单据编号查询到的发票为“%2$s”。", "FiInvoiceCallbackHelper_33", "imc-bdm-common", new Object[0]),
					oriBillNos, JSON.toJSONString(rMap)));
		}
		// Invoices are collected per number in split order, e.g. "B1,B2" with B1→[I1] and
		// B2→[I2,I3] gives [I1,I2,I3].
		String[] originalBillNoArray = oriBillNos.split(",");
		List<OrderDetailVo> rList = Lists.newArrayListWithExpectedSize(originalBillNoArray.length);
		for (String originalBillNo : originalBillNoArray) {
			rList.addAll(rMap.get(originalBillNo));
		}
		if (rList.isEmpty()) {
			return CallbackResponseVo.valueOfError(String.format(
					ResManager.loadKDString("开票申请单编号“%s”未查询到发票数据。", "FiInvoiceCallbackHelper_34", "imc-bdm-common", new Object[0]), oriBillNos));
		}

		List<InvoiceDataVo> resultList = new ArrayList<>(rList.size());
		for (OrderDetailVo invoiceVo : rList) {
			// 判断是否存在未开具的发票
			if (InvoiceUtils.isAllEInvoice(invoiceVo.getInvoiceType())) {
				if (StringUtils.isBlank(invoiceVo.getInvoiceNumber())) {
					return CallbackResponseVo.valueOfError(String.format(
							ResManager.loadKDString("开票申请单编号“%s”存在未开具的发票。", "FiInvoiceCallbackHelper_35", "imc-bdm-common", new Object[0]), oriBillNos));
				}
			} else {
				if (StringUtils.isBlank(invoiceVo.getInvoiceCode()) || StringUtils.isBlank(invoiceVo.getInvoiceNumber())) {
					return CallbackResponseVo.valueOfError(String.format(
							ResManager.loadKDString("开票申请单编号“%s”存在未开具的发票。", "FiInvoiceCallbackHelper_35", "imc-bdm-common", new Object[0]), oriBillNos));
				}
			}

			// For a cancel callback, the invoice whose number equals the log's invoice number
			// replaces everything gathered so far and ends the loop, e.g. [A,B,C] cancelling B
			// pushes only [B]; when none matches, all invoices are pushed.
			if (OpenApiCallbackInterfaceCodeEnum.INVOICE_CANCEL.getCode().equals(callbackLog.getBusinessType())
					&& invoiceVo.getInvoiceNumber().equals(callbackLog.getInvoiceNo())) {
				resultList = new ArrayList<>(1);
				resultList.add(buildMainData(invoiceVo, oriBillNos));
				break;
			}

			resultList.add(buildMainData(invoiceVo, oriBillNos));
		}
		if (LOGGER.isInfoEnabled()) {
			LOGGER.info(
					String.format("应收回调，构建的待推送数据是：%s", JSON.toJSONString(resultList)));
		}
		if (resultList.isEmpty()) {
			return CallbackResponseVo.valueOfError(ResManager.loadKDString("构建推送应收数据为空。", "FiInvoiceCallbackHelper_36", "imc-bdm-common", new Object[0]));
		}
		return pushDataForFi(billOrInvoice, callbackLog, resultList);
	}

	/**
	 * 根据红冲匹配关系获取对应的发票信息
	 */
	public static Map<String, List<OrderDetailVo>> getInvoiceDataVoFromMatchInv(DynamicObject bill, DynamicObject currentInvoice) {
		// Every invoice found goes into one list under the bill's own billno; when nothing is
		// found the map stays empty and the caller reports an error.
		Map<String, List<OrderDetailVo>> result = new HashMap<>(8);
		HashSet<Long> set = new HashSet<>(8);
		set.add(bill.getLong("id"));
		// From the single bill id, RelationHelper returns ids that getAllInvoiceList reads as red
		// confirmation bills, red info sheets or invoices, depending on the invoice type.
		Set<Long> tBillPks = RelationHelper.getRedMatchBlueTBillIds(set);
		List<DynamicObject> invoiceList = getAllInvoiceList(tBillPks, currentInvoice.getString("invoicetype"), currentInvoice);
		List<OrderDetailVo> list = new ArrayList<>();
		for (DynamicObject oneInvoice : invoiceList) {
			//构建发票信息
			OrderDetailVo vo = DynamicObjectUtil.dynamicObject2Bean(OrderDetailVo.class, oneInvoice);
			DynamicObjectCollection items = oneInvoice.getDynamicObjectCollection("items");
			vo.setGoods(new ArrayList<>(items.size()));
			items.forEach(o -> vo.getGoods().add(DynamicObjectUtil.dynamicObject2Bean(InvoiceDetailVo.class, o)));
			// Beyond the generic bean copy, org name, serial number (the invoice's billno) and
			// status are set by hand; split flag and bill number come from the bill, not from the
			// invoice.
			vo.setOrgName(oneInvoice.getDynamicObject("orgid").getString("name"));
			String invoiceBillNo = oneInvoice.getString("billno");
			vo.setSerialNo(invoiceBillNo);
			vo.setInvoiceStatus(oneInvoice.getInt("invoicestatus"));
			String splitOrMergeFlag = bill.getString("splitormergeflag");
			vo.setSplitOrMergeFlag(splitOrMergeFlag);
			vo.setBillNo(bill.getString("billno"));

			vo.setResult(oneInvoice.getString("result"));
			list.add(vo);
			// Putting the same key and list again on each pass leaves one entry holding every
			// invoice.
			result.put(bill.getString("billno"), list);
		}
		return result;
	}


	/**
	 * 获取所有发票信息
	 */
	public static List<DynamicObject> getAllInvoiceList(Set<Long> tBillPks, String invoiceType, DynamicObject bill) {
		// The bill's org limits the infocode lookups below to invoices of that org.
		long orgPk = DynamicObjectUtil.getDynamicObjectLongValue(bill.getDynamicObject("orgid"));
		List<DynamicObject> result = new ArrayList<>();
		// This first test reads the invoiceType argument and the second reads the bill's
		// invoicetype; getInvoiceDataVoFromMatchInv passes the same value for both.
		if (InvoiceUtils.isAllEInvoice(invoiceType)) {
			//电子发票 查询确认单取编号
			DynamicObject[] redConfirms = BusinessDataServiceHelper.load("sim_red_confirm_bill",
					"number,invoicecode,invoiceno", new QFilter("id", "in", tBillPks).toArray());
			// Here the ids are red confirmation bills, and their numbers are matched against the
			// infocode of invoices in the same org whose issue status is ok.
			Set<String> numbers = Arrays.stream(redConfirms).map(o -> o.getString("number")).collect(Collectors.toSet());
			QFilter filter = new QFilter("orgid", "=", orgPk)
					.and("infocode", "in", numbers)
					.and("issuestatus", "=", IssueStatusEnum.ok.getCode());
			DynamicObject[] invoices = BusinessDataServiceHelper.load("sim_vatinvoice",
					PropertieUtil.getAllPropertiesSplitByComma("sim_vatinvoice", true),
					filter.toArray());
			Collections.addAll(result, invoices);
			return result;
		} else if (InvoiceUtils.isSpecialInvoice(bill.getString("invoicetype"))) {
			// For special invoices the ids are red info sheets, and their infocode is matched the
			// same way.
			DynamicObject[] redInfos = BusinessDataServiceHelper.load("sim_red_info",
					"infocode,invoicecode,invoiceno", new QFilter("id", "in", tBillPks).toArray());
			Set<String> numbers = Arrays.stream(redInfos).map(o -> o.getString("infocode")).collect(Collectors.toSet());
			QFilter filter = new QFilter("orgid", "=", orgPk)
					.and("infocode", "in", numbers)
					.and("issuestatus", "=", IssueStatusEnum.ok.getCode());
			DynamicObject[] invoices = BusinessDataServiceHelper.load("sim_vatinvoice",
					PropertieUtil.getAllPropertiesSplitByComma("sim_vatinvoice", true),
					filter.toArray());
			Collections.addAll(result, invoices);
			return result;
		} else {
			// 其他发票直接按ID查询发票信息
			DynamicObject[] invoices = BusinessDataServiceHelper.load("sim_vatinvoice",
					PropertieUtil.getAllPropertiesSplitByComma("sim_vatinvoice", true),
					new QFilter("id", "in", tBillPks).toArray());
			Collections.addAll(result, invoices);
			return result;
		}
	}


	/**
	 * 推送数据
	 *
	 * @param billOrInvoice 单据或发票
	 * @param callbackLogVo 回调日志对象
	 * @param list          单据对应的发票信息
	 */
	public static CallbackResponseVo pushDataForFi(DynamicObject billOrInvoice, CallbackLogVo callbackLogVo,
	                                               List<InvoiceDataVo> list) {
		if (LOGGER.isInfoEnabled()) {
			LOGGER.info(String.format("应收回调，发票/单据记录ID是：%s", billOrInvoice.getString("id")));
		}
		// A red-invoice callback goes through the same service method or URL as an issued invoice;
		// other business types are used as given.
		String busType = OpenApiCallbackInterfaceCodeEnum.INVOICE_RED.getCode().equals(callbackLogVo.getBusinessType())
				? INVOICE_OPEN
				: callbackLogVo.getBusinessType();
		CallbackResponseVo responseVo = new CallbackResponseVo();
		// Round-trip through JSON gives a JSONArray whose text is what the microservice receives,
		// and, through the log object serialized into the response data, what the caller can
		// store.
		JSONArray invoiceArr = JSON.parseArray(JSON.toJSONString(list));
		// 将业务数据暂存日志对象
		callbackLogVo.setCallbackContent(invoiceArr.toJSONString());
		String pushRs = "";

		// 判断如果有应收的微服务，则直接调用
		if (arBizServiceExist()) {
			try {
				if (LOGGER.isInfoEnabled()) {
					LOGGER.info(String.format("调用应收微服务请求参数 : [%s]", callbackLogVo.getCallbackContent()));
				}
				// A business type other than these two makes no call, so pushRs stays blank and
				// the response becomes the empty-reply error below.
				if (INVOICE_OPEN.equals(busType)) {
					pushRs = (String) DispatchServiceHelper.invokeBizService("fi", "ar", "IssueInvoiceService", "issueInvoice", new Object[] { callbackLogVo.getCallbackContent() });
				}
				if (INVOICE_CANCEL.equals(busType)) {
					pushRs = (String) DispatchServiceHelper.invokeBizService("fi", "ar", "AbandonInvoiceService", "abandonInvoice", new Object[] { callbackLogVo.getCallbackContent() });
				}

				if (LOGGER.isInfoEnabled()) {
					LOGGER.info(String.format("调用应收微服务返回 : [%s]", pushRs));
				}
				// The response data is the whole log object as JSON, and it is set only when the
				// call did not throw.
				responseVo.setData(JSON.toJSONString(callbackLogVo));
			} catch (Exception e) {
				// The exception message set here is replaced by the blank-reply message below
				// whenever no reply had arrived before the throw.
				responseVo.setCode(ApiErrCodeEnum.ERROR.getCode());
				responseVo.setMessage(e.getMessage());
			}

			// 否则还是按照原来的调用接口的方式
		} else {
			// 获取销售方税号
			String taxNo = billOrInvoice.getString("salertaxno");
			// 获取推送应收配置
			DynamicObject invsmSyncObj = getFiCallbackConfig(taxNo);
			// 配置为空
			if (null == invsmSyncObj) {
				// The configuration is looked up by the seller tax number; a missing row ends the
				// push before any token request.
				return CallbackResponseVo.valueOfError(ErrorType.FI_PARAM_ERROR.getCode(),
						ResManager.loadKDString("未配置应收发票回调地址。", "FiInvoiceCallbackHelper_37", "imc-bdm-common", new Object[0]));
			}
			if (LOGGER.isInfoEnabled()) {
				LOGGER.info(String.format(
						ResManager.loadKDString("请求应收系统调用AccessToken失败", "FiInvoiceCallbackHelper_38", "imc-bdm-common", new Object[0]),
						JSON.toJSONString(DynamicObjectUtil.dynamicObject2Json(invsmSyncObj))));
			}

			// getAccessToken reports failure through a non-blank "msg" instead of throwing; its
			// detail is replaced here by a generic message.
			Map<String, Object> rMap = getAccessToken(invsmSyncObj);
			if (StringUtils.isNotBlank(rMap.get("msg"))) {
				return CallbackResponseVo.valueOfError(ErrorType.FI_PARAM_ERROR.getCode(),
						ResManager.loadKDString("请求应收系统调用AccessToken失败", "FiInvoiceCallbackHelper_38", "imc-bdm-common", new Object[0]));
			}

			String pushUrl = "";
			if (INVOICE_OPEN.equals(busType)) {
				pushUrl = invsmSyncObj.getString("issue");
			}
			if (INVOICE_CANCEL.equals(busType)) {
				pushUrl = invsmSyncObj.getString("abandon");
			}
			// The token goes in as a query parameter, turning the configured address into
			// "<address>?access_token=<token>".
			pushUrl = pushUrl.concat("?access_token=").concat(String.valueOf(rMap.get("accessToken")));

			try {
				JSONObject json = new JSONObject();
				// The HTTP body wraps the array under "datas", while the microservice receives the
				// bare array text.
				json.put("datas", invoiceArr);
				if (LOGGER.isInfoEnabled()) {
					LOGGER.info(String.format("应收回调，请求报文是：%s,请求地址是：%s", json.toJSONString(), pushUrl));
				}
				pushRs = HttpClientUtils.postjson(pushUrl, null, json.toJSONString());
				if (LOGGER.isInfoEnabled()) {
					LOGGER.info(String.format("应收回调，返回是:%s", pushRs));
				}
				responseVo.setData(JSON.toJSONString(callbackLogVo));
			} catch (Exception e) {
				responseVo.setCode(ApiErrCodeEnum.ERROR.getCode());
				responseVo.setMessage(e.getMessage());
			}
		}

		if (StringUtils.isBlank(pushRs)) {
			responseVo.setCode(ApiErrCodeEnum.ERROR.getCode());
			responseVo.setMessage(
					ResManager.loadKDString("接口调用失败，返回数据为空。", "FiInvoiceCallbackHelper_39", "imc-bdm-common", new Object[0]));
			return responseVo;
		}

		JSONObject rObj = JSON.parseObject(pushRs);
		String code;
		// The code is OK only when "success" holds the boolean true; a missing key, false or the
		// string "true" give "9999". For example {"success":true,"message":"done"} yields OK with
		// message "done".
		if (!rObj.containsKey(SUCCESS)) {
			code = "9999";
		} else {
			code = Boolean.TRUE.equals(rObj.get(SUCCESS)) ? ApiErrCodeEnum.OK.getCode() : "9999";
		}
		responseVo.setCode(code);
		responseVo.setMessage(rObj.getString("message"));
		return responseVo;
	}

	/**
	 * 获取授权码
	 *
	 * @param invsmSyncObj 同步应收配置
	 * @return 授权码信息
	 */
	public static Map<String, Object> getAccessToken(DynamicObject invsmSyncObj) {
		// Both keys start blank; callers treat a non-blank msg as failure and otherwise read
		// accessToken.
		Map<String, Object> rMap = new HashMap<>(2);
		rMap.put("msg", "");
		rMap.put("accessToken", "");

		// Each configuration keeps its own cached token, as each may reach another receivables system.
		String cacheKey = ACCESSTOKEN_CACHE_KEY + invsmSyncObj.getPkValue();
		String cacheAccessToken = CacheHelper.get(cacheKey);
		// A cached token is returned without checking the configuration fields again.
		if (StringUtils.isNotBlank(cacheAccessToken)) {
			rMap.put("accessToken", cacheAccessToken);
			return rMap;
		}

		// 获取apptoken url
		String appTokenUrl = invsmSyncObj.getString("apptoken");
		// 获取accessToken URL
		String accessTokenUrl = invsmSyncObj.getString("accesstoken");
		String appId = invsmSyncObj.getString("appid");
		String appSecuret = invsmSyncObj.getString("appsecuret");
		String tenantid = invsmSyncObj.getString("tenantid");
		String accountId = invsmSyncObj.getString("accountid");
		String language = invsmSyncObj.getString("language");
		String user = invsmSyncObj.getString("user");

		String appToken = "";
		String accToken = "";
		// The checks run in order (URLs, then app id and secret, then user), and the first failure
		// returns its message before any network call.
		if (StringUtils.isBlank(appTokenUrl) || StringUtils.isBlank(accessTokenUrl)) {
			rMap.put("msg", ResManager.loadKDString("应收发票回调参数--AppToken或AccessToken配置异常，请检查配置。",
					"FiInvoiceCallbackHelper_17", "imc-bdm-common", new Object[0]));
			return rMap;
		}

		if (StringUtils.isBlank(appId) || StringUtils.isBlank(appSecuret)) {
			rMap.put("msg", ResManager.loadKDString("应收发票回调参数--AppId或appSecuret配置异常，请检查配置。",
					"FiInvoiceCallbackHelper_18", "imc-bdm-common", new Object[0]));
			return rMap;
		}

		if (StringUtils.isBlank(user)) {
			rMap.put("msg", ResManager.loadKDString("应收发票回调参数--user配置异常",
					"FiInvoiceCallbackHelper_19", "imc-bdm-common", new Object[0]));
			return rMap;
		}

		//获取应收系统APPToken
		JSONObject appTokenJson = new JSONObject();
		appTokenJson.put("appId", appId);
		appTokenJson.put("appSecuret", appSecuret);
		appTokenJson.put("tenantid", tenantid);
		appTokenJson.put("accountId", accountId);
		appTokenJson.put("language", language);

		try {
			if (LOGGER.isInfoEnabled()) {
				LOGGER.info(String.format("应收回调，获取AppToken的请求报文是：%s;请求地址是：%s",
						maskSecrets(appTokenJson), appTokenUrl));
			}
			String appTokenResult = HttpClientUtils.postjson(appTokenUrl, null, appTokenJson.toJSONString());
			if (LOGGER.isInfoEnabled()) {
				LOGGER.info(String.format("应收回调，获取AppToken的返回报文是：%s", appTokenResult));
			}

			// A null parse or a refusal state fails; "success" takes the app token from the data,
			// and any other state falls through to the blank check below.
			TokenDto appTokenDto = JSON.parseObject(appTokenResult, TokenDto.class);

			if (null == appTokenDto || UN_SUCCESS.contains(appTokenDto.getState())) {
				rMap.put("msg", ResManager.loadKDString("获取APPToken失败",
						"FiInvoiceCallbackHelper_22", "imc-bdm-common", new Object[0]));
				return rMap;
			} else {
				if (SUCCESS.equals(appTokenDto.getState())) {
					appToken = appTokenDto.getData().getAppToken();
				}
			}

			if (StringUtils.isBlank(appToken)) {
				rMap.put("msg", ResManager.loadKDString("获取APPToken失败",
						"FiInvoiceCallbackHelper_22", "imc-bdm-common", new Object[0]));
				return rMap;
			}
		} catch (Exception e) {
			LOGGER.error(String.format("应收回调，获取AppToken发生异常：%s;请求地址是：%s;请求报文是：%s",
					e.getMessage(), appTokenUrl, maskSecrets(appTokenJson)));
			rMap.put("msg",
					ResManager.loadKDString("获取应收系统APPToken异常", "FiInvoiceCallbackHelper_24", "imc-bdm-common", new Object[0]));
			return rMap;
		}

		//获取AccessToken
		JSONObject accessJson = new JSONObject();
		// The second request carries the app token; a configured password is added with logintype
		// "2", and without one only the user is sent.
		accessJson.put("user", user);
		String password = invsmSyncObj.getString("password");
		if (StringUtils.isNotBlank(password)) {
			accessJson.put("password", password);
			accessJson.put("logintype", "2");
		}
		accessJson.put("appSecuret", appSecuret);
		accessJson.put("tenantid", tenantid);
		accessJson.put("accountId", accountId);
		accessJson.put("usertype", invsmSyncObj.getString("usertype"));
		accessJson.put("apptoken", appToken);

		try {
			if (LOGGER.isInfoEnabled()) {
				LOGGER.info(String.format("应收回调，获取AccessToken的请求报文是：%s;请求地址是：%s",
						maskSecrets(accessJson), accessTokenUrl));
			}
			String accTokenResult = HttpClientUtils.postjson(accessTokenUrl, null, accessJson.toJSONString());
			if (LOGGER.isInfoEnabled()) {
				LOGGER.info(String.format("应收回调，获取AccessToken的返回报文是：%s", accTokenResult));
			}

			TokenDto accessTokenDto = JSON.parseObject(accTokenResult, TokenDto.class);

			if (null == accessTokenDto || UN_SUCCESS.contains(accessTokenDto.getState())) {
				rMap.put("msg", ResManager.loadKDString("获取ACCEssToken失败",
						"FiInvoiceCallbackHelper_27", "imc-bdm-common", new Object[0]));
				return rMap;
			} else {
				if (SUCCESS.equals(accessTokenDto.getState())) {
					accToken = accessTokenDto.getData().getAccessToken();
				}
			}

			// A token call that reports success but carries no token fails like a refused one.
			if (StringUtils.isNotBlank(accToken)) {
				// The token is cached under the per-configuration key with a lifetime argument of
				// 3600, so later calls skip both requests until the entry expires.
				CacheHelper.put(cacheKey, accToken, 3600);
				rMap.put("accessToken", accToken);
			} else {
				rMap.put("msg", ResManager.loadKDString("获取ACCEssToken失败",
						"FiInvoiceCallbackHelper_27", "imc-bdm-common", new Object[0]));
			}
		} catch (Exception e) {
			LOGGER.error(String.format("应收回调，获取应收系统AccessToken发生异常：%s;请求地址是：%s;请求报文是：%s",
					e.getMessage(), accessTokenUrl, maskSecrets(accessJson)));
			// The configuration's cached token is dropped whenever fetching a new one throws.
			CacheHelper.remove(cacheKey);
			rMap.put("msg", ResManager.loadKDString("获取应收系统AccessToken失败",
					"FiInvoiceCallbackHelper_29", "imc-bdm-common", new Object[0]));
			return rMap;
		}
		return rMap;
	}

	/**
	 * 日志输出用，隐藏请求报文中的密钥和密码
	 */
	private static String maskSecrets(JSONObject json) {
		// Copying through JSON keeps the masking away from the object that is actually posted;
		// only keys that are present are masked, e.g. {"appId":"a","appSecuret":"s"} logs as
		// {"appId":"a","appSecuret":"******"}.
		JSONObject masked = JSON.parseObject(json.toJSONString());
		if (masked.containsKey("appSecuret")) {
			masked.put("appSecuret", "******");
		}
		if (masked.containsKey("password")) {
			masked.put("password", "******");
		}
		return masked.toJSONString();
	}

	/**
	 * 回调主数据
	 *
	 * @param vo        发票数据
	 * @param oriBillNo 原始单号
	 * @return 应收发票回推数据
	 */
	public static InvoiceDataVo buildMainData(OrderDetailVo vo, String oriBillNo) {
		// Any flag combination other than the two below leaves the project name empty.
		String inventoryProjectName = "";
		// 销售清单 并且 正数
		if (1 == vo.getInventoryFlag() && 0 == vo.getInvoiceProperty()) {
			inventoryProjectName = "详见蓝字销货清单";
		}
		// 销售清单 并且 负数
		if (1 == vo.getInventoryFlag() && 1 == vo.getInvoiceProperty()) {
			inventoryProjectName = "详见销货清单";
		}
		String invoiceDate = "";
		try {
			// A format failure is logged and leaves the date as an empty string instead of
			// aborting the push.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			invoiceDate = sdf.format(vo.getInvoiceDate());
		} catch (Exception e) {
			LOGGER.error(String.format("应收开票数据回推日期转换异常:%s", e.getMessage()));
		}
		// toPlainString keeps the amount out of exponent form before conversion to Chinese capital
		// words, e.g. a value that would print as 1E+3 is passed as "1000".
		String totalAmountCn = ConvertUpMoneyUtils.toChinese(vo.getIncludeTaxAmount().toPlainString());
		return getInvoiceDataVo(vo, oriBillNo, inventoryProjectName, invoiceDate, totalAmountCn);
	}

	/**
	 * 构建应收发票回推数据及明细
	 *
	 * @return 应收发票回推数据
	 */
	public static InvoiceDataVo getInvoiceDataVo(OrderDetailVo vo, String oriBillNo, String inventoryProjectName,
	                                             String invoiceDate, String totalAmountCn) {
		// 构建开票数据
		InvoiceDataVo invoiceDataVo = new InvoiceDataVo();
		invoiceDataVo.setSalerName(vo.getSellerName());
		invoiceDataVo.setSalerTaxNo(vo.getSellerTaxpayerId());
		invoiceDataVo.setSalerAccount(vo.getSellerBankAndAccount());
		invoiceDataVo.setSalerAddressPhone(vo.getSellerAddressAndTel());
		invoiceDataVo.setBuyerName(vo.getBuyerName());
		invoiceDataVo.setBuyerTaxNo(vo.getBuyerTaxpayerId());
		invoiceDataVo.setBuyerAccount(vo.getBuyerBankAndAccount());
		invoiceDataVo.setBuyerAddressPhone(vo.getBuyerAddressAndTel());

		// invoiceAmount takes totalAmount, while totalAmount below takes the tax-inclusive amount.
		invoiceDataVo.setInvoiceAmount(vo.getTotalAmount());
		invoiceDataVo.setRemark(vo.getRemark());
		invoiceDataVo.setType(vo.getInvoiceProperty());
		invoiceDataVo.setPayee(vo.getPayee());
		invoiceDataVo.setDrawer(vo.getDrawer()); // 开票人
		invoiceDataVo.setReviewer(vo.getReviewer());
		// This raw type is overwritten further down by the converted receivables code.
		invoiceDataVo.setInvoiceType(vo.getInvoiceType());
		invoiceDataVo.setInvoiceNo(vo.getInvoiceNumber());// 发票号码
		invoiceDataVo.setInvoiceCode(vo.getInvoiceCode());// 发票代码
		// 原发票代码、号码
		invoiceDataVo.setOriginalInvoiceNo(vo.getOriginalInvoiceNumber());
		invoiceDataVo.setOriginalInvoiceCode(vo.getOriginalInvoiceCode());

		invoiceDataVo.setBillNo(oriBillNo);

		// Integer flags become strings by concatenation with "", here and in the detail lines.
		invoiceDataVo.setInventoryFlag(vo.getInventoryFlag() + "");
		// 交易流水号
		invoiceDataVo.setSerialNo(vo.getSerialNo());

		invoiceDataVo.setTotalAmount(vo.getIncludeTaxAmount());
		invoiceDataVo.setTotalTaxAmount(vo.getTotalTaxAmount());
		invoiceDataVo.setMergeDifferTaxAmount(vo.getMergeDifferTaxAmount());

		// 默认值
		invoiceDataVo.setAutoOpen("0");
		// 微信卡包地址为空
		invoiceDataVo.setWxCardBagUrl("");
		invoiceDataVo.setInventoryProjectName(inventoryProjectName);
		// 转换回推应收发票状态
		invoiceDataVo.setInvoiceStatus(CallbackHelperUtil.convertInvStatus(vo.getInvoiceStatus()));
		// 转换回推应收发票类型
		invoiceDataVo.setInvoiceType(CallbackHelperUtil.convertInvoiceType(vo.getInvoiceType()));
		invoiceDataVo.setSplitOrMergeFlag(vo.getSplitOrMergeFlag());
		invoiceDataVo.setTotalAmountCn(totalAmountCn);
		invoiceDataVo.setInvoiceDate(invoiceDate);
		invoiceDataVo.setPdfUrl(vo.getInvoiceFileUrl());

		// Each goods line maps to one detail; a blank tax flag, price or quantity defaults to 0,
		// and a non-blank one must parse as a number.
		List<InvoiceDataDetailVo> items = new ArrayList<>(vo.getGoods().size());
		for (InvoiceDetailVo item : vo.getGoods()) {
			InvoiceDataDetailVo detailVo = new InvoiceDataDetailVo();
			detailVo.setTaxFlag(
					StringUtils.isBlank(item.getTaxFlag()) ? Integer.valueOf(0) : Integer.valueOf(item.getTaxFlag())); // 含税标识
			detailVo.setUnitPrice(
					StringUtils.isBlank(item.getPrice()) ? BigDecimal.ZERO : new BigDecimal(item.getPrice()));
			detailVo.setNum(
					StringUtils.isBlank(item.getQuantity()) ? BigDecimal.ZERO : new BigDecimal(item.getQuantity()));
			detailVo.setPreferentialPolicy(item.getPrivilegeFlag() + "");
			detailVo.setZeroTaxRateFlag(item.getZeroTaxRateFlag()); // 零税率标识
			detailVo.setItemId(item.getBillSourceId());
			detailVo.setTaxRate(item.getTaxRate());
			detailVo.setUnit(item.getUnits());
			detailVo.setSpecModel(item.getSpecification()); // 详情规格型号
			detailVo.setDiscountType(item.getLineProperty() + "");
			detailVo.setGoodsCode(item.getRevenueCode());
			detailVo.setGoodsName(item.getGoodsName());
			detailVo.setDetailAmount(item.getAmount());
			detailVo.setTaxAmount(item.getTaxAmount());
			items.add(detailVo);
		}
		// The head-level tax flag is copied from the first detail line.
		invoiceDataVo.setTaxFlag(items.get(0).getTaxFlag());
		invoiceDataVo.setItems(items);
		return invoiceDataVo;
	}

	/**
	 * 获取原始单据号; 根据关系表获取原始单据
	 *
	 * @param invoiceDynamic 发票动态对象
	 * @return 原始单据号
	 */
	public static String getOriginalBillNo(DynamicObject invoiceDynamic) {
		// An invoice without a primary key yields an empty string, which getOriBillByBillNo
		// reports as missing bill numbers.
		Object invoicePk = invoiceDynamic.getPkValue();
		if (StringUtils.isBlank(invoicePk)) {
			return "";
		}
		// Relation rows with this invoice as target give the source bill ids, whose billnos are
		// then read from the original bill entity.
		QFilter filter = new QFilter("tbillid", "=", invoicePk);
		DynamicObjectCollection originalIdList = QueryServiceHelper
				.query("sim_bill_inv_relation",
						"sbillid", filter.toArray());
		if (null == originalIdList || originalIdList.isEmpty()) {
			return "";
		}

		filter = new QFilter("id", "in",
				originalIdList.stream().map(o -> o.getLong("sbillid")).collect(Collectors.toSet()));
		DynamicObjectCollection originalList = QueryServiceHelper
				.query("sim_original_bill", "billno", filter.toArray());

		// Collecting into a set collapses duplicates, e.g. two relation rows pointing to one bill
		// give one number; the order of several numbers is not fixed.
		return String.join(",", originalList
				.stream()
				.map(o -> o.getString("billno"))
				.collect(Collectors.toSet()));
	}

	/**
	 * 获取配置的应收推送地址
	 *
	 * @param taxNo 税号
	 * @return 获取同步应收配置
	 */
	public static DynamicObject getFiCallbackConfig(String taxNo) {
		// 获取配置的应收推送地址
		QFilter filter = new QFilter("revenuenumber", "=", taxNo);
		// queryOne returns at most one row by revenuenumber, or null when none exists, which
		// pushDataForFi reports as a missing callback address.
		String selFields = PropertieUtil.getAllPropertiesSplitByComma(INVSM_SYNC_CALLBACK_ADDR, true);
		return QueryServiceHelper.queryOne(INVSM_SYNC_CALLBACK_ADDR, selFields, filter.toArray());
	}

	/**
	 * Chooses between the microservice and HTTP. A configured value decides first: "1" gives true
	 * and any other non-blank value gives false; otherwise installed versions are read newest
	 * first.
	 */
	public static boolean arBizServiceExist() {
		String value = ImcConfigUtil.getValue("fi_ar", "mservice_exists");
		if (StringUtils.isNotBlank(value)) {
			return "1".equals(value);
		}

		try {
			// 查询应收的版本号
			try (DataSet versionDataSet = DB.queryDataSet("queryFiVersion", DBRoute.meta,
					"select fversion from t_bas_industry_version where fproductnumber = 'constellation_fi' order by fupgradetime desc");) {
				// Only the first row with a non-blank version decides, since both branches below
				// return.
				for (Row versionRow : versionDataSet) {
					String version = versionRow.getString("fversion");
					if (LOGGER.isInfoEnabled()) {
						LOGGER.info("查询到当前版本为：{}", version);
					}
					if (StringUtils.isNotBlank(version)) {
						// 主版本号大于 5.0,认为符合规则
						BigDecimal firstVersion = new BigDecimal(getFirstVersion(version));
						if (firstVersion.compareTo(new BigDecimal("5.0")) > 0) {
							return true;
						} else {
							// The comparison is lexicographic on strings: "5.0.030" gives true,
							// "5.0.021" gives false.
							return version.compareTo("5.0.021") > 0;
						}
					}
				}
			}
		} catch (Exception e) {
			// A failed query or a non-numeric major version leads here and selects the
			// microservice.
			LOGGER.error("查询fi版本失败", e);
			return true;
		}
		// No rows, or only blank versions, select the HTTP path.
		return false;
	}

	/**
	 * 获取应收版本的主版本号
	 *
	 * @param version 应收版本
	 * @return 主版本号
	 */
	private static String getFirstVersion(String version) {
		// "5.0.021" gives "5"; a version without a dot is returned whole, and an empty or null one
		// is returned unchanged.
		if (StringUtils.isNotEmpty(version)) {
			String[] split = version.split("\\.");
			if (split.length >= 1) {
				version = split[0];
			}
		}
		return version;
	}

}
