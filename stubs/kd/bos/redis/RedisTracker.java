/* Stand-in for the host platform's redis call tracker; nothing is proxied here, so the original object is the one given. */
package kd.bos.redis;

public class RedisTracker {

    public static Object getOriginalObject(Object tracked) {
        return tracked;
    }
}
