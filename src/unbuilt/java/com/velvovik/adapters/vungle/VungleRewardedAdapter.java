package com.velvovik.adapters.vungle;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vungle.ads.e0_2;
import com.vungle.ads.q1_2;
import com.vungle.ads.s1_2;

public final class VungleRewardedAdapter extends VungleFullscreenAdapter implements s1_2 {

    public VungleRewardedAdapter(String placementId, String bid) {
        super(placementId, bid);
    }

    @Override
    public void requestAd() {
        // Loading uses the application context, not an activity.
        Context context = getContext().getApplicationContext();
        q1_2 rewardedAd = new q1_2(context, getPlacementId(), null, 4, null);
        rewardedAd.setAdListener(this);
        // The user id is set only when non-empty. getUserID must not return null here.
        boolean hasUserId = getUserID().length() > 0;
        if (hasUserId) {
            rewardedAd.setUserId(getUserID());
        }
        rewardedAd.load(adMarkup);
        this.fullscreenAd = rewardedAd;
    }

    @Override
    public void onAdRewarded(@NonNull e0_2 baseAd) {
        // A reward callback is reported as completion.
        onAdCompleted();
    }
}
