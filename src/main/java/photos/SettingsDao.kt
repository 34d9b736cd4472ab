package photos

import androidx.room.RoomDatabase

/**
 * Data access object over [db]; the queries themselves run through its callables.
 */
class SettingsDao(@JvmField val db: RoomDatabase)
