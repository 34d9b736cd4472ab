/*
 * Syncs push permission: it has Reteno refresh its stored push permission status, then records the
 * current permission as a product analytics user property.
 */
package app.main

import app.push.RetenoHolder
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import revive.app.MainActivity

@OptIn(ExperimentalPermissionsApi::class)
class PushPermissionTask(
    private val activity: MainActivity,
    private val permissionState: PermissionState
) {
    fun run() {
        RetenoHolder.reteno.updatePushPermissionStatus()

        val analytics = activity.analytics
        // Any status other than Granted, including a denial with or without rationale, is reported
        // as not_granted.
        val isAllowed = permissionState.status == PermissionStatus.Granted
        val status = if (isAllowed) "granted" else "not_granted"
        analytics.services.productAnalytics.setUserProperty("push_permission", status)
    }
}
