// Stand-in for Google Play services' task failure listener (used by the Firebase Storage stand-in).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
