/*
 * Static helpers that classify an enterprise by its tax number, reading bdm_enterprise_baseinfo
 * where the "number" field holds the tax number. Most checks filter on the issuechannel field, and
 * isInputLqptChannel filters on authtype instead. isLeqiCombineOrg first resolves a tax
 * organization to its enterprise record and then reuses isLeqiCombineChannel. fillLeqiInfo loads
 * the two Leqi ids for a tax number, checks them and caches them per tax number, then copies them
 * into an outgoing AllEleRequestDTO.
 */
package kd.imc.bdm.common.helper;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.bdm.common.constant.allele.AllEleInterfaceTypeEnum;
import kd.imc.bdm.common.constant.table.EnterPriseBaseInfoConstant;
import kd.imc.bdm.common.dto.allele.AllEleRequestDTO;
import kd.imc.bdm.common.util.CacheHelper;
import kd.imc.bdm.common.util.DynamicObjectUtil;
import kd.imc.bdm.common.util.PropertieUtil;

/**
 * 授权企业工具类
 *
 */
public class EnterpriseHelper {

    /**
     * 获取开票渠道
     *
     * @param tno 税号
     * @return DynamicObject
     */
    public static DynamicObject queryTaxIssueChannel(String tno) {
        // Loads only the issuechannel field; isLqptOrLqptCombineChannel treats a null result as
        // "no record" and returns false.
        return QueryServiceHelper.queryOne("bdm_enterprise_baseinfo", "issuechannel", new QFilter("number", "=", tno).toArray());
    }

    /**
     * 判断是不是乐企直连授权渠道
     *
     * @param tno 税号
     */
    public static boolean isDirectLqptChannel(String tno) {
        // Runs an existence query with no entity loaded, true only when the channel is one of the
        // LQPT_CHANNEL_DIRECT values.
        QFilter qFilter = new QFilter("number", "=", tno)
                .and("issuechannel", "in", EnterPriseBaseInfoConstant.LQPT_CHANNEL_DIRECT);
        return QueryServiceHelper.exists("bdm_enterprise_baseinfo", qFilter.toArray());
    }

    /**
     * 是否是乐企直连或乐企直连合并模式
     * @param tno 授权企业税号
     * @return 是返回true，否则返回false
     */
    public static boolean isLqptOrLqptCombineChannel(String tno) {
        DynamicObject epInfo = EnterpriseHelper.queryTaxIssueChannel(tno);
        if (epInfo == null) {
            return false;
        }
        String issueChannel = epInfo.getString("issuechannel");
        // The constant is the receiver of equals, so a null issuechannel yields false rather than
        // an exception.
        return EnterPriseBaseInfoConstant.AllEleIssueChannelEnum.LQPT.equals(issueChannel) || EnterPriseBaseInfoConstant.AllEleIssueChannelEnum.LQPT_COMBINE.equals(issueChannel);
    }

    /**
     * 是否是乐企自用渠道
     * @param tno 授权企业税号
     * @return 开通，返回true；不开通，返回false
     */
    public static boolean isLqptSelfUseChannel(String tno) {
        // Exact match on LQPT alone; LQPT_COMBINE is not accepted here, unlike
        // isLqptOrLqptCombineChannel.
        QFilter qFilter = new QFilter("number", "=", tno)
                .and("issuechannel", "=", EnterPriseBaseInfoConstant.AllEleIssueChannelEnum.LQPT);
        return QueryServiceHelper.exists("bdm_enterprise_baseinfo", qFilter.toArray());
    }

    /**
     * 判断是不是乐企授权渠道
     *
     * @param tno 税号
     */
    public static boolean isLqptChannel(String tno) {
        QFilter qFilter = new QFilter("number", "=", tno)
                .and("issuechannel", "in", EnterPriseBaseInfoConstant.LQPT_CHANNEL);
        return QueryServiceHelper.exists("bdm_enterprise_baseinfo", qFilter.toArray());
    }
    
