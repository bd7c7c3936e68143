package com.velvovik.mediation;

/** Waits for a network adapter's initialization. */
public interface Agent {
    void onMediationInitialized(NetworkAdapter adapter);
}
