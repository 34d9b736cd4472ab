/*
 * Builds AdMob ad requests. createBuilder sets the request agent from adConfig's clientId and
 * attaches an AdMobAdapter extras bundle. buildRequest adds the given ad string to that builder
 * and builds the request.
 */
package app.ads;

import config.RemoteConfigClient;

import androidx.core.os.BundleKt;

import kotlin.TuplesKt;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {

    /**
     * Must be assigned before either method runs, because createBuilder reads clientId from it.
     */
    public RemoteConfigClient adConfig;

    public final AdRequest buildRequest(String str) {
        return createBuilder().setAdString(str).build();
    }

    public final AdRequest.Builder createBuilder() {
        // Extras bundle: "query_info_type" -> "requester_type_5"
        return new AdRequest.Builder().setRequestAgent(adConfig.clientId).addNetworkExtrasBundle(AdMobAdapter.class, BundleKt.bundleOf(TuplesKt.to("query_info_type", "requester_type_5")));
    }
}
