package ads

/**
 * Told when an ad request has finished loading.
 */
interface AdLoadListener {
    fun onAdLoaded()
}
