/*
 * Runs first-launch bookkeeping through the view model: it fetches the instance ID, clears the
 * first_launch flag, then logs launch_first_time with the session ID.
 */
package app.main

class FirstLaunchTask(private val viewModel: MainViewModel) {

    suspend fun run() {
        viewModel.instanceIdProvider.getInstanceId()
        viewModel.simpleDataSource.putBoolean("first_launch", false)
        val analytics = viewModel.analytics
        analytics.services.productAnalytics.logEvent(
            "launch_first_time",
            mapOf("session_id" to analytics.session.sessionId)
        )
    }
}
