package headers

import account.UserRepository
import android.content.Context
import app.providers.ScopedProvider
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.MethodDescriptor
import locale.LocaleDataSource

/**
 * Interceptor on the backend channels (bindings 17 and 24). It holds the user record, the social
 * sign-in service (built only when first asked for), and, on the main channel, the locale source.
 */
class AuthSessionManager(
    private val userRepository: UserRepository,
    private val socialAuthRepository: ScopedProvider,
    private val localeDataSource: LocaleDataSource?,
    private val context: Context
) : ClientInterceptor {
    override fun <ReqT, RespT> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel
    ): ClientCall<ReqT, RespT> = next.newCall(method, callOptions)
}
