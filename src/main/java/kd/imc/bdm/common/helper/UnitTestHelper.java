/*
 * Boolean.getBoolean is true only when the property exists and equals "true", ignoring case;
 * absent or any other text gives false.
 */
package kd.imc.bdm.common.helper;

/**
 * 判断是否运行在单元测试环境（系统属性 imc.unittest=true）
 */
public class UnitTestHelper {

    public static boolean isUnitTest() {
        return Boolean.getBoolean("imc.unittest");
    }
}
