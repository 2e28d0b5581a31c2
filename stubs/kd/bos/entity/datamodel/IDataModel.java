/* Stand-in for the host's form data model (field values of the page). */
package kd.bos.entity.datamodel;

public interface IDataModel {

    Object getValue(String key);

    void setValue(String key, Object value);
}
