package feedgrpc

import io.grpc.ManagedChannel

/**
 * Backend feed calls over [channel].
 */
class FeedGrpcClient(private val channel: ManagedChannel)
