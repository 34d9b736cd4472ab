/*
 * Supplies the database's DAOs and its Room plumbing. Four DAOs are built lazily, once per
 * database object, using double-checked locking on volatile fields; the other accessors build a
 * new object on each call. The open helper is assembled from the configuration and an external
 * delegate. One table list feeds both the invalidation tracker and clearAllTables. Public
 * accessors expose RoomDatabase's callbacks and database field to that delegate.
 */
package revive.app.core.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

import database.ReviveDatabaseOpenHelperDelegate;

/**
 * Room's implementation of the database. The open-helper delegate lives in its own class
 * (database.ReviveDatabaseOpenHelperDelegate), so the RoomDatabase state it reads and writes is
 * public here.
 */
public final class ReviveDatabase_Impl extends ReviveDatabase {
    /**
     * This one list drives both change notification and clearAllTables; a table left out here is
     * neither observed by flows nor emptied.
     */
    private static final String[] TABLES = {"motion", "motion_actor", "saved_clip", "recent_searches",
            "processed_image", "recently_used_photos", "motion_actor_cross_ref", "favourite_motion",
            "postcard_status", "postcard_result", "postcard", "ai_video_status", "ai_video_result", "ai_video"};

    /**
     * Volatile so that the unsynchronized first read in mivoViaDao sees a fully built instance
     * published by another thread.
     */
    private volatile MivoViaDao _mivoViaDao;

    @Override
    public MivoViaDao mivoViaDao() {
        if (_mivoViaDao != null) {
            return _mivoViaDao;
        }
        synchronized (this) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each building an instance.
            if (_mivoViaDao == null) {
                _mivoViaDao = new MivoViaDao_Impl(this);
            }
            return _mivoViaDao;
        }
    }

    private volatile PostcardsDao _postcardsDao;

    @Override
    public PostcardsDao postcardsDao() {
        if (_postcardsDao != null) {
            return _postcardsDao;
        }
        synchronized (this) {
            if (_postcardsDao == null) {
                _postcardsDao = new PostcardsDao_Impl(this);
            }
            return _postcardsDao;
        }
    }

    private volatile MotionDao _motionDao;

    @Override
    public MotionDao motionDao() {
        if (_motionDao != null) {
            return _motionDao;
        }
        synchronized (this) {
            if (_motionDao == null) {
                _motionDao = new MotionDao_Impl(this);
            }
            return _motionDao;
        }
    }

    /**
     * One instance per database means its shared statements and insert adapter are created once
     * and reused across calls.
     */
    private volatile RecentSearchesDao _recentSearchesDao;

    @Override
    public RecentSearchesDao recentSearchesDao() {
        if (_recentSearchesDao != null) {
            return _recentSearchesDao;
        }
        synchronized (this) {
            if (_recentSearchesDao == null) {
                _recentSearchesDao = new RecentSearchesDao_Impl(this);
            }
            return _recentSearchesDao;
        }
    }

    // These DAOs declare no queries yet, so each is a plain implementation; SettingsDao runs its
    // queries through its own callables.
    @Override
    public UserDao userDao() {
        // Each call returns a new empty object, so results of separate calls are distinct
        // instances.
        return new UserDao() {};
    }

    @Override
    public photos.SettingsDao settingsDao() {
        // Built anew from this database on every call; nothing is cached.
        return new photos.SettingsDao(this);
    }

    @Override
    public ContentDao contentDao() {
        return new ContentDao() {};
    }

    @Override
    public ChannelDao channelDao() {
        return new ChannelDao() {};
    }

    @Override
    public PlaylistDao playlistDao() {
        return new PlaylistDao() {};
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The same string is passed as both the identity hash and the legacy hash, and
        // RoomOpenHelper checks it against the value stored in the opened file.
        RoomOpenHelper callback = new RoomOpenHelper(config, new ReviveDatabaseOpenHelperDelegate(this),
                "436efe2686281c2893dfc38949d2eff4", "436efe2686281c2893dfc38949d2eff4");
        // The factory from the configuration opens the file under the configured name, and the
        // callback routes create, upgrade and open events to RoomOpenHelper.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Getting the writable database opens it first if needed, before the transaction begins.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            for (String table : TABLES) {
                // Tables are emptied in TABLES order within one transaction, so either all of them
                // are cleared or, if one fails, the rollback keeps every row.
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The checkpoint and VACUUM come after endTransaction because SQLite cannot VACUUM
            // inside a transaction; the inTransaction check skips it while an outer transaction is
            // still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Accessors over RoomDatabase's own fields, for the delegate that lives in another package.
     */
    public List<? extends RoomDatabase.Callback> getMCallbacks() {
        return mCallbacks;
    }

    public SupportSQLiteDatabase getMDatabase() {
        return mDatabase;
    }

    public void setMDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
    }

    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        // Passes straight to RoomDatabase's own initialization; the public override lets the
        // delegate call it.
        super.internalInitInvalidationTracker(db);
    }
}
