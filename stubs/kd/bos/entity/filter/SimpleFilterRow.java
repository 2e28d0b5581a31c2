/* Stand-in for one row of the host's filter condition: field, compare type, value. */
package kd.bos.entity.filter;

public class SimpleFilterRow {

    private String fieldName;
    private String compareType;
    private String value;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getCompareType() {
        return compareType;
    }

    public void setCompareType(String compareType) {
        this.compareType = compareType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
