// Stands in for AppLovin MAX's MaxRewardedAd (applovin-sdk 13.1.0, which takes the place of the jar's class here): the real one needs an initialised SDK, the network and an ad server.
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;

/**
 * The members app.ads2.RewardedAd calls. As in the SDK, there is one instance per ad unit; a later
 * getInstance hands back the same one (showing over the latest context given). Loading and showing
 * follow {@link StandInFullscreenAd}; a shown ad grants its reward (onUserRewarded) just before
 * onAdHidden, as a fully watched ad does.
 */
public class MaxRewardedAd extends StandInFullscreenAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId, Context context) {
        super(adUnitId, context, MaxAdFormat.REWARDED);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, context);
            INSTANCES.put(adUnitId, ad);
        } else {
            ad.context = context;
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    MaxAdListener listener() {
        return listener;
    }

    @Override
    void beforeHidden(MaxAd ad) {
        if (listener != null) {
            listener.onUserRewarded(ad, new MaxReward() {
                @Override public String getLabel() { return DEFAULT_LABEL; }
                @Override public int getAmount() { return DEFAULT_AMOUNT; }
            });
        }
    }
}
