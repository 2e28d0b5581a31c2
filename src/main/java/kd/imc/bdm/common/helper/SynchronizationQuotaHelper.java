/*
 * Fills in invoice quota values for tax equipment records in bdm_tax_equipment whose four paper
 * and electronic quotas are all zero. There are two entry paths. On a form, checkAndOpenSyncQuota
 * shows a Yes/No confirm tagged CLOSED_QUOTA, and the form's close handler passes the event to
 * closedCallBack, which re-queries and syncs the first match. In the background,
 * syncNowTaxQuotaNoByOrg resolves the current org's tax number and, guarded by a per-tax-number
 * cache entry, syncs every matching device on a one-off thread. saveQuota picks the source by
 * equipment type: a component-service POST for types 0 to 2, or the ISMC call for LyServer types.
 * It writes the returned limits into the record and saves it.
 */
package kd.imc.bdm.common.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.bos.util.StringUtils;
import kd.imc.bdm.common.constant.EquipmentType;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.imc.bdm.common.message.model.MsgResponse;
import kd.imc.bdm.common.util.CacheHelper;
import kd.imc.bdm.common.util.HTXXUtil;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 同步发票限额设备信息帮助
 *
 */
@SdkDeprecated
public class SynchronizationQuotaHelper {

    private static Log logger = LogFactory.getLog(SynchronizationQuotaHelper.class);
    /**
     * Callback id shared by the confirm dialog and closedCallBack; both must use the same value so
     * the close handler reacts only to this dialog.
     */
    public final static String CLOSED_QUOTA = "CLOSED_QUOTA_CONFIRM";

    /**
     * UKEY盘的限额进行同步
     *
     * @param deviceNo 设备号
     */
    public static JSONObject synEntityUKeyQuota(String deviceNo) {
        String componentRequestUrl = ComponentServiceHelper.getComponentRequestUrl(deviceNo);
        JSONObject requestData = new JSONObject();
        requestData.put("czlx", "7");
        requestData.put("sfrz", null);
        requestData.put("hxbzdh", "");
        // Under unit tests a canned success with 1000 for all four quotas is returned, so
        // saveQuota's UKey branch runs without reaching the component service.
        if (UnitTestHelper.isUnitTest()) {
            JSONObject json = new JSONObject();
            json.put("errcode", "0");
            JSONObject sjd = new JSONObject();
            sjd.put("zyfpkpxe", 1000);
            sjd.put("ptfpkpxe", 1000);
            sjd.put("djdpfpkpxe", 1000);
            sjd.put("djdpzyfpkpxe", 1000);
            json.put("sjd", sjd);
            return json;
        }
        // saveQuota treats errcode "0" as success and reads the quota values from the "sjd" object
        // of this response.
        return ComponentServiceHelper.doPost(componentRequestUrl, JSON.toJSONString(requestData));
    }


    /**
     * 检查并开启弹窗
     *
     * @param taxNo 税号
     */
    public static void checkAndOpenSyncQuota(AbstractFormPlugin form, String taxNo, String devNo) {
        // A null form, or a blank or "0" device number, ends the check with no dialog.
        if (null == form || StringUtils.isBlank(devNo) || "0".equals(devNo)) {
            return;
        }
        // A "0" tax number is dropped so the query matches on device number alone.
        if (StringUtils.isNotEmpty(taxNo) && "0".equals(taxNo)) {
            taxNo = null;
        }
        DynamicObjectCollection devList = getDevList(taxNo, devNo);
        // The prompt appears only while the device still has all four quotas at zero; an
        // already-synced device gets no dialog.
        if (null != devList && devList.size() > 0) {
            // Binds CLOSED_QUOTA to the form, so the form's close event carries that id on to
            // closedCallBack.
            ConfirmCallBackListener confirmCallBacks = new ConfirmCallBackListener(CLOSED_QUOTA, form);
            //自定义按钮名称
            Map<Integer, String> btnNameMaps = new HashMap<>(2);
            btnNameMaps.put(MessageBoxResult.No.getValue(), ResManager.loadKDString("取消", "SynchronizationQuotaHelper_0", "imc-bdm-common"));
            btnNameMaps.put(MessageBoxResult.Yes.getValue(), ResManager.loadKDString("同步", "SynchronizationQuotaHelper_1", "imc-bdm-common"));
            // %1$s is the device number, and %2$s and %3$s wrap the word for the Yes button in
            // quote marks.
            form.getView().showConfirm(String.format(ResManager.loadKDString("检测到开票设备(%1$s)尚未同步限额信息，请先插入实体开票设备，" +
                            "然后点击%2$s同步%3$s以完成信息同步(虚拟设备可直接点击)。", "SynchronizationQuotaHelper_10", "imc-bdm-common"),
                    devNo,
                    "\"",
                    "\""),
                    "",
                    MessageBoxOptions.YesNo,
                    ConfirmTypes.Wait,
                    confirmCallBacks, btnNameMaps);
        }
    }

