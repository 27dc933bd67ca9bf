package com.solderia.milk.server;

/**
 * Stand-in for the app's backend server: an answer with an explicit HTTP status.
 * The body is written as JSON with Gson (a String body is written as it is, as text).
 */
public final class Reply {
    public final int status;
    public final Object body;

    public Reply(int status, Object body) {
        this.status = status;
        this.body = body;
    }

    public static Reply status(int status, Object body) {
        return new Reply(status, body);
    }
}
