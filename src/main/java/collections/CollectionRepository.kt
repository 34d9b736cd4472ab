package collections

import cache.CacheWrapper
import coroutines.AppDispatchers
import domain.Audience
import homeconfig.ConfigOverrides
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import repository.ProfileRepository
import revive.app.core.data.local.MotionDao
import revive.app.core.data.local.entity.motion.MotionEntity
import revive.app.core.domain.model.HomeLayout
import revive.app.core.domain.model.LayoutCollection
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.core.domain.model.MotionPage

/**
 * The home collections (binding 31): cached through [cacheStore], with the user's profile and the
 * home remote config. The layout comes from the backend's layout service; the remote config key
 * [KEY_HOME_LAYOUT_ID] picks which layout the home screen shows. The motions it loads are kept in
 * [motionDao]'s `motion` table (Search and the carousel read them), with the user's favourites.
 */
class CollectionRepository(
    private val cacheStore: CacheWrapper,
    private val profileRepository: ProfileRepository,
    private val dispatchers: AppDispatchers,
    private val configOverrides: ConfigOverrides,
    private val motionDao: MotionDao,
) {

    /** The id of the home layout: the remote config value, else [DEFAULT_HOME_LAYOUT_ID]. */
    fun homeLayoutId(): String =
        configOverrides.remoteConfig.getString(KEY_HOME_LAYOUT_ID).takeIf { it.isNotBlank() } ?: DEFAULT_HOME_LAYOUT_ID

    /**
     * The home layout's collections (those with items) and banners. [refresh] skips the cache.
     * A failure (no network, backend error) comes back as a failed Result.
     */
    suspend fun loadHomeLayout(refresh: Boolean = false): Result<HomeLayout> = withContext(dispatchers.io) {
        runCatching {
            val response = cacheStore.layout(homeLayoutId(), refresh)
            response.collections.forEach { store(it) }
            HomeLayout(
                collections = response.collections.filter { it.items.isNotEmpty() },
                banners = response.banners,
            )
        }
    }

    /**
     * The motions of [collection] (a layout's first page of it), with the following pages read
     * after it until [done] holds for those read so far or the last page is in; a page that fails
     * to load ends the list there.
     */
    suspend fun motionsOf(
        collection: LayoutCollection,
        done: (List<LayoutCollectionItem.Motion>) -> Boolean = { false },
    ): List<LayoutCollectionItem.Motion> {
        val motions = collection.items.filterIsInstance<LayoutCollectionItem.Motion>().toMutableList()
        var cursor = collection.nextCursor
        while (cursor != null && !done(motions)) {
            val page = load(collection.id.toString(), cursor).getOrNull() ?: break
            motions += page.items
            cursor = page.next
        }
        return motions
    }

    /**
     * One page of the motions of collection [parentId] (its id as text), after the cursor
     * [layoutId] (null: the first page). Items that are not motions are left out.
     */
    suspend fun load(parentId: String, layoutId: String?): Result<MotionPage> = withContext(dispatchers.io) {
        runCatching {
            val collectionId = parentId.toLong()
            val collection = cacheStore.collectionPage(collectionId, layoutId).collection
                ?: throw NoSuchElementException("No collection $parentId")
            store(collection)
            MotionPage(
                items = collection.items.filterIsInstance<LayoutCollectionItem.Motion>(),
                next = collection.nextCursor,
            )
        }
    }

    /**
     * Collection [collectionId] with its items (all kinds) from the page after [cursor] (null: the
     * first page); its nextCursor points at the following page. A missing collection fails.
     */
    suspend fun getCollection(collectionId: Long, cursor: String? = null): Result<LayoutCollection> =
        withContext(dispatchers.io) {
            runCatching {
                (cacheStore.collectionPage(collectionId, cursor).collection
                    ?: throw NoSuchElementException("No collection $collectionId")).also { store(it) }
            }
        }

    /** The first page of the items of category [categoryId]. */
    suspend fun loadCategoryItems(categoryId: String): Result<List<LayoutCollectionItem>> = withContext(dispatchers.io) {
        runCatching {
            cacheStore.collectionPage(categoryId.toLong(), null).collection?.also { store(it) }?.items.orEmpty()
        }
    }

    /** The ids of the user's favourite motions; emits again on every change. */
    fun favouriteMotionIds(): Flow<List<Long>> = motionDao.observeFavouriteIds()

    /** Adds motion [motionId] to the favourites, or takes it out when [favourite] is false. */
    suspend fun setFavourite(motionId: Long, favourite: Boolean) =
        if (favourite) motionDao.addFavourite(motionId) else motionDao.removeFavourite(motionId)

    /**
     * Keeps [collection]'s motions in the `motion` table. The backend serves no subtitle, video id or
     * animated preview (left empty); a pro motion's or pro collection's audience is the subscribers ([Audience.PRO]).
     */
    private suspend fun store(collection: LayoutCollection) {
        val motions = collection.items.filterIsInstance<LayoutCollectionItem.Motion>().map {
            MotionEntity(
                it.id, "", (if (it.isPro || collection.isPro) Audience.PRO else it.audience).ordinal, it.imageUrl, "", it.videoUrl,
                it.title, "", it.updatedAt, it.height, it.width,
            )
        }
        if (motions.isNotEmpty()) motionDao.insertMotions(motions)
    }

    companion object {
        const val KEY_HOME_LAYOUT_ID = "android_home_layout_id"
        const val DEFAULT_HOME_LAYOUT_ID = "home"
    }
}
