package files

import android.content.Context
import java.io.File

/**
 * Root folder of the crash reporter's files in the app's private storage.
 */
class FileStore(context: Context) {
    @JvmField
    val root: File = File(context.filesDir, ".com.google.firebase.crashlytics.files.v2").also { it.mkdirs() }
}
