package navigation

import com.ramcosta.composedestinations.result.ResultBackNavigator
import revive.app.feature.subscription.presentation.SubscriptionResult

/** What the subscription screen is handed to leave with: the navigator that returns its [SubscriptionResult]. */
typealias NavArgs = ResultBackNavigator<SubscriptionResult>
