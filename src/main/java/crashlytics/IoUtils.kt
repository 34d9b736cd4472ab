package crashlytics

import android.util.Log
import java.io.Closeable
import java.io.IOException
import java.io.InputStream

/**
 * Stream helpers of the crash reporter.
 */
object IoUtils {

    /** Reads the whole stream as UTF-8. */
    @JvmStatic
    @Throws(IOException::class)
    fun streamToString(stream: InputStream): String = stream.bufferedReader(Charsets.UTF_8).readText()

    /** Closes [closeable] if it is not null; a failure is logged with [message], not thrown. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?, message: String) {
        if (closeable == null) return
        try {
            closeable.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
