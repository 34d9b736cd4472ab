/*
 * Stores and reads the AI-video data in SQLite across three tables: generation states, finished
 * results and their videos. Writes go one of three ways: insertion adapters that replace a row
 * clashing with an existing key, shared compiled statements for the updates and deletes with fixed
 * arguments, and executeInList, which compiles a new statement for each list of ids or URLs. Every
 * suspend method hands its callable to CoroutinesRoom.execute, and each write runs inside an
 * explicit database transaction. The two observe methods return flows that run their query again
 * whenever their table changes. Both status reads turn rows into entities through readStatuses.
 */
package revive.app.core.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import revive.app.core.data.local.entity.mivovia.MivoViaEntity;
import revive.app.core.data.local.entity.mivovia.MivoViaResultEntity;
import revive.app.core.data.local.entity.mivovia.MivoViaStatusEntity;

/**
 * Room's implementation of {@link MivoViaDao}, written by hand in the shape the annotation processor
 * generates: shared statements for the fixed updates, a fresh statement for each IN (...) list,
 * and every suspend call run through CoroutinesRoom.execute.
 */
public final class MivoViaDao_Impl implements MivoViaDao {
    /**
     * The database that every statement, query and transaction in this class goes through.
     */
    private final RoomDatabase __db;

    /**
     * Writes one result row; a row that clashes with an existing key replaces the old one instead
     * of failing.
     */
    private final EntityInsertionAdapter<MivoViaResultEntity> __insertionAdapterOfMivoViaResultEntity;

    private final EntityInsertionAdapter<MivoViaEntity> __insertionAdapterOfMivoViaEntity;

    private final EntityInsertionAdapter<MivoViaStatusEntity> __insertionAdapterOfMivoViaStatusEntity;

