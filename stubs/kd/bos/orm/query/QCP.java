/* Stand-in for the host platform's compare-operator constants. */
package kd.bos.orm.query;

public class QCP {

    public static final String equals = "=";
    public static final String in = "in";
}
