// Stand-in for Firebase Realtime Database's DatabaseError in this project: why the database file
// could not be read; toException() carries that message and the underlying cause.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;
    private final Throwable cause;

    DatabaseError(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public DatabaseException toException() {
        return new DatabaseException(message, cause);
    }
}
