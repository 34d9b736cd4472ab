package aivideo.v1

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import io.grpc.Channel
import io.grpc.MethodDescriptor
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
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

    /** Serialises messages with [writer] and reads them back with [reader] (protobuf wire format). */
    private class Marshaller<T>(
        private val writer: (T, CodedOutputStream) -> Unit,
        private val reader: (CodedInputStream) -> T
    ) : MethodDescriptor.Marshaller<T> {
        override fun stream(value: T): InputStream {
            val bytes = ByteArrayOutputStream()
            val output = CodedOutputStream.newInstance(bytes)
            writer(value, output)
            output.flush()
            return ByteArrayInputStream(bytes.toByteArray())
        }

        override fun parse(stream: InputStream): T = reader(CodedInputStream.newInstance(stream))
    }

    companion object {
        const val SERVICE_NAME = "aivideo.v1.AiVideoService"

        val GET_STATUSES: MethodDescriptor<GetStatusesRequest, GetStatusesResponse> =
            MethodDescriptor.newBuilder<GetStatusesRequest, GetStatusesResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetStatuses"))
                .setRequestMarshaller(Marshaller({ message, output -> message.writeTo(output) }, GetStatusesRequest::parseFrom))
                .setResponseMarshaller(Marshaller({ message, output -> message.writeTo(output) }, GetStatusesResponse::parseFrom))
                .build()
    }
}
