package preferences

import storage.LocalStore

/**
 * The user's app-wide settings (binding 13; SwitchProvider calls the same binding SettingsStore).
 *
 * Persistent values live in [store] under the keys below; [preferences] is the same store, so a key
 * written through one (`rate_app_dialog_shown` via `store.putBoolean`) is read through the other
 * (`preferences.getBoolean`). Other keys callers use directly on it: `rate_app_dialog_shown`,
 * `result_save_count`, `new_content_subscription`.
 */
class UserPreferences(val store: LocalStore) {

    /** The backing store under the name readers use (`preferences.getBoolean`, `preferences.set`). */
    val preferences: LocalStore
        get() = store

    /** Whether the user finished onboarding; the same key QuizOnboardingViewModel writes directly. */
    var onboardingFinished: Boolean
        get() = store.getBoolean(KEY_ONBOARDING_FINISHED, false)
        set(value) = store.putBoolean(KEY_ONBOARDING_FINISHED, value)

    /** Premium status as last stored; false until something stores it. */
    val isPremium: Boolean
        get() = store.getBoolean(KEY_IS_PREMIUM, false)

    /**
     * Set by DeeplinkEventCollector before it opens the subscription screen for an artwork
     * deeplink. Kept in memory: it marks the deeplink of the current process only, so a later
     * launch starts unhandled.
     */
    @Volatile
    var deeplinkHandled: Boolean = false

    /** Stored usage counter (the rate prompt needs more than 1); 0 until something counts. */
    fun usageCount(): Long = store.getLong(KEY_USAGE_COUNT, 0L)

    private companion object {
        const val KEY_ONBOARDING_FINISHED = "is_onboarding_finished"
        const val KEY_IS_PREMIUM = "is_premium"
        const val KEY_USAGE_COUNT = "usage_count"
    }
}
