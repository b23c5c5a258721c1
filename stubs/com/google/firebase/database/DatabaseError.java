/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): why a query failed.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
