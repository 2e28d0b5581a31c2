/* Stand-in for the host's event sent to a plug-in when the user closes a confirm box. */
package kd.bos.form.events;

import java.util.EventObject;

import kd.bos.form.MessageBoxResult;

public class MessageBoxClosedEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final String callBackId;
    private final MessageBoxResult result;

    public MessageBoxClosedEvent(Object source, String callBackId, MessageBoxResult result) {
        super(source == null ? callBackId : source);
        this.callBackId = callBackId;
        this.result = result;
    }

    public String getCallBackId() {
        return callBackId;
    }

    public MessageBoxResult getResult() {
        return result;
    }
}
