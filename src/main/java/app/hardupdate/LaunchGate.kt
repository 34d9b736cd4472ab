package app.hardupdate

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.os.Build
import app.navigation.destinations.BlockerScreenDestination
import app.navigation.destinations.HardUpdateRoute
import config.ConfigSource
import revive.app.MainActivity

/**
 * Whether Remote Config keeps the user out of the app at launch: the hard-update screen when this
 * version is older than `android_hard_update_min_version_code`, else the blocker screen when
 * `android_blocker_enabled` is on; null lets the launch go on (onboarding or Home). The launch
 * routing out of Splash (navigation.NavHostHelper.PrefsNavigation) asks it first.
 */
object LaunchGate {
    const val KEY_MIN_VERSION_CODE = "android_hard_update_min_version_code"
    const val KEY_BLOCKER_ENABLED = "android_blocker_enabled"

    /** [route] on the config source of the activity [context] belongs to; null without one. */
    fun route(context: Context): String? = activityConfig(context)?.let { route(context, it) }

    fun route(context: Context, config: ConfigSource): String? = when {
        config.getLong(KEY_MIN_VERSION_CODE) > versionCode(context) -> HardUpdateRoute.route
        config.getBoolean(KEY_BLOCKER_ENABLED) -> BlockerScreenDestination.getRoute()
        else -> null
    }

    private fun activityConfig(context: Context): ConfigSource? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is MainActivity) return c.configSource
            c = c.baseContext
        }
        return null
    }

    private fun versionCode(context: Context): Long {
        val info: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }
}
