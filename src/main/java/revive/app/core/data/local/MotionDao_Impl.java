/*
 * Backs the motion DAO with a RoomDatabase. Each write runs in its own transaction on Room's write
 * path, and each read turns `motion` rows into MotionEntity objects through one shared mapping
 * helper. The three write statements are built once in the constructor and reused for the object's
 * lifetime. Observed reads return Flows that re-run their query whenever a watched table is
 * invalidated, while the one-shot search runs once and then frees its query. observeFavourites
 * watches both `favourite_motion` and `motion`, so a re-stored motion or a changed favourite
 * re-emits the joined list. observeFavouriteIds reacts only to favourite changes.
 */
package revive.app.core.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import revive.app.core.data.local.entity.motion.MotionEntity;

/**
 * Room's implementation of {@link MotionDao}, written the way Room 2.6 generates it: flows
 * through {@link CoroutinesRoom#createFlow}, suspend queries through
 * {@link CoroutinesRoom#execute}, the insert through an {@link EntityInsertionAdapter}, the
 * favourite's insert and delete through {@link SharedSQLiteStatement}s.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MotionDao_Impl implements MotionDao {
    // Every statement, transaction and flow below runs against this database. Its invalidation
    // tracker is what re-runs the observed queries.
    private final RoomDatabase __db;

    // Writes `motion` rows with INSERT OR REPLACE. Storing a motion whose id already exists
    // replaces the old row instead of failing the batch.
    private final EntityInsertionAdapter<MotionEntity> __insertionAdapterOfMotionEntity;

    // Reused through acquire/release, so repeated favourite toggles share one prepared statement
    // instead of compiling the SQL on every call.
    private final SharedSQLiteStatement __preparedStmtOfAddFavourite;

    private final SharedSQLiteStatement __preparedStmtOfRemoveFavourite;

    // Only builds the statement holders here; their SQL is compiled when a statement is first
    // acquired or an insert first runs.
    public MotionDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMotionEntity = new EntityInsertionAdapter<MotionEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `motion` (`id`,`video_id`,`audience`,`preview_url`,`animated_preview_url`,`video_url`,`title`,`subtitle`,`published_at`,`height`,`width`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MotionEntity entity) {
                // Parameters are bound in the exact column order of createQuery, so reordering
                // either side stores values in the wrong columns. The text fields use bindString,
                // which rejects null, so every string of a MotionEntity must be non-null.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getVideoId());
                statement.bindLong(3, entity.getAudience());
                statement.bindString(4, entity.getPreviewUrl());
                statement.bindString(5, entity.getAnimatedPreviewUrl());
                statement.bindString(6, entity.getVideoUrl());
                statement.bindString(7, entity.getTitle());
                statement.bindString(8, entity.getSubtitle());
                statement.bindLong(9, entity.getPublishedAt());
                statement.bindLong(10, entity.getHeight());
                statement.bindLong(11, entity.getWidth());
            }
        };
        this.__preparedStmtOfAddFavourite = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The id fills two placeholders: one for the value inserted and one for the NOT
                // EXISTS check. Adding an id that is already a favourite therefore inserts zero
                // rows instead of a duplicate.
                return "INSERT INTO favourite_motion (motion_id) SELECT ? WHERE NOT EXISTS (SELECT 1 FROM favourite_motion WHERE motion_id = ?)";
            }
        };
        this.__preparedStmtOfRemoveFavourite = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM favourite_motion WHERE motion_id = ?";
            }
        };
    }

    @Override
    public Object insertMotions(final List<MotionEntity> motions, final Continuation<? super Unit> $completion) {
        // The true flag marks this as a write in a transaction. The explicit transaction makes the
        // batch all-or-nothing: if any row throws, endTransaction runs without
        // setTransactionSuccessful and every row of the list is rolled back.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfMotionEntity.insert(motions);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object addFavourite(final long motionId, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Hands out the shared statement, or a fresh one if it is in use. It must be
                // released in the outer finally so later calls can reuse it.
                final SupportSQLiteStatement _stmt = __preparedStmtOfAddFavourite.acquire();
                // With addFavourite(42), both placeholders receive 42, giving INSERT ... SELECT 42
                // WHERE NOT EXISTS (... motion_id = 42).
                _stmt.bindLong(1, motionId);
                _stmt.bindLong(2, motionId);
                try {
                    __db.beginTransaction();
                    try {
                        // The returned row id is ignored, so a call for an existing favourite ends
                        // as a silent no-op.
                        _stmt.executeInsert();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfAddFavourite.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<Long>> observeFavouriteIds() {
        final String _sql = "SELECT motion_id FROM favourite_motion";
        // Takes zero arguments because the SQL has no placeholders. The same query object serves
        // every re-run of the flow, so it is not released after each read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only tables in this array trigger re-runs, so writes to `motion` alone never re-emit the
        // id list.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"favourite_motion"}, new Callable<List<Long>>() {
            @Override
            @NonNull
            public List<Long> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Pre-sized from the row count. With no favourites the flow emits an empty
                    // list, not null.
                    final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Column 0 is motion_id, the only selected column.
                        _result.add(_cursor.getLong(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query object outlives every single run of the flow, so it goes back to the pool
            // only once the callable itself is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object removeFavourite(final long motionId, final Continuation<? super Unit> $completion) {
        // Deleting an id that is not a favourite affects zero rows and raises no error. The motion
        // row in `motion` is left untouched.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFavourite.acquire();
                _stmt.bindLong(1, motionId);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfRemoveFavourite.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<MotionEntity>> observeFavourites() {
        final String _sql = "SELECT motion.* FROM favourite_motion INNER JOIN motion ON motion.id = favourite_motion.motion_id ORDER BY favourite_motion.record_id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // A motion re-stored by insertMotions re-emits this list with the new row data. A
        // favourite id with no matching `motion` row is dropped by the INNER JOIN.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"favourite_motion", "motion"}, new Callable<List<MotionEntity>>() {
            @Override
            @NonNull
            public List<MotionEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return __motionList(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object search(final String query, final int limit,
            final Continuation<? super List<MotionEntity>> $completion) {
        // The user's text goes between two % signs, so % and _ typed by the user still act as LIKE
        // wildcards. For example, "a_b" also matches "axb".
        final String _sql = "SELECT * FROM motion WHERE title LIKE '%' || ? || '%' OR subtitle LIKE '%' || ? || '%' ORDER BY published_at DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        _statement.bindString(1, query);
        _statement.bindString(2, query);
        // limit fills the third placeholder. SQLite treats a negative LIMIT as no limit.
        _statement.bindLong(3, limit);
        // Lets coroutine cancellation interrupt the query while it runs.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MotionEntity>>() {
            @Override
            @NonNull
            public List<MotionEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return __motionList(_cursor);
                } finally {
                    _cursor.close();
                    // Unlike the flows, this query runs exactly once, so its statement returns to
                    // the pool as soon as the cursor closes.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<MotionEntity>> observeLatest(final int limit) {
        final String _sql = "SELECT * FROM motion ORDER BY published_at DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The limit is bound once when the flow is built, and every later emission reuses it. For
        // example, observeLatest(20) always yields at most the 20 rows with the largest
        // published_at.
        _statement.bindLong(1, limit);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"motion"}, new Callable<List<MotionEntity>>() {
            @Override
            @NonNull
            public List<MotionEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return __motionList(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /** Reads every row of a `motion` cursor. */
    private static List<MotionEntity> __motionList(@NonNull final Cursor _cursor) {
        // Columns are looked up by name once per cursor, not per row, so the same helper reads
        // both SELECT * and the joined motion.* result. A missing column throws
        // IllegalArgumentException.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
        final int _cursorIndexOfAudience = CursorUtil.getColumnIndexOrThrow(_cursor, "audience");
        final int _cursorIndexOfPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_url");
        final int _cursorIndexOfAnimatedPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "animated_preview_url");
        final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
        final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "published_at");
        final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
        final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
        final List<MotionEntity> _result = new ArrayList<MotionEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            // The arguments must follow MotionEntity's constructor order. audience, height and
            // width are read back as int, although the insert binds them as long.
            _result.add(new MotionEntity(
                    _cursor.getLong(_cursorIndexOfId),
                    _cursor.getString(_cursorIndexOfVideoId),
                    _cursor.getInt(_cursorIndexOfAudience),
                    _cursor.getString(_cursorIndexOfPreviewUrl),
                    _cursor.getString(_cursorIndexOfAnimatedPreviewUrl),
                    _cursor.getString(_cursorIndexOfVideoUrl),
                    _cursor.getString(_cursorIndexOfTitle),
                    _cursor.getString(_cursorIndexOfSubtitle),
                    _cursor.getLong(_cursorIndexOfPublishedAt),
                    _cursor.getInt(_cursorIndexOfHeight),
                    _cursor.getInt(_cursorIndexOfWidth)));
        }
        return _result;
    }
}
