/*
 * An Exception that carries an ERRORTYPE. Request wraps a reply whose status is not successful as
 * OTHER_ERROR with the text "HTTP <code> <message>".
 */
package com.nx.httplibrary.okhttp.exception;

/**
 * An error handed to Callback.onError through Response.getException().
 */
public class HttpException extends Exception {

    public enum ERRORTYPE {
        OTHER_ERROR
    }

    private final ERRORTYPE type;

    public HttpException(ERRORTYPE type, String msg) {
        super(msg);
        this.type = type;
    }

    /**
     * Keeps the cause's message and links the cause, so getCause() returns it.
     */
    public static HttpException OTHER_ERROR(Throwable cause) {
        HttpException exception = new HttpException(ERRORTYPE.OTHER_ERROR, cause.getMessage());
        exception.initCause(cause);
        return exception;
    }
}
