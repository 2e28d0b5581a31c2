/* Stand-in for the host's BOTP tracker node of a bill with its downstream (target) bills. */
package kd.bos.entity.botp.runtime;

import java.util.LinkedHashMap;
import java.util.Map;

public class BFRowLinkDownNode {

    private final Map<BFRowId, BFRowLinkDownNode> tNodes = new LinkedHashMap<>();

    public Map<BFRowId, BFRowLinkDownNode> getTNodes() {
        return tNodes;
    }
}
