/*
 * Builds an ordered map from sim_vatinvoice field keys to their localized display names, then uses
 * it to turn a comma-separated list of selected keys into a joined string of names. A key is
 * included when it is in the standard set, in the configured extra list, or among the ISV entity
 * items, and it must also be a property of the entity. The map is rebuilt on every call; no result
 * is kept between calls.
 */
package kd.imc.bdm.common.helper;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableSet;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.imc.bdm.common.util.ImcConfigUtil;
import kd.imc.bdm.common.util.MetadataUtil;

public class FieldSelectHelper {

    /**
     * Default keys that are always eligible, even when the configuration lookup fails.
     */
    private static final ImmutableSet<String> FIELD_STANDARD_SET = new ImmutableSet.Builder<String>().add(
            "invoicecode", "invoiceno", "totalamount", "issuetime", "billno", "salername", "buyername", "invoicetype"
    ).build();
    /**
     * 需要展示信息的字段
     *
     *
     */
    private static Map<String, String> initInvoiceFieldMethod() {
        // 可以展示的字段
        Map<String, String> invoiceFieldMap = new LinkedHashMap<>(16);
        // 标准字段字段
        Set<String> fieldSet = new HashSet<>(FIELD_STANDARD_SET);
        // Any configuration error is swallowed, so the map then uses only the standard set plus
        // the ISV items.
        try {
            String fieldValues = ImcConfigUtil.getValue("sim_vatinvoice", "sim_vatinvoice_fields");
            if (StringUtils.isNotBlank(fieldValues)) {
                // Entries are separated by semicolons and empty parts are skipped, so "a;;b" adds
                // "a" and "b".
                fieldSet.addAll(Splitter.on(";").omitEmptyStrings().splitToList(fieldValues));
            }
        } catch (Exception ignored) {

        }

        List<String> fieldList = MetadataUtil.getIsvEntityItems("sim_vatinvoice");

        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType("sim_vatinvoice");
        // With no metadata for the entity, the returned map is empty.
        if (mainEntityType != null) {
            DataEntityPropertyCollection propertyCollection = mainEntityType.getProperties();
            for (IDataEntityProperty property : propertyCollection) {
                String fieldKey = property.getName();
                String fieldName = "";
                // A property without a display name maps to an empty string.
                if (property.getDisplayName() != null) {
                    fieldName = property.getDisplayName().getLocaleValue();
                }
                // Map order follows the entity's property order because of the LinkedHashMap; a
                // key from both sources is written twice with the same value.
                if (fieldSet.contains(fieldKey)) {
                    invoiceFieldMap.put(fieldKey, fieldName);
                }
                if (fieldList.contains(fieldKey)) {
                    invoiceFieldMap.put(fieldKey, fieldName);
                }
            }
        }
        return invoiceFieldMap;
    }

    public static String getShowFileNameBySelected(String selected, String split) {
        return getShowFileNameBySelected(selected, split, initInvoiceFieldMethod());
    }

    public static String getShowFileNameBySelected(String selected, String split, Map<String, String> fieldMap) {
        // The literal "换行" selects the platform line separator instead of being used as a
        // separator itself.
        if ("换行".equals(split)) {
            split = System.lineSeparator();
        }
        String[] selects = selected.split(",");
        for (int i = 0; i < selects.length; i++) {
            // A key that is absent from fieldMap becomes null in the array.
            selects[i] = fieldMap.get(selects[i]);
        }
        return StringUtils.join(selects, split);
    }

    public static  Map<String, String> getInvoiceFieldMap() {
        return initInvoiceFieldMethod();
    }


}
