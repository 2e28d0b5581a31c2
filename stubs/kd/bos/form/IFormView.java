/* Stand-in for the host's form view: what a plug-in asks the web client to show, open or change. */
package kd.bos.form;

import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.operate.result.OperationResult;

public interface IFormView {

    void showConfirm(String msg, String detail, MessageBoxOptions options, ConfirmTypes type,
            ConfirmCallBackListener listener, Map<Integer, String> btnNames);

    void showConfirm(String msg, String detail, MessageBoxOptions options, ConfirmTypes type,
            ConfirmCallBackListener listener, Map<Integer, String> btnNames, String customValue);

    void showForm(FormShowParameter parameter);

    void showMessage(String msg);

    void showSuccessNotification(String msg, int millis);

    void showErrorNotification(String msg);

    void showTipNotification(String msg);

    void showTipNotification(String msg, int millis);

    void showOperationResult(OperationResult result, String title);

    void setEnable(Boolean enable, String... keys);

    <T> T getControl(String key);

    IDataModel getModel();

    FormShowParameter getFormShowParameter();

    String getPageId();

    IPageCache getPageCache();
}
