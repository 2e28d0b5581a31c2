/* Stand-in for the host platform's operation service: "delete" removes the objects, other keys save them. */
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.orm.impl.Store;
import kd.bos.orm.query.QFilter;

public class OperationServiceHelper {

    public static OperationResult executeOperate(String operationKey, String entity, DynamicObject[] objects, OperateOption option) {
        OperationResult result = new OperationResult();
        List<Object> ids = new ArrayList<>();
        try {
            if ("delete".equals(operationKey)) {
                for (DynamicObject object : objects) {
                    ids.add(object.getPkValue());
                }
                Store.delete(entity, new QFilter("id", "in", ids).toArray());
            } else {
                for (Object saved : Store.save(objects)) {
                    ids.add(((DynamicObject) saved).getPkValue());
                }
            }
            result.setSuccess(true);
        } catch (RuntimeException e) {
            OperateErrorInfo error = new OperateErrorInfo();
            error.setLevel(ErrorLevel.Error);
            error.setMessage(e.getMessage());
            result.addErrorInfo(error);
            result.setMessage(e.getMessage());
            ids.clear();
        }
        result.setBillCount(objects.length);
        result.setSuccessPkIds(ids);
        return result;
    }
}
