package rediffusion

import io.grpc.Channel
import io.grpc.MethodDescriptor
import video.reface.app.data.stablediffusion.model.RediffusionUserModel
import grpc.WireMarshaller
import grpc.unaryCall

/**
 * The avatars (stable-diffusion "rediffusion") backend over [channel] (the app's main gRPC
 * channel): starts a generation of a style from a selfie set or an earlier trained model, reads
 * the generations' states, and lists the models trained from the user's earlier selfie sets.
 * Each call's failure comes back as a failed [Result].
 */
class RediffusionRepositoryLegacy(private val channel: Channel) {

    @Volatile
    private var cachedModels: List<RediffusionUserModel>? = null

    /** The user's trained models; [forceRefresh] skips the copy kept from the last answer. */
    suspend fun fetchUserModels(forceRefresh: Boolean): Result<List<RediffusionUserModel>> {
        cachedModels?.takeIf { !forceRefresh }?.let { return Result.success(it) }
        return runCatching { call(GET_USER_MODELS, Unit).models }.onSuccess { cachedModels = it }
    }

    /** Starts a generation; the answer names it (and the model it is drawn from). */
    suspend fun generate(request: GenerateRequest): Result<GenerateResponse> =
        runCatching { call(GENERATE, request) }.onSuccess { cachedModels = null }

    /** The states of generations [ids]. */
    suspend fun getStatuses(ids: List<String>): Result<List<RediffusionStatus>> =
        runCatching { call(GET_STATUSES, GetStatusesRequest(ids)).statuses }

    private suspend fun <Req, Res> call(method: MethodDescriptor<Req, Res>, request: Req): Res =
        channel.unaryCall(method, request)

    companion object {
        const val SERVICE_NAME = "rediffusion.v1.RediffusionService"

        private fun <Req, Res> method(name: String, request: WireMarshaller<Req>, response: WireMarshaller<Res>) =
            MethodDescriptor.newBuilder<Req, Res>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, name))
                .setRequestMarshaller(request)
                .setResponseMarshaller(response)
                .build()

        val GENERATE: MethodDescriptor<GenerateRequest, GenerateResponse> = method(
            "Generate",
            WireMarshaller({ m, o -> m.writeTo(o) }, GenerateRequest::parseFrom),
            WireMarshaller({ m, o -> m.writeTo(o) }, GenerateResponse::parseFrom),
        )

        val GET_STATUSES: MethodDescriptor<GetStatusesRequest, GetStatusesResponse> = method(
            "GetStatuses",
            WireMarshaller({ m, o -> m.writeTo(o) }, GetStatusesRequest::parseFrom),
            WireMarshaller({ m, o -> m.writeTo(o) }, GetStatusesResponse::parseFrom),
        )

        val GET_USER_MODELS: MethodDescriptor<Unit, GetUserModelsResponse> = method(
            "GetUserModels",
            WireMarshaller({ _, _ -> }, { input -> ProtoFields.parse(input); Unit }),
            WireMarshaller({ m, o -> m.writeTo(o) }, GetUserModelsResponse::parseFrom),
        )
    }
}
