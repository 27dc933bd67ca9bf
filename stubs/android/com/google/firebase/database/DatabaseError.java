package com.google.firebase.database;

/**
 * Stand-in for the Realtime Database error. The in-memory database never cancels a listener, so
 * none is made here.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
