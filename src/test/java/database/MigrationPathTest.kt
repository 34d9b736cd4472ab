/*
 * Builds a minimal version 1 database by hand, then opens it through DatabaseBuilder so that every
 * migration up to version 24 runs. It then checks which rows survive: recent searches keep their
 * values, a saved clip gains its new columns with defaults, and motion rows are gone.
 */
package database

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MigrationPathTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aVersion1DatabaseMigratesThroughAll23StepsAndKeepsSurvivingRows() {
        // Smallest v1 schema the early branches need; column sets are inferred from the SQL.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DatabaseBuilder.NAME).apply { parentFile?.mkdirs() }, null).run {
            execSQL("CREATE TABLE motion (id INTEGER NOT NULL, collection_id INTEGER NOT NULL, sort_index INTEGER NOT NULL, preview_url TEXT NOT NULL, video_url TEXT NOT NULL, title TEXT NOT NULL, subtitle TEXT NOT NULL, created_date INTEGER NOT NULL, is_favourite INTEGER NOT NULL, PRIMARY KEY(id, collection_id))")
            execSQL("CREATE TABLE motion_actor (id TEXT NOT NULL, motion_id INTEGER NOT NULL, layout_collection_id INTEGER NOT NULL, preview_url TEXT NOT NULL, PRIMARY KEY(id, motion_id, layout_collection_id))")
            execSQL("CREATE TABLE cover (id INTEGER NOT NULL, collection_id INTEGER NOT NULL, title TEXT NOT NULL, subtitle TEXT, preview_url TEXT NOT NULL, audience INTEGER NOT NULL, created_date INTEGER NOT NULL, PRIMARY KEY(id, collection_id))")
            execSQL("CREATE TABLE layout_collection (id INTEGER NOT NULL, title TEXT NOT NULL, with_see_all INTEGER NOT NULL, sort_index INTEGER NOT NULL, cursor TEXT, PRIMARY KEY(id))")
            execSQL("CREATE TABLE saved_clip (id INTEGER PRIMARY KEY AUTOINCREMENT, video_url TEXT NOT NULL, height INTEGER NOT NULL, width INTEGER NOT NULL, collection_id INTEGER, motion_id INTEGER)")
            execSQL("CREATE TABLE recent_searches (query TEXT NOT NULL, timestamp INTEGER NOT NULL, PRIMARY KEY(query))")
            execSQL("CREATE TABLE new_motions_info (id INTEGER NOT NULL, PRIMARY KEY(id))")
            // There is one row in each of three tables. The search and the clip are expected to
            // survive; the motion row is not.
            execSQL("INSERT INTO recent_searches VALUES ('cats', 7)")
            execSQL("INSERT INTO saved_clip (video_url, height, width) VALUES ('clip.mp4', 1, 2)")
            execSQL("INSERT INTO motion VALUES (1, 3, 0, 'p', 'v', 't', 's', 0, 1)")
            // Setting the user version to 1 makes DatabaseBuilder treat the file as the oldest
            // schema and run the whole chain. The connection is closed so the builder opens the
            // file alone.
            version = 1
            close()
        }

        // Room opens the file, and so runs the migrations, when the writable database is first
        // requested below.
        val database = DatabaseBuilder.build(context)
        try {
            val db = database.openHelper.writableDatabase
            assertEquals(24, db.version)
            db.query("SELECT query, timestamp FROM recent_searches").use { c ->
                assertEquals(1, c.count); c.moveToFirst()
                assertEquals("cats", c.getString(0)); assertEquals(7L, c.getLong(1))
            }
            db.query("SELECT video_url, created_at, motion_video_id FROM saved_clip").use { c ->
                assertEquals(1, c.count); c.moveToFirst()
                // After migration, the old clip, which had no collection or motion, is expected to
                // have created_at set to 0 and motion_video_id left null.
                assertEquals("clip.mp4", c.getString(0)); assertEquals(0L, c.getLong(1)); assertEquals(true, c.isNull(2))
            }
            // The motion row inserted at version 1 is expected to be gone, so some migration step
            // clears the table.
            db.query("SELECT COUNT(*) FROM motion").use { c -> c.moveToFirst(); assertEquals(0, c.getInt(0)) }
        } finally {
            // Closed in finally so that a failed assertion does not leave the database open for
            // the next test.
            database.close()
        }
    }
}
