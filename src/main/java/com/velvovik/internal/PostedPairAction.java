package com.velvovik.internal;

import android.app.Activity;

import com.velvovik.internal.content.BannerRefreshLoop;
import com.velvovik.mediation.NetworkAgent;

/**
 * The SDK's posted actions with two values: 16 opens the consent form, 17 reports a banner content
 * that failed to show, 18 shows a full-screen agent on the activity.
 */
public final class PostedPairAction implements Runnable {
    private final int action;
    private final Object first;
    private final Object second;

    public PostedPairAction(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (action) {
            case 17: {
                NetworkAgent agent = ((BannerRefreshLoop) first).getAgent();
                agent.onAdFailedToLoad(String.valueOf(second), 0, 360000);
                break;
            }
            case 18: {
                NetworkAgent agent = (NetworkAgent) first;
                try {
                    agent.showAd((Activity) second);
                } catch (Throwable e) {
                    agent.onAdFailedToShow(e);
                }
                break;
            }
            default:
                // 16: the consent form has no view here; the request stays marked as asked.
                ((InitialConfiguration) second).markRequested();
                break;
        }
    }
}
