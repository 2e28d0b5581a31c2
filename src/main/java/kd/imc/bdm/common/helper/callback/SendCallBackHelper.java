/*
 * Reads the shared callback timeout from configuration, falling back to a fixed default.
 */
package kd.imc.bdm.common.helper.callback;

import org.apache.commons.lang3.math.NumberUtils;

import kd.imc.bdm.common.util.ImcConfigUtil;

/**
 * 回调业务系统的公共设置
 */
public class SendCallBackHelper {

    private static final int DEFAULT_TIME_OUT = 10000;

    /**
     * 回调超时时间（毫秒），取配置callback_config/time_out，未配置或不是正数时为10秒
     */
    public static int getCallBackTimeOut() {
        // For example, "3000" gives 3000. "abc", a missing value, "0" and "-5" all give 10000:
        // toInt uses the default for unparsable text, and the check below replaces values that are
        // not positive.
        int timeOut = NumberUtils.toInt(ImcConfigUtil.getValue("callback_config", "time_out"), DEFAULT_TIME_OUT);
        return timeOut > 0 ? timeOut : DEFAULT_TIME_OUT;
    }
}
