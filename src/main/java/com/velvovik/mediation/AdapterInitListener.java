package com.velvovik.mediation;

/** Waits for a network adapter's initialization. */
public interface AdapterInitListener {
    void onMediationInitialized(NetworkAdapter adapter);
}
