/*
 * Reads the invoicing component's settings as one group through ImcConfigUtil, so the result is
 * cached and never null.
 */
package kd.imc.bdm.common.service;

import java.util.Map;

import kd.imc.bdm.common.util.ImcConfigUtil;

/**
 * 开票服务
 */
public class OpenInvoiceService {

    /**
     * 开票服务的配置(配置组 dim_imc_config_component)，含组件长连接地址 dim_imc_config_component_url
     */
    public static Map<String, String> getConfig() {
        return ImcConfigUtil.getValue("dim_imc_config_component");
    }
}
