package headers

import io.grpc.Metadata
import io.grpc.stub.AbstractStub
import io.grpc.stub.MetadataUtils

/** Request header that names the installation / user a call is made for. */
@JvmField
val USER_ID_HEADER: Metadata.Key<String> = Metadata.Key.of("x-user-id", Metadata.ASCII_STRING_MARSHALLER)

/**
 * A copy of this stub whose calls send [userId] in the [USER_ID_HEADER] request header, so the
 * backend can tell which user a request comes from.
 */
fun <S : AbstractStub<S>> S.accompanyWith(userId: String): S {
    val headers = Metadata()
    headers.put(USER_ID_HEADER, userId)
    return withInterceptors(MetadataUtils.newAttachHeadersInterceptor(headers))
}
