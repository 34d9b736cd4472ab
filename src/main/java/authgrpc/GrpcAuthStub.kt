package authgrpc

import io.grpc.ManagedChannel

/**
 * Client of the backend's auth service over [channel].
 */
class GrpcAuthStub(private val channel: ManagedChannel)
