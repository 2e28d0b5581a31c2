package kd.imc.bdm.common.constant;

/**
 * 币种常量
 */
public class CurrencyConstant {

    /**
     * 本位币（人民币）编码
     */
    public static final String CHW = "CNY";
}
