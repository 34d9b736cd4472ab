package database

import android.content.Context
import androidx.room.Room
import app.db.migration.MigrationSteps
import revive.app.core.data.local.ReviveDatabase

object DatabaseBuilder {
    const val NAME = "revive.db"

    @JvmStatic
    fun build(context: Context): ReviveDatabase =
        Room.databaseBuilder(context, ReviveDatabase::class.java, NAME)
            .addMigrations(MigrationSteps.MIGRATION_14_15)
            .build()
}
