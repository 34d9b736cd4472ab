package geo.v1

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.Timestamp
import geo.v1.Service.GetLocaleRequest
import geo.v1.Service.GetLocaleResponse
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.MethodDescriptor
import io.grpc.Status
import io.grpc.stub.AbstractStub
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import grpc.unaryCall

/**
 * Client of the gRPC service `geo.v1.GeoService`, written by hand in place of the grpc-kotlin
 * generated stub: the `GetLocale` method descriptor with wire-format marshallers, and a coroutine
 * stub whose calls suspend until the server answers.
 */
object GeoServiceGrpcKt {
    const val SERVICE_NAME = "geo.v1.GeoService"

    /** Unary `GetLocale`: the caller's country code and the server's clock. */
    @JvmStatic
    val getLocaleMethod: MethodDescriptor<GetLocaleRequest, GetLocaleResponse> =
        MethodDescriptor.newBuilder<GetLocaleRequest, GetLocaleResponse>()
            .setType(MethodDescriptor.MethodType.UNARY)
            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetLocale"))
            .setSampledToLocalTracing(true)
            .setRequestMarshaller(GetLocaleRequestMarshaller)
            .setResponseMarshaller(GetLocaleResponseMarshaller)
            .build()

    /** Coroutine stub of the geo service; each call suspends until its reply or failure arrives. */
    class GeoServiceCoroutineStub @JvmOverloads constructor(
        channel: Channel,
        callOptions: CallOptions = CallOptions.DEFAULT
    ) : AbstractStub<GeoServiceCoroutineStub>(channel, callOptions) {

        override fun build(channel: Channel, callOptions: CallOptions): GeoServiceCoroutineStub =
            GeoServiceCoroutineStub(channel, callOptions)

        /**
         * Calls `GetLocale`. A failed call throws its [io.grpc.StatusRuntimeException]; cancelling
         * the coroutine cancels the call.
         */
        suspend fun getLocale(request: GetLocaleRequest): GetLocaleResponse {
            return channel.unaryCall(getLocaleMethod, request, callOptions)
        }
    }

    private object GetLocaleRequestMarshaller : MethodDescriptor.Marshaller<GetLocaleRequest> {
        override fun stream(value: GetLocaleRequest): InputStream = ByteArrayInputStream(value.toByteArray())

        /** The request has no fields; whatever fields arrive are skipped. */
        override fun parse(stream: InputStream): GetLocaleRequest = try {
            CodedInputStream.newInstance(stream).skipMessage()
            GetLocaleRequest.newBuilder().build()
        } catch (e: IOException) {
            throw Status.INTERNAL.withDescription("Invalid GetLocaleRequest").withCause(e).asRuntimeException()
        }
    }

    private object GetLocaleResponseMarshaller : MethodDescriptor.Marshaller<GetLocaleResponse> {
        /** Writes the fields that differ from their defaults, as protobuf does. */
        override fun stream(value: GetLocaleResponse): InputStream {
            val bytes = ByteArrayOutputStream()
            val output = CodedOutputStream.newInstance(bytes)
            if (value.countryCode.isNotEmpty()) output.writeString(1, value.countryCode)
            if (value.currentTime != Timestamp.getDefaultInstance()) output.writeMessage(2, value.currentTime)
            output.flush()
            return ByteArrayInputStream(bytes.toByteArray())
        }

        override fun parse(stream: InputStream): GetLocaleResponse = try {
            GetLocaleResponse.parseFrom(stream)
        } catch (e: IOException) {
            throw Status.INTERNAL.withDescription("Invalid GetLocaleResponse").withCause(e).asRuntimeException()
        }
    }
}
