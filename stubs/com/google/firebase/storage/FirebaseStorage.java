// Stand-in for Firebase Storage (cloud storage cannot be had here): the bucket is the local folder
// that the setting firebase.storage.dir names (a system property; default "storage").
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    File root() {
        return new File(System.getProperty("firebase.storage.dir", "storage"));
    }
}
