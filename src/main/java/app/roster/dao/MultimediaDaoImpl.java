/*
 * Stores and reads per-contact settings rows in the settings_roster table, mapping each
 * ContactUpdateEvent's rosterJid and five nullable Boolean flags to one text column and five
 * integer columns. The constructor builds two statement adapters once: one holds the insert SQL
 * and one the update SQL, and each binds an event's fields to its statement. insertState and
 * updateState run those adapters inside a transaction on the shared RoomDatabase. getState reads
 * one row synchronously by jid, while observeState wraps the same query in LiveData that re-runs
 * whenever settings_roster changes. Reads undo the write mapping, so each flag round-trips as
 * true, false or null.
 */
package app.roster.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.chat.entity.ContactUpdateEvent;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * All database work goes through the RoomDatabase given to the constructor, and the two adapters
 * tied to it are reused for every call.
 */
public final class MultimediaDaoImpl extends MultimediaDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ContactUpdateEvent> __insertionAdapterOfContactUpdateEvent;

  public final EntityDeletionOrUpdateAdapter<ContactUpdateEvent> __updateAdapterOfContactUpdateEvent;

  public MultimediaDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE means that when a new row would break a uniqueness constraint on
    // settings_roster, SQLite skips it without error and the existing row keeps its old values, so
    // changing settings needs updateState.
    this.__insertionAdapterOfContactUpdateEvent = new EntityInsertionAdapter<ContactUpdateEvent>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `settings_roster` (`rosterJid`,`notifications`,`personalNotifications`,`encryption`,`hideText`,`myVisibility`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactUpdateEvent value) {
        // Parameters 1 to 6 follow the column order in the INSERT text, so reordering either one
        // breaks the mapping.
        if (value.rosterJid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.rosterJid);
        }
        // Each nullable Boolean is stored as SQL NULL, 1 or 0; for example notifications = false
        // binds 0 to parameter 2, and null binds NULL rather than falling back to false.
        final Integer _tmp;
        if (value.notifications == null) {
          _tmp = null;
        } else {
          _tmp = value.notifications ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        if (value.personalNotifications == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.personalNotifications ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.encryption == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.encryption ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.hideText == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.hideText ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.myVisibility == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.myVisibility ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_4);
        }
      }
    };
    new AtomicBoolean(false);
    // UPDATE OR ABORT rewrites all six columns of the row whose rosterJid equals the event's own
    // jid. If no row matches, nothing changes and no error is raised. A constraint violation
    // aborts the statement and throws.
    this.__updateAdapterOfContactUpdateEvent = new EntityDeletionOrUpdateAdapter<ContactUpdateEvent>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `settings_roster` SET `rosterJid` = ?,`notifications` = ?,`personalNotifications` = ?,`encryption` = ?,`hideText` = ?,`myVisibility` = ? WHERE `rosterJid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactUpdateEvent value) {
        if (value.rosterJid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.rosterJid);
        }
        final Integer _tmp;
        if (value.notifications == null) {
          _tmp = null;
        } else {
          _tmp = value.notifications ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        if (value.personalNotifications == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.personalNotifications ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.encryption == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.encryption ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.hideText == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.hideText ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.myVisibility == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.myVisibility ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_4);
        }
        // Parameter 7 is the WHERE key and gets the same jid as parameter 1, so this update can
        // change flags but never moves a row to a different jid.
        if (value.rosterJid == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.rosterJid);
        }
      }
    };
  }

  @Override
  public void insertState(final ContactUpdateEvent state) {
    // Throws if called from inside a suspending transaction, which this blocking method must not
    // join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactUpdateEvent.insert(state);
      // This is reached only after insert returns; if binding or the insert throws, it is skipped
      // and endTransaction rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateState(final ContactUpdateEvent state) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded here, so the caller cannot
      // tell whether any row matched.
      __updateAdapterOfContactUpdateEvent.handle(state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ContactUpdateEvent getState(final String rosterJid) {
    final String _sql = "SELECT * FROM settings_roster WHERE rosterJid =?";
    // Takes a pooled query with one argument slot; the finally block hands it back with release
    // once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null jid binds NULL, and because rosterJid = NULL is never true in SQL, that lookup finds
    // no row and the method returns null.
    if (rosterJid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rosterJid);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread. The cursor is closed in finally, so it is freed even
    // if a column read throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
      final int _cursorIndexOfNotifications = d1.v.f.r(_cursor, "notifications");
      final int _cursorIndexOfPersonalNotifications = d1.v.f.r(_cursor, "personalNotifications");
      final int _cursorIndexOfEncryption = d1.v.f.r(_cursor, "encryption");
      final int _cursorIndexOfHideText = d1.v.f.r(_cursor, "hideText");
      final int _cursorIndexOfMyVisibility = d1.v.f.r(_cursor, "myVisibility");
      final ContactUpdateEvent _result;
      // Only the first row is read, and an empty result yields null rather than an event with
      // default values.
      if(_cursor.moveToFirst()) {
        final String _tmpRosterJid;
        _tmpRosterJid = _cursor.getString(_cursorIndexOfRosterJid);
        final Boolean _tmpNotifications;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfNotifications)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfNotifications);
        }
        if (_tmp == null) {
          _tmpNotifications = null;
        } else {
          // Any nonzero stored value reads as true: 1 or 2 both give true, 0 gives false and NULL
          // gives null, mirroring the write mapping.
          _tmpNotifications = _tmp != 0;
        }
        final Boolean _tmpPersonalNotifications;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPersonalNotifications)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfPersonalNotifications);
        }
        if (_tmp_1 == null) {
          _tmpPersonalNotifications = null;
        } else {
          _tmpPersonalNotifications = _tmp_1 != 0;
        }
        final Boolean _tmpEncryption;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEncryption)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfEncryption);
        }
        if (_tmp_2 == null) {
          _tmpEncryption = null;
        } else {
          _tmpEncryption = _tmp_2 != 0;
        }
        final Boolean _tmpHideText;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHideText)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfHideText);
        }
        if (_tmp_3 == null) {
          _tmpHideText = null;
        } else {
          _tmpHideText = _tmp_3 != 0;
        }
        final Boolean _tmpMyVisibility;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMyVisibility)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfMyVisibility);
        }
        if (_tmp_4 == null) {
          _tmpMyVisibility = null;
        } else {
          _tmpMyVisibility = _tmp_4 != 0;
        }
        _result = new ContactUpdateEvent(_tmpRosterJid,_tmpNotifications,_tmpPersonalNotifications,_tmpEncryption,_tmpHideText,_tmpMyVisibility);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<ContactUpdateEvent> observeState(final String rosterJid) {
    final String _sql = "SELECT * FROM settings_roster WHERE rosterJid =?";
    // The statement is bound once here and reused by every re-run of the callable below, so it
    // outlives this method call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, rosterJid);
    // The LiveData watches only settings_roster. While it is active, it runs the callable off the
    // main thread and runs it again after any write to that table, even a write to a different
    // jid. The false flag means each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"settings_roster"}, false, new Callable<ContactUpdateEvent>() {
      @Override
      public ContactUpdateEvent call() {
        // Unlike getState, the statement is not released after each run because the next
        // invalidation reuses it; only the cursor is closed per run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
          final int _cursorIndexOfNotifications = d1.v.f.r(_cursor, "notifications");
          final int _cursorIndexOfPersonalNotifications = d1.v.f.r(_cursor, "personalNotifications");
          final int _cursorIndexOfEncryption = d1.v.f.r(_cursor, "encryption");
          final int _cursorIndexOfHideText = d1.v.f.r(_cursor, "hideText");
          final int _cursorIndexOfMyVisibility = d1.v.f.r(_cursor, "myVisibility");
          final ContactUpdateEvent _result;
          // While no row exists for the jid, the LiveData emits null, so observers see null until
          // insertState adds the row.
          if(_cursor.moveToFirst()) {
            final String _tmpRosterJid;
            _tmpRosterJid = _cursor.getString(_cursorIndexOfRosterJid);
            final Boolean _tmpNotifications;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfNotifications)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfNotifications);
            }
            if (_tmp == null) {
              _tmpNotifications = null;
            } else {
              _tmpNotifications = _tmp != 0;
            }
            final Boolean _tmpPersonalNotifications;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPersonalNotifications)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPersonalNotifications);
            }
            if (_tmp_1 == null) {
              _tmpPersonalNotifications = null;
            } else {
              _tmpPersonalNotifications = _tmp_1 != 0;
            }
            final Boolean _tmpEncryption;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEncryption)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfEncryption);
            }
            if (_tmp_2 == null) {
              _tmpEncryption = null;
            } else {
              _tmpEncryption = _tmp_2 != 0;
            }
            final Boolean _tmpHideText;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHideText)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfHideText);
            }
            if (_tmp_3 == null) {
              _tmpHideText = null;
            } else {
              _tmpHideText = _tmp_3 != 0;
            }
            final Boolean _tmpMyVisibility;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMyVisibility)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfMyVisibility);
            }
            if (_tmp_4 == null) {
              _tmpMyVisibility = null;
            } else {
              _tmpMyVisibility = _tmp_4 != 0;
            }
            _result = new ContactUpdateEvent(_tmpRosterJid,_tmpNotifications,_tmpPersonalNotifications,_tmpEncryption,_tmpHideText,_tmpMyVisibility);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The shared statement goes back to the pool only when this callable is garbage-collected,
        // since the LiveData may call it again at any time before then.
        _statement.release();
      }
    });
  }
}
