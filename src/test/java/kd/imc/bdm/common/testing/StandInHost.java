/*
 * A JUnit 5 extension that resets shared host state before every test, with helpers that save
 * records and settings through the normal save path.
 */
package kd.imc.bdm.common.testing;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.impl.Store;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Shared set-up of the stand-in host: before each test the store and the H2 tables are emptied and a fresh
 * request context is set (tenant "t1", a new account "a&lt;n&gt;" each time so that no tenant-prefixed cache entry
 * carries over, user 10, org 100). Use it with
 * {@code @ExtendWith(StandInHost.class)}; {@link #record} and {@link #setting} enter data as a user would.
 */
public class StandInHost implements BeforeEachCallback {

    /**
     * Static and atomic, so every reset in every test class gets an account number not used before
     * in this JVM.
     */
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();

    @Override
    public void beforeEach(ExtensionContext context) {
        reset();
    }

    public static void reset() {
        // Store.reset empties saved records. The industry-version table is cleared separately,
        // with SQL on the meta route.
        Store.reset();
        DB.update(DBRoute.meta, "delete from t_bas_industry_version", null);
        RequestContext ctx = new RequestContext();
        ctx.setTenantId("t1");
        ctx.setAccountId("a" + ACCOUNTS.incrementAndGet());
        ctx.setUserId("10");
        ctx.setOrgId(100L);
        RequestContext.set(ctx);
    }

    /** Saves a new record of the entity with the given field/value pairs and returns it (with its id). */
    public static DynamicObject record(String entity, Object... fieldValues) {
        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject(entity);
        // fieldValues alternates field name and value. An odd count makes the last read run past
        // the end and throw.
        for (int i = 0; i < fieldValues.length; i += 2) {
            obj.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{obj});
        return obj;
    }

    /** Stores one setting read by ImcConfigUtil. */
    public static DynamicObject setting(String group, String key, String value) {
        // Each call adds a new row, so calling twice with the same group and key stores two rows.
        return record("imc_config", "group", group, "key", key, "value", value);
    }
}
