package standin.backend

import datasource.SwapDataSource
import io.grpc.ServerServiceDefinition
import io.grpc.Status
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import media.v2.Swap
import mediaapi.UploadApi
import mediaapi.UploadResponse

/**
 * Stand-in for the backend's media services (part of [BackendStandIn]), under the app's own
 * method descriptors:
 *
 * - `media.v2.UploadService` Upload (mediaapi.UploadApi): keeps the sent bytes and mime type under
 *   a new id and answers that id, which the other calls name the image by;
 * - `media.v2.SwapService` SwapImage / GetSwapResult (datasource.SwapDataSource): starts a
 *   generation of an uploaded image in [generations] and answers "retry after" (whole seconds
 *   left) until it is done, then the result URL, which names the image and motion.
 *
 * A request naming an image that nothing uploaded fails ([requireUploaded]).
 */
class MediaStandIn(private val data: StandInData, private val generations: Generations) {
    private val uploads = ConcurrentHashMap<String, ByteArray>()
    private val types = ConcurrentHashMap<String, String>()

    /** The bytes uploaded under [id], or null. */
    fun uploaded(id: String): ByteArray? = uploads[id]

    /** The mime type the upload [id] named, or null. */
    fun uploadedType(id: String): String? = types[id]

    /** Fails with NOT_FOUND unless [id] names an uploaded image. */
    fun requireUploaded(id: String) {
        if (!uploads.containsKey(id)) throw Status.NOT_FOUND.withDescription("No uploaded image \"$id\"").asRuntimeException()
    }

    /** Where the backend serves the uploaded image [id]. */
    fun url(id: String): String = data.url("uploads/$id")

    fun uploadService(): ServerServiceDefinition =
        ServerServiceDefinition.builder(UploadApi.SERVICE_NAME)
            .addMethod(UploadApi.UPLOAD, unary { request ->
                if (request.content.isEmpty()) throw Status.INVALID_ARGUMENT.withDescription("content is required").asRuntimeException()
                val id = "image-" + UUID.randomUUID()
                uploads[id] = request.content
                types[id] = request.mimeType
                UploadResponse(id)
            })
            .build()

    fun swapService(): ServerServiceDefinition =
        ServerServiceDefinition.builder(SwapDataSource.SERVICE_NAME)
            .addMethod(SwapDataSource.SWAP_IMAGE, unary { request ->
                requireUploaded(request.imageId)
                val options = buildMap {
                    if (request.motionId.isNotEmpty()) put("motion_id", request.motionId)
                    put("watermark", request.watermark.isExist.toString())
                    request.motionMapping.forEach { put("face_${it.userFaceId}", it.imageFaceId) }
                    request.audioMapping.forEach { put("audio_${it.imageFaceId}", it.audioTrackId) }
                }
                val prompt = request.motionId.ifEmpty { request.audioMapping.joinToString(" ") { it.audioTrackId } }
                answer(generations.start(UUID.randomUUID().toString(), request.imageId, prompt, options))
            })
            .addMethod(SwapDataSource.GET_SWAP_RESULT, unary { request ->
                answer(generations.find(request.id) ?: throw Status.NOT_FOUND.withDescription("No swap ${request.id}").asRuntimeException())
            })
            .build()

    private fun answer(generation: Generations.Generation): Swap.SwapImageResponse {
        val left = generations.remainingMs(generation)
        return if (left > 0) {
            Swap.SwapImageResponse(generation.id, "", (left + 999) / 1000, 0)
        } else {
            Swap.SwapImageResponse(generation.id, generations.videoUrl(generation), 0, 0)
        }
    }
}
