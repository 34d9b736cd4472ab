package standin.backend

import io.grpc.Status
import java.util.UUID
import postcards.v1.CreatePostcardRequest
import postcards.v1.CreatePostcardResponse

/**
 * Stand-in for the backend's `postcards.v1.PostcardService` CreatePostcard (part of
 * [BackendStandIn]'s PostcardService definition). A request needs a style and a photo; it starts a
 * generation under a new postcard id (prompt = the style, option `template_id`), which
 * GetPostcardStatus then reports in progress until done.
 */
internal fun Generations.createPostcard(request: CreatePostcardRequest): CreatePostcardResponse {
    when {
        request.styleId.isEmpty() -> throw Status.INVALID_ARGUMENT.withDescription("style_id is required").asRuntimeException()
        request.image.isEmpty() -> throw Status.INVALID_ARGUMENT.withDescription("image is required").asRuntimeException()
    }
    val generation = start(UUID.randomUUID().toString(), "", request.styleId, mapOf("template_id" to request.templateId))
    return CreatePostcardResponse(generation.id, remainingMs(generation))
}
