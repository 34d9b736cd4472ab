package app.ads

import app.ads.config.ConfigLoader
import app.common.CallbackAdapter
import app.flow.retry.SubscriptionManager
import coroutines.AppDispatchers
import preferences.UserPreferences

/**
 * MainActivity's ads source. ActivityInjector sets every field before handing it on.
 */
class ItemSource {
    lateinit var timer: CallbackAdapter
    lateinit var userPrefs: UserPreferences
    lateinit var adsRemoteConfig: ConfigLoader
    lateinit var appDispatchers: AppDispatchers
    lateinit var subscriptionManager: SubscriptionManager
}
