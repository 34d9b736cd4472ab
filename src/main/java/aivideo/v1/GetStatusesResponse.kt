package aivideo.v1

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.WireFormat

/**
 * Response of `aivideo.v1.AiVideoService/GetStatuses` (`repeated GenerationState statuses = 1`),
 * one entry per requested id the backend knows. Written by hand; field numbers are this build's
 * guess at the service's proto.
 */
class GetStatusesResponse(val statuses: List<GenerationState>) {

    fun writeTo(output: CodedOutputStream) {
        for (status in statuses) {
            output.writeTag(FIELD_STATUSES, WireFormat.WIRETYPE_LENGTH_DELIMITED)
            val bytes = status.toByteArray()
            output.writeUInt32NoTag(bytes.size)
            output.writeRawBytes(bytes)
        }
    }

    companion object {
        private const val FIELD_STATUSES = 1

        fun parseFrom(input: CodedInputStream): GetStatusesResponse {
            val statuses = mutableListOf<GenerationState>()
            while (true) {
                val tag = input.readTag()
                when {
                    tag == 0 -> break
                    WireFormat.getTagFieldNumber(tag) == FIELD_STATUSES ->
                        statuses += input.readNested { GenerationState.parseFrom(it) }
                    !input.skipField(tag) -> break
                }
            }
            return GetStatusesResponse(statuses)
        }
    }
}

/** Reads a length-delimited sub-message with [parse], which stops at the sub-message's end. */
internal inline fun <T> CodedInputStream.readNested(parse: (CodedInputStream) -> T): T {
    val limit = pushLimit(readRawVarint32())
    val value = parse(this)
    checkLastTagWas(0)
    popLimit(limit)
    return value
}
