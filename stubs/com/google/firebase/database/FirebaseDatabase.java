/*
 * Stand-in for the Firebase Realtime Database client: the database is a JSON file on this
 * machine, named by the system property "firebase.database.json" (default: the sample file
 * stubs/firebase-database.json), read anew for every query.
 */
package com.google.firebase.database;

import java.util.Collections;

public class FirebaseDatabase {

    public static final String FILE_PROPERTY = "firebase.database.json";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }

    static String file() {
        return System.getProperty(FILE_PROPERTY, "stubs/firebase-database.json");
    }
}
