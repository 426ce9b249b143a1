/*
 * Implements ScreenInteractionsDao on top of a Room database. It inserts batches of
 * ScreenInteractions rows, empties the table, and reads one screen's interactions joined with
 * their audio translation and the language's audio type. The constructor builds an insertion
 * adapter and a shared DELETE statement bound to the same RoomDatabase, and every method runs
 * through that database. Writes use a transaction, so a batch commits or rolls back as a whole.
 * The three reads are suspending calls that bind their arguments and map each cursor row into a
 * FenbevikSpeakable, sorted by the row's index.
 */
package com.fenbevik.common.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenbevik.common.FenbevikSpeakable;
import com.fenbevik.common.data.db.entities.ScreenInteractions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScreenInteractionsDao_Impl implements ScreenInteractionsDao {
  // The database that every statement, query and transaction in this DAO goes through. It is
  // supplied by the caller at construction.
  private final RoomDatabase __db;

  // Holds the INSERT text and the binding rules for a ScreenInteractions row, and is reused for
  // each insertAll batch.
  private final EntityInsertionAdapter<ScreenInteractions> __insertionAdapterOfScreenInteractions;

  // Room-owned DELETE statement that each call acquires and then releases, so the compiled
  // statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfNukeScreenInteractionTable;

  public ScreenInteractionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScreenInteractions = new EntityInsertionAdapter<ScreenInteractions>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict fails the statement with an exception rather than
        // replacing or skipping the row. The column order here fixes the placeholder numbers that
        // bind uses.
        return "INSERT OR ABORT INTO `ScreenInteractions` (`id`,`screen`,`state`,`elementId`,`audio_translations_group_id`,`index`,`elementName`,`screenMetadata`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScreenInteractions value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getScreen() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getScreen());
        }
        if (value.getState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getState());
        }
        if (value.getElementId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getElementId());
        }
        if (value.getAudio_translations_group_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAudio_translations_group_id());
        }
        // Index is the only column bound without a null check, and its value is written as a long.
        stmt.bindLong(6, value.getIndex());
        if (value.getElementName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getElementName());
        }
        if (value.getScreenMetadata() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getScreenMetadata());
        }
      }
    };
    this.__preparedStmtOfNukeScreenInteractionTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ScreenInteractions";
        return _query;
      }
    };
  }

  // Empty because every column is a String or an integer that SQLite stores directly, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<ScreenInteractions> interactions,
      Continuation<? super Unit> $completion) {
    // Passing true runs the callable as a transactional write, and the caller's coroutine resumes
    // with Unit once it completes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All rows go in one transaction. If any insert aborts, the exception skips
        // setTransactionSuccessful and endTransaction rolls everything back: a 10-row batch whose
        // 7th row conflicts stores none.
        __db.beginTransaction();
        try {
          __insertionAdapterOfScreenInteractions.insert(interactions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object addAllScreenInteractions(final List<ScreenInteractions> interactions,
      Continuation<? super Unit> $completion) {
    // Runs the interface's default body inside withTransaction, so every DAO call that body makes
    // shares one transaction and they commit together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return ScreenInteractionsDao.DefaultImpls.addAllScreenInteractions(ScreenInteractionsDao_Impl.this, interactions, __cont);
    }, $completion);
  }

  @Override
  public void nukeScreenInteractionTable() {
    // Room's guard that stops this blocking method from running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeScreenInteractionTable.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row of ScreenInteractions. The statement has no WHERE clause and no
      // arguments to bind.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Release sits in finally, so the shared statement is returned even when the delete throws.
      __db.endTransaction();
      __preparedStmtOfNukeScreenInteractionTable.release(_stmt);
    }
  }

  @Override
  public Object getScreenInteractions(final String screenName, final String state,
      final String languageId, Continuation<? super List<FenbevikSpeakable>> $completion) {
    // DeploymentLanguage is joined only on its languageId. audioType therefore comes from that
    // language's row, and each interaction row is paired with every DeploymentLanguage row for
    // that language.
    final String _sql = "SELECT SI.`index`, SI.elementId, AD.translation, AD.audioName, DL.audioType, SI.state, SI.elementName, SI.screenMetadata FROM ScreenInteractions AS SI INNER JOIN DeploymentLanguage AS DL ON DL.languageId = ? INNER JOIN AudioTranslation AS AD ON SI.audio_translations_group_id = AD.groupId AND AD.languageId = ? AND SI.screen= ? AND SI.state= ? order by SI.`index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // languageId is bound twice, to the DeploymentLanguage and AudioTranslation filters. A null
    // argument binds NULL, and `= NULL` is never true in SQL, so a null screenName, state or
    // languageId yields an empty list.
    int _argIndex = 1;
    if (languageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageId);
    }
    _argIndex = 2;
    if (languageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageId);
    }
    _argIndex = 3;
    if (screenName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, screenName);
    }
    _argIndex = 4;
    if (state == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, state);
    }
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs this as a plain read, not inside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FenbevikSpeakable>>() {
      @Override
      public List<FenbevikSpeakable> call() throws Exception {
        // Column positions are fixed by the SELECT: 0 index, 1 elementId, 2 translation, 3
        // audioName, 4 audioType, 5 state, 6 elementName, 7 screenMetadata.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presized from the row count. When nothing matches, the caller gets an empty list,
          // never null.
          final List<FenbevikSpeakable> _result = new ArrayList<FenbevikSpeakable>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpElementId;
            if (_cursor.isNull(1)) {
              _tmpElementId = null;
            } else {
              _tmpElementId = _cursor.getString(1);
            }
            final String _tmpTranslation;
            if (_cursor.isNull(2)) {
              _tmpTranslation = null;
            } else {
              _tmpTranslation = _cursor.getString(2);
            }
            final String _tmpAudioName;
            if (_cursor.isNull(3)) {
              _tmpAudioName = null;
            } else {
              _tmpAudioName = _cursor.getString(3);
            }
            final String _tmpAudioType;
            if (_cursor.isNull(4)) {
              _tmpAudioType = null;
            } else {
              _tmpAudioType = _cursor.getString(4);
            }
            final String _tmpElementName;
            if (_cursor.isNull(6)) {
              _tmpElementName = null;
            } else {
              _tmpElementName = _cursor.getString(6);
            }
            final String _tmpScreenMetadata;
            if (_cursor.isNull(7)) {
              _tmpScreenMetadata = null;
            } else {
              _tmpScreenMetadata = _cursor.getString(7);
            }
            // The constructor's order differs from the SELECT's: column 4 (audioType) is the
            // second argument, column 3 (audioName) the third and column 2 (translation) the
            // fourth.
            final FenbevikSpeakable _item = new FenbevikSpeakable(_tmpElementId, _tmpAudioType, _tmpAudioName, _tmpTranslation, _tmpElementName, _tmpScreenMetadata);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(0);
            // Index and state are set after construction because the constructor takes neither.
            _item.setIndex(_tmpIndex);
            final String _tmpState;
            if (_cursor.isNull(5)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(5);
            }
            _item.setState(_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the pooled query object. Each call acquires and binds its own, so nothing is
          // shared between calls.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getScreenInteractions(final String screenName, final String languageId,
      Continuation<? super List<FenbevikSpeakable>> $completion) {
    // Same query as the three-argument overload except that state must be SQL NULL. The `is null`
    // test is needed because binding null to `= ?` would match nothing, so this returns only
    // stateless interactions.
    final String _sql = "SELECT SI.`index`, SI.elementId, AD.translation, AD.audioName, DL.audioType, SI.state, SI.elementName, SI.screenMetadata FROM ScreenInteractions AS SI INNER JOIN DeploymentLanguage AS DL ON DL.languageId = ? INNER JOIN AudioTranslation AS AD ON SI.audio_translations_group_id = AD.groupId AND AD.languageId = ? AND SI.screen= ? AND SI.state is null order by SI.`index`";
    // Three placeholders: languageId twice, then screenName.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (languageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageId);
    }
    _argIndex = 2;
    if (languageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageId);
    }
    _argIndex = 3;
    if (screenName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, screenName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FenbevikSpeakable>>() {
      @Override
      public List<FenbevikSpeakable> call() throws Exception {
        // The row mapping matches the state-filtered overload: same column positions, same
        // constructor order, and index and state set afterwards.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<FenbevikSpeakable> _result = new ArrayList<FenbevikSpeakable>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpElementId;
            if (_cursor.isNull(1)) {
              _tmpElementId = null;
            } else {
              _tmpElementId = _cursor.getString(1);
            }
            final String _tmpTranslation;
            if (_cursor.isNull(2)) {
              _tmpTranslation = null;
            } else {
              _tmpTranslation = _cursor.getString(2);
            }
            final String _tmpAudioName;
            if (_cursor.isNull(3)) {
              _tmpAudioName = null;
            } else {
              _tmpAudioName = _cursor.getString(3);
            }
            final String _tmpAudioType;
            if (_cursor.isNull(4)) {
              _tmpAudioType = null;
            } else {
              _tmpAudioType = _cursor.getString(4);
            }
            final String _tmpElementName;
            if (_cursor.isNull(6)) {
              _tmpElementName = null;
            } else {
              _tmpElementName = _cursor.getString(6);
            }
            final String _tmpScreenMetadata;
            if (_cursor.isNull(7)) {
              _tmpScreenMetadata = null;
            } else {
              _tmpScreenMetadata = _cursor.getString(7);
            }
            final FenbevikSpeakable _item = new FenbevikSpeakable(_tmpElementId, _tmpAudioType, _tmpAudioName, _tmpTranslation, _tmpElementName, _tmpScreenMetadata);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(0);
            _item.setIndex(_tmpIndex);
            final String _tmpState;
            if (_cursor.isNull(5)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(5);
            }
            _item.setState(_tmpState);
            _result.add(_item);
          }
          // Rows arrive already sorted by SI.`index` from the ORDER BY, so no sorting is done
          // here.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getScreenInteractionForIndex(final String screenName, final String state,
      final String languageId, final Integer index,
      Continuation<? super List<FenbevikSpeakable>> $completion) {
    // Adds SI.`index` = ? to the state-filtered query. It still returns a list because the joins
    // can yield several rows for one index.
    final String _sql = "SELECT SI.`index`, SI.elementId, AD.translation, AD.audioName, DL.audioType, SI.state, SI.elementName, SI.screenMetadata FROM ScreenInteractions AS SI INNER JOIN DeploymentLanguage AS DL ON DL.languageId = ? INNER JOIN AudioTranslation AS AD ON SI.audio_translations_group_id = AD.groupId AND AD.languageId = ? AND SI.screen= ? AND SI.`index` = ? AND SI.state= ? order by SI.`index`";
    // The placeholder order is languageId, languageId, screenName, index, state. State binds last
    // even though it comes second among the parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (languageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageId);
    }
    _argIndex = 2;
    if (languageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, languageId);
    }
    _argIndex = 3;
    if (screenName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, screenName);
    }
    _argIndex = 4;
    // A null index binds NULL and so matches no row. Otherwise the Integer is unboxed and bound as
    // a long, so 3 binds 3L.
    if (index == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, index);
    }
    _argIndex = 5;
    if (state == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, state);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FenbevikSpeakable>>() {
      @Override
      public List<FenbevikSpeakable> call() throws Exception {
        // Reads columns in the same positions as the other two queries, since all three share one
        // SELECT list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<FenbevikSpeakable> _result = new ArrayList<FenbevikSpeakable>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpElementId;
            if (_cursor.isNull(1)) {
              _tmpElementId = null;
            } else {
              _tmpElementId = _cursor.getString(1);
            }
            final String _tmpTranslation;
            if (_cursor.isNull(2)) {
              _tmpTranslation = null;
            } else {
              _tmpTranslation = _cursor.getString(2);
            }
            final String _tmpAudioName;
            if (_cursor.isNull(3)) {
              _tmpAudioName = null;
            } else {
              _tmpAudioName = _cursor.getString(3);
            }
            final String _tmpAudioType;
            if (_cursor.isNull(4)) {
              _tmpAudioType = null;
            } else {
              _tmpAudioType = _cursor.getString(4);
            }
            final String _tmpElementName;
            if (_cursor.isNull(6)) {
              _tmpElementName = null;
            } else {
              _tmpElementName = _cursor.getString(6);
            }
            final String _tmpScreenMetadata;
            if (_cursor.isNull(7)) {
              _tmpScreenMetadata = null;
            } else {
              _tmpScreenMetadata = _cursor.getString(7);
            }
            // Same field mapping as the other reads: audioType and audioName are passed before
            // translation.
            final FenbevikSpeakable _item = new FenbevikSpeakable(_tmpElementId, _tmpAudioType, _tmpAudioName, _tmpTranslation, _tmpElementName, _tmpScreenMetadata);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(0);
            _item.setIndex(_tmpIndex);
            final String _tmpState;
            if (_cursor.isNull(5)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(5);
            }
            _item.setState(_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing in finally frees the query even when reading a row throws.
          _statement.release();
        }
      }
    }, $completion);
  }
}
