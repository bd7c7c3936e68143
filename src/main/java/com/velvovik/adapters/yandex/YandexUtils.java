/*
 * Static helpers shared by the Yandex agents: YandexRewardedAgent sends its load failures to
 * reportLoadError and its impressions to reportImpression, and builds each request with
 * buildRequest. reportLoadError turns the Yandex code into the SDK's code before calling the
 * agent. buildRequest attaches a fresh map from buildParameters to the placement's request.
 */
package com.velvovik.adapters.yandex;

import com.velvovik.mediation.NetworkAgent;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;

import java.util.HashMap;
import java.util.Map;

/** What the Yandex agents share: impressions, load errors and request parameters. */
public final class YandexUtils {
    private YandexUtils() {
    }

    /** An impression from Yandex is the paid impression of the shown ad. */
    public static void reportImpression(NetworkAgent agent, ImpressionData data) {
        agent.onAdRevenuePaid();
    }

    /** Yandex codes: 1 internal, 2 invalid request, 3 network, 4 no fill. */
    public static void reportLoadError(NetworkAgent agent, AdRequestError error) {
        int code;
        // Example: network error 3 reaches the agent as 2, no fill 4 as 3, invalid request 2 as 6,
        // and internal 1 or any other code as 0.
        switch (error.getCode()) {
            case 3:
                code = 2;
                break;
            case 4:
                code = 3;
                break;
            case 2:
                code = 6;
                break;
            default:
                code = 0;
                break;
        }
        agent.onAdFailedToLoad(error.getDescription(), code, -1);
    }

    public static Map<String, String> buildParameters() {
        // A new map is built on each call, so no two requests share one.
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("adapter_network_name", "velvovik");
        parameters.put("adapter_version", YandexAdapter.VERSION);
        parameters.put("adapter_network_sdk_version", MobileAds.getLibraryVersion());
        return parameters;
    }

    public static AdRequestConfiguration buildRequest(String placementId) {
        return new AdRequestConfiguration.Builder(placementId).setParameters(buildParameters()).build();
    }
}
