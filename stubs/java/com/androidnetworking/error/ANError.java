// Stand-in for Fast Android Networking's com.androidnetworking.error.ANError (not served by any registry).
package com.androidnetworking.error;

/** A failed request: either the connection failed, or the server answered with an error code. */
public class ANError extends Exception {

    private String errorBody;

    /** The connection failed, or the answer could not be read or parsed. */
    public ANError(Throwable cause) {
        super(cause);
    }

    /** The server answered with HTTP status code (400 or above) and this body. */
    public ANError(int code, String errorBody) {
        super("HTTP " + code);
        this.errorBody = errorBody;
    }

    /** The body of an error answer of the server; null when there was no answer. */
    public String getErrorBody() {
        return errorBody;
    }
}
