/*
 * Builds an OpenRTB-style JSON bid request for a Vungle placement and posts it to the mediation
 * bid server. createAgent later turns the winning bid's markup into the matching ad agent.
 * requestBid first rejects any of these: a missing endpoint or publisher id, no connectivity, an
 * uninitialized SDK, a known placement whose format or header-bidding flag does not fit, or a
 * short bid token. It then writes the top-level id, auction type, device, regs, currency, timeout,
 * optional test flag, one imp entry, app and user into a single JSONStringer, and sends it through
 * AuctionRequest. The type codes used are 1 for banner (native when the native flag is set), 2 for
 * interstitial and 4 for rewarded.
 */
package com.velvovik.adapters.vungle;

import android.location.Location;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import ads.AdSize;

import com.velvovik.internal.bidding.BidRequestData;
import com.velvovik.internal.services.DeviceInfo;
import com.velvovik.internal.services.InternalServices;
import com.velvovik.mediation.PrivacySettings;
import com.velvovik.mediation.NetworkAgent;
import com.velvovik.mediation.NetworkData;
import com.velvovik.mediation.bidding.BiddingUnit;
import com.vungle.ads.internal.ConfigManager;
import com.vungle.ads.VungleAds;

import com.vungle.ads.internal.model.Placement;

import errors.UnsupportedTypeException;

import http.HttpBody;
import http.HttpRequestBuilder;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import net.AuctionRequest;

import org.json.JSONException;
import org.json.JSONStringer;

import settings.AdSettings;
import targeting.TargetingInfo;

public final class VungleBiddingRequest extends BiddingUnit {

    public final String appId;
    public final String publisherId;
    public final String endpoint;

    /**
     * When set, a banner-type request asks for a native imp instead of banner or video, and
     * createAgent builds a native agent.
     */
    public final boolean nativeRequest;

    public VungleBiddingRequest(int flags, NetworkData data,
                                String placementId, String appId, String publisherId,
                                String endpoint) {
        super(placementId, flags, data);
        this.appId = appId;
        this.publisherId = publisherId;
        this.endpoint = endpoint;
        // Native is read from bit 8 of the flags, independent of the base format switch below.
        nativeRequest = (flags & 8) == 8;
    }

