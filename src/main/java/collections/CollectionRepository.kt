package collections

import cache.CacheWrapper
import coroutines.AppDispatchers
import homeconfig.ConfigOverrides
import repository.ProfileRepository

/**
 * The home collections (binding 31): cached through [cacheStore], with the user's profile and the
 * home remote config.
 */
class CollectionRepository(
    private val cacheStore: CacheWrapper,
    private val profileRepository: ProfileRepository,
    private val dispatchers: AppDispatchers,
    private val configOverrides: ConfigOverrides
)
