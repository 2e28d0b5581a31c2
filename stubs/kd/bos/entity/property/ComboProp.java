/* Stand-in for the host platform's combo (drop-down) field property. */
package kd.bos.entity.property;

import java.util.List;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.ValueMapItem;

public class ComboProp extends FieldProp {

    private final List<ValueMapItem> comboItems;

    public ComboProp(String name, LocaleString displayName, List<ValueMapItem> comboItems) {
        super(name, displayName, "combo", null);
        this.comboItems = comboItems;
    }

    public List<ValueMapItem> getComboItems() {
        return comboItems;
    }
}
