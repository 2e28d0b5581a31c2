/* Stand-in for the host platform's application parameter key: app, org and org view. */
package kd.bos.entity.param;

public class AppParam {

    private final String appId;
    private final Long orgId;
    private String viewType;

    public AppParam(String appId, Long orgId) {
        this.appId = appId;
        this.orgId = orgId;
    }

    public String getAppId() {
        return appId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
}
