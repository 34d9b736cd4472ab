package app.navigator

import app.main.AppState

/**
 * What the screens navigate with: the main screen's navigation state in [holder].
 */
class AppNavigator(@JvmField val holder: AppState)
