/* Stand-in for the host platform's query filter: a condition with and/or groups appended left to right,
 * each appended filter evaluated as a parenthesised group; and/or change this filter and return it. */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import kd.bos.orm.impl.Store;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<Object[]> nests = new ArrayList<>();
    private Set<String> inKeys;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter and(QFilter filter) {
        nests.add(new Object[]{Boolean.TRUE, filter});
        return this;
    }

    public QFilter or(QFilter filter) {
        nests.add(new Object[]{Boolean.FALSE, filter});
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** Evaluates the filter on a row, given the values each property path reaches in it (any value may match). */
    public boolean test(Function<String, List<Object>> valuesOfPath) {
        boolean in = "in".equalsIgnoreCase(cp.trim());
        if ((in || "not in".equalsIgnoreCase(cp.trim())) && inKeys == null) {
            inKeys = Store.keys(value);
        }
        boolean result = valuesOfPath.apply(property).stream().anyMatch(v -> inKeys == null || v == null || v instanceof Date
                ? Store.matches(v, cp, value) : inKeys.contains(Store.key(v)) == in);
        for (Object[] nest : nests) {
            boolean other = ((QFilter) nest[1]).test(valuesOfPath);
            result = (Boolean) nest[0] ? result && other : result || other;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("(").append(property).append(' ').append(cp).append(' ').append(value);
        for (Object[] nest : nests) {
            sb.append((Boolean) nest[0] ? " and " : " or ").append(nest[1]);
        }
        return sb.append(')').toString();
    }
}
