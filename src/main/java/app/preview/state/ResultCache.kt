package app.preview.state

import java.util.concurrent.ConcurrentHashMap
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.result.domain.model.Animate

/**
 * The processing results of this app process, by id: place-face puts each [ProcessingResult] it
 * makes here, the image processing screen reads it back by the id its arguments carry (only ids
 * travel through routes), and the finished animations are kept by the same id for the result
 * screen.
 */
object ResultCache {
    /** Processing results by id. */
    val results: MutableMap<String, ProcessingResult> = ConcurrentHashMap()

    /** Finished animations by processing-result id. */
    val animations: MutableMap<String, Animate.Result> = ConcurrentHashMap()

    /** Keeps [result] under its id; returns the id. */
    fun put(result: ProcessingResult): String {
        results[result.id] = result
        return result.id
    }

    operator fun get(id: String): ProcessingResult? = results[id]
}
