/* Stand-in for the host's BOTP tracker service: bill links are rows of entity botp_bill_link in the store. */
package kd.bos.servicehelper.botp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.botp.runtime.BFRowId;
import kd.bos.entity.botp.runtime.BFRowLinkDownNode;
import kd.bos.entity.botp.runtime.BFRowLinkUpNode;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * A link row says that bill (sbillentity, sbillid) was pushed to bill (tbillentity, tbillid). The nodes
 * carry the whole tree of links, downstream or upstream, from each bill asked for.
 */
public class BFTrackerServiceHelper {

    public static final String LINK_ENTITY = "botp_bill_link";

    public static List<BFRowLinkDownNode> loadLinkDownNodes(String entityNumber, Long[] billIds, Object option) {
        List<BFRowLinkDownNode> nodes = new ArrayList<>();
        for (Long billId : billIds) {
            nodes.add(down(new BFRowId(entityNumber, billId), new HashSet<>()));
        }
        return nodes;
    }

    public static List<BFRowLinkUpNode> loadLinkUpNodes(String entityNumber, Long[] billIds, Object option) {
        List<BFRowLinkUpNode> nodes = new ArrayList<>();
        for (Long billId : billIds) {
            nodes.add(up(new BFRowId(entityNumber, billId), new HashSet<>()));
        }
        return nodes;
    }

    private static BFRowLinkDownNode down(BFRowId rowId, Set<BFRowId> seen) {
        BFRowLinkDownNode node = new BFRowLinkDownNode();
        if (seen.add(rowId)) {
            for (DynamicObject link : links("s", rowId)) {
                BFRowId target = new BFRowId(link.getString("tbillentity"), link.getLong("tbillid"));
                node.getTNodes().put(target, down(target, seen));
            }
        }
        return node;
    }

    private static BFRowLinkUpNode up(BFRowId rowId, Set<BFRowId> seen) {
        BFRowLinkUpNode node = new BFRowLinkUpNode();
        if (seen.add(rowId)) {
            for (DynamicObject link : links("t", rowId)) {
                BFRowId source = new BFRowId(link.getString("sbillentity"), link.getLong("sbillid"));
                node.getSNodes().put(source, up(source, seen));
            }
        }
        return node;
    }

    private static List<DynamicObject> links(String side, BFRowId rowId) {
        return QueryServiceHelper.query(LINK_ENTITY, "sbillentity,sbillid,tbillentity,tbillid",
                new QFilter(side + "billentity", "=", rowId.getEntityNumber())
                        .and(side + "billid", "=", rowId.getBillId()).toArray());
    }
}
