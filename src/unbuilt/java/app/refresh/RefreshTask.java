/*
 * TimerTask that calls a() on the delegate given at construction each time a Timer runs it.
 */
package app.refresh;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {

    public final com.ironsource.mediationsdk.c.a_2 delegate;

    public RefreshTask(com.ironsource.mediationsdk.c.a_2 refreshListener) {
        this.delegate = refreshListener;
    }

    @Override
    public final void run() {
        delegate.a();
    }
}
