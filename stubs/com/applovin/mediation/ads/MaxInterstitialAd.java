// Stands in for AppLovin MAX's MaxInterstitialAd (applovin-sdk 13.1.0, which takes the place of the jar's class here): the real one needs an initialised SDK, the network and an ad server.
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

/**
 * The members app.ads2.InterstitialAd calls. Loading and showing follow
 * {@link StandInFullscreenAd}: callbacks in the SDK's order, nothing on screen.
 */
public class MaxInterstitialAd extends StandInFullscreenAd {
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId, context, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    @Override
    MaxAdListener listener() {
        return listener;
    }
}
