/* Stand-in for the host's base of every control on a page. */
package kd.bos.form.control;

public class Control {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
