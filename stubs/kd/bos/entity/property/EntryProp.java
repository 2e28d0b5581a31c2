/* Stand-in for the host platform's entry (child table) property, holding the type of its rows. */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class EntryProp extends FieldProp {

    private final DynamicObjectType itemType;

    public EntryProp(String name, LocaleString displayName, DynamicObjectType itemType) {
        super(name, displayName, "entry", null);
        this.itemType = itemType;
    }

    public DynamicObjectType getDynamicCollectionItemPropertyType() {
        return itemType;
    }
}
