/* Stand-in for the host platform's login-side JSON serialization utility (fastjson semantics). */
package kd.bos.login.actions;

import com.alibaba.fastjson.JSON;

public class SerializationUtils {

    public static String toJsonString(Object value) {
        return JSON.toJSONString(value);
    }
}
