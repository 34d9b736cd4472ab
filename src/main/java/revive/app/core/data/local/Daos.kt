package revive.app.core.data.local

import androidx.room.Dao

/** The user's profile rows; ProfileRepository reads them. */
@Dao
interface UserDao

/** Stored content rows of the home collections. */
@Dao
interface ContentDao

/** Stored channel rows of the home collections. */
@Dao
interface ChannelDao

/** Stored playlist rows of the home collections. */
@Dao
interface PlaylistDao
