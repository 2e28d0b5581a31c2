/*
 * Estate sale section stored as a JSON map. Its setters only put fixed keys, and since no getters
 * are declared here, values are read back through the inherited JSONObject getters.
 */
package kd.imc.bdm.common.dto.allele.leqicombine;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 乐企合并模式特定业务：不动产销售信息
 */
public class CombineEstateSaleInfo extends JSONObject {

    public void setDetailList(List<CombineEstateDetailInfo> detailList) {
        put("detailList", detailList);
    }

    public void setEstateSaleCoFlag(String estateSaleCoFlag) {
        put("estateSaleCoFlag", estateSaleCoFlag);
    }

    public void setEstateSaleCoBuyer(CombineEstateSaleCoBuyerInfo estateSaleCoBuyer) {
        put("estateSaleCoBuyer", estateSaleCoBuyer);
    }
}
