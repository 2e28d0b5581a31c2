/*
 * Carries the parameters of one invoice push task: a type code from TaskType, a parameter string,
 * an invoice key and an order number, send and save flags, contact details, and invoice
 * collections. The four-argument constructor fills the type, parameter, key and order number.
 * Every other field is set through setters and otherwise stays null or false.
 */
package kd.imc.bdm.common.dto;

import java.util.List;
import java.util.Map;

public class InvoicePushTaskDTO {
    private String taskType;
    private String taskParam;
    private Object invoicePk;
    private String OrderNo;
    private boolean isSend;
    private boolean saveInvoice;
    private String email;
    private String phone;
    private List<Object> allInvoices;

    private Map<String,List<Object>> orderNoInovicePkListMap;
    /**
     * Leaves every field at its default: references are null and flags are false.
     */
    public InvoicePushTaskDTO(){

    }
    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskParam() {
        return taskParam;
    }

    public void setTaskParam(String taskParam) {
        this.taskParam = taskParam;
    }

    public Object getInvoicePk() {
        return invoicePk;
    }

    public void setInvoicePk(Object invoicePk) {
        this.invoicePk = invoicePk;
    }

    /**
     * The codes are the strings "1" to "5", so taskType must be compared with equals. setTaskType
     * accepts any string, so nothing limits taskType to these values.
     */
    public static class TaskType {
        public static final String Query_Url = "1";
        public static final String DOWNLOAD_FILE = "2";
        public static final String SEND_TASK = "3";//生成推送任务
        public static final String ONLY_ORI_SEND = "4";//主动发起发票推送蓝字 不发邮件 不发短信
        public static final String ORI_SEND_EMAIL_PHONE = "5";//主动发起发票推送蓝字 发邮件 发短信
    }

    public InvoicePushTaskDTO(String taskType, String taskParam, Object invoicePk, String orderNo) {
        this.taskType = taskType;
        this.taskParam = taskParam;
        this.invoicePk = invoicePk;
        this.OrderNo = orderNo;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    /**
     * Writes the capitalised OrderNo field, the same field the four-argument constructor sets.
     */
    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSaveInvoice() {
        return saveInvoice;
    }

    public void setSaveInvoice(boolean saveInvoice) {
        this.saveInvoice = saveInvoice;
    }

    /**
     * The map and lists are stored and returned by reference, so edits made through a getter
     * change this object's contents.
     */
    public Map<String, List<Object>> getOrderNoInovicePkListMap() {
        return orderNoInovicePkListMap;
    }

    public void setOrderNoInovicePkListMap(Map<String, List<Object>> orderNoInovicePkListMap) {
        this.orderNoInovicePkListMap = orderNoInovicePkListMap;
    }

    public List<Object> getAllInvoices() {
        return allInvoices;
    }

    public void setAllInvoices(List<Object> allInvoices) {
        this.allInvoices = allInvoices;
    }
}
