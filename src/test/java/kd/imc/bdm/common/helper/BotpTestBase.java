/*
 * Gives the BotpHelper tests short helpers. They write rows straight into the StandInHost store,
 * read a bill back through BusinessDataServiceHelper and set host settings, so each test can state
 * its links and parameters in one line.
 */
package kd.imc.bdm.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.botp.BFTrackerServiceHelper;
import kd.imc.bdm.common.testing.StandInHost;
import org.junit.jupiter.api.extension.ExtendWith;

/** Shared set-up of the BotpHelper tests: the stand-in host, and rows written as a user would enter them. */
@ExtendWith(StandInHost.class)
abstract class BotpTestBase {

    /**
     * The field values come as alternating field name and value pairs, the form every caller in
     * this class uses.
     */
    static DynamicObject save(String entity, Object... fieldValues) {
        return StandInHost.record(entity, fieldValues);
    }

    static DynamicObject load(String entity, Object id) {
        return BusinessDataServiceHelper.loadSingle(id, entity);
    }

    static void relate(Object billId, Object targetId) {
        // Writes a sim_bill_inv_relation row with billId as sbillid and targetId as tbillid.
        save("sim_bill_inv_relation", "sbillid", billId, "tbillid", targetId);
    }

    /** Records that bill sId of sEntity was pushed to bill tId of tEntity (the BOTP tracker's link). */
    static void pushed(String sEntity, Object sId, String tEntity, Object tId) {
        save(BFTrackerServiceHelper.LINK_ENTITY, "sbillentity", sEntity, "sbillid", sId, "tbillentity", tEntity, "tbillid", tId);
    }

    static void simParam(long org, String param, Object value) {
        // Writes the row under the app id that SystemParameterHelper's sim getters read, as the
        // parameter tests in DataAccessHelpersTest show, keyed by org and parameter name.
        save("bos_app_param", "appid", "0QHC5B1PZ/Z3", "org", org, "param", param, "value", value);
    }

    static void config(String group, String key, String value) {
        StandInHost.setting(group, key, value);
    }
}
