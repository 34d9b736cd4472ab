package cache

import io.grpc.ManagedChannel
import time.TimeProvider

/**
 * Backend cache keys (binding 33) over [channel], stamped by [timeProvider].
 */
class RemoteCacheClient(
    private val channel: ManagedChannel,
    private val timeProvider: TimeProvider
)
