/* Stand-in for the host platform's property collection: the properties of an entity in declaration order. */
package kd.bos.dataentity.metadata.clr;

import java.util.ArrayList;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DataEntityPropertyCollection extends ArrayList<IDataEntityProperty> {

    private static final long serialVersionUID = 1L;

    public boolean containsKey(String name) {
        return get(name) != null;
    }

    public IDataEntityProperty get(String name) {
        for (IDataEntityProperty property : this) {
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }
}
