/*
 * A JSONObject whose strict getters treat 0, 0L and the empty string as missing and throw
 * MissingValueException, a checked exception thrown undeclared through sneakyThrow. The prefixed
 * getters read keys starting with banner_, inter_ and reward_.
 */
package com.velvovik.mediation;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediationConfig extends JSONObject {

    public MediationConfig(String json) throws JSONException {
        super(json);
    }

    @Override
    public final int getInt(String name) {
        // A key present with value 0 counts as missing, just like an absent or non-numeric one.
        int res = optInt(name, 0);
        if (res == 0) {
            throw sneakyThrow(new MissingValueException(name, 0));
        }
        return res;
    }

    @Override
    public final long getLong(String name) {
        long res = optLong(name, 0L);
        if (res == 0L) {
            throw sneakyThrow(new MissingValueException(name, 0));
        }
        return res;
    }

    @Override
    public final String getString(String name) {
        String res = optString(name);
        if (res.length() == 0) {
            throw sneakyThrow(new MissingValueException(name, 0));
        }
        return res;
    }

    public final String getBannerString(String key) {
        // Example: getBannerString("id") reads banner_id, and if that is absent or empty it fails
        // with "ID not found with key banner_id".
        return getString("banner_".concat(key));
    }

    public final String getInterString(String key) {
        return getString("inter_".concat(key));
    }

    public final String getRewardString(String key) {
        return getString("reward_".concat(key));
    }

    @Override
    public final Object opt(String key) {
        // A null key yields null instead of reaching JSONObject.opt.
        return key == null ? null : super.opt(key);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
