/* Stand-in for the host platform's request context: a settable thread-local, never null. */
package kd.bos.context;

public class RequestContext {

    private static final InheritableThreadLocal<RequestContext> CURRENT = new InheritableThreadLocal<RequestContext>() {
        @Override
        protected RequestContext initialValue() {
            return new RequestContext();
        }
    };

    /**
     * Unset fields give these fixed values here ("tenant", "account", user "1" and so on), not
     * those of the signed-in user and tenant as in the host.
     */
    private String tenantId = "tenant";
    private String accountId = "account";
    private long orgId;
    private String userId = "1";
    private String userName = "user";
    private String traceId = "trace";
    private String globalSessionId = "session";

    public static RequestContext get() {
        return CURRENT.get();
    }

    public static void set(RequestContext context) {
        CURRENT.set(context);
    }

    public static RequestContext copyAndSet(RequestContext context) {
        RequestContext copy = new RequestContext();
        copy.tenantId = context.tenantId;
        copy.accountId = context.accountId;
        copy.orgId = context.orgId;
        copy.userId = context.userId;
        copy.userName = context.userName;
        copy.traceId = context.traceId;
        copy.globalSessionId = context.globalSessionId;
        CURRENT.set(copy);
        return copy;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getGlobalSessionId() {
        return globalSessionId;
    }

    public void setGlobalSessionId(String globalSessionId) {
        this.globalSessionId = globalSessionId;
    }
}
