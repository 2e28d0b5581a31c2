/* Stand-in for the host platform's operation options (callers pass null). */
package kd.bos.dataentity;

public class OperateOption {
}
