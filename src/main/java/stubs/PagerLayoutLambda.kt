/*
 * Sends one AnimateImage request to media.v2.LivePortraitService as a unary gRPC call and reads
 * back its response. animateImage wraps the channel in an interceptor that attaches the caller's
 * headers, then runs the call with the shared ANIMATE_IMAGE descriptor and the stored call
 * options. That descriptor's marshallers turn the request into protobuf bytes on the way out and
 * parse the response bytes on the way back.
 */
package stubs

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientInterceptors
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Status
import io.grpc.stub.MetadataUtils
import proto.AnimateImageRequest
import proto.AnimateImageResponse
import java.io.ByteArrayInputStream
import java.io.InputStream
import grpc.unaryCall

/**
 * Coroutine client stub of the live-portrait gRPC service on [channel]. [kind] 1 is the
 * AnimateImage client.
 */
class PagerLayoutLambda(
    private val channel: Channel,
    private val callOptions: CallOptions,
    @JvmField val kind: Int,
) {
    /** Sends [request] with [headers] as one unary call; cancelling the caller cancels the call. */
    suspend fun animateImage(request: AnimateImageRequest, headers: Metadata): Any =
        ClientInterceptors.intercept(channel, MetadataUtils.newAttachHeadersInterceptor(headers))
            .unaryCall(ANIMATE_IMAGE, request, callOptions)

    /**
     * Adapts a pair of byte conversion functions to gRPC's Marshaller, so each message is handled
     * as one complete byte array.
     */
    private class BytesMarshaller<T>(
        private val toBytes: (T) -> ByteArray,
        private val fromBytes: (ByteArray) -> T,
    ) : MethodDescriptor.Marshaller<T> {
        // The whole message is serialized into memory before gRPC reads it as a stream.
        override fun stream(value: T): InputStream = ByteArrayInputStream(toBytes(value))

        override fun parse(stream: InputStream): T =
            try {
                // Reads the stream to its end before decoding, so a message is only parsed once
                // all of it has arrived.
                fromBytes(stream.readBytes())
            } catch (e: Exception) {
                // A decode failure reaches the caller as a StatusRuntimeException with status
                // INTERNAL and the original exception as its cause, the same way a failed call
                // does.
                throw Status.INTERNAL.withDescription("Invalid AnimateImage response").withCause(e).asRuntimeException()
            }
    }

    companion object {
        /**
         * generateFullMethodName joins this with the method name as
         * "media.v2.LivePortraitService/AnimateImage", the path the server routes on.
         */
        const val SERVICE_NAME = "media.v2.LivePortraitService"

        @JvmField
        val ANIMATE_IMAGE: MethodDescriptor<AnimateImageRequest, AnimateImageResponse> =
            MethodDescriptor.newBuilder<AnimateImageRequest, AnimateImageResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "AnimateImage"))
                .setRequestMarshaller(BytesMarshaller({ it.toByteArray() }, { AnimateImageRequest.parseFrom(it) }))
                .setResponseMarshaller(BytesMarshaller({ it.toByteArray() }, { AnimateImageResponse.parseFrom(it) }))
                .build()
    }
}
