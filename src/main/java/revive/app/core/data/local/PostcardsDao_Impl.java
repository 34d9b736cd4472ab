/*
 * Stores postcard requests, their results and the generated postcards in three tables that share a
 * postcard id column, and maps rows to and from the entity classes. Each upsert replaces a row
 * with the same key and runs inside its own write transaction. The four bulk update and delete
 * methods share one helper that sizes an IN list to the ids given. Reads either run once and free
 * their query, or return Flows over `postcard_status` that re-run whenever that table changes. The
 * processing status is stored as the enum constant's name and parsed back by two switch
 * converters, which must list the same constants.
 */
package revive.app.core.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.Class;
import java.lang.Exception;
import java.lang.IllegalArgumentException;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import revive.app.core.data.local.entity.postcard.PostcardEntity;
import revive.app.core.data.local.entity.postcard.PostcardProcessingStatus;
import revive.app.core.data.local.entity.postcard.PostcardResultEntity;
import revive.app.core.data.local.entity.postcard.PostcardStatusEntity;

/**
 * Room's implementation of {@link PostcardsDao}, written the way Room 2.6 generates it: flows
 * through {@link CoroutinesRoom#createFlow}, suspend queries through
 * {@link CoroutinesRoom#execute}, inserts through one {@link EntityInsertionAdapter} per entity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PostcardsDao_Impl implements PostcardsDao {
    // The database behind every query, transaction and flow here. Its invalidation of
    // `postcard_status` is what re-runs both observed status queries.
    private final RoomDatabase __db;

    // Saves request rows with INSERT OR REPLACE, so saving a request again overwrites the whole
    // existing row.
    private final EntityInsertionAdapter<PostcardStatusEntity> __insertionAdapterOfPostcardStatusEntity;

    // Saves result rows with INSERT OR REPLACE; the expiration time is stored with each result.
    private final EntityInsertionAdapter<PostcardResultEntity> __insertionAdapterOfPostcardResultEntity;

    // Saves generated postcard rows with INSERT OR REPLACE, one row per postcard entity.
    private final EntityInsertionAdapter<PostcardEntity> __insertionAdapterOfPostcardEntity;

    // Only builds the three insertion adapters; their SQL is compiled on first use.
    public PostcardsDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPostcardStatusEntity = new EntityInsertionAdapter<PostcardStatusEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `postcard_status` (`postcard_id`,`is_seen`,`status`,`time_to_wait_ms`,`processing_start_ms`,`reason`,`message`,`style_id`,`style_title`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final PostcardStatusEntity entity) {
                // The binding order must match the column list of createQuery.
                statement.bindString(1, entity.getPostcardId());
                // SQLite has no boolean type, so is_seen is stored as 1 or 0 and read back as
                // non-zero meaning true.
                final int _tmp = entity.isSeen() ? 1 : 0;
                statement.bindLong(2, _tmp);
                // The status is stored as text through the same converter that observeStatuses
                // uses. The stored text and the filter text therefore always agree.
                statement.bindString(3, __PostcardProcessingStatus_enumToString(entity.getStatus()));
                statement.bindLong(4, entity.getTimeToWaitMs());
                statement.bindLong(5, entity.getProcessingStartMs());
                // reason and message are the only nullable columns here, so they need bindNull.
                // The other strings go through bindString, which rejects null.
                if (entity.getReason() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getReason());
                }
                if (entity.getMessage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getMessage());
                }
                statement.bindString(8, entity.getStyleId());
                statement.bindString(9, entity.getStyleTitle());
            }
        };
        this.__insertionAdapterOfPostcardResultEntity = new EntityInsertionAdapter<PostcardResultEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Replacing by key means re-saving a result overwrites its style and expiration
                // time.
                return "INSERT OR REPLACE INTO `postcard_result` (`postcard_id`,`style_id`,`style_title`,`expiration_timestamp`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final PostcardResultEntity entity) {
                statement.bindString(1, entity.getPostcardId());
                statement.bindString(2, entity.getStyleId());
                statement.bindString(3, entity.getStyleTitle());
                statement.bindLong(4, entity.getExpirationTimestamp());
            }
        };
        this.__insertionAdapterOfPostcardEntity = new EntityInsertionAdapter<PostcardEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `postcard` (`image_url`,`video_url`,`resolution`,`postcard_id`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final PostcardEntity entity) {
                // postcard_id is bound last, following this table's column order. The other three
                // tables put it first.
                statement.bindString(1, entity.getImageUrl());
                statement.bindString(2, entity.getVideoUrl());
                statement.bindString(3, entity.getResolution());
                statement.bindString(4, entity.getPostcardId());
            }
        };
    }

    // Every column comes from the given entity. A caller that updates only the status must carry
    // the current is_seen over, or the flag is reset to the passed value.
    @Override
    public Object upsertStatus(final PostcardStatusEntity status,
            final Continuation<? super Unit> $completion) {
        // The true flag marks a write; the explicit transaction rolls the row back if the insert
        // throws.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPostcardStatusEntity.insert(status);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object upsertResult(final PostcardResultEntity result,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPostcardResultEntity.insert(result);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // The whole list is written in one transaction, so a failure part-way leaves none of the
    // postcards stored.
    @Override
    public Object upsertPostcards(final List<PostcardEntity> postcards,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPostcardEntity.insert(postcards);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Emits requests in one status, with the earliest processing_start_ms first.
    @Override
    public Flow<List<PostcardStatusEntity>> observeStatuses(final PostcardProcessingStatus status) {
        final String _sql = "SELECT * FROM postcard_status WHERE status = ? ORDER BY processing_start_ms ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The status is converted to text once, when the flow is built. For example, COMPLETED
        // binds the text "COMPLETED" for every re-run.
        _statement.bindString(_argIndex, __PostcardProcessingStatus_enumToString(status));
        // Only `postcard_status` is watched, so saving results or postcards does not re-emit this
        // list.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"postcard_status"}, new Callable<List<PostcardStatusEntity>>() {
            @Override
            @NonNull
            public List<PostcardStatusEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<PostcardStatusEntity> _result = new ArrayList<PostcardStatusEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // The helper maps only the current row, so it looks up the column indexes
                        // again for every row.
                        _result.add(__entityPostcardStatusEntity(_cursor));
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

    // The flow emits null when the table is empty or every request has is_seen = 1. Marking the
    // newest request seen makes it emit the next newest unseen one.
    @Override
    public Flow<PostcardStatusEntity> observeLatestUnseenStatus() {
        final String _sql = "SELECT * FROM postcard_status WHERE is_seen = 0 ORDER BY processing_start_ms DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"postcard_status"}, new Callable<PostcardStatusEntity>() {
            @Override
            @Nullable
            public PostcardStatusEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final PostcardStatusEntity _result;
                    // moveToFirst returns false on an empty result, which becomes the null
                    // emission.
                    if (_cursor.moveToFirst()) {
                        _result = __entityPostcardStatusEntity(_cursor);
                    } else {
                        _result = null;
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

    // Returns null when no request has this id.
    @Override
    public Object getStatus(final String postcardId,
            final Continuation<? super PostcardStatusEntity> $completion) {
        final String _sql = "SELECT * FROM postcard_status WHERE postcard_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound as a parameter, never spliced into the SQL text.
        _statement.bindString(_argIndex, postcardId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PostcardStatusEntity>() {
            @Override
            @Nullable
            public PostcardStatusEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final PostcardStatusEntity _result;
                    if (_cursor.moveToFirst()) {
                        _result = __entityPostcardStatusEntity(_cursor);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    // Returns null when no result has been stored for this id.
    @Override
    public Object getResult(final String postcardId,
            final Continuation<? super PostcardResultEntity> $completion) {
        final String _sql = "SELECT * FROM postcard_result WHERE postcard_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, postcardId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PostcardResultEntity>() {
            @Override
            @Nullable
            public PostcardResultEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are resolved before moveToFirst, so a missing column throws even
                    // when no row matches.
                    final int _cursorIndexOfPostcardId = CursorUtil.getColumnIndexOrThrow(_cursor, "postcard_id");
                    final int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
                    final int _cursorIndexOfStyleTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "style_title");
                    final int _cursorIndexOfExpirationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_timestamp");
                    final PostcardResultEntity _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpPostcardId = _cursor.getString(_cursorIndexOfPostcardId);
                        final String _tmpStyleId = _cursor.getString(_cursorIndexOfStyleId);
                        final String _tmpStyleTitle = _cursor.getString(_cursorIndexOfStyleTitle);
                        final long _tmpExpirationTimestamp = _cursor.getLong(_cursorIndexOfExpirationTimestamp);
                        _result = new PostcardResultEntity(_tmpPostcardId, _tmpStyleId, _tmpStyleTitle, _tmpExpirationTimestamp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    // One id may have several postcard rows. An unknown id yields an empty list, not null.
    @Override
    public Object getPostcards(final String postcardId,
            final Continuation<? super List<PostcardEntity>> $completion) {
        final String _sql = "SELECT * FROM postcard WHERE postcard_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, postcardId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PostcardEntity>>() {
            @Override
            @NonNull
            public List<PostcardEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
                    final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
                    final int _cursorIndexOfPostcardId = CursorUtil.getColumnIndexOrThrow(_cursor, "postcard_id");
                    final List<PostcardEntity> _result = new ArrayList<PostcardEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        final String _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                        final String _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
                        final String _tmpPostcardId = _cursor.getString(_cursorIndexOfPostcardId);
                        _result.add(new PostcardEntity(_tmpImageUrl, _tmpVideoUrl, _tmpResolution, _tmpPostcardId));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    // The bound is inclusive. A result with expiration_timestamp 1000 is returned for nowMs 1000,
    // but not for nowMs 999.
    @Override
    public Object getExpiredResultIds(final long nowMs,
            final Continuation<? super List<String>> $completion) {
        final String _sql = "SELECT postcard_id FROM postcard_result WHERE expiration_timestamp <= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, nowMs);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
            @Override
            @NonNull
            public List<String> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Column 0 is postcard_id, the only selected column.
                        _result.add(_cursor.getString(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // This read runs once, so its statement is released as soon as the cursor
                    // closes.
                    _statement.release();
                }
            }
        }, $completion);
    }

    // Rows that are already seen are set to 1 again. Ids that are not stored change nothing.
    @Override
    public Object markAsSeen(final List<String> postcardIds,
            final Continuation<? super Unit> $completion) {
        return executeForIds("UPDATE postcard_status SET is_seen = 1 WHERE postcard_id IN (", postcardIds, $completion);
    }

    // Each delete method commits on its own. Removing everything for an id takes three calls, and
    // one can succeed while a later one fails.
    @Override
    public Object deleteStatuses(final List<String> postcardIds,
            final Continuation<? super Unit> $completion) {
        return executeForIds("DELETE FROM postcard_status WHERE postcard_id IN (", postcardIds, $completion);
    }

    @Override
    public Object deleteResults(final List<String> postcardIds,
            final Continuation<? super Unit> $completion) {
        return executeForIds("DELETE FROM postcard_result WHERE postcard_id IN (", postcardIds, $completion);
    }

    @Override
    public Object deletePostcards(final List<String> postcardIds,
            final Continuation<? super Unit> $completion) {
        return executeForIds("DELETE FROM postcard WHERE postcard_id IN (", postcardIds, $completion);
    }

    /**
     * Runs one UPDATE or DELETE whose only parameter is the id list: Room expands {@code (:ids)}
     * to one bound placeholder per id.
     */
    private Object executeForIds(final String sqlHead, final List<String> postcardIds,
            final Continuation<? super Unit> $completion) {
        // The SQL is built inside the callable because the number of placeholders depends on the
        // list. For example, two ids give "... IN (?,?)", bound as parameters 1 and 2.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append(sqlHead);
                // An empty list appends no placeholders and produces "IN ()", which SQLite accepts
                // as matching no row.
                final int _inputSize = postcardIds.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // Compiled on every call instead of shared, because the SQL text changes with the
                // list size.
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                // The ids are bound in list order; duplicates only repeat a placeholder and cause
                // no error.
                for (String _item : postcardIds) {
                    _stmt.bindString(_argIndex, _item);
                    _argIndex++;
                }
                // The transaction makes the UPDATE or DELETE atomic across all the listed ids.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Maps only the row the cursor is on, so the caller must position the cursor first. Both
    // status reads share it.
    private PostcardStatusEntity __entityPostcardStatusEntity(@NonNull final Cursor _cursor) {
        final int _cursorIndexOfPostcardId = CursorUtil.getColumnIndexOrThrow(_cursor, "postcard_id");
        final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfTimeToWaitMs = CursorUtil.getColumnIndexOrThrow(_cursor, "time_to_wait_ms");
        final int _cursorIndexOfProcessingStartMs = CursorUtil.getColumnIndexOrThrow(_cursor, "processing_start_ms");
        final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
        final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
        final int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
        final int _cursorIndexOfStyleTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "style_title");
        final String _tmpPostcardId = _cursor.getString(_cursorIndexOfPostcardId);
        final boolean _tmpIsSeen = _cursor.getInt(_cursorIndexOfIsSeen) != 0;
        // Throws IllegalArgumentException for text that names no constant, which fails the whole
        // read or flow emission.
        final PostcardProcessingStatus _tmpStatus = __PostcardProcessingStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
        final long _tmpTimeToWaitMs = _cursor.getLong(_cursorIndexOfTimeToWaitMs);
        final long _tmpProcessingStartMs = _cursor.getLong(_cursorIndexOfProcessingStartMs);
        // reason and message are checked with isNull, so a NULL column stays null instead of being
        // read as a string.
        final String _tmpReason = _cursor.isNull(_cursorIndexOfReason) ? null : _cursor.getString(_cursorIndexOfReason);
        final String _tmpMessage = _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
        final String _tmpStyleId = _cursor.getString(_cursorIndexOfStyleId);
        final String _tmpStyleTitle = _cursor.getString(_cursorIndexOfStyleTitle);
        return new PostcardStatusEntity(_tmpPostcardId, _tmpIsSeen, _tmpStatus, _tmpTimeToWaitMs,
                _tmpProcessingStartMs, _tmpReason, _tmpMessage, _tmpStyleId, _tmpStyleTitle);
    }

    // Returns an empty list: the enum is converted by the private switch methods below, so the
    // database needs no TypeConverter for this DAO.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Stores the constant's name. Renaming a constant leaves rows already written under the old
    // name unreadable by the parser below.
    private String __PostcardProcessingStatus_enumToString(@NonNull final PostcardProcessingStatus _value) {
        switch (_value) {
            case PROCESSING: return "PROCESSING";
            case COMPLETED: return "COMPLETED";
            case FAILED: return "FAILED";
            // Covers a constant added to the enum but not listed in this switch.
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Must accept exactly the texts that the method above writes. Any other stored text throws.
    private PostcardProcessingStatus __PostcardProcessingStatus_stringToEnum(@NonNull final String _value) {
        switch (_value) {
            case "PROCESSING": return PostcardProcessingStatus.PROCESSING;
            case "COMPLETED": return PostcardProcessingStatus.COMPLETED;
            case "FAILED": return PostcardProcessingStatus.FAILED;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }
}
