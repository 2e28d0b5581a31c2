/* Stand-in for the host platform's marker asking a query for distinct rows. */
package kd.bos.orm.query;

public class WithDistinctable {

    private static final WithDistinctable INSTANCE = new WithDistinctable();

    public static WithDistinctable get() {
        return INSTANCE;
    }
}
