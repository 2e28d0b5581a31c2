package kd.imc.bdm.common.util;

import static kd.imc.bdm.common.testing.StandInHost.setting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.dataentity.entity.DynamicObject;
import kd.imc.bdm.common.testing.StandInHost;

@ExtendWith(StandInHost.class)
class ImcConfigUtilTest {

    @Test
    void settingsAreReadByGroupAndCachedPerGroup() {
        assertTrue(ImcConfigUtil.getValue("bdm_lqpt").isEmpty());
        assertNull(ImcConfigUtil.getValue("bdm_lqpt", "gzip"));

        DynamicObject gzip = setting("bdm_lqpt", "gzip", "gzip");
        setting("bdm_lqpt", "gzip_type", "compress");
        setting("split_bank", "split_type", "old");
        assertEquals("gzip", ImcConfigUtil.getValue("bdm_lqpt", "gzip"));
        assertEquals(2, ImcConfigUtil.getValue("bdm_lqpt").size());
        assertEquals("compress", JSON.parseObject(CacheHelper.get("bdm_lqpt")).getString("gzip_type"));

        gzip.set("value", "none");
        SaveServiceHelper.update(gzip);
        assertEquals("gzip", ImcConfigUtil.getValue("bdm_lqpt", "gzip"));
        CacheHelper.remove("bdm_lqpt");
        assertEquals("none", ImcConfigUtil.getValue("bdm_lqpt", "gzip"));
        assertEquals("old", ImcConfigUtil.getValue("split_bank", "split_type"));
    }

    @Test
    void aGroupPrimedInTheCacheIsReadFromIt() {
        CacheHelper.put("component", "{\"component_read_time\":120000}", 86400);
        assertEquals("120000", ImcConfigUtil.getValue("component", "component_read_time"));
    }
}
