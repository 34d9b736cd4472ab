package aivideo.v1

import io.grpc.Channel
import io.grpc.MethodDescriptor
import grpc.WireMarshaller
import grpc.unaryCall

/**
 * Client of the backend's AI-video service over [channel] (the app's main gRPC channel, which
 * adds the auth headers). Only `GetStatuses` is used here; the generation itself is started by
 * the processing screen.
 */
class AiVideoServiceClient(private val channel: Channel) {

    /** Asks for the state of each generation in [request]; cancelling the coroutine cancels the call. */
    suspend fun getStatuses(request: GetStatusesRequest): GetStatusesResponse =
        channel.unaryCall(GET_STATUSES, request)

    companion object {
        const val SERVICE_NAME = "aivideo.v1.AiVideoService"

        val GET_STATUSES: MethodDescriptor<GetStatusesRequest, GetStatusesResponse> =
            MethodDescriptor.newBuilder<GetStatusesRequest, GetStatusesResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetStatuses"))
                .setRequestMarshaller(WireMarshaller({ message, output -> message.writeTo(output) }, GetStatusesRequest::parseFrom))
                .setResponseMarshaller(WireMarshaller({ message, output -> message.writeTo(output) }, GetStatusesResponse::parseFrom))
                .build()
    }
}
