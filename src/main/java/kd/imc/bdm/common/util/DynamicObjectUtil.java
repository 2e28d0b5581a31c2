/*
 * Moves data between platform DynamicObject records and plain beans, maps and JSON.
 * dynamicObject2Bean and bean2DynamicObject share annotatedFields, which finds every non-static
 * BeanFieldAnnotation field up the class chain, and each annotation's dynamicFiled names the
 * record property. convert picks a typed getter for each field type and recurses for entry rows
 * and nested records. copyDynamicObject and dynamicObjectToMap walk getDataMap the same way,
 * recursing into entry collections so sub-entries are handled at any depth.
 */
package kd.imc.bdm.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.imc.bdm.common.annotation.BeanFieldAnnotation;

/**
 * DynamicObject 工具类
 */
public class DynamicObjectUtil {

    /**
     * A DynamicObject gives its id, a number its long value, a numeric string its parsed value; anything
     * else (null, blank, text) gives 0.
     */
    public static long getDynamicObjectLongValue(Object value) {
        // The primary key is unwrapped first so it then falls into the Number or String branch
        // below; a record whose key is the Long 42 gives 42.
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).getPkValue();
        }
        if (value instanceof Number) {
            // longValue truncates, so a Double 4.9 gives 4.
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // Surrounding spaces are ignored, so " 42 " gives 42; a decimal such as "4.2" or a
                // value beyond the long range fails to parse and gives 0.
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * 按BeanFieldAnnotation把对象的字段值填入新建的bean：分录字段按元素类型逐行转换，转换不了的值不填
     */
    public static <T> T dynamicObject2Bean(Class<T> clazz, DynamicObject obj) {
        try {
            // The bean type must have a no-argument constructor; without one, or on any other
            // reflective failure, the method throws IllegalStateException.
            T bean = clazz.getDeclaredConstructor().newInstance();
            for (Field field : annotatedFields(clazz)) {
                BeanFieldAnnotation annotation = field.getAnnotation(BeanFieldAnnotation.class);
                Object value = obj.get(annotation.dynamicFiled());
                // A null property leaves whatever the bean's field initializer set.
                if (value == null) {
                    continue;
                }
                try {
                    Object converted = convert(obj, annotation, field, value);
                    // convert returns null for field types it has no rule for, so those fields are
                    // skipped rather than cleared.
                    if (converted != null) {
                        field.set(bean, converted);
                    }
                } catch (RuntimeException e) {
                    // 值与字段类型不符时保留默认值
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object convert(DynamicObject obj, BeanFieldAnnotation annotation, Field field, Object value) {
        String key = annotation.dynamicFiled();
        Class<?> type = field.getType();
        // List fields are treated as entries: each row of the collection under the same key
        // becomes one element bean.
        if (List.class.isAssignableFrom(type)) {
            // An explicit classType wins; otherwise the field's generic argument is used, and a
            // raw List field fails this cast, so the caller's catch leaves it unset.
            Class<?> elementType = annotation.classType() != Object.class ? annotation.classType()
                    : (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            List<Object> list = new ArrayList<>();
            for (DynamicObject row : obj.getDynamicObjectCollection(key)) {
                list.add(dynamicObject2Bean(elementType, row));
            }
            return list;
        }
        // Each supported scalar type reads the property again through the matching DynamicObject
        // getter instead of casting the raw value.
        if (type == String.class) {
            return obj.getString(key);
        }
        if (type == int.class || type == Integer.class) {
            return obj.getInt(key);
        }
        if (type == long.class || type == Long.class) {
            return obj.getLong(key);
        }
        if (type == BigDecimal.class) {
            return obj.getBigDecimal(key);
        }
        if (type == Date.class) {
            return obj.getDate(key);
        }
        if (type == boolean.class || type == Boolean.class) {
            return obj.getBoolean(key);
        }
        // This is checked before the fallback so that a DynamicObject field receives the
        // referenced record itself rather than a converted bean.
        if (type == DynamicObject.class) {
            return obj.getDynamicObject(key);
        }
        // Any other field type is filled only when the property holds a nested record, which is
        // converted into that type recursively; everything else gives null.
        return value instanceof DynamicObject ? dynamicObject2Bean(type, (DynamicObject) value) : null;
    }

    /**
     * 按BeanFieldAnnotation把bean的非空字段值写入对象（对象的实体声明了字段时只写声明的字段）
     */
    public static void bean2DynamicObject(Object bean, DynamicObject target) {
        try {
            // Fields come from annotatedFields, so subclass fields are written before inherited
            // ones.
            for (Field field : annotatedFields(bean.getClass())) {
                String key = field.getAnnotation(BeanFieldAnnotation.class).dynamicFiled();
                Object value = field.get(bean);
                DataEntityPropertyCollection properties = target.getDataEntityType().getProperties();
                // Null bean fields never overwrite the target. When the target's entity type lists
                // properties, keys it does not declare are skipped; when it lists none, every key
                // is written.
                if (value != null && (properties.isEmpty() || properties.containsKey(key))) {
                    target.set(key, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> annotatedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // Walks from the given class up to, but not including, Object, so inherited annotated
        // fields are included.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(BeanFieldAnnotation.class) && !Modifier.isStatic(field.getModifiers())) {
                    // Lets the field.get and field.set calls in both conversion methods reach
                    // private fields.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * 对象的副本：分录逐行复制，引用的基础资料对象共用
     */
    public static DynamicObject copyDynamicObject(DynamicObject obj) {
        DynamicObject copy = new DynamicObject(obj.getDataEntityType());
        obj.getDataMap().forEach((key, value) -> {
            if (value instanceof DynamicObjectCollection) {
                // Rows go into the copy's own collection for that key, and each row is copied
                // recursively, so nested entries are duplicated too.
                DynamicObjectCollection rows = copy.getDynamicObjectCollection(key);
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    rows.add(copyDynamicObject(row));
                }
            } else {
                copy.set(key, value);
            }
        });
        return copy;
    }

    /**
     * 对象的字段值：引用对象、分录转为Map
     */
    public static Map<String, Object> dynamicObjectToMap(DynamicObject obj) {
        // LinkedHashMap keeps the order in which getDataMap yields the properties.
        Map<String, Object> map = new LinkedHashMap<>();
        obj.getDataMap().forEach((key, value) -> {
            if (value instanceof DynamicObjectCollection) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    rows.add(dynamicObjectToMap(row));
                }
                map.put(key, rows);
            } else {
                // A referenced record becomes a nested map, so the result holds only maps, lists
                // and plain values.
                map.put(key, value instanceof DynamicObject ? dynamicObjectToMap((DynamicObject) value) : value);
            }
        });
        return map;
    }

    /**
     * 对象的字段值（同dynamicObjectToMap）作为JSON对象
     */
    public static Object dynamicObject2Json(DynamicObject obj) {
        return new JSONObject(dynamicObjectToMap(obj));
    }

    /**
     * 实体声明了该字段，或（无元数据的实体）对象带有该字段
     */
    public static boolean checkDynamicObjectHasField(DynamicObject obj, String property) {
        return obj.getDataEntityType().getProperties().containsKey(property) || obj.getDataMap().containsKey(property);
    }
}
