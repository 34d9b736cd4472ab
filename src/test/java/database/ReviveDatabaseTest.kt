/*
 * Checks the schema that DatabaseBuilder creates at version 24: its identity hash, its exact table
 * list, and that Room's generated open-helper delegate accepts it. A second test alters one table
 * and expects validation to fail, naming that table first.
 */
package database

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import revive.app.core.data.local.ReviveDatabase
import revive.app.core.data.local.ReviveDatabase_Impl

@RunWith(RobolectricTestRunner::class)
class ReviveDatabaseTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly built database, which
     * close() shuts afterwards.
     */
    private val database: ReviveDatabase = DatabaseBuilder.build(RuntimeEnvironment.getApplication())

    @After
    fun close() = database.close()

    @Test
    fun aNewDatabaseHasTheVersion24SchemaAndPassesItsOwnValidation() {
        val db = database.openHelper.writableDatabase
        assertEquals(24, db.version)
        assertEquals("436efe2686281c2893dfc38949d2eff4", db.query("SELECT identity_hash FROM room_master_table").use { it.moveToFirst(); it.getString(0) })
        // SQLite's own tables and Android's metadata table are left out, while Room's
        // room_master_table stays in the expected list.
        val tables = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata' ORDER BY name")
            .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        assertEquals(
            listOf("ai_video", "ai_video_result", "ai_video_status", "favourite_motion", "motion", "motion_actor",
                "motion_actor_cross_ref", "postcard", "postcard_result", "postcard_status", "processed_image",
                "recent_searches", "recently_used_photos", "room_master_table", "saved_clip"),
            tables
        )
        val result = ReviveDatabaseOpenHelperDelegate(database as ReviveDatabase_Impl).onValidateSchema(db)
        assertTrue(result.expectedFoundMsg, result.isValid)
    }

    @Test
    fun validationNamesTheFirstTableThatDiffers() {
        val db = database.openHelper.writableDatabase
        db.execSQL("DROP TABLE favourite_motion")
        // The table keeps the same name but gets different columns, so validation finds a mismatch
        // there.
        db.execSQL("CREATE TABLE favourite_motion (record_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, motion_id INTEGER NOT NULL)")
        val result = ReviveDatabaseOpenHelperDelegate(database as ReviveDatabase_Impl).onValidateSchema(db)
        assertFalse(result.isValid)
        // The message must start with the name of the changed table followed by an opening
        // parenthesis.
        assertTrue(result.expectedFoundMsg!!, result.expectedFoundMsg!!.startsWith("favourite_motion("))
    }
}
