package logging

import android.util.Log

/**
 * The app's tagged log (Timber-style `tree.i()` / `tree.e()`): [logger] and [tree] are the same
 * tree; a call without a message still leaves a line marking where it ran.
 */
object AppLog {
    const val TAG = "Revive"

    /** Writes Logcat lines under [TAG]. */
    class Tree {
        fun i(message: String? = null) {
            Log.i(TAG, message ?: caller())
        }

        fun e(message: String? = null, error: Throwable? = null) {
            Log.e(TAG, message ?: caller(), error)
        }

        /** The class and method that called the tree, for calls without a message. */
        private fun caller(): String =
            Throwable().stackTrace.getOrNull(2)?.let { "${it.className}.${it.methodName}" } ?: ""
    }

    @JvmField
    val logger = Tree()

    @JvmField
    val tree = logger
}
