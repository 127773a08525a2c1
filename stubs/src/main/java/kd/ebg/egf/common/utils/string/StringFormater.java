/*
 * Stand-in of the host's string formatter: pads a value to a length counted in bytes of an
 * encoding.
 */
package kd.ebg.egf.common.utils.string;

import java.io.UnsupportedEncodingException;

public class StringFormater {
    /**
     * @param padBefore true puts the padding before the value, false after it
     */
    public static String formatLen(String value, int length, boolean padBefore, char padChar, String encoding)
            throws UnsupportedEncodingException {
        StringBuilder padding = new StringBuilder();
        for (int n = value.getBytes(encoding).length; n < length; n++) {
            padding.append(padChar);
        }
        return padBefore ? padding + value : value + padding;
    }
}
