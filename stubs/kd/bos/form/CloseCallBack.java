/* Stand-in for the host's close callback: which plug-in hears, under which action id, that a form closed. */
package kd.bos.form;

import kd.bos.form.plugin.IFormPlugin;

public class CloseCallBack {

    private final IFormPlugin plugin;
    private final String actionId;

    public CloseCallBack(IFormPlugin plugin, String actionId) {
        this.plugin = plugin;
        this.actionId = actionId;
    }

    public IFormPlugin getPlugin() {
        return plugin;
    }

    public String getActionId() {
        return actionId;
    }
}
