/*
 * Line item stored as a JSON map, with typed helpers for two of its keys.
 */
package kd.imc.bdm.common.dto.allele.leqicombine;

import com.alibaba.fastjson.JSONObject;

/**
 * 乐企合并模式发票明细行（按请求原样保留全部字段）
 */
public class CombineItems extends JSONObject {

    public void setIndex(int index) {
        put("index", index);
    }

    /**
     * Returns null when the key is absent; a non-string value comes back as its string form.
     */
    public String getPreferentialPolicy() {
        return getString("preferentialPolicy");
    }

    public void setPreferentialPolicy(String preferentialPolicy) {
        put("preferentialPolicy", preferentialPolicy);
    }
}
