/*
 * A Runnable that performs one adapter action chosen by type. Type 0 checks for an initialization
 * timeout, 1 runs the adapter's deferred initialization, and any other value resets an adapter in
 * state 5 to state 1 with its error message cleared.
 */
package com.velvovik.mediation;

import android.util.Log;

import text.TextBuilder;

public final class MediationTask implements Runnable {

    public final int type;
    public final NetworkAdapter adapter;

    public MediationTask(int type, NetworkAdapter adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                try {
                    // The timeout fires only while the adapter is still uninitialized and in state
                    // 2; anything it throws is logged with the network and not rethrown.
                    if (!adapter.isInitialized()
                            && adapter.state == 2) {
                        adapter.onInitializeTimeout();
                    }
                } catch (Throwable e) {
                    Log.e("CAS.AI", TextBuilder
                            .appendSeparator(TextBuilder
                                    .appendField(new StringBuilder("Initialization ["),
                                            adapter.net,
                                            "] timeout error"), ": ")
                            .append(e.getClass().getName()).toString(), e);
                }
                return;
            } case 1: {
                NetworkAdapter.runDeferredInit(adapter);
                return;
            } default: {
                // Resets a failed adapter so it can be initialized again
                if (adapter.state == 5) {
                    adapter.state = 1;
                    adapter.errorMessage = null;
                }
                return;
            }
        }
    }

}
