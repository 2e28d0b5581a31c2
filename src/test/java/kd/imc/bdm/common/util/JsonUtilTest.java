/*
 * Checks that JsonUtil.removeKeys strips the named keys at every depth, arrays included, and
 * returns other input unchanged. Also checks that JsonReadHelper reads a JSON resource by folder
 * and file name.
 */
package kd.imc.bdm.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;

import kd.imc.bdm.common.helper.JsonReadHelper;

class JsonUtilTest {

    @Test
    void removeKeysAtEveryDepth() {
        assertEquals("{\"b\":{},\"c\":[{\"d\":4}]}",
                JsonUtil.removeKeys("{\"a\":1,\"b\":{\"a\":2},\"c\":[{\"a\":3,\"d\":4}]}", "a"));
        assertEquals("[{\"x\":1}]", JsonUtil.removeKeys("[{\"x\":1,\"pwd\":\"s\",\"token\":2}]", "pwd", "token"));
    }

    @Test
    void removeKeysLeavesOtherInputUnchanged() {
        // Text that does not parse, a call with no key names, and blank input all come back
        // exactly as given.
        assertEquals("not json {", JsonUtil.removeKeys("not json {", "a"));
        assertEquals("{\"a\":1}", JsonUtil.removeKeys("{\"a\":1}"));
        assertEquals(" ", JsonUtil.removeKeys(" ", "a"));
    }

    @Test
    void readJsonFileFromClasspath() {
        String text = JsonReadHelper.readJsonFile("imc_test", "sample.json");
        assertEquals("发票", JSON.parseObject(text).getString("name"));
        // A missing resource gives an empty string rather than an exception.
        assertEquals("", JsonReadHelper.readJsonFile("imc_test", "missing.json"));
    }
}
