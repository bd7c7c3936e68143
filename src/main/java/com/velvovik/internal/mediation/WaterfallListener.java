package com.velvovik.internal.mediation;

import com.velvovik.mediation.NetworkAgent;

/** Hears an agent's load result; each method passes on to the next by default, so a listener overrides the one it handles. */
public interface WaterfallListener {
    default void onLoaded(NetworkAgent agent) {
        onAgentCompleted(agent);
    }

    default void onLoadFailed(NetworkAgent agent) {
        onAgentFailed(agent);
    }

    default void onAgentCompleted(NetworkAgent agent) {
        onAgentLoaded(agent);
    }

    default void onAgentLoaded(NetworkAgent agent) {
        onAgentRefresh(agent);
    }

    default void onAgentFailed(NetworkAgent agent) {
        onAdEnded(agent);
    }

    default void onAgentRefresh(NetworkAgent agent) {
    }

    default void onAdEnded(NetworkAgent agent) {
    }

    default void checkBannerView() {
    }
}
