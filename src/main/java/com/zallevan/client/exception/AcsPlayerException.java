/*
 * A checked exception carrying a numeric code beside its message; MainActivity shows only the
 * message.
 */
package com.zallevan.client.exception;

public class AcsPlayerException extends Exception {

    private final int code;

    public AcsPlayerException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
