/*
 * Holds the bus_type values of the QR callback retry log as an enum.
 */
package kd.imc.bdm.common.constant.table;

/**
 * 扫码开票回调重试日志（invsm_qr_callback_log）
 */
public class InvsmQrCallbackLogConstant {

    /**
     * 业务类型（bus_type）
     */
    public enum BusTypeEnum {
        /**
         * 推送发票到移动云
         */
        M_CLOUDE("1"),
        /**
         * 通知ERP系统
         */
        ERP("2");

        /**
         * Stored as "1" or "2"; write and compare getValue(), since ordinal() would give 0 or 1.
         */
        private final String value;

        BusTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
