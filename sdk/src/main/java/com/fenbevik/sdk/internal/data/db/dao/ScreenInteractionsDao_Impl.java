/*
 * Stores and reads screen interaction rows with Room. It offers a batch insert, a table wipe, and
 * three read queries that join each interaction to its audio translation and to a deployment
 * language for one language id. Writes go through the insertion adapter and the shared delete
 * statement built in the constructor, both tied to the database held in __db. Each read binds its
 * arguments into a pooled RoomSQLiteQuery, runs through CoroutinesRoom.execute, maps each cursor
 * row to a FenbevikSpeakable in ascending index order, then closes the cursor and returns the
 * query to the pool.
 */
package com.fenbevik.sdk.internal.data.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenbevik.sdk.internal.FenbevikSpeakable;
import com.fenbevik.sdk.internal.data.db.entities.ScreenInteractions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ScreenInteractionsDao_Impl implements ScreenInteractionsDao {
    /**
     * Database that every statement, transaction and query in this class runs against; the adapter
     * and the shared statement are built on it too.
     */
    private final RoomDatabase __db;
    /**
     * Writes ScreenInteractions entities with INSERT OR ABORT, so a constraint conflict makes the
     * insert throw instead of replacing or skipping the row.
     */
    private final EntityInsertionAdapter<ScreenInteractions> __insertionAdapterOfScreenInteractions;
    /**
     * Shared DELETE statement for the whole table; it is acquired and released on each use, so
     * concurrent callers do not step on one compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfNukeScreenInteractionTable;

    public ScreenInteractionsDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfScreenInteractions = new EntityInsertionAdapter<ScreenInteractions>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `ScreenInteractions` (`id`,`screen`,`state`,`elementId`,`audio_translations_group_id`,`index`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ScreenInteractions screenInteractions) {
                if (screenInteractions.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, screenInteractions.getId());
                }
                if (screenInteractions.getScreen() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, screenInteractions.getScreen());
                }
                if (screenInteractions.getState() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, screenInteractions.getState());
                }
                if (screenInteractions.getElementId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, screenInteractions.getElementId());
                }
                if (screenInteractions.getAudio_translations_group_id() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, screenInteractions.getAudio_translations_group_id());
                }
                supportSQLiteStatement.bindLong(6, screenInteractions.getIndex());
            }
        };
        this.__preparedStmtOfNukeScreenInteractionTable = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM ScreenInteractions";
            }
        };
    }

    /**
     * No type converters are needed, because every column is written and read as plain text or an
     * integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(final List<ScreenInteractions> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The explicit transaction makes the batch all-or-nothing and avoids one commit
                // per row.
                ScreenInteractionsDao_Impl.this.__db.beginTransaction();
                try {
                    ScreenInteractionsDao_Impl.this.__insertionAdapterOfScreenInteractions.insert(list);
                    ScreenInteractionsDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on success and on a thrown exception alike; without it the database
                    // would stay locked in an open transaction.
                    ScreenInteractionsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object addAllScreenInteractions(final List<ScreenInteractions> list, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.__db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> __cont) {
                // Passes this instance, so calls made from the default body reach the methods of
                // this class within the same transaction.
                return ScreenInteractionsDao.DefaultImpls.addAllScreenInteractions(ScreenInteractionsDao_Impl.this, list, __cont);
            }
        }, continuation);
    }

    @Override
    public void nukeScreenInteractionTable() {
        // Blocking work is not allowed inside a suspending transaction, so this throws if a
        // coroutine transaction such as the one in addAllScreenInteractions is open.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfNukeScreenInteractionTable.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Returns the statement to the shared slot after the transaction ends; skipping this
            // would keep it checked out, and later calls would compile new ones.
            this.__preparedStmtOfNukeScreenInteractionTable.release(statement);
        }
    }

    @Override
    public Object getScreenInteractions(String screen, String state, String languageId, Continuation<? super List<FenbevikSpeakable>> continuation) {
        // The number 4 must equal the count of ? placeholders. They are bound by position: 1 is
        // DL.languageId, 2 is AD.languageId, 3 is screen and 4 is state.
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT SI.`index`, SI.elementId, AD.translation, AD.audioName, DL.audioType, SI.state FROM ScreenInteractions AS SI INNER JOIN DeploymentLanguage AS DL ON DL.languageId = ? INNER JOIN AudioTranslation AS AD ON SI.audio_translations_group_id = AD.groupId AND AD.languageId = ? AND SI.screen= ? AND SI.state= ? order by SI.`index`", 4);
        // the language id feeds both the deployment and the translation join
        if (languageId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, languageId);
        }
        if (languageId == null) {
            roomQuery.bindNull(2);
        } else {
            roomQuery.bindString(2, languageId);
        }
        // In SQL, comparing with NULL using = is never true, so a null screen or state gives an
        // empty list. Rows with no state are read by the two-argument overload instead.
        if (screen == null) {
            roomQuery.bindNull(3);
        } else {
            roomQuery.bindString(3, screen);
        }
        if (state == null) {
            roomQuery.bindNull(4);
        } else {
            roomQuery.bindString(4, state);
        }
        // false means no transaction is opened for the read, and the cancellation signal lets
        // cancelling the coroutine abort the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<FenbevikSpeakable>>() {
            @Override
            public List<FenbevikSpeakable> call() {
                String elementId;
                String translation;
                Cursor cursor = DBUtil.query(ScreenInteractionsDao_Impl.this.__db, roomQuery, false, null);
                try {
                    // Columns are found by their result names, without the SI, AD or DL prefix,
                    // and the lookup throws if the SELECT list is changed and a name no longer
                    // matches.
                    int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(cursor, "index");
                    int _cursorIndexOfElementId = CursorUtil.getColumnIndexOrThrow(cursor, "elementId");
                    int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(cursor, "translation");
                    int _cursorIndexOfAudioName = CursorUtil.getColumnIndexOrThrow(cursor, "audioName");
                    int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(cursor, "audioType");
                    int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    // Sized from the row count, so an empty result yields an empty list and not
                    // null.
                    List<FenbevikSpeakable> result = new ArrayList<FenbevikSpeakable>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        if (cursor.isNull(_cursorIndexOfElementId)) {
                            elementId = null;
                        } else {
                            elementId = cursor.getString(_cursorIndexOfElementId);
                        }
                        // Reset on every row so a NULL audioType never carries over the value of
                        // the previous row.
                        String audioType = null;
                        if (cursor.isNull(_cursorIndexOfTranslation)) {
                            translation = null;
                        } else {
                            translation = cursor.getString(_cursorIndexOfTranslation);
                        }
                        String audioName = cursor.isNull(_cursorIndexOfAudioName) ? null : cursor.getString(_cursorIndexOfAudioName);
                        if (!cursor.isNull(_cursorIndexOfAudioType)) {
                            audioType = cursor.getString(_cursorIndexOfAudioType);
                        }
                        // The constructor takes elementId, audioType, audioName, translation in
                        // that order, which differs from the SELECT order; keep this when editing
                        // either one.
                        FenbevikSpeakable fenbevikSpeakable = new FenbevikSpeakable(elementId, audioType, audioName, translation);
                        // index and state are not constructor arguments, so they are set after
                        // construction.
                        fenbevikSpeakable.setIndex(cursor.getInt(_cursorIndexOfIndex));
                        fenbevikSpeakable.setState(cursor.isNull(_cursorIndexOfState) ? null : cursor.getString(_cursorIndexOfState));
                        result.add(fenbevikSpeakable);
                    }
                    return result;
                } finally {
                    // The cursor is closed and the query released even when mapping throws. After
                    // release the pooled query may be reused, so roomQuery must not be touched
                    // again.
                    cursor.close();
                    roomQuery.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getScreenInteractionForIndex(String screen, String state, String languageId, Integer index, Continuation<? super List<FenbevikSpeakable>> continuation) {
        // Five placeholders, bound in text order: 1 DL.languageId, 2 AD.languageId, 3 screen, 4
        // index, 5 state. The index comes fourth even though state is the second method argument.
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT SI.`index`, SI.elementId, AD.translation, AD.audioName, DL.audioType, SI.state FROM ScreenInteractions AS SI INNER JOIN DeploymentLanguage AS DL ON DL.languageId = ? INNER JOIN AudioTranslation AS AD ON SI.audio_translations_group_id = AD.groupId AND AD.languageId = ? AND SI.screen= ? AND SI.`index` = ? AND SI.state= ? order by SI.`index`", 5);
        if (languageId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, languageId);
        }
        if (languageId == null) {
            roomQuery.bindNull(2);
        } else {
            roomQuery.bindString(2, languageId);
        }
        if (screen == null) {
            roomQuery.bindNull(3);
        } else {
            roomQuery.bindString(3, screen);
        }
        // A null index binds NULL, and SI.`index` = NULL never matches, so the result is empty;
        // the same holds for a null screen or state.
        if (index == null) {
            roomQuery.bindNull(4);
        } else {
            // Bound as a long because SQLite stores integers as 64-bit values, and intValue()
            // widens without loss.
            roomQuery.bindLong(4, index.intValue());
        }
        if (state == null) {
            roomQuery.bindNull(5);
        } else {
            roomQuery.bindString(5, state);
        }
        // Read with no transaction, and cancellable through the signal in the same way as the
        // other reads.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<FenbevikSpeakable>>() {
            @Override
            public List<FenbevikSpeakable> call() {
                String elementId;
                String translation;
                Cursor cursor = DBUtil.query(ScreenInteractionsDao_Impl.this.__db, roomQuery, false, null);
                try {
                    int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(cursor, "index");
                    int _cursorIndexOfElementId = CursorUtil.getColumnIndexOrThrow(cursor, "elementId");
                    int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(cursor, "translation");
                    int _cursorIndexOfAudioName = CursorUtil.getColumnIndexOrThrow(cursor, "audioName");
                    int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(cursor, "audioType");
                    int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    // Each match becomes one FenbevikSpeakable, in the same mapping as
                    // getScreenInteractions.
                    List<FenbevikSpeakable> result = new ArrayList<FenbevikSpeakable>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        if (cursor.isNull(_cursorIndexOfElementId)) {
                            elementId = null;
                        } else {
                            elementId = cursor.getString(_cursorIndexOfElementId);
                        }
                        String audioType = null;
                        if (cursor.isNull(_cursorIndexOfTranslation)) {
                            translation = null;
                        } else {
                            translation = cursor.getString(_cursorIndexOfTranslation);
                        }
                        String audioName = cursor.isNull(_cursorIndexOfAudioName) ? null : cursor.getString(_cursorIndexOfAudioName);
                        if (!cursor.isNull(_cursorIndexOfAudioType)) {
                            audioType = cursor.getString(_cursorIndexOfAudioType);
                        }
                        // Same constructor argument order as in the other reads: elementId,
                        // audioType, audioName, translation.
                        FenbevikSpeakable fenbevikSpeakable = new FenbevikSpeakable(elementId, audioType, audioName, translation);
                        fenbevikSpeakable.setIndex(cursor.getInt(_cursorIndexOfIndex));
                        fenbevikSpeakable.setState(cursor.isNull(_cursorIndexOfState) ? null : cursor.getString(_cursorIndexOfState));
                        result.add(fenbevikSpeakable);
                    }
                    return result;
                } finally {
                    // Releasing returns the pooled RoomSQLiteQuery; a query that is never released
                    // stays out of the pool.
                    cursor.close();
                    roomQuery.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getScreenInteractions(String screen, String languageId, Continuation<? super List<FenbevikSpeakable>> continuation) {
        // Uses state is null, not a bound parameter, because = NULL would never match. So only
        // three placeholders are bound: both language ids, then screen.
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT SI.`index`, SI.elementId, AD.translation, AD.audioName, DL.audioType, SI.state FROM ScreenInteractions AS SI INNER JOIN DeploymentLanguage AS DL ON DL.languageId = ? INNER JOIN AudioTranslation AS AD ON SI.audio_translations_group_id = AD.groupId AND AD.languageId = ? AND SI.screen= ? AND SI.state is null order by SI.`index`", 3);
        if (languageId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, languageId);
        }
        if (languageId == null) {
            roomQuery.bindNull(2);
        } else {
            roomQuery.bindString(2, languageId);
        }
        // A null screen binds NULL and yields an empty list, for the same = NULL reason.
        if (screen == null) {
            roomQuery.bindNull(3);
        } else {
            roomQuery.bindString(3, screen);
        }
        // The read is not transactional and is cancelled along with the calling coroutine.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<FenbevikSpeakable>>() {
            @Override
            public List<FenbevikSpeakable> call() {
                String elementId;
                String translation;
                Cursor cursor = DBUtil.query(ScreenInteractionsDao_Impl.this.__db, roomQuery, false, null);
                try {
                    int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(cursor, "index");
                    int _cursorIndexOfElementId = CursorUtil.getColumnIndexOrThrow(cursor, "elementId");
                    int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(cursor, "translation");
                    int _cursorIndexOfAudioName = CursorUtil.getColumnIndexOrThrow(cursor, "audioName");
                    int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(cursor, "audioType");
                    int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    List<FenbevikSpeakable> result = new ArrayList<FenbevikSpeakable>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        if (cursor.isNull(_cursorIndexOfElementId)) {
                            elementId = null;
                        } else {
                            elementId = cursor.getString(_cursorIndexOfElementId);
                        }
                        String audioType = null;
                        if (cursor.isNull(_cursorIndexOfTranslation)) {
                            translation = null;
                        } else {
                            translation = cursor.getString(_cursorIndexOfTranslation);
                        }
                        String audioName = cursor.isNull(_cursorIndexOfAudioName) ? null : cursor.getString(_cursorIndexOfAudioName);
                        if (!cursor.isNull(_cursorIndexOfAudioType)) {
                            audioType = cursor.getString(_cursorIndexOfAudioType);
                        }
                        FenbevikSpeakable fenbevikSpeakable = new FenbevikSpeakable(elementId, audioType, audioName, translation);
                        fenbevikSpeakable.setIndex(cursor.getInt(_cursorIndexOfIndex));
                        // state is still read here although the query selects only rows where it
                        // is NULL, so every object returned by this method gets a null state.
                        fenbevikSpeakable.setState(cursor.isNull(_cursorIndexOfState) ? null : cursor.getString(_cursorIndexOfState));
                        result.add(fenbevikSpeakable);
                    }
                    return result;
                } finally {
                    // Closing and releasing are kept in finally so that a failed
                    // getColumnIndexOrThrow does not leak the cursor or the pooled query.
                    cursor.close();
                    roomQuery.release();
                }
            }
        }, continuation);
    }
}