    /**
     * A reused compiled UPDATE for updateStatus. acquire hands out the statement, and release must
     * follow so the next call can take it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    private final SharedSQLiteStatement __preparedStmtOfDeleteStatus;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFinishedStatuses;

    /**
     * No SQL is compiled here. Each adapter and shared statement builds its SQL from createQuery
     * only when it is first acquired.
     */
    public MivoViaDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMivoViaResultEntity = new EntityInsertionAdapter<MivoViaResultEntity>(__db) {
            @Override
            protected String createQuery() {
                // Four columns bound by position in bind below, so this column list and the bind
                // indexes must change together.
                return "INSERT OR REPLACE INTO `ai_video_result` (`ai_video_id`,`style_id`,`style_title`,`expiration_timestamp`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, MivoViaResultEntity entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getStyleId());
                statement.bindString(3, entity.getStyleTitle());
                // The expiration is in epoch ms, the same scale as the now that
                // getExpiredResultIds compares it with.
                statement.bindLong(4, entity.getExpirationTimestamp());
            }
        };
        this.__insertionAdapterOfMivoViaEntity = new EntityInsertionAdapter<MivoViaEntity>(__db) {
            @Override
            protected String createQuery() {
                // The id comes last in this column order, so it is parameter 4, not 1.
                return "INSERT OR REPLACE INTO `ai_video` (`image_url`,`video_url`,`resolution`,`ai_video_id`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, MivoViaEntity entity) {
                statement.bindString(1, entity.getImageUrl());
                statement.bindString(2, entity.getVideoUrl());
                statement.bindString(3, entity.getResolution());
                statement.bindString(4, entity.getAiVideoId());
            }
        };
        this.__insertionAdapterOfMivoViaStatusEntity = new EntityInsertionAdapter<MivoViaStatusEntity>(__db) {
            @Override
            protected String createQuery() {
                // Eleven columns in this order; bind below fills each one by index, 1 to 11.
                return "INSERT OR REPLACE INTO `ai_video_status` (`ai_video_id`,`is_seen`,`status`,`time_to_wait_ms`,`processing_time_ms`,`processing_start_ms`,`reason`,`message`,`style_id`,`style_title`,`style_preview`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, MivoViaStatusEntity entity) {
                statement.bindString(1, entity.getId());
                // The flag is stored as 1 or 0, and readStatuses reads any nonzero value back as
                // true.
                statement.bindLong(2, entity.isSeen() ? 1L : 0L);
                statement.bindString(3, entity.getStatus());
                statement.bindLong(4, entity.getTimeToWaitMs());
                statement.bindLong(5, entity.getProcessingTimeMs());
                statement.bindLong(6, entity.getProcessingStartMs());
                // Only reason, message and style_preview are checked for null and written as SQL
                // NULL; the other strings are bound as given.
                if (entity.getReason() == null) statement.bindNull(7); else statement.bindString(7, entity.getReason());
                if (entity.getMessage() == null) statement.bindNull(8); else statement.bindString(8, entity.getMessage());
                statement.bindString(9, entity.getStyleId());
                statement.bindString(10, entity.getStyleTitle());
                if (entity.getStylePreview() == null) statement.bindNull(11); else statement.bindString(11, entity.getStylePreview());
            }
        };
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                // The placeholders run status, reason, message, wait time, then id, and
                // updateStatus binds in that order.
                return "UPDATE ai_video_status SET status = ?, reason = ?, message = ?, time_to_wait_ms = ? WHERE ai_video_id = ?";
            }
        };
        this.__preparedStmtOfDeleteStatus = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM ai_video_status WHERE ai_video_id = ?";
            }
        };
        this.__preparedStmtOfDeleteFinishedStatuses = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                // The in-progress value is bound here, so every row whose status differs from it
                // is deleted.
                return "DELETE FROM ai_video_status WHERE status != ?";
            }
        };
    }

    @Override
    public Flow<List<MivoViaStatusEntity>> observeStatuses() {
        final String _sql = "SELECT * FROM ai_video_status ORDER BY processing_start_ms";
        // This query is acquired once and reused for every emission of the flow, so it is released
        // only in the callable's finalize, not after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array tells Room which writes invalidate the flow: any write to
        // ai_video_status makes it run call again and emit the new list. The false argument means
        // the read runs without a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"ai_video_status"}, new Callable<List<MivoViaStatusEntity>>() {
            @Override
            public List<MivoViaStatusEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The cursor is closed after each run, whether reading succeeds or throws.
                    return readStatuses(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query once the callable is garbage-collected, the only point
                // where no later emission can use it.
                _statement.release();
            }
        });
    }

    @Override
    public Flow<List<MivoViaEntity>> observeVideos() {
        final String _sql = "SELECT * FROM ai_video";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only writes to ai_video invalidate this flow; status changes do not make it emit again.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"ai_video"}, new Callable<List<MivoViaEntity>>() {
            @Override
            public List<MivoViaEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up by name because SELECT * leaves the column order to
                    // the table definition.
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
                    final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
                    final int _cursorIndexOfAiVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_video_id");
                    // Sized from the row count; an empty table gives an empty list, never null.
                    final List<MivoViaEntity> _result = new ArrayList<MivoViaEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // The arguments follow MivoViaEntity's constructor order: image, video,
                        // resolution, id.
                        _result.add(new MivoViaEntity(
                                _cursor.getString(_cursorIndexOfImageUrl),
                                _cursor.getString(_cursorIndexOfVideoUrl),
                                _cursor.getString(_cursorIndexOfResolution),
                                _cursor.getString(_cursorIndexOfAiVideoId)));
                    }
                    return _result;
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
    public Object getStatuses(final List<String> ids, final Continuation<? super List<MivoViaStatusEntity>> $completion) {
        // The IN list is built at call time because its length is the size of ids. With three ids
        // the SQL ends in "IN (?,?,?)".
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM ai_video_status WHERE ai_video_id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
        // SQLite parameters count from 1, so the first id binds to index 1, the second to 2, and
        // so on.
        int _argIndex = 1;
        for (String _item : ids) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        // Lets a cancelled coroutine abort the query while it is still running.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MivoViaStatusEntity>>() {
            @Override
            public List<MivoViaStatusEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return readStatuses(_cursor);
                } finally {
                    _cursor.close();
                    // This query serves one call only, so it goes back to the pool right after the
                    // cursor closes.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateStatus(final String id, final String status, final String reason, final String message,
            final long timeToWaitMs, final Continuation<? super Integer> $completion) {
        // true runs the callable in Room's transaction context; the explicit begin and end below
        // still wrap the update itself.
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The parameter indexes below follow the placeholders in the SQL, not the order of
                // this method's arguments.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
                _stmt.bindString(1, status);
                bindNullable(_stmt, 2, reason);
                bindNullable(_stmt, 3, message);
                _stmt.bindLong(4, timeToWaitMs);
                _stmt.bindString(5, id);
                try {
                    __db.beginTransaction();
                    try {
                        // Rows changed; 0 when no status row has this id, so the caller can tell
                        // whether anything was updated.
                        final Integer _result = _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Released in the outer finally, so the statement goes back even when the
                    // update or the transaction throws.
                    __preparedStmtOfUpdateStatus.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object insertStatus(final MivoViaStatusEntity status, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // If the insert throws, setTransactionSuccessful is skipped, and
                    // endTransaction then rolls the write back.
                    __insertionAdapterOfMivoViaStatusEntity.insert(status);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertResult(final MivoViaResultEntity result, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfMivoViaResultEntity.insert(result);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertVideos(final List<MivoViaEntity> videos, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The whole list is inserted in one transaction, so a failure on any row also
                    // undoes the rows already written.
                    __insertionAdapterOfMivoViaEntity.insert(videos);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteStatus(final String id, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStatus.acquire();
                _stmt.bindString(1, id);
                try {
                    __db.beginTransaction();
                    try {
                        // Rows removed; 0 when no status row has this id.
                        final Integer _result = _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteStatus.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteFinishedStatuses(final String inProgress, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFinishedStatuses.acquire();
                // Example: with the running state bound here, a table holding one running row and
                // two finished rows loses the two finished rows, and the call returns 2.
                _stmt.bindString(1, inProgress);
                try {
                    __db.beginTransaction();
                    try {
                        final Integer _result = _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteFinishedStatuses.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object markSeenByVideoUrls(final List<String> videoUrls, final Continuation<? super Integer> $completion) {
        // The suffix "))" closes both the URL list and the subquery. With two URLs the SQL ends in
        // "video_url IN (?,?))".
        return executeInList("UPDATE ai_video_status SET is_seen = 1 WHERE ai_video_id IN "
                + "(SELECT ai_video_id FROM ai_video WHERE video_url IN (", "))", videoUrls, $completion);
    }

    @Override
    public Object getExpiredResultIds(final long now, final Continuation<? super List<String>> $completion) {
        // The comparison is strictly less than, so a result whose expiration equals now is not yet
        // returned as expired.
        final String _sql = "SELECT ai_video_id FROM ai_video_result WHERE expiration_timestamp < ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, now);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Column 0 is the only selected column, ai_video_id.
                        _result.add(_cursor.getString(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteVideos(final List<String> ids, final Continuation<? super Integer> $completion) {
        // Each of these three deletes runs in its own transaction. A caller that removes one id
        // from all three tables makes three separate commits, not one.
        return executeInList("DELETE FROM ai_video WHERE ai_video_id IN (", ")", ids, $completion);
    }

    @Override
    public Object deleteResults(final List<String> ids, final Continuation<? super Integer> $completion) {
        return executeInList("DELETE FROM ai_video_result WHERE ai_video_id IN (", ")", ids, $completion);
    }

    @Override
    public Object deleteStatuses(final List<String> ids, final Continuation<? super Integer> $completion) {
        return executeInList("DELETE FROM ai_video_status WHERE ai_video_id IN (", ")", ids, $completion);
    }

    /**
     * An UPDATE or DELETE whose only argument is a list of strings: the placeholders are written
     * between [prefix] and [suffix], one per item, and the statement is compiled for this call.
     */
    private Object executeInList(final String prefix, final String suffix, final List<String> items,
            final Continuation<? super Integer> $completion) {
        // A fresh statement is compiled on each call, because the number of placeholders depends
        // on the items and cannot be shared.
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append(prefix);
                // Example: items ["a","b"] give prefix + "?,?" + suffix, and the loop below binds
                // "a" to 1 and "b" to 2.
                StringUtil.appendPlaceholders(_stringBuilder, items.size());
                _stringBuilder.append(suffix);
                final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                int _argIndex = 1;
                for (String _item : items) {
                    _stmt.bindString(_argIndex, _item);
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    // Returns the number of rows the UPDATE or DELETE changed, which is what all
                    // four callers pass back.
                    final Integer _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Writes SQL NULL for a null value and the string otherwise; updateStatus uses it for reason
     * and message.
     */
    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Reads every row left in a cursor over ai_video_status into status entities; observeStatuses
     * and getStatuses both use it. The caller owns the cursor and closes it.
     */
    private static List<MivoViaStatusEntity> readStatuses(Cursor _cursor) {
        // getColumnIndexOrThrow throws if the result lacks a column, so a table missing any of
        // these eleven columns fails here rather than reading wrong data.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_video_id");
        final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfTimeToWaitMs = CursorUtil.getColumnIndexOrThrow(_cursor, "time_to_wait_ms");
        final int _cursorIndexOfProcessingTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "processing_time_ms");
        final int _cursorIndexOfProcessingStartMs = CursorUtil.getColumnIndexOrThrow(_cursor, "processing_start_ms");
        final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
        final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
        final int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
        final int _cursorIndexOfStyleTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "style_title");
        final int _cursorIndexOfStylePreview = CursorUtil.getColumnIndexOrThrow(_cursor, "style_preview");
        final List<MivoViaStatusEntity> _result = new ArrayList<MivoViaStatusEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            // The arguments follow MivoViaStatusEntity's constructor order, and each of the three
            // nullable text columns is checked with isNull before it is read.
            _result.add(new MivoViaStatusEntity(
                    _cursor.getString(_cursorIndexOfId),
                    _cursor.getInt(_cursorIndexOfIsSeen) != 0,
                    _cursor.getString(_cursorIndexOfStatus),
                    _cursor.getLong(_cursorIndexOfTimeToWaitMs),
                    _cursor.getLong(_cursorIndexOfProcessingTimeMs),
                    _cursor.getLong(_cursorIndexOfProcessingStartMs),
                    _cursor.isNull(_cursorIndexOfReason) ? null : _cursor.getString(_cursorIndexOfReason),
                    _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage),
                    _cursor.getString(_cursorIndexOfStyleId),
                    _cursor.getString(_cursorIndexOfStyleTitle),
                    _cursor.isNull(_cursorIndexOfStylePreview) ? null : _cursor.getString(_cursorIndexOfStylePreview)));
        }
        return _result;
    }
}
