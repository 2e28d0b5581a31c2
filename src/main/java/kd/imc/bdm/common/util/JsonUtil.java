/*
 * Deletes every occurrence of the given keys at any depth of a JSON text and returns it
 * re-serialized in compact form, so the original whitespace is lost. Blank input, no keys, or text
 * that fails to parse come back unchanged. A top-level JSON value that is neither an object nor an
 * array is only re-serialized.
 */
package kd.imc.bdm.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang.StringUtils;

public class JsonUtil {

    public static String removeKeys(String jsonString, String... keysToRemove) {
        if (StringUtils.isBlank(jsonString) || keysToRemove == null || keysToRemove.length == 0) {
            return jsonString;
        }
        try {
            Object parsed = JSON.parse(jsonString);
            removeKeysRecursive(parsed, keysToRemove);
            return JSON.toJSONString(parsed);
        } catch (Exception e) {
            return jsonString;
        }
    }

    /**
     * Removes the keys from an object before looking at its values, so a removed key's subtree is
     * never visited. Arrays are walked element by element, and scalar values are left as they are.
     */
    private static void removeKeysRecursive(Object node, String... keysToRemove) {
        if (node instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) node;
            for (String key : keysToRemove) {
                jsonObject.remove(key);
            }
            for (Object value : jsonObject.values()) {
                if (value instanceof JSONObject || value instanceof JSONArray) {
                    removeKeysRecursive(value, keysToRemove);
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) node;
            for (Object element : jsonArray) {
                if (element instanceof JSONObject || element instanceof JSONArray) {
                    removeKeysRecursive(element, keysToRemove);
                }
            }
        }
    }
}
