/*
 * Stands in for a network that cannot be used. The constructor sets state 3 and stores the given
 * error message. The version queries return "Invalid", or an empty required version,
 * prepareSettings does nothing, and initMain throws NotImplementedError.
 */
package com.velvovik.internal.impl;

import com.velvovik.mediation.NetworkAdapter;
import com.velvovik.mediation.NetworkData;

public final class InvalidNetworkAdapter extends NetworkAdapter {

    public InvalidNetworkAdapter(String net, String message) {
        super(net);
        setState$com_velvovik_sdk_android(3);
        setErrorMessage$com_velvovik_sdk_android(message);
    }

    @Override
    public final String getAdapterVersion() {
        return "Invalid";
    }

    @Override
    public final String getRequiredVersion() {
        return "";
    }

    @Override
    public final String getVerifyError() {
        return "Invalid";
    }

    @Override
    public final String getVersionAndVerify() {
        return "Invalid";
    }

    @Override
    public final void initMain() {
        throw new kotlin.NotImplementedError("Invalid");
    }

    @Override
    public final void prepareSettings(NetworkData info) {
    }
}