    /**
     * 是否是底层RPA开票的渠道
     *
     * @param tno 税号
     */
    public static boolean isDirectRpaIssueChannel(String tno) {
        QFilter qFilter = new QFilter("number", "=", tno); 
        DynamicObject[] epInfos = BusinessDataServiceHelper.load("bdm_enterprise_baseinfo",
                "issuechannel", qFilter.toArray());
        // Every record with this tax number is checked and the first qualifying one returns true;
        // no records gives false.
        for (DynamicObject epInfo : epInfos) {
            String issueChannel = epInfo.getString("issuechannel");
            // A blank channel is treated the same as RPA.
            if(StringUtils.isBlank(issueChannel)) {
                return true;
            }
            if(EnterPriseBaseInfoConstant.AllEleIssueChannelEnum.RPA.equals(issueChannel)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 是否是底层RPA开票的渠道,需要特殊处理开票渠道为空的情况
     *
     * @param tno 税号
     */
    public static boolean isRpaIssueChannel(String tno) {
        QFilter qFilter = new QFilter("number", "=", tno); 
        DynamicObject[] epInfos = BusinessDataServiceHelper.load("bdm_enterprise_baseinfo",
                "issuechannel", qFilter.toArray());
        for (DynamicObject epInfo : epInfos) {
            String issueChannel = epInfo.getString("issuechannel");
            if(StringUtils.isBlank(issueChannel)) {
                return true;
            }
            // The only difference from isDirectRpaIssueChannel is that LQPT_COMBINE also counts,
            // so a combine-mode enterprise is handled on the RPA path as well.
            if(EnterPriseBaseInfoConstant.AllEleIssueChannelEnum.RPA.equals(issueChannel) || EnterPriseBaseInfoConstant.AllEleIssueChannelEnum.LQPT_COMBINE.equals(issueChannel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是开通乐企合并模式的企业
     * @param tno 授权企业税号
     * @return 开通，返回true；不开通，返回false
     */
    public static boolean isLeqiCombineChannel(String tno) {
        QFilter qFilter = new QFilter("number", "=", tno)
                .and("issuechannel", "=", EnterPriseBaseInfoConstant.AllEleIssueChannelEnum.LQPT_COMBINE);
        return QueryServiceHelper.exists("bdm_enterprise_baseinfo", qFilter.toArray());
    }

    /**
     * 是否是开通乐企合并模式的税组织
     * @param orgPk 税组织标识
     * @return 开通，返回true；不开通，返回false
     */
    public static boolean isLeqiCombineOrg(Long orgPk) {
        QFilter filter = new QFilter("id", "=", orgPk);
        DynamicObject[] orgs = BusinessDataServiceHelper.load("bdm_org", PropertieUtil.getAllPropertiesSplitByComma("bdm_org", true),
                filter.toArray());
        // Only the first matching org is used; an unknown orgPk returns false.
        if (orgs.length > 0) {
            Object epinfo = orgs[0].get("epinfo");
            // The org's epinfo reference is turned into the enterprise record id, which is then
            // used to fetch the tax number for the channel check.
            long epInfoPk = DynamicObjectUtil.getDynamicObjectLongValue(epinfo);
            QFilter epFilter = new QFilter("id", "=", epInfoPk);
            DynamicObject[] epArray = BusinessDataServiceHelper.load("bdm_enterprise_baseinfo",
                    PropertieUtil.getAllPropertiesSplitByComma("bdm_enterprise_baseinfo", true),
                    epFilter.toArray());
            if (epArray.length > 0) {
                return isLeqiCombineChannel(epArray[0].getString("number"));
            }
        }
        return false;
    }

    /**
     * 是不是乐企接入且全电进项
     * @param tno 税号
     */

    public static boolean isInputLqptChannel(String tno) {
        // Filters on authtype, not issuechannel, so the issue-channel setting has no effect on
        // this result.
        QFilter qFilter = new QFilter("number", "=", tno)
                .and("authtype", "=", EnterPriseBaseInfoConstant.AllEleAuthTypeEnum.LQPT);
        return QueryServiceHelper.exists("bdm_enterprise_baseinfo", qFilter.toArray());
    }
    public static DynamicObject queryEpInfo(String tno) {
        QFilter filter = new QFilter("number", "=", tno);
        // Takes element [0] with no length check, so a tax number with no base-info record throws
        // an array index exception; callers such as fillLeqiInfo need the record to exist.
        return  BusinessDataServiceHelper.load("bdm_enterprise_baseinfo", PropertieUtil.getAllPropertiesSplitByComma("bdm_enterprise_baseinfo", true),
                    filter.toArray())[0];
    }

    /**
     * 填充乐企信息
     * @param tno 税号
     */
    public static void fillLeqiInfo(String tno, AllEleRequestDTO requestDTO) {
        // 按订单号查询发票的接口不填充乐企信息
        if (AllEleInterfaceTypeEnum.QUERY_INVOICE_BY_ORDERNO.getRequestPath().equals(requestDTO.getRequest_path())) {
            // Returns before anything is written to requestDTO, so not even the channel type is
            // set for this request path.
            return;
        }
        // The cache key is the tax number plus a fixed suffix, so each enterprise has its own
        // cached entry.
        String key = tno + "fillCombineLeqiInfo";
        String leqiInfoStr = CacheHelper.get(key);
        // Set before the lookup and validation, so it is already on the DTO even when a missing id
        // later throws.
        requestDTO.setChannelType("2");
        String accessLeqiId;
        String leqiId;
        if (StringUtils.isNotBlank(leqiInfoStr)) {
            // On a cache hit the ids are read from the cached JSON without the blank checks done
            // on a miss.
            JSONObject json = JSONObject.parseObject(leqiInfoStr);
            accessLeqiId = json.getString("accessleqiid");
            leqiId = json.getString("leqiid");
        } else {
            DynamicObject epInfo = EnterpriseHelper.queryEpInfo(tno);
            JSONObject leqiInfo = new JSONObject();
            accessLeqiId = epInfo.getString("accessleqiid");
            leqiId = epInfo.getString("leqiid");
            // The checks run only on a cache miss, and throwing here skips the cache write, so an
            // incomplete configuration is never cached.
            if (StringUtils.isBlank(accessLeqiId)) {
                throw new KDBizException(String.format(ResManager.loadKDString("税号:%s未配置直连乐企Id。", "EnterpriseHelper_1", "imc-bdm-common", new Object[0]), tno));
            }
            if (StringUtils.isBlank(leqiId)) {
                throw new KDBizException(String.format(ResManager.loadKDString("税号:%s未配置使用单位乐企Id。", "EnterpriseHelper_2", "imc-bdm-common", new Object[0]), tno));
            }
            leqiInfo.put("accessleqiid", accessLeqiId);
            leqiInfo.put("leqiid", leqiId);

            // The entry is kept for 24 * 3600 = 86400 units; until it expires, edits to the
            // base-info ids are not picked up.
            CacheHelper.put(key, leqiInfo.toJSONString(), 24 * 3600);
        }
        requestDTO.setDirectConnectNaturalId(accessLeqiId);
        requestDTO.setCompanyNaturalId(leqiId);
        // A combine patch already set by the caller is kept; only a blank one is derived from the
        // request path.
        if (StringUtils.isBlank(requestDTO.getCombinePatch())) {
            requestDTO.setCombinePatch(AllEleInterfaceTypeEnum.getLeqiCombinePatchByRequestPath(requestDTO.getRequest_path()));
        }
    }

    /**
     * 是否包含机动车行业的乐企自用企业
     * @param tno 授权企业税号
     * @return true/false
     */
    public static boolean isLeQiSelfUseVehicle(String tno) {
        // Only enterprises on the LQPT channel are considered; any other channel returns false.
        QFilter filter = new QFilter("number", "=", tno).and("issuechannel", "=", EnterPriseBaseInfoConstant.AllEleIssueChannelEnum.LQPT);
        DynamicObject baseInfo = BusinessDataServiceHelper.loadSingle("bdm_enterprise_baseinfo", "id", filter.toArray());
        if (baseInfo != null) {
            long baseInfoId = baseInfo.getLong("id");
            List<String> industryCodes = Arrays.asList("03", "04", "05", "06", "34");
            QFilter infoFilter = new QFilter("epinfo", "=", baseInfoId);
            DynamicObject epInfo = BusinessDataServiceHelper.loadSingle("bdm_enterprise_info", infoFilter.toArray());
            if (epInfo != null && StringUtils.isNotBlank(epInfo.getString("qyhyxzdm"))) {
                // Each comma-separated part must equal a listed code exactly, with no trimming.
                // For example, "01,05" matches through "05", but " 05" or "5" would not.
                String[] split = epInfo.getString("qyhyxzdm").split(",");
                return Arrays.stream(split).anyMatch(industryCodes::contains);
            }
        }
        return false;
    }
}
