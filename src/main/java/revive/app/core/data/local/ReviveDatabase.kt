package revive.app.core.data.local

import androidx.room.RoomDatabase
import database.DatabaseBuilder
import photos.SettingsDao

/**
 * The app's Room database (schema version 24). Room finds [ReviveDatabase_Impl] beside it;
 * ProviderFactory keeps one instance in [instance], built under the [builder] lock.
 */
abstract class ReviveDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao

    abstract fun settingsDao(): SettingsDao

    abstract fun contentDao(): ContentDao

    abstract fun channelDao(): ChannelDao

    abstract fun playlistDao(): PlaylistDao

    abstract fun mivoViaDao(): MivoViaDao

    abstract fun postcardsDao(): PostcardsDao

    abstract fun motionDao(): MotionDao

    abstract fun recentSearchesDao(): RecentSearchesDao

    companion object {
        @JvmField
        val builder: DatabaseBuilder = DatabaseBuilder

        @Volatile
        @JvmField
        var instance: ReviveDatabase? = null
    }
}
