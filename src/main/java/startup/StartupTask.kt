package startup

import crashlytics.CrashController

/**
 * Work run once the app's settings are known at startup; it sends the reports left by
 * earlier runs through [controller].
 */
class StartupTask(@JvmField val controller: CrashController)
