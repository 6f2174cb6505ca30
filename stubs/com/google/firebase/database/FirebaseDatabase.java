// Stand-in for Firebase Realtime Database's FirebaseDatabase in this project: the server can't be had,
// so the database is a JSON tree read from the file named by the system property
// firebase.database.file (default stubs/firebase-database.json, relative to the working directory).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
