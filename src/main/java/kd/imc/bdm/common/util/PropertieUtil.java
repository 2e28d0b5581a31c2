/*
 * Builds the comma-separated field list that BusinessDataServiceHelper.load callers here pass as
 * the selected properties, using cached entity metadata.
 */
package kd.imc.bdm.common.util;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;

/**
 * 实体属性工具：按元数据拼出逗号分隔的查询字段
 */
public class PropertieUtil {

    public static String getAllPropertiesSplitByComma(String entityNumber) {
        // Header fields only, with no entry fields.
        return getAllPropertiesSplitByComma(entityNumber, false);
    }

    /**
     * "id" and the header fields in declaration order; with includeEntryProperties also every entry field as
     * "entry.field". An entity without metadata gives "", which selects every stored field.
     */
    public static String getAllPropertiesSplitByComma(String entityNumber, boolean includeEntryProperties) {
        MainEntityType entityType = EntityMetadataCache.getDataEntityType(entityNumber);
        if (entityType == null) {
            return "";
        }
        List<String> fields = new ArrayList<>();
        fields.add("id");
        for (IDataEntityProperty property : entityType.getProperties()) {
            if (!(property instanceof EntryProp)) {
                // Header properties are added by their name alone.
                fields.add(property.getName());
            } else if (includeEntryProperties) {
                for (IDataEntityProperty entryProperty : ((EntryProp) property).getDynamicCollectionItemPropertyType().getProperties()) {
                    // Entry fields are qualified by the entry's name: entry items with field qty
                    // gives items.qty. An entry nested inside an entry is listed by its own name
                    // and not expanded.
                    fields.add(property.getName() + "." + entryProperty.getName());
                }
            }
        }
        return String.join(",", fields);
    }
}