    /**
     * 关闭回调请求
     */
    @SdkDeprecated
    public static void closedCallBack(MessageBoxClosedEvent messageBoxClosedEvent, AbstractFormPlugin form, String taxNo, String devNo) {
        String callBackId = messageBoxClosedEvent.getCallBackId();
        // Close events from other dialogs, or a No answer, fall through with no action.
        if (CLOSED_QUOTA.equals(callBackId) && MessageBoxResult.Yes.equals(messageBoxClosedEvent.getResult())) {
            // Re-queries because the quota may have been filled between the prompt and the click;
            // if no zero-quota device remains, success is reported without calling saveQuota.
            DynamicObjectCollection devList = getDevList(taxNo, devNo);
            if (null != devList && devList.size() > 0) {
                //同步限额
                DynamicObject deviceInfo = devList.get(0);
                String flag = saveQuota(deviceInfo.getString("id"), taxNo, deviceInfo.getString("equipmentno"), deviceInfo.getString("equipmenttype"));
                // saveQuota returns "success", "error" when an exception was caught, or a
                // localized message, which is shown as a tip.
                if ("success".equals(flag)) {
                    form.getView().showSuccessNotification(ResManager.loadKDString("同步成功", "SynchronizationQuotaHelper_4", "imc-bdm-common"), 3000);
                } else if ("error".equals(flag)) {
                    form.getView().showErrorNotification(ResManager.loadKDString("同步失败", "SynchronizationQuotaHelper_5", "imc-bdm-common"));
                } else {
                    form.getView().showTipNotification(flag, 3000);
                }
            } else {
                form.getView().showSuccessNotification(ResManager.loadKDString("同步成功", "SynchronizationQuotaHelper_4", "imc-bdm-common"), 3000);
            }
        }
    }

    /**
     * 获取各项限额均为0的设备列表(可按税号、设备号过滤)
     */
    private static DynamicObjectCollection getDevList(String taxNo, String devNo) {
        //筛选纸专、纸普、电专、电普限额都为0的设备
        QFilter filter = new QFilter("paperzticketquota", "=", 0);
        filter.and("paperpticketquota", "=", 0);
        filter.and("electzticketquota", "=", 0);
        filter.and("electpticketquota", "=", 0);
        filter.and("equipmenttype", "in", new String[]{"0", "1", "2", "9", "10", "11"});
        // Empty or "0" values skip their condition, so passing null for the device number matches
        // every zero-quota device under that tax number.
        if (StringUtils.isNotEmpty(taxNo) && !"0".equals(taxNo)) {
            filter.and("epinfo.number", "=", taxNo);
        }
        if (StringUtils.isNotEmpty(devNo) && !"0".equals(devNo)) {
            filter.and("equipmentno", "=", devNo);
        }
        // Returns only id, equipmentno and equipmenttype, the three values saveQuota is called
        // with.
        return QueryServiceHelper.query("bdm_tax_equipment", "id,equipmentno,equipmenttype", filter.toArray());
    }

    /**
     * 同步当前纳税主体下限额设备信息
     */
    public static void syncNowTaxQuotaNoByOrg() {
        //获取当前组织的纳税主体
        QFilter filter = new QFilter("id", "=", RequestContext.get().getOrgId());
        // Reads the epinfo reference of the current request's org to get its tax number.
        DynamicObject org = BusinessDataServiceHelper.loadSingle("bdm_org", "epinfo", filter.toArray());
        if (null != org) {
            DynamicObject epInfo = org.getDynamicObject("epinfo");
            if (null != epInfo) {
                String taxNo = epInfo.get("number") + "";
                // A blank or "0" tax number starts no sync.
                if (kd.bos.dataentity.utils.StringUtils.isNotBlank(taxNo) && !"0".equals(taxNo)) {
                    saveQuotaByTaxNoAsync(taxNo);
                }
            }
        }

    }


