/* Stand-in for the host platform's metadata cache: reads the project's entity metadata resources.
 *
 * Format: one UTF-8 JSON file per entity at src/main/resources/metadata/<entity>.json:
 *   {"caption": "...", "fields": [
 *       {"key": "billno", "caption": "单据编号"},                                   text by default
 *       {"key": "amount", "caption": "金额", "type": "decimal"},                    decimal|integer|long|boolean|date
 *       {"key": "org", "caption": "组织", "type": "basedata", "ref": "bos_org"},  id of a row of "ref"
 *       {"key": "status", "caption": "状态", "type": "combo", "items": [{"value": "0", "caption": "暂存"}]},
 *       {"key": "items", "caption": "明细", "type": "entry", "fields": [ ...same field form... ]}]}
 *   A field added by an ISV extension names its developer: {"key": "ext_no", "caption": "...", "isv": "ext"}.
 * Properties keep the file's order. Entities without a file stay schemaless (getDataEntityType gives null). */
package kd.bos.entity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;
import org.apache.commons.io.IOUtils;

public class EntityMetadataCache {

    private static final Map<String, Optional<MainEntityType>> CACHE = new ConcurrentHashMap<>();

    public static MainEntityType getDataEntityType(String entity) {
        return CACHE.computeIfAbsent(entity, EntityMetadataCache::read).orElse(null);
    }

    private static Optional<MainEntityType> read(String entity) {
        try (InputStream in = EntityMetadataCache.class.getClassLoader()
                .getResourceAsStream("metadata/" + entity + ".json")) {
            if (in == null) {
                return Optional.empty();
            }
            JSONObject json = JSON.parseObject(IOUtils.toString(in, StandardCharsets.UTF_8));
            MainEntityType type = new MainEntityType(entity);
            addFields(type, json.getJSONArray("fields"));
            return Optional.of(type);
        } catch (IOException e) {
            throw new IllegalStateException("metadata of " + entity, e);
        }
    }

    private static void addFields(DynamicObjectType type, JSONArray fields) {
        if (fields == null) {
            return;
        }
        for (int i = 0; i < fields.size(); i++) {
            JSONObject f = fields.getJSONObject(i);
            String key = f.getString("key");
            String kind = f.getString("type") == null ? "text" : f.getString("type");
            LocaleString caption = f.getString("caption") == null ? null : new LocaleString(f.getString("caption"));
            if ("entry".equals(kind)) {
                DynamicObjectType itemType = new DynamicObjectType(key);
                addFields(itemType, f.getJSONArray("fields"));
                type.getProperties().add(new EntryProp(key, caption, itemType));
            } else if ("combo".equals(kind)) {
                List<ValueMapItem> items = new ArrayList<>();
                JSONArray array = f.getJSONArray("items");
                for (int j = 0; array != null && j < array.size(); j++) {
                    JSONObject item = array.getJSONObject(j);
                    items.add(new ValueMapItem(item.getString("value"), new LocaleString(item.getString("caption"))));
                }
                type.getProperties().add(new ComboProp(key, caption, items));
            } else {
                type.getProperties().add(new FieldProp(key, caption, kind, f.getString("ref")));
            }
            ((FieldProp) type.getProperty(key)).setIsv(f.getString("isv"));
        }
    }
}
