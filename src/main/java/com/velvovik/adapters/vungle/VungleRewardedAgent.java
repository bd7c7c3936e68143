/*
 * Rewarded variant of VungleInterstitialAd. requestAd loads a Vungle RewardedAd with the
 * application context and the stored markup, and keeps it in the inherited interstitialAd field.
 * The reward callback is reported as ad completion.
 */
package com.velvovik.adapters.vungle;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;

public final class VungleRewardedAgent extends VungleInterstitialAd implements RewardedAdListener {

    public VungleRewardedAgent(String placementId, String adMarkup) {
        super(placementId, adMarkup);
    }

    @Override
    public void requestAd() {
        Context context = getContext().getApplicationContext();
        RewardedAd rewardedAd = new RewardedAd(context, getPlacementId());
        rewardedAd.setAdListener(this);
        // A user ID is passed to the ad only when it is non-empty.
        boolean hasUserId = getUserID().length() > 0;
        if (hasUserId) {
            rewardedAd.setUserId(getUserID());
        }
        rewardedAd.load(adMarkup);
        this.interstitialAd = rewardedAd;
    }

    @Override
    public void onAdRewarded(@NonNull BaseAd baseAd) {
        onAdCompleted();
    }
}
