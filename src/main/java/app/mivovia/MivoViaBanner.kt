package app.mivovia

import generation.ErrorType

/**
 * One AI-video banner on the generation screen, as [MivoViaRepository.observeBannerData] builds
 * it: a running or failed [Generation], or a finished [Result] not opened yet.
 */
sealed interface MivoViaBanner {
    data class Generation(val generation: MivoViaGeneration) : MivoViaBanner

    data class Result(val result: MivoViaResult) : MivoViaBanner
}

/**
 * A generation still running ([error] null) or failed. [requestId] is the generation's id, the
 * key deleteState takes.
 */
data class MivoViaGeneration(
    val requestId: String,
    val styleId: String,
    val styleName: String,
    val stylePreview: String?,
    val processingStartMs: Long,
    val processingTimeMs: Long,
    val error: ErrorType?
)

/** A finished generation: [path] is the video's url, the key markAsViewed takes. */
data class MivoViaResult(
    val requestId: String,
    val styleId: String,
    val styleName: String,
    val path: String,
    val imageUrl: String,
    val resolution: String
)
