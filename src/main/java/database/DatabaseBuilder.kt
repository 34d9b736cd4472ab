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
            // Step-to-branch order worked out from the branches' SQL (which tables and columns
            // each step needs and leaves); where the SQL leaves a step open, the branch numbers are
            // taken as the merge order of the steps' names (10_11, 11_12, ..., 1_2, 20_21, ...).
            // 22 selects the else branch.
            .addMigrations(
                MigrationSteps(1, 2, 10),
                MigrationSteps(2, 3, 15),
                MigrationSteps(3, 4, 16),
                MigrationSteps(4, 5, 17),
                MigrationSteps(5, 6, 18),
                MigrationSteps(6, 7, 19),
                MigrationSteps(7, 8, 20),
                MigrationSteps(8, 9, 21),
                MigrationSteps(9, 10, 22),
                MigrationSteps(10, 11, 1),
                MigrationSteps(11, 12, 2),
                MigrationSteps(12, 13, 3),
                MigrationSteps(13, 14, 4),
                MigrationSteps.MIGRATION_14_15,
                MigrationSteps(15, 16, 5),
                MigrationSteps(16, 17, 6),
                MigrationSteps(17, 18, 7),
                MigrationSteps(18, 19, 8),
                MigrationSteps(19, 20, 9),
                MigrationSteps(20, 21, 11),
                MigrationSteps(21, 22, 12),
                MigrationSteps(22, 23, 13),
                MigrationSteps(23, 24, 14),
            )
            .build()
}
