package standin.backend

import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the app's backend (part of [BackendStandIn]): the generations it is working on
 * (animated photos, AI videos, postcards), one id space as the app polls them by id. A generation
 * is in progress for [processingMs] from its start, then done; its result names its input.
 *
 * A generation starts with `AnimateImage` (input image, prompt, options), `CreatePostcard`
 * (PostcardCreationStandIn.kt) or an avatars `Generate` (RediffusionStandIn.kt); a status query for
 * an id none of them started finds nothing.
 */
class Generations(
    private val data: StandInData,
    private val processingMs: Long,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    class Generation(
        val id: String,
        val imageUrl: String,
        val prompt: String,
        val options: Map<String, String>,
        val startedAtMs: Long,
        val readyAtMs: Long,
    )

    private val byId = ConcurrentHashMap<String, Generation>()

    /** Starts generation [id] from the input; a running or done generation of that id is kept. */
    fun start(id: String, imageUrl: String, prompt: String, options: Map<String, String>): Generation {
        val now = clock()
        return byId.computeIfAbsent(id) { Generation(id, imageUrl, prompt, options, now, now + processingMs) }
    }

    /** Generation [id], or null when nothing started it. */
    fun find(id: String): Generation? = byId[id]

    /** How long until [generation] is done; 0 when it is. */
    fun remainingMs(generation: Generation): Long = (generation.readyAtMs - clock()).coerceAtLeast(0L)

    /** When the backend drops [generation]'s results. */
    fun expiresAtMs(generation: Generation): Long = generation.readyAtMs + data.resultLifetimeMs

    /** The made video: under the media base, named after the generation, its input image and motion. */
    fun videoUrl(generation: Generation): String = resultUrl(generation, "mp4")

    /** The input image, or for a generation without one a still of the result. */
    fun imageUrl(generation: Generation): String = generation.imageUrl.ifEmpty { resultUrl(generation, "jpg") }

    private fun resultUrl(generation: Generation, extension: String): String {
        val query = listOfNotNull(
            generation.imageUrl.takeIf { it.isNotEmpty() }?.let { "image=${encode(it)}" },
            (generation.options["motion_id"] ?: generation.prompt).takeIf { it.isNotEmpty() }?.let { "motion=${encode(it)}" },
        ).joinToString("&")
        return data.url("results/${encode(generation.id)}.$extension") + if (query.isEmpty()) "" else "?$query"
    }

    private fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")
}