    /**
     * Starts a background sync of all zero-quota devices for one tax number, at most once while
     * its cache entry exists.
     */
    private static void saveQuotaByTaxNoAsync(String taxNo) {
        String cacheKeyPrefix = "IMC_BDM_DEV_QUOTA_";
        String cachedValue = CacheHelper.get(cacheKeyPrefix + taxNo);
        // An existing entry under IMC_BDM_DEV_QUOTA_<taxNo> means a sync was already started, so
        // nothing is done; otherwise the entry is written (value is key plus current millis, last
        // argument 1) before the thread starts.
        if (StringUtils.isNotEmpty(cachedValue)) {
            return;
        }
        //设置缓存锁，避免重复同步
        CacheHelper.put(cacheKeyPrefix + taxNo, cacheKeyPrefix + taxNo + "-" + System.currentTimeMillis(), 1);
        //开启线程，一次性
        ThreadPools.executeOnce("asyncSaveDevQuotaByTaxNo", () -> {
            //获取限额设备列表
            DynamicObjectCollection devList = getDevList(taxNo, null);
            // Devices are synced one after another inside the worker; return values are discarded,
            // so failures show only in saveQuota's error log.
            devList.forEach(o -> saveQuota(o.getString("id"), taxNo, o.getString("equipmentno"), o.getString("equipmenttype")));

        });
    }

    /**
     * 同步设备的限额信息
     *
     * @param eqInfoId    设备id
     * @param taxNo       纳税号
     * @param deviceNo    设备号
     * @param eqInfoType  设备类型
     */
    public static String saveQuota(String eqInfoId, String taxNo, String deviceNo, String eqInfoType) {
        // A blank id returns a localized message without loading anything.
        if (StringUtils.isEmpty(eqInfoId)) {
            return ResManager.loadKDString("传入参数异常！", "SynchronizationQuotaHelper_11", "imc-bdm-common");
        }
        // Failing branches overwrite this with a message, yet the record is still saved
        // afterwards; only a caught exception yields "error".
        String result = "success";
        try {
            //获取设备信息
            DynamicObject obj = BusinessDataServiceHelper.loadSingle(eqInfoId, "bdm_tax_equipment");
            StringBuilder invoiceTypes = new StringBuilder();
            // Types "0", "1" and "2" use the component service; "3" and LyServer types are handled
            // below, and any other type saves the record unchanged.
            if ("0".equals(eqInfoType) || "1".equals(eqInfoType) || "2".equals(eqInfoType)) {
                // UKey盘
                JSONObject resp = synEntityUKeyQuota(deviceNo);
                // errcode is compared with the string "0".
                if ("0".equals(resp.get("errcode"))) {
                    //成功
                    JSONObject sjd = resp.getJSONObject("sjd");
                    // Each quota key present in sjd is copied as a string into its field; a
                    // missing key leaves that field untouched. With the canned test response all
                    // four fields become "1000".
                    Object zyfpkpxe = sjd.get("zyfpkpxe");
                    if (zyfpkpxe != null) {
                        invoiceTypes.append("004,");
                        obj.set("paperzticketquota", zyfpkpxe + "");
                    }
                    Object ptfpkpxe = sjd.get("ptfpkpxe");
                    if (ptfpkpxe != null) {
                        invoiceTypes.append("007,");
                        obj.set("paperpticketquota", ptfpkpxe + "");
                    }
                    Object djdpzyfpkpxe = sjd.get("djdpzyfpkpxe");
                    if (djdpzyfpkpxe != null) {
                        invoiceTypes.append("028,");
                        obj.set("electzticketquota", djdpzyfpkpxe + "");
                    }
                    Object djdpfpkpxe = sjd.get("djdpfpkpxe");
                    if (djdpfpkpxe != null) {
                        invoiceTypes.append("026,");
                        obj.set("electpticketquota", djdpfpkpxe + "");
                    }
                    //这两项限额置空
                    obj.set("ticketquota", null);
                    obj.set("motorticketquota", null);
                } else {
                    //失败
                    result = ResManager.loadKDString("同步失败，请检查税盘或UKEY是否连接正常。", "SynchronizationQuotaHelper_12", "imc-bdm-common");
                }
            } else if ("3".equals(eqInfoType)) {
                // 虚拟UKEY
                result = ResManager.loadKDString("暂不支持虚拟UKEY同步限额。", "SynchronizationQuotaHelper_13", "imc-bdm-common");
            } else if (EquipmentType.isLyServer(eqInfoType)) {
                // 联云服务号
                MsgResponse res = synLyServerQuota(deviceNo);
                if (ErrorType.SUCCESS.getCode().equals(res.getErrorCode())) {
                    String json = res.getRespData();
                    if (StringUtils.isNotEmpty(json)) {
                        // The LyServer response is a JSON array of objects carrying limit and
                        // invoiceType, handed to setQuota.
                        List<Map> list = JSON.parseArray(json, Map.class);
                        setQuota(obj, invoiceTypes, list);
                    }
                } else {
                    result = ResManager.loadKDString("同步联云设备限额信息失败，请检查税控系统云配置。", "SynchronizationQuotaHelper_14", "imc-bdm-common");
                }
            }
            ImcSaveServiceHelper.save(obj);
        } catch (Exception e) {
            // Any exception from loading, the remote calls or saving is logged and reported to the
            // caller as "error".
            logger.error("存入限额信息发生异常", e);
            result = "error";
        }
        return result;
    }

