/* Stand-in for the host's set of primary keys a tracked list page shows. */
package kd.bos.list;

import java.util.ArrayList;
import java.util.List;

public class LinkQueryPkIdCollection {

    private final List<Object> pkIds = new ArrayList<>();

    public void addLinkQueryPkId(Object pkId) {
        pkIds.add(pkId);
    }

    public List<Object> getPkIds() {
        return pkIds;
    }
}
