/*
 * Defines schema upgrade steps for a Room database as a single Migration subclass. Room uses the
 * start and end versions to decide when to run it, while a separate version number picks the SQL.
 * migrate switches on that number and runs only that step's statements on the database Room passes
 * in, and no state is shared between steps. Steps range from single column additions to full table
 * rebuilds (create temp, copy, drop, rename), since SQLite cannot change a primary key in place.
 * Step 0 moves per-collection motion, cover and actor data into cross-reference tables and views,
 * and the companion exposes one instance that runs it for the 14 to 15 upgrade.
 */
package app.db.migration

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * startVersion and endVersion go to Room's Migration and only mark which upgrade this object
 * serves; version alone chooses the branch in migrate, so the two need not match, as
 * MIGRATION_14_15 shows by running step 0.
 */
class MigrationSteps(startVersion: Int, endVersion: Int, val version: Int) :
    Migration(startVersion, endVersion) {

    /**
     * Exactly one branch runs and branches never fall through, so an upgrade that needs several
     * steps needs one instance per step; any SQL error throws out of migrate and stops the
     * remaining statements of that step.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        when (version) {
            // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given, which
            // is what every existing motion row receives.
            21 -> {
                //Add videoId col to Motion
                database.execSQL("ALTER TABLE motion ADD COLUMN video_id TEXT NOT NULL DEFAULT \"\"")
            }
            20 -> {
                // The column is nullable and has no default, so existing rows read NULL.
                database.execSQL("ALTER TABLE recently_used_photos ADD COLUMN photo_source TEXT")
            }
            19 -> {
                // IF NOT EXISTS makes this a no-op when the table is already there, keeping
                // whatever columns it has; file_path is the key, so each path is stored once.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS recently_used_photos (" +
                            "file_path TEXT PRIMARY KEY NOT NULL," +
                            "used_at INTEGER NOT NULL)"
                )
            }
            18 -> {
                // Existing motion rows get published_at 0.
                database.execSQL("ALTER TABLE motion ADD COLUMN published_at INTEGER NOT NULL DEFAULT 0")
            }
            17 -> {
                // Both columns default to 0 for existing rows; if the first statement throws, the
                // second never runs.
                database.execSQL("ALTER TABLE layout_collection ADD COLUMN audience INTEGER NOT NULL DEFAULT 0;")
                database.execSQL("ALTER TABLE motion ADD COLUMN is_pro INTEGER NOT NULL DEFAULT 0;")
            }
            16 -> {
                // path_url is the primary key, so each image path has one row with its has_face
                // flag and sort_index.
                database.execSQL("CREATE TABLE IF NOT EXISTS processed_image (path_url TEXT PRIMARY KEY NOT NULL,has_face INTEGER NOT NULL,sort_index INTEGER NOT NULL);")
                database.execSQL("CREATE UNIQUE INDEX index_processed_image_path_url ON processed_image (path_url)")
            }
            15 -> {
                database.execSQL("ALTER TABLE cover ADD COLUMN sort_index INTEGER NOT NULL DEFAULT 0")
            }
            14 -> {
                // Plain CREATE TABLE means the step expects none of the three ai_video tables to
                // exist yet; SQLite raises an error on the first one that already does.
                database.execSQL("CREATE TABLE ai_video_status (\n" +
                        "    ai_video_id TEXT NOT NULL PRIMARY KEY,\n" +
                        "    is_seen INTEGER NOT NULL,\n" +
                        "    time_to_wait_ms INTEGER NOT NULL,\n" +
                        "    processing_time_ms INTEGER NOT NULL,\n" +
                        "    processing_start_ms INTEGER NOT NULL,\n" +
                        "    status TEXT NOT NULL,\n" +
                        "    reason TEXT,\n" +
                        "    message TEXT,\n" +
                        "    style_id TEXT NOT NULL,\n" +
                        "    style_title TEXT NOT NULL,\n" +
                        "    style_preview TEXT\n" +
                        ");");
                // The leading spaces in the statement are ignored by SQLite; one result row per
                // ai_video_id carries its expiration_timestamp.
                database.execSQL("    CREATE TABLE ai_video_result (\n" +
                        "    ai_video_id TEXT NOT NULL PRIMARY KEY,\n" +
                        "    style_id TEXT NOT NULL,\n" +
                        "    style_title TEXT NOT NULL,\n" +
                        "    expiration_timestamp INTEGER NOT NULL\n" +
                        ");");
                // image_url is the key, so each source image maps to one video; ai_video_id links
                // it to status and result rows, with no foreign key declared.
                database.execSQL("CREATE TABLE ai_video (\n" +
                        "    image_url TEXT NOT NULL PRIMARY KEY,\n" +
                        "    video_url TEXT NOT NULL,\n" +
                        "    resolution TEXT NOT NULL,\n" +
                        "    ai_video_id TEXT NOT NULL\n" +
                        ");");
            }
            // Step 13 throws away the earlier motion, cover, collection, postcard and intro tables
            // with all their rows and builds fresh motion, cross-reference and favourite tables;
            // no data is copied across, and each plain DROP TABLE requires its table to exist.
            13 -> {
                //Drop the old tables
                database.execSQL("DROP TABLE new_motions_info")
                database.execSQL("DROP TABLE intro_preconfigured")
                database.execSQL("DROP TABLE intro_preconfigured_cross_ref")
                database.execSQL("DROP TABLE intro_preconfigured_collection_cross_ref")
                database.execSQL("DROP TABLE intro_video")
                database.execSQL("DROP TABLE intro_collection")
                database.execSQL("DROP TABLE old_favourites")

                database.execSQL("DROP TABLE postcard_style_collection_cross_ref")
                database.execSQL("DROP TABLE motion_collection_cross_ref")
                database.execSQL("DROP TABLE cover_collection_cross_ref")
                database.execSQL("DROP TABLE cover")
                database.execSQL("DROP TABLE postcard_style")
                database.execSQL("DROP TABLE layout_collection")
                // motion must be gone before the CREATE TABLE IF NOT EXISTS below, otherwise the
                // old table and its old columns would be kept unchanged.
                database.execSQL("DROP TABLE motion")

                //Add new tables we need for DB
                database.execSQL("DROP TABLE motion_actor_cross_ref")
                // motion_actor keeps its schema but loses its rows, which pointed at the motions
                // just dropped.
                database.execSQL("DELETE FROM motion_actor")

                // The new motion table is keyed on the integer id; video_id becomes an ordinary
                // column.
                database.execSQL("CREATE TABLE IF NOT EXISTS motion (id INTEGER PRIMARY KEY NOT NULL,video_id TEXT NOT NULL,audience INTEGER NOT NULL,preview_url TEXT NOT NULL,animated_preview_url TEXT NOT NULL,video_url TEXT NOT NULL,title TEXT NOT NULL,subtitle TEXT NOT NULL,published_at INTEGER NOT NULL,height INTEGER NOT NULL,width INTEGER NOT NULL)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_motion_id ON motion (id)")

                database.execSQL("DELETE FROM motion_actor")

                // The composite key lets each actor be linked to a given motion once; the index on
                // motion_id serves lookups by motion.
                database.execSQL("CREATE TABLE IF NOT EXISTS motion_actor_cross_ref (motion_id INTEGER NOT NULL,actor_id TEXT NOT NULL,PRIMARY KEY (motion_id, actor_id))")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_motion_actor_cross_ref_motion_id ON motion_actor_cross_ref (motion_id)")

                // record_id is generated per row and motion_id carries no unique constraint, so
                // the table itself does not stop the same motion from being stored twice.
                database.execSQL("CREATE TABLE IF NOT EXISTS favourite_motion (record_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,motion_id INTEGER NOT NULL)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_favourite_motion_motion_id ON favourite_motion (motion_id)")
            }
            12 -> {
                // Existing rows get the declared default so the NOT NULL constraint holds.
                database.execSQL("ALTER TABLE motion ADD COLUMN animated_preview_url TEXT NOT NULL DEFAULT \"\"")
            }
            //Postcards part migrations
            11 -> {
                // Step 11 adds the postcard tables; styles are kept apart from their collection
                // links so one style can sit in several collections.
                database.execSQL("CREATE TABLE postcard_style (\n" +
                        "    id TEXT NOT NULL PRIMARY KEY,\n" +
                        "    cover_url TEXT NOT NULL,\n" +
                        "    title TEXT NOT NULL,\n" +
                        "    resolution TEXT NOT NULL\n" +
                        ");");
                // Keyed on (postcard_style_id, collection_id): a style appears at most once per
                // collection, each time with its own sort_index.
                database.execSQL("CREATE TABLE postcard_style_collection_cross_ref (\n" +
                        "    postcard_style_id TEXT NOT NULL,\n" +
                        "    collection_id INTEGER NOT NULL,\n" +
                        "    sort_index INTEGER NOT NULL,\n" +
                        "    PRIMARY KEY (postcard_style_id, collection_id)\n" +
                        ");");
                // The inner join yields one row per style and collection link, e.g. a style in
                // collections 1 and 2 gives two view rows, and a style with no link gives none.
                database.execSQL("CREATE VIEW `postcard_style_view` AS select postcard_style.*, cross_ref.collection_id as collection_id, cross_ref.sort_index as sort_index from postcard_style inner join postcard_style_collection_cross_ref as cross_ref on postcard_style.id == cross_ref.postcard_style_id")
                // One status row per postcard_id, holding timing, state and the chosen style.
                database.execSQL("CREATE TABLE postcard_status (\n" +
                        "    postcard_id TEXT NOT NULL PRIMARY KEY,\n" +
                        "    is_seen INTEGER NOT NULL,\n" +
                        "    time_to_wait_ms INTEGER NOT NULL,\n" +
                        "    processing_start_ms INTEGER NOT NULL,\n" +
                        "    status TEXT NOT NULL,\n" +
                        "    reason TEXT,\n" +
                        "    message TEXT,\n" +
                        "    style_id TEXT NOT NULL,\n" +
                        "    style_title TEXT NOT NULL\n" +
                        ");");
                database.execSQL("    CREATE TABLE postcard_result (\n" +
                        "    postcard_id TEXT NOT NULL PRIMARY KEY,\n" +
                        "    style_id TEXT NOT NULL,\n" +
                        "    style_title TEXT NOT NULL,\n" +
                        "    expiration_timestamp INTEGER NOT NULL\n" +
                        ");");
                // Keyed by image_url, so each source image maps to one postcard video, linked
                // through postcard_id.
                database.execSQL("CREATE TABLE postcard (\n" +
                        "    image_url TEXT NOT NULL PRIMARY KEY,\n" +
                        "    video_url TEXT NOT NULL,\n" +
                        "    resolution TEXT NOT NULL,\n" +
                        "    postcard_id TEXT NOT NULL\n" +
                        ");");
            }
            10 -> {
                // Existing clips get created_at 0.
                database.execSQL("ALTER TABLE saved_clip ADD COLUMN created_at INTEGER NOT NULL DEFAULT 0")
            }
            // LIKE is case-insensitive for ASCII letters in SQLite, so 'HTTP…' and 'https…' URIs
            // are deleted as well; rows that stay get the id column's default.
            9 -> {
                //Delete recently used photos with remote (http) uris
                database.execSQL("DELETE FROM recently_used_photos WHERE original_uri LIKE 'http%'")
                //Add id col
                database.execSQL("ALTER TABLE recently_used_photos ADD COLUMN id TEXT NOT NULL DEFAULT \"\"")
            }
            //Intro switcher part migrations
            8 -> {
                // Step 8 changes intro_video's key to (id, is_preconfigured); since SQLite cannot
                // alter a key, the table is rebuilt as temp, filled, the original dropped and temp
                // renamed, and that order must hold because the copy reads from intro_video.
                database.execSQL("    CREATE TABLE temp (\n" +
                        "    id INTEGER NOT NULL,\n" +
                        "    url TEXT NOT NULL,\n" +
                        "    resolution TEXT NOT NULL,\n" +
                        "    audience INTEGER NOT NULL,\n" +
                        "    preview_url TEXT NOT NULL,\n" +
                        "    title TEXT NOT NULL,\n" +
                        "    analytics_type TEXT NOT NULL,\n" +
                        "    collection_id INTEGER NOT NULL,\n" +
                        "    sort_index INTEGER NOT NULL,\n" +
                        "    is_preconfigured INTEGER NOT NULL DEFAULT 0,\n" +
                        "    PRIMARY KEY (id, is_preconfigured)\n" +
                        ");")
                // Every existing row is marked 0, e.g. row id 5 becomes key (5, 0), leaving room
                // for another row with id 5 and flag 1.
                database.execSQL("INSERT INTO temp (id, url, resolution, audience, preview_url, title, analytics_type, collection_id, sort_index, is_preconfigured)\n" +
                        "SELECT id, url, resolution, audience, preview_url, title, analytics_type, collection_id, sort_index, 0 as is_preconfigured FROM intro_video")

                database.execSQL("DROP TABLE intro_video")
                // The rename can only run after the drop, because the name intro_video must be
                // free.
                database.execSQL("ALTER TABLE temp RENAME TO intro_video")

                database.execSQL("CREATE TABLE intro_preconfigured (\n" +
                        "    id INTEGER NOT NULL PRIMARY KEY,\n" +
                        "    video_url TEXT NOT NULL,\n" +
                        "    resolution TEXT NOT NULL,\n" +
                        "    preview_url TEXT NOT NULL,\n" +
                        "    audience INTEGER NOT NULL,\n" +
                        "    analytics_type TEXT NOT NULL,\n" +
                        "    collection_id INTEGER NOT NULL\n" +
                        ");")
                // The three-part key lets the same preconfigured intro link to many motion videos
                // and intros, but each combination only once.
                database.execSQL("CREATE TABLE intro_preconfigured_cross_ref (\n" +
                        "    intro_preconfigured_id INTEGER NOT NULL,\n" +
                        "    motion_video_id TEXT NOT NULL,\n" +
                        "    intro_id INTEGER NOT NULL,\n" +
                        "    PRIMARY KEY (intro_preconfigured_id, motion_video_id, intro_id)\n" +
                        ");")
                // One sort_index per intro and collection pair.
                database.execSQL("CREATE TABLE intro_preconfigured_collection_cross_ref (\n" +
                        "    intro_id INTEGER NOT NULL,\n" +
                        "    collection_id INTEGER NOT NULL,\n" +
                        "    sort_index INTEGER NOT NULL,\n" +
                        "    PRIMARY KEY (intro_id, collection_id)\n" +
                        ");")
                // The join condition makes ip.id equal cross_ref.intro_id on every view row, and
                // an intro without a collection link never appears.
                database.execSQL("CREATE VIEW `intro_preconfigured_view` AS select ip.*, cross_ref.* from intro_preconfigured as ip inner join intro_preconfigured_collection_cross_ref as cross_ref on ip.id == cross_ref.intro_id")
            }
            7 -> {
                // Both tables get sort_index 0 on every existing row, so all current entries start
                // with the same order value.
                database.execSQL("ALTER TABLE intro_collection ADD COLUMN sort_index INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE intro_video ADD COLUMN sort_index INTEGER NOT NULL DEFAULT 0")
            }
            6 -> {
                // Step 6 creates the intro tables; intro_video.collection_id is a plain integer
                // with no foreign key to intro_collection.
                database.execSQL(
                    "CREATE TABLE intro_collection (\n" +
                            "    id INTEGER NOT NULL PRIMARY KEY,\n" +
                            "    title TEXT NOT NULL\n" +
                            ");"
                )
                database.execSQL(
                    "CREATE TABLE intro_video (\n" +
                            "    id INTEGER NOT NULL PRIMARY KEY,\n" +
                            "    url TEXT NOT NULL,\n" +
                            "    resolution TEXT NOT NULL,\n" +
                            "    audience INTEGER NOT NULL,\n" +
                            "    preview_url TEXT NOT NULL,\n" +
                            "    title TEXT NOT NULL,\n" +
                            "    analytics_type TEXT NOT NULL,\n" +
                            "    collection_id INTEGER NOT NULL\n" +
                            ");"
                )
            }
            5 -> {
                // There is no WHERE clause, so every motion row loses its recently-viewed state;
                // this needs viewed_at to accept NULL, as the column added in the else branch
                // does.
                database.execSQL("update motion set is_recently_viewed = 0, viewed_at = null;")
            }
            4 -> {
                // Existing motion rows get effect -1.
                database.execSQL("ALTER TABLE motion ADD COLUMN effect INTEGER NOT NULL DEFAULT -1;")
            }
            3 -> {
                // The column is nullable with an explicit NULL default, so existing clips read
                // NULL.
                database.execSQL("ALTER TABLE saved_clip ADD COLUMN motion_video_id TEXT DEFAULT NULL;")
            }
            2 -> {
                // Existing rows get animate_count 0.
                database.execSQL("ALTER TABLE motion ADD COLUMN animate_count INTEGER NOT NULL DEFAULT 0;")
            }
            1 -> {
                // Dropping and recreating discards every stored recently used photo; the new table
                // is keyed on original_uri instead of file_path.
                database.execSQL("DROP TABLE recently_used_photos")
                database.execSQL("CREATE TABLE recently_used_photos (file_path TEXT NOT NULL, used_at INTEGER NOT NULL, photo_source TEXT, original_uri TEXT PRIMARY KEY NOT NULL)")
            }
            // Step 0 runs in a fixed order: save favourites of motions lacking a video_id, delete
            // those motions, fill the cross-reference tables from the old columns, then rebuild
            // each table with fewer columns, and finally create the views. Each cross-reference
            // insert has to run before the rebuild that removes the columns it reads.
            0 -> {
                //Add old insert part, to delete it for new versions (old favourites)
                database.execSQL("CREATE TABLE IF NOT EXISTS old_favourites (id INTEGER NOT NULL, collection_id INTEGER NOT NULL,PRIMARY KEY (id, collection_id))")

                // Favourites are gathered in memory and inserted only after the cursor has been
                // closed by use.
                val favouriteList = mutableListOf<ContentValues>()
                database.query("select * from motion where is_favourite != 0").use {
                    if (it.moveToFirst()) {
                        do {
                            val value = ContentValues()
                            // Only rows whose video_id is null or empty are saved, exactly the
                            // rows the DELETE below removes; e.g. favourite motion 7 in collection
                            // 3 with no video_id becomes old_favourites row (7, 3).
                            val videoId = it.getString(it.getColumnIndex("video_id"))
                            if (videoId.isNullOrEmpty()) {
                                value.put("id", it.getLong(it.getColumnIndex("id")))
                                value.put(
                                    "collection_id", it.getLong(
                                        it.getColumnIndex("collection_id")
                                    )
                                )

                                favouriteList.add(value)
                            }
                        } while (it.moveToNext())
                    }
                }
                for (favourite in favouriteList) {
                    // CONFLICT_REPLACE means a repeated (id, collection_id) pair overwrites the
                    // earlier row, so each pair is stored once.
                    database.insert("old_favourites", SQLiteDatabase.CONFLICT_REPLACE, favourite)
                }

                //START - Add new tables we need for DB
                database.execSQL("DELETE FROM motion WHERE video_id IS NULL OR video_id == \"\"")

                // Per-collection fields (sort_index, is_pro, animate_count, effect) move here,
                // keyed by video and collection, because the rebuilt motion table no longer holds
                // them.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS motion_collection_cross_ref (" +
                            "motion_video_id TEXT NOT NULL," +
                            "collection_id INTEGER NOT NULL," +
                            "sort_index INTEGER NOT NULL," +
                            "is_pro INTEGER NOT NULL," +
                            "animate_count INTEGER NOT NULL," +
                            "effect INTEGER NOT NULL," +
                            "PRIMARY KEY (motion_video_id, collection_id))"
                )
                // Actor links are keyed by actor id and video id, since the rebuilt motion_actor
                // loses motion_id.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS motion_actor_cross_ref (" +
                            "actor_id TEXT NOT NULL," +
                            "motion_video_id TEXT NOT NULL," +
                            "PRIMARY KEY (actor_id, motion_video_id))"
                )
                // Cover placement per collection moves here, since the rebuilt cover table drops
                // collection_id and sort_index.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS cover_collection_cross_ref (" +
                            "cover_id INTEGER NOT NULL," +
                            "collection_id INTEGER NOT NULL," +
                            "sort_index INTEGER NOT NULL," +
                            "PRIMARY KEY(" +
                            "cover_id, " +
                            "collection_id" +
                            "))"
                )

                // Move the data from old tables to new
                database.execSQL(
                    "INSERT INTO motion_collection_cross_ref (" +
                            "motion_video_id, " +
                            "collection_id, " +
                            "sort_index, " +
                            "is_pro, " +
                            "animate_count, " +
                            "effect" +
                            ") SELECT " +
                            "video_id as motion_video_id, " +
                            "collection_id, " +
                            "sort_index, " +
                            "is_pro, " +
                            "animate_count, " +
                            "effect " +
                            "FROM motion"
                )
                // An actor is matched to a motion only when both motion_id and collection agree;
                // actor rows without such a motion are not copied.
                database.execSQL(
                    "INSERT INTO motion_actor_cross_ref (" +
                            "actor_id, " +
                            "motion_video_id" +
                            ") SELECT " +
                            "motion_actor.id AS actor_id, " +
                            "motion.video_id AS motion_video_id " +
                            "FROM motion_actor " +
                            "INNER JOIN motion ON motion_actor.motion_id == motion.id " +
                            "AND motion_actor.layout_collection_id == motion.collection_id"
                )
                // This must run before cover is rebuilt below, because it reads
                // cover.collection_id and cover.sort_index.
                database.execSQL(
                    "INSERT INTO cover_collection_cross_ref (" +
                            "cover_id, " +
                            "collection_id, " +
                            "sort_index" +
                            ") SELECT " +
                            "id as cover_id, " +
                            "collection_id, " +
                            "sort_index " +
                            "FROM cover"
                )

                // layout_collection is rebuilt holding only the listed columns; any other column
                // it had is dropped by the copy.
                database.execSQL(
                    "CREATE TABLE `temp` (" +
                            "id INTEGER PRIMARY KEY NOT NULL, " +
                            "title TEXT NOT NULL, " +
                            "audience INTEGER NOT NULL, " +
                            "with_see_all INTEGER NOT NULL, " +
                            "sort_index INTEGER NOT NULL, " +
                            "cursor TEXT" +
                            ")"
                )
                // The copy names columns on both sides, so it does not depend on the column order
                // of the old table.
                database.execSQL(
                    "INSERT INTO `temp` (" +
                            "id, " +
                            "title, " +
                            "audience, " +
                            "with_see_all, " +
                            "sort_index, " +
                            "cursor" +
                            ")" +
                            "SELECT " +
                            "id, " +
                            "title, " +
                            "audience, " +
                            "with_see_all, " +
                            "sort_index, " +
                            "cursor " +
                            "FROM layout_collection"
                )
                // Dropping first frees the name for the rename that follows.
                database.execSQL("DROP TABLE layout_collection")
                database.execSQL("ALTER TABLE `temp` RENAME TO layout_collection")

                // motion becomes keyed on video_id and loses the per-collection columns now held
                // in motion_collection_cross_ref.
                database.execSQL(
                    "CREATE TABLE `temp` (" +
                            "video_id TEXT NOT NULL," +
                            "id INTEGER NOT NULL," +
                            "preview_url TEXT NOT NULL," +
                            "video_url TEXT NOT NULL," +
                            "title TEXT NOT NULL," +
                            "subtitle TEXT NOT NULL," +
                            "created_date INTEGER NOT NULL," +
                            "is_favourite INTEGER NOT NULL," +
                            "is_recently_viewed INTEGER NOT NULL," +
                            "viewed_at INTEGER," +
                            "published_at INTEGER NOT NULL," +
                            "PRIMARY KEY (video_id)" +
                            ")"
                )
                // GROUP BY video_id folds the per-collection duplicates into one row per video, so
                // the new key holds: a video in collections 1 and 2 had two rows and now has one,
                // with SQLite taking the ungrouped columns from one row of each group.
                database.execSQL(
                    "INSERT INTO `temp` (" +
                            "video_id," +
                            "id," +
                            "preview_url," +
                            "video_url," +
                            "title," +
                            "subtitle," +
                            "created_date," +
                            "is_favourite," +
                            "is_recently_viewed," +
                            "viewed_at," +
                            "published_at" +
                            ")" +
                            "SELECT " +
                            "video_id," +
                            "id," +
                            "preview_url," +
                            "video_url," +
                            "title," +
                            "subtitle," +
                            "created_date," +
                            "is_favourite," +
                            "is_recently_viewed," +
                            "viewed_at," +
                            "published_at " +
                            "FROM motion " +
                            "GROUP BY video_id"
                )
                database.execSQL("DROP TABLE motion")
                database.execSQL("ALTER TABLE `temp` RENAME TO motion")

                // motion_actor shrinks to id and preview_url, keyed on the actor id.
                database.execSQL(
                    "CREATE TABLE `temp` (" +
                            "id TEXT NOT NULL," +
                            "preview_url TEXT NOT NULL," +
                            "PRIMARY KEY (id)" +
                            ")"
                )
                // A plain INSERT aborts on a repeated key, so this copy works only when each actor
                // id occurs once in the old motion_actor.
                database.execSQL(
                    "INSERT INTO `temp` (" +
                            "id, " +
                            "preview_url" +
                            ") SELECT " +
                            "id, " +
                            "preview_url " +
                            "FROM motion_actor"
                )
                database.execSQL("DROP TABLE motion_actor")
                database.execSQL("ALTER TABLE `temp` RENAME TO motion_actor")

                // cover keeps only its own attributes; collection links now come from
                // cover_collection_cross_ref.
                database.execSQL(
                    "CREATE TABLE `temp` (" +
                            "id INTEGER PRIMARY KEY NOT NULL," +
                            "title TEXT NOT NULL," +
                            "subtitle TEXT," +
                            "preview_url TEXT NOT NULL," +
                            "audience INTEGER NOT NULL," +
                            "created_date INTEGER NOT NUll" +
                            ")"
                )
                database.execSQL(
                    "INSERT INTO `temp` (" +
                            "id, " +
                            "title, " +
                            "subtitle, " +
                            "preview_url, " +
                            "audience, " +
                            "created_date" +
                            ")" +
                            "SELECT " +
                            "id, " +
                            "title, " +
                            "subtitle, " +
                            "preview_url, " +
                            "audience, " +
                            "created_date " +
                            "FROM cover"
                )
                // Drop before rename, as with the other rebuilds.
                database.execSQL("DROP TABLE cover")
                // The views below are created only after every rename, because they refer to the
                // tables by their final names.
                database.execSQL("ALTER TABLE `temp` RENAME TO cover")

                //Add nested queries (views)
                database.execSQL(
                    "CREATE VIEW `motion_view` AS " +
                            "select " +
                            "motion.*, " +
                            "cross_ref.* " +
                            "from " +
                            "motion " +
                            "inner join " +
                            "motion_collection_cross_ref as cross_ref " +
                            "on " +
                            "motion.video_id == cross_ref.motion_video_id"
                )
                // Aliasing the two cross-reference columns keeps cover_id out of the view; a cover
                // linked to N collections gives N rows.
                database.execSQL(
                    "CREATE VIEW `cover_view` AS " +
                            "select " +
                            "cover.*, " +
                            "cross_ref.collection_id as collection_id, " +
                            "cross_ref.sort_index as sort_index " +
                            "from " +
                            "cover " +
                            "inner join " +
                            "cover_collection_cross_ref as cross_ref " +
                            "on " +
                            "cover.id == cross_ref.cover_id"
                )
            }
            else -> {
                // Reached for any version outside 0 to 21; it adds the recently-viewed columns
                // that step 5 later resets.
                database.execSQL("ALTER TABLE motion ADD COLUMN is_recently_viewed INTEGER NOT NULL DEFAULT 0;")
                // viewed_at is nullable, with NULL for existing rows.
                database.execSQL("ALTER TABLE motion ADD COLUMN viewed_at INTEGER DEFAULT NULL;")
            }
        }
    }

    companion object {
        @JvmField
        val MIGRATION_14_15: Migration = MigrationSteps(14,15,0)
    }
}
