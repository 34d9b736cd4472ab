package standin.backend

import io.grpc.ServerServiceDefinition
import io.grpc.Status
import io.grpc.stub.ServerCalls
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import rediffusion.GenerateRequest
import rediffusion.GenerateResponse
import rediffusion.GetStatusesResponse
import rediffusion.GetUserModelsResponse
import rediffusion.RediffusionRepositoryLegacy
import rediffusion.RediffusionStatus
import video.reface.app.data.stablediffusion.model.RediffusionUserModel

/**
 * Stand-in for the backend's avatars service `rediffusion.v1.RediffusionService` (part of
 * [BackendStandIn]), under the app's own method descriptors (rediffusion.RediffusionRepositoryLegacy):
 *
 * - Generate: a style from a new selfie set, uploaded ones named by their ids (see [media]; the set
 *   becomes a trained model of the user, named "Photo set N", its first selfie as preview) or from
 *   an earlier model (model_id); it runs in [generations] for their processing time;
 * - GetStatuses: each generation in progress (time left) until done, then [IMAGES_PER_PACK]
 *   result images under the media base, which name the model's first selfie;
 * - GetUserModels: the models trained so far, oldest first.
 */
class RediffusionStandIn(private val data: StandInData, private val generations: Generations, private val media: MediaStandIn) {
    private val models = ConcurrentHashMap<String, RediffusionUserModel>()
    private val order = mutableListOf<String>()

    fun service(): ServerServiceDefinition =
        ServerServiceDefinition.builder(RediffusionRepositoryLegacy.SERVICE_NAME)
            .addMethod(RediffusionRepositoryLegacy.GENERATE, unary(::generate))
            .addMethod(RediffusionRepositoryLegacy.GET_STATUSES, unary { request ->
                GetStatusesResponse(request.ids.filter { it.isNotEmpty() }.distinct().mapNotNull(::status))
            })
            .addMethod(RediffusionRepositoryLegacy.GET_USER_MODELS, unary { _: Unit ->
                GetUserModelsResponse(synchronized(order) { order.mapNotNull { models[it] } })
            })
            .build()

    private fun generate(request: GenerateRequest): GenerateResponse {
        if (request.styleId.isEmpty()) throw Status.INVALID_ARGUMENT.withDescription("style_id is required").asRuntimeException()
        val model = if (request.modelId.isNotEmpty()) {
            models[request.modelId] ?: throw Status.NOT_FOUND.withDescription("No model ${request.modelId}").asRuntimeException()
        } else {
            if (request.selfieUrls.isEmpty()) throw Status.INVALID_ARGUMENT.withDescription("selfie_urls or model_id is required").asRuntimeException()
            request.selfieUrls.forEach(media::requireUploaded)
            synchronized(order) {
                val id = "model-" + UUID.randomUUID()
                RediffusionUserModel(id, "Photo set ${order.size + 1}", media.url(request.selfieUrls.first()), request.gender.lowercase(), "ready")
                    .also { models[id] = it; order += id }
            }
        }
        val id = "rediffusion-" + UUID.randomUUID()
        val generation = generations.start(id, model.previewUrl, request.styleId, mapOf("model_id" to model.id, "gender" to model.modelType))
        return GenerateResponse(id, model.id, generations.remainingMs(generation))
    }

    /** [id]'s status; null (left out of the answer) when no generation of that id was started. */
    private fun status(id: String): RediffusionStatus? {
        val generation = generations.find(id) ?: return null
        val left = generations.remainingMs(generation)
        return if (left > 0) {
            RediffusionStatus(id, RediffusionStatus.STATE_PROGRESS, left, emptyList(), "")
        } else {
            val images = (1..IMAGES_PER_PACK).map { data.url("avatars/results/$id/${generation.prompt}-$it.jpg?image=${URLEncoder.encode(generation.imageUrl, "UTF-8")}") }
            RediffusionStatus(id, RediffusionStatus.STATE_COMPLETED, 0L, images, "")
        }
    }

    companion object {
        /** How many images a finished avatar pack holds. */
        const val IMAGES_PER_PACK = 4
    }
}
