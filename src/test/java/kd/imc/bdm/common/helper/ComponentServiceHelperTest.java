/*
 * Checks ComponentServiceHelper against a TaxComponentServer started once for the class under
 * tenant t1. The server has device D1 with fixed quotas and a device SLOW that answers after 2000
 * ms. Before each test the component address setting points at that server and the trace id is
 * set, so a test only adds the read-time setting it needs. The tests cover how the request URL is
 * built, how the read time is read, cached and defaulted, what the typed and untyped calls return,
 * and how an unknown device or a late answer is reported.
 */
package kd.imc.bdm.common.helper;

import static kd.imc.bdm.common.testing.StandInHost.setting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.bdm.common.dto.ComponentResponse;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.imc.bdm.common.testing.StandInHost;
import kd.imc.bdm.common.util.CacheHelper;
import localserver.TaxComponentServer;

/** Component address and read time, the component call, on the local tax component. */
@ExtendWith(StandInHost.class)
class ComponentServiceHelperTest {

    /**
     * Shared by every test: created in start before any test runs and closed in stop after the
     * last one.
     */
    static TaxComponentServer component;

    @BeforeAll
    static void start() throws Exception {
        component = new TaxComponentServer("t1");
        component.addDevice("D1", quota(1000, 1000, 500, 200));
        // The 2000 ms delay is longer than the 300 ms read time that lateAnswers sets, so the call
        // to SLOW times out there.
        component.setDelay("SLOW", 2000);
    }

    @AfterAll
    static void stop() {
        component.close();
    }

    /** A device's quotas as the component reports them: paper special, paper normal, e-normal, e-special. */
    static Map<String, Object> quota(int zy, int pt, int djdp, int djdpzy) {
        Map<String, Object> quota = new HashMap<>();
        quota.put("zyfpkpxe", zy);
        quota.put("ptfpkpxe", pt);
        quota.put("djdpfpkpxe", djdp);
        quota.put("djdpzyfpkpxe", djdpzy);
        return quota;
    }

    @BeforeEach
    void configure() {
        // The helper builds every request URL from this setting, so it must be present before any
        // call to the component.
        setting("dim_imc_config_component", "dim_imc_config_component_url", component.componentUrl());
        // The server echoes this trace id back, which lets
        // requestCarriesTraceIdAndReadTimeAndListsComeBack check that it travels with the request.
        RequestContext.get().setTraceId("tr1");
    }

    private static String url(String devNo) {
        return ComponentServiceHelper.getComponentUrl(devNo);
    }

    @Test
    void requestUrlIsTheConfiguredComponentPlusTenantAndDevice() {
        // The configured address is followed directly by tenant t1 and device D1 with no
        // separator, giving the address plus "t1D1".
        assertEquals(component.componentUrl() + "t1D1", ComponentServiceHelper.getComponentRequestUrl("D1"));
    }

    @Test
    void readTimeComesFromItsSettingElseTheDefaultIsCached() {
        // With no component_read_time setting the read time is 120000 ms, and that value is also
        // stored as JSON in the "component" cache entry.
        assertEquals(120000, ComponentServiceHelper.getReadTime());
        assertEquals(120000, JSONObject.parseObject(CacheHelper.get("component")).getIntValue("component_read_time"));

        // The cache entry is removed so that the next read goes back to the setting; otherwise the
        // cached 120000 would be returned.
        CacheHelper.remove("component");
        DynamicObject readTime = setting("component", "component_read_time", "5000");
        assertEquals(5000, ComponentServiceHelper.getReadTime());

        CacheHelper.remove("component");
        // A value that is not a plain number, such as "5s", falls back to the 120000 default
        // instead of failing.
        readTime.set("value", "5s");
        SaveServiceHelper.update(readTime);
        assertEquals(120000, ComponentServiceHelper.getReadTime());
    }

    @Test
    void typedCallReturnsTheDevicesQuota() {
        // Operation type czlx 7 makes the component answer with the device's quota map, so
        // zyfpkpxe comes back as the 1000 set for D1.
        ComponentResponse<JSONObject> response = ComponentServiceHelper.doPost(url("D1"), "{\"czlx\":\"7\"}", JSONObject.class);
        assertEquals("0", response.getErrcode());
        assertEquals("成功", response.getDescription());
        assertEquals(1000, response.getData().getIntValue("zyfpkpxe"));
        assertEquals(200, response.getData().getIntValue("djdpzyfpkpxe"));
        // A quota answer carries no list, so zjls is 0 and datas is empty rather than null.
        assertEquals(0, response.getZjls());
        assertTrue(response.getDatas().isEmpty());
    }

    @Test
    void requestCarriesTraceIdAndReadTimeAndListsComeBack() {
        setting("component", "component_read_time", "3000");
        // The untyped call returns the raw JSON answer, whose sjd object holds the trace id and
        // read time the server received.
        JSONObject echo = ComponentServiceHelper.doPost(url("D1"), "{\"czlx\":\"1\"}").getJSONObject("sjd");
        assertEquals("tr1", echo.getString("traceId"));
        assertEquals(3000, echo.getIntValue("readTime"));

        ComponentResponse<JSONObject> typed = ComponentServiceHelper.doPost(url("D1"), "{\"czlx\":\"1\"}", JSONObject.class);
        // Operation type 1 makes the server return a list of three entries, counted in zjls and
        // parsed into datas.
        assertEquals(3, typed.getZjls());
        assertEquals("1", typed.getDatas().get(0).getString("czlx"));
    }

    @Test
    void anUnknownDevicesErrorSurfacesWithoutItsTags() {
        // D9 was never added, so the component answers errcode 1, and the description comes back
        // as the bare message.
        ComponentResponse<JSONObject> response = ComponentServiceHelper.doPost(url("D9"), "{\"czlx\":\"7\"}", JSONObject.class);
        assertEquals("1", response.getErrcode());
        assertEquals("设备D9未连接", response.getDescription());
        // The untyped call reports the same errcode as a plain field of the JSON.
        assertEquals("1", ComponentServiceHelper.doPost(url("D9"), "{\"czlx\":\"7\"}").getString("errcode"));
    }

    @Test
    void lateAnswers() {
        // 300 ms is below SLOW's 2000 ms delay, so the read runs out before the answer arrives.
        setting("component", "component_read_time", "300");
        ComponentResponse<JSONObject> late = ComponentServiceHelper.doPost(url("SLOW"), "{}", JSONObject.class);
        // The typed call turns the timeout into a response with errcode 9999 and a retry message,
        // while the untyped call below throws MsgException instead.
        assertEquals("9999", late.getErrcode());
        assertEquals("响应超时，请稍后重试", late.getDescription());
        assertThrows(MsgException.class, () -> ComponentServiceHelper.doPost(url("SLOW"), "{}"));
    }
}
