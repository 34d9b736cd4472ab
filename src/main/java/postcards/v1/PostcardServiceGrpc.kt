package postcards.v1

import com.google.protobuf.CodedInputStream
import io.grpc.Channel
import io.grpc.MethodDescriptor
import java.io.ByteArrayInputStream
import java.io.InputStream
import grpc.unaryCall

/**
 * Client of the backend's postcards.v1.PostcardService over [channel] (the app's main backend
 * channel). Written by hand with grpc-stub: one [MethodDescriptor] per call and marshallers over
 * the hand-written messages in PostcardMessages.kt.
 */
class PostcardServiceStub(private val channel: Channel) {

    /**
     * The current state of one postcard request. Cancelling the calling coroutine cancels the
     * call; a failed call throws the gRPC StatusRuntimeException.
     */
    suspend fun getPostcardStatus(request: GetPostcardStatusRequest): GetPostcardStatusResponse =
        channel.unaryCall(getPostcardStatusMethod, request)

    companion object {
        const val SERVICE_NAME = "postcards.v1.PostcardService"

        val getPostcardStatusMethod: MethodDescriptor<GetPostcardStatusRequest, GetPostcardStatusResponse> =
            MethodDescriptor.newBuilder<GetPostcardStatusRequest, GetPostcardStatusResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetPostcardStatus"))
                .setRequestMarshaller(object : MethodDescriptor.Marshaller<GetPostcardStatusRequest> {
                    override fun stream(value: GetPostcardStatusRequest): InputStream =
                        ByteArrayInputStream(value.toByteArray())

                    override fun parse(stream: InputStream): GetPostcardStatusRequest =
                        throw UnsupportedOperationException("Requests are only sent")
                })
                .setResponseMarshaller(object : MethodDescriptor.Marshaller<GetPostcardStatusResponse> {
                    override fun stream(value: GetPostcardStatusResponse): InputStream =
                        throw UnsupportedOperationException("Responses are only received")

                    override fun parse(stream: InputStream): GetPostcardStatusResponse =
                        GetPostcardStatusResponse.parseFrom(CodedInputStream.newInstance(stream))
                })
                .build()
    }
}
