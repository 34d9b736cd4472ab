/*
 * Runs one screen's logic on top of a base view model. Construction logs an open event tagged with
 * the session id and a pro or free tier, read from the subscription manager's current state, then
 * resets the state through a reducer. Each incoming screen event becomes a one-shot effect. The
 * copy branch also logs its own analytics event, and both copy and refresh read the signed-in
 * user's id from the session store at the moment the event arrives.
 */
package app.ui.screens

import analytics.AnalyticsDestination
import analytics.AnalyticsTracker
import billing.SerializerLookup
import contract.BackEvent
import contract.CopyUserIdEvent
import contract.OnboardingState
import contract.RefreshEvent
import contract.ScreenEvent
import app.handlers.CompositeHandler
import app.flow.retry.SubscriptionManager
import q7.BaseViewModel

class ScreenViewModel(
    subscriptionManager: SubscriptionManager,
    analytics: AnalyticsTracker,
    sessionStorage: CompositeHandler
) : BaseViewModel<OnboardingState, ScreenEvent, Any>(
    initialState = OnboardingState
) {
    private val subscriptionManager: SubscriptionManager
    private val analytics: AnalyticsTracker
    private val sessionStorage: CompositeHandler

    init {
        this.subscriptionManager = subscriptionManager
        this.analytics = analytics
        this.sessionStorage = sessionStorage

        // The tier is read once here; the copy branch reads it again, so its event reflects the
        // subscription state at copy time rather than at screen open.
        val subTier = if (SerializerLookup.isPro(subscriptionManager.state.value)) "pro" else "free"

        analytics.logEvent(
            event = "illinois_screen_open", parameters = mapOf(
                "session_id" to analytics.session.id,
                "is_pro" to subTier
            ), destination = AnalyticsDestination.Defaults
        )
        // Case 0 of UiLambdas returns OnboardingState whatever the previous state, so this leaves
        // the same object that was passed as initialState.
        setState(reducer = UiLambdas(0))
    }

    override suspend fun handleEvent(event: ScreenEvent) {
        when (event) {
            BackEvent -> sendEffect(SourceDescriptorSupplier(0))
            is CopyUserIdEvent -> {
                analytics.logEvent(
                    event = "illinois_user_copy_id",
                    parameters = mapOf(
                        "session_id" to analytics.session.id,
                        "is_pro" to if (SerializerLookup.isPro(subscriptionManager.state.value)) "pro" else "free"
                    ),
                    destination = AnalyticsDestination.Defaults
                )

                sendEffect(
                    NamedValueSupplier(
                        sessionStorage.loadAuthUser().userId,
                        1
                    )
                )
            }

            is RefreshEvent -> {
                // This differs from the copy effect only in the selector 0 instead of 1 and in
                // logging nothing.
                sendEffect(NamedValueSupplier(sessionStorage.loadAuthUser().userId, 0))
            }
        }
    }
}
