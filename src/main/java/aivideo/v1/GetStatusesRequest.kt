package aivideo.v1

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.WireFormat

/**
 * Request of `aivideo.v1.AiVideoService/GetStatuses`: the ids of the AI-video generations whose
 * state is wanted (`repeated string ids = 1`). Written by hand; there is no protoc in this build.
 */
class GetStatusesRequest(val ids: List<String>) {

    fun writeTo(output: CodedOutputStream) {
        for (id in ids) {
            output.writeString(FIELD_IDS, id)
        }
    }

    companion object {
        private const val FIELD_IDS = 1

        fun parseFrom(input: CodedInputStream): GetStatusesRequest {
            val ids = mutableListOf<String>()
            while (true) {
                val tag = input.readTag()
                when {
                    tag == 0 -> break
                    WireFormat.getTagFieldNumber(tag) == FIELD_IDS -> ids += input.readString()
                    !input.skipField(tag) -> break
                }
            }
            return GetStatusesRequest(ids)
        }
    }
}
