/* Stand-in for the host platform's field property: key, caption, value type and, for base data, the referenced entity. */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;

public class FieldProp implements IDataEntityProperty {

    private final String name;
    private final LocaleString displayName;
    private final String type;
    private final String refEntity;
    private String isv;

    public FieldProp(String name, LocaleString displayName, String type, String refEntity) {
        this.name = name;
        this.displayName = displayName;
        this.type = type;
        this.refEntity = refEntity;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public LocaleString getDisplayName() {
        return displayName;
    }

    /** text, decimal, integer, long, boolean, date, combo, basedata or entry. */
    public String getType() {
        return type;
    }

    public String getRefEntity() {
        return refEntity;
    }

    /** The ISV (extension developer) that added this field; null for the entity's own fields. */
    public String getIsv() {
        return isv;
    }

    public void setIsv(String isv) {
        this.isv = isv;
    }
}
