// Stand-in for the host platform's API call result (success flag and message).
package kd.bos.entity.api;

public class ApiResult {

    private boolean success;

    private String message;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
