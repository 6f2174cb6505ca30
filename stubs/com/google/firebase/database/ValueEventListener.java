// Stand-in for Firebase Realtime Database's ValueEventListener in this project: gets a node's
// snapshot, or the error when the database file can't be read.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
