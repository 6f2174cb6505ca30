// Stand-in for Firebase Realtime Database's DatabaseException in this project: what
// DatabaseError.toException() returns.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
