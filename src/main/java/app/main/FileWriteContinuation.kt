/*
 * Carries the state of a suspended FileStore.writeFile call: the target file, the outcome of the
 * last suspension and the point to resume from.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.main

import files.FileStore
import java.io.File
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of FileStore.writeFile between resumptions.
class FileWriteContinuation(val file: FileStore, it: ContinuationImpl?) : ContinuationImpl(it) {
    var outputFile: File? = null
    var data: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        data = result
        // The sign bit marks the call to writeFile as a resumption.
        label = label or Int.MIN_VALUE
        return FileStore.writeFile(file, null, null, this)
    }
}
