/* Stand-in for the host platform's data set: the rows of a query, read once. */
package kd.bos.algo;

import java.util.Iterator;
import java.util.List;

public class DataSet implements Iterable<Row>, AutoCloseable {

    private final List<Row> rows;

    public DataSet(List<Row> rows) {
        this.rows = rows;
    }

    @Override
    public Iterator<Row> iterator() {
        // On the host platform a DataSet can be read only once, but in this stub each iterator()
        // call starts again at the first row, and close() does not stop later reads.
        return rows.iterator();
    }

    @Override
    public void close() {
    }
}
