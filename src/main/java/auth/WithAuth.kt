package auth

import io.grpc.CallOptions
import io.grpc.stub.AbstractStub

/**
 * Call option that marks a gRPC call as made on behalf of the signed-in user. The channel's auth
 * header interceptor attaches the session's access token to calls that carry it; calls without it
 * go out anonymous. Defaults to false.
 */
@JvmField
val AUTH_REQUIRED: CallOptions.Key<Boolean> = CallOptions.Key.createWithDefault("auth-required", false)

/** A copy of this stub whose calls carry [AUTH_REQUIRED], so they are sent with the user's token. */
fun <S : AbstractStub<S>> S.withAuth(): S = withOption(AUTH_REQUIRED, true)
