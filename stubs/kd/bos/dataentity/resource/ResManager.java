/* Stand-in for the host platform's resource manager: returns the default text unformatted. */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resourceKey, String project, Object... args) {
        return text;
    }
}
