/*
 * Creates, drops and checks a local Room schema of fourteen tables at schema version 24, and
 * passes open-helper lifecycle events on to the callbacks held by the database object. Room's open
 * helper decides the order of calls. On a fresh file it calls createAllTables and then onCreate.
 * After migrations it calls onPreMigrate, runs the migrations, then calls onValidateSchema and
 * onPostMigrate. Under destructive fallback it calls dropAllTables and then createAllTables, and
 * every open ends in onOpen. The CREATE statements, the expected TableInfo built in
 * onValidateSchema and the stored identity hash all describe one schema, so a change to a table
 * has to be made in all three places.
 */
package database

import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import revive.app.core.data.local.ReviveDatabase_Impl

/**
 * Every hook reads from or writes to the database object: its mCallbacks list and its mDatabase
 * field. The 24 given to the Delegate constructor is the schema version that Room compares with
 * the version stored in the file to choose between create, upgrade and a plain open.
 */
class ReviveDatabaseOpenHelperDelegate(val database: ReviveDatabase_Impl) :
    RoomOpenHelper.Delegate(24) {
    /**
     * Each statement uses IF NOT EXISTS, so on a file that already holds some of these tables it
     * keeps them as they are and only adds what is missing. The statements run in this order, so
     * each index is created after the table it covers.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        // id is the only key column. Because it is declared INTEGER PRIMARY KEY, SQLite uses it as
        // the rowid, so a second row with an id already in use breaks the key constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `motion` (`id` INTEGER NOT NULL, `video_id` TEXT NOT NULL, `audience` INTEGER NOT NULL, `preview_url` TEXT NOT NULL, `animated_preview_url` TEXT NOT NULL, `video_url` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `published_at` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // onValidateSchema lists this index again with the same name, the non-unique flag and
        // ascending order. Changing it here alone would make validation report the motion table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_motion_id` ON `motion` (`id`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `motion_actor` (`id` TEXT NOT NULL, `preview_url` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // id is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so an insert that leaves id
        // null gets a new rowid above any id the table has ever used. For example, after ids 1 to
        // 5 are stored and 5 is deleted, the next id is 6. The missing NOT NULL is also why this
        // column's validation entry has not-null false.
        db.execSQL("CREATE TABLE IF NOT EXISTS `saved_clip` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `video_url` TEXT NOT NULL, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `collection_id` INTEGER, `motion_id` INTEGER, `created_at` INTEGER NOT NULL, `motion_video_id` TEXT)")
        // The query text is the key, so the table holds at most one row for each distinct query
        // string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_searches` (`query` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`query`))")
        // path_url is the primary key and also, on the next line, the column of a unique index, so
        // both constraints reject a repeated path.
        db.execSQL("CREATE TABLE IF NOT EXISTS `processed_image` (`path_url` TEXT NOT NULL, `has_face` INTEGER NOT NULL, `sort_index` INTEGER NOT NULL, PRIMARY KEY(`path_url`))")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_processed_image_path_url` ON `processed_image` (`path_url`)")
        // The key is original_uri, not id. Two rows may share an id or a file_path but never an
        // original_uri. photo_source is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recently_used_photos` (`id` TEXT NOT NULL, `file_path` TEXT NOT NULL, `used_at` INTEGER NOT NULL, `photo_source` TEXT, `original_uri` TEXT NOT NULL, PRIMARY KEY(`original_uri`))")
        // The composite key puts motion_id before actor_id, which validation mirrors as key
        // positions 1 and 2. A given pair can be stored only once, while one motion can have many
        // actors.
        db.execSQL("CREATE TABLE IF NOT EXISTS `motion_actor_cross_ref` (`motion_id` INTEGER NOT NULL, `actor_id` TEXT NOT NULL, PRIMARY KEY(`motion_id`, `actor_id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_motion_actor_cross_ref_motion_id` ON `motion_actor_cross_ref` (`motion_id`)")
        // record_id has NOT NULL as well as AUTOINCREMENT, unlike saved_clip.id, so its validation
        // entry says not-null true. motion_id has only a non-unique index, so several rows may
        // hold the same motion_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favourite_motion` (`record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `motion_id` INTEGER NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_favourite_motion_motion_id` ON `favourite_motion` (`motion_id`)")
        // Nine columns, of which reason and message are the only nullable ones. The key is
        // postcard_id, so there is at most one status row for each postcard id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `postcard_status` (`postcard_id` TEXT NOT NULL, `is_seen` INTEGER NOT NULL, `status` TEXT NOT NULL, `time_to_wait_ms` INTEGER NOT NULL, `processing_start_ms` INTEGER NOT NULL, `reason` TEXT, `message` TEXT, `style_id` TEXT NOT NULL, `style_title` TEXT NOT NULL, PRIMARY KEY(`postcard_id`))")
        // Keyed by postcard_id like postcard_status. No foreign key links the two tables, so
        // either table can hold a row for an id the other lacks.
        db.execSQL("CREATE TABLE IF NOT EXISTS `postcard_result` (`postcard_id` TEXT NOT NULL, `style_id` TEXT NOT NULL, `style_title` TEXT NOT NULL, `expiration_timestamp` INTEGER NOT NULL, PRIMARY KEY(`postcard_id`))")
        // The key is image_url, not postcard_id, so one postcard_id can appear in several rows,
        // one for each distinct image URL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `postcard` (`image_url` TEXT NOT NULL, `video_url` TEXT NOT NULL, `resolution` TEXT NOT NULL, `postcard_id` TEXT NOT NULL, PRIMARY KEY(`image_url`))")
        // Same layout as postcard_status keyed by ai_video_id, with processing_time_ms and a
        // nullable style_preview added, giving eleven columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ai_video_status` (`ai_video_id` TEXT NOT NULL, `is_seen` INTEGER NOT NULL, `status` TEXT NOT NULL, `time_to_wait_ms` INTEGER NOT NULL, `processing_time_ms` INTEGER NOT NULL, `processing_start_ms` INTEGER NOT NULL, `reason` TEXT, `message` TEXT, `style_id` TEXT NOT NULL, `style_title` TEXT NOT NULL, `style_preview` TEXT, PRIMARY KEY(`ai_video_id`))")
        // Same shape as postcard_result, keyed by ai_video_id, with no foreign key to
        // ai_video_status.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ai_video_result` (`ai_video_id` TEXT NOT NULL, `style_id` TEXT NOT NULL, `style_title` TEXT NOT NULL, `expiration_timestamp` INTEGER NOT NULL, PRIMARY KEY(`ai_video_id`))")
        // Keyed by image_url, so several rows may share one ai_video_id, as in the postcard table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ai_video` (`image_url` TEXT NOT NULL, `video_url` TEXT NOT NULL, `resolution` TEXT NOT NULL, `ai_video_id` TEXT NOT NULL, PRIMARY KEY(`image_url`))")
        // dropAllTables does not drop this table, so it survives a destructive migration. The next
        // line rewrites its row when createAllTables runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id leaves a single row however often this runs. Room reads
        // this row on each open and rejects a file whose stored hash differs from the one it
        // expects for this schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '436efe2686281c2893dfc38949d2eff4')")
    }

    /**
     * Drops the same fourteen tables that createAllTables makes. IF EXISTS keeps a partly created
     * file from failing here. After the drops, each registered callback is told, and it sees the
     * app tables removed but not yet recreated.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `motion`")
        db.execSQL("DROP TABLE IF EXISTS `motion_actor`")
        db.execSQL("DROP TABLE IF EXISTS `saved_clip`")
        db.execSQL("DROP TABLE IF EXISTS `recent_searches`")
        db.execSQL("DROP TABLE IF EXISTS `processed_image`")
        db.execSQL("DROP TABLE IF EXISTS `recently_used_photos`")
        db.execSQL("DROP TABLE IF EXISTS `motion_actor_cross_ref`")
        db.execSQL("DROP TABLE IF EXISTS `favourite_motion`")
        db.execSQL("DROP TABLE IF EXISTS `postcard_status`")
        db.execSQL("DROP TABLE IF EXISTS `postcard_result`")
        db.execSQL("DROP TABLE IF EXISTS `postcard`")
        db.execSQL("DROP TABLE IF EXISTS `ai_video_status`")
        db.execSQL("DROP TABLE IF EXISTS `ai_video_result`")
        db.execSQL("DROP TABLE IF EXISTS `ai_video`")
        // A null list means no callbacks were registered, and the loop is skipped. Otherwise the
        // callbacks run in list order.
        if (database.mCallbacks != null) {
            for (callback in database.mCallbacks!!) {
                callback.onDestructiveMigration(db)
            }
        }
    }

    /**
     * Runs after createAllTables, so each callback's onCreate can already write to the new tables.
     * This hook only passes the call on and has nothing of its own to set up.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        if (database.mCallbacks != null) {
            for (callback in database.mCallbacks!!) {
                callback.onCreate(db)
            }
        }
    }

    /**
     * Keeping the assignment first means the database object holds this connection before the
     * invalidation tracker is set up and before any callback runs.
     */
    public override fun onOpen(db: SupportSQLiteDatabase) {
        database.mDatabase = db
        // Sets up, on this same connection, the change tracking that the database object uses,
        // before callbacks get a chance to write.
        database.internalInitInvalidationTracker(db)
        if (database.mCallbacks != null) {
            for (callback in database.mCallbacks!!) {
                callback.onOpen(db)
            }
        }
    }

    /**
     * Nothing needs doing after migrations. Room still calls this hook, after validation has
     * passed.
     */
    override fun onPostMigrate(db: SupportSQLiteDatabase) {}

    /**
     * Removes Room's full-text-search content-sync triggers before any migration runs, so
     * migrations act on tables without those triggers attached.
     */
    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
    }

    /**
     * For each table, in createAllTables order, builds the TableInfo this schema expects and
     * compares it with what TableInfo.read finds in the live file. It returns an invalid result at
     * the first mismatch, so one call reports only one bad table, and returns valid only after all
     * fourteen match. Room calls it after migrations, and also on creation when the file already
     * held tables.
     */
    public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Map capacities such as 11 here equal each table's column count. They only set the map's
        // starting size and put no limit on it.
        val _columnsMotion: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(11)
        // The Column arguments are name, type, not-null, the primary-key position (1-based, 0
        // meaning not part of the key), default and origin. The null default mirrors the missing
        // DEFAULT clauses in createAllTables, so adding a DEFAULT there means changing it here
        // too.
        _columnsMotion.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsMotion.put("video_id", TableInfo.Column("video_id", "TEXT", true, 0, null, 1))
        _columnsMotion.put("audience", TableInfo.Column("audience", "INTEGER", true, 0, null, 1))
        _columnsMotion.put("preview_url", TableInfo.Column("preview_url", "TEXT", true, 0, null, 1))
        _columnsMotion.put(
            "animated_preview_url",
            TableInfo.Column("animated_preview_url", "TEXT", true, 0, null, 1)
        )
        _columnsMotion.put("video_url", TableInfo.Column("video_url", "TEXT", true, 0, null, 1))
        _columnsMotion.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsMotion.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null, 1))
        _columnsMotion.put(
            "published_at",
            TableInfo.Column("published_at", "INTEGER", true, 0, null, 1)
        )
        _columnsMotion.put("height", TableInfo.Column("height", "INTEGER", true, 0, null, 1))
        _columnsMotion.put("width", TableInfo.Column("width", "INTEGER", true, 0, null, 1))
        // Empty sets still take part in the comparison. TableInfo equality includes foreign keys,
        // so an empty expected set fails against a live table that has gained a foreign key.
        val _foreignKeysMotion: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesMotion: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // The Index arguments are name, unique flag, columns and their sort orders. Here that is
        // non-unique and ascending on id, as in the CREATE INDEX statement.
        _indicesMotion.add(
            TableInfo.Index(
                "index_motion_id",
                false,
                listOf<String>("id"),
                listOf<String>("ASC")
            )
        )
        val _infoMotion: TableInfo =
            TableInfo("motion", _columnsMotion, _foreignKeysMotion, _indicesMotion)
        // Reads columns, foreign keys and indices from the live file. A table that does not exist
        // reads back with no columns and so fails the comparison below.
        val _existingMotion: TableInfo = TableInfo.read(db, "motion")
        // Columns are compared by name, not-null flag, key position, type affinity and default. A
        // column stored as TEXT but expected as INTEGER therefore fails, while two type spellings
        // with the same affinity pass.
        if (!_infoMotion.equals(_existingMotion)) {
            // The message names the table and its entity class and prints both descriptions, so
            // the failing table and how it differs appear in the error Room raises.
            return RoomOpenHelper.ValidationResult(
                false,
                ("motion(revive.app.core.data.local.entity.motion.MotionEntity).\n"
                        + " Expected:\n" + _infoMotion + "\n"
                        + " Found:\n" + _existingMotion)
            )
        }
        val _columnsMotionActor: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(2)
        // The text id is the sole key, so each actor id is stored once. preview_url is the only
        // other column.
        _columnsMotionActor.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsMotionActor.put(
            "preview_url",
            TableInfo.Column("preview_url", "TEXT", true, 0, null, 1)
        )
        val _foreignKeysMotionActor: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesMotionActor: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMotionActor: TableInfo =
            TableInfo(
                "motion_actor",
                _columnsMotionActor,
                _foreignKeysMotionActor,
                _indicesMotionActor
            )
        val _existingMotionActor: TableInfo = TableInfo.read(db, "motion_actor")
        if (!_infoMotionActor.equals(_existingMotionActor)) {
            return RoomOpenHelper.ValidationResult(
                false,
                ("motion_actor(revive.app.core.data.local.entity.motion.ActorEntity).\n"
                        + " Expected:\n" + _infoMotionActor + "\n"
                        + " Found:\n" + _existingMotionActor)
            )
        }
        val _columnsSavedClip: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(8)
        // Not-null false with key position 1 mirrors the missing NOT NULL on this AUTOINCREMENT
        // key. Writing true here would fail against tables built by createAllTables.
        _columnsSavedClip.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsSavedClip.put("video_url", TableInfo.Column("video_url", "TEXT", true, 0, null, 1))
        _columnsSavedClip.put("height", TableInfo.Column("height", "INTEGER", true, 0, null, 1))
        _columnsSavedClip.put("width", TableInfo.Column("width", "INTEGER", true, 0, null, 1))
        // collection_id, motion_id and motion_video_id are the three nullable columns of
        // saved_clip. They are plain columns with no foreign keys behind them.
        _columnsSavedClip.put(
            "collection_id",
            TableInfo.Column("collection_id", "INTEGER", false, 0, null, 1)
        )
        _columnsSavedClip.put(
            "motion_id",
            TableInfo.Column("motion_id", "INTEGER", false, 0, null, 1)
        )
        _columnsSavedClip.put(
            "created_at",
            TableInfo.Column("created_at", "INTEGER", true, 0, null, 1)
        )
        _columnsSavedClip.put(
            "motion_video_id",
            TableInfo.Column("motion_video_id", "TEXT", false, 0, null, 1)
        )
        // No foreign keys and no indices for saved_clip, so both sets stay empty to match a table
        // created without them.
        val _foreignKeysSavedClip: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSavedClip: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSavedClip: TableInfo =
            TableInfo("saved_clip", _columnsSavedClip, _foreignKeysSavedClip, _indicesSavedClip)
        val _existingSavedClip: TableInfo = TableInfo.read(db, "saved_clip")
        if (!_infoSavedClip.equals(_existingSavedClip)) {
            return RoomOpenHelper.ValidationResult(
                false,
                ("saved_clip(revive.app.core.data.local.entity.SavedClipEntity).\n"
                        + " Expected:\n" + _infoSavedClip + "\n"
                        + " Found:\n" + _existingSavedClip)
            )
        }
        val _columnsRecentSearches: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(2)
        // Key position 1 on query matches PRIMARY KEY(`query`). timestamp is the only other
        // column.
        _columnsRecentSearches.put("query", TableInfo.Column("query", "TEXT", true, 1, null, 1))
        _columnsRecentSearches.put(
            "timestamp",
            TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
        )
        val _foreignKeysRecentSearches: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesRecentSearches: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRecentSearches: TableInfo =
            TableInfo(
                "recent_searches",
                _columnsRecentSearches,
                _foreignKeysRecentSearches,
                _indicesRecentSearches
            )
        val _existingRecentSearches: TableInfo = TableInfo.read(db, "recent_searches")
        if (!_infoRecentSearches.equals(_existingRecentSearches)) {
            return RoomOpenHelper.ValidationResult(
                false,
                ("recent_searches(revive.app.core.data.local.entity.RecentSearchEntity).\n"
                        + " Expected:\n" + _infoRecentSearches + "\n"
                        + " Found:\n" + _existingRecentSearches)
            )
        }
        val _columnsProcessedImage: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        // path_url is key position 1 here and also the sole column of the unique index added
        // below.
        _columnsProcessedImage.put("path_url", TableInfo.Column("path_url", "TEXT", true, 1, null, 1))
        _columnsProcessedImage.put(
            "has_face",
            TableInfo.Column("has_face", "INTEGER", true, 0, null, 1)
        )
        _columnsProcessedImage.put(
            "sort_index",
            TableInfo.Column("sort_index", "INTEGER", true, 0, null, 1)
        )
        val _foreignKeysProcessedImage: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesProcessedImage: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // The true unique flag has to match CREATE UNIQUE INDEX. A non-unique index of the same
        // name in the file would fail the comparison.
        _indicesProcessedImage.add(
            TableInfo.Index(
                "index_processed_image_path_url",
                true,
                listOf<String>("path_url"),
                listOf<String>("ASC")
            )
        )
        val _infoProcessedImage: TableInfo =
            TableInfo(
                "processed_image",
                _columnsProcessedImage,
                _foreignKeysProcessedImage,
                _indicesProcessedImage
            )
        val _existingProcessedImage: TableInfo = TableInfo.read(db, "processed_image")
        if (!_infoProcessedImage.equals(_existingProcessedImage)) {
            return RoomOpenHelper.ValidationResult(
                false,
                ("processed_image(revive.app.core.data.local.entity.ProcessedImage).\n"
                        + " Expected:\n" + _infoProcessedImage + "\n"
                        + " Found:\n" + _existingProcessedImage)
            )
        }
        val _columnsRecentlyUsedPhotos: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(5)
        // id has key position 0 because the key of this table is original_uri, which is listed
        // below with position 1.
        _columnsRecentlyUsedPhotos.put("id", TableInfo.Column("id", "TEXT", true, 0, null, 1))
        _columnsRecentlyUsedPhotos.put(
            "file_path",
            TableInfo.Column("file_path", "TEXT", true, 0, null, 1)
        )
        _columnsRecentlyUsedPhotos.put(
            "used_at",
            TableInfo.Column("used_at", "INTEGER", true, 0, null, 1)
        )
        // photo_source is the only column here with not-null false, matching its bare TEXT
        // declaration.
        _columnsRecentlyUsedPhotos.put(
            "photo_source",
            TableInfo.Column("photo_source", "TEXT", false, 0, null, 1)
        )
        _columnsRecentlyUsedPhotos.put(
            "original_uri",
            TableInfo.Column("original_uri", "TEXT", true, 1, null, 1)
        )
        val _foreignKeysRecentlyUsedPhotos: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesRecentlyUsedPhotos: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRecentlyUsedPhotos: TableInfo =
            TableInfo(
                "recently_used_photos",
                _columnsRecentlyUsedPhotos,
                _foreignKeysRecentlyUsedPhotos,
                _indicesRecentlyUsedPhotos
            )
        val _existingRecentlyUsedPhotos: TableInfo = TableInfo.read(db, "recently_used_photos")
        if (!_infoRecentlyUsedPhotos.equals(_existingRecentlyUsedPhotos)) {
            return RoomOpenHelper.ValidationResult(
                false,
                ("recently_used_photos(revive.app.core.data.local.entity.RecentlyUsedPhotoEntity).\n"
                        + " Expected:\n" + _infoRecentlyUsedPhotos + "\n"
                        + " Found:\n" + _existingRecentlyUsedPhotos)
            )
        }
        val _columnsMotionActorCrossRef: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(2)
        // Positions 1 and 2 follow the order inside PRIMARY KEY(`motion_id`, `actor_id`). Swapping
        // them would report a mismatch even though the key covers the same columns.
        _columnsMotionActorCrossRef.put(
            "motion_id",
            TableInfo.Column("motion_id", "INTEGER", true, 1, null, 1)
        )
        _columnsMotionActorCrossRef.put(
            "actor_id",
            TableInfo.Column("actor_id", "TEXT", true, 2, null, 1)
        )
        val _foreignKeysMotionActorCrossRef: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesMotionActorCrossRef: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // This non-unique index covers motion_id alone. The composite key is not listed as an
        // index here.
        _indicesMotionActorCrossRef.add(
            TableInfo.Index(
                "index_motion_actor_cross_ref_motion_id",
                false,
                listOf<String>("motion_id"),
                listOf<String>("ASC")
            )
        )
        val _infoMotionActorCrossRef: TableInfo =
            TableInfo(
                "motion_actor_cross_ref",
                _columnsMotionActorCrossRef,
                _foreignKeysMotionActorCrossRef,
                _indicesMotionActorCrossRef
            )
        val _existingMotionActorCrossRef: TableInfo = TableInfo.read(db, "motion_actor_cross_ref")
        if (!_infoMotionActorCrossRef.equals(_existingMotionActorCrossRef)) {
            return RoomOpenHelper.ValidationResult(
                false,
                ("motion_actor_cross_ref(revive.app.core.data.local.entity.motion.MotionActorCrossRef).\n"
                        + " Expected:\n" + _infoMotionActorCrossRef + "\n"
                        + " Found:\n" + _existingMotionActorCrossRef)
            )
        }
        val _columnsFavouriteMotion: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(2)
        // Not-null true here, while saved_clip.id above is false, because this column's CREATE
        // statement adds NOT NULL after AUTOINCREMENT.
        _columnsFavouriteMotion.put(
            "record_id",
            TableInfo.Column("record_id", "INTEGER", true, 1, null, 1)
        )
        _columnsFavouriteMotion.put(
            "motion_id",
            TableInfo.Column("motion_id", "INTEGER", true, 0, null, 1)
        )
        val _foreignKeysFavouriteMotion: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        // The single non-unique index on motion_id lets duplicate motion_id values through,
        // matching the CREATE INDEX statement.
        val _indicesFavouriteMotion: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesFavouriteMotion.add(
            TableInfo.Index(
                "index_favourite_motion_motion_id",
                false,
                listOf<String>("motion_id"),
                listOf<String>("ASC")
            )
        )
        val _infoFavouriteMotion: TableInfo =
            TableInfo(
                "favourite_motion",
                _columnsFavouriteMotion,
                _foreignKeysFavouriteMotion,
                _indicesFavouriteMotion
            )
        val _existingFavouriteMotion: TableInfo = TableInfo.read(db, "favourite_motion")
        if (!_infoFavouriteMotion.equals(_existingFavouriteMotion)) {
            return RoomOpenHelper.ValidationResult(
                false,
                ("favourite_motion(revive.app.core.data.local.entity.motion.FavouriteMotionEntity).\n"
                        + " Expected:\n" + _infoFavouriteMotion + "\n"
                        + " Found:\n" + _existingFavouriteMotion)
            )
        }
        // Capacity 9 matches the nine columns of postcard_status.
        val _columnsPostcardStatus: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(9)
        _columnsPostcardStatus.put(
            "postcard_id",
            TableInfo.Column("postcard_id", "TEXT", true, 1, null, 1)
        )
        _columnsPostcardStatus.put(
            "is_seen",
            TableInfo.Column("is_seen", "INTEGER", true, 0, null, 1)
        )
        _columnsPostcardStatus.put(
            "status",
            TableInfo.Column("status", "TEXT", true, 0, null, 1)
        )
        _columnsPostcardStatus.put(
            "time_to_wait_ms",
            TableInfo.Column("time_to_wait_ms", "INTEGER", true, 0, null, 1)
        )
        _columnsPostcardStatus.put(
            "processing_start_ms",
            TableInfo.Column("processing_start_ms", "INTEGER", true, 0, null, 1)
        )
        // reason and message are the two columns with not-null false, because both are declared as
        // bare TEXT.
        _columnsPostcardStatus.put(
            "reason",
            TableInfo.Column("reason", "TEXT", false, 0, null, 1)
        )
        _columnsPostcardStatus.put(
            "message",
            TableInfo.Column("message", "TEXT", false, 0, null, 1)
        )
        _columnsPostcardStatus.put(
            "style_id",
            TableInfo.Column("style_id", "TEXT", true, 0, null, 1)
        )
        _columnsPostcardStatus.put(
            "style_title",
            TableInfo.Column("style_title", "TEXT", true, 0, null, 1)
        )
        val _foreignKeysPostcardStatus: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesPostcardStatus: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPostcardStatus: TableInfo =
            TableInfo(
                "postcard_status",
                _columnsPostcardStatus,
                _foreignKeysPostcardStatus,
                _indicesPostcardStatus
            )
        val _existingPostcardStatus: TableInfo = TableInfo.read(db, "postcard_status")
        if (!_infoPostcardStatus.equals(_existingPostcardStatus)) {
            return RoomOpenHelper.ValidationResult(
                false,
                ("postcard_status(revive.app.core.data.local.entity.postcard.PostcardStatusEntity).\n"
                        + " Expected:\n" + _infoPostcardStatus + "\n"
                        + " Found:\n" + _existingPostcardStatus)
            )
        }
        // postcard_result has four columns and no indices, with postcard_id as its only key
        // column.
        val _columnsPostcardResult: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(4)
        _columnsPostcardResult.put(
            "postcard_id",
            TableInfo.Column("postcard_id", "TEXT", true, 1, null, 1)
        )
        _columnsPostcardResult.put("style_id", TableInfo.Column("style_id", "TEXT", true, 0, null, 1))
        _columnsPostcardResult.put(
            "style_title",
            TableInfo.Column("style_title", "TEXT", true, 0, null, 1)
        )
        _columnsPostcardResult.put(
            "expiration_timestamp",
            TableInfo.Column("expiration_timestamp", "INTEGER", true, 0, null, 1)
        )
        val _foreignKeysPostcardResult: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesPostcardResult: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPostcardResult: TableInfo =
            TableInfo(
                "postcard_result",
                _columnsPostcardResult,
                _foreignKeysPostcardResult,
                _indicesPostcardResult
            )
        val _existingPostcardResult: TableInfo = TableInfo.read(db, "postcard_result")
        if (!_infoPostcardResult.equals(_existingPostcardResult)) {
            return RoomOpenHelper.ValidationResult(
                false,
                ("postcard_result(revive.app.core.data.local.entity.postcard.PostcardResultEntity).\n"
                        + " Expected:\n" + _infoPostcardResult + "\n"
                        + " Found:\n" + _existingPostcardResult)
            )
        }
        // The key is image_url, at position 1, while postcard_id has position 0, matching the
        // CREATE statement.
        val _columnsPostcard: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(4)
        _columnsPostcard.put("image_url", TableInfo.Column("image_url", "TEXT", true, 1, null, 1))
        _columnsPostcard.put("video_url", TableInfo.Column("video_url", "TEXT", true, 0, null, 1))
        _columnsPostcard.put("resolution", TableInfo.Column("resolution", "TEXT", true, 0, null, 1))
        _columnsPostcard.put("postcard_id", TableInfo.Column("postcard_id", "TEXT", true, 0, null, 1))
        val _foreignKeysPostcard: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPostcard: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPostcard: TableInfo =
            TableInfo("postcard", _columnsPostcard, _foreignKeysPostcard, _indicesPostcard)
        val _existingPostcard: TableInfo = TableInfo.read(db, "postcard")
        if (!_infoPostcard.equals(_existingPostcard)) {
            return RoomOpenHelper.ValidationResult(
                false,
                ("postcard(revive.app.core.data.local.entity.postcard.PostcardEntity).\n"
                        + " Expected:\n" + _infoPostcard + "\n"
                        + " Found:\n" + _existingPostcard)
            )
        }
        // Only the table name string passed to TableInfo and TableInfo.read picks the table. Local
        // variable names such as this one have no effect on the check.
        val _columnsMivoViaStatus: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(11)
        _columnsMivoViaStatus.put(
            "ai_video_id",
            TableInfo.Column("ai_video_id", "TEXT", true, 1, null, 1)
        )
        _columnsMivoViaStatus.put(
            "is_seen",
            TableInfo.Column("is_seen", "INTEGER", true, 0, null, 1)
        )
        _columnsMivoViaStatus.put(
            "status",
            TableInfo.Column("status", "TEXT", true, 0, null, 1)
        )
        _columnsMivoViaStatus.put(
            "time_to_wait_ms",
            TableInfo.Column("time_to_wait_ms", "INTEGER", true, 0, null, 1)
        )
        // processing_time_ms is not in postcard_status, which is why this map has eleven entries
        // where that one has nine.
        _columnsMivoViaStatus.put(
            "processing_time_ms",
            TableInfo.Column("processing_time_ms", "INTEGER", true, 0, null, 1)
        )
        _columnsMivoViaStatus.put(
            "processing_start_ms",
            TableInfo.Column("processing_start_ms", "INTEGER", true, 0, null, 1)
        )
        _columnsMivoViaStatus.put(
            "reason",
            TableInfo.Column("reason", "TEXT", false, 0, null, 1)
        )
        _columnsMivoViaStatus.put(
            "message",
            TableInfo.Column("message", "TEXT", false, 0, null, 1)
        )
        _columnsMivoViaStatus.put(
            "style_id",
            TableInfo.Column("style_id", "TEXT", true, 0, null, 1)
        )
        _columnsMivoViaStatus.put(
            "style_title",
            TableInfo.Column("style_title", "TEXT", true, 0, null, 1)
        )
        // style_preview is the third nullable column here, besides reason and message.
        _columnsMivoViaStatus.put(
            "style_preview",
            TableInfo.Column("style_preview", "TEXT", false, 0, null, 1)
        )
        val _foreignKeysMivoViaStatus: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesMivoViaStatus: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMivoViaStatus: TableInfo =
            TableInfo(
                "ai_video_status",
                _columnsMivoViaStatus,
                _foreignKeysMivoViaStatus,
                _indicesMivoViaStatus
            )
        val _existingMivoViaStatus: TableInfo = TableInfo.read(db, "ai_video_status")
        if (!_infoMivoViaStatus.equals(_existingMivoViaStatus)) {
            return RoomOpenHelper.ValidationResult(
                false,
                ("ai_video_status(revive.app.core.data.local.entity.mivovia.MivoViaStatusEntity).\n"
                        + " Expected:\n" + _infoMivoViaStatus + "\n"
                        + " Found:\n" + _existingMivoViaStatus)
            )
        }
        // ai_video_result mirrors postcard_result column for column, with ai_video_id as its key.
        val _columnsMivoViaResult: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(4)
        _columnsMivoViaResult.put(
            "ai_video_id",
            TableInfo.Column("ai_video_id", "TEXT", true, 1, null, 1)
        )
        _columnsMivoViaResult.put("style_id", TableInfo.Column("style_id", "TEXT", true, 0, null, 1))
        _columnsMivoViaResult.put(
            "style_title",
            TableInfo.Column("style_title", "TEXT", true, 0, null, 1)
        )
        _columnsMivoViaResult.put(
            "expiration_timestamp",
            TableInfo.Column("expiration_timestamp", "INTEGER", true, 0, null, 1)
        )
        val _foreignKeysMivoViaResult: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesMivoViaResult: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMivoViaResult: TableInfo =
            TableInfo(
                "ai_video_result",
                _columnsMivoViaResult,
                _foreignKeysMivoViaResult,
                _indicesMivoViaResult
            )
        val _existingMivoViaResult: TableInfo = TableInfo.read(db, "ai_video_result")
        if (!_infoMivoViaResult.equals(_existingMivoViaResult)) {
            return RoomOpenHelper.ValidationResult(
                false,
                ("ai_video_result(revive.app.core.data.local.entity.mivovia.MivoViaResultEntity).\n"
                        + " Expected:\n" + _infoMivoViaResult + "\n"
                        + " Found:\n" + _existingMivoViaResult)
            )
        }
        val _columnsMivoVia: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(4)
        // image_url is the key at position 1 and ai_video_id an ordinary not-null column, so one
        // ai_video_id can have many rows.
        _columnsMivoVia.put("image_url", TableInfo.Column("image_url", "TEXT", true, 1, null, 1))
        _columnsMivoVia.put("video_url", TableInfo.Column("video_url", "TEXT", true, 0, null, 1))
        _columnsMivoVia.put("resolution", TableInfo.Column("resolution", "TEXT", true, 0, null, 1))
        _columnsMivoVia.put("ai_video_id", TableInfo.Column("ai_video_id", "TEXT", true, 0, null, 1))
        val _foreignKeysMivoVia: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesMivoVia: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMivoVia: TableInfo =
            TableInfo("ai_video", _columnsMivoVia, _foreignKeysMivoVia, _indicesMivoVia)
        val _existingMivoVia: TableInfo = TableInfo.read(db, "ai_video")
        if (!_infoMivoVia.equals(_existingMivoVia)) {
            return RoomOpenHelper.ValidationResult(
                false,
                ("ai_video(revive.app.core.data.local.entity.mivovia.MivoViaEntity).\n"
                        + " Expected:\n" + _infoMivoVia + "\n"
                        + " Found:\n" + _existingMivoVia)
            )
        }
        // Reached only when all fourteen comparisons above matched. A valid result carries no
        // message, hence the null.
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
