// Stand-in for the Reteno push and messaging SDK (com.reteno:*, not served): it keeps what the app
// reports in memory and writes it to Logcat; there is no Reteno server here.
package com.reteno.core

import android.util.Log

/** The SDK entry point, with only the member the app calls. */
interface Reteno {
    /** Tells Reteno to read the app's notification permission again. */
    fun updatePushPermissionStatus()
}

/** The SDK's instance: counts the permission updates it was told about. */
class RetenoImpl : Reteno {
    var permissionUpdates = 0
        private set

    override fun updatePushPermissionStatus() {
        permissionUpdates++
        Log.i("Reteno", "push permission status updated")
    }
}
