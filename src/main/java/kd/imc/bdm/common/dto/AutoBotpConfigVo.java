/*
 * Plain mutable pair of a flag and its JSON config, with no checks in the setters.
 */
package kd.imc.bdm.common.dto;

import com.alibaba.fastjson.JSONObject;

/**
 * Whether a system source pulls its bills automatically (sim_invoice_call_back), with its config.
 */
public class AutoBotpConfigVo {
    /**
     * Primitive, so it is false until set.
     */
    private boolean autoBotpSystem;
    /**
     * Stored by reference, so later edits to the passed JSONObject show through here; it is null
     * until set.
     */
    private JSONObject callBackConfig;

    public boolean isAutoBotpSystem() {
        return autoBotpSystem;
    }

    public void setAutoBotpSystem(boolean autoBotpSystem) {
        this.autoBotpSystem = autoBotpSystem;
    }

    public JSONObject getCallBackConfig() {
        return callBackConfig;
    }

    public void setCallBackConfig(JSONObject callBackConfig) {
        this.callBackConfig = callBackConfig;
    }
}
