/* Stand-in for the host's confirm box answers; the int value keys the button captions. */
package kd.bos.form;

public enum MessageBoxResult {
    Yes(1), No(2), Cancel(3);

    private final int value;

    MessageBoxResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
