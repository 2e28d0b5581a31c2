/*
 * Fills form dropdown controls from the options declared on their combo property, and reads those
 * options back. The fill path copies the declared options into new ComboItem objects, adds
 * caller-supplied label/value pairs whose values are not yet present, and sets the result on the
 * control. The lookup methods scan declared options to map a value to its localized label, or list
 * every option value of a field found through entity metadata by form id.
 */
package kd.imc.bdm.common.util;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * combo 下拉帮助类
 */
@SdkDeprecated
public class ComboEditUtil {
    
    /**
     * Resets the control to just its declared options, because a null map with fillInDefault true
     * takes the early branch of fillComboEdit.
     */
    public static void setComboEditDefault(AbstractFormPlugin plugin, String key){
        final ComboEdit comboEdit = plugin.getControl(key);
        fillComboEdit(comboEdit, null, true);
    }
    
    @SdkDeprecated
    public static void fillComboEdit(ComboEdit comboEdit, Map<String,String> comboItems, boolean fillInDefault){
        // With no extra items and fillInDefault false, the method returns without touching the
        // control, so its current options stay.
        if( (comboItems == null || comboItems.isEmpty())){
            if(fillInDefault) {
                comboEdit.setComboItems(setDefaultComboItems(comboEdit));
            }
            return;
        }
        List<ComboItem> items = Lists.newArrayListWithCapacity(16);
        if(fillInDefault) {
            items= setDefaultComboItems(comboEdit);
        }
        // The duplicate check compares values only, and map keys become labels; for example,
        // declared A, B plus {"Other":"C", "Bee":"B"} gives A, B, C.
        List<String> comboValues = items.stream().map(ComboItem::getValue).collect(Collectors.toList());
        for (Map.Entry<String, String> entry : comboItems.entrySet()) {
            if(!comboValues.contains(entry.getValue())) {
                items.add(new ComboItem(new LocaleString(entry.getKey()), entry.getValue()));
            }
        }
        comboEdit.setComboItems(items);
    }

    /**
     * Returns a new mutable list built from the property's declared options, so callers can append
     * to it.
     */
    public static List<ComboItem> setDefaultComboItems(ComboEdit comboEdit){
        List<ComboItem> items = new ArrayList<>();
        final ComboProp pros = (ComboProp) comboEdit.getProperty();
        pros.getComboItems().forEach(item -> items.add(new ComboItem(item.getName(), item.getValue())));
        return items;
    }
    
    public static String getComboNameByValue(ComboEdit comboEdit,String value){
        // Stays empty when no option matches, including a null value; the first match wins.
        String name = "";
        final ComboProp pros = (ComboProp) comboEdit.getProperty();
        for(final ValueMapItem item : pros.getComboItems()){
            if(item.getValue().equals(value)){
                name = item.getName().getLocaleValue();
                break;
            }
        }
        return name;
    }
    
    public static List<String> getComboValues(String formId, String propertyKey) {
        // 获取单据主实体类型
        final MainEntityType billEntityType = EntityMetadataCache.getDataEntityType(formId);
        ComboProp property;
        // A dotted key names an entry and then a field of its row type, so "items.status" reads
        // "status" from the rows of entry "items".
        if (!propertyKey.contains(".")) {
            // 从实体类型的所有属性中查找 propertyKey 指定的属性
            property = (ComboProp) billEntityType.getProperty(propertyKey);
        } else {
            String[] split = propertyKey.split("\\.");
            // 从实体类型的所有属性中查找第一个元素指定的属性
            final EntryProp entryProp = (EntryProp) billEntityType.getProperty(split[0]);
            // 获取分录行的动态实体类型
            final DynamicObjectType itemObjectType = entryProp.getDynamicCollectionItemPropertyType();
            // 从分录行实体类型中查找第二个元素指定的属性
            property = (ComboProp) itemObjectType.getProperty(split[1]);
        }
        // 获取下拉项
        final List<ValueMapItem> comboItems = property.getComboItems();
        // 返回属性对象中的 values 值
        return comboItems.stream().map(ValueMapItem::getValue).collect(Collectors.toList());
    }
}
