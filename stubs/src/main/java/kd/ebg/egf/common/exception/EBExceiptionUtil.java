/*
 * Stand-in of the host's exception helper: a service error is an unchecked exception carrying
 * its message.
 */
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    public static RuntimeException serviceException(String message) {
        return new RuntimeException(message);
    }
}
