/*
 * Stores and reads chat messages and roster rows in the app's SQLite database through Room. The
 * first half works on the messages table. Update statements are built once in the constructor,
 * then acquired, bound and released on each call. List reads make two passes over the cursor: the
 * first collects sender, media and reply keys, those keys are filled by batched IN queries, and
 * the second pass builds ChatMessageItem rows. The second half runs hand-written SQL on the roster
 * table through small cursor helpers, maps each row to GroupInfo and back to ContentValues, and
 * assembles ChatItem, RosterWithContacts and AvatarViewState from contacts, drafts and settings.
 * Writes run inside database transactions, and the LiveData methods re-run their query whenever
 * Room's invalidation tracker reports a change to a table they name.
 */
package app.roster.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.chat.model.message.ChatMessageItem;
import app.chat.entity.ContactAnonymousEntity;
import app.chat.entity.MediaItem;
import app.roster.AvatarViewState;
import user.model.VCardDetails;
import app.roster.ChannelPrivacy;
import app.roster.ChatItem;
import app.roster.ChatMessage;
import app.roster.DraftEntity;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.RosterRef;
import app.roster.RosterWithContacts;
import app.roster.RosterWithMessage;
import app.roster.ShareMode;
import app.chat.entity.ContactUpdateEvent;
import com.prirorio.messenger.core.database.AppDatabase;
import user.model.BaseInfo;
import app.roster.mapper.TypeConverter;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * All fields are final and set in the constructor. The shared statements are reused across calls,
 * so every method that acquires one releases it in a finally block, and the RoomDatabase passed in
 * must really be an AppDatabase because the constructor casts it.
 */
public final class RosterDaoImpl extends RosterDao {
    /**
     * The single database every query, statement and transaction in this class uses. The roster
     * helpers cast it back to AppDatabase to reach other DAOs and the vCard saver.
     */
    public final RoomDatabase database;
    /**
     * Writes a whole ChatMessage row with INSERT OR REPLACE. Only insert(ChatMessage) uses it, and
     * that method returns the row id it produces.
     */
    public final EntityInsertionAdapter<ChatMessage> insertionAdapter;
    /**
     * One converter instance, shared by both halves, for dates, enums, lists and share modes. Both
     * the adapters' bind methods and every cursor reader rely on its pairs (fromDate/toDate and so
     * on) being inverses.
     */
    public final TypeConverter converter = new TypeConverter();

    /**
     * Rewrites every column of an existing message matched by local id. Only save() uses it.
     */
    public final EntityDeletionOrUpdateAdapter<ChatMessage> updateAdapter;

    /**
     * Used only by deleteHistory: clears isPackage on the roster's rows whose serverId equals the
     * local id of the roster's newest non-removed message.
     */
    public final SharedSQLiteStatement clearPackageStatement;
    /**
     * Used only by deleteByJid: sets isPackage on every unflagged row of one roster.
     */
    public final SharedSQLiteStatement markPackageStatement;
    /**
     * Used only by updateReplyId: stores a server id on a local row and marks it sent.
     */
    public final SharedSQLiteStatement updateSentStatement;
    /**
     * Used only by markReadUpTo: marks incoming unread messages read up to a server id.
     */
    public final SharedSQLiteStatement markReadStatement;
    /**
     * Used only by updateOwner(String, Long): the outgoing-message twin of markReadStatement.
     */
    public final SharedSQLiteStatement markOutgoingReadStatement;
    /**
     * Used only by deleteByStanzaId: turns every message from one sender JID into an outgoing one.
     */
    public final SharedSQLiteStatement markOutgoingBySenderStatement;
    /**
     * Used only by updateStanzaId. Unlike markReadStatement it takes the server id first and the
     * roster second.
     */
    public final SharedSQLiteStatement markIncomingReadStatement;
    /**
     * Used only by markRead: writes hasSentError on rows with a given serverId.
     */
    public final SharedSQLiteStatement sentErrorStatement;
    /**
     * Used only by updateStatus(Long, Boolean, String): sets replyMe and replyId by serverId.
     */
    public final SharedSQLiteStatement replyStatement;
    /**
     * Used only by markDeleted: writes mentionMe by serverId.
     */
    public final SharedSQLiteStatement mentionStatement;

