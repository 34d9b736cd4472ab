package layout.v1

import com.google.protobuf.CodedInputStream
import io.grpc.Channel
import io.grpc.MethodDescriptor
import java.io.ByteArrayInputStream
import java.io.InputStream
import grpc.unaryCall

/**
 * Client of the backend's layout.v1.LayoutService over [channel] (the app's main backend channel):
 * the home layout and the pages of one collection. Written by hand with grpc-stub: one
 * [MethodDescriptor] per call and marshallers over the hand-written messages in LayoutMessages.kt.
 */
class LayoutServiceStub(private val channel: Channel) {

    /** The sections and banners of a layout. A failed call throws the gRPC StatusRuntimeException. */
    suspend fun getLayout(request: GetLayoutRequest): GetLayoutResponse = channel.unaryCall(getLayoutMethod, request)

    /** One page of a collection's items. A failed call throws the gRPC StatusRuntimeException. */
    suspend fun getCollection(request: GetCollectionRequest): GetCollectionResponse =
        channel.unaryCall(getCollectionMethod, request)

    companion object {
        const val SERVICE_NAME = "layout.v1.LayoutService"

        val getLayoutMethod: MethodDescriptor<GetLayoutRequest, GetLayoutResponse> =
            method("GetLayout", { it.toByteArray() }, { GetLayoutResponse.parseFrom(it) })

        val getCollectionMethod: MethodDescriptor<GetCollectionRequest, GetCollectionResponse> =
            method("GetCollection", { it.toByteArray() }, { GetCollectionResponse.parseFrom(it) })

        private fun <Req, Res> method(
            name: String,
            write: (Req) -> ByteArray,
            read: (CodedInputStream) -> Res,
        ): MethodDescriptor<Req, Res> =
            MethodDescriptor.newBuilder<Req, Res>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, name))
                .setRequestMarshaller(object : MethodDescriptor.Marshaller<Req> {
                    override fun stream(value: Req): InputStream = ByteArrayInputStream(write(value))

                    override fun parse(stream: InputStream): Req =
                        throw UnsupportedOperationException("Requests are only sent")
                })
                .setResponseMarshaller(object : MethodDescriptor.Marshaller<Res> {
                    override fun stream(value: Res): InputStream =
                        throw UnsupportedOperationException("Responses are only received")

                    override fun parse(stream: InputStream): Res = read(CodedInputStream.newInstance(stream))
                })
                .build()
    }
}
