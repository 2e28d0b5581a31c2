/*
 * Looks up tax classification code records in the er_taxclasscode entity, either as one record by
 * merge code or id, or as all records keyed by merge code. It also right-pads short merge codes
 * with zeros to 19 characters.
 */
package kd.imc.bdm.common.helper.cache;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.sdk.annotation.SdkDeprecated;

import org.apache.commons.lang3.StringUtils;

public class TaxClassCodeCheckHelper {
    private static Log log = LogFactory.getLog(TaxClassCodeCheckHelper.class);
    private static final String selectField = "id,version,sumitem,vatspecialmanagement,number,description,simplename,taxrate," +
            "key,vatspecialcontent,name,mergecode";

    /**
     * Uses the cache-backed single loader and matches rows whose sumitem is not "1", whereas
     * geTaxCodeById requires sumitem "0".
     */
    @SdkDeprecated
    public static DynamicObject geTaxCode(String mergeCode){
        return BusinessDataServiceHelper.loadSingleFromCache("er_taxclasscode", selectField,
                new QFilter("sumitem","!=","1").and("mergecode","=",mergeCode).toArray());
    }

    public static DynamicObject geTaxCodeById(Long pk){
        return BusinessDataServiceHelper.loadSingleFromCache("er_taxclasscode", selectField,
                new QFilter("sumitem","=","0").and("id","=",pk).toArray());
    }

    public static Map<String, Long> getTaxClassCodeMap() {
        // A null filter loads every record, whatever its sumitem value, without the cache-backed
        // loader.
        DynamicObject[] array = BusinessDataServiceHelper.load("er_taxclasscode", selectField, null);
        Map<String,Long> result=new HashMap<>();
        for(DynamicObject obj :array ) {
            // Records that share a merge code overwrite one another, so the map keeps the last one
            // loaded.
            result.put(obj.getString("mergecode"), obj.getLong("id"));
        }
        return result;
    }

    public static Map<String, DynamicObject> getTaxClassCodeObjMap() {
        DynamicObject[] array = BusinessDataServiceHelper.load("er_taxclasscode", selectField, null);
        Map<String,DynamicObject> result=new HashMap<>();
        for(DynamicObject obj :array ) {
            result.put(obj.getString("mergecode"), obj);
        }
        return result;
    }


    /**
     * 补全19位后补0
     */
    public static String fillInTaxCode(String mergeCode) {
        // Null, empty or whitespace-only input yields an empty string, not null.
        if (StringUtils.isBlank(mergeCode)) {
            return "";
        }
        int length = mergeCode.length();
        // 如果税收分类编码小于19,则默认补0
        if (length >= 19) {
            // Codes of 19 or more characters come back unchanged and are never truncated.
            return mergeCode;
        }
        StringBuilder mergeCodeSb = new StringBuilder(mergeCode);
        // Appends 19 minus length zeros; for example, "1010101" (7 characters) gains 12 zeros and
        // becomes "1010101000000000000".
        for (int i = 0; i < 19 - length; i++) {
            mergeCodeSb.append('0');
        }
        if (log.isInfoEnabled()) {
            log.info(String.format("税收分类编码不为空，开始进行补0操作，原税收分类编码[%s],补全后的税收分类编码[%s]", mergeCode,
                    mergeCodeSb.toString()));
        }
        return mergeCodeSb.toString();
    }

}
