package collections

import revive.app.core.data.local.ChannelDao
import revive.app.core.data.local.ContentDao
import revive.app.core.data.local.PlaylistDao

/**
 * The collections kept in the database (binding 47).
 */
class CollectionCache(
    private val contentDao: ContentDao,
    private val channelDao: ChannelDao,
    private val playlistDao: PlaylistDao
)
