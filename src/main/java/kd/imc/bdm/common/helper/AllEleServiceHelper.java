/*
 * Sends one request to an all-electronic invoice interface for a tax number and returns a typed
 * response without throwing. doPost may first convert the request for combined-channel
 * enterprises. It then resolves credentials from the account's clientid or from the tax number,
 * exchanges them for an access token, and posts the AES-encrypted JSON body to the base URL plus
 * the request path. The reply's errcode, description and data are copied into AllEleResponseDTO,
 * and any failure becomes a FAIL response carrying the exception message.
 */
package kd.imc.bdm.common.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.bdm.common.dto.allele.AllEleRequestDTO;
import kd.imc.bdm.common.dto.allele.AllEleResponseDTO;
import kd.imc.bdm.common.dto.aws.AwsConfigDTO;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.service.AwsFpyService;
import kd.imc.bdm.common.util.AesUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 数电接口请求：按税号的数电配置（clientid）取发票云授权，加密后发往发票云的数电接口路径
 */
public class AllEleServiceHelper {

    private static final Log LOGGER = LogFactory.getLog(AllEleServiceHelper.class);

    /**
     * Never returns null. success is true only when errcode equals ErrorType.SUCCESS ("0000").
     * data is converted into dataClass by a JSON round trip, and stays null when the reply has no
     * data.
     */
    public static <T> AllEleResponseDTO<T> doPost(String taxNo, AllEleRequestDTO request, Class<T> dataClass) {
        AllEleResponseDTO<T> response = new AllEleResponseDTO<>();
        try {
            // 乐企合并模式的企业先补充乐企信息并转换请求
            if (EnterpriseHelper.isLeqiCombineChannel(taxNo)) {
                // Filling the Leqi info and converting must happen before the request is
                // serialized and encrypted below. After this point request refers to the converted
                // object, and its request_path is the one used in the URL and in the error log.
                EnterpriseHelper.fillLeqiInfo(taxNo, request);
                request = LeqiCombineHelper.covertRequest2LeqiCobineRequest(request);
            }
            AwsFpyService service = AwsFpyService.newInstance();
            DynamicObject account = QueryServiceHelper.queryOne("bdm_einvoice_account", "clientid",
                    new QFilter("taxno", "=", taxNo).toArray());
            // A missing account row or a blank clientid falls back to the config found by tax
            // number.
            String clientId = account == null ? null : account.getString("clientid");
            AwsConfigDTO config = StringUtils.isBlank(clientId) ? AwsFpyService.getAwsConfigByTaxNo(taxNo)
                    : service.getAwsConfig(clientId);
            String token = service.getAccessToken(config.getClientId(), config.getClientSecret());
            // The token and the GCM encryption type travel in the query string. For example, base
            // B and path /p with token T give B/p?access_token=T&encry_type=GCM.
            String url = service.getBaseUrl() + request.getRequest_path() + "?access_token=" + token + "&encry_type=GCM";
            JSONObject result = service.postAppJson(url, AesUtil.encrypt(JSON.toJSONString(request), config.getEncryptKey()),
                    new HashMap<>(1));
            // Throwing here sends a missing reply into the catch below, so it is reported as FAIL
            // like any other error.
            if (result == null) {
                throw new IllegalStateException(ResManager.loadKDString("数电接口请求失败", "AllEleServiceHelper_0", "imc-bdm-common"));
            }
            response.setErrcode(result.getString("errcode"));
            response.setDescription(result.getString("description"));
            response.setSuccess(ErrorType.SUCCESS.getCode().equals(response.getErrcode()));
            if (result.get("data") != null) {
                response.setData(JSON.parseObject(JSON.toJSONString(result.get("data")), dataClass));
            }
        } catch (Exception e) {
            LOGGER.error("数电接口请求异常:" + request.getRequest_path(), e);
            response.setErrcode(ErrorType.FAIL.getCode());
            response.setDescription(e.getMessage());
            response.setSuccess(false);
        }
        return response;
    }
}
