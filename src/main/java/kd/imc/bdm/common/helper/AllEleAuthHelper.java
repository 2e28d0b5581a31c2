/*
 * Reads an account-type code; null or any code other than "1", "2" or "3" counts as neither
 * business.
 */
package kd.imc.bdm.common.helper;

/**
 * 数电账号的业务类型：1 销项，2 进项，3 销项和进项
 */
public class AllEleAuthHelper {

    /**
     * For example, "3" gives true here and in isInputBusiness, and "2" gives false here.
     */
    public static boolean isOutputBusiness(String accountType) {
        return "1".equals(accountType) || "3".equals(accountType);
    }

    public static boolean isInputBusiness(String accountType) {
        return "2".equals(accountType) || "3".equals(accountType);
    }
}
