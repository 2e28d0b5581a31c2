/* Stand-in for the host's BOTP tracker node of a bill with its upstream (source) bills. */
package kd.bos.entity.botp.runtime;

import java.util.LinkedHashMap;
import java.util.Map;

public class BFRowLinkUpNode {

    private final Map<BFRowId, BFRowLinkUpNode> sNodes = new LinkedHashMap<>();

    public Map<BFRowId, BFRowLinkUpNode> getSNodes() {
        return sNodes;
    }
}
