package downloadsource

import io.grpc.ManagedChannel

/**
 * Backend media download calls over [channel].
 */
class GrpcDataSource(private val channel: ManagedChannel)
