/*
 * Supplies four user-facing tip messages. Each getter builds its text on demand with
 * ResManager.loadKDString, passing its own resource key in the imc-bdm-common project and the
 * Chinese text as the default.
 */
package kd.imc.bdm.common.constant;

import kd.bos.dataentity.resource.ResManager;

public class ShowTipsConstant {
    //当前组织还未完善企业名称、税号等信息，请前往“发票云>基础资料>企业管理”完善资料，或切换业务单元。
    public static final String getORG_UNBIND_ENTERPRISE(){
        return ResManager.loadKDString("当前组织还未完善企业名称、税号等信息，请前往“发票云>基础资料>企业管理”完善资料，或切换业务单元。", "ShowTipsConstant_0", "imc-bdm-common");
    }

    //当前组织还未引入发票云，请前往“发票云>基础资料>企业管理”引入组织，或切换业务单元。
    public static final String getORG_NOT_IMPORT(){
        return ResManager.loadKDString("当前组织还未引入发票云，请前往“发票云>基础资料>企业管理”引入组织，或切换业务单元。", "ShowTipsConstant_1", "imc-bdm-common");
    }

    //当前销售方税号还未添加开票设备。
    public static final String getENTERPRISE_UNBIND_DEVICE(){
        return ResManager.loadKDString("当前销售方税号还未添加开票设备。", "ShowTipsConstant_2", "imc-bdm-common");
    }

    //税号“%s”许可未授权，请前往“发票云>许可授权”进行授权。
    public static final String getTAXNO_UN_AUTH(){
        // The text carries a %s placeholder that the caller must fill, for example
        // String.format(getTAXNO_UN_AUTH(), taxNo).
        return ResManager.loadKDString("税号“%s”许可未授权，请前往“发票云>许可授权”进行授权。", "ShowTipsConstant_3", "imc-bdm-common");
    }
}
