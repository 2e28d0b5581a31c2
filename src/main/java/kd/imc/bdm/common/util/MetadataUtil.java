/*
 * Lists the fields that ISV extensions added to an entity, read from the cached entity metadata.
 */
package kd.imc.bdm.common.util;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.FieldProp;

/**
 * 元数据工具
 */
public class MetadataUtil {

    /**
     * 实体上由 ISV 扩展的字段标识，按实体字段顺序；无元数据时为空
     */
    public static List<String> getIsvEntityItems(String entityNumber) {
        List<String> items = new ArrayList<>();
        MainEntityType entityType = EntityMetadataCache.getDataEntityType(entityNumber);
        if (entityType != null) {
            for (IDataEntityProperty property : entityType.getProperties()) {
                // Only the entity's direct properties are scanned, so fields inside entries are
                // not visited; a non-null getIsv marks a field as an extension.
                if (property instanceof FieldProp && ((FieldProp) property).getIsv() != null) {
                    items.add(property.getName());
                }
            }
        }
        return items;
    }
}
