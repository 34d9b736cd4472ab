/*
 * Hand-written protobuf encoding for the CreatePostcard request and response, plus the gRPC method
 * descriptor whose marshallers use it. CreatePostcardCall sends a request through unaryCall on
 * that descriptor. Following the proto3 default rule, a field equal to its default (empty string,
 * empty image, zero wait) is left off the wire and parses back to that default. The response's
 * time_to_wait is a nested Duration, converted to and from milliseconds.
 */
package postcards.v1

import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.WireFormat
import io.grpc.Channel
import io.grpc.MethodDescriptor
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import grpc.unaryCall

/*
 * The postcards.v1.PostcardService call that starts a postcard, written by hand like
 * PostcardServiceGrpc.kt / PostcardMessages.kt:
 *
 *   rpc CreatePostcard(CreatePostcardRequest) returns (CreatePostcardResponse);
 *   message CreatePostcardRequest  { string style_id = 1; string template_id = 2; bytes image = 3;
 *                                    string image_mime_type = 4; }
 *   message CreatePostcardResponse { string postcard_id = 1; google.protobuf.Duration time_to_wait = 2; }
 */

/** Asks the backend to make a postcard of style [styleId] (template [templateId]) from the photo [image]. */
class CreatePostcardRequest(
    val styleId: String,
    val templateId: String,
    val image: ByteArray,
    val imageMimeType: String,
) {
    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        val output = CodedOutputStream.newInstance(bytes)
        // Fields are written in field-number order.
        if (styleId.isNotEmpty()) output.writeString(1, styleId)
        if (templateId.isNotEmpty()) output.writeString(2, templateId)
        // copyFrom copies the whole image into the ByteString.
        if (image.isNotEmpty()) output.writeBytes(3, ByteString.copyFrom(image))
        if (imageMimeType.isNotEmpty()) output.writeString(4, imageMimeType)
        // CodedOutputStream buffers, so without flush the returned bytes could be cut short.
        output.flush()
        return bytes.toByteArray()
    }

    companion object {
        /**
         * Reads fields in any order and skips unknown ones. A repeated field keeps its last value.
         */
        fun parseFrom(input: CodedInputStream): CreatePostcardRequest {
            var styleId = ""
            var templateId = ""
            var image = ByteArray(0)
            var mimeType = ""
            while (true) {
                val tag = input.readTag()
                // readTag returns 0 at the end of the input.
                if (tag == 0) break
                when (WireFormat.getTagFieldNumber(tag)) {
                    1 -> styleId = input.readStringRequireUtf8()
                    2 -> templateId = input.readStringRequireUtf8()
                    3 -> image = input.readByteArray()
                    4 -> mimeType = input.readStringRequireUtf8()
                    else -> input.skipField(tag)
                }
            }
            return CreatePostcardRequest(styleId, templateId, image, mimeType)
        }
    }
}

/** The started request: its id (what GetPostcardStatus is asked with) and the expected processing time. */
class CreatePostcardResponse(val postcardId: String, val timeToWaitMs: Long) {

    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        val output = CodedOutputStream.newInstance(bytes)
        if (postcardId.isNotEmpty()) output.writeString(1, postcardId)
        if (timeToWaitMs != 0L) {
            val duration = ByteArrayOutputStream()
            CodedOutputStream.newInstance(duration).apply {
                writeInt64(1, timeToWaitMs / 1000)
                // For example, 1500 ms gives seconds 1 and nanos 500_000_000. Both inner fields
                // are written even when zero, which parses the same.
                writeInt32(2, ((timeToWaitMs % 1000) * 1_000_000).toInt())
                flush()
            }
            // writeByteArray adds a length-delimited tag and a length prefix, which is how an
            // embedded message is laid out.
            output.writeByteArray(2, duration.toByteArray())
        }
        output.flush()
        return bytes.toByteArray()
    }

    companion object {
        fun parseFrom(input: CodedInputStream): CreatePostcardResponse {
            var postcardId = ""
            var timeToWaitMs = 0L
            while (true) {
                val tag = input.readTag()
                if (tag == 0) break
                when (WireFormat.getTagFieldNumber(tag)) {
                    1 -> postcardId = input.readStringRequireUtf8()
                    2 -> {
                        // The limit stops the inner readTag at the Duration's end, where it
                        // returns 0.
                        val limit = input.pushLimit(input.readRawVarint32())
                        var seconds = 0L
                        var nanos = 0
                        while (true) {
                            val inner = input.readTag()
                            if (inner == 0) break
                            when (WireFormat.getTagFieldNumber(inner)) {
                                1 -> seconds = input.readInt64()
                                2 -> nanos = input.readInt32()
                                else -> input.skipField(inner)
                            }
                        }
                        // Restores the outer limit so that the outer loop can read the fields that
                        // follow.
                        input.popLimit(limit)
                        // For example, seconds 2 and nanos 750_000_000 give 2750 ms. Integer
                        // division drops anything below a millisecond.
                        timeToWaitMs = seconds * 1000 + nanos / 1_000_000
                    }
                    else -> input.skipField(tag)
                }
            }
            return CreatePostcardResponse(postcardId, timeToWaitMs)
        }
    }
}

/** Client of PostcardService's CreatePostcard over [channel] (the app's main backend channel). */
class CreatePostcardCall(private val channel: Channel) {

    /** Starts a postcard; a failed call throws the gRPC StatusRuntimeException. */
    suspend operator fun invoke(request: CreatePostcardRequest): CreatePostcardResponse =
        channel.unaryCall(method, request)

    companion object {
        // Built once. The full name joins PostcardServiceStub.SERVICE_NAME with "CreatePostcard".
        val method: MethodDescriptor<CreatePostcardRequest, CreatePostcardResponse> =
            MethodDescriptor.newBuilder<CreatePostcardRequest, CreatePostcardResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(PostcardServiceStub.SERVICE_NAME, "CreatePostcard"))
                .setRequestMarshaller(object : MethodDescriptor.Marshaller<CreatePostcardRequest> {
                    // Encodes the whole message, image included, into memory before streaming it.
                    override fun stream(value: CreatePostcardRequest): InputStream = ByteArrayInputStream(value.toByteArray())

                    override fun parse(stream: InputStream): CreatePostcardRequest =
                        CreatePostcardRequest.parseFrom(CodedInputStream.newInstance(stream))
                })
                .setResponseMarshaller(object : MethodDescriptor.Marshaller<CreatePostcardResponse> {
                    override fun stream(value: CreatePostcardResponse): InputStream = ByteArrayInputStream(value.toByteArray())

                    // The response arrives as a stream and is decoded by parseFrom above.
                    override fun parse(stream: InputStream): CreatePostcardResponse =
                        CreatePostcardResponse.parseFrom(CodedInputStream.newInstance(stream))
                })
                .build()
    }
}
