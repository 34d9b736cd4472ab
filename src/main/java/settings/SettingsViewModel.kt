package settings

import analytics.AnalyticsDestination
import analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.flow.retry.SubscriptionManager
import kotlinx.coroutines.launch
import q7.BaseViewModel
import theme.DarkThemeSource

/**
 * The Settings screen, opened from Profile: the subscription status from [subscriptionManager]
 * with the upgrade offer while the user is free, the dark-theme switch stored through
 * [darkThemeSource], and the way to rate the app.
 */
class SettingsViewModel(
    private val subscriptionManager: SubscriptionManager,
    private val analytics: AnalyticsTracker,
    private val darkThemeSource: DarkThemeSource,
) : BaseViewModel<SettingsState, SettingsEvent, SettingsEffect>(SettingsState()) {

    init {
        viewModelScope.launch {
            subscriptionManager.state.collect { status -> setState { copy(isPro = status.isPro) } }
        }
        viewModelScope.launch {
            darkThemeSource.isDarkTheme.collect { dark -> setState { copy(isDarkTheme = dark) } }
        }
    }

    override suspend fun handleEvent(event: SettingsEvent) {
        when (event) {
            SettingsEvent.BackClicked -> sendEffect { SettingsEffect.Back }
            SettingsEvent.UpgradeClicked -> {
                analytics.logEvent(
                    "settings_upgrade_tap",
                    mapOf("session_id" to analytics.session.id),
                    AnalyticsDestination.Defaults,
                )
                sendEffect { SettingsEffect.OpenSubscription }
            }
            is SettingsEvent.DarkThemeToggled -> darkThemeSource.setDarkTheme(event.enabled)
            SettingsEvent.RateAppClicked -> sendEffect { SettingsEffect.OpenRateApp }
        }
    }
}
