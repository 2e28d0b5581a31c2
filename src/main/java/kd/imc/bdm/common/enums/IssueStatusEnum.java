/*
 * Issue statuses backed by RedConfirmBill codes; the single constant ok takes its code from
 * IssueStatus.ISSUE_SUCCESS and returns it through getCode.
 */
package kd.imc.bdm.common.enums;

import kd.imc.bdm.common.constant.RedConfirmBill;

/**
 * 发票开具状态（issuestatus）
 */
public enum IssueStatusEnum {
    /**
     * 开具成功
     */
    ok(RedConfirmBill.IssueStatus.ISSUE_SUCCESS);

    private final String code;

    IssueStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
