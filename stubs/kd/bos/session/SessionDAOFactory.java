/* Stand-in for the host platform's session factory: one in-memory SessionDAO per session id. */
package kd.bos.session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionDAOFactory {

    private static final Map<String, SessionDAO> SESSIONS = new ConcurrentHashMap<>();

    public static SessionDAO getSessionDAO(String sessionId) {
        return SESSIONS.computeIfAbsent(sessionId, k -> new SessionDAO());
    }
}