    @Override
    public final void requestBid(@NonNull BidRequestData request) throws JSONException {
        // Each guard reports one failure and returns, so at most one failure or not-ready callback
        // fires per call.
        if (endpoint.length() == 0) {
            onRequestFailed$com_velvovik_sdk_android("Endpoint is not configured properly", 6, -1);
            return;
        }
        if (publisherId.length() == 0) {
            onRequestFailed$com_velvovik_sdk_android("PublisherId is not configured properly", 6, -1);
            return;
        }

        if (!InternalServices.connectivity.isConnected()) {
            onRequestFailed$com_velvovik_sdk_android("Not connection", 2, -1);
            return;
        }

        // An uninitialized SDK is reported as not ready rather than as a failure.
        if (!VungleAds.Companion.isInitialized()) {
            onRequestNotReady("Not initialized");
            return;
        }
        // Validation runs only when the SDK config knows this placement id; an unknown placement
        // skips both the format and the header-bidding checks and goes on to bid.
        Placement placement = ConfigManager.INSTANCE.getPlacement(getPlacementId());
        if (placement != null) {
            Log.w("CAS.AI", "Vungle found placement: " + placement);
            boolean isFormatValid = false;
            // Type codes other than 1, 2 and 4 leave isFormatValid false, so a known placement of
            // such a type fails as an invalid format.
            switch (type) {
                case 4:
                    isFormatValid = placement.isRewardedVideo();
                    break;
                case 2:
                    isFormatValid = placement.isInterstitial();
                    break;
                case 1:
                    if (nativeRequest) {
                        isFormatValid = placement.isNative();
                    } else if (Objects.equals(request.adSize, AdSize.MEDIUM_RECTANGLE)) {
                        isFormatValid = placement.isMREC();
                    } else {
                        isFormatValid = placement.isBannerNonMREC();
                    }
                    break;
            }
            if (!isFormatValid) {
                onRequestFailed$com_velvovik_sdk_android("Invalid placement format", 6, -1);
                return;
            }
            if (!placement.getHeaderBidding()) {
                onRequestFailed$com_velvovik_sdk_android("Placement is not bidding", 6, -1);
                return;
            }
        }

        VungleAds.Companion sdk = VungleAds.Companion;
        String bidToken = sdk.getBiddingToken(request.context);
        // Any token that is null or shorter than 10 characters is rejected, so a 9-character token
        // fails here.
        if (bidToken == null || bidToken.length() == 0 || bidToken.length() < 10) {
            onRequestFailed$com_velvovik_sdk_android("Bid token is empty", 2, -1);
            return;
        }

        // The geo, device, regs, cur and publisher variables all point at this same stringer,
        // because its methods return itself. Every object or array opened must be closed in order,
        // or a later key or end call throws JSONException.
        JSONStringer source = new JSONStringer().object();
        source.key("id").value(request.requestId);
        source.key("at").value(1);

        DeviceInfo info = InternalServices.deviceInfo;
        JSONStringer device = source.key("device").object();
        JSONStringer geo = device.key("geo").object();
        // The geo type stays 0 and is omitted when neither value is known. It becomes 2 when only
        // the country is set, and 1 whenever a location exists, since the location step runs
        // second and overwrites it.
        int geoType = 0;
        String iso2 = info.countryCode;
        if (iso2 != null) {
            geo.key("country").value(iso2);
            geoType = 2;
        }
        TargetingInfo userInfo = AdSettings.targeting;
        Location location = userInfo.location;
        if (location != null) {
            geo.key("lat").value(location.getLatitude());
            geo.key("lon").value(location.getLongitude());
            geo.key("accuracy").value(Float.valueOf(location.getAccuracy()));
            geoType = 1;
        }
        if (geoType > 0) {
            geo.key("type").value(geoType);
        }
        geo.endObject();
        device.key("ua").value(info.userAgent);
        device.key("dnt").value(0);
        device.key("lmt").value(info.limitAdTracking);
        if (info.ipAddress != null) device.key("ip").value(info.ipAddress);
        if (info.ipv6Address != null) device.key("ipv6").value(info.ipv6Address);
        if (info.advertisingId != null) device.key("ifa").value(info.advertisingId);
        device.key("devicetype").value(info.deviceType);
        device.key("make").value(Build.MANUFACTURER);
        device.key("model").value(Build.MODEL);
        device.key("os").value("Android");
        device.key("osv").value(Build.VERSION.RELEASE);
        device.key("language").value(Locale.getDefault().getLanguage());
        device.key("carrier").value(info.carrier);
        device.key("connectiontype").value(InternalServices.connectivity.getConnectionType());

        PrivacySettings privacy = InternalServices.privacySettings;
        // The Android id hash is sent only when the consent status is not 1 and a hash exists.
        if (InternalServices.consent.getConsentStatus() != 1 && info.androidIdHash != null) {
            device.key("dpidmd5").value(info.androidIdHash);
        }

        DisplayMetrics metrics = request.context.getResources().getDisplayMetrics();
        device.key("w").value(metrics.widthPixels);
        device.key("h").value(metrics.heightPixels);
        device.key("pxratio").value(Float.valueOf(metrics.density));
        device.key("ppi").value(metrics.densityDpi);

        // device.ext holds only ifv, and only when a vendor id exists; the two endObject calls
        // then close ext and device in that order.
        device.key("ext").object();
        if (info.vendorId != null) device.key("ifv").value(info.vendorId);
        device.endObject();
        device.endObject();


        JSONStringer regs = source.key("regs").object();
        // coppa is written only when the privacy settings hold a value, while gdpr and us_privacy
        // are always written inside regs.ext.
        Boolean coppa = privacy.getCoppa("");
        if (coppa != null) {
            regs.key("coppa").value(coppa ? 1 : 0);
        }
        regs.key("ext").object();
        regs.key("gdpr").value(privacy.isGdprApplied() ? 1 : 0);
        regs.key("us_privacy").value(privacy.getUsPrivacy(""));
        regs.endObject();
        regs.endObject();

        JSONStringer cur = source.key("cur").array();
        cur.value("USD");
        cur.endArray();
        source.key("tmax").value(2000);

        if (InternalServices.testMode) {
            source.key("test").value(1);
        }

        String placementId = getPlacementId();
        String libVersion = sdk.getSdkVersion();
        source.key("imp")
                .array()
                .object();
        source.key("id").value(request.requestId);
        source.key("tagid").value(placementId);
        source.key("displaymanager").value("Vungle");
        if (libVersion != null) {
            source.key("displaymanagerver").value(libVersion);
        }
        // The floor is truncated to whole cents: 1.239 becomes floor(123.9) / 100 = 1.23.
        source.key("bidfloor").value(Math.floor(request.bidFloor * 100) / 100.0)
                .key("bidfloorcur").value("USD")
                .key("secure").value(info.secureRequest);
        // imp.ext.vungle carries the SDK bid token fetched above.
        source.key("ext").object();
        source.key("vungle").object();
        source.key("bid_token").value(bidToken);
        source.endObject();
        source.endObject();

        // The native flag or type 8 yields an empty native object; type 1 gets a banner object,
        // and every other type, such as 2 or 4, gets a video object.
        if (!nativeRequest && type != 8) {
            if (type == 1) {
                source.key("instl").value(0);
                source.key("banner")
                        .object();

                request.writeScreenSize(source);

                source.key("pos").value(7);
                source.key("topframe").value(1);

                source.key("ext").object();
                source.key("placementtype")
                        .value("banner");
                source.key("playableonly").value(false);
                source.key("allowscustomclosebutton").value(false);
                source.endObject();

                source.key("btype").array()
                        .value(4)
                        .endArray();

                source.key("battr").array();
                source.value(1);
                source.value(2);
                source.endArray();

                source.endObject();
            } else {
                source.key("video").object();
                request.writeScreenSize(source);
                source.key("mimes").array();
                source.value("video/mp4");
                source.endArray();
                source.key("protocols").array();
                source.value(2);
                source.value(5);
                source.endArray();
                source.key("skip").value(1);
                source.key("skipmin").value(6);
                source.key("skipafter").value(5);
                source.key("minduration").value(0);
                source.key("maxduration").value(60);
                source.key("linearity").value(1);
                source.key("minbitrate").value(250);
                source.key("maxbitrate").value(9999);
                source.key("boxingallowed").value(1);
                source.key("playbackmethod").array();
                source.value(1);
                source.value(2);
                source.value(3);
                source.value(4);
                source.endArray();
                source.key("delivery").array();
                source.value(2);
                source.endArray();
                source.key("pos").value(7);
                source.endObject();
            }
        } else {
            source.key("native").object();
            source.endObject();
        }
        // Closes the single imp object and then the imp array.
        source.endObject().endArray();

        source.key("app").object();
        source.key("id").value(appId);
        if (publisherId.length() > 0) {
            JSONStringer publisher = source.key("publisher").object();
            publisher.key("id").value(publisherId);
            publisher.endObject();
        }
        String bundle = request.context.getApplicationContext().getPackageName();
        source.key("bundle").value(bundle);

        // The store URL is added only when the recorded installer package is the Play Store.
        if (Objects.equals(info.installerPackage, "com.android.vending")) {
            source.key("storeurl").value("https://play.google.com/store/apps/details?id=" + bundle);
        }
        source.key("privacypolicy").value(1);
        if (info.appName != null) {
            source.key("name").value(info.appName);
        }
        if (info.appVersion != null) {
            source.key("ver").value(info.appVersion);
        }
        source.endObject();

        source.key("user").object();
        // The user id falls back in order: app user id, advertising id, vendor id, then the
        // Android id hash.
        source.key("id");
        if (InternalServices.userID.length() > 0) {
            source.value(InternalServices.userID);
        } else if (info.advertisingId != null) {
            source.value(info.advertisingId);
        } else if (info.vendorId != null) {
            source.value(info.vendorId);
        } else {
            source.value(info.androidIdHash);
        }

        if (userInfo.gender == 1) {
            source.key("gender").value("M");
        } else if (userInfo.gender == 2) {
            source.key("gender").value("F");
        }
        int age = userInfo.age;
        // The year of birth is the current year minus the age, so an age of 30 gives the current
        // year minus 30; any failure is logged and the field is left out.
        if (age > 0) {
            try {
                int year = Calendar.getInstance().get(Calendar.YEAR);
                source.key("yob").value(year - age);
            } catch (Throwable e) {
                com.velvovik.internal.SdkReports.logError(e, "Calculate User year of birth failed: ", e);
            }
        }
        source.key("ext").object();
        // Consent is written as "1" or "0" only when the privacy law is gdpr and a consent value
        // exists.
        if (Objects.equals(InternalServices.consent.getPrivacyLaw(), "gdpr")) {
            Boolean gdprConsent = privacy.getGdprConsent("");
            if (gdprConsent != null) {
                source.key("consent").value(gdprConsent ? "1" : "0");
            }
        }
        source.endObject();
        source.endObject();

        // The final endObject closes the top-level object, leaving the complete request body.
        JSONStringer body = source.endObject();

        // The target is the configured bid host, followed by /bid/t/ and this unit's endpoint.
        String url = InternalServices.getString("bidUrl") + "/bid/t/" + endpoint;
        HttpRequestBuilder httpRequest = new HttpRequestBuilder();
        httpRequest.setUrl(url);
        httpRequest.setBody(HttpBody.create(null, body.toString()));

        new AuctionRequest(httpRequest, this, true, 8).execute();
    }

    @Override
    public final NetworkAgent createAgent() throws UnsupportedTypeException {
        // The markup is null when no bid was received, and the agent is still constructed with it.
        String markup = bid != null ? bid.adMarkup : null;
        NetworkAgent result;
        // Type 1 yields a native or banner agent depending on nativeRequest, type 2 an
        // interstitial agent and type 4 a rewarded agent.
        switch (type) {
            case 1:
                if (nativeRequest) {
                    result = new VungleNativeBannerAgent(getPlacementId(), markup);
                } else {
                    result = new VungleBannerAd(getPlacementId(), markup);
                }
                break;

            case 2:
                result = new VungleInterstitialAd(getPlacementId(), markup);
                break;

            case 4:
                result = new VungleRewardedAgent(getPlacementId(), markup);
                break;
            // Types 8 and any unknown code throw UnsupportedTypeException.
            case 8:
            default:
                throw new UnsupportedTypeException();
        }

        return result;
    }
}
