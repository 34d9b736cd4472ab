// Shared part of the stand-ins for AppLovin MAX's MaxInterstitialAd and MaxRewardedAd (applovin-sdk 13.1.0): the real ads need an initialised SDK (SDK key), the network and an ad server.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Loads and shows nothing real, but calls the listeners back on the main thread in the order the
 * SDK does: loadAd gives onAdLoaded (or onAdLoadFailed with NO_FILL when the system property
 * {@link #FILL_PROPERTY} is "false"); showAd on a loaded ad gives onAdDisplayed, the revenue
 * callback, then onAdHidden, as if the user closed the ad at once. Showing with no loaded ad, or
 * over a finishing activity, gives onAdDisplayFailed. A shown ad is used up: isReady is false until
 * the next load.
 */
abstract class StandInFullscreenAd {
    /** Set to "false" to make every load fail with no fill (for the app's failure path). */
    public static final String FILL_PROPERTY = "revive.ads.fill";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat format;
    Context context;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;
    private boolean showing;

    StandInFullscreenAd(String adUnitId, Context context, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.context = context;
        this.format = format;
    }

    /** The listener the subclass keeps (MaxAdListener or MaxRewardedAdListener). */
    abstract MaxAdListener listener();

    /** Called between display and hide; the rewarded stand-in grants its reward here. */
    void beforeHidden(MaxAd ad) {
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    public boolean isReady() {
        return loadedAd != null && !showing;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            MaxAdListener listener = listener();
            if ("false".equals(System.getProperty(FILL_PROPERTY))) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new StandInError(MaxErrorCode.NO_FILL, "No fill"));
                return;
            }
            loadedAd = new StandInAd(adUnitId, format);
            if (listener != null) listener.onAdLoaded(loadedAd);
        });
    }

    public void showAd() {
        final MaxAd ad = loadedAd;
        Activity activity = getActivity();
        if (ad == null || showing) {
            final MaxAd failed = ad != null ? ad : new StandInAd(adUnitId, format);
            final MaxError error = showing
                    ? new StandInError(MaxErrorCode.FULLSCREEN_AD_ALREADY_SHOWING, "Another ad is showing")
                    : new StandInError(MaxErrorCode.FULLSCREEN_AD_NOT_READY, "Ad not ready");
            mainHandler.post(() -> { if (listener() != null) listener().onAdDisplayFailed(failed, error); });
            return;
        }
        if (activity != null && activity.isFinishing()) {
            mainHandler.post(() -> { if (listener() != null) listener().onAdDisplayFailed(ad, new StandInError(MaxErrorCode.UNSPECIFIED, "Activity is finishing")); });
            return;
        }
        loadedAd = null;
        showing = true;
        mainHandler.post(() -> {
            if (listener() != null) listener().onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
        mainHandler.post(() -> {
            beforeHidden(ad);
            showing = false;
            if (listener() != null) listener().onAdHidden(ad);
        });
    }

    public void destroy() {
        loadedAd = null;
        revenueListener = null;
    }

    /** The ad handed to the callbacks: no network, no revenue. */
    static final class StandInAd implements MaxAd {
        private final String adUnitId;
        private final MaxAdFormat format;

        StandInAd(String adUnitId, MaxAdFormat format) {
            this.adUnitId = adUnitId;
            this.format = format;
        }

        @Override public MaxAdFormat getFormat() { return format; }
        @Override public AppLovinSdkUtils.Size getSize() { return null; }
        @Override public String getAdUnitId() { return adUnitId; }
        @Override public String getNetworkName() { return "stand-in"; }
        @Override public String getNetworkPlacement() { return ""; }
        @Override public String getPlacement() { return null; }
        @Override public MaxAdWaterfallInfo getWaterfall() { return null; }
        @Override public long getRequestLatencyMillis() { return 0L; }
        @Override public String getCreativeId() { return null; }
        @Override public double getRevenue() { return 0.0; }
        @Override public String getRevenuePrecision() { return "undefined"; }
        @Override public String getDspName() { return null; }
        @Override public String getDspId() { return null; }
        @Override public String getAdValue(String key) { return null; }
        @Override public String getAdValue(String key, String defaultValue) { return defaultValue; }
        @Override public MaxNativeAd getNativeAd() { return null; }
        @Override public String getAdReviewCreativeId() { return null; }
    }

    static final class StandInError implements MaxError {
        private final int code;
        private final String message;

        StandInError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override public int getCode() { return code; }
        @Override public String getMessage() { return message; }
        @Override public int getMediatedNetworkErrorCode() { return 0; }
        @Override public String getMediatedNetworkErrorMessage() { return ""; }
        @Override public MaxAdWaterfallInfo getWaterfall() { return null; }
        @Override public long getRequestLatencyMillis() { return 0L; }
        @Override public String getAdLoadFailureInfo() { return null; }
    }
}
