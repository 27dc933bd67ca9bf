package com.solderia.milk.server;

/**
 * Stand-in for the app's backend server: one route's handler.
 * Returns the answer body (any object; Gson writes it as JSON with HTTP 200), or a {@link Reply}
 * for another HTTP status. Throw {@link HttpError} to stop with a status (e.g. 401).
 */
@FunctionalInterface
public interface Handler {
    Object handle(Request req) throws Exception;
}
