package mediaapi

import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import grpc.WireMarshaller
import grpc.unaryCall
import io.grpc.ManagedChannel
import io.grpc.MethodDescriptor
import rediffusion.ProtoFields

/*
 * The backend's upload service, messages written by hand like rediffusion.RediffusionMessages:
 *
 *   rpc Upload(UploadRequest) returns (UploadResponse);   // media.v2.UploadService
 *   message UploadRequest  { bytes content = 1; string mime_type = 2; }
 *   message UploadResponse { string id = 1; }
 */

/** A file's [content] of type [mimeType]. */
class UploadRequest(val content: ByteArray, val mimeType: String) {
    fun writeTo(output: CodedOutputStream) {
        output.writeBytes(1, ByteString.copyFrom(content))
        output.writeString(2, mimeType)
    }

    companion object {
        fun parseFrom(input: CodedInputStream) = ProtoFields.parse(input).run { UploadRequest(bytes(1), string(2)) }
    }
}

/** The [id] the backend keeps the uploaded file under (what requests name it by). */
class UploadResponse(val id: String) {
    fun writeTo(output: CodedOutputStream) = output.writeString(1, id)

    companion object {
        fun parseFrom(input: CodedInputStream) = UploadResponse(ProtoFields.parse(input).string(1))
    }
}

/** Client of the upload service over [channel] (the app's main backend channel). */
class UploadApi(private val channel: ManagedChannel) {

    /** Uploads [content]; the answer is its id. A failed call throws the gRPC StatusRuntimeException. */
    suspend fun upload(content: ByteArray, mimeType: String): String =
        channel.unaryCall(UPLOAD, UploadRequest(content, mimeType)).id

    companion object {
        const val SERVICE_NAME = "media.v2.UploadService"

        val UPLOAD: MethodDescriptor<UploadRequest, UploadResponse> =
            MethodDescriptor.newBuilder<UploadRequest, UploadResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Upload"))
                .setRequestMarshaller(WireMarshaller({ m, o -> m.writeTo(o) }, UploadRequest::parseFrom))
                .setResponseMarshaller(WireMarshaller({ m, o -> m.writeTo(o) }, UploadResponse::parseFrom))
                .build()
    }
}
