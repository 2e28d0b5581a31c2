package kd.imc.bdm.common.dto.allele.leqicombine;

import com.alibaba.fastjson.JSONObject;

/**
 * 乐企合并模式特定业务：不动产租赁信息（按请求原样保留全部字段）
 */
public class CombineEstateLeaseInfo extends JSONObject {
}
