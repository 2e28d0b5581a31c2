/* Stand-in for the host's confirm callback: the id (and plug-in) a confirm box answers to. */
package kd.bos.form;

import kd.bos.form.plugin.IFormPlugin;

public class ConfirmCallBackListener {

    private final String callBackId;
    private final IFormPlugin plugin;

    public ConfirmCallBackListener(String callBackId) {
        this(callBackId, null);
    }

    public ConfirmCallBackListener(String callBackId, IFormPlugin plugin) {
        this.callBackId = callBackId;
        this.plugin = plugin;
    }

    public String getCallBackId() {
        return callBackId;
    }

    public IFormPlugin getPlugin() {
        return plugin;
    }
}
