package config

/**
 * The bidding settings [app.ads.AdRequestFactory] reads: [clientId] is the request agent every
 * AdMob bidding request names (the id of the mediation client sending it).
 */
class RemoteConfigClient(@JvmField val clientId: String)
