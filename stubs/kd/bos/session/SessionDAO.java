/* Stand-in for the host platform's session store: the attributes of one session, in memory. */
package kd.bos.session;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionDAO {

    private final Map<String, String> attributes = new ConcurrentHashMap<>();

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public Map<String, String> getAttributesAsMap(String[] keys) {
        Map<String, String> map = new HashMap<>();
        for (String key : keys) {
            if (attributes.containsKey(key)) {
                map.put(key, attributes.get(key));
            }
        }
        return map;
    }
}
