package com.google.android.gms.ads

import android.os.Bundle

/**
 * Stand-in for Google Mobile Ads' AdRequest (its public classes are in play-services-ads-api, which is not served here), with the
 * members the app's bidding request uses: it keeps what the builder was given, and nothing is ever
 * sent to an ad server.
 */
class AdRequest private constructor(builder: Builder) {
    val requestAgent: String? = builder.requestAgent
    val adString: String? = builder.adString
    private val extras: Map<Class<*>, Bundle> = builder.extras.toMap()

    /** The extras added for [adapterClass], or null when none were. */
    fun getNetworkExtrasBundle(adapterClass: Class<*>): Bundle? = extras[adapterClass]

    class Builder {
        internal var requestAgent: String? = null
        internal var adString: String? = null
        internal val extras = LinkedHashMap<Class<*>, Bundle>()

        fun setRequestAgent(requestAgent: String): Builder = apply { this.requestAgent = requestAgent }

        fun setAdString(adString: String): Builder = apply { this.adString = adString }

        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle): Builder =
            apply { extras[adapterClass] = networkExtras }

        fun build(): AdRequest = AdRequest(this)
    }
}
