/*
 * Runs MigrationSteps on a blank in-memory SQLite database. Each test creates by hand only the
 * tables a step reads, then reads the result back through columns() and rows(). The 14→15 test
 * checks how favourites, duplicate motion rows, actors and covers are moved into new tables and
 * views. The other tests check the columns that separate steps leave behind, and that running one
 * step a second time throws.
 */
package app.db.migration

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrationStepsTest {
    private lateinit var db: SupportSQLiteDatabase

    @Before
    fun open() {
        // The callback's onCreate and onUpgrade are empty, because every table is created by the
        // tests themselves.
        val callback = object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) {}
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        // Passing a null name makes the helper open an in-memory database. @Before runs before
        // each test, so every test starts with an empty one.
        db = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                .name(null).callback(callback).build()
        ).writableDatabase
    }

    private fun columns(table: String): List<String> =
        db.query("PRAGMA table_info($table)").use { c -> List(c.count) { c.moveToNext(); c.getString(1) } }

    /**
     * Joins each row's values with "|" and writes "null" for SQL NULL. Integers come back as text,
     * so a row (2, 7) reads as "2|7".
     */
    private fun rows(sql: String): List<String> =
        db.query(sql).use { c -> List(c.count) { c.moveToNext(); (0 until c.columnCount).joinToString("|") { i -> c.getString(i) ?: "null" } } }

    @Test
    fun migration14To15MovesFavouritesToCrossRefTablesAndViews() {
        db.execSQL("CREATE TABLE motion (id INTEGER NOT NULL, video_id TEXT, collection_id INTEGER NOT NULL, sort_index INTEGER NOT NULL, is_pro INTEGER NOT NULL, animate_count INTEGER NOT NULL, effect INTEGER NOT NULL, is_favourite INTEGER NOT NULL, preview_url TEXT NOT NULL, video_url TEXT NOT NULL, title TEXT NOT NULL, subtitle TEXT, created_date INTEGER NOT NULL, is_recently_viewed INTEGER NOT NULL, viewed_at INTEGER, published_at INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE motion_actor (id TEXT NOT NULL, motion_id INTEGER NOT NULL, layout_collection_id INTEGER NOT NULL, preview_url TEXT NOT NULL)")
        db.execSQL("CREATE TABLE cover (id INTEGER NOT NULL, title TEXT NOT NULL, subtitle TEXT, preview_url TEXT NOT NULL, audience INTEGER NOT NULL, created_date INTEGER NOT NULL, collection_id INTEGER NOT NULL, sort_index INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE layout_collection (id INTEGER PRIMARY KEY NOT NULL, title TEXT NOT NULL, audience INTEGER NOT NULL, with_see_all INTEGER NOT NULL, sort_index INTEGER NOT NULL, cursor TEXT)")
        // Motion id 1 appears twice, in collections 7 and 8, each row with its own sort, pro,
        // count and effect values. Ids 2 and 3 have an empty and a NULL video_id.
        db.execSQL("INSERT INTO motion VALUES (1, 'v1', 7, 2, 1, 3, 5, 1, 'p1', 'u1', 't1', 's1', 100, 0, NULL, 0)")
        db.execSQL("INSERT INTO motion VALUES (1, 'v1', 8, 4, 0, 0, -1, 0, 'p1', 'u1', 't1', 's1', 100, 0, NULL, 0)")
        db.execSQL("INSERT INTO motion VALUES (2, '', 7, 1, 0, 0, -1, 1, 'p2', 'u2', 't2', 's2', 100, 0, NULL, 0)")
        db.execSQL("INSERT INTO motion VALUES (3, NULL, 7, 5, 0, 0, -1, 1, 'p3', 'u3', 't3', 's3', 100, 0, NULL, 0)")
        db.execSQL("INSERT INTO motion_actor VALUES ('a1', 1, 7, 'ap')")
        db.execSQL("INSERT INTO cover VALUES (9, 'c', NULL, 'cp', 0, 50, 7, 3)")
        db.execSQL("INSERT INTO layout_collection VALUES (7, 'l', 0, 1, 0, NULL)")

        MigrationSteps.MIGRATION_14_15.migrate(db)

        // Only ids 2 and 3, the rows with an empty or NULL video_id, end up in old_favourites.
        assertEquals(listOf("2|7", "3|7"), rows("SELECT id, collection_id FROM old_favourites ORDER BY id"))
        // After the step, motion holds a single row, with video_id v1.
        assertEquals(listOf("v1"), rows("SELECT video_id FROM motion"))
        // Each of id 1's two rows becomes one cross-ref row keyed by video_id. For example, the
        // first insert yields v1|7|2|1|3|5.
        assertEquals(listOf("v1|7|2|1|3|5", "v1|8|4|0|0|-1"), rows("SELECT * FROM motion_collection_cross_ref ORDER BY collection_id"))
        // The actor's motion_id 1 is replaced by that motion's video_id, v1.
        assertEquals(listOf("a1|v1"), rows("SELECT * FROM motion_actor_cross_ref"))
        // The step cuts motion_actor down to two columns, id and preview_url.
        assertEquals(listOf("id", "preview_url"), columns("motion_actor"))
        assertEquals(listOf("9|7|3"), rows("SELECT id, collection_id, sort_index FROM cover_view"))
        // motion_view still returns a row's collection and sort, here the sort-4 row, which is v1
        // in collection 8.
        assertEquals(listOf("v1|8"), rows("SELECT video_id, collection_id FROM motion_view WHERE sort_index = 4"))
    }

    @Test
    fun eachBranchChangesOnlyItsOwnTables() {
        // motion starts with only id. After the 20→21 and 1→2 steps it holds exactly id followed
        // by three added columns, in this order.
        db.execSQL("CREATE TABLE motion (id INTEGER NOT NULL)")
        MigrationSteps(20, 21, 21).migrate(db)
        MigrationSteps(1, 2, 99).migrate(db)
        assertEquals(listOf("id", "video_id", "is_recently_viewed", "viewed_at"), columns("motion"))
        // Together these two steps leave recently_used_photos with three columns.
        MigrationSteps(18, 19, 19).migrate(db)
        MigrationSteps(19, 20, 20).migrate(db)
        assertEquals(listOf("file_path", "used_at", "photo_source"), columns("recently_used_photos"))
    }

    @Test
    fun aBranchRunTwiceFailsWhereItsSqlHasNoGuard() {
        // The first run creates processed_image with three columns. The second run throws
        // SQLiteException, because its statements fail against the table that now exists.
        val step = MigrationSteps(15, 16, 16)
        step.migrate(db)
        assertEquals(listOf("path_url", "has_face", "sort_index"), columns("processed_image"))
        assertThrows(SQLiteException::class.java) { step.migrate(db) }
    }
}
