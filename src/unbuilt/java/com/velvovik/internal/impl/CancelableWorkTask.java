/*
 * Runs a Runnable held by workRef at most once. run executes the work if it is still reachable,
 * then clears both the reference and the handler. cancel removes the work from the handler's queue
 * and clears both in the same way. isActive is true only while both are still present, so it turns
 * false after either run or cancel.
 */
package com.velvovik.internal.impl;

import android.os.Handler;

import com.velvovik.internal.WeakReferenceDelegate;
import com.velvovik.sdk.base.CancelableTask;

import java.lang.ref.WeakReference;

import xe.u_2;

// The work is held weakly so a pending task does not keep it alive.
public final class CancelableWorkTask implements CancelableTask {
    public Handler handler;
    public final WeakReferenceDelegate workRef;

    public CancelableWorkTask(Handler handler, Runnable work) {
        this.handler = handler;
        workRef = new WeakReferenceDelegate(new WeakReference(work));
    }

    /**
     * Descriptor of the work property, passed as the key to every get and set on workRef.
     */
    public static final u_2[] PROPERTIES = new u_2[]{
            com.applovin.impl.mediation.ads.c_2.m(CancelableWorkTask.class, "work", "getWork()Ljava/lang/Runnable;")
    };

    @Override
    public final void cancel() {
        Runnable work = (Runnable) workRef.getValue(PROPERTIES[0]);
        if (work != null) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(work);
            }
            workRef.setValue(null, PROPERTIES[0]);
        }
        // The handler is dropped even when the work was already gone.
        this.handler = null;
    }

    @Override
    public final boolean isActive() {
        return workRef.getValue(PROPERTIES[0]) != null && this.handler != null;
    }

    @Override
    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        Runnable work = (Runnable) workRef.getValue(PROPERTIES[0]);
        if (work != null) {
            work.run();
        }
        // Cleared after running, so a later cancel has nothing to remove.
        workRef.setValue(null, PROPERTIES[0]);
        this.handler = null;
    }
}
