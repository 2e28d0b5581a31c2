/* Stand-in for the host's levels of an operation error. */
package kd.bos.entity.validate;

public enum ErrorLevel {
    Warning, Error
}
