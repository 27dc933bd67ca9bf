package com.solderia.milk.server;

/**
 * Stand-in for the app's backend server: thrown by a handler (or by {@link Request#user()}) to
 * answer with an HTTP error status and a standard envelope body.
 */
public class HttpError extends RuntimeException {
    public final int status;
    public final Object body;

    public HttpError(int status, String message) {
        this(status, Json.envelope(String.valueOf(status), null, message), message);
    }

    public HttpError(int status, Object body, String message) {
        super(message);
        this.status = status;
        this.body = body;
    }
}
