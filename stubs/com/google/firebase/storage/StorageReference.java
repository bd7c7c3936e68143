// Stand-in for Firebase Storage's StorageReference: a path to a file under FirebaseStorage's local folder.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public String getPath() {
        return "/" + path;
    }

    /** Downloads the referenced file into destination. */
    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(file(), destination);
    }

    /** The stand-in's read of the referenced file, used by the Glide loader stand-in. */
    public InputStream openStream() throws IOException {
        return new FileInputStream(file());
    }

    File file() {
        return new File(FirebaseStorage.getInstance().root(), path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && ((StorageReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "gs://local" + getPath();
    }
}