    /**
     * Maps each entry's invoiceType code to a quota field and stores its limit as a string. For
     * example, {"limit":"99999999.99","invoiceType":"004"} sets paperzticketquota to
     * "99999999.99". Unknown codes are skipped, and if a code repeats, the later entry wins.
     */
    private static void setQuota(DynamicObject obj, StringBuilder invoiceTypes, List<Map> list) {
        for (Map map : list) {
            String num = map.get("limit") + "";
            String invoiceType = map.get("invoiceType") + "";
            switch (invoiceType) {
                case "004":
                    invoiceTypes.append("004,");
                    obj.set("paperzticketquota", num);
                    break;
                case "007":
                    invoiceTypes.append("007,");
                    obj.set("paperpticketquota", num);
                    break;
                case "028":
                    invoiceTypes.append("028,");
                    obj.set("electzticketquota", num);
                    break;
                case "026":
                    invoiceTypes.append("026,");
                    obj.set("electpticketquota", num);
                    break;
                case "025":
                    invoiceTypes.append("025,");
                    obj.set("ticketquota", num);
                    break;
                case "005":
                    invoiceTypes.append("005,");
                    obj.set("motorticketquota", num);
                    break;
                default:break;
            }
        }
    }

    /**
     * 联云同步限额信息
     *
     * @param devNo 设备号
     */
    public static MsgResponse synLyServerQuota(String devNo) {

        MsgResponse response = new MsgResponse();

        JSONObject params = new JSONObject();
        try {
            // The request carries the device number under jqbh.
            params.put("jqbh", devNo);
            logger.info(String.format("synLyServerQuota taxNo:%s", devNo));
            String res;
            // Under unit tests a fixed list with limits for all six invoice types replaces the
            // remote call.
            if (UnitTestHelper.isUnitTest()) {
                res = "[{\"limit\": \"99999999.99\",\"invoiceType\": \"004\"},"
                        + "{\"limit\": \"99999999.99\",\"invoiceType\": \"007\"},"
                        + "{\"limit\": \"99999999.99\",\"invoiceType\": \"026\"},"
                        + "{\"limit\": \"99999999.99\",\"invoiceType\": \"028\"},"
                        + "{\"limit\": \"99999999.99\",\"invoiceType\": \"025\"},"
                        + "{\"limit\": \"99999999.99\",\"invoiceType\": \"005\"}]";
            } else {

                res = HTXXUtil.callIsmcInvoice(params, "LyServerOpenInvoice", "query_limit");
            }
            logger.info(String.format("synLyServerQuota res:%s", res));
            response.setRespData(res);
            // Success is set whenever the call returns without throwing, whatever the content of
            // res.
            response.setErrorCode(ErrorType.SUCCESS.getCode());
            logger.info(String.format("synLyServerQuota res:%s", res));

        } catch (MsgException e) {
            logger.error(e);
            response.setErrorCode(ErrorType.FAIL.getCode());
            response.setErrorMsg(e.getErrorMsg());
        } catch (Exception e) {
            logger.error(e);
            response.setErrorCode(ErrorType.FAIL.getCode());
            response.setErrorMsg(e.getMessage());
        }
        return response;
    }
}
