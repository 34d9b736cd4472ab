package standin.backend

import io.grpc.ServerServiceDefinition
import io.grpc.Status
import io.grpc.stub.ServerCalls
import java.util.UUID
import postcards.v1.CreatePostcardCall
import postcards.v1.CreatePostcardResponse

/**
 * Stand-in for the backend's `postcards.v1.PostcardService` CreatePostcard (part of
 * [BackendStandIn]): [withPostcardCreation] adds it to the stand-in's PostcardService definition
 * (one service name, so one definition). A request needs a style and a photo; it starts a
 * generation under a new postcard id in [generations] (prompt = the style, option
 * `template_id`), which GetPostcardStatus then reports in progress until done.
 */
internal fun ServerServiceDefinition.withPostcardCreation(generations: Generations): ServerServiceDefinition {
    val builder = ServerServiceDefinition.builder(serviceDescriptor.name)
    methods.forEach { builder.addMethod(it) }
    return builder
        .addMethod(CreatePostcardCall.method, ServerCalls.asyncUnaryCall { request, observer ->
            when {
                request.styleId.isEmpty() ->
                    observer.onError(Status.INVALID_ARGUMENT.withDescription("style_id is required").asRuntimeException())
                request.image.isEmpty() ->
                    observer.onError(Status.INVALID_ARGUMENT.withDescription("image is required").asRuntimeException())
                else -> {
                    val generation = generations.start(
                        UUID.randomUUID().toString(),
                        "",
                        request.styleId,
                        mapOf("template_id" to request.templateId),
                    )
                    observer.onNext(CreatePostcardResponse(generation.id, generations.remainingMs(generation)))
                    observer.onCompleted()
                }
            }
        })
        .build()
}
