package navargs

import com.ramcosta.composedestinations.result.ResultBackNavigator

/**
 * A screen's back navigator that returns its result to the opener, whatever the result type
 * (navigation.NavArgs is the subscription screen's, typed to SubscriptionResult).
 */
typealias NavArgs = ResultBackNavigator<*>
