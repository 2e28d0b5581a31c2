/* Stand-in for the host platform's DynamicObjectCollection: the ordered rows of an entry (or of a query). */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private static final long serialVersionUID = 1L;

    private final transient DynamicObjectType itemType;

    public DynamicObjectCollection() {
        this(new DynamicObjectType("entry"));
    }

    public DynamicObjectCollection(DynamicObjectType itemType) {
        this.itemType = itemType;
    }

    public DynamicObjectType getDynamicObjectType() {
        return itemType;
    }

    public DynamicObject addNew() {
        DynamicObject row = new DynamicObject(itemType);
        add(row);
        return row;
    }
}
