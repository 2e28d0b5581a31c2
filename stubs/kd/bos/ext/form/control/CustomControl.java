/* Stand-in for the host's custom (HTML) control: keeps the data last pushed to it. */
package kd.bos.ext.form.control;

import kd.bos.form.control.Control;

public class CustomControl extends Control {

    private Object data;

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
