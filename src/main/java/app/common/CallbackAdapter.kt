package app.common

import android.os.SystemClock
import app.ads.config.ConfigLoader

/**
 * The ads timer of MainActivity's ItemSource, over its own view of the ads remote config: after
 * an ad has been shown ([restart]), the next one is due ([isElapsed]) once the remote interval
 * ([ConfigLoader.adsIntervalSeconds], read at each check) has passed. Before the first ad it is
 * always elapsed. Time is the device's elapsed-realtime clock, so it survives wall-clock changes
 * but not a process restart.
 */
class CallbackAdapter(private val config: ConfigLoader) {

    @Volatile
    private var lastShownAt: Long? = null

    /** Whether enough time has passed since the last ad for another one. */
    fun isElapsed(now: Long = SystemClock.elapsedRealtime()): Boolean {
        val last = lastShownAt ?: return true
        return now - last >= config.adsIntervalSeconds() * 1000L
    }

    /** Starts the interval anew: an ad has just been shown. */
    fun restart(now: Long = SystemClock.elapsedRealtime()) {
        lastShownAt = now
    }
}
