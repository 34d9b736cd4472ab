/*
 * Encodes and decodes the swap service's messages by hand. Requests and responses are data classes
 * with Java-style builders, writeTo methods that emit fields through CodedOutputStream, and
 * parseFrom methods that read through ProtoFields.parse. Nested messages are encoded separately by
 * ProtoFields.bytes and written as length-delimited fields, which is the wire form of an embedded
 * message. Builders start from proto defaults (empty strings, false, empty lists) and copy their
 * lists on build. The response's oneof is written by picking the first set case.
 */
package media.v2

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import rediffusion.ProtoFields

/*
 * Messages of the backend's swap service `media.v2.SwapService` (datasource.SwapDataSource),
 * protobuf wire format written by hand like rediffusion.RediffusionMessages:
 *
 *   rpc SwapImage(SwapImageRequest) returns (SwapImageResponse);
 *   rpc GetSwapResult(GetSwapResultRequest) returns (SwapImageResponse);
 *   message SwapImageRequest  { string image_id = 1; string motion_id = 2; Watermark watermark = 3;
 *                               repeated MotionMapping motion_mapping = 4;
 *                               repeated AudioMapping audio_mapping = 5; }
 *   message Watermark         { bool is_exist = 1; }
 *   message MotionMapping     { string image_face_id = 1; string user_face_id = 2; }
 *   message AudioMapping      { string image_face_id = 1; string audio_track_id = 2; }
 *   message GetSwapResultRequest { string id = 1; }
 *   message SwapImageResponse { string id = 1; oneof result { string result_url = 2;
 *                               int64 retry_after_seconds = 3; int32 error_code = 4; } }
 */
object Swap {

    data class Watermark(val isExist: Boolean) {
        /**
         * Starts from false, so a Watermark built with no setter call is encoded as is_exist
         * false.
         */
        class Builder {
            private var isExist = false

            fun setIsExist(value: Boolean): Builder = apply { isExist = value }

            fun build(): Watermark = Watermark(isExist)
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    data class MotionMapping(val imageFaceId: String, val userFaceId: String) {
        class Builder {
            private var imageFaceId = ""
            private var userFaceId = ""

            fun setImageFaceId(value: String): Builder = apply { imageFaceId = value }

            fun setUserFaceId(value: String): Builder = apply { userFaceId = value }

            fun build(): MotionMapping = MotionMapping(imageFaceId, userFaceId)
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    data class AudioMapping(val imageFaceId: String, val audioTrackId: String) {
        class Builder {
            private var imageFaceId = ""
            private var audioTrackId = ""

            fun setImageFaceId(value: String): Builder = apply { imageFaceId = value }

            fun setAudioTrackId(value: String): Builder = apply { audioTrackId = value }

            fun build(): AudioMapping = AudioMapping(imageFaceId, audioTrackId)
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    data class SwapImageRequest(
        val imageId: String,
        val motionId: String,
        val watermark: Watermark,
        val motionMapping: List<MotionMapping>,
        val audioMapping: List<AudioMapping>,
    ) {
        /**
         * Every scalar is written even when empty, so an empty id goes out as a zero-length field
         * 1 or 2 instead of being left out.
         */
        fun writeTo(output: CodedOutputStream) {
            output.writeString(1, imageId)
            output.writeString(2, motionId)
            // Field 3 is always sent, even for isExist false. The lambda fills a separate stream,
            // and its bytes become the length-delimited watermark message.
            output.writeByteArray(3, ProtoFields.bytes { it.writeBool(1, watermark.isExist) })
            // Each mapping becomes its own field-4 entry in list order, and an empty list writes
            // nothing. Field 5 below works the same way.
            motionMapping.forEach { m -> output.writeByteArray(4, ProtoFields.bytes { it.writeString(1, m.imageFaceId); it.writeString(2, m.userFaceId) }) }
            audioMapping.forEach { m -> output.writeByteArray(5, ProtoFields.bytes { it.writeString(1, m.imageFaceId); it.writeString(2, m.audioTrackId) }) }
        }

        class Builder {
            private var imageId = ""
            private var motionId = ""
            private var watermark = Watermark(false)
            /**
             * These lists change only while building, and build() snapshots them with toList().
             */
            private val motionMapping = mutableListOf<MotionMapping>()
            private val audioMapping = mutableListOf<AudioMapping>()

            fun setImageId(value: String): Builder = apply { imageId = value }

            fun setMotionId(value: String): Builder = apply { motionId = value }

            fun setWatermark(value: Watermark): Builder = apply { watermark = value }

            /**
             * Adding appends, so repeated calls add up rather than replace.
             */
            fun addAllMotionMapping(values: Iterable<MotionMapping>): Builder = apply { motionMapping += values }

            fun addAllAudioMapping(values: Iterable<AudioMapping>): Builder = apply { audioMapping += values }

            fun build(): SwapImageRequest = SwapImageRequest(imageId, motionId, watermark, motionMapping.toList(), audioMapping.toList())
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()

            fun parseFrom(input: CodedInputStream): SwapImageRequest = ProtoFields.parse(input).run {
                // A bool is a varint on the wire, so it is read as long(1) != 0. When field 3
                // repeats the last copy wins, and when it is absent the watermark is false.
                SwapImageRequest(
                    string(1),
                    string(2),
                    messages(3) { Watermark(ProtoFields.parse(it).long(1) != 0L) }.lastOrNull() ?: Watermark(false),
                    messages(4) { ProtoFields.parse(it).run { MotionMapping(string(1), string(2)) } },
                    messages(5) { ProtoFields.parse(it).run { AudioMapping(string(1), string(2)) } },
                )
            }
        }
    }

    data class GetSwapResultRequest(val id: String) {
        /**
         * Writes the id even when it is empty.
         */
        fun writeTo(output: CodedOutputStream) = output.writeString(1, id)

        companion object {
            fun parseFrom(input: CodedInputStream) = GetSwapResultRequest(ProtoFields.parse(input).string(1))
        }
    }

    /**
     * The swap's [id] and one of: the made video's [resultUrl], a wait of [retryAfterSeconds]
     * before asking again, or else the failure [errorCode] (0 general, 1 unsafe content, 2 user
     * blocked).
     */
    data class SwapImageResponse(val id: String, val resultUrl: String, val retryAfterSeconds: Long, val errorCode: Int) {
        fun writeTo(output: CodedOutputStream) {
            output.writeString(1, id)
            // The first match picks the oneof case. A non-empty resultUrl beats a positive retry.
            // Otherwise errorCode is written, even 0. Example: resultUrl "", retryAfterSeconds 0
            // and errorCode 0 write field 4 as 0, which reads back as general failure 0.
            when {
                resultUrl.isNotEmpty() -> output.writeString(2, resultUrl)
                retryAfterSeconds > 0 -> output.writeInt64(3, retryAfterSeconds)
                else -> output.writeInt32(4, errorCode)
            }
        }

        companion object {
            fun parseFrom(input: CodedInputStream) = ProtoFields.parse(input).run {
                // An int32 is a varint on the wire, so it is read through long(4) and narrowed
                // with toInt(). A negative int32 is sent sign-extended to 64 bits, and narrowing
                // restores its value.
                SwapImageResponse(string(1), string(2), long(3), long(4).toInt())
            }
        }
    }
}
