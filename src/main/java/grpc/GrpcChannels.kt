package grpc

import android.content.Context
import io.grpc.ClientInterceptor
import io.grpc.ManagedChannel
import io.grpc.okhttp.OkHttpChannelBuilder

/**
 * Channels to the app's backend (bindings 16 and 23). The target comes from the system property
 * [TARGET_PROPERTY] ("host:port"), this machine by default; the channel connects on its first call.
 */
object GrpcChannels {
    const val TARGET_PROPERTY = "revive.backend.target"

    @JvmStatic
    fun create(interceptor: ClientInterceptor, context: Context): ManagedChannel? {
        val target = System.getProperty(TARGET_PROPERTY, "localhost:50051")
        // Only a backend on this machine (the stand-in) is spoken to in plaintext; any other over TLS.
        val local = target.substringBeforeLast(':') in setOf("localhost", "127.0.0.1")
        return OkHttpChannelBuilder.forTarget(target)
            .apply { if (local) usePlaintext() else useTransportSecurity() }
            .userAgent(context.packageName)
            .intercept(interceptor)
            .build()
    }
}
