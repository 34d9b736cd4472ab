package ads

/**
 * Identifies one ad request; [id] is the key of the loaded ad in the cache.
 */
data class AdRequestKey(@JvmField val id: String)
