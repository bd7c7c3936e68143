/*
 * Runs an ironSource LevelPlay bid. requestBid picks a banner, interstitial or rewarded agent by
 * format, attaches it with this unit as its load listener and starts its request. When that agent
 * loads, onAgentLoaded reads its AdInfo, names the source network on both this unit and the agent,
 * and derives the bid price and expiry before handing over to the base class.
 */
package com.velvovik.adapters.ironsource;

import com.velvovik.internal.bidding.BidRequestData;
import com.velvovik.internal.mediation.MediationManager;
import com.velvovik.mediation.NetworkAgent;
import com.velvovik.mediation.NetworkData;
import com.velvovik.mediation.bidding.BidPrice;
import com.velvovik.mediation.bidding.BiddingUnit;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import java.util.Locale;
import java.util.Objects;

import errors.UnsupportedTypeException;

public final class IronSourceBidding extends BiddingUnit {

    public IronSourceBidding(String id, int adFormat, NetworkData data) {
        super(id, adFormat, data);
    }

    @Override
    public void onAgentLoaded(NetworkAgent agent) {
        // Loads from any agent other than the one currently attached are ignored.
        if (!Objects.equals(this.agent, agent))
            return;
        IronSourceAdInfoProvider provider = agent instanceof IronSourceAdInfoProvider ? (IronSourceAdInfoProvider) agent : null;
        AdInfo adInfo = provider != null ? provider.getAdInfo() : null;
        // provider is non-null whenever adInfo is, so the setNetworkName call below always has a
        // target.
        if (adInfo == null) {
            onRequestFailed("Loaded but ad info is null");
            return;
        }

        // Locale.ENGLISH keeps the lowercasing independent of the device locale, so a name like
        // "UnityAds" becomes "unityads" and matches the cases below.
        String adNetwork = adInfo.getAdNetwork().toLowerCase(Locale.ENGLISH);
        String source;
        switch (adNetwork) {
            case "ironsource":
                source = "IronSource";
                break;
            case "unityads":
                source = "Unity";
                break;
            case "admob":
                source = "AdMob";
                break;
            case "facebook":
                source = "Facebook";
                break;
            case "pangle":
                source = "Pangle";
                break;
            case "mintegral":
                source = "Mintegral";
                break;
            case "inmobi":
                source = "InMobi";
                break;
            case "vungle":
                source = "Vungle";
                break;
            case "adcolony":
                source = "AdColony";
                break;
            case "hyprmx":
                source = "HyprMX";
                break;
            case "smaato":
                source = "Smaato";
                break;
            case "mytarget":
                source = "myTarget";
                break;
            default:
                agent.warning("Unknown source " + adNetwork);
                source = "IronSource";
        }

        this.networkName = source;
        provider.setNetworkName(source);

        Double revenue = adInfo.getRevenue();
        double price;
        // A positive revenue is taken as the exact price, scaled by 1000: for example, a revenue
        // of 0.0025 gives a bid of 2.5.
        if (revenue != null && revenue > 0.0) {
            setPriceAccuracy(1);

            price = revenue * 1000;
        } else {
            agent.warning("Loaded with unknown price from " + adNetwork + " with encrypted CPM " + adInfo.getEncryptedCPM());
            // Without a positive revenue the price is estimated: Facebook uses its default price
            // for this format, and any other network falls back to the floor price.
            setPriceAccuracy(2);

            if ("Facebook".equals(this.networkName)) {
                price = getDefaultPrice(type, "Facebook");
            } else {
                price = this.floorPrice;
                // The negated comparison also catches NaN: a floor of 0.0, a negative floor or NaN
                // all become 0.001, so the bid stays positive.
                if (!(price > 0.0)) {
                    price = 0.001;
                }
            }

        }

        this.bid = new BidPrice(price);
        // The bid expires 600000 ms, ten minutes, after loading.
        this.expiresAt = System.currentTimeMillis() + 600000;
        // The bid, expiry and network name are all set before the base class handles the load.
        super.onAgentLoaded(agent);
    }

    @Override
    public void requestBid(BidRequestData input) throws UnsupportedTypeException {
        // The network name is reset to IronSource on each request until a load names the real
        // source.
        this.networkName = "IronSource";
        NetworkAgent agent;
        // Formats 1 (banner), 2 (interstitial) and 4 (rewarded) load through LevelPlay; any other
        // format throws UnsupportedTypeException.
        switch (type) {
            case 1:
                agent = new IronSourceLevelPlayBannerAgent(getPlacementId());
                break;
            case 2:
                agent = new IronSourceInterstitialAgent(getPlacementId());
                break;
            case 4:
                agent = new IronSourceRewardedAgent(getPlacementId());
                break;
            default:
                throw new UnsupportedTypeException();
        }
        MediationManager manager = this.getManager$com_velvovik_sdk_android();
        initAgent(agent, manager);
        agent.setLoadListener$com_velvovik_sdk_android(this);
        agent.beginRequest();
    }

    @Override
    public NetworkAgent getAgent() {
        return agent;
    }

    @Override
    public boolean isAdCached() {
        // Both the base check and the attached agent must report a cached ad.
        if (!super.isAdCached())
            return false;
        NetworkAgent agent = this.agent;
        return agent != null && agent.isAdCached();
    }
}
