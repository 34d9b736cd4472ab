package sync

import collections.CollectionCache
import coroutines.AppDispatchers
import repository.ProfileRepository

/**
 * Syncs the stored collections with the profile (binding 46).
 */
class CollectionSyncRepository(
    private val collectionCache: CollectionCache,
    private val profileRepository: ProfileRepository,
    private val dispatchers: AppDispatchers
)
