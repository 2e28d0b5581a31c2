/*
 * Checks CacheHelper's distributed cache, local cache, counters, sets and list queue, and that
 * keys are scoped by tenant and account. tenant replaces the request context. setUp starts every
 * test as tenant t1, account 100, and tearDown puts back the context captured when the test object
 * was made.
 */
package kd.imc.bdm.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;

class CacheHelperTest {

    /**
     * Captured at construction, before setUp replaces it, so tearDown can restore whatever context
     * was current.
     */
    private final RequestContext before = RequestContext.get();

    static void tenant(String tenantId, String accountId) {
        RequestContext context = new RequestContext();
        context.setTenantId(tenantId);
        context.setAccountId(accountId);
        RequestContext.set(context);
    }

    @BeforeEach
    void setUp() {
        tenant("t1", "100");
    }

    @AfterEach
    void tearDown() {
        RequestContext.set(before);
    }

    @Test
    void cacheAndCounters() {
        // The prefix joins tenant and account id with underscores: t1 and 100 give t1_100_.
        assertEquals("t1_100_", CacheHelper.getCachePrefix());
        CacheHelper.put("cfg", "{\"a\":1}", 3600);
        CacheHelper.putLocalCache("loc", 7);
        assertEquals("{\"a\":1}", CacheHelper.get("cfg"));
        assertEquals(Integer.valueOf(7), CacheHelper.getLocalCache("loc"));
        // a distributed value read with loadLocal is kept locally after the distributed one is gone
        assertEquals("{\"a\":1}", CacheHelper.get("cfg", true));
        CacheHelper.remove("cfg");
        assertNull(CacheHelper.get("cfg"));
        assertEquals("{\"a\":1}", CacheHelper.get("cfg", true));
        // A local entry holding CacheHelper.EMPTY_STR is returned by get with loadLocal as {}.
        CacheHelper.putLocalCache("none", CacheHelper.EMPTY_STR);
        assertEquals("{}", CacheHelper.get("none", true));
        CacheHelper.removeLocalCache("loc");
        assertNull(CacheHelper.getLocalCache("loc"));
        // counters are not tenant-scoped
        long first = CacheHelper.inc("CacheHelperTest_counter", 60);
        tenant("t2", "200");
        // After switching to t2/200 the same counter is still incremented, so this call returns
        // first + 1.
        assertEquals(first + 1, CacheHelper.inc("CacheHelperTest_counter", 60));
    }

    @Test
    void keysAreTenantScopedAndExpire() throws InterruptedException {
        // "short" expires after one second. "long" is put without a lifetime and is still there
        // after the sleep.
        CacheHelper.put("short", "v", 1);
        CacheHelper.put("long", "w");
        // Another account of the same tenant sees neither the distributed entries nor the local
        // entries of account 100.
        tenant("t1", "101");
        assertNull(CacheHelper.get("long"));
        CacheHelper.putLocalCache("long", "x");
        tenant("t1", "100");
        assertNull(CacheHelper.getLocalCache("long"));
        assertEquals("v", CacheHelper.get("short"));
        // 1100 ms gives the one-second entry time to expire.
        Thread.sleep(1100);
        assertNull(CacheHelper.get("short"));
        assertEquals("w", CacheHelper.get("long"));
    }

    @Test
    void setsAndListQueue() {
        // addToSet returns how many members were new. b is already present, so the second call
        // adds only c.
        assertEquals(2, CacheHelper.addToSet("set", new String[] {"a", "b"}));
        assertEquals(1, CacheHelper.addToSet("set", new String[] {"b", "c"}));
        assertArrayEquals(new String[] {"a", "b", "c"}, CacheHelper.getSetValues("set"));
        tenant("t2", "100");
        assertEquals(0, CacheHelper.getSetValues("set").length);
        tenant("t1", "100");
        CacheHelper.removeAllSetValues("set");
        assertEquals(0, CacheHelper.getSetValues("set").length);

        // lpush returns the list length after the push. rpop takes from the other end, so items
        // come out in the order they were pushed.
        assertEquals(2L, CacheHelper.lpush("queue", "first", "second"));
        assertEquals(3L, CacheHelper.lpush("queue", "third"));
        tenant("t2", "100");
        // Another tenant's empty queue gives null, as does the emptied one below.
        assertNull(CacheHelper.rpop("queue"));
        tenant("t1", "100");
        assertEquals("first", CacheHelper.rpop("queue"));
        assertEquals("second", CacheHelper.rpop("queue"));
        assertEquals("third", CacheHelper.rpop("queue"));
        assertNull(CacheHelper.rpop("queue"));
    }
}
