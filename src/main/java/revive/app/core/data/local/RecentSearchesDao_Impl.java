/*
 * Backs the recent-search DAO with SQL on the recent_searches table. The constructor prepares one
 * insert adapter and two shared DELETE statements bound to the database. upsert, delete and clear
 * are suspend calls: each runs through CoroutinesRoom.execute inside its own write transaction,
 * and its continuation is handed straight to Room. observeRecent binds its limit once and returns
 * a flow that reruns the SELECT whenever recent_searches is reported changed, mapping each row to
 * a RecentSearchEntity.
 */
package revive.app.core.data.local;

import android.database.Cursor;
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

import revive.app.core.data.local.entity.RecentSearchEntity;

/**
 * Room's implementation of {@link RecentSearchesDao}, written the way Room 2.6 generates it: the
 * flow through {@link CoroutinesRoom#createFlow}, the insert through an
 * {@link EntityInsertionAdapter}, the deletes through {@link SharedSQLiteStatement}s.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentSearchesDao_Impl implements RecentSearchesDao {
    // Database that every statement, transaction and flow here runs against; each adapter gets it
    // so it can compile its SQL there.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<RecentSearchEntity> __insertionAdapterOfRecentSearchEntity;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public RecentSearchesDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE means that when a new row conflicts with an existing one on a key,
        // SQLite deletes the old row first, so an existing query is stored again with the new
        // timestamp.
        this.__insertionAdapterOfRecentSearchEntity = new EntityInsertionAdapter<RecentSearchEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `recent_searches` (`query`,`timestamp`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final RecentSearchEntity entity) {
                // Positions follow the column list in createQuery: 1 is query and 2 is timestamp.
                // Changing one side without the other would swap the values.
                statement.bindString(1, entity.getQuery());
                statement.bindLong(2, entity.getTimestamp());
            }
        };
        // Shared statements hold SQL that can be compiled once and handed out again through
        // acquire and release in executeShared.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM recent_searches WHERE `query` = ?";
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM recent_searches";
            }
        };
    }

    @Override
    public Object upsert(final RecentSearchEntity search, final Continuation<? super Unit> $completion) {
        // The true flag runs the callable on Room's transaction dispatcher, which suits the begin
        // and end transaction pair below.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfRecentSearchEntity.insert(search);
                    // Without this mark, endTransaction rolls the insert back. If insert throws,
                    // this line is skipped, the write is discarded and the exception reaches the
                    // caller's coroutine.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final String query, final Continuation<? super Unit> $completion) {
        return executeShared(__preparedStmtOfDelete, query, $completion);
    }

    @Override
    public Object clear(final Continuation<? super Unit> $completion) {
        // Null means nothing is bound, which matches the DELETE with no placeholder that empties
        // the table.
        return executeShared(__preparedStmtOfClear, null, $completion);
    }

    /** Runs one shared DELETE; a non-null {@code arg} is bound as its only parameter. */
    private Object executeShared(final SharedSQLiteStatement shared, final String arg,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = shared.acquire();
                // The delete statement has one placeholder at position 1 and the clear statement
                // has none, so only a non-null arg is bound.
                if (arg != null) {
                    _stmt.bindString(1, arg);
                }
                try {
                    __db.beginTransaction();
                    try {
                        // The changed-row count is ignored, so deleting a query that is not stored
                        // completes with no effect.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Releasing in the outer finally returns the statement even when the
                    // transaction throws, so later calls can acquire it again.
                    shared.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<RecentSearchEntity>> observeRecent(final int limit) {
        final String _sql = "SELECT * FROM recent_searches ORDER BY timestamp DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The limit is bound once, when the flow is built; a different limit needs a new
        // observeRecent call. For example, limit 5 over 8 rows emits the 5 newest timestamps.
        _statement.bindLong(1, limit);
        // false runs the query outside a transaction. The table array tells the invalidation
        // tracker which writes trigger a rerun, so upsert, delete and clear each cause a new
        // emission.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"recent_searches"}, new Callable<List<RecentSearchEntity>>() {
            @Override
            @NonNull
            public List<RecentSearchEntity> call() throws Exception {
                // Each rerun uses the same bound statement; false reads the cursor directly
                // instead of copying it, and null passes no cancellation signal.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up by name on each run, so the column order of SELECT *
                    // does not matter; a missing column throws.
                    final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    // Sized to the row count; an empty table yields an empty list, not null.
                    final List<RecentSearchEntity> _result = new ArrayList<RecentSearchEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new RecentSearchEntity(
                                _cursor.getString(_cursorIndexOfQuery),
                                _cursor.getLong(_cursorIndexOfTimestamp)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query goes back only when this callable is collected, because every
                // rerun of the flow reuses it.
                _statement.release();
            }
        });
    }
}
