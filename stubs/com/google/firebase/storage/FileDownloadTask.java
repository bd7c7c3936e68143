// Stand-in for Firebase Storage's FileDownloadTask: copies the local file on a background thread
// and reports success or failure to its listeners on the main thread.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileDownloadTask {
    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    FileDownloadTask(File source, File destination) {
        new Thread(() -> {
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                TaskSnapshot snapshot = new TaskSnapshot();
                // Listeners are read only when this runs on the main thread, so one added after
                // the copy has finished is never called, unlike Play services tasks, which also
                // call late listeners.
                main.post(() -> { for (OnSuccessListener<? super TaskSnapshot> l : successListeners) l.onSuccess(snapshot); });
            } catch (Exception e) {
                main.post(() -> { for (OnFailureListener l : failureListeners) l.onFailure(e); });
            }
        }).start();
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        successListeners.add(listener);
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public static class TaskSnapshot {
    }
}