    /**
     * Only wires up adapters and statement holders, and runs no SQL here. Each statement's text is
     * compiled when it is first acquired. The cast in the super call throws ClassCastException if
     * the database is not an AppDatabase.
     */
    public RosterDaoImpl(RoomDatabase __db) {
        super((AppDatabase) __db);
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<ChatMessage>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For
                // example, a message with id 0 becomes a new row, while one with id 42 replaces
                // the existing row 42, because OR REPLACE deletes the conflicting row before
                // inserting.
                return "INSERT OR REPLACE INTO `messages` (`id`,`serverId`,`type`,`rosterJID`,`senderJID`,`body`,`content`,`system`,`date`,`isRead`,`isRemoved`,`isSend`,`isModified`,`isAbused`,`isPackage`,`isOutputMessage`,`hasSentError`,`nameSender`,`replyMe`,`mentionMe`,`actionServerId`,`replyId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChatMessage value) {
                // Parameters are bound by position and must follow the column list above exactly:
                // 1 id, 2 serverId, 3 type, and so on up to 22 replyId. Adding a column means
                // changing the SQL text and this method together.
                statement.bindLong(1, value.id);
                statement.bindLong(2, value.serverId);
                // Each nullable String binds NULL explicitly; a null value cannot be passed to
                // bindString.
                if (value.type == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.type);
                }
                if (value.rosterJid == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.rosterJid);
                }
                if (value.senderJid == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.senderJid);
                }
                if (value.body == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.body);
                }
                // The message's subject field is stored in the `content` column, the seventh in
                // the column list.
                if (value.subject == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.subject);
                }
                if (value.system == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.system);
                }
                // The Date goes through the converter to a Long; when the converter returns null,
                // the column stays NULL instead of holding a number.
                final Long _tmp = converter.fromDate(value.date);
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp);
                }
                // Primitive flags are stored as 1 or 0, so readers turn them back with "!= 0"; any
                // non-zero value would read as true.
                final int _tmp_1 = value.isRead ? 1 : 0;
                statement.bindLong(10, _tmp_1);
                final int _tmp_2 = value.isRemoved ? 1 : 0;
                statement.bindLong(11, _tmp_2);
                final int _tmp_3 = value.isSend ? 1 : 0;
                statement.bindLong(12, _tmp_3);
                final int _tmp_4 = value.isModified ? 1 : 0;
                statement.bindLong(13, _tmp_4);
                final int _tmp_5 = value.isAbused ? 1 : 0;
                statement.bindLong(14, _tmp_5);
                final int _tmp_6 = value.isPackage ? 1 : 0;
                statement.bindLong(15, _tmp_6);
                final int _tmp_7 = value.isOutputMessage ? 1 : 0;
                statement.bindLong(16, _tmp_7);
                final int _tmp_8 = value.hasSentError ? 1 : 0;
                statement.bindLong(17, _tmp_8);
                if (value.nameSender == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.nameSender);
                }
                // replyMe is a nullable Boolean, so three states survive the round trip: NULL for
                // unknown, 0 and 1.
                final Integer _tmp_9;
                if (value.replyMe == null) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = value.replyMe ? 1 : 0;
                }
                if (_tmp_9 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, _tmp_9);
                }
                final Integer _tmp_10;
                if (value.mentionMe == null) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = value.mentionMe ? 1 : 0;
                }
                if (_tmp_10 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, _tmp_10);
                }
                // actionServerId and replyId are optional references to other messages; NULL means
                // none.
                if (value.actionServerId == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, value.actionServerId);
                }
                if (value.replyId == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.replyId);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means that if the new values collide with another row's unique key,
                // that other row is deleted instead of the update failing.
                return "UPDATE OR REPLACE `messages` SET `id` = ?,`serverId` = ?,`type` = ?,`rosterJID` = ?,`senderJID` = ?,`body` = ?,`content` = ?,`system` = ?,`date` = ?,`isRead` = ?,`isRemoved` = ?,`isSend` = ?,`isModified` = ?,`isAbused` = ?,`isPackage` = ?,`isOutputMessage` = ?,`hasSentError` = ?,`nameSender` = ?,`replyMe` = ?,`mentionMe` = ?,`actionServerId` = ?,`replyId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                               ChatMessage value) {
                // Binds the same 22 values in the same order as the insertion adapter, then the id
                // a second time for the WHERE clause.
                statement.bindLong(1, value.id);
                statement.bindLong(2, value.serverId);
                if (value.type == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.type);
                }
                if (value.rosterJid == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.rosterJid);
                }
                if (value.senderJid == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.senderJid);
                }
                if (value.body == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.body);
                }
                if (value.subject == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.subject);
                }
                if (value.system == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.system);
                }
                final Long _tmp = converter.fromDate(value.date);
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp);
                }
                final int _tmp_1 = value.isRead ? 1 : 0;
                statement.bindLong(10, _tmp_1);
                final int _tmp_2 = value.isRemoved ? 1 : 0;
                statement.bindLong(11, _tmp_2);
                final int _tmp_3 = value.isSend ? 1 : 0;
                statement.bindLong(12, _tmp_3);
                final int _tmp_4 = value.isModified ? 1 : 0;
                statement.bindLong(13, _tmp_4);
                final int _tmp_5 = value.isAbused ? 1 : 0;
                statement.bindLong(14, _tmp_5);
                final int _tmp_6 = value.isPackage ? 1 : 0;
                statement.bindLong(15, _tmp_6);
                final int _tmp_7 = value.isOutputMessage ? 1 : 0;
                statement.bindLong(16, _tmp_7);
                final int _tmp_8 = value.hasSentError ? 1 : 0;
                statement.bindLong(17, _tmp_8);
                if (value.nameSender == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.nameSender);
                }
                final Integer _tmp_9;
                if (value.replyMe == null) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = value.replyMe ? 1 : 0;
                }
                if (_tmp_9 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, _tmp_9);
                }
                final Integer _tmp_10;
                if (value.mentionMe == null) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = value.mentionMe ? 1 : 0;
                }
                if (_tmp_10 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, _tmp_10);
                }
                if (value.actionServerId == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, value.actionServerId);
                }
                if (value.replyId == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.replyId);
                }
                // Parameter 23 is the WHERE id. Because the same id is also bound at position 1,
                // the row keeps its id. A message whose id matches no row updates nothing.
                statement.bindLong(23, value.id);
            }
        };
        this.clearPackageStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both parameters take the roster JID. The inner select turns date from
                // milliseconds into a local-time string, orders newest first and takes the local
                // id (m.id) of the newest non-removed message. The outer update then clears
                // isPackage on the roster's rows whose serverId equals that value. If the roster
                // has no non-removed message, the subquery yields NULL and no row changes.
                final String _query = "UPDATE messages " +
                        " SET isPackage = 0 " +
                        " WHERE rosterJID = ? " +
                        " AND serverId = ( " +
                        "SELECT m.id " +
                        "FROM messages m " +
                        " WHERE rosterJID = ? " +
                        " AND isRemoved = 0" +
                        " ORDER BY datetime(date/1000, 'unixepoch','localtime') DESC " +
                        " LIMIT 1" +
                        ")";
                return _query;
            }
        };
        this.markPackageStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Flags every unflagged row of one roster; rows already set to 1 are not touched,
                // so the update count only counts newly flagged rows.
                final String _query = "UPDATE messages SET isPackage = 1 WHERE rosterJID = ? AND isPackage = 0";
                return _query;
            }
        };
        this.updateSentStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new serverId and parameter 2 the local id. Only rows that are
                // neither removed nor already sent change, so repeating the call for the same id
                // does nothing the second time.
                final String _query = "UPDATE messages SET serverId = ?, isSend = 1 WHERE id = ? AND isRemoved = 0 AND isSend = 0";
                return _query;
            }
        };
        new AtomicBoolean(false);
        this.markReadStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Marks incoming (isOutputMessage = 0) unread rows of one roster read when their
                // serverId is at most the bound value. A NULL bound matches nothing, because
                // comparisons with NULL are never true.
                final String _query = "UPDATE messages SET isRead = 1 WHERE rosterJID = ? AND isRead = 0 AND serverId <= ? AND isOutputMessage = 0";
                return _query;
            }
        };
        this.markOutgoingReadStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same as markReadStatement but only for outgoing rows (isOutputMessage = 1).
                final String _query = "UPDATE messages SET isRead = 1 WHERE rosterJID = ? AND isRead = 0 AND serverId <= ? AND isOutputMessage = 1";
                return _query;
            }
        };
        this.markOutgoingBySenderStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No roster filter: every row with that senderJid, in any roster, becomes
                // outgoing.
                final String _query = "UPDATE messages SET isOutputMessage = 1 WHERE senderJid = ?";
                return _query;
            }
        };
        this.markIncomingReadStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the serverId bound and parameter 2 the roster, the reverse of
                // markReadStatement. There is no isRead = 0 filter, so rows already read are
                // written again.
                final String _query = "UPDATE messages SET isRead = 1 WHERE serverId <= ? AND rosterJID =? AND isOutputMessage = 0";
                return _query;
            }
        };
        this.sentErrorStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the flag (1, 0 or NULL) and parameter 2 the serverId. Every row
                // sharing that serverId is updated.
                final String _query = "UPDATE messages SET hasSentError = ? WHERE serverId = ?";
                return _query;
            }
        };
        this.replyStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter order: replyMe, replyId, then the serverId to match.
                final String _query = "UPDATE messages SET replyMe = ?, replyId = ? WHERE serverId = ?";
                return _query;
            }
        };
        this.mentionStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is mentionMe (1, 0 or NULL) and parameter 2 the serverId to match.
                final String _query = "UPDATE messages SET mentionMe = ? WHERE serverId = ?";
                return _query;
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public void updateStanzaId(final Long serverId, final String replyId) {
        // Room's guard: it throws rather than let this blocking call run inside a coroutine-based
        // transaction. Every blocking entry point in this class calls it before touching the
        // database.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = markIncomingReadStatement.acquire();
        int _argIndex = 1;
        if (serverId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, serverId);
        }
        _argIndex = 2;
        if (replyId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, replyId);
        }
        // Binding happens before c(). m() follows the update only when it returns normally. g()
        // and then markIncomingReadStatement.release(_stmt) run on every path, so every a() stays paired
        // with its c().
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markIncomingReadStatement.release(_stmt);
        }
    }

    /**
     * Sets replyMe and replyId on every row with the given serverId. A null replyMe is stored as
     * NULL, not false. For example, (7, true, "abc") writes replyMe 1 and replyId "abc" to the
     * rows with serverId 7.
     */
    @Override
    public void updateStatus(final Long serverId, final Boolean replyMe,
            final String replyId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = replyStatement.acquire();
        int _argIndex = 1;
        final Integer _tmp;
        if (replyMe == null) {
            _tmp = null;
        } else {
            _tmp = replyMe ? 1 : 0;
        }
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (replyId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, replyId);
        }
        _argIndex = 3;
        if (serverId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, serverId);
        }
        // The update runs in its own transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            replyStatement.release(_stmt);
        }
    }

    /**
     * Wraps the base class's merge logic in one transaction, so all of its writes commit together.
     * If it throws, the transaction is never marked successful and its changes are rolled back.
     */
    @Override
    public void mergeMessages(final List<ChatMessage> items) {
        database.beginTransaction();
        try {
            super.mergeMessages(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Fills each list in _map with the contact_anonymous rows whose jid equals that list's key.
     * Keys with no row keep their (empty) list. The caller creates the lists and reads them after
     * this returns, so nothing is returned.
     */
    public final void loadAnonymousContacts(final ArrayMap<String, ArrayList<ContactAnonymousEntity>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        // An empty map needs no query; an empty IN list would have nothing to match.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of 999 bind parameters.
        if (_map.size() > 999) {
            // Sub-maps hold the same list objects as _map, so rows loaded by a recursive call land
            // in the caller's lists. For example, 2,500 keys are loaded by three calls with 999,
            // 999 and 502 keys.
            ArrayMap<String, ArrayList<ContactAnonymousEntity>> _tmpInnerMap = new ArrayMap<>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadAnonymousContacts(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<>(999);
                    _tmpIndex = 0;
                }
            }
            // Loads the last, partly filled batch; without this the trailing keys would never be
            // queried.
            if (_tmpIndex > 0) {
                loadAnonymousContacts(_tmpInnerMap);
            }
            return;
        }
        // The SQL gets exactly one placeholder per key. For example, three keys give "IN (?,?,?)"
        // and _argCount 3.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `jid`,`isOpen`,`rosterJID`,`isMyAnonymous`,`isDeleted`,`isSelected`,`name` FROM `contact_anonymous` WHERE `jid` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in key-set order, one per placeholder. A null key binds NULL, which no IN
        // comparison matches.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // If the key column index comes back as -1, the method returns without adding
            // anything. The finally block still closes the cursor.
            final int _itemKeyIndex = d1.v.f.q(_cursor, "jid");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfJid = d1.v.f.q(_cursor, "jid");
            final int _cursorIndexOfIsOpen = d1.v.f.q(_cursor, "isOpen");
            final int _cursorIndexOfRosterJID = d1.v.f.q(_cursor, "rosterJID");
            final int _cursorIndexOfIsMyAnonymous = d1.v.f.q(_cursor, "isMyAnonymous");
            final int _cursorIndexOfIsDeleted = d1.v.f.q(_cursor, "isDeleted");
            final int _cursorIndexOfIsSelected = d1.v.f.q(_cursor, "isSelected");
            final int _cursorIndexOfName = d1.v.f.q(_cursor, "name");
            // Every matching row is appended to the list of its key. Rows with a NULL jid, or
            // whose jid is not a key of _map, are skipped.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    final ArrayList<ContactAnonymousEntity> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final String _tmpJid;
                        // For each column: an index of -1 gives the type's default (null or false)
                        // instead of failing, so a projection without that column still builds an
                        // entity.
                        if (_cursorIndexOfJid == -1) {
                            _tmpJid = null;
                        } else {
                            _tmpJid = _cursor.getString(_cursorIndexOfJid);
                        }
                        final boolean _tmpIsOpen;
                        if (_cursorIndexOfIsOpen == -1) {
                            _tmpIsOpen = false;
                        } else {
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsOpen);
                            _tmpIsOpen = _tmp != 0;
                        }
                        final String _tmpRosterJID;
                        if (_cursorIndexOfRosterJID == -1) {
                            _tmpRosterJID = null;
                        } else {
                            _tmpRosterJID = _cursor.getString(_cursorIndexOfRosterJID);
                        }
                        final boolean _tmpIsMyAnonymous;
                        if (_cursorIndexOfIsMyAnonymous == -1) {
                            _tmpIsMyAnonymous = false;
                        } else {
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMyAnonymous);
                            _tmpIsMyAnonymous = _tmp_1 != 0;
                        }
                        final boolean _tmpIsDeleted;
                        if (_cursorIndexOfIsDeleted == -1) {
                            _tmpIsDeleted = false;
                        } else {
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
                            _tmpIsDeleted = _tmp_2 != 0;
                        }
                        final boolean _tmpIsSelected;
                        if (_cursorIndexOfIsSelected == -1) {
                            _tmpIsSelected = false;
                        } else {
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSelected);
                            _tmpIsSelected = _tmp_3 != 0;
                        }
                        final String _tmpName;
                        if (_cursorIndexOfName == -1) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        // The constructor argument order must match ContactAnonymousEntity's
                        // parameters: jid, isOpen, rosterJID, isMyAnonymous, isDeleted,
                        // isSelected, name.
                        final ContactAnonymousEntity _item_1 = new ContactAnonymousEntity(_tmpJid,_tmpIsOpen,_tmpRosterJID,_tmpIsMyAnonymous,_tmpIsDeleted,_tmpIsSelected,_tmpName);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills each list in _map with the multimedia rows whose messageId equals its long key. The
     * callers key this map by a message's serverId. Batching, the empty case and the ownership of
     * the lists work as in loadAnonymousContacts.
     */
    public final void loadMultimedia(final LongSparseArray<ArrayList<MediaItem>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of 999 bind parameters.
        if (_map.size() > 999) {
            // For example, 1,200 keys are loaded by a call with 999 keys and then a call with 201.
            LongSparseArray<ArrayList<MediaItem>> _tmpInnerMap = new LongSparseArray<>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadMultimedia(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadMultimedia(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`messageId`,`rosterJid`,`uri`,`thumbnail`,`url`,`name`,`size`,`duration`,`width`,`height`,`type`,`includeDescription`,`status`,`uniqueHash`,`uploadProgress` FROM `multimedia` WHERE `messageId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // LongSparseArray is walked by index, and each key is bound as a long in index order.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Rows are matched back to lists by the messageId column. If its index is -1, nothing
            // is loaded.
            final int _itemKeyIndex = d1.v.f.q(_cursor, "messageId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = d1.v.f.q(_cursor, "id");
            final int _cursorIndexOfMessageId = d1.v.f.q(_cursor, "messageId");
            final int _cursorIndexOfRosterJid = d1.v.f.q(_cursor, "rosterJid");
            final int _cursorIndexOfUri = d1.v.f.q(_cursor, "uri");
            final int _cursorIndexOfThumbnail = d1.v.f.q(_cursor, "thumbnail");
            final int _cursorIndexOfUrl = d1.v.f.q(_cursor, "url");
            final int _cursorIndexOfName = d1.v.f.q(_cursor, "name");
            final int _cursorIndexOfSize = d1.v.f.q(_cursor, "size");
            final int _cursorIndexOfDuration = d1.v.f.q(_cursor, "duration");
            final int _cursorIndexOfWidth = d1.v.f.q(_cursor, "width");
            final int _cursorIndexOfHeight = d1.v.f.q(_cursor, "height");
            final int _cursorIndexOfType = d1.v.f.q(_cursor, "type");
            final int _cursorIndexOfIncludeDescription = d1.v.f.q(_cursor, "includeDescription");
            final int _cursorIndexOfStatus = d1.v.f.q(_cursor, "status");
            final int _cursorIndexOfUniqueHash = d1.v.f.q(_cursor, "uniqueHash");
            final int _cursorIndexOfUploadProgress = d1.v.f.q(_cursor, "uploadProgress");
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<MediaItem> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        // Fields are set one by one. A column whose index is -1 leaves the
                        // MediaItem's own default, which may differ from null.
                        final MediaItem _item_1 = new MediaItem();
                        final Integer _tmpId;
                        if (_cursorIndexOfId != -1) {
                            // id, messageId, width and height are nullable numbers: a NULL column
                            // gives null instead of 0.
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                            }
                            _item_1.id = _tmpId;
                        }
                        final Long _tmpMessageId;
                        if (_cursorIndexOfMessageId != -1) {
                            if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                _tmpMessageId = null;
                            } else {
                                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                            }
                            _item_1.messageId=_tmpMessageId;
                        }
                        final String _tmpRosterJid;
                        if (_cursorIndexOfRosterJid != -1) {
                            _tmpRosterJid = _cursor.getString(_cursorIndexOfRosterJid);
                            _item_1.rosterJid=_tmpRosterJid;
                        }
                        final String _tmpUri;
                        if (_cursorIndexOfUri != -1) {
                            _tmpUri = _cursor.getString(_cursorIndexOfUri);
                            _item_1.uri=_tmpUri;
                        }
                        final String _tmpThumbnail;
                        if (_cursorIndexOfThumbnail != -1) {
                            _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                            _item_1.thumbnail=_tmpThumbnail;
                        }
                        final String _tmpUrl;
                        if (_cursorIndexOfUrl != -1) {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                            _item_1.url=_tmpUrl;
                        }
                        final String _tmpName;
                        if (_cursorIndexOfName != -1) {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            _item_1.name=_tmpName;
                        }
                        final String _tmpSize;
                        if (_cursorIndexOfSize != -1) {
                            _tmpSize = _cursor.getString(_cursorIndexOfSize);
                            _item_1.size=_tmpSize;
                        }
                        final String _tmpDuration;
                        if (_cursorIndexOfDuration != -1) {
                            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                            _item_1.duration=_tmpDuration;
                        }
                        final Integer _tmpWidth;
                        if (_cursorIndexOfWidth != -1) {
                            if (_cursor.isNull(_cursorIndexOfWidth)) {
                                _tmpWidth = null;
                            } else {
                                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                            }
                            _item_1.width=_tmpWidth;
                        }
                        final Integer _tmpHeight;
                        if (_cursorIndexOfHeight != -1) {
                            if (_cursor.isNull(_cursorIndexOfHeight)) {
                                _tmpHeight = null;
                            } else {
                                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                            }
                            _item_1.height=_tmpHeight;
                        }
                        // type and status are stored as strings and turned into enums by the
                        // converter; the converter receives whatever string is stored, null
                        // included.
                        if (_cursorIndexOfType != -1) {
                            final String _tmp;
                            _tmp = _cursor.getString(_cursorIndexOfType);
                            _item_1.type=converter.parseStateEnum(_tmp);
                        }
                        final boolean _tmpIncludeDescription;
                        if (_cursorIndexOfIncludeDescription != -1) {
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIncludeDescription);
                            // Stored as an integer; any non-zero value reads as true.
                            _tmpIncludeDescription = _tmp_1 != 0;
                            _item_1.includeDescription=_tmpIncludeDescription;
                        }
                        if (_cursorIndexOfStatus != -1) {
                            final String _tmp_2;
                            _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
                            _item_1.status=converter.parseDirectionEnum(_tmp_2);
                        }
                        final String _tmpUniqueHash;
                        if (_cursorIndexOfUniqueHash != -1) {
                            _tmpUniqueHash = _cursor.getString(_cursorIndexOfUniqueHash);
                            _item_1.uniqueHash=_tmpUniqueHash;
                        }
                        final int _tmpUploadProgress;
                        // uploadProgress is set through its setter, not the field, unlike the
                        // other columns.
                        if (_cursorIndexOfUploadProgress != -1) {
                            _tmpUploadProgress = _cursor.getInt(_cursorIndexOfUploadProgress);
                            _item_1.setUploadProgress(_tmpUploadProgress);
                        }
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Runs the same multimedia query as loadMultimedia, but the keys are strings (reply ids from
     * messages) bound as text. The cursor's messageId value is read back as a string for the
     * lookup, so a key finds its list only when it is spelled the way the cursor renders the
     * stored number, for example "42".
     */
    public final void loadMultimediaForReplies(final ArrayMap<String, ArrayList<MediaItem>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of 999 bind parameters.
        if (_map.size() > 999) {
            // For example, 1,000 reply keys are loaded by a call with 999 keys and then a call
            // with 1.
            ArrayMap<String, ArrayList<MediaItem>> _tmpInnerMap = new ArrayMap<>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadMultimediaForReplies(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadMultimediaForReplies(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`messageId`,`rosterJid`,`uri`,`thumbnail`,`url`,`name`,`size`,`duration`,`width`,`height`,`type`,`includeDescription`,`status`,`uniqueHash`,`uploadProgress` FROM `multimedia` WHERE `messageId` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Each string key binds as text, and a null key binds NULL, which matches nothing.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // The lookup uses messageId as text. If the index is -1, no list is filled.
            final int _itemKeyIndex = d1.v.f.q(_cursor, "messageId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = d1.v.f.q(_cursor, "id");
            final int _cursorIndexOfMessageId = d1.v.f.q(_cursor, "messageId");
            final int _cursorIndexOfRosterJid = d1.v.f.q(_cursor, "rosterJid");
            final int _cursorIndexOfUri = d1.v.f.q(_cursor, "uri");
            final int _cursorIndexOfThumbnail = d1.v.f.q(_cursor, "thumbnail");
            final int _cursorIndexOfUrl = d1.v.f.q(_cursor, "url");
            final int _cursorIndexOfName = d1.v.f.q(_cursor, "name");
            final int _cursorIndexOfSize = d1.v.f.q(_cursor, "size");
            final int _cursorIndexOfDuration = d1.v.f.q(_cursor, "duration");
            final int _cursorIndexOfWidth = d1.v.f.q(_cursor, "width");
            final int _cursorIndexOfHeight = d1.v.f.q(_cursor, "height");
            final int _cursorIndexOfType = d1.v.f.q(_cursor, "type");
            final int _cursorIndexOfIncludeDescription = d1.v.f.q(_cursor, "includeDescription");
            final int _cursorIndexOfStatus = d1.v.f.q(_cursor, "status");
            final int _cursorIndexOfUniqueHash = d1.v.f.q(_cursor, "uniqueHash");
            final int _cursorIndexOfUploadProgress = d1.v.f.q(_cursor, "uploadProgress");
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    final ArrayList<MediaItem> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final MediaItem _item_1 = new MediaItem();
                        final Integer _tmpId;
                        if (_cursorIndexOfId != -1) {
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                            }
                            _item_1.id = _tmpId;
                        }
                        final Long _tmpMessageId;
                        if (_cursorIndexOfMessageId != -1) {
                            if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                _tmpMessageId = null;
                            } else {
                                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                            }
                            _item_1.messageId=_tmpMessageId;
                        }
                        final String _tmpRosterJid;
                        if (_cursorIndexOfRosterJid != -1) {
                            _tmpRosterJid = _cursor.getString(_cursorIndexOfRosterJid);
                            _item_1.rosterJid=_tmpRosterJid;
                        }
                        final String _tmpUri;
                        if (_cursorIndexOfUri != -1) {
                            _tmpUri = _cursor.getString(_cursorIndexOfUri);
                            _item_1.uri=_tmpUri;
                        }
                        final String _tmpThumbnail;
                        if (_cursorIndexOfThumbnail != -1) {
                            _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                            _item_1.thumbnail=_tmpThumbnail;
                        }
                        final String _tmpUrl;
                        if (_cursorIndexOfUrl != -1) {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                            _item_1.url=_tmpUrl;
                        }
                        final String _tmpName;
                        if (_cursorIndexOfName != -1) {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            _item_1.name=_tmpName;
                        }
                        final String _tmpSize;
                        if (_cursorIndexOfSize != -1) {
                            _tmpSize = _cursor.getString(_cursorIndexOfSize);
                            _item_1.size=_tmpSize;
                        }
                        final String _tmpDuration;
                        if (_cursorIndexOfDuration != -1) {
                            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                            _item_1.duration=_tmpDuration;
                        }
                        final Integer _tmpWidth;
                        if (_cursorIndexOfWidth != -1) {
                            if (_cursor.isNull(_cursorIndexOfWidth)) {
                                _tmpWidth = null;
                            } else {
                                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                            }
                            _item_1.width=_tmpWidth;
                        }
                        final Integer _tmpHeight;
                        if (_cursorIndexOfHeight != -1) {
                            if (_cursor.isNull(_cursorIndexOfHeight)) {
                                _tmpHeight = null;
                            } else {
                                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                            }
                            _item_1.height=_tmpHeight;
                        }
                        if (_cursorIndexOfType != -1) {
                            final String _tmp;
                            _tmp = _cursor.getString(_cursorIndexOfType);
                            _item_1.type=converter.parseStateEnum(_tmp);
                        }
                        final boolean _tmpIncludeDescription;
                        if (_cursorIndexOfIncludeDescription != -1) {
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIncludeDescription);
                            _tmpIncludeDescription = _tmp_1 != 0;
                            _item_1.includeDescription=_tmpIncludeDescription;
                        }
                        if (_cursorIndexOfStatus != -1) {
                            final String _tmp_2;
                            _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
                            _item_1.status=converter.parseDirectionEnum(_tmp_2);
                        }
                        final String _tmpUniqueHash;
                        if (_cursorIndexOfUniqueHash != -1) {
                            _tmpUniqueHash = _cursor.getString(_cursorIndexOfUniqueHash);
                            _item_1.uniqueHash=_tmpUniqueHash;
                        }
                        final int _tmpUploadProgress;
                        if (_cursorIndexOfUploadProgress != -1) {
                            _tmpUploadProgress = _cursor.getInt(_cursorIndexOfUploadProgress);
                            _item_1.setUploadProgress(_tmpUploadProgress);
                        }
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills each list in _map with the user_entity rows whose jid equals its key, as BaseInfo
     * objects. It is used for message senders and for roster members in loadContacts. Batching,
     * the empty case and list ownership work as in loadAnonymousContacts.
     */
    public final void loadUserEntities(final ArrayMap<String, ArrayList<BaseInfo>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of 999 bind parameters.
        if (_map.size() > 999) {
            // For example, 999 keys run as one query without splitting, because splitting only
            // starts above 999.
            ArrayMap<String, ArrayList<BaseInfo>> _tmpInnerMap = new ArrayMap<>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadUserEntities(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadUserEntities(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `jid`,`nickName`,`phoneHash`,`userId`,`status`,`anonymousDisable`,`ownerJID`,`avatar`,`avatarHash`,`vcardHash`,`seen` FROM `user_entity` WHERE `jid` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Rows are matched back to lists by jid. If its index is -1, nothing is loaded.
            final int _itemKeyIndex = d1.v.f.q(_cursor, "jid");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfJid = d1.v.f.q(_cursor, "jid");
            final int _cursorIndexOfNickName = d1.v.f.q(_cursor, "nickName");
            final int _cursorIndexOfPhoneHash = d1.v.f.q(_cursor, "phoneHash");
            final int _cursorIndexOfUserId = d1.v.f.q(_cursor, "userId");
            final int _cursorIndexOfStatus = d1.v.f.q(_cursor, "status");
            final int _cursorIndexOfAnonymousDisable = d1.v.f.q(_cursor, "anonymousDisable");
            final int _cursorIndexOfOwnerJID = d1.v.f.q(_cursor, "ownerJID");
            final int _cursorIndexOfAvatar = d1.v.f.q(_cursor, "avatar");
            final int _cursorIndexOfAvatarHash = d1.v.f.q(_cursor, "avatarHash");
            final int _cursorIndexOfVcardHash = d1.v.f.q(_cursor, "vcardHash");
            final int _cursorIndexOfSeen = d1.v.f.q(_cursor, "seen");
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    final ArrayList<BaseInfo> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final BaseInfo _item_1 = new BaseInfo();
                        final String _tmpJid;
                        if (_cursorIndexOfJid != -1) {
                            _tmpJid = _cursor.getString(_cursorIndexOfJid);
                            _item_1.jid = _tmpJid;
                        }
                        final String _tmpNickName;
                        if (_cursorIndexOfNickName != -1) {
                            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                            _item_1.nickName=_tmpNickName;
                        }
                        final String _tmpPhoneHash;
                        if (_cursorIndexOfPhoneHash != -1) {
                            _tmpPhoneHash = _cursor.getString(_cursorIndexOfPhoneHash);
                            _item_1.phoneHash=_tmpPhoneHash;
                        }
                        final String _tmpUserId;
                        if (_cursorIndexOfUserId != -1) {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                            _item_1.userId=_tmpUserId;
                        }
                        if (_cursorIndexOfStatus != -1) {
                            final String _tmp;
                            _tmp = _cursor.getString(_cursorIndexOfStatus);
                            // status is stored as a string and becomes the status type through the
                            // converter.
                            _item_1.status=converter.toStatus(_tmp);
                        }
                        final boolean _tmpAnonymousDisabled;
                        if (_cursorIndexOfAnonymousDisable != -1) {
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymousDisable);
                            _tmpAnonymousDisabled = _tmp_1 != 0;
                            _item_1.anonymousDisabled=_tmpAnonymousDisabled;
                        }
                        final String _tmpOwnerJID;
                        if (_cursorIndexOfOwnerJID != -1) {
                            _tmpOwnerJID = _cursor.getString(_cursorIndexOfOwnerJID);
                            _item_1.ownerJid=_tmpOwnerJID;
                        }
                        final String _tmpAvatar;
                        if (_cursorIndexOfAvatar != -1) {
                            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                            // Some column names differ from the field names: avatar goes to
                            // avatarFile, vcardHash to ownerHash, seen to lastSeen.
                            _item_1.avatarFile=_tmpAvatar;
                        }
                        final String _tmpAvatarHash;
                        if (_cursorIndexOfAvatarHash != -1) {
                            _tmpAvatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                            _item_1.avatarHash=_tmpAvatarHash;
                        }
                        final String _tmpVcardHash;
                        if (_cursorIndexOfVcardHash != -1) {
                            _tmpVcardHash = _cursor.getString(_cursorIndexOfVcardHash);
                            _item_1.ownerHash=_tmpVcardHash;
                        }
                        final Date _tmpSeen;
                        if (_cursorIndexOfSeen != -1) {
                            final Long _tmp_2;
                            // A NULL seen column passes null to the converter, so lastSeen is
                            // whatever toDate returns for null.
                            if (_cursor.isNull(_cursorIndexOfSeen)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getLong(_cursorIndexOfSeen);
                            }
                            _tmpSeen = converter.toDate(_tmp_2);
                            _item_1.lastSeen=_tmpSeen;
                        }
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns the oldest row with isPackage = 1 in roster jid whose serverId is greater than the
     * serverId of the roster's oldest isPackage = 0 row, together with its senders, anonymous
     * contacts and media. If the roster has no isPackage = 0 row, the subquery is NULL, the
     * comparison fails and the result is null. jid must be non-null because it is bound with
     * bindString.
     */
    @Override
    public ChatMessageItem getChatByJid(final String jid) {
        final String _sql = "SELECT * FROM messages WHERE isPackage = 1 AND rosterJID = ? " +
                " AND serverId > (SELECT serverId FROM messages m1 WHERE isPackage = 0 " +
                "AND rosterJID = ? ORDER BY date ASC LIMIT 1) " +
                " ORDER BY date ASC LIMIT 1";
        // Both placeholders take the same jid: one for the outer roster filter, one for the
        // subquery.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, jid);
        _argIndex = 2;
        _statement.bindString(_argIndex, jid);
        database.assertNotSuspendingTransaction();
        // The cursor is walked twice, once to gather keys and once to build the result, so it must
        // be able to move back before the first row.
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
            final int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            final int _cursorIndexOfServerId = d1.v.f.r(_cursor, "serverId");
            final int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
            final int _cursorIndexOfRosterJID = d1.v.f.r(_cursor, "rosterJID");
            final int _cursorIndexOfSenderJID = d1.v.f.r(_cursor, "senderJID");
            final int _cursorIndexOfBody = d1.v.f.r(_cursor, "body");
            final int _cursorIndexOfContent = d1.v.f.r(_cursor, "content");
            final int _cursorIndexOfSystem = d1.v.f.r(_cursor, "system");
            final int _cursorIndexOfDate = d1.v.f.r(_cursor, "date");
            final int _cursorIndexOfIsRead = d1.v.f.r(_cursor, "isRead");
            final int _cursorIndexOfIsRemoved = d1.v.f.r(_cursor, "isRemoved");
            final int _cursorIndexOfIsSend = d1.v.f.r(_cursor, "isSend");
            final int _cursorIndexOfIsModified = d1.v.f.r(_cursor, "isModified");
            final int _cursorIndexOfIsAbused = d1.v.f.r(_cursor, "isAbused");
            final int _cursorIndexOfIsPackage = d1.v.f.r(_cursor, "isPackage");
            final int _cursorIndexOfIsOutputMessage = d1.v.f.r(_cursor, "isOutputMessage");
            final int _cursorIndexOfHasSentError = d1.v.f.r(_cursor, "hasSentError");
            final int _cursorIndexOfNameSender = d1.v.f.r(_cursor, "nameSender");
            final int _cursorIndexOfReplyMe = d1.v.f.r(_cursor, "replyMe");
            final int _cursorIndexOfMentionMe = d1.v.f.r(_cursor, "mentionMe");
            final int _cursorIndexOfActionServerId = d1.v.f.r(_cursor, "actionServerId");
            final int _cursorIndexOfReplyId = d1.v.f.r(_cursor, "replyId");
            // Four key maps are built in the first pass. The sender JID keys both the user rows
            // and the anonymous contacts, serverId keys the message's media, and replyId keys the
            // media of the message being replied to.
            final ArrayMap<String, ArrayList<BaseInfo>> _collectionSender = new ArrayMap<>();
            final ArrayMap<String, ArrayList<ContactAnonymousEntity>> _collectionAnonymous = new ArrayMap<>();
            final LongSparseArray<ArrayList<MediaItem>> _collectionMultimedia = new LongSparseArray<>(10);
            final ArrayMap<String, ArrayList<MediaItem>> _collectionMultimediaReplies = new ArrayMap<>();
            while (_cursor.moveToNext()) {
                // Each distinct key gets one empty list. Later rows with the same key reuse it, so
                // each key is queried once however many rows share it.
                if (!_cursor.isNull(_cursorIndexOfSenderJID)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfSenderJID);
                    ArrayList<BaseInfo> _tmpRelation = _collectionSender.get(_tmpKey);
                    if (_tmpRelation == null) {
                        _tmpRelation = new ArrayList<BaseInfo>();
                        _collectionSender.put(_tmpKey, _tmpRelation);
                    }
                }
                if (!_cursor.isNull(_cursorIndexOfSenderJID)) {
                    final String _tmpKey_1 = _cursor.getString(_cursorIndexOfSenderJID);
                    ArrayList<ContactAnonymousEntity> _tmpRelation_1 = _collectionAnonymous.get(_tmpKey_1);
                    if (_tmpRelation_1 == null) {
                        _tmpRelation_1 = new ArrayList<ContactAnonymousEntity>();
                        _collectionAnonymous.put(_tmpKey_1, _tmpRelation_1);
                    }
                }
                if (!_cursor.isNull(_cursorIndexOfServerId)) {
                    final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfServerId);
                    ArrayList<MediaItem> _tmpRelation_2 = _collectionMultimedia.get(_tmpKey_2);
                    if (_tmpRelation_2 == null) {
                        _tmpRelation_2 = new ArrayList<MediaItem>();
                        _collectionMultimedia.put(_tmpKey_2, _tmpRelation_2);
                    }
                }
                if (!_cursor.isNull(_cursorIndexOfReplyId)) {
                    final String _tmpKey_3 = _cursor.getString(_cursorIndexOfReplyId);
                    ArrayList<MediaItem> _tmpRelation_3 = _collectionMultimediaReplies.get(_tmpKey_3);
                    if (_tmpRelation_3 == null) {
                        _tmpRelation_3 = new ArrayList<MediaItem>();
                        _collectionMultimediaReplies.put(_tmpKey_3, _tmpRelation_3);
                    }
                }
            }
            // Rewinds to before the first row after the key pass; the result is then read with
            // moveToFirst.
            _cursor.moveToPosition(-1);
            // The four loaders fill the lists in place, so they must run before the result is
            // assembled. Each issues one query per 999 keys, and none when its map is empty.
            loadUserEntities(_collectionSender);
            loadAnonymousContacts(_collectionAnonymous);
            loadMultimedia(_collectionMultimedia);
            loadMultimediaForReplies(_collectionMultimediaReplies);
            final ChatMessageItem _result;
            // At most one row exists because of LIMIT 1; no row gives a null result, not an empty
            // item.
            if (_cursor.moveToFirst()) {
                final ChatMessage _tmpMessage;
                // The message is null only when every column is NULL; any non-NULL column produces
                // a ChatMessage.
                if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfServerId)
                        && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfRosterJID)
                        && _cursor.isNull(_cursorIndexOfSenderJID) && _cursor.isNull(_cursorIndexOfBody)
                        && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfSystem)
                        && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfIsRead)
                        && _cursor.isNull(_cursorIndexOfIsRemoved) && _cursor.isNull(_cursorIndexOfIsSend)
                        && _cursor.isNull(_cursorIndexOfIsModified) && _cursor.isNull(_cursorIndexOfIsAbused)
                        && _cursor.isNull(_cursorIndexOfIsPackage) && _cursor.isNull(_cursorIndexOfIsOutputMessage)
                        && _cursor.isNull(_cursorIndexOfHasSentError) && _cursor.isNull(_cursorIndexOfNameSender)
                        && _cursor.isNull(_cursorIndexOfReplyMe) && _cursor.isNull(_cursorIndexOfMentionMe)
                        && _cursor.isNull(_cursorIndexOfActionServerId) && _cursor.isNull(_cursorIndexOfReplyId)) {
                    _tmpMessage = null;
                } else {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final long _tmpServerId;
                    _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                    final String _tmpType;
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                    final String _tmpRosterJID;
                    _tmpRosterJID = _cursor.getString(_cursorIndexOfRosterJID);
                    final String _tmpSenderJID;
                    _tmpSenderJID = _cursor.getString(_cursorIndexOfSenderJID);
                    final String _tmpBody;
                    _tmpBody = _cursor.getString(_cursorIndexOfBody);
                    final String _tmpContent;
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                    final String _tmpSystem;
                    _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
                    final Long _tmp;
                    if (_cursor.isNull(_cursorIndexOfDate)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(_cursorIndexOfDate);
                    }
                    final Date _tmpDate;
                    // date is kept in milliseconds and converted back to a Date; a NULL date
                    // passes null to the converter.
                    _tmpDate = converter.toDate(_tmp);
                    final boolean _tmpIsRead;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                    _tmpIsRead = _tmp_1 != 0;
                    final boolean _tmpIsRemoved;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsRemoved);
                    _tmpIsRemoved = _tmp_2 != 0;
                    final boolean _tmpIsSend;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsSend);
                    _tmpIsSend = _tmp_3 != 0;
                    final boolean _tmpIsModified;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsModified);
                    _tmpIsModified = _tmp_4 != 0;
                    final boolean _tmpIsAbused;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsAbused);
                    _tmpIsAbused = _tmp_5 != 0;
                    final boolean _tmpIsPackage;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfIsPackage);
                    _tmpIsPackage = _tmp_6 != 0;
                    final boolean _tmpIsOutputMessage;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsOutputMessage);
                    _tmpIsOutputMessage = _tmp_7 != 0;
                    final boolean _tmpHasSentError;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfHasSentError);
                    _tmpHasSentError = _tmp_8 != 0;
                    final String _tmpNameSender;
                    _tmpNameSender = _cursor.getString(_cursorIndexOfNameSender);
                    final Boolean _tmpReplyMe;
                    final Integer _tmp_9;
                    if (_cursor.isNull(_cursorIndexOfReplyMe)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor.getInt(_cursorIndexOfReplyMe);
                    }
                    if (_tmp_9 == null) {
                        _tmpReplyMe = null;
                    } else {
                        _tmpReplyMe = _tmp_9 != 0;
                    }
                    final Boolean _tmpMentionMe;
                    final Integer _tmp_10;
                    if (_cursor.isNull(_cursorIndexOfMentionMe)) {
                        _tmp_10 = null;
                    } else {
                        _tmp_10 = _cursor.getInt(_cursorIndexOfMentionMe);
                    }
                    if (_tmp_10 == null) {
                        _tmpMentionMe = null;
                    } else {
                        _tmpMentionMe = _tmp_10 != 0;
                    }
                    final Long _tmpActionServerId;
                    if (_cursor.isNull(_cursorIndexOfActionServerId)) {
                        _tmpActionServerId = null;
                    } else {
                        _tmpActionServerId = _cursor.getLong(_cursorIndexOfActionServerId);
                    }
                    final String _tmpReplyId;
                    _tmpReplyId = _cursor.getString(_cursorIndexOfReplyId);
                    _tmpMessage = new ChatMessage(_tmpId,_tmpServerId,_tmpType,_tmpRosterJID,_tmpSenderJID,_tmpBody,_tmpContent,_tmpSystem,_tmpDate,_tmpIsRead,_tmpIsRemoved,_tmpIsSend,_tmpIsModified,_tmpIsAbused,_tmpIsPackage,_tmpIsOutputMessage,_tmpHasSentError,_tmpNameSender,_tmpReplyMe,_tmpMentionMe,_tmpActionServerId,_tmpReplyId);
                }
                // Each relation list is looked up by the row's key. A NULL key or a missing entry
                // gives a new empty list, so the item's lists are never null.
                ArrayList<BaseInfo> _tmpSenderCollection;
                if (!_cursor.isNull(_cursorIndexOfSenderJID)) {
                    final String _tmpKey_4 = _cursor.getString(_cursorIndexOfSenderJID);
                    _tmpSenderCollection = _collectionSender.get(_tmpKey_4);
                } else {
                    _tmpSenderCollection = null;
                }
                if(_tmpSenderCollection == null) {
                    _tmpSenderCollection = new ArrayList<BaseInfo>();
                }
                ArrayList<ContactAnonymousEntity> _tmpDialogAnonymousDTOCollection;
                if (!_cursor.isNull(_cursorIndexOfSenderJID)) {
                    final String _tmpKey_5 = _cursor.getString(_cursorIndexOfSenderJID);
                    _tmpDialogAnonymousDTOCollection = _collectionAnonymous.get(_tmpKey_5);
                } else {
                    _tmpDialogAnonymousDTOCollection = null;
                }
                if(_tmpDialogAnonymousDTOCollection == null) {
                    _tmpDialogAnonymousDTOCollection = new ArrayList<ContactAnonymousEntity>();
                }
                ArrayList<MediaItem> _tmpMultimediaCollection;
                if (!_cursor.isNull(_cursorIndexOfServerId)) {
                    final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfServerId);
                    _tmpMultimediaCollection = _collectionMultimedia.get(_tmpKey_6);
                } else {
                    _tmpMultimediaCollection = null;
                }
                if(_tmpMultimediaCollection == null) {
                    _tmpMultimediaCollection = new ArrayList<MediaItem>();
                }
                ArrayList<MediaItem> _tmpMultimediaReplies;
                if (!_cursor.isNull(_cursorIndexOfReplyId)) {
                    final String _tmpKey_7 = _cursor.getString(_cursorIndexOfReplyId);
                    _tmpMultimediaReplies = _collectionMultimediaReplies.get(_tmpKey_7);
                } else {
                    _tmpMultimediaReplies = null;
                }
                if(_tmpMultimediaReplies == null) {
                    _tmpMultimediaReplies = new ArrayList<MediaItem>();
                }
                // contacts holds the user rows, replies the anonymous contacts, multimediaList the
                // message's own media, and extraMultimediaList the media of the replied-to
                // message.
                _result = new ChatMessageItem();
                _result.message = _tmpMessage;
                _result.contacts = _tmpSenderCollection;
                _result.replies = _tmpDialogAnonymousDTOCollection;
                _result.multimediaList = _tmpMultimediaCollection;
                _result.extraMultimediaList = _tmpMultimediaReplies;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one page of the chat screen for roster jidFrom, newest first. The page mixes three
     * kinds of rows: every message with group-boundary flags and a resolved sender name, one
     * day-header row per local day (id -1), and one marker row that copies the unread anchor
     * message and carries the roster's unread count. unreadId picks the anchor: -1 means the
     * oldest unread incoming message, any other value a serverId. limit and offsetId are a row
     * count and a row offset.
     */
    @Override
    public List<ChatMessageItem> getPage(final String jidFrom, final Integer limit,
            final Integer offsetId, final Long unreadId) {
        // isStartGroup compares a message with the nearest earlier visible message of the roster.
        // It is 1 when the sender or the local day differs, 0 when both match, and NULL when there
        // is no earlier message. For example, messages from A at 10:00 and 10:05 on one day give
        // the second 0; if B wrote at 10:05 it gets 1. isEndGroup does the same with the nearest
        // later message.
        final String _sql = " SELECT * FROM ( " +
                " SELECT m.*, " +
                " datetime(date/1000, 'unixepoch','localtime') as sort, " +
                " (SELECT m.senderJID != m1.senderJID OR datetime(m.date/1000, 'unixepoch','localtime','start of day') != datetime(m1.date/1000, 'unixepoch','localtime','start of day') " +
                "FROM messages m1 WHERE rosterJid=? AND isRemoved = 0 " +
                "AND (isOutputMessage OR isAbused = 0) AND m1.date < m.date ORDER BY date DESC LIMIT 1)" +
                "as isStartGroup, " +
                " (SELECT m.senderJID != m1.senderJID OR datetime(m.date/1000, 'unixepoch','localtime','start of day') != datetime(m1.date/1000, 'unixepoch','localtime','start of day') " +
                "FROM messages m1 WHERE rosterJid=? AND isRemoved = 0 " +
                "AND (isOutputMessage OR isAbused = 0) AND m1.date > m.date ORDER BY date ASC LIMIT 1)" +
                "as isEndGroup, " +
                " null as unreadCount, " +
                " CASE WHEN cc.displayName IS NOT NULL THEN " +
                " cc.displayName " +
                " WHEN r.name IS NOT NULL AND r.originalJID IS NULL THEN " +
                " r.name " +
                " WHEN u.nickName IS NOT NULL THEN " +
                " u.nickName " +
                " ELSE nameSender END as senderName " +
                " FROM messages m " +
                " LEFT JOIN cell_contact_phone ccp ON m.senderJID = ccp.jid " +
                " LEFT JOIN cell_contacts cc ON cc.id = ccp.contactID " +
                " LEFT JOIN roster r ON r.jid = m.senderJID " +
                " LEFT JOIN user_entity u ON u.jid = m.senderJID " +
                " WHERE rosterJID = ? " +
                "GROUP BY m.id, m.serverId " +
                "UNION ALL " +
                "SELECT -1 as id,serverId, type, rosterJID, senderJID, body, content, " +
                "system, date, isRead, isRemoved, " +
                " isSend, isModified, isAbused, " +
                "isPackage, isOutputMessage, hasSentError, " +
                "nameSender, replyMe, mentionMe, actionServerId, replyId, " +
                " datetime(date/1000, 'unixepoch','localtime','start of day') as sort, " +
                " null as isStartGroup, null as isEndGroup, " +
                " null as unreadCount " +
                " , null as senderName " +
                "FROM messages " +
                " WHERE rosterJID = ? " +
                " AND isRemoved = 0 AND (isOutputMessage OR isAbused = 0)" +
                " GROUP BY datetime(date/1000, 'unixepoch','localtime','start of day') " +
                "UNION ALL " +
                "SELECT id,serverId, type, rosterJID, senderJID, body, content, " +
                "system, date, isRead, isRemoved, " +
                " isSend, isModified, isAbused, " +
                " isPackage, isOutputMessage, " +
                " hasSentError, nameSender, replyMe, mentionMe, actionServerId, replyId, " +
                "datetime(date/1000, 'unixepoch','localtime') as sort, " +
                "null as isStartGroup, " +
                "null as isEndGroup, " +
                " (SELECT unread FROM roster WHERE jid = ? ) as unreadCount, " +
                "null as senderName " +
                "FROM messages " +
                "            WHERE rosterJID = ? " +
                "            AND isRemoved = 0 AND (isOutputMessage OR isAbused = 0) " +
                "            AND serverId = CASE WHEN ? = -1 THEN (SELECT serverId FROM messages WHERE rosterJID = ? AND isRead = 0 AND isOutputMessage = 0 ORDER BY date ASC LIMIT 1) " +
                "                            ELSE ? END) ORDER BY sort DESC, id DESC, unreadCount ASC LIMIT ? OFFSET ?";
        // The eleven parameters are: 1 and 2 the roster for the isStartGroup and isEndGroup
        // subqueries, 3 the messages branch, 4 the day headers, 5 the roster unread lookup, 6 the
        // marker branch, 7 unreadId for the "= -1" test, 8 the roster in the anchor subquery, 9
        // unreadId again as the ELSE value, 10 limit, 11 offset.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 11);
        int _argIndex = 1;
        if (jidFrom == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jidFrom);
        }
        _argIndex = 2;
        if (jidFrom == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jidFrom);
        }
        _argIndex = 3;
        if (jidFrom == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jidFrom);
        }
        _argIndex = 4;
        if (jidFrom == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jidFrom);
        }
        _argIndex = 5;
        if (jidFrom == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jidFrom);
        }
        _argIndex = 6;
        if (jidFrom == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jidFrom);
        }
        _argIndex = 7;
        if (unreadId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, unreadId);
        }
        _argIndex = 8;
        if (jidFrom == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jidFrom);
        }
        _argIndex = 9;
        if (unreadId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, unreadId);
        }
        _argIndex = 10;
        if (limit == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, limit);
        }
        _argIndex = 11;
        if (offsetId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, offsetId);
        }
        database.assertNotSuspendingTransaction();
        // The main query and the four relation loads run in one transaction, so the users and
        // media attached to the rows come from the same database state as the rows themselves.
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, true, null);
            try {
                final int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
                final int _cursorIndexOfServerId = d1.v.f.r(_cursor, "serverId");
                final int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
                final int _cursorIndexOfRosterJID = d1.v.f.r(_cursor, "rosterJID");
                final int _cursorIndexOfSenderJID = d1.v.f.r(_cursor, "senderJID");
                final int _cursorIndexOfBody = d1.v.f.r(_cursor, "body");
                final int _cursorIndexOfContent = d1.v.f.r(_cursor, "content");
                final int _cursorIndexOfSystem = d1.v.f.r(_cursor, "system");
                final int _cursorIndexOfDate = d1.v.f.r(_cursor, "date");
                final int _cursorIndexOfIsRead = d1.v.f.r(_cursor, "isRead");
                final int _cursorIndexOfIsRemoved = d1.v.f.r(_cursor, "isRemoved");
                final int _cursorIndexOfIsSend = d1.v.f.r(_cursor, "isSend");
                final int _cursorIndexOfIsModified = d1.v.f.r(_cursor, "isModified");
                final int _cursorIndexOfIsAbused = d1.v.f.r(_cursor, "isAbused");
                final int _cursorIndexOfIsPackage = d1.v.f.r(_cursor, "isPackage");
                final int _cursorIndexOfIsOutputMessage = d1.v.f.r(_cursor, "isOutputMessage");
                final int _cursorIndexOfHasSentError = d1.v.f.r(_cursor, "hasSentError");
                final int _cursorIndexOfNameSender = d1.v.f.r(_cursor, "nameSender");
                final int _cursorIndexOfReplyMe = d1.v.f.r(_cursor, "replyMe");
                final int _cursorIndexOfMentionMe = d1.v.f.r(_cursor, "mentionMe");
                final int _cursorIndexOfActionServerId = d1.v.f.r(_cursor, "actionServerId");
                final int _cursorIndexOfReplyId = d1.v.f.r(_cursor, "replyId");
                final int _cursorIndexOfIsStartGroup = d1.v.f.r(_cursor, "isStartGroup");
                final int _cursorIndexOfIsEndGroup = d1.v.f.r(_cursor, "isEndGroup");
                final int _cursorIndexOfUnreadcount = d1.v.f.r(_cursor, "unreadCount");
                final int _cursorIndexOfSenderName = d1.v.f.r(_cursor, "senderName");
                final ArrayMap<String, ArrayList<BaseInfo>> _collectionSender = new ArrayMap<>();
                final ArrayMap<String, ArrayList<ContactAnonymousEntity>> _collectionAnonymous = new ArrayMap<>();
                final LongSparseArray<ArrayList<MediaItem>> _collectionMultimedia = new LongSparseArray<>(10);
                final ArrayMap<String, ArrayList<MediaItem>> _collectionMultimediaReplies = new ArrayMap<>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfSenderJID)) {
                        final String _tmpKey = _cursor.getString(_cursorIndexOfSenderJID);
                        ArrayList<BaseInfo> _tmpRelation = _collectionSender.get(_tmpKey);
                        if (_tmpRelation == null) {
                            _tmpRelation = new ArrayList<BaseInfo>();
                            _collectionSender.put(_tmpKey, _tmpRelation);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfSenderJID)) {
                        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfSenderJID);
                        ArrayList<ContactAnonymousEntity> _tmpRelation_1 = _collectionAnonymous.get(_tmpKey_1);
                        if (_tmpRelation_1 == null) {
                            _tmpRelation_1 = new ArrayList<ContactAnonymousEntity>();
                            _collectionAnonymous.put(_tmpKey_1, _tmpRelation_1);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfServerId)) {
                        final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfServerId);
                        ArrayList<MediaItem> _tmpRelation_2 = _collectionMultimedia.get(_tmpKey_2);
                        if (_tmpRelation_2 == null) {
                            _tmpRelation_2 = new ArrayList<MediaItem>();
                            _collectionMultimedia.put(_tmpKey_2, _tmpRelation_2);
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfReplyId)) {
                        final String _tmpKey_3 = _cursor.getString(_cursorIndexOfReplyId);
                        ArrayList<MediaItem> _tmpRelation_3 = _collectionMultimediaReplies.get(_tmpKey_3);
                        if (_tmpRelation_3 == null) {
                            _tmpRelation_3 = new ArrayList<MediaItem>();
                            _collectionMultimediaReplies.put(_tmpKey_3, _tmpRelation_3);
                        }
                    }
                }
                // Rewinding is required here: the second loop starts with moveToNext, which would
                // otherwise find the cursor already after the last row.
                _cursor.moveToPosition(-1);
                loadUserEntities(_collectionSender);
                loadAnonymousContacts(_collectionAnonymous);
                loadMultimedia(_collectionMultimedia);
                loadMultimediaForReplies(_collectionMultimediaReplies);
                // Sized to the cursor's row count: one item per row, headers and marker included.
                final List<ChatMessageItem> _result = new ArrayList<ChatMessageItem>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ChatMessage _tmpMessage;
                    // The same rule as in getChatByJid in inverted form: the message is null only
                    // when all 22 message columns are NULL.
                    if (!_cursor.isNull(_cursorIndexOfId) || !_cursor.isNull(_cursorIndexOfServerId)
                            || !_cursor.isNull(_cursorIndexOfType) || !_cursor.isNull(_cursorIndexOfRosterJID)
                            || !_cursor.isNull(_cursorIndexOfSenderJID) || !_cursor.isNull(_cursorIndexOfBody)
                            || !_cursor.isNull(_cursorIndexOfContent) || !_cursor.isNull(_cursorIndexOfSystem)
                            || !_cursor.isNull(_cursorIndexOfDate) || !_cursor.isNull(_cursorIndexOfIsRead)
                            || !_cursor.isNull(_cursorIndexOfIsRemoved) || !_cursor.isNull(_cursorIndexOfIsSend)
                            || !_cursor.isNull(_cursorIndexOfIsModified) || !_cursor.isNull(_cursorIndexOfIsAbused)
                            || !_cursor.isNull(_cursorIndexOfIsPackage) || !_cursor.isNull(_cursorIndexOfIsOutputMessage)
                            || !_cursor.isNull(_cursorIndexOfHasSentError) || !_cursor.isNull(_cursorIndexOfNameSender)
                            || !_cursor.isNull(_cursorIndexOfReplyMe) || !_cursor.isNull(_cursorIndexOfMentionMe)
                            || !_cursor.isNull(_cursorIndexOfActionServerId) || !_cursor.isNull(_cursorIndexOfReplyId)) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpServerId;
                        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpRosterJID;
                        _tmpRosterJID = _cursor.getString(_cursorIndexOfRosterJID);
                        final String _tmpSenderJID;
                        _tmpSenderJID = _cursor.getString(_cursorIndexOfSenderJID);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        final String _tmpContent;
                        _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        final String _tmpSystem;
                        _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        final Date _tmpDate;
                        _tmpDate = converter.toDate(_tmp);
                        final boolean _tmpIsRead;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                        _tmpIsRead = _tmp_1 != 0;
                        final boolean _tmpIsRemoved;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRemoved);
                        _tmpIsRemoved = _tmp_2 != 0;
                        final boolean _tmpIsSend;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSend);
                        _tmpIsSend = _tmp_3 != 0;
                        final boolean _tmpIsModified;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsModified);
                        _tmpIsModified = _tmp_4 != 0;
                        final boolean _tmpIsAbused;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAbused);
                        _tmpIsAbused = _tmp_5 != 0;
                        final boolean _tmpIsPackage;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsPackage);
                        _tmpIsPackage = _tmp_6 != 0;
                        final boolean _tmpIsOutputMessage;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsOutputMessage);
                        _tmpIsOutputMessage = _tmp_7 != 0;
                        final boolean _tmpHasSentError;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfHasSentError);
                        _tmpHasSentError = _tmp_8 != 0;
                        final String _tmpNameSender;
                        _tmpNameSender = _cursor.getString(_cursorIndexOfNameSender);
                        final Boolean _tmpReplyMe;
                        final Integer _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfReplyMe)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getInt(_cursorIndexOfReplyMe);
                        }
                        if (_tmp_9 == null) {
                            _tmpReplyMe = null;
                        } else {
                            _tmpReplyMe = _tmp_9 != 0;
                        }
                        final Boolean _tmpMentionMe;
                        final Integer _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfMentionMe)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getInt(_cursorIndexOfMentionMe);
                        }
                        if (_tmp_10 == null) {
                            _tmpMentionMe = null;
                        } else {
                            _tmpMentionMe = _tmp_10 != 0;
                        }
                        final Long _tmpActionServerId;
                        if (_cursor.isNull(_cursorIndexOfActionServerId)) {
                            _tmpActionServerId = null;
                        } else {
                            _tmpActionServerId = _cursor.getLong(_cursorIndexOfActionServerId);
                        }
                        final String _tmpReplyId;
                        _tmpReplyId = _cursor.getString(_cursorIndexOfReplyId);
                        _tmpMessage = new ChatMessage(_tmpId,_tmpServerId,_tmpType,_tmpRosterJID,_tmpSenderJID,_tmpBody,_tmpContent,_tmpSystem,_tmpDate,_tmpIsRead,_tmpIsRemoved,_tmpIsSend,_tmpIsModified,_tmpIsAbused,_tmpIsPackage,_tmpIsOutputMessage,_tmpHasSentError,_tmpNameSender,_tmpReplyMe,_tmpMentionMe,_tmpActionServerId,_tmpReplyId);
                    } else {
                        _tmpMessage = null;
                    }
                    ArrayList<BaseInfo> _tmpSenderCollection;
                    if (!_cursor.isNull(_cursorIndexOfSenderJID)) {
                        final String _tmpKey_4 = _cursor.getString(_cursorIndexOfSenderJID);
                        _tmpSenderCollection = _collectionSender.get(_tmpKey_4);
                    } else {
                        _tmpSenderCollection = null;
                    }
                    if(_tmpSenderCollection == null) {
                        _tmpSenderCollection = new ArrayList<BaseInfo>();
                    }
                    ArrayList<ContactAnonymousEntity> _tmpDialogAnonymousDTOCollection;
                    if (!_cursor.isNull(_cursorIndexOfSenderJID)) {
                        final String _tmpKey_5 = _cursor.getString(_cursorIndexOfSenderJID);
                        _tmpDialogAnonymousDTOCollection = _collectionAnonymous.get(_tmpKey_5);
                    } else {
                        _tmpDialogAnonymousDTOCollection = null;
                    }
                    if(_tmpDialogAnonymousDTOCollection == null) {
                        _tmpDialogAnonymousDTOCollection = new ArrayList<ContactAnonymousEntity>();
                    }
                    ArrayList<MediaItem> _tmpMultimediaCollection;
                    if (!_cursor.isNull(_cursorIndexOfServerId)) {
                        final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfServerId);
                        _tmpMultimediaCollection = _collectionMultimedia.get(_tmpKey_6);
                    } else {
                        _tmpMultimediaCollection = null;
                    }
                    if(_tmpMultimediaCollection == null) {
                        _tmpMultimediaCollection = new ArrayList<MediaItem>();
                    }
                    ArrayList<MediaItem> _tmpMultimediaReplies;
                    if (!_cursor.isNull(_cursorIndexOfReplyId)) {
                        final String _tmpKey_7 = _cursor.getString(_cursorIndexOfReplyId);
                        _tmpMultimediaReplies = _collectionMultimediaReplies.get(_tmpKey_7);
                    } else {
                        _tmpMultimediaReplies = null;
                    }
                    if(_tmpMultimediaReplies == null) {
                        _tmpMultimediaReplies = new ArrayList<MediaItem>();
                    }
                    final ChatMessageItem _item_1;
                    _item_1 = new ChatMessageItem();
                    // isStartGroup and isEndGroup stay nullable: NULL on header and marker rows,
                    // and on the first or last message of the roster.
                    final Boolean _tmpIsStartGroup;
                    final Integer _tmp_11;
                    if (_cursor.isNull(_cursorIndexOfIsStartGroup)) {
                        _tmp_11 = null;
                    } else {
                        _tmp_11 = _cursor.getInt(_cursorIndexOfIsStartGroup);
                    }
                    if (_tmp_11 == null) {
                        _tmpIsStartGroup = null;
                    } else {
                        _tmpIsStartGroup = _tmp_11 != 0;
                    }
                    _item_1.startGroup = _tmpIsStartGroup;
                    final Boolean _tmpIsEndGroup;
                    final Integer _tmp_12;
                    if (_cursor.isNull(_cursorIndexOfIsEndGroup)) {
                        _tmp_12 = null;
                    } else {
                        _tmp_12 = _cursor.getInt(_cursorIndexOfIsEndGroup);
                    }
                    if (_tmp_12 == null) {
                        _tmpIsEndGroup = null;
                    } else {
                        _tmpIsEndGroup = _tmp_12 != 0;
                    }
                    _item_1.endGroup=_tmpIsEndGroup;
                    final Integer _tmpUnreadCount;
                    if (_cursor.isNull(_cursorIndexOfUnreadcount)) {
                        _tmpUnreadCount = null;
                    } else {
                        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadcount);
                    }
                    // The unread count lands in status and the resolved sender name in text.
                    // status is non-null only on the marker row and text only on message rows.
                    _item_1.status=_tmpUnreadCount;
                    _item_1.text=_cursor.getString(_cursorIndexOfSenderName);
                    _item_1.message =_tmpMessage;
                    _item_1.contacts =_tmpSenderCollection;
                    _item_1.replies =_tmpDialogAnonymousDTOCollection;
                    _item_1.multimediaList =_tmpMultimediaCollection;
                    _item_1.extraMultimediaList = _tmpMultimediaReplies;
                    _result.add(_item_1);
                }
                // Marked successful only after all rows are built; an exception skips this and
                // endTransaction rolls back the read-only transaction.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * LiveData with the number of times searchText occurs in the bodies of one roster's messages.
     * For each body, (length minus the length with the text removed) divided by the text's length
     * counts the occurrences. For example, body "la la la" and text "la" give (8 - 2) / 2 = 3. The
     * sum over no rows is NULL, so the LiveData then holds null.
     */
    @Override
    public LiveData<Integer> countSearchMatches(final String owner,
                                                                         final String searchText) {
        // Rows whose body lacks the text can still match through the second condition, when the
        // nickname of a user whose userId appears in the body contains the text. Such rows add 0
        // to the sum, because nothing is removed from their body.
        final String _sql = " SELECT  " +
                "SUM(ROUND (         " +
                "   (            LENGTH(m.body) " +
                "   - LENGTH(`REPLACE`(m.body,?, ''))        ) / LENGTH(?)    " +
                ")) as count FROM messages m WHERE " +
                "rosterJID = ? AND (m.body LIKE '%'||?||'%' OR " +
                "(SELECT nickName FROM user_entity WHERE m.body LIKE '%'||userId||'%') " +
                "LIKE '%'||?||'%')";
        // Parameters 1 and 2 are searchText for the count, 3 is owner, and 4 and 5 are searchText
        // for the two filters. Only owner has a NULL branch, so searchText must be non-null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        _statement.bindString(_argIndex, searchText);
        _argIndex = 2;
        _statement.bindString(_argIndex, searchText);
        _argIndex = 3;
        if (owner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, owner);
        }
        _argIndex = 4;
        _statement.bindString(_argIndex, searchText);
        _argIndex = 5;
        _statement.bindString(_argIndex, searchText);
        // Re-runs the query each time messages or user_entity changes, reusing the same bound
        // statement on every run.
        return database.getInvalidationTracker().createLiveData(new String[]{"messages","user_entity"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement is released only when this callable is garbage-collected,
            // because the LiveData may run the query any number of times before that.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Counts unread, non-removed, non-abused messages of roster jid with serverId at or above the
     * given one, excluding senders in banned. For example, banned ["a","b"] builds "NOT IN (?,?)"
     * and four parameters. banned must be non-null. Rows with a NULL senderJID are not counted,
     * because NOT IN yields NULL for them.
     */
    @Override
    public int countExcluding(final String jid, final Long serverId,
            final List<String> banned) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT count(*) FROM messages WHERE rosterJID = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND serverId >= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND isRemoved = 0 AND isAbused = 0 AND senderJID NOT IN (");
        final int _inputSize = banned.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND isRead = 0");
        final String _sql = _stringBuilder.toString();
        // Two fixed parameters (jid, serverId) come first, then one per banned JID in list order,
        // matching the placeholder order in the SQL.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (jid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jid);
        }
        _argIndex = 2;
        if (serverId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, serverId);
        }
        _argIndex = 3;
        for (String _item : banned) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // count(*) always yields one row; the 0 branch only covers an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the base class's single-message merge in one transaction, so a failure part-way rolls
     * back all of its writes.
     */
    @Override
    public void mergeMessage(final ChatMessage message,
            final Boolean newMessage) {
        database.beginTransaction();
        try {
          super.mergeMessage(message,newMessage);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Despite its name, deletes nothing: it runs markPackageStatement and sets isPackage = 1 on
     * every row of roster jid that had 0.
     */
    @Override
    public void deleteByJid(final String jid) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = markPackageStatement.acquire();
        int _argIndex = 1;
        if (jid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, jid);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markPackageStatement.release(_stmt);
        }
    }

    /**
     * Runs clearPackageStatement with jid in both slots, clearing isPackage on the rows matched by
     * the newest non-removed message's local id. jid must be non-null because it is bound with
     * bindString.
     */
    @Override
    public void deleteHistory(final String jid) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = clearPackageStatement.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, jid);
        _argIndex = 2;
        _stmt.bindString(_argIndex, jid);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearPackageStatement.release(_stmt);
        }
    }

    /**
     * Runs sentErrorStatement: isRead becomes hasSentError (1, 0 or NULL) on every row whose
     * serverId equals unreadId. For example, (12, true) sets hasSentError = 1 where serverId is
     * 12.
     */
    @Override
    public void markRead(final Long unreadId, final Boolean isRead) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = sentErrorStatement.acquire();
        int _argIndex = 1;
        final Integer _tmp;
        if (isRead == null) {
            _tmp = null;
        } else {
            _tmp = isRead ? 1 : 0;
        }
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (unreadId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, unreadId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            sentErrorStatement.release(_stmt);
        }
    }

    /**
     * Runs updateSentStatement. The value passed as isRead becomes the row's new serverId, and
     * serverId is matched against the local id. For example, (5, 900) gives local row 5 serverId
     * 900 and isSend 1, if that row is neither removed nor already sent.
     */
    @Override
    public void updateReplyId(final Long serverId, final Long isRead) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateSentStatement.acquire();
        int _argIndex = 1;
        if (isRead == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, isRead);
        }
        _argIndex = 2;
        if (serverId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, serverId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateSentStatement.release(_stmt);
        }
    }

    /**
     * Marks incoming unread messages of roster jid read when their serverId is at most serverId.
     * For example, ("room", 40) leaves rows with serverId 41 and above unread.
     */
    @Override
    public void markReadUpTo(final String jid, final Long serverId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = markReadStatement.acquire();
        int _argIndex = 1;
        if (jid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, jid);
        }
        _argIndex = 2;
        if (serverId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, serverId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markReadStatement.release(_stmt);
        }
    }

    /**
     * Runs mentionStatement: isDelete becomes mentionMe (1, 0 or NULL) on rows whose serverId
     * matches. No row is removed.
     */
    @Override
    public void markDeleted(final Long serverId, final Boolean isDelete) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = mentionStatement.acquire();
        int _argIndex = 1;
        final Integer _tmp;
        if (isDelete== null) {
            _tmp = null;
        } else {
            _tmp = isDelete? 1 : 0;
        }
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (serverId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, serverId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            mentionStatement.release(_stmt);
        }
    }

    /**
     * Runs markOutgoingBySenderStatement: every message whose senderJid equals stanzaId, in any
     * roster, is marked outgoing. No row is deleted.
     */
    @Override
    public void deleteByStanzaId(final String stanzaId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = markOutgoingBySenderStatement.acquire();
        int _argIndex = 1;
        if (stanzaId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, stanzaId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markOutgoingBySenderStatement.release(_stmt);
        }
    }

    /**
     * Marks outgoing unread messages of roster owner read up to serverId; incoming rows are left
     * as they are.
     */
    @Override
    public void updateOwner(final String owner, final Long serverId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = markOutgoingReadStatement.acquire();
        int _argIndex = 1;
        if (owner == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, owner);
        }
        _argIndex = 2;
        if (serverId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, serverId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markOutgoingReadStatement.release(_stmt);
        }
    }

    /**
     * Despite its name, only counts: the rows of roster from sent by to whose body contains query.
     * SQLite's LIKE ignores ASCII case, so "hi" also matches "Hi" and "ship". All three arguments
     * must be non-null because they are bound with bindString.
     */
    @Override
    public long insertMessage(final String from, final String to,
            final String query) {
        final String _sql = "SELECT count(*) FROM messages WHERE rosterJID = ? " +
                "AND senderJID = ? AND body LIKE '%'||?||'%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindString(_argIndex, from);
        _argIndex = 2;
        _statement.bindString(_argIndex, to);
        _argIndex = 3;
        _statement.bindString(_argIndex, query);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts or replaces through insertionAdapter and returns the row id SQLite reports. With id
     * 0 that is the newly assigned id; otherwise it is the given id.
     */
    @Override
    public Long insert(final ChatMessage message) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Long _result = insertionAdapter.insertAndReturnId(message);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Counts the rows a chat page for roster owner would contain, without paging: all messages,
     * one row per local day with visible messages, plus one marker row when the anchor exists.
     * before picks the anchor as in getPage (-1 means the oldest unread incoming message). For
     * example, 5 visible messages over 2 days with an anchor give 5 + 2 + 1 = 8.
     */
    @Override
    public Integer getStatus(final String owner, final Long before) {
        // The first branch here has no isRemoved or isAbused filter, so removed messages are
        // counted too. The inner ORDER BY does not change the count.
        final String _sql = "SELECT count(*) FROM (" +
                " SELECT *" +
                " FROM ( " +
                "SELECT *, " +
                "datetime(date/1000, 'unixepoch','localtime') as sort, " +
                "null as unreadCount " +
                "FROM messages " +
                "WHERE rosterJID = ? " +
                " UNION ALL" +
                " SELECT -1 as id,serverId, type, rosterJID, senderJID, body, content," +
                "system, date, isRead, isRemoved, " +
                "isSend, isModified, isAbused, " +
                "isPackage, isOutputMessage," +
                "hasSentError, nameSender, replyMe, mentionMe, actionServerId, replyId, " +
                "datetime(date/1000, 'unixepoch','localtime','start of day') as sort, " +
                "null as unreadCount " +
                "FROM messages " +
                " WHERE rosterJID = ? " +
                "AND isRemoved = 0 AND (isOutputMessage OR isAbused = 0) " +
                "GROUP BY datetime(date/1000, 'unixepoch','localtime','start of day')" +
                " UNION ALL" +
                " SELECT 0 as id,serverId, type, rosterJID, senderJID, body, content, system, date, isRead, isRemoved," +
                " isSend, isModified, isAbused," +
                " isPackage, isOutputMessage," +
                "hasSentError, nameSender, replyMe, mentionMe, actionServerId, replyId, " +
                "datetime(date/1000, 'unixepoch','localtime','start of day') as sort," +
                " (SELECT unread FROM roster WHERE jid = ? ) as unreadCount" +
                " FROM messages             " +
                "WHERE rosterJID = ?  " +
                "            AND isRemoved = 0 AND (isOutputMessage OR isAbused = 0) " +
                "            AND serverId = CASE WHEN ? = -1 THEN " +
                "(SELECT serverId FROM messages WHERE rosterJID = ? AND isRead = 0 AND isOutputMessage = 0 ORDER BY date ASC LIMIT 1)" +
                "                            ELSE ? END)" +
                " ORDER BY sort DESC, id DESC)";
        // The seven parameters are: 1 the messages branch, 2 the day headers, 3 the roster unread
        // lookup, 4 the marker branch, 5 before for the "= -1" test, 6 the roster in the anchor
        // subquery, 7 before again as the ELSE value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        if (owner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, owner);
        }
        _argIndex = 2;
        if (owner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, owner);
        }
        _argIndex = 3;
        if (owner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, owner);
        }
        _argIndex = 4;
        if (owner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, owner);
        }
        _argIndex = 5;
        if (before == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, before);
        }
        _argIndex = 6;
        if (owner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, owner);
        }
        _argIndex = 7;
        if (before == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, before);
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Integer _result = null;
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                // Yields null only on an empty cursor; count(*) otherwise always gives a number.
                if (_cursor.moveToFirst()) {
                    final Integer _tmp;
                    if (_cursor.isNull(0)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(0);
                    }
                    _result = _tmp;
                }
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the first row with that serverId, or null. With several rows sharing the serverId,
     * no ORDER BY decides which one comes back. A null serverId binds NULL and finds nothing.
     */
    @Override
    public ChatMessage getById(final Long serverId) {
        final String _sql = "SELECT * FROM messages WHERE serverId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (serverId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, serverId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            final int _cursorIndexOfServerId = d1.v.f.r(_cursor, "serverId");
            final int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
            final int _cursorIndexOfRosterJID = d1.v.f.r(_cursor, "rosterJID");
            final int _cursorIndexOfSenderJID = d1.v.f.r(_cursor, "senderJID");
            final int _cursorIndexOfBody = d1.v.f.r(_cursor, "body");
            final int _cursorIndexOfContent = d1.v.f.r(_cursor, "content");
            final int _cursorIndexOfSystem = d1.v.f.r(_cursor, "system");
            final int _cursorIndexOfDate = d1.v.f.r(_cursor, "date");
            final int _cursorIndexOfIsRead = d1.v.f.r(_cursor, "isRead");
            final int _cursorIndexOfIsRemoved = d1.v.f.r(_cursor, "isRemoved");
            final int _cursorIndexOfIsSend = d1.v.f.r(_cursor, "isSend");
            final int _cursorIndexOfIsModified = d1.v.f.r(_cursor, "isModified");
            final int _cursorIndexOfIsAbused = d1.v.f.r(_cursor, "isAbused");
            final int _cursorIndexOfIsPackage = d1.v.f.r(_cursor, "isPackage");
            final int _cursorIndexOfIsOutputMessage = d1.v.f.r(_cursor, "isOutputMessage");
            final int _cursorIndexOfHasSentError = d1.v.f.r(_cursor, "hasSentError");
            final int _cursorIndexOfNameSender = d1.v.f.r(_cursor, "nameSender");
            final int _cursorIndexOfReplyMe = d1.v.f.r(_cursor, "replyMe");
            final int _cursorIndexOfMentionMe = d1.v.f.r(_cursor, "mentionMe");
            final int _cursorIndexOfActionServerId = d1.v.f.r(_cursor, "actionServerId");
            final int _cursorIndexOfReplyId = d1.v.f.r(_cursor, "replyId");
            final ChatMessage _result;
            // Only the first row is read. Unlike getChatByJid there is no all-NULL check, so any
            // row becomes a ChatMessage.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpServerId;
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpRosterJID;
                _tmpRosterJID = _cursor.getString(_cursorIndexOfRosterJID);
                final String _tmpSenderJID;
                _tmpSenderJID = _cursor.getString(_cursorIndexOfSenderJID);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final String _tmpSystem;
                _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                final Date _tmpDate;
                _tmpDate = converter.toDate(_tmp);
                final boolean _tmpIsRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_1 != 0;
                final boolean _tmpIsRemoved;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsRemoved);
                _tmpIsRemoved = _tmp_2 != 0;
                final boolean _tmpIsSend;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsSend);
                _tmpIsSend = _tmp_3 != 0;
                final boolean _tmpIsModified;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsModified);
                _tmpIsModified = _tmp_4 != 0;
                final boolean _tmpIsAbused;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsAbused);
                _tmpIsAbused = _tmp_5 != 0;
                final boolean _tmpIsPackage;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsPackage);
                _tmpIsPackage = _tmp_6 != 0;
                final boolean _tmpIsOutputMessage;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsOutputMessage);
                _tmpIsOutputMessage = _tmp_7 != 0;
                final boolean _tmpHasSentError;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfHasSentError);
                _tmpHasSentError = _tmp_8 != 0;
                final String _tmpNameSender;
                _tmpNameSender = _cursor.getString(_cursorIndexOfNameSender);
                final Boolean _tmpReplyMe;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfReplyMe)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfReplyMe);
                }
                if (_tmp_9 == null) {
                    _tmpReplyMe = null;
                } else {
                    _tmpReplyMe = _tmp_9 != 0;
                }
                final Boolean _tmpMentionMe;
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfMentionMe)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfMentionMe);
                }
                if (_tmp_10 == null) {
                    _tmpMentionMe = null;
                } else {
                    _tmpMentionMe = _tmp_10 != 0;
                }
                final Long _tmpActionServerId;
                if (_cursor.isNull(_cursorIndexOfActionServerId)) {
                    _tmpActionServerId = null;
                } else {
                    _tmpActionServerId = _cursor.getLong(_cursorIndexOfActionServerId);
                }
                final String _tmpReplyId;
                _tmpReplyId = _cursor.getString(_cursorIndexOfReplyId);
                _result = new ChatMessage(_tmpId,_tmpServerId,_tmpType,_tmpRosterJID,_tmpSenderJID,_tmpBody,_tmpContent,_tmpSystem,_tmpDate,_tmpIsRead,_tmpIsRemoved,_tmpIsSend,_tmpIsModified,_tmpIsAbused,_tmpIsPackage,_tmpIsOutputMessage,_tmpHasSentError,_tmpNameSender,_tmpReplyMe,_tmpMentionMe,_tmpActionServerId,_tmpReplyId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the rows after a roster's oldest unread incoming message (the anchor): messages newer
     * in both serverId and date, plus one day row per local day of the visible ones. For example,
     * an anchor at serverId 10 followed by 11 and 12 on the same day gives 2 + 1 = 3. Without an
     * unread incoming message, lastMes is empty, the joins yield nothing and the count is 0.
     */
    @Override
    public int countByJid(final String jid) {
        final String _sql = "WITH lastMes AS (SELECT m.serverId, m.date FROM messages m WHERE rosterJID = ? AND isRead = 0 AND isRemoved = 0 AND isOutputMessage = 0 "
                + "ORDER BY date ASC LIMIT 1) SELECT count(*) FROM ( SELECT m.*, "
                + "datetime(m.date/1000, 'unixepoch','localtime') as sort "
                + "FROM messages m, lastMes WHERE m.rosterJID = ? " 
                + "AND m.serverId > lastMes.serverId AND m.date >lastMes.date " 
                + "UNION ALL " 
                + "SELECT -1 as id,m.serverId, type, rosterJID, senderJID," 
                + " body, content,system, m.date, isRead, isRemoved, " 
                + "isSend, isModified, isAbused," 
                + " isPackage, isOutputMessage, hasSentError, nameSender," 
                + "replyMe, mentionMe, actionServerId, replyId, " 
                + " datetime(m.date/1000, 'unixepoch','localtime','start of day') as sort " 
                + "FROM messages m, lastMes WHERE m.rosterJID = ? " 
                + " AND isRemoved = 0 AND (isOutputMessage OR isAbused = 0) " 
                + " AND m.serverId > lastMes.serverId AND m.date >lastMes.date " 
                + "GROUP BY datetime(m.date/1000, 'unixepoch','localtime','start of day'))" 
                + " ORDER BY sort DESC";
        // All three parameters take the same roster jid: the CTE, the messages branch and the
        // day-row branch.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (jid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jid);
        }
        _argIndex = 2;
        if (jid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jid);
        }
        _argIndex = 3;
        if (jid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jid);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * stanzaId is bound to rosterJID, so this returns the newest visible message (not removed, and
     * outgoing or not abused) of that roster. The datetime sort has whole-second resolution, so
     * serverId DESC breaks ties. For example, two messages in the same second with serverId 5 and
     * 6 return 6.
     */
    @Override
    public ChatMessage getByStanzaId(final String stanzaId) {
        final String _sql = " SELECT * FROM messages " +
                "WHERE rosterJID = ? " +
                "AND isRemoved = 0  AND (isOutputMessage OR isAbused = 0) " +
                "ORDER BY datetime(date/1000, 'unixepoch','localtime') DESC, " +
                "serverId DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (stanzaId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stanzaId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            final int _cursorIndexOfServerId = d1.v.f.r(_cursor, "serverId");
            final int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
            final int _cursorIndexOfRosterJID = d1.v.f.r(_cursor, "rosterJID");
            final int _cursorIndexOfSenderJID = d1.v.f.r(_cursor, "senderJID");
            final int _cursorIndexOfBody = d1.v.f.r(_cursor, "body");
            final int _cursorIndexOfContent = d1.v.f.r(_cursor, "content");
            final int _cursorIndexOfSystem = d1.v.f.r(_cursor, "system");
            final int _cursorIndexOfDate = d1.v.f.r(_cursor, "date");
            final int _cursorIndexOfIsRead = d1.v.f.r(_cursor, "isRead");
            final int _cursorIndexOfIsRemoved = d1.v.f.r(_cursor, "isRemoved");
            final int _cursorIndexOfIsSend = d1.v.f.r(_cursor, "isSend");
            final int _cursorIndexOfIsModified = d1.v.f.r(_cursor, "isModified");
            final int _cursorIndexOfIsAbused = d1.v.f.r(_cursor, "isAbused");
            final int _cursorIndexOfIsPackage = d1.v.f.r(_cursor, "isPackage");
            final int _cursorIndexOfIsOutputMessage = d1.v.f.r(_cursor, "isOutputMessage");
            final int _cursorIndexOfHasSentError = d1.v.f.r(_cursor, "hasSentError");
            final int _cursorIndexOfNameSender = d1.v.f.r(_cursor, "nameSender");
            final int _cursorIndexOfReplyMe = d1.v.f.r(_cursor, "replyMe");
            final int _cursorIndexOfMentionMe = d1.v.f.r(_cursor, "mentionMe");
            final int _cursorIndexOfActionServerId = d1.v.f.r(_cursor, "actionServerId");
            final int _cursorIndexOfReplyId = d1.v.f.r(_cursor, "replyId");
            final ChatMessage _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpServerId;
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpRosterJID;
                _tmpRosterJID = _cursor.getString(_cursorIndexOfRosterJID);
                final String _tmpSenderJID;
                _tmpSenderJID = _cursor.getString(_cursorIndexOfSenderJID);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final String _tmpSystem;
                _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                final Date _tmpDate;
                _tmpDate = converter.toDate(_tmp);
                final boolean _tmpIsRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_1 != 0;
                final boolean _tmpIsRemoved;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsRemoved);
                _tmpIsRemoved = _tmp_2 != 0;
                final boolean _tmpIsSend;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsSend);
                _tmpIsSend = _tmp_3 != 0;
                final boolean _tmpIsModified;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsModified);
                _tmpIsModified = _tmp_4 != 0;
                final boolean _tmpIsAbused;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsAbused);
                _tmpIsAbused = _tmp_5 != 0;
                final boolean _tmpIsPackage;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsPackage);
                _tmpIsPackage = _tmp_6 != 0;
                final boolean _tmpIsOutputMessage;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsOutputMessage);
                _tmpIsOutputMessage = _tmp_7 != 0;
                final boolean _tmpHasSentError;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfHasSentError);
                _tmpHasSentError = _tmp_8 != 0;
                final String _tmpNameSender;
                _tmpNameSender = _cursor.getString(_cursorIndexOfNameSender);
                final Boolean _tmpReplyMe;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfReplyMe)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfReplyMe);
                }
                if (_tmp_9 == null) {
                    _tmpReplyMe = null;
                } else {
                    _tmpReplyMe = _tmp_9 != 0;
                }
                final Boolean _tmpMentionMe;
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfMentionMe)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfMentionMe);
                }
                if (_tmp_10 == null) {
                    _tmpMentionMe = null;
                } else {
                    _tmpMentionMe = _tmp_10 != 0;
                }
                final Long _tmpActionServerId;
                if (_cursor.isNull(_cursorIndexOfActionServerId)) {
                    _tmpActionServerId = null;
                } else {
                    _tmpActionServerId = _cursor.getLong(_cursorIndexOfActionServerId);
                }
                final String _tmpReplyId;
                _tmpReplyId = _cursor.getString(_cursorIndexOfReplyId);
                _result = new ChatMessage(_tmpId,_tmpServerId,_tmpType,_tmpRosterJID,_tmpSenderJID,_tmpBody,_tmpContent,_tmpSystem,_tmpDate,_tmpIsRead,_tmpIsRemoved,_tmpIsSend,_tmpIsModified,_tmpIsAbused,_tmpIsPackage,_tmpIsOutputMessage,_tmpHasSentError,_tmpNameSender,_tmpReplyMe,_tmpMentionMe,_tmpActionServerId,_tmpReplyId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * True when roster jid has at least one unread, non-removed, non-abused incoming message that
     * replies to or mentions the user. count(*) > 0 always yields one row of 0 or 1, so null only
     * comes from an empty cursor.
     */
    @Override
    public Boolean isFlagged(final String jid) {
        final String _sql = " SELECT count(*) > 0 FROM messages WHERE " +
                "rosterJID = ? " +
                "AND isRemoved = 0  AND isOutputMessage = 0 " +
                "AND isAbused = 0 AND isRead = 0 AND isOutputMessage = 0 AND (replyMe = 1 OR mentionMe = 1)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (jid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, jid);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final Boolean _result;
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                if (_tmp == null) {
                    _result = null;
                } else {
                    _result = _tmp != 0;
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * All unsent, non-removed messages across every roster, in no defined order.
     */
    @Override
    public List<ChatMessage> getAll() {
        final String _sql = "SELECT * FROM messages WHERE isSend = 0 AND isRemoved = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            final int _cursorIndexOfServerId = d1.v.f.r(_cursor, "serverId");
            final int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
            final int _cursorIndexOfRosterJID = d1.v.f.r(_cursor, "rosterJID");
            final int _cursorIndexOfSenderJID = d1.v.f.r(_cursor, "senderJID");
            final int _cursorIndexOfBody = d1.v.f.r(_cursor, "body");
            final int _cursorIndexOfContent = d1.v.f.r(_cursor, "content");
            final int _cursorIndexOfSystem = d1.v.f.r(_cursor, "system");
            final int _cursorIndexOfDate = d1.v.f.r(_cursor, "date");
            final int _cursorIndexOfIsRead = d1.v.f.r(_cursor, "isRead");
            final int _cursorIndexOfIsRemoved = d1.v.f.r(_cursor, "isRemoved");
            final int _cursorIndexOfIsSend = d1.v.f.r(_cursor, "isSend");
            final int _cursorIndexOfIsModified = d1.v.f.r(_cursor, "isModified");
            final int _cursorIndexOfIsAbused = d1.v.f.r(_cursor, "isAbused");
            final int _cursorIndexOfIsPackage = d1.v.f.r(_cursor, "isPackage");
            final int _cursorIndexOfIsOutputMessage = d1.v.f.r(_cursor, "isOutputMessage");
            final int _cursorIndexOfHasSentError = d1.v.f.r(_cursor, "hasSentError");
            final int _cursorIndexOfNameSender = d1.v.f.r(_cursor, "nameSender");
            final int _cursorIndexOfReplyMe = d1.v.f.r(_cursor, "replyMe");
            final int _cursorIndexOfMentionMe = d1.v.f.r(_cursor, "mentionMe");
            final int _cursorIndexOfActionServerId = d1.v.f.r(_cursor, "actionServerId");
            final int _cursorIndexOfReplyId = d1.v.f.r(_cursor, "replyId");
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatMessage _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpServerId;
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpRosterJID;
                _tmpRosterJID = _cursor.getString(_cursorIndexOfRosterJID);
                final String _tmpSenderJID;
                _tmpSenderJID = _cursor.getString(_cursorIndexOfSenderJID);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final String _tmpSystem;
                _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                final Date _tmpDate;
                _tmpDate = converter.toDate(_tmp);
                final boolean _tmpIsRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_1 != 0;
                final boolean _tmpIsRemoved;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsRemoved);
                _tmpIsRemoved = _tmp_2 != 0;
                final boolean _tmpIsSend;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsSend);
                _tmpIsSend = _tmp_3 != 0;
                final boolean _tmpIsModified;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsModified);
                _tmpIsModified = _tmp_4 != 0;
                final boolean _tmpIsAbused;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsAbused);
                _tmpIsAbused = _tmp_5 != 0;
                final boolean _tmpIsPackage;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsPackage);
                _tmpIsPackage = _tmp_6 != 0;
                final boolean _tmpIsOutputMessage;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsOutputMessage);
                _tmpIsOutputMessage = _tmp_7 != 0;
                final boolean _tmpHasSentError;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfHasSentError);
                _tmpHasSentError = _tmp_8 != 0;
                final String _tmpNameSender;
                _tmpNameSender = _cursor.getString(_cursorIndexOfNameSender);
                final Boolean _tmpReplyMe;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfReplyMe)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfReplyMe);
                }
                if (_tmp_9 == null) {
                    _tmpReplyMe = null;
                } else {
                    _tmpReplyMe = _tmp_9 != 0;
                }
                final Boolean _tmpMentionMe;
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfMentionMe)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfMentionMe);
                }
                if (_tmp_10 == null) {
                    _tmpMentionMe = null;
                } else {
                    _tmpMentionMe = _tmp_10 != 0;
                }
                final Long _tmpActionServerId;
                if (_cursor.isNull(_cursorIndexOfActionServerId)) {
                    _tmpActionServerId = null;
                } else {
                    _tmpActionServerId = _cursor.getLong(_cursorIndexOfActionServerId);
                }
                final String _tmpReplyId;
                _tmpReplyId = _cursor.getString(_cursorIndexOfReplyId);
                _item = new ChatMessage(_tmpId,_tmpServerId,_tmpType,_tmpRosterJID,_tmpSenderJID,_tmpBody,_tmpContent,_tmpSystem,_tmpDate,_tmpIsRead,_tmpIsRemoved,_tmpIsSend,_tmpIsModified,_tmpIsAbused,_tmpIsPackage,_tmpIsOutputMessage,_tmpHasSentError,_tmpNameSender,_tmpReplyMe,_tmpMentionMe,_tmpActionServerId,_tmpReplyId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The same unsent, non-removed filter as getAll, limited to one roster. jid must be non-null
     * because it is bound with bindString.
     */
    @Override
    public List<ChatMessage> getByJid(final String jid) {
        final String _sql = "SELECT * FROM messages WHERE rosterJID = ? AND isSend = 0 AND isRemoved = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, jid);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            final int _cursorIndexOfServerId = d1.v.f.r(_cursor, "serverId");
            final int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
            final int _cursorIndexOfRosterJID = d1.v.f.r(_cursor, "rosterJID");
            final int _cursorIndexOfSenderJID = d1.v.f.r(_cursor, "senderJID");
            final int _cursorIndexOfBody = d1.v.f.r(_cursor, "body");
            final int _cursorIndexOfContent = d1.v.f.r(_cursor, "content");
            final int _cursorIndexOfSystem = d1.v.f.r(_cursor, "system");
            final int _cursorIndexOfDate = d1.v.f.r(_cursor, "date");
            final int _cursorIndexOfIsRead = d1.v.f.r(_cursor, "isRead");
            final int _cursorIndexOfIsRemoved = d1.v.f.r(_cursor, "isRemoved");
            final int _cursorIndexOfIsSend = d1.v.f.r(_cursor, "isSend");
            final int _cursorIndexOfIsModified = d1.v.f.r(_cursor, "isModified");
            final int _cursorIndexOfIsAbused = d1.v.f.r(_cursor, "isAbused");
            final int _cursorIndexOfIsPackage = d1.v.f.r(_cursor, "isPackage");
            final int _cursorIndexOfIsOutputMessage = d1.v.f.r(_cursor, "isOutputMessage");
            final int _cursorIndexOfHasSentError = d1.v.f.r(_cursor, "hasSentError");
            final int _cursorIndexOfNameSender = d1.v.f.r(_cursor, "nameSender");
            final int _cursorIndexOfReplyMe = d1.v.f.r(_cursor, "replyMe");
            final int _cursorIndexOfMentionMe = d1.v.f.r(_cursor, "mentionMe");
            final int _cursorIndexOfActionServerId = d1.v.f.r(_cursor, "actionServerId");
            final int _cursorIndexOfReplyId = d1.v.f.r(_cursor, "replyId");
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatMessage _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpServerId;
                _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpRosterJID;
                _tmpRosterJID = _cursor.getString(_cursorIndexOfRosterJID);
                final String _tmpSenderJID;
                _tmpSenderJID = _cursor.getString(_cursorIndexOfSenderJID);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final String _tmpSystem;
                _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                final Date _tmpDate;
                _tmpDate = converter.toDate(_tmp);
                final boolean _tmpIsRead;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp_1 != 0;
                final boolean _tmpIsRemoved;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsRemoved);
                _tmpIsRemoved = _tmp_2 != 0;
                final boolean _tmpIsSend;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsSend);
                _tmpIsSend = _tmp_3 != 0;
                final boolean _tmpIsModified;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsModified);
                _tmpIsModified = _tmp_4 != 0;
                final boolean _tmpIsAbused;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsAbused);
                _tmpIsAbused = _tmp_5 != 0;
                final boolean _tmpIsPackage;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsPackage);
                _tmpIsPackage = _tmp_6 != 0;
                final boolean _tmpIsOutputMessage;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsOutputMessage);
                _tmpIsOutputMessage = _tmp_7 != 0;
                final boolean _tmpHasSentError;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfHasSentError);
                _tmpHasSentError = _tmp_8 != 0;
                final String _tmpNameSender;
                _tmpNameSender = _cursor.getString(_cursorIndexOfNameSender);
                final Boolean _tmpReplyMe;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfReplyMe)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfReplyMe);
                }
                if (_tmp_9 == null) {
                    _tmpReplyMe = null;
                } else {
                    _tmpReplyMe = _tmp_9 != 0;
                }
                final Boolean _tmpMentionMe;
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfMentionMe)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfMentionMe);
                }
                if (_tmp_10 == null) {
                    _tmpMentionMe = null;
                } else {
                    _tmpMentionMe = _tmp_10 != 0;
                }
                final Long _tmpActionServerId;
                if (_cursor.isNull(_cursorIndexOfActionServerId)) {
                    _tmpActionServerId = null;
                } else {
                    _tmpActionServerId = _cursor.getLong(_cursorIndexOfActionServerId);
                }
                final String _tmpReplyId;
                _tmpReplyId = _cursor.getString(_cursorIndexOfReplyId);
                _item = new ChatMessage(_tmpId,_tmpServerId,_tmpType,_tmpRosterJID,_tmpSenderJID,_tmpBody,_tmpContent,_tmpSystem,_tmpDate,_tmpIsRead,_tmpIsRemoved,_tmpIsSend,_tmpIsModified,_tmpIsAbused,_tmpIsPackage,_tmpIsOutputMessage,_tmpHasSentError,_tmpNameSender,_tmpReplyMe,_tmpMentionMe,_tmpActionServerId,_tmpReplyId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Highest serverId among sent messages. null when no message is marked sent, or when that
     * serverId is NULL.
     */
    @Override
    public Long getLastId() {
        final String _sql = "SELECT serverId FROM messages WHERE isSend = 1 ORDER BY serverId DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(0);
                }
                _result = _tmp;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts non-removed rows whose local id equals unreadId, plus rows whose content contains
     * id="unreadId". For example, 42 builds the pattern '%id="42"%'; row 42 and one row quoting it
     * give 2. The same value fills both parameters.
     */
    @Override
    public int countUnreadSince(final Long unreadId) {
        final String _sql = "SELECT count(*) FROM messages mes " +
                " WHERE (mes.id = ? OR mes.id IN " +
                "(SELECT parent.id FROM messages parent WHERE parent.content like '%id=\"'||?||'\"%')) " +
                "AND mes.isRemoved = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (unreadId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, unreadId);
        }
        _argIndex = 2;
        if (unreadId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, unreadId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the isRemoved flag of the message that a roster row names as its last message
     * (roster.lastMessageId = messages.serverId), so true means that message is removed. null when
     * the join finds no row or isRemoved is NULL. Only the first joined row is read.
     */
    @Override
    public Boolean hasUnread(final String jid) {
        final String _sql = "SELECT isRemoved FROM messages INNER JOIN roster " +
                "ON roster.lastMessageId = messages.serverId " +
                "WHERE rosterJID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, jid);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final Boolean _result;
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                if (_tmp == null) {
                    _result = null;
                } else {
                    _result = _tmp != 0;
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The isSend flag of the row with local id messageId: true for sent, false for not sent, null
     * when no such row exists.
     */
    @Override
    public Boolean checkById(final Long messageId) {
        final String _sql = "SELECT isSend FROM messages WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (messageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, messageId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final Boolean _result;
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                if (_tmp == null) {
                    _result = null;
                } else {
                    _result = _tmp != 0;
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rewrites the row whose id equals message.id with every field of message. The number of rows
     * updated is ignored, so a message with no stored row changes nothing and raises no error.
     */
    @Override
    public void save(final ChatMessage message) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(message);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // ---- The roster table (GroupInfo rows). Queries take their values as bind arguments; every
    // write runs in a Room transaction so that observers of the roster table are told. ----

    private static final String[] ROSTER_TABLES = new String[]{"roster", "roster_contacts", "user_entity", "draft", "settings_roster"};

    /**
     * A typed view of the same database field, for calls that need AppDatabase's DAOs.
     */
    private AppDatabase appDatabase() {
        return (AppDatabase) database;
    }

    /**
     * Binds args by position; a null binds NULL, which is what the "? IS NULL" tests in the SQL
     * below rely on. The caller must close the returned cursor; each helper below does so in a
     * finally block.
     */
    private Cursor rawQuery(String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        return database.query(new SimpleSQLiteQuery(sql, args));
    }

    /**
     * Runs one write statement with bound args inside a Room transaction. An exception rolls it
     * back and propagates to the caller.
     */
    private void execute(final String sql, final Object... args) {
        database.runInTransaction(new Runnable() {
            @Override
            public void run() {
                database.getOpenHelper().getWritableDatabase().execSQL(sql, args);
            }
        });
    }

    /**
     * Returns null both when the cursor lacks the column (index -1) and when the value is NULL, so
     * readers need not know which projection produced the cursor.
     */
    private static String getString(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i == -1 || c.isNull(i) ? null : c.getString(i);
    }

    private static Long getLong(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i == -1 || c.isNull(i) ? null : c.getLong(i);
    }

    private static Integer getInt(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i == -1 || c.isNull(i) ? null : c.getInt(i);
    }

    /**
     * Any non-zero integer is true; for example, a stored 2 reads as true.
     */
    private static Boolean getBoolean(Cursor c, String column) {
        Integer v = getInt(c, column);
        return v == null ? null : v != 0;
    }

    /**
     * Unlike the other readers, returns 0.0 instead of null for a missing column or a NULL value.
     */
    private static double getDouble(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i == -1 || c.isNull(i) ? 0.0d : c.getDouble(i);
    }

    // Reads one roster row; each column goes to the GroupInfo property its @ColumnInfo names.
    private GroupInfo readRoster(Cursor c) {
        GroupInfo g = new GroupInfo();
        String jid = getString(c, "jid");
        // A NULL jid becomes "", so the jid-keyed lookups that follow, and the rosterJid.equals
        // calls in loadContacts, never get null.
        g.jid = jid == null ? "" : jid;
        g.alias = getString(c, "originalJID");
        g.rosterType = converter.toGroupType(getString(c, "rosterType"));
        g.subscription = converter.toShareMode(getString(c, "subscriptionType"));
        g.photoHash = getString(c, "subscriptionStatus");
        g.createdAt = getLong(c, "lastReadId");
        g.updatedAt = getLong(c, "lastContactReadId");
        Integer unread = getInt(c, "unread");
        // A NULL unread column reads as 0.
        g.sortOrder = unread == null ? 0 : unread;
        // Boolean.TRUE.equals turns NULL, missing and 0 all into false; only a non-zero value
        // gives true.
        g.muted = Boolean.TRUE.equals(getBoolean(c, "favorite"));
        g.name = getString(c, "name");
        g.note = getString(c, "parentJid");
        g.group = getString(c, "description");
        g.avatarUrl = getString(c, "address");
        g.lastSeen = getLong(c, "lastMessageId");
        g.createdDate = converter.toDate(getLong(c, "lastMessageTime"));
        g.latitude = getDouble(c, "latitude");
        g.longitude = getDouble(c, "longitude");
        g.statusText = getString(c, "avatarHash");
        g.statusMessage = getString(c, "vCardHash");
        g.affiliation = converter.toAffiliation(getString(c, "affiliation"));
        g.role = converter.toMemberRole(getString(c, "role"));
        // Overwritten only when a hideTime is stored, so otherwise GroupInfo keeps its own initial
        // value.
        Date hideTime = converter.toDate(getLong(c, "hideTime"));
        if (hideTime != null) {
            g.hideTime = hideTime;
        }
        g.hidden = Boolean.TRUE.equals(getBoolean(c, "anonymous"));
        g.pinned = Boolean.TRUE.equals(getBoolean(c, "anonymousDisable"));
        g.blocked = Boolean.TRUE.equals(getBoolean(c, "historyEnabled"));
        g.starred = Boolean.TRUE.equals(getBoolean(c, "anonymousDidOpen"));
        g.groups = converter.toList(getString(c, "tags"));
        g.priority = getInt(c, "numberOfOccupants");
        g.sortWeight = getInt(c, "numberOfOccupantsWithAnon");
        g.inviteCode = getString(c, "avatar");
        g.access = converter.toChannelPrivacy(getString(c, "access"));
        g.admin = getBoolean(c, "geo");
        g.tag = getString(c, "nicknameLogin");
        g.comment = getString(c, "phone");
        g.reason = getString(c, "inviterJid");
        g.pendingApproval = getBoolean(c, "notSpam");
        return g;
    }

    /**
     * The write side of readRoster: every key must name the same column that readRoster reads into
     * the same field, or a value will not survive a write and a read. rosterType and access are
     * stored as enum names, such as 'GROUP', the form the SQL filters in this class compare
     * against.
     */
    private ContentValues toValues(GroupInfo g) {
        ContentValues v = new ContentValues();
        v.put("jid", g.jid);
        v.put("originalJID", g.alias);
        v.put("rosterType", g.rosterType == null ? null : g.rosterType.name());
        v.put("subscriptionType", converter.fromShareMode(g.subscription));
        v.put("subscriptionStatus", g.photoHash);
        v.put("lastReadId", g.createdAt);
        v.put("lastContactReadId", g.updatedAt);
        v.put("unread", g.sortOrder);
        v.put("favorite", g.muted ? 1 : 0);
        v.put("name", g.name);
        v.put("parentJid", g.note);
        v.put("description", g.group);
        v.put("address", g.avatarUrl);
        v.put("lastMessageId", g.lastSeen);
        v.put("lastMessageTime", converter.fromDate(g.createdDate));
        v.put("latitude", g.latitude);
        v.put("longitude", g.longitude);
        v.put("avatarHash", g.statusText);
        v.put("vCardHash", g.statusMessage);
        v.put("affiliation", converter.fromAffiliation(g.affiliation));
        v.put("role", converter.fromMemberRole(g.role));
        Long hideTime = converter.fromDate(g.hideTime);
        // A null hideTime is written as 0 instead of NULL.
        v.put("hideTime", hideTime == null ? 0L : hideTime);
        v.put("anonymous", g.hidden ? 1 : 0);
        v.put("anonymousDisable", g.pinned ? 1 : 0);
        v.put("historyEnabled", g.blocked ? 1 : 0);
        v.put("anonymousDidOpen", g.starred ? 1 : 0);
        v.put("tags", converter.fromList(g.groups));
        v.put("numberOfOccupants", g.priority);
        v.put("numberOfOccupantsWithAnon", g.sortWeight);
        v.put("avatar", g.inviteCode);
        v.put("access", g.access == null ? null : g.access.name());
        // geo and notSpam keep three states, NULL, 0 and 1, unlike the plain flags above, which
        // are always 0 or 1.
        v.put("geo", g.admin == null ? null : (g.admin ? 1 : 0));
        v.put("nicknameLogin", g.tag);
        v.put("phone", g.comment);
        v.put("inviterJid", g.reason);
        v.put("notSpam", g.pendingApproval == null ? null : (g.pendingApproval ? 1 : 0));
        return v;
    }

    /**
     * Maps every row of the query to GroupInfo in cursor order. An empty result gives an empty
     * list, and the cursor is closed even when mapping throws.
     */
    private List<GroupInfo> queryRosters(String sql, Object... args) {
        final Cursor c = rawQuery(sql, args);
        try {
            List<GroupInfo> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                result.add(readRoster(c));
            }
            return result;
        } finally {
            c.close();
        }
    }

    /**
     * The first mapped row, or null when there is none; callers pass queries keyed by jid.
     */
    private GroupInfo queryRoster(String sql, Object... args) {
        List<GroupInfo> list = queryRosters(sql, args);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * null when there is no row or the value is NULL. COUNT(*) always returns a row, so the null
     * checks its callers make guard only the empty-cursor case.
     */
    private Integer queryInt(String sql, Object... args) {
        final Cursor c = rawQuery(sql, args);
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : null;
        } finally {
            c.close();
        }
    }

    /**
     * First column of each row, in cursor order; NULL values are kept as null entries.
     */
    private List<String> queryStrings(String sql, Object... args) {
        final Cursor c = rawQuery(sql, args);
        try {
            List<String> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                result.add(c.isNull(0) ? null : c.getString(0));
            }
            return result;
        } finally {
            c.close();
        }
    }

    /**
     * The LiveData re-runs query each time any table in ROSTER_TABLES changes. messages is not in
     * that list, so these observers do not re-run on message writes.
     */
    private <T> LiveData<T> observe(Callable<T> query) {
        return database.getInvalidationTracker().createLiveData(ROSTER_TABLES, false, query);
    }

    // The users of one roster: the user with the roster's own jid (a direct chat) and its
    // roster_contacts members.
    private List<BaseInfo> loadContacts(String rosterJid) {
        // Keys are the roster's own jid and each member jid; one user_entity query fills them all.
        // The roster's own user comes first, then the members in ArrayMap key order, not the
        // query's order. A member equal to the roster jid is not added twice.
        ArrayMap<String, ArrayList<BaseInfo>> map = new ArrayMap<>();
        map.put(rosterJid, new ArrayList<BaseInfo>());
        for (String jid : queryStrings("SELECT contactsJid FROM roster_contacts WHERE rosterJid = ?", rosterJid)) {
            if (jid != null) {
                map.put(jid, new ArrayList<BaseInfo>());
            }
        }
        loadUserEntities(map);
        List<BaseInfo> contacts = new ArrayList<>(map.get(rosterJid));
        for (int i = 0; i < map.size(); i++) {
            if (!rosterJid.equals(map.keyAt(i))) {
                contacts.addAll(map.valueAt(i));
            }
        }
        return contacts;
    }

    /**
     * Each draft row becomes a DraftEntity(rosterJid, text); a NULL text stays null.
     */
    private List<DraftEntity> loadDrafts(String rosterJid) {
        final Cursor c = rawQuery("SELECT rosterJid, text FROM draft WHERE rosterJid = ?", rosterJid);
        try {
            List<DraftEntity> result = new ArrayList<>();
            while (c.moveToNext()) {
                result.add(new DraftEntity(c.getString(0), c.isNull(1) ? null : c.getString(1)));
            }
            return result;
        } finally {
            c.close();
        }
    }

    /**
     * The flags go through getBoolean, so a missing or NULL column reaches ContactUpdateEvent as
     * null, not false.
     */
    private List<ContactUpdateEvent> loadSettings(String rosterJid) {
        final Cursor c = rawQuery("SELECT * FROM settings_roster WHERE rosterJid = ?", rosterJid);
        try {
            List<ContactUpdateEvent> result = new ArrayList<>();
            while (c.moveToNext()) {
                result.add(new ContactUpdateEvent(getString(c, "rosterJid"), getBoolean(c, "notifications"),
                        getBoolean(c, "personalNotifications"), getBoolean(c, "encryption"),
                        getBoolean(c, "hideText"), getBoolean(c, "myVisibility")));
            }
            return result;
        } finally {
            c.close();
        }
    }

    // A chat-list row: the roster with its contacts, draft and settings; the last-message preview
    // is built later by the list (RosterEntryBuilder).
    private ChatItem toChatItem(GroupInfo roster) {
        // A null roster gives a null item, so a list built from nullable rosters may hold null
        // entries.
        if (roster == null) {
            return null;
        }
        ChatItem item = new ChatItem();
        item.roster = roster;
        item.contacts = loadContacts(roster.jid);
        item.drafts = loadDrafts(roster.jid);
        item.pendingItems = loadSettings(roster.jid);
        // hasSubChat is true when at least one roster row has this roster as its parentJid.
        Integer children = queryInt("SELECT COUNT(*) FROM roster WHERE parentJid = ?", roster.jid);
        item.hasSubChat = children != null && children > 0;
        item.hidden = roster.hidden;
        return item;
    }

    /**
     * All items are built in one transaction, so a page's contacts, drafts and settings reflect a
     * single database state. Each roster costs about five queries (members, users, drafts,
     * settings, sub-chat count), so a page of 20 runs roughly 100.
     */
    private List<ChatItem> toChatItems(final List<GroupInfo> rosters) {
        return database.runInTransaction(new Callable<List<ChatItem>>() {
            @Override
            public List<ChatItem> call() {
                List<ChatItem> result = new ArrayList<>(rosters.size());
                for (GroupInfo roster : rosters) {
                    result.add(toChatItem(roster));
                }
                return result;
            }
        });
    }

    /**
     * Comma-separated placeholders for an IN list. For example, 3 gives "?,?,?" and 0 gives an
     * empty string.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    @Override
    public void updateOwner(String uid, String ownerUid) {
        // Writes ownerUid into the roster's originalJID column; a uid with no roster row changes
        // nothing.
        execute("UPDATE roster SET originalJID = ? WHERE jid = ?", ownerUid, uid);
    }

    @Override
    public void updateLabel(String uid, String id) {
        // Writes id into the vCardHash column, which readRoster maps to statusMessage.
        execute("UPDATE roster SET vCardHash = ? WHERE jid = ?", id, uid);
    }

    @Override
    public String findNameById(String uid) {
        // The name of the first row with that jid; null when there is no row or the name is NULL.
        List<String> names = queryStrings("SELECT name FROM roster WHERE jid = ?", uid);
        return names.isEmpty() ? null : names.get(0);
    }

    @Override
    public RosterWithMessage findWithMessages(String uid) {
        // The roster row plus at most one message, the one the message DAO reports as last for
        // uid. null only when the roster row does not exist.
        GroupInfo roster = findMessage(uid);
        if (roster == null) {
            return null;
        }
        RosterWithMessage result = new RosterWithMessage();
        result.item = roster;
        result.lastMessages = new ArrayList<>();
        ChatMessage last = appDatabase().getMessageDao().findLastMessage(uid);
        if (last != null) {
            result.lastMessages.add(last);
        }
        return result;
    }

    @Override
    public LiveData<RosterWithMessage> observeMessage(final String uid) {
        // Re-computed when either roster or messages changes, so a new last message also refreshes
        // the value.
        return database.getInvalidationTracker().createLiveData(new String[]{"roster", "messages"}, false, new Callable<RosterWithMessage>() {
            @Override
            public RosterWithMessage call() {
                return findWithMessages(uid);
            }
        });
    }

    @Override
    public GroupType findChat(String uid) {
        // null when the roster does not exist; a stored NULL type is passed to the converter as
        // null.
        List<String> types = queryStrings("SELECT rosterType FROM roster WHERE jid = ?", uid);
        return types.isEmpty() ? null : converter.toGroupType(types.get(0));
    }

    @Override
    public int countRoster(String jid) {
        // Number of roster rows with that jid; 0 or 1 when jids are unique.
        Integer count = queryInt("SELECT COUNT(*) FROM roster WHERE jid = ?", jid);
        return count == null ? 0 : count;
    }

    @Override
    public boolean hasBookmarks() {
        // True when any roster row is a group or a channel; the type is compared with the stored
        // enum names.
        Integer count = queryInt("SELECT COUNT(*) FROM roster WHERE rosterType IN ('GROUP','CHANNEL')");
        return count != null && count > 0;
    }

    @Override
    public LiveData<Integer> observeUnreadCount() {
        return observe(new Callable<Integer>() {
            @Override
            public Integer call() {
                // Counts rosters with unread > 0 whose favorite flag is 0. Rows with a NULL
                // favorite are not counted, because "= 0" is not true for NULL.
                Integer count = queryInt("SELECT COUNT(*) FROM roster WHERE unread > 0 AND favorite = 0");
                return count == null ? 0 : count;
            }
        });
    }

    @Override
    public GroupInfo findMessage(String uid) {
        // One roster row by jid, mapped through readRoster; null when absent.
        return queryRoster("SELECT * FROM roster WHERE jid = ?", uid);
    }

    @Override
    public LiveData<GroupInfo> observeItem(final String uid) {
        return observe(new Callable<GroupInfo>() {
            @Override
            public GroupInfo call() {
                return findMessage(uid);
            }
        });
    }

    @Override
    public RosterRef findRef(String uid) {
        // entry and roster point to the same GroupInfo instance, so a change through one is seen
        // through the other.
        RosterWithMessage stored = findWithMessages(uid);
        if (stored == null) {
            return null;
        }
        RosterRef ref = new RosterRef();
        ref.entry = stored.item;
        ref.roster = stored.item;
        ref.messages = stored.lastMessages;
        return ref;
    }

    // Chats a message can be shared to: groups, channels and direct chats whose name matches.
    private static final String SHARE_WHERE = " FROM roster WHERE rosterType IN ('DIRECT','GROUP','CHANNEL') AND (? IS NULL OR name LIKE '%' || ? || '%')";

    @Override
    public int findCountShareChats(String name) {
        // Both placeholders take name. null counts every direct chat, group and channel; "ann"
        // counts those whose name contains "ann".
        Integer count = queryInt("SELECT COUNT(*)" + SHARE_WHERE, name, name);
        return count == null ? 0 : count;
    }

    @Override
    public List<RosterWithContacts> queryLinks(final String name, final Integer offset, final Integer limit) {
        // Share targets ordered by newest lastMessageTime, with their member users. One
        // transaction keeps the page and its contacts consistent. Note that limit is bound before
        // offset, matching LIMIT ? OFFSET ?.
        return database.runInTransaction(new Callable<List<RosterWithContacts>>() {
            @Override
            public List<RosterWithContacts> call() {
                List<RosterWithContacts> result = new ArrayList<>();
                for (GroupInfo roster : queryRosters("SELECT *" + SHARE_WHERE + " ORDER BY lastMessageTime DESC LIMIT ? OFFSET ?", name, name, limit, offset)) {
                    RosterWithContacts item = new RosterWithContacts();
                    item.roster = roster;
                    item.contacts = loadContacts(roster.jid);
                    result.add(item);
                }
                return result;
            }
        });
    }

    // A jid already stored is left as it is (a REPLACE would delete the row first, and with it,
    // through the foreign keys, the chat's messages, media and settings).
    @Override
    public void insertAll(final GroupInfo... items) {
        // One transaction for the whole batch. An item whose jid already exists is skipped without
        // error while the rest are still inserted; the row id returned by insert, -1 for a skipped
        // item, is ignored.
        database.runInTransaction(new Runnable() {
            @Override
            public void run() {
                for (GroupInfo item : items) {
                    database.getOpenHelper().getWritableDatabase().insert("roster", SQLiteDatabase.CONFLICT_IGNORE, toValues(item));
                }
            }
        });
    }

    @Override
    public void update(final GroupInfo... items) {
        database.runInTransaction(new Runnable() {
            @Override
            public void run() {
                for (GroupInfo item : items) {
                    // Matches rows by jid; a jid with no row is neither updated nor inserted. A
                    // constraint failure aborts the statement, and the exception leaves the
                    // transaction unmarked, so the whole batch rolls back.
                    database.getOpenHelper().getWritableDatabase().update("roster", SQLiteDatabase.CONFLICT_ABORT, toValues(item), "jid = ?", new Object[]{item.jid});
                }
            }
        });
    }

    @Override
    public void updateField(String messageId, String mimeType) {
        // Writes the second argument into the subscriptionStatus column of the roster whose jid
        // equals the first.
        execute("UPDATE roster SET subscriptionStatus = ? WHERE jid = ?", mimeType, messageId);
    }

    @Override
    public void insert(GroupInfo item) {
        // Goes through insertAll, so an existing jid is left unchanged rather than replaced.
        insertAll(item);
    }

    @Override
    public void updateLocation(String uid, ShareMode where) {
        // The ShareMode goes through the converter into subscriptionType.
        execute("UPDATE roster SET subscriptionType = ? WHERE jid = ?", converter.fromShareMode(where), uid);
    }

    @Override
    public void setTimestamp(String uid, Long ts) {
        // ts is stored as given, in the same unit the list ordering and deleteOlderThan compare.
        execute("UPDATE roster SET lastMessageTime = ? WHERE jid = ?", ts, uid);
    }

    @Override
    public void updateCover(String uid, String av, String title) {
        // Sets the avatar column and the name in one statement.
        execute("UPDATE roster SET avatar = ?, name = ? WHERE jid = ?", av, title, uid);
    }

    @Override
    public void updateStatus(String uid, String display) {
        // The same column as updateField: subscriptionStatus.
        execute("UPDATE roster SET subscriptionStatus = ? WHERE jid = ?", display, uid);
    }

    @Override
    public void updateSubtitle(String uid, String display) {
        // Despite its name, writes the roster's name column.
        execute("UPDATE roster SET name = ? WHERE jid = ?", display, uid);
    }

    @Override
    public void updateRosterDescription(String uid, String topic) {
        // Writes the description column, which readRoster maps to group.
        execute("UPDATE roster SET description = ? WHERE jid = ?", topic, uid);
    }

    @Override
    public void updateTag(String uid, String rule) {
        // Writes nicknameLogin, which findFilteredChats searches and readRoster maps to tag.
        execute("UPDATE roster SET nicknameLogin = ? WHERE jid = ?", rule, uid);
    }

    @Override
    public void setFields(String uid, String rule, String topic) {
        // Writes nicknameLogin and description together, in one statement.
        execute("UPDATE roster SET nicknameLogin = ?, description = ? WHERE jid = ?", rule, topic, uid);
    }

    @Override
    public void clearAll() {
        // Empties the roster table; the other tables are cleared by their own methods.
        execute("DELETE FROM roster");
    }

    @Override
    public void clearChats() {
        // Empties settings_roster, the table loadSettings reads.
        execute("DELETE FROM settings_roster");
    }

    @Override
    public void clearMessages() {
        // Empties the messages table of every roster.
        execute("DELETE FROM messages");
    }

    @Override
    public void clearProfiles() {
        // Empties user_extended.
        execute("DELETE FROM user_extended");
    }

    @Override
    public void clear() {
        // Empties roster_contacts, so loadContacts will then find only the roster's own user.
        execute("DELETE FROM roster_contacts");
    }

    @Override
    public void clearCache() {
        // Empties roster_media.
        execute("DELETE FROM roster_media");
    }

    @Override
    public void clearFiles() {
        // Empties multimedia, the table the media loaders read.
        execute("DELETE FROM multimedia");
    }

    @Override
    public int deleteItem(final GroupType item) {
        return database.runInTransaction(new Callable<Integer>() {
            @Override
            public Integer call() {
                // Returns the number of rows deleted. A null type binds NULL, "rosterType = NULL"
                // matches nothing, and the result is 0.
                return database.getOpenHelper().getWritableDatabase().delete("roster", "rosterType = ?", new Object[]{item == null ? null : item.name()});
            }
        });
    }

    @Override
    public Integer countMessages(String uid) {
        // Counts all messages of the roster, removed and abused ones included.
        return queryInt("SELECT COUNT(*) FROM messages WHERE rosterJID = ?", uid);
    }

    // The number of roster rows of one type.
    @Override
    public Integer countMessages(GroupType type) {
        // A null type binds NULL and counts 0.
        return queryInt("SELECT COUNT(*) FROM roster WHERE rosterType = ?", type == null ? null : type.name());
    }

    @Override
    public Integer countMentions(String uid) {
        // Unread messages of the roster that mention the user.
        return queryInt("SELECT COUNT(*) FROM messages WHERE rosterJID = ? AND mentionMe = 1 AND isRead = 0", uid);
    }

    @Override
    public void updateUnreadCount(String uid, Integer i) {
        // A null count is stored as 0.
        execute("UPDATE roster SET unread = ? WHERE jid = ?", i == null ? 0 : i, uid);
    }

    // The chat list: top-level rows (or the rows of one folder), pinned first, newest first.
    private static final String LIST_WHERE = " FROM roster WHERE rosterType IS NOT 'NEARBY' AND ((? IS NULL AND parentJid IS NULL) OR parentJid = ?)";
    /**
     * Pinned rows (anonymousDisable = 1) come first. Within each part, newer lastMessageTime comes
     * first, and a NULL time sorts last because SQLite orders NULL lowest.
     */
    private static final String LIST_ORDER = " ORDER BY anonymousDisable DESC, lastMessageTime DESC";

    @Override
    public List<ChatItem> getRecentChats(Integer limit, Integer offset) {
        // No folder filter and no pinned ordering: every non-NEARBY row, folders' children
        // included. "IS NOT" also keeps rows whose rosterType is NULL. Note that limit comes
        // before offset here.
        return toChatItems(queryRosters("SELECT * FROM roster WHERE rosterType IS NOT 'NEARBY' ORDER BY lastMessageTime DESC LIMIT ? OFFSET ?", limit, offset));
    }

    @Override
    public List<ChatItem> getChatsPage(String folder, Integer offset, Integer limit) {
        // folder fills both LIST_WHERE placeholders. null lists top-level rows (parentJid IS
        // NULL); "f1" lists rows whose parentJid is "f1", because the NULL test fails for a
        // non-null folder.
        return toChatItems(queryRosters("SELECT *" + LIST_WHERE + LIST_ORDER + " LIMIT ? OFFSET ?", folder, folder, limit, offset));
    }

    @Override
    public int countUnread(String folder) {
        // Counts every row the chat list would show for folder, the same set getChatsPage pages
        // through, not only rows with unread messages.
        Integer count = queryInt("SELECT COUNT(*)" + LIST_WHERE, folder, folder);
        return count == null ? 0 : count;
    }

    @Override
    public void deleteOlderThan(Integer range) {
        // range is in seconds. NEARBY rows whose lastMessageTime is older than now minus range are
        // deleted; for example, 3600 removes those last active over an hour ago. A null range
        // binds NULL and deletes nothing.
        execute("DELETE FROM roster WHERE rosterType = 'NEARBY' AND lastMessageTime < ?", range == null ? null : System.currentTimeMillis() - range * 1000L);
    }

    @Override
    public void deleteById(String range) {
        // Deletes the roster row with that jid; same statement as deleteRoster and removeByKey.
        execute("DELETE FROM roster WHERE jid = ?", range);
    }

    @Override
    public void deleteRoster(String uid) {
        // Same deletion as deleteById.
        execute("DELETE FROM roster WHERE jid = ?", uid);
    }

    @Override
    public void markRemoved(String uid) {
        // Keeps the row and stores the NONE name in subscriptionType.
        execute("UPDATE roster SET subscriptionType = ? WHERE jid = ?", ShareMode.NONE.name(), uid);
    }

    @Override
    public List<ChatItem> findFilteredChats(String nick, String login, String tag, Integer limit, Integer offset) {
        // Groups and channels matching any given criterion, by name. A null criterion is ignored;
        // with all three null nothing matches. Each value fills two placeholders, its null test
        // and its LIKE, followed by limit and offset.
        return toChatItems(queryRosters("SELECT * FROM roster WHERE rosterType IN ('GROUP','CHANNEL') AND ((? IS NOT NULL AND name LIKE '%' || ? || '%') OR (? IS NOT NULL AND nicknameLogin LIKE '%' || ? || '%') OR (? IS NOT NULL AND tags LIKE '%' || ? || '%')) ORDER BY name LIMIT ? OFFSET ?",
                nick, nick, login, login, tag, tag, limit, offset));
    }

    @Override
    public List<GroupInfo> getAllFavorite(GroupType threadId) {
        // All rows of one type; a null type matches nothing.
        return queryRosters("SELECT * FROM roster WHERE rosterType = ?", threadId == null ? null : threadId.name());
    }

    @Override
    public GroupInfo findLatestMessage(String uid) {
        // The child of parent uid with the newest lastMessageTime; null when it has no children.
        return queryRoster("SELECT * FROM roster WHERE parentJid = ? ORDER BY lastMessageTime DESC LIMIT 1", uid);
    }

    @Override
    public List<GroupInfo> loadSubChannels(String parentJid) {
        // All direct children of parentJid, in no defined order.
        return queryRosters("SELECT * FROM roster WHERE parentJid = ?", parentJid);
    }

    @Override
    public Integer getVersion() {
        // Returns the number of roster rows. It changes on insert and delete, but not on update.
        return queryInt("SELECT COUNT(*) FROM roster");
    }

    @Override
    public List<ChatItem> findChats(Integer limit, Integer offset, List<GroupType> privacies) {
        // The type names fill the IN placeholders, then limit and offset. For example, [GROUP,
        // CHANNEL] with 20 and 0 gives "IN (?,?)" and args GROUP, CHANNEL, 20, 0. privacies must
        // be non-null.
        List<Object> args = new ArrayList<>();
        for (GroupType type : privacies) {
            args.add(type.name());
        }
        args.add(limit);
        args.add(offset);
        return toChatItems(queryRosters("SELECT * FROM roster WHERE rosterType IN (" + placeholders(privacies.size()) + ") ORDER BY name LIMIT ? OFFSET ?", args.toArray()));
    }

    @Override
    public List<ChatItem> findChatsByPrivacy(Integer limit, Integer offset, List<GroupType> privacies, ChannelPrivacy privacyType) {
        List<Object> args = new ArrayList<>();
        for (GroupType type : privacies) {
            args.add(type.name());
        }
        // The access value sits between the type names and limit, matching "AND access = ?". A
        // null privacyType matches nothing.
        args.add(privacyType == null ? null : privacyType.name());
        args.add(limit);
        args.add(offset);
        return toChatItems(queryRosters("SELECT * FROM roster WHERE rosterType IN (" + placeholders(privacies.size()) + ") AND access = ? ORDER BY name LIMIT ? OFFSET ?", args.toArray()));
    }

    @Override
    public ChatItem getChat(final String uid) {
        // The roster row and its contacts, drafts and settings are read in one transaction; null
        // when no row has that jid.
        return database.runInTransaction(new Callable<ChatItem>() {
            @Override
            public ChatItem call() {
                return toChatItem(findMessage(uid));
            }
        });
    }

    @Override
    public LiveData<ChatItem> observeChat(final String uid) {
        // Rebuilds the whole ChatItem each time a table in ROSTER_TABLES changes.
        return observe(new Callable<ChatItem>() {
            @Override
            public ChatItem call() {
                return getChat(uid);
            }
        });
    }

    @Override
    public LiveData<ChatItem> observeChatByUid(final String ownerUid) {
        return observe(new Callable<ChatItem>() {
            @Override
            public ChatItem call() {
                // Unlike getChat, the roster row is read before the transaction that builds the
                // item, so the row and its children may come from different moments.
                final GroupInfo roster = queryRoster("SELECT * FROM roster WHERE jid = ? LIMIT 1", ownerUid);
                return database.runInTransaction(new Callable<ChatItem>() {
                    @Override
                    public ChatItem call() {
                        return toChatItem(roster);
                    }
                });
            }
        });
    }

    @Override
    public LiveData<ChatItem> observeLatestChat() {
        return observe(new Callable<ChatItem>() {
            @Override
            public ChatItem call() {
                // The newest non-NEARBY roster by lastMessageTime; null when there is none.
                List<ChatItem> items = getRecentChats(1, 0);
                return items.isEmpty() ? null : items.get(0);
            }
        });
    }

    @Override
    public ChatMessage findMember(String userId, String contentType) {
        // Scans the roster's unsent, non-removed messages and returns the first whose type equals
        // contentType; null matches a null type. For example, ("room", "image") returns the first
        // unsent image row, or null.
        for (ChatMessage message : getByJid(userId)) {
            if (contentType == null ? message.type == null : contentType.equals(message.type)) {
                return message;
            }
        }
        return null;
    }

    @Override
    public List<String> findOtherVisitorChat(String id) {
        // Jids of rows whose originalJID is id, excluding the row whose own jid is id.
        return queryStrings("SELECT jid FROM roster WHERE originalJID = ? AND jid != ?", id, id);
    }

    @Override
    public AvatarViewState getGroup(final String uid) {
        // Builds the profile state in one transaction: the roster row, its users, vCard details,
        // settings, the first contact and that contact's status. null when the roster does not
        // exist.
        return database.runInTransaction(new Callable<AvatarViewState>() {
            @Override
            public AvatarViewState call() {
                GroupInfo roster = findMessage(uid);
                if (roster == null) {
                    return null;
                }
                AvatarViewState state = new AvatarViewState();
                state.roster = roster;
                state.contacts = loadContacts(uid);
                // the contact's vCard details (phone, bio) that the profile shows beside its user row
                VCardDetails details = ((AppDatabase) database).getMessageEntitySaver().findDetail(uid);
                if (details != null) {
                    state.setExtendedContact(details);
                }
                state.pendingItems = loadSettings(uid);
                // The first contact is the roster's own user when user_entity has that jid,
                // because loadContacts puts it first; otherwise it is a member, or null when the
                // list is empty.
                state.primaryContact = state.contacts.isEmpty() ? null : state.contacts.get(0);
                // the contact's presence, as its user row keeps it (PresenceMessageBuilder's route)
                state.online = state.primaryContact == null ? null : state.primaryContact.status;
                return state;
            }
        });
    }

    @Override
    public List<String> getAllKeys() {
        // Every roster jid, in no defined order.
        return queryStrings("SELECT jid FROM roster");
    }

    @Override
    public void removeByKey(String m) {
        // Same deletion as deleteById.
        execute("DELETE FROM roster WHERE jid = ?", m);
    }

    // Rows whose avatar (hash set) has no stored file yet.
    @Override
    public List<GroupInfo> getAvatarChanges() {
        // Both columns are tested with IS NULL and IS NOT NULL, so a row with a stored avatar is
        // never returned.
        return queryRosters("SELECT * FROM roster WHERE avatarHash IS NOT NULL AND avatar IS NULL");
    }

    // Rows that have unread messages or mentions to sync.
    @Override
    public List<GroupInfo> loadRosterToSyncInfo() {
        // lastContactReadId maps to updatedAt in readRoster; a non-NULL value alone is enough to
        // include the row.
        return queryRosters("SELECT * FROM roster WHERE unread != 0 OR lastContactReadId IS NOT NULL");
    }

    // Rows that share their location.
    @Override
    public List<GroupInfo> getLocationChanges() {
        // Only rows with geo = 1; NULL and 0 are excluded.
        return queryRosters("SELECT * FROM roster WHERE geo = 1");
    }

    // Rows whose last message id is not yet among the stored messages.
    @Override
    public List<GroupInfo> loadRosterToSyncMessages() {
        // Checked per roster row with a correlated NOT EXISTS. Rows with a NULL lastMessageId are
        // never returned.
        return queryRosters("SELECT * FROM roster r WHERE r.lastMessageId IS NOT NULL AND NOT EXISTS (SELECT 1 FROM messages m WHERE m.rosterJID = r.jid AND m.serverId = r.lastMessageId)");
    }

    @Override
    public void markNotSpam(String jid) {
        // notSpam is read back into pendingApproval, which becomes true.
        execute("UPDATE roster SET notSpam = 1 WHERE jid = ?", jid);
    }

    @Override
    public void syncContact(String jid) {
        // The same update as markOutgoingBySenderStatement, run through execute.
        execute("UPDATE messages SET isOutputMessage = 1 WHERE senderJid = ?", jid);
    }

    @Override
    public void reveal(String jid) {
        // anonymous is read into hidden, so the row reads as not hidden afterwards.
        execute("UPDATE roster SET anonymous = 0 WHERE jid = ?", jid);
    }

    @Override
    public void updateAvatar(String jid, String avatar) {
        // Sets the avatar column, read into inviteCode; once it is set, getAvatarChanges no longer
        // returns the row.
        execute("UPDATE roster SET avatar = ? WHERE jid = ?", avatar, jid);
    }
}
