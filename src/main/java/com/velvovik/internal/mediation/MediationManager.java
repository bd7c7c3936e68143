/*
 * Gives a unit access to the manager of one ad type: the type, context, name, ad size and status
 * updates. Each update callback passes on down the chain onAgentUpdated, onUnitStatusChanged,
 * onUnitUpdated, so overriding any one of them also receives the calls made to the ones before it.
 */
package com.velvovik.internal.mediation;

import android.content.Context;

import ads.AdSize;
import ads.AdType;

import com.velvovik.mediation.MediationUnit;
import com.velvovik.mediation.NetworkAgent;

/** What a unit reports to: the waterfall or the bidding of one ad type. */
public interface MediationManager {
    AdType getAdType();

    Context getContext();

    /**
     * getName and getLogTag call each other, as do getBannerSize and getAdSize, so an implementer
     * overrides one of each pair or the call never returns.
     */
    default String getName() {
        return getLogTag();
    }

    default String getLogTag() {
        return getName();
    }

    default String logTag() {
        return getName();
    }

    default AdSize getBannerSize() {
        return getAdSize();
    }

    default AdSize getAdSize() {
        return getBannerSize();
    }

    default void onAgentUpdated(MediationUnit unit) {
        onUnitStatusChanged(unit);
    }

    default void onUnitStatusChanged(MediationUnit unit) {
        onUnitUpdated(unit);
    }

    default void onUnitUpdated(MediationUnit unit) {
    }

    default void releaseAgent(NetworkAgent agent) {
    }
}
