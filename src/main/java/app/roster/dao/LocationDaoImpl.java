/*
 * Room data access for two SQLite tables: multimedia, whose attachment rows are keyed by row id
 * and linked to a message id and a roster jid, and roster_media. Read queries also join into
 * messages, roster, contact and user tables. The constructor builds one insert adapter and one
 * update adapter per table, plus a set of fixed UPDATE and DELETE statements, all tied to one
 * RoomDatabase. Every write method runs its statement between beginTransaction and endTransaction,
 * so an exception rolls the change back. Blocking readers acquire a pooled RoomSQLiteQuery, bind
 * arguments by 1-based position, and walk a Cursor into MediaItem or RosterMediaEntity objects
 * through the shared TypeConverter; they close the cursor and release the query in finally.
 * LiveData readers keep their bound query until their Callable is finalized and re-run it whenever
 * Room reports writes to the listed tables; paging factories pass the bound query on to separate
 * DataSource classes.
 */
package app.roster.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat.model.message.ChatMessageModel;
import app.chat.entity.MediaItem;
import app.roster.RosterMediaEntity;
import app.roster.mapper.TypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract LocationDao against the RoomDatabase given to the constructor. The
 * upsert methods delegate to the base class and only add a transaction around that call.
 */
public final class LocationDaoImpl extends LocationDao {
    /**
     * The single database that every query, transaction and invalidation-tracker call below goes
     * through; the adapters and shared statements are created against it as well.
     */
    public final RoomDatabase database;
    /**
     * One converter instance serves both directions. stateEnumName and parseStateEnum map
     * MediaType to and from the text in multimedia.type, and directionEnumName and
     * parseDirectionEnum do the same for DownloadState in multimedia.status. Writers and readers
     * must use the same pair, or stored text will not parse back.
     */
    public final TypeConverter converters = new TypeConverter();
    /**
     * Both insertion adapters write whole entities with INSERT OR REPLACE and run one statement
     * per entity; the two insert methods below are their only callers.
     */
    public final EntityInsertionAdapter<MediaItem> multimediaInsertionAdapter;
    public final EntityInsertionAdapter<RosterMediaEntity> rosterMediaInsertionAdapter;
    /**
     * Both update adapters rewrite every column of the row chosen by id. The multimedia one
     * resolves unique-key clashes by replacing the other row; the roster_media one aborts instead.
     */
    public final EntityDeletionOrUpdateAdapter<MediaItem> multimediaUpdateAdapter;
    public final EntityDeletionOrUpdateAdapter<RosterMediaEntity> rosterMediaUpdateAdapter;
    /**
     * Each shared statement holds one fixed SQL string. A caller must acquire it, bind every ? by
     * position, execute it, and release it in finally. Release hands the cached compiled statement
     * back for the next caller, and skipping it forces Room to compile a fresh statement next
     * time.
     */
    public final SharedSQLiteStatement updateMessageIdQuery;
    public final SharedSQLiteStatement updateUploadStatusQuery;
    /**
     * Used by updateRosterJid; that method's newRosterJid argument lands in the uri column through
     * this statement.
     */
    public final SharedSQLiteStatement updateUriByMessageIdQuery;
    public final SharedSQLiteStatement updateUploadProgressAndStatusQuery;
    public final SharedSQLiteStatement updateUploadProgressQuery;
    /**
     * Used by updateUrl: it matches rows on url but writes the new value into uri.
     */
    public final SharedSQLiteStatement updateUriByUrlQuery;
    public final SharedSQLiteStatement updateStatusByUrlQuery;
    public final SharedSQLiteStatement updateFileInfoQuery;
    /**
     * Used by updateStatusByUrl; the SQL below writes uri, name and status, keyed by url.
     */
    public final SharedSQLiteStatement updateUriNameStatusQuery;
    public final SharedSQLiteStatement deleteByMessageIdQuery;
    public final SharedSQLiteStatement deleteRosterMediaQuery;

    /**
     * Creates every adapter and shared statement up front. Each anonymous subclass only supplies
     * its SQL through createQuery (plus bind for the adapters); Room compiles that SQL when the
     * statement is first acquired.
     */
    public LocationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.multimediaInsertionAdapter = new EntityInsertionAdapter<MediaItem>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR REPLACE is SQLite's conflict rule: if the new row clashes with an existing
                // row on id or another unique key, the old row is deleted and the new one
                // inserted. Inserting an already stored MediaItem therefore overwrites all 16
                // columns instead of failing.
                return "INSERT OR REPLACE INTO `multimedia` (`id`,`messageId`,`rosterJid`,`uri`,`thumbnail`,`url`,`name`,`size`,`duration`,`width`,`height`,`type`,`includeDescription`,`status`,`uniqueHash`,`uploadProgress`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the 16 values in the same order as the column list above. Position n must stay
            // in step with the n-th column if a column is added or moved, because SQLite matches
            // by position, not by name. Boxed fields that are null are bound as SQL NULL, never as
            // 0 or empty text.
            public void bind(SupportSQLiteStatement statement, MediaItem mediaItem) {
                if (mediaItem.id == null) {
                    statement.bindNull(1);
                } else {
                    // id is an Integer widened to long for binding, while messageId below is bound
                    // as a full long, so ids stored here fit in 32 bits.
                    statement.bindLong(1, mediaItem.id.intValue());
                }
                if (mediaItem.messageId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, mediaItem.messageId.longValue());
                }
                if (mediaItem.rosterJid == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, mediaItem.rosterJid);
                }
                if (mediaItem.uri == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, mediaItem.uri);
                }
                if (mediaItem.thumbnail == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, mediaItem.thumbnail);
                }
                if (mediaItem.url == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, mediaItem.url);
                }
                if (mediaItem.name == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, mediaItem.name);
                }
                if (mediaItem.size == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, mediaItem.size);
                }
                if (mediaItem.duration == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, mediaItem.duration);
                }
                if (mediaItem.width == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, mediaItem.width.intValue());
                }
                if (mediaItem.height == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, mediaItem.height.intValue());
                }
                // The MediaType goes in as the text stateEnumName returns. A null result is stored
                // as NULL, and readers turn the text back with parseStateEnum.
                String stateEnumName = LocationDaoImpl.this.converters.stateEnumName(mediaItem.type);
                if (stateEnumName == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, stateEnumName);
                }
                // The boolean is stored as 1 or 0. Every reader below treats any nonzero stored
                // value as true.
                statement.bindLong(13, mediaItem.includeDescription ? 1L : 0L);
                // The DownloadState goes in as directionEnumName's text. getAttachmentByUrl
                // compares this column with the literal 'DOWNLOADED', so that literal has to match
                // what the converter writes.
                String directionEnumName = LocationDaoImpl.this.converters.directionEnumName(mediaItem.status);
                if (directionEnumName == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, directionEnumName);
                }
                if (mediaItem.uniqueHash == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, mediaItem.uniqueHash);
                }
                // getUploadProgress() is unboxed with intValue(), so it must return non-null or
                // binding throws NullPointerException. This column has no NULL branch.
                statement.bindLong(16, mediaItem.getUploadProgress().intValue());
            }
        };
        this.rosterMediaInsertionAdapter = new EntityInsertionAdapter<RosterMediaEntity>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // nullif(?, 0) turns a bound 0 into NULL and passes any other value through. For
                // example, mediaId 0 inserts with id NULL, while mediaId 7 inserts with id 7 and,
                // under OR REPLACE, replaces any row already holding id 7.
                return "INSERT OR REPLACE INTO `roster_media` (`id`,`rosterJid`,`hash`,`uri`,`name`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, RosterMediaEntity rosterMediaEntity) {
                // mediaId is a primitive long bound without a null check; through nullif above, 0
                // is the only value that reaches the id column as NULL.
                statement.bindLong(1, rosterMediaEntity.mediaId);
                if (rosterMediaEntity.rosterJid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, rosterMediaEntity.rosterJid);
                }
                if (rosterMediaEntity.hash == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, rosterMediaEntity.hash);
                }
                if (rosterMediaEntity.uri == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, rosterMediaEntity.uri);
                }
                if (rosterMediaEntity.name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, rosterMediaEntity.name);
                }
            }
        };
        this.multimediaUpdateAdapter = new EntityDeletionOrUpdateAdapter<MediaItem>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Rewrites all 16 columns of the row picked by the 17th parameter. OR REPLACE
                // means that if the new values clash with another row's unique key, that other row
                // is deleted instead of the update failing. An item whose id is null matches
                // nothing, because id = NULL is never true in SQL, so such an update changes zero
                // rows.
                return "UPDATE OR REPLACE `multimedia` SET `id` = ?,`messageId` = ?,`rosterJid` = ?,`uri` = ?,`thumbnail` = ?,`url` = ?,`name` = ?,`size` = ?,`duration` = ?,`width` = ?,`height` = ?,`type` = ?,`includeDescription` = ?,`status` = ?,`uniqueHash` = ?,`uploadProgress` = ? WHERE `id` = ?";
            }

            // Uses the same 16 bindings as the insertion adapter and adds the WHERE key at
            // position 17, so the entity's id is bound twice: once as a value and once as the key.
            public void bind(SupportSQLiteStatement statement, MediaItem mediaItem) {
                if (mediaItem.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, mediaItem.id.intValue());
                }
                if (mediaItem.messageId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, mediaItem.messageId.longValue());
                }
                if (mediaItem.rosterJid == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, mediaItem.rosterJid);
                }
                if (mediaItem.uri == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, mediaItem.uri);
                }
                if (mediaItem.thumbnail == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, mediaItem.thumbnail);
                }
                if (mediaItem.url == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, mediaItem.url);
                }
                if (mediaItem.name == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, mediaItem.name);
                }
                if (mediaItem.size == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, mediaItem.size);
                }
                if (mediaItem.duration == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, mediaItem.duration);
                }
                if (mediaItem.width == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, mediaItem.width.intValue());
                }
                if (mediaItem.height == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, mediaItem.height.intValue());
                }
                String stateEnumName = LocationDaoImpl.this.converters.stateEnumName(mediaItem.type);
                if (stateEnumName == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, stateEnumName);
                }
                statement.bindLong(13, mediaItem.includeDescription ? 1L : 0L);
                String directionEnumName = LocationDaoImpl.this.converters.directionEnumName(mediaItem.status);
                if (directionEnumName == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, directionEnumName);
                }
                if (mediaItem.uniqueHash == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, mediaItem.uniqueHash);
                }
                statement.bindLong(16, mediaItem.getUploadProgress().intValue());
                // With a null id, NULL is bound into the WHERE clause and the statement updates no
                // row without raising an error.
                if (mediaItem.id == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, mediaItem.id.intValue());
                }
            }
        };
        this.rosterMediaUpdateAdapter = new EntityDeletionOrUpdateAdapter<RosterMediaEntity>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Unlike the multimedia update, a unique-key clash here aborts the statement with
                // a constraint error instead of deleting the clashing row.
                return "UPDATE OR ABORT `roster_media` SET `id` = ?,`rosterJid` = ?,`hash` = ?,`uri` = ?,`name` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement statement, RosterMediaEntity rosterMediaEntity) {
                // mediaId is bound both as the new id (position 1) and as the WHERE key (position
                // 6), so this adapter can change every column of a row except which id it has.
                statement.bindLong(1, rosterMediaEntity.mediaId);
                if (rosterMediaEntity.rosterJid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, rosterMediaEntity.rosterJid);
                }
                if (rosterMediaEntity.hash == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, rosterMediaEntity.hash);
                }
                if (rosterMediaEntity.uri == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, rosterMediaEntity.uri);
                }
                if (rosterMediaEntity.name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, rosterMediaEntity.name);
                }
                statement.bindLong(6, rosterMediaEntity.mediaId);
            }
        };
        this.updateMessageIdQuery = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Moves every multimedia row whose messageId equals the second parameter over to
                // the first parameter's value. The order of the two bindings decides the
                // direction.
                return "UPDATE multimedia SET messageId = ? WHERE messageId = ?";
            }
        };
        this.updateUploadStatusQuery = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Sets url, uploadProgress and status together on every row of one message.
                // messageId is bound last, after the three new values.
                return "UPDATE multimedia SET url = ?, uploadProgress = ?, status =?  WHERE messageId = ?";
            }
        };
        this.updateUriByMessageIdQuery = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Rewrites uri on every row linked to the bound message id; all other columns are
                // left as they are.
                return "UPDATE multimedia SET uri = ? WHERE messageId = ?";
            }
        };
        this.updateUploadProgressAndStatusQuery = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Keyed by the row's own id, not by message, so it changes at most one row.
                return "UPDATE multimedia SET uploadProgress = ?, status =? WHERE id = ?";
            }
        };
        this.updateUploadProgressQuery = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Changes only uploadProgress on the row with the bound id; status is left
                // unchanged.
                return "UPDATE multimedia SET uploadProgress = ? WHERE id = ?";
            }
        };
        this.updateUriByUrlQuery = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Matches rows by their current url and writes only uri; rows whose url is NULL
                // never match.
                return "UPDATE multimedia SET uri = ? WHERE url = ?";
            }
        };
        this.updateStatusByUrlQuery = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Changes status on every row sharing the bound url, which can be several rows
                // across messages.
                return "UPDATE multimedia SET status = ? WHERE url = ?";
            }
        };
        this.updateFileInfoQuery = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Rewrites five file fields on every row of one message in a single statement;
                // messageId is the sixth parameter.
                return "UPDATE multimedia SET uri = ?, name=?, size = ?, thumbnail =?, uniqueHash = ? WHERE messageId = ?";
            }
        };
        this.updateUriNameStatusQuery = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Writes uri, name and status on every row whose url equals the fourth parameter.
                return "UPDATE multimedia SET uri = ?, name=?,  status = ? WHERE url = ?";
            }
        };
        this.deleteByMessageIdQuery = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Deletes every attachment row of one message in one statement; roster_media is
                // not touched.
                return "DELETE FROM multimedia WHERE messageId = ?";
            }
        };
        this.deleteRosterMediaQuery = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM roster_media WHERE id = ?";
            }
        };
    }

    /**
     * Inserts the whole list in one transaction. insert(items) executes the statement once per
     * item. If any item throws, setTransactionSuccessful is never reached, endTransaction rolls
     * back, and none of the rows from this call remain. An empty list commits an empty
     * transaction.
     */
    @Override // app.roster.dao.LocationDao
    public void insertAttachments(final List<MediaItem> items) {
        // Room's guard: it throws IllegalStateException if this blocking call runs while a
        // suspending transaction holds the database, instead of letting the two contend.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.multimediaInsertionAdapter.insert(items);
            // Marks the commit point. It has to stay after the last write, because endTransaction
            // commits only if this call was reached.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same all-or-nothing batch as insertAttachments, for roster_media. Each entity with mediaId 0
     * is stored with a NULL id through nullif.
     */
    @Override // app.roster.dao.LocationDao
    public void insertAttachmentMessages(final List<RosterMediaEntity> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.rosterMediaInsertionAdapter.insert(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * handleMultiple executes the UPDATE OR REPLACE once per item, keyed on that item's id. Items
     * with no matching row change nothing and raise no error. The total row count it returns is
     * discarded here, so callers cannot tell how many rows matched.
     */
    @Override // app.roster.dao.LocationDao
    public void updateAttachments(final List<MediaItem> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.multimediaUpdateAdapter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * With UPDATE OR ABORT, a constraint clash on any item throws out of handleMultiple. The
     * transaction then ends without success, so updates already applied to earlier items in the
     * list are rolled back too.
     */
    @Override // app.roster.dao.LocationDao
    public void updateAttachmentMessages(final List<RosterMediaEntity> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.rosterMediaUpdateAdapter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the base class's upsert inside one transaction, so whatever reads and writes it makes
     * commit together or roll back together.
     */
    @Override // app.roster.dao.LocationDao
    public void upsertAttachments(final List<MediaItem> items) {
        this.database.beginTransaction();
        try {
            super.upsertAttachments(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same transactional wrapper as upsertAttachments, around the base class's single-entity
     * roster_media upsert.
     */
    @Override // app.roster.dao.LocationDao
    public void upsertAttachmentMessage(final RosterMediaEntity rosterMedia) {
        this.database.beginTransaction();
        try {
            super.upsertAttachmentMessage(rosterMedia);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same wrapper again, here around the base class's list upsert. The whole list commits or
     * rolls back as one unit.
     */
    @Override // app.roster.dao.LocationDao
    public void upsertAttachmentMessages(final List<RosterMediaEntity> medias) {
        this.database.beginTransaction();
        try {
            super.upsertAttachmentMessages(medias);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Looks up roster_media by rosterJid and returns the first row, or null when none matches.
     * With no ORDER BY, SQLite decides which row comes first if several share the jid. A null
     * rosterUid binds NULL, which equals nothing, so the result is null.
     */
    @Override // app.roster.dao.LocationDao
    public RosterMediaEntity getAttachmentMessageByUid(String rosterUid) {
        RosterMediaEntity _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM roster_media WHERE rosterJid = ? ", 1);
        if (rosterUid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, rosterUid);
        }
        this.database.assertNotSuspendingTransaction();
        // The false argument tells Room not to copy the cursor's rows before returning it, and
        // null means no cancellation signal. The live cursor must be closed and the pooled query
        // released, and both happen in finally.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // The five ints computed here, one per column name, are the positions the getters
            // below read from. They are computed once, before any row is read, so the column order
            // of SELECT * does not matter.
            int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
            int _cursorIndexOfHash = d1.v.f.r(_cursor, "hash");
            int _cursorIndexOfUri = d1.v.f.r(_cursor, "uri");
            int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
            if (_cursor.moveToFirst()) {
                // Only the first row is read. The five values go to the constructor in id,
                // rosterJid, hash, uri, name order, so this call must change if that constructor's
                // parameter order changes.
                _result = new RosterMediaEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfRosterJid), _cursor.getString(_cursorIndexOfHash), _cursor.getString(_cursorIndexOfUri), _cursor.getString(_cursorIndexOfName));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, so the query goes back to Room's
            // pool only after its results are no longer read.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same mapping as getAttachmentMessageByUid, but keyed on id. A null id binds NULL, matches no
     * row and yields null.
     */
    @Override // app.roster.dao.LocationDao
    public RosterMediaEntity getAttachmentMessage(Long id) {
        RosterMediaEntity _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM roster_media WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, id.longValue());
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
            int _cursorIndexOfHash = d1.v.f.r(_cursor, "hash");
            int _cursorIndexOfUri = d1.v.f.r(_cursor, "uri");
            int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
            if (_cursor.moveToFirst()) {
                _result = new RosterMediaEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfRosterJid), _cursor.getString(_cursorIndexOfHash), _cursor.getString(_cursorIndexOfUri), _cursor.getString(_cursorIndexOfName));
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
     * Returns a LiveData whose value is recomputed by the Callable every time the invalidation
     * tracker sees a write to roster_media. The false argument means the query does not run inside
     * a transaction. The bound query is reused on every recomputation, which is why it is not
     * released after the first run.
     */
    @Override // app.roster.dao.LocationDao
    public LiveData<RosterMediaEntity> getAttachmentMessageLive(Long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM roster_media WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, id.longValue());
        }
        return this.database.getInvalidationTracker().createLiveData(new String[]{"roster_media"}, false, new Callable<RosterMediaEntity>() {
            @Override // java.util.concurrent.Callable
            public RosterMediaEntity call() {
                // Starts as null, so an empty result posts null to observers.
                RosterMediaEntity _result = null;
                Cursor _cursor = DBUtil.query(LocationDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
                    int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
                    int _cursorIndexOfHash = d1.v.f.r(_cursor, "hash");
                    int _cursorIndexOfUri = d1.v.f.r(_cursor, "uri");
                    int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
                    if (_cursor.moveToFirst()) {
                        _result = new RosterMediaEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfRosterJid), _cursor.getString(_cursorIndexOfHash), _cursor.getString(_cursorIndexOfUri), _cursor.getString(_cursorIndexOfName));
                    }
                    // This runs on each refresh; the same bound id is used every time because the
                    // statement is bound once, outside the Callable.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled query only when the Callable itself is garbage-collected. Until
            // then every refresh of the LiveData re-runs that same bound query.
            @Override // java.lang.Object
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reads every multimedia row for one rosterJid into a list, in whatever order SQLite returns
     * them. No match gives an empty list, never null.
     */
    @Override // app.roster.dao.LocationDao
    public List<MediaItem> getAttachments(String rosterUid) {
        MediaItem _item;
        MediaItem.DownloadState _tmpStatus;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM multimedia WHERE rosterJid =?", 1);
        _statement.bindString(1, rosterUid);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            int _cursorIndexOfMessageId = d1.v.f.r(_cursor, "messageId");
            int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
            int _cursorIndexOfUri = d1.v.f.r(_cursor, "uri");
            int _cursorIndexOfThumbnail = d1.v.f.r(_cursor, "thumbnail");
            int _cursorIndexOfUrl = d1.v.f.r(_cursor, "url");
            int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
            int _cursorIndexOfSize = d1.v.f.r(_cursor, "size");
            int _cursorIndexOfDuration = d1.v.f.r(_cursor, "duration");
            int _cursorIndexOfWidth = d1.v.f.r(_cursor, "width");
            int _cursorIndexOfHeight = d1.v.f.r(_cursor, "height");
            int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
            int _cursorIndexOfIncludeDescription = d1.v.f.r(_cursor, "includeDescription");
            int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            int _cursorIndexOfUniqueHash = d1.v.f.r(_cursor, "uniqueHash");
            int _cursorIndexOfUploadProgress = d1.v.f.r(_cursor, "uploadProgress");
            // Sizing the list to the cursor's row count avoids regrowth while the loop below
            // appends one item per row.
            List<MediaItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                MediaItem _item2 = new MediaItem();
                // Numeric columns are checked with isNull first because getInt and getLong return
                // primitives. The check keeps a NULL id, messageId, width or height as null
                // instead of turning it into 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item2.id = null;
                } else {
                    _item2.id = Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                }
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _item2.messageId = null;
                } else {
                    _item2.messageId = Long.valueOf(_cursor.getLong(_cursorIndexOfMessageId));
                }
                _item2.rosterJid = _cursor.getString(_cursorIndexOfRosterJid);
                _item2.uri = _cursor.getString(_cursorIndexOfUri);
                _item2.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _item2.url = _cursor.getString(_cursorIndexOfUrl);
                _item2.name = _cursor.getString(_cursorIndexOfName);
                _item2.size = _cursor.getString(_cursorIndexOfSize);
                _item2.duration = _cursor.getString(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _item2.width = null;
                } else {
                    _item2.width = Integer.valueOf(_cursor.getInt(_cursorIndexOfWidth));
                }
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _item2.height = null;
                } else {
                    _item2.height = Integer.valueOf(_cursor.getInt(_cursorIndexOfHeight));
                }
                // The stored text goes back through parseStateEnum, the inverse of the
                // stateEnumName used on write.
                _item2.type = this.converters.parseStateEnum(_cursor.getString(_cursorIndexOfType));
                // Any nonzero stored value reads as true, matching the 1/0 written by the
                // adapters.
                _item2.includeDescription = _cursor.getInt(_cursorIndexOfIncludeDescription) != 0;
                // Both branches assign the same parsed value, so status ends up null exactly when
                // parseDirectionEnum returns null.
                MediaItem.DownloadState parseDirectionEnum = this.converters.parseDirectionEnum(_cursor.getString(_cursorIndexOfStatus));
                if (parseDirectionEnum == null) {
                    _tmpStatus = null;
                    _item = _item2;
                } else {
                    _tmpStatus = parseDirectionEnum;
                    _item = _item2;
                }
                _item.status = _tmpStatus;
                _item2.uniqueHash = _cursor.getString(_cursorIndexOfUniqueHash);
                // uploadProgress is read with getInt and no NULL check, then passed to
                // setUploadProgress unchanged.
                _item2.setUploadProgress(_cursor.getInt(_cursorIndexOfUploadProgress));
                _result.add(_item2);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Observes one multimedia row by id. It re-runs on any write to the multimedia table,
     * including writes to other rows, and posts null while no row has that id.
     */
    @Override // app.roster.dao.LocationDao
    public LiveData<MediaItem> getAttachmentLive(Long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM multimedia WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, id.longValue());
        }
        return this.database.getInvalidationTracker().createLiveData(new String[]{"multimedia"}, false, new Callable<MediaItem>() {
            @Override // java.util.concurrent.Callable
            public MediaItem call() {
                int i;
                MediaItem _result;
                MediaItem.DownloadState _tmpStatus;
                // Each refresh opens a new cursor over the same bound query and closes it in
                // finally; the query itself stays acquired until finalize.
                Cursor _cursor = DBUtil.query(LocationDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
                    int _cursorIndexOfMessageId = d1.v.f.r(_cursor, "messageId");
                    int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
                    int _cursorIndexOfUri = d1.v.f.r(_cursor, "uri");
                    int _cursorIndexOfThumbnail = d1.v.f.r(_cursor, "thumbnail");
                    int _cursorIndexOfUrl = d1.v.f.r(_cursor, "url");
                    int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
                    int _cursorIndexOfSize = d1.v.f.r(_cursor, "size");
                    int _cursorIndexOfDuration = d1.v.f.r(_cursor, "duration");
                    int _cursorIndexOfWidth = d1.v.f.r(_cursor, "width");
                    int _cursorIndexOfHeight = d1.v.f.r(_cursor, "height");
                    int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
                    int _cursorIndexOfIncludeDescription = d1.v.f.r(_cursor, "includeDescription");
                    int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
                    int _cursorIndexOfUniqueHash = d1.v.f.r(_cursor, "uniqueHash");
                    int _cursorIndexOfUploadProgress = d1.v.f.r(_cursor, "uploadProgress");
                    if (_cursor.moveToFirst()) {
                        MediaItem _item = new MediaItem();
                        // The ternary keeps a NULL id as null instead of the 0 that getInt would
                        // return.
                        _item.id = _cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                        _item.messageId = _cursor.isNull(_cursorIndexOfMessageId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMessageId));
                        _item.rosterJid = _cursor.getString(_cursorIndexOfRosterJid);
                        _item.uri = _cursor.getString(_cursorIndexOfUri);
                        _item.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        _item.url = _cursor.getString(_cursorIndexOfUrl);
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.size = _cursor.getString(_cursorIndexOfSize);
                        _item.duration = _cursor.getString(_cursorIndexOfDuration);
                        _item.width = _cursor.isNull(_cursorIndexOfWidth) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfWidth));
                        _item.height = _cursor.isNull(_cursorIndexOfHeight) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfHeight));
                        _item.type = LocationDaoImpl.this.converters.parseStateEnum(_cursor.getString(_cursorIndexOfType));
                        // i is 1 for any nonzero stored value and 0 otherwise. includeDescription
                        // is therefore true for 1 and for any other nonzero number.
                        if (_cursor.getInt(_cursorIndexOfIncludeDescription) != 0) {
                            i = 1;
                        } else {
                            i = 0;
                        }
                        _item.includeDescription = i != 0;
                        MediaItem.DownloadState parseDirectionEnum = LocationDaoImpl.this.converters.parseDirectionEnum(_cursor.getString(_cursorIndexOfStatus));
                        if (parseDirectionEnum == null) {
                            _tmpStatus = null;
                            _result = _item;
                        } else {
                            _tmpStatus = parseDirectionEnum;
                            _result = _item;
                        }
                        _result.status = _tmpStatus;
                        _item.uniqueHash = _cursor.getString(_cursorIndexOfUniqueHash);
                        _item.setUploadProgress(_cursor.getInt(_cursorIndexOfUploadProgress));
                        return _item;
                    }
                    // Reached only when the cursor has no row, so observers receive null.
                    MediaItem _item2 = null;
                    return _item2;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the query when the Callable is collected, for the same reason as the other
            // LiveData readers: every refresh re-runs it.
            @Override // java.lang.Object
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the first multimedia row whose messageId matches, or null. If a message has several
     * attachments only one comes back, and with no ORDER BY which one is not fixed. A null
     * messageId matches nothing.
     */
    @Override // app.roster.dao.LocationDao
    public MediaItem getAttachment(Long messageId) {
        MediaItem _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM multimedia WHERE messageId = ?", 1);
        if (messageId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, messageId.longValue());
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            int _cursorIndexOfMessageId = d1.v.f.r(_cursor, "messageId");
            int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
            int _cursorIndexOfUri = d1.v.f.r(_cursor, "uri");
            int _cursorIndexOfThumbnail = d1.v.f.r(_cursor, "thumbnail");
            int _cursorIndexOfUrl = d1.v.f.r(_cursor, "url");
            int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
            int _cursorIndexOfSize = d1.v.f.r(_cursor, "size");
            int _cursorIndexOfDuration = d1.v.f.r(_cursor, "duration");
            int _cursorIndexOfWidth = d1.v.f.r(_cursor, "width");
            int _cursorIndexOfHeight = d1.v.f.r(_cursor, "height");
            int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
            int _cursorIndexOfIncludeDescription = d1.v.f.r(_cursor, "includeDescription");
            int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            int _cursorIndexOfUniqueHash = d1.v.f.r(_cursor, "uniqueHash");
            int _cursorIndexOfUploadProgress = d1.v.f.r(_cursor, "uploadProgress");
            if (_cursor.moveToFirst()) {
                _result = new MediaItem();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                }
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _result.messageId = null;
                } else {
                    _result.messageId = Long.valueOf(_cursor.getLong(_cursorIndexOfMessageId));
                }
                _result.rosterJid = _cursor.getString(_cursorIndexOfRosterJid);
                _result.uri = _cursor.getString(_cursorIndexOfUri);
                _result.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.size = _cursor.getString(_cursorIndexOfSize);
                _result.duration = _cursor.getString(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _result.width = null;
                } else {
                    _result.width = Integer.valueOf(_cursor.getInt(_cursorIndexOfWidth));
                }
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _result.height = null;
                } else {
                    _result.height = Integer.valueOf(_cursor.getInt(_cursorIndexOfHeight));
                }
                _result.type = this.converters.parseStateEnum(_cursor.getString(_cursorIndexOfType));
                _result.includeDescription = _cursor.getInt(_cursorIndexOfIncludeDescription) != 0;
                // Unlike the list readers, status is assigned straight from the converter; the
                // outcome is the same, including null.
                _result.status = this.converters.parseDirectionEnum(_cursor.getString(_cursorIndexOfStatus));
                _result.uniqueHash = _cursor.getString(_cursorIndexOfUniqueHash);
                _result.setUploadProgress(_cursor.getInt(_cursorIndexOfUploadProgress));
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
     * LiveData counterpart of getAttachment. It re-queries on every multimedia write and posts the
     * first row with that messageId, or null.
     */
    @Override // app.roster.dao.LocationDao
    public LiveData<MediaItem> observeAttachment(Long messageId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM multimedia WHERE messageId = ?", 1);
        if (messageId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, messageId.longValue());
        }
        return this.database.getInvalidationTracker().createLiveData(new String[]{"multimedia"}, false, new Callable<MediaItem>() {
            @Override // java.util.concurrent.Callable
            public MediaItem call() {
                int i;
                MediaItem _result;
                MediaItem.DownloadState _tmpStatus;
                Cursor _cursor = DBUtil.query(LocationDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
                    int _cursorIndexOfMessageId = d1.v.f.r(_cursor, "messageId");
                    int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
                    int _cursorIndexOfUri = d1.v.f.r(_cursor, "uri");
                    int _cursorIndexOfThumbnail = d1.v.f.r(_cursor, "thumbnail");
                    int _cursorIndexOfUrl = d1.v.f.r(_cursor, "url");
                    int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
                    int _cursorIndexOfSize = d1.v.f.r(_cursor, "size");
                    int _cursorIndexOfDuration = d1.v.f.r(_cursor, "duration");
                    int _cursorIndexOfWidth = d1.v.f.r(_cursor, "width");
                    int _cursorIndexOfHeight = d1.v.f.r(_cursor, "height");
                    int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
                    int _cursorIndexOfIncludeDescription = d1.v.f.r(_cursor, "includeDescription");
                    int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
                    int _cursorIndexOfUniqueHash = d1.v.f.r(_cursor, "uniqueHash");
                    int _cursorIndexOfUploadProgress = d1.v.f.r(_cursor, "uploadProgress");
                    if (_cursor.moveToFirst()) {
                        MediaItem _item = new MediaItem();
                        _item.id = _cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                        _item.messageId = _cursor.isNull(_cursorIndexOfMessageId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMessageId));
                        _item.rosterJid = _cursor.getString(_cursorIndexOfRosterJid);
                        _item.uri = _cursor.getString(_cursorIndexOfUri);
                        _item.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        _item.url = _cursor.getString(_cursorIndexOfUrl);
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.size = _cursor.getString(_cursorIndexOfSize);
                        _item.duration = _cursor.getString(_cursorIndexOfDuration);
                        _item.width = _cursor.isNull(_cursorIndexOfWidth) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfWidth));
                        _item.height = _cursor.isNull(_cursorIndexOfHeight) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfHeight));
                        _item.type = LocationDaoImpl.this.converters.parseStateEnum(_cursor.getString(_cursorIndexOfType));
                        if (_cursor.getInt(_cursorIndexOfIncludeDescription) != 0) {
                            i = 1;
                        } else {
                            i = 0;
                        }
                        _item.includeDescription = i != 0;
                        // As in the other readers, both branches give status the parsed value
                        // unchanged, whether null or not.
                        MediaItem.DownloadState parseDirectionEnum = LocationDaoImpl.this.converters.parseDirectionEnum(_cursor.getString(_cursorIndexOfStatus));
                        if (parseDirectionEnum == null) {
                            _tmpStatus = null;
                            _result = _item;
                        } else {
                            _tmpStatus = parseDirectionEnum;
                            _result = _item;
                        }
                        _result.status = _tmpStatus;
                        _item.uniqueHash = _cursor.getString(_cursorIndexOfUniqueHash);
                        _item.setUploadProgress(_cursor.getInt(_cursorIndexOfUploadProgress));
                        return _item;
                    }
                    MediaItem _item2 = null;
                    return _item2;
                } finally {
                    _cursor.close();
                }
            }

            @Override // java.lang.Object
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Narrows the lookup to rows matching all three of messageId, type text and url. Any null
     * argument binds NULL, which equals nothing in SQL, so the method then returns null.
     */
    @Override // app.roster.dao.LocationDao
    public MediaItem findAttachment(Long messageId, String url, MediaItem.MediaType type) {
        MediaItem _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM multimedia WHERE messageId = ? AND type=? AND url=?", 3);
        if (messageId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, messageId.longValue());
        }
        // The type is converted with the same stateEnumName used when writing, so the bound text
        // compares equal to the stored text.
        String _tmp3 = this.converters.stateEnumName(type);
        if (_tmp3 == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, _tmp3);
        }
        if (url == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, url);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            int _cursorIndexOfMessageId = d1.v.f.r(_cursor, "messageId");
            int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
            int _cursorIndexOfUri = d1.v.f.r(_cursor, "uri");
            int _cursorIndexOfThumbnail = d1.v.f.r(_cursor, "thumbnail");
            int _cursorIndexOfUrl = d1.v.f.r(_cursor, "url");
            int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
            int _cursorIndexOfSize = d1.v.f.r(_cursor, "size");
            int _cursorIndexOfDuration = d1.v.f.r(_cursor, "duration");
            int _cursorIndexOfWidth = d1.v.f.r(_cursor, "width");
            int _cursorIndexOfHeight = d1.v.f.r(_cursor, "height");
            int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
            int _cursorIndexOfIncludeDescription = d1.v.f.r(_cursor, "includeDescription");
            int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            int _cursorIndexOfUniqueHash = d1.v.f.r(_cursor, "uniqueHash");
            int _cursorIndexOfUploadProgress = d1.v.f.r(_cursor, "uploadProgress");
            if (_cursor.moveToFirst()) {
                _result = new MediaItem();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                }
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _result.messageId = null;
                } else {
                    _result.messageId = Long.valueOf(_cursor.getLong(_cursorIndexOfMessageId));
                }
                _result.rosterJid = _cursor.getString(_cursorIndexOfRosterJid);
                _result.uri = _cursor.getString(_cursorIndexOfUri);
                _result.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.size = _cursor.getString(_cursorIndexOfSize);
                _result.duration = _cursor.getString(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _result.width = null;
                } else {
                    _result.width = Integer.valueOf(_cursor.getInt(_cursorIndexOfWidth));
                }
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _result.height = null;
                } else {
                    _result.height = Integer.valueOf(_cursor.getInt(_cursorIndexOfHeight));
                }
                _result.type = this.converters.parseStateEnum(_cursor.getString(_cursorIndexOfType));
                _result.includeDescription = _cursor.getInt(_cursorIndexOfIncludeDescription) != 0;
                _result.status = this.converters.parseDirectionEnum(_cursor.getString(_cursorIndexOfStatus));
                _result.uniqueHash = _cursor.getString(_cursorIndexOfUniqueHash);
                _result.setUploadProgress(_cursor.getInt(_cursorIndexOfUploadProgress));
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
     * Builds and binds the paging query once and returns a factory. Every DataSource that factory
     * creates shares this one bound query. The two table names passed along are the tables the
     * query reads.
     */
    @Override // app.roster.dao.LocationDao
    public DataSource.Factory<Integer, ChatMessageModel> getAttachmentsFactory(String rosterJid, List<MediaItem.MediaType> types) {
        // The LEFT JOIN is paired with mes.isRemoved = 0 in WHERE. For an attachment whose message
        // row is missing, mes.isRemoved is NULL, and NULL = 0 is not true, so such rows drop out
        // just as with an inner join.
        StringBuilder _stringBuilder = new StringBuilder("SELECT ").append("multimedia.*").append(" FROM multimedia  LEFT JOIN messages mes ON messageId = mes.serverId WHERE multimedia.rosterJid = ").append("?").append("  AND mes.isRemoved = 0 AND multimedia.type IN (");
        int _inputSize = types.size();
        // appendPlaceholders writes one ? per type, separated by commas. For three types the
        // clause becomes IN (?,?,?), and the query takes 3 + 1 = 4 arguments: rosterJid at
        // position 1 and the types at positions 2, 3 and 4.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // Dividing mes.date by 1000 before 'unixepoch' reads it as milliseconds: a stored 90500
        // becomes 90 seconds, with integer division when both operands are integers. The
        // local-time text sorts in time order, newest first, and messages in the same second tie
        // with no further key.
        _stringBuilder.append(" ORDER BY datetime(mes.date/1000, 'unixepoch','localtime') DESC");
        String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
        _statement.bindString(1, rosterJid);
        // Type arguments start at 2 because position 1 already holds rosterJid.
        int _argIndex = 2;
        for (MediaItem.MediaType _item : types) {
            String _tmp = this.converters.stateEnumName(_item);
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp);
            }
            _argIndex++;
        }
        // A fresh DataSource per create() call lets the paging library replace an invalidated
        // source while keeping the same SQL and arguments.
        return new DataSource.Factory<Integer, ChatMessageModel>() {
            @Override // androidx.paging.DataSource.Factory
            public DataSource create() {
                return new AttachmentDataSource(LocationDaoImpl.this, LocationDaoImpl.this.database, _statement, false, "multimedia", "messages");
            }
        };
    }

    @Override // app.roster.dao.LocationDao
    public DataSource.Factory<Integer, ChatMessageModel> getAttachmentsFactoryFiltered(String rosterJid, List<MediaItem.MediaType> types, String jid) {
        // Adds three computed columns to multimedia.*. For author, when the conversation's roster
        // type is not 'CHANNEL', it picks the first non-null of: the sender's contact displayName,
        // the sender's roster name when that roster row has no originalJID, the sender's user
        // nickName, then nameSender; for a channel it uses the conversation's roster name. legend
        // is the message body only when includeDescription is nonzero. isOwner is 1 when the
        // sender's user_entity jid equals the first parameter.
        StringBuilder _stringBuilder = new StringBuilder("SELECT ").append("multimedia.*").append(", mes.date as messageDate,  CASE WHEN rost.rosterType != 'CHANNEL' THEN       CASE WHEN cc.displayName IS NOT NULL THEN  cc.displayName        WHEN r.name IS NOT NULL AND r.originalJID IS NULL THEN  r.name        WHEN u.nickName IS NOT NULL THEN  u.nickName        ELSE nameSender END ELSE rost.name END as author,  CASE WHEN multimedia.includeDescription THEN mes.body ELSE NULL END as legend,  CASE WHEN u.jid = ").append("?").append(" THEN 1 ELSE 0 END as isOwner FROM multimedia LEFT JOIN messages mes ON messageId = mes.serverId LEFT JOIN cell_contact_phone ccp ON mes.senderJID = ccp.jid  LEFT JOIN cell_contacts cc ON cc.id = ccp.contactID  LEFT JOIN roster r ON r.jid = mes.senderJID  LEFT JOIN roster rost ON rost.jid = mes.rosterJID  LEFT JOIN user_entity u ON u.jid = mes.senderJID  WHERE multimedia.rosterJid = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND multimedia.type IN (");
        int _inputSize = types.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append(" ");
        // The same removed-message filter as the unfiltered factory; it also drops attachments
        // whose message row is missing.
        _stringBuilder.append("AND mes.isRemoved = 0");
        _stringBuilder.append(" ");
        // Outgoing messages are kept regardless of isAbused, while incoming ones are kept only
        // when isAbused is 0.
        _stringBuilder.append("AND (mes.isOutputMessage OR mes.isAbused = 0)");
        // Oldest first, to the second. Ties within the same second fall back to mes.id ascending,
        // so the order is stable across pages.
        _stringBuilder.append(" ORDER BY datetime(mes.date/1000, 'unixepoch','localtime') ASC, mes.id ASC");
        String _sql = _stringBuilder.toString();
        // The query takes types.size() + 2 arguments: jid at position 1, because its ? appears
        // first in the SELECT list, rosterJid at 2, and the types from 3 on. With two types that
        // makes 4 arguments. A null jid makes u.jid = NULL never true, so isOwner is 0 on every
        // row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 2);
        if (jid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, jid);
        }
        _statement.bindString(2, rosterJid);
        int _argIndex = 3;
        for (MediaItem.MediaType _item : types) {
            String _tmp = this.converters.stateEnumName(_item);
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp);
            }
            _argIndex++;
        }
        return new DataSource.Factory<Integer, ChatMessageModel>() {
            @Override // androidx.paging.DataSource.Factory
            public DataSource create() {
                // The six table names match every table the query joins, so a write to any of them
                // counts as a change to this data.
                return new AttachmentMessageDataSource(LocationDaoImpl.this, LocationDaoImpl.this.database, _statement, false, "multimedia", "messages", "cell_contact_phone", "cell_contacts", "roster", "user_entity");
            }
        };
    }

    /**
     * Live list of one roster's multimedia rows in one download state. It refreshes on any
     * multimedia write and posts an empty list, not null, when nothing matches.
     */
    @Override // app.roster.dao.LocationDao
    public LiveData<List<MediaItem>> observeAttachments(String rosterJid, MediaItem.DownloadState downloaded) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM multimedia WHERE rosterJid = ? AND status = ?", 2);
        _statement.bindString(1, rosterJid);
        String _tmp = this.converters.directionEnumName(downloaded);
        // A null state, or a converter result of null, binds NULL; status = NULL matches nothing,
        // so the LiveData holds an empty list.
        if (_tmp == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, _tmp);
        }
        return this.database.getInvalidationTracker().createLiveData(new String[]{"multimedia"}, false, new Callable<List<MediaItem>>() {
            @Override // java.util.concurrent.Callable
            public List<MediaItem> call() {
                MediaItem _item;
                MediaItem.DownloadState _tmpStatus;
                Cursor _cursor = DBUtil.query(LocationDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
                    int _cursorIndexOfMessageId = d1.v.f.r(_cursor, "messageId");
                    int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
                    int _cursorIndexOfUri = d1.v.f.r(_cursor, "uri");
                    int _cursorIndexOfThumbnail = d1.v.f.r(_cursor, "thumbnail");
                    int _cursorIndexOfUrl = d1.v.f.r(_cursor, "url");
                    int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
                    int _cursorIndexOfSize = d1.v.f.r(_cursor, "size");
                    int _cursorIndexOfDuration = d1.v.f.r(_cursor, "duration");
                    int _cursorIndexOfWidth = d1.v.f.r(_cursor, "width");
                    int _cursorIndexOfHeight = d1.v.f.r(_cursor, "height");
                    int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
                    int _cursorIndexOfIncludeDescription = d1.v.f.r(_cursor, "includeDescription");
                    int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
                    int _cursorIndexOfUniqueHash = d1.v.f.r(_cursor, "uniqueHash");
                    int _cursorIndexOfUploadProgress = d1.v.f.r(_cursor, "uploadProgress");
                    List<MediaItem> _result = new ArrayList<>(_cursor.getCount());
                    // Each refresh builds a new list from scratch; earlier lists handed to
                    // observers are not changed.
                    while (_cursor.moveToNext()) {
                        MediaItem _item2 = new MediaItem();
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _item2.id = null;
                        } else {
                            _item2.id = Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                        }
                        if (_cursor.isNull(_cursorIndexOfMessageId)) {
                            _item2.messageId = null;
                        } else {
                            _item2.messageId = Long.valueOf(_cursor.getLong(_cursorIndexOfMessageId));
                        }
                        _item2.rosterJid = _cursor.getString(_cursorIndexOfRosterJid);
                        _item2.uri = _cursor.getString(_cursorIndexOfUri);
                        _item2.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        _item2.url = _cursor.getString(_cursorIndexOfUrl);
                        _item2.name = _cursor.getString(_cursorIndexOfName);
                        _item2.size = _cursor.getString(_cursorIndexOfSize);
                        _item2.duration = _cursor.getString(_cursorIndexOfDuration);
                        if (_cursor.isNull(_cursorIndexOfWidth)) {
                            _item2.width = null;
                        } else {
                            _item2.width = Integer.valueOf(_cursor.getInt(_cursorIndexOfWidth));
                        }
                        if (_cursor.isNull(_cursorIndexOfHeight)) {
                            _item2.height = null;
                        } else {
                            _item2.height = Integer.valueOf(_cursor.getInt(_cursorIndexOfHeight));
                        }
                        _item2.type = LocationDaoImpl.this.converters.parseStateEnum(_cursor.getString(_cursorIndexOfType));
                        _item2.includeDescription = _cursor.getInt(_cursorIndexOfIncludeDescription) != 0;
                        MediaItem.DownloadState parseDirectionEnum = LocationDaoImpl.this.converters.parseDirectionEnum(_cursor.getString(_cursorIndexOfStatus));
                        if (parseDirectionEnum == null) {
                            _tmpStatus = null;
                            _item = _item2;
                        } else {
                            _tmpStatus = parseDirectionEnum;
                            _item = _item2;
                        }
                        _item.status = _tmpStatus;
                        _item2.uniqueHash = _cursor.getString(_cursorIndexOfUniqueHash);
                        _item2.setUploadProgress(_cursor.getInt(_cursorIndexOfUploadProgress));
                        _result.add(_item2);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override // java.lang.Object
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live count of one roster's attachments of the given types whose message exists and is not
     * removed. It re-runs on writes to either multimedia or messages, since both feed the count.
     */
    @Override // app.roster.dao.LocationDao
    public LiveData<Integer> countAttachments(String rosterJid, List<MediaItem.MediaType> types) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT count(*) FROM multimedia ");
        _stringBuilder.append(" LEFT JOIN messages mes ON messageId = mes.serverId");
        _stringBuilder.append(" WHERE multimedia.rosterJid = ");
        _stringBuilder.append("?");
        _stringBuilder.append(' ');
        _stringBuilder.append(" AND multimedia.type IN (");
        int _inputSize = types.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append(" ");
        // As in the paging queries, this WHERE condition turns the LEFT JOIN into an inner one:
        // attachments with no message row are not counted.
        _stringBuilder.append(" AND mes.isRemoved = 0");
        String _sql = _stringBuilder.toString();
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
        _statement.bindString(1, rosterJid);
        int _argIndex = 2;
        for (MediaItem.MediaType _item : types) {
            String _tmp = this.converters.stateEnumName(_item);
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp);
            }
            _argIndex++;
        }
        // _statement is not final, so it is copied into a final local that the anonymous Callable
        // can capture.
        final RoomSQLiteQuery roomSQLiteQuery = _statement;
        return this.database.getInvalidationTracker().createLiveData(new String[]{"multimedia", "messages"}, false, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() {
                Integer _result;
                Cursor _cursor = DBUtil.query(LocationDaoImpl.this.database, roomSQLiteQuery, false, null);
                try {
                    // Yields null when there is no first row or column 0 is NULL; otherwise the
                    // count is boxed as an Integer.
                    if (!_cursor.moveToFirst() || _cursor.isNull(0)) {
                        _result = null;
                    } else {
                        _result = Integer.valueOf(_cursor.getInt(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override // java.lang.Object
            public void finalize() {
                roomSQLiteQuery.release();
            }
        });
    }

    /**
     * Counts matching attachments whose message is strictly older than the message whose
     * messages.id equals messageId; the subquery keys on id while the join keys on serverId. If
     * that message's date is 5000, attachments on messages dated 4999 count and those dated 5000
     * do not. If no message has that id, the subquery yields NULL, every comparison is NULL, and
     * the count is 0.
     */
    @Override // app.roster.dao.LocationDao
    public LiveData<Integer> countAttachmentsByMessage(Long messageId, String rosterJid, List<MediaItem.MediaType> types) {
        StringBuilder _stringBuilder = new StringBuilder("SELECT count(*) FROM multimedia LEFT JOIN messages mes ON messageId = mes.serverId WHERE mes.date < (SELECT date FROM messages WHERE id = ").append("?").append(" LIMIT 1)  AND multimedia.rosterJid = ").append("?").append("  AND multimedia.type IN (");
        int _inputSize = types.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append(" ");
        _stringBuilder.append("AND mes.isRemoved = 0");
        _stringBuilder.append(" ");
        // Same visibility filter as getAttachmentsFactoryFiltered, so this count agrees with what
        // that filtered page list contains.
        _stringBuilder.append("AND (mes.isOutputMessage OR mes.isAbused = 0)");
        String _sql = _stringBuilder.toString();
        // The query takes types.size() + 2 arguments: messageId at position 1 for the date
        // subquery, rosterJid at 2, and the types from 3 on.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 2);
        if (messageId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, messageId.longValue());
        }
        _statement.bindString(2, rosterJid);
        int _argIndex = 3;
        for (MediaItem.MediaType _item : types) {
            String _tmp = this.converters.stateEnumName(_item);
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp);
            }
            _argIndex++;
        }
        final RoomSQLiteQuery roomSQLiteQuery = _statement;
        return this.database.getInvalidationTracker().createLiveData(new String[]{"multimedia", "messages"}, false, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() {
                Integer _result;
                Cursor _cursor = DBUtil.query(LocationDaoImpl.this.database, roomSQLiteQuery, false, null);
                try {
                    if (!_cursor.moveToFirst() || _cursor.isNull(0)) {
                        _result = null;
                    } else {
                        _result = Integer.valueOf(_cursor.getInt(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override // java.lang.Object
            public void finalize() {
                roomSQLiteQuery.release();
            }
        });
    }

    /**
     * id is unboxed with intValue(), so a null id throws NullPointerException before any query
     * runs. Otherwise the method returns the row with that id or null.
     */
    @Override // app.roster.dao.LocationDao
    public MediaItem getAttachmentById(Integer id) {
        MediaItem _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM multimedia WHERE id = ?", 1);
        _statement.bindLong(1, id.intValue());
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            int _cursorIndexOfMessageId = d1.v.f.r(_cursor, "messageId");
            int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
            int _cursorIndexOfUri = d1.v.f.r(_cursor, "uri");
            int _cursorIndexOfThumbnail = d1.v.f.r(_cursor, "thumbnail");
            int _cursorIndexOfUrl = d1.v.f.r(_cursor, "url");
            int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
            int _cursorIndexOfSize = d1.v.f.r(_cursor, "size");
            int _cursorIndexOfDuration = d1.v.f.r(_cursor, "duration");
            int _cursorIndexOfWidth = d1.v.f.r(_cursor, "width");
            int _cursorIndexOfHeight = d1.v.f.r(_cursor, "height");
            int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
            int _cursorIndexOfIncludeDescription = d1.v.f.r(_cursor, "includeDescription");
            int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            int _cursorIndexOfUniqueHash = d1.v.f.r(_cursor, "uniqueHash");
            int _cursorIndexOfUploadProgress = d1.v.f.r(_cursor, "uploadProgress");
            if (_cursor.moveToFirst()) {
                _result = new MediaItem();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                }
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _result.messageId = null;
                } else {
                    _result.messageId = Long.valueOf(_cursor.getLong(_cursorIndexOfMessageId));
                }
                _result.rosterJid = _cursor.getString(_cursorIndexOfRosterJid);
                _result.uri = _cursor.getString(_cursorIndexOfUri);
                _result.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.size = _cursor.getString(_cursorIndexOfSize);
                _result.duration = _cursor.getString(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _result.width = null;
                } else {
                    _result.width = Integer.valueOf(_cursor.getInt(_cursorIndexOfWidth));
                }
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _result.height = null;
                } else {
                    _result.height = Integer.valueOf(_cursor.getInt(_cursorIndexOfHeight));
                }
                _result.type = this.converters.parseStateEnum(_cursor.getString(_cursorIndexOfType));
                _result.includeDescription = _cursor.getInt(_cursorIndexOfIncludeDescription) != 0;
                _result.status = this.converters.parseDirectionEnum(_cursor.getString(_cursorIndexOfStatus));
                _result.uniqueHash = _cursor.getString(_cursorIndexOfUniqueHash);
                _result.setUploadProgress(_cursor.getInt(_cursorIndexOfUploadProgress));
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
     * Returns one attachment with the given uniqueHash whose message exists (inner JOIN) and is
     * not removed. LIMIT 1 picks an arbitrary one if several match. A null hash matches nothing
     * and yields null.
     */
    @Override // app.roster.dao.LocationDao
    public MediaItem getAttachmentByUniqueHash(String uniqueHash) {
        MediaItem _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT mul.* FROM multimedia mul JOIN messages mes ON mul.messageId = mes.serverId WHERE uniqueHash = ? AND mes.isRemoved = 0 LIMIT 1", 1);
        if (uniqueHash == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uniqueHash);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            int _cursorIndexOfMessageId = d1.v.f.r(_cursor, "messageId");
            int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
            int _cursorIndexOfUri = d1.v.f.r(_cursor, "uri");
            int _cursorIndexOfThumbnail = d1.v.f.r(_cursor, "thumbnail");
            int _cursorIndexOfUrl = d1.v.f.r(_cursor, "url");
            int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
            int _cursorIndexOfSize = d1.v.f.r(_cursor, "size");
            int _cursorIndexOfDuration = d1.v.f.r(_cursor, "duration");
            int _cursorIndexOfWidth = d1.v.f.r(_cursor, "width");
            int _cursorIndexOfHeight = d1.v.f.r(_cursor, "height");
            int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
            int _cursorIndexOfIncludeDescription = d1.v.f.r(_cursor, "includeDescription");
            int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            int _cursorIndexOfUniqueHash = d1.v.f.r(_cursor, "uniqueHash");
            int _cursorIndexOfUploadProgress = d1.v.f.r(_cursor, "uploadProgress");
            if (_cursor.moveToFirst()) {
                _result = new MediaItem();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                }
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _result.messageId = null;
                } else {
                    _result.messageId = Long.valueOf(_cursor.getLong(_cursorIndexOfMessageId));
                }
                _result.rosterJid = _cursor.getString(_cursorIndexOfRosterJid);
                _result.uri = _cursor.getString(_cursorIndexOfUri);
                _result.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.size = _cursor.getString(_cursorIndexOfSize);
                _result.duration = _cursor.getString(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _result.width = null;
                } else {
                    _result.width = Integer.valueOf(_cursor.getInt(_cursorIndexOfWidth));
                }
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _result.height = null;
                } else {
                    _result.height = Integer.valueOf(_cursor.getInt(_cursorIndexOfHeight));
                }
                _result.type = this.converters.parseStateEnum(_cursor.getString(_cursorIndexOfType));
                _result.includeDescription = _cursor.getInt(_cursorIndexOfIncludeDescription) != 0;
                _result.status = this.converters.parseDirectionEnum(_cursor.getString(_cursorIndexOfStatus));
                _result.uniqueHash = _cursor.getString(_cursorIndexOfUniqueHash);
                _result.setUploadProgress(_cursor.getInt(_cursorIndexOfUploadProgress));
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
     * Finds an attachment by either of two message ids, and also through a quoting message. SQLite
     * reads the double-quoted pattern pieces in the first subquery as string literals, because
     * they name no column.
     */
    @Override // app.roster.dao.LocationDao
    public MediaItem getAttachmentByMessage(Long messageId, Long xmppMessageId) {
        MediaItem _result;
        // Matches an attachment whose messageId equals either bound id, or that belongs to the
        // message cited by the message with serverId = messageId. Citing is detected by text: the
        // citing message's content must contain id='X' in the first subquery or id="X" in the
        // second, where X is the cited serverId. Each = (SELECT ...) uses only the subquery's
        // first row; a subquery with no row gives NULL, so that term matches nothing. LIMIT 1
        // keeps one row in no fixed order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT m.* FROM multimedia m LEFT JOIN messages mes ON messageId = mes.serverId WHERE messageId = ? OR messageId = ?  OR messageId = (SELECT cited.serverId FROM messages cited LEFT JOIN messages child ON child.content like \"%id='\"||cited.serverId||\"'%\" WHERE child.serverId = ?) OR messageId = (SELECT cited.serverId FROM messages cited LEFT JOIN messages child ON child.content like '%id=\"'||cited.serverId||'\"%' WHERE child.serverId = ?) LIMIT 1", 4);
        // messageId fills positions 1, 3 and 4, and xmppMessageId fills position 2. A null
        // argument makes its terms match nothing, so when both are null the result is null.
        if (messageId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, messageId.longValue());
        }
        if (xmppMessageId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, xmppMessageId.longValue());
        }
        if (messageId == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindLong(3, messageId.longValue());
        }
        if (messageId == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindLong(4, messageId.longValue());
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            int _cursorIndexOfMessageId = d1.v.f.r(_cursor, "messageId");
            int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
            int _cursorIndexOfUri = d1.v.f.r(_cursor, "uri");
            int _cursorIndexOfThumbnail = d1.v.f.r(_cursor, "thumbnail");
            int _cursorIndexOfUrl = d1.v.f.r(_cursor, "url");
            int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
            int _cursorIndexOfSize = d1.v.f.r(_cursor, "size");
            int _cursorIndexOfDuration = d1.v.f.r(_cursor, "duration");
            int _cursorIndexOfWidth = d1.v.f.r(_cursor, "width");
            int _cursorIndexOfHeight = d1.v.f.r(_cursor, "height");
            int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
            int _cursorIndexOfIncludeDescription = d1.v.f.r(_cursor, "includeDescription");
            int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            int _cursorIndexOfUniqueHash = d1.v.f.r(_cursor, "uniqueHash");
            int _cursorIndexOfUploadProgress = d1.v.f.r(_cursor, "uploadProgress");
            if (_cursor.moveToFirst()) {
                _result = new MediaItem();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                }
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _result.messageId = null;
                } else {
                    _result.messageId = Long.valueOf(_cursor.getLong(_cursorIndexOfMessageId));
                }
                _result.rosterJid = _cursor.getString(_cursorIndexOfRosterJid);
                _result.uri = _cursor.getString(_cursorIndexOfUri);
                _result.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.size = _cursor.getString(_cursorIndexOfSize);
                _result.duration = _cursor.getString(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _result.width = null;
                } else {
                    _result.width = Integer.valueOf(_cursor.getInt(_cursorIndexOfWidth));
                }
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _result.height = null;
                } else {
                    _result.height = Integer.valueOf(_cursor.getInt(_cursorIndexOfHeight));
                }
                _result.type = this.converters.parseStateEnum(_cursor.getString(_cursorIndexOfType));
                _result.includeDescription = _cursor.getInt(_cursorIndexOfIncludeDescription) != 0;
                _result.status = this.converters.parseDirectionEnum(_cursor.getString(_cursorIndexOfStatus));
                _result.uniqueHash = _cursor.getString(_cursorIndexOfUniqueHash);
                _result.setUploadProgress(_cursor.getInt(_cursorIndexOfUploadProgress));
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
     * The argument is compared with the url column, not rosterJid. Rows come back only when their
     * message exists (inner JOIN) and is not removed, as a list that may be empty but is never
     * null.
     */
    @Override // app.roster.dao.LocationDao
    public List<MediaItem> getAttachmentsByRosterJid(String rosterJid) {
        MediaItem _item;
        MediaItem.DownloadState _tmpStatus;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT mul.* FROM multimedia mul JOIN messages mes ON mul.messageId = mes.serverId WHERE url = ? AND mes.isRemoved = 0", 1);
        if (rosterJid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, rosterJid);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            int _cursorIndexOfMessageId = d1.v.f.r(_cursor, "messageId");
            int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
            int _cursorIndexOfUri = d1.v.f.r(_cursor, "uri");
            int _cursorIndexOfThumbnail = d1.v.f.r(_cursor, "thumbnail");
            int _cursorIndexOfUrl = d1.v.f.r(_cursor, "url");
            int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
            int _cursorIndexOfSize = d1.v.f.r(_cursor, "size");
            int _cursorIndexOfDuration = d1.v.f.r(_cursor, "duration");
            int _cursorIndexOfWidth = d1.v.f.r(_cursor, "width");
            int _cursorIndexOfHeight = d1.v.f.r(_cursor, "height");
            int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
            int _cursorIndexOfIncludeDescription = d1.v.f.r(_cursor, "includeDescription");
            int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            int _cursorIndexOfUniqueHash = d1.v.f.r(_cursor, "uniqueHash");
            int _cursorIndexOfUploadProgress = d1.v.f.r(_cursor, "uploadProgress");
            List<MediaItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                MediaItem _item2 = new MediaItem();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item2.id = null;
                } else {
                    _item2.id = Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                }
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _item2.messageId = null;
                } else {
                    _item2.messageId = Long.valueOf(_cursor.getLong(_cursorIndexOfMessageId));
                }
                _item2.rosterJid = _cursor.getString(_cursorIndexOfRosterJid);
                _item2.uri = _cursor.getString(_cursorIndexOfUri);
                _item2.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _item2.url = _cursor.getString(_cursorIndexOfUrl);
                _item2.name = _cursor.getString(_cursorIndexOfName);
                _item2.size = _cursor.getString(_cursorIndexOfSize);
                _item2.duration = _cursor.getString(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _item2.width = null;
                } else {
                    _item2.width = Integer.valueOf(_cursor.getInt(_cursorIndexOfWidth));
                }
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _item2.height = null;
                } else {
                    _item2.height = Integer.valueOf(_cursor.getInt(_cursorIndexOfHeight));
                }
                _item2.type = this.converters.parseStateEnum(_cursor.getString(_cursorIndexOfType));
                _item2.includeDescription = _cursor.getInt(_cursorIndexOfIncludeDescription) != 0;
                MediaItem.DownloadState parseDirectionEnum = this.converters.parseDirectionEnum(_cursor.getString(_cursorIndexOfStatus));
                if (parseDirectionEnum == null) {
                    _tmpStatus = null;
                    _item = _item2;
                } else {
                    _tmpStatus = parseDirectionEnum;
                    _item = _item2;
                }
                _item.status = _tmpStatus;
                _item2.uniqueHash = _cursor.getString(_cursorIndexOfUniqueHash);
                _item2.setUploadProgress(_cursor.getInt(_cursorIndexOfUploadProgress));
                _result.add(_item2);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row for the url that is both marked DOWNLOADED and has a uri. The literal
     * must equal the text directionEnumName writes for that state, or nothing is found.
     */
    @Override // app.roster.dao.LocationDao
    public MediaItem getAttachmentByUrl(String url) {
        MediaItem _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM multimedia WHERE url = ?  AND status = 'DOWNLOADED' AND uri IS NOT NULL", 1);
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            int _cursorIndexOfMessageId = d1.v.f.r(_cursor, "messageId");
            int _cursorIndexOfRosterJid = d1.v.f.r(_cursor, "rosterJid");
            int _cursorIndexOfUri = d1.v.f.r(_cursor, "uri");
            int _cursorIndexOfThumbnail = d1.v.f.r(_cursor, "thumbnail");
            int _cursorIndexOfUrl = d1.v.f.r(_cursor, "url");
            int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
            int _cursorIndexOfSize = d1.v.f.r(_cursor, "size");
            int _cursorIndexOfDuration = d1.v.f.r(_cursor, "duration");
            int _cursorIndexOfWidth = d1.v.f.r(_cursor, "width");
            int _cursorIndexOfHeight = d1.v.f.r(_cursor, "height");
            int _cursorIndexOfType = d1.v.f.r(_cursor, "type");
            int _cursorIndexOfIncludeDescription = d1.v.f.r(_cursor, "includeDescription");
            int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            int _cursorIndexOfUniqueHash = d1.v.f.r(_cursor, "uniqueHash");
            int _cursorIndexOfUploadProgress = d1.v.f.r(_cursor, "uploadProgress");
            if (_cursor.moveToFirst()) {
                _result = new MediaItem();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                }
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _result.messageId = null;
                } else {
                    _result.messageId = Long.valueOf(_cursor.getLong(_cursorIndexOfMessageId));
                }
                _result.rosterJid = _cursor.getString(_cursorIndexOfRosterJid);
                _result.uri = _cursor.getString(_cursorIndexOfUri);
                _result.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.size = _cursor.getString(_cursorIndexOfSize);
                _result.duration = _cursor.getString(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfWidth)) {
                    _result.width = null;
                } else {
                    _result.width = Integer.valueOf(_cursor.getInt(_cursorIndexOfWidth));
                }
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _result.height = null;
                } else {
                    _result.height = Integer.valueOf(_cursor.getInt(_cursorIndexOfHeight));
                }
                _result.type = this.converters.parseStateEnum(_cursor.getString(_cursorIndexOfType));
                _result.includeDescription = _cursor.getInt(_cursorIndexOfIncludeDescription) != 0;
                _result.status = this.converters.parseDirectionEnum(_cursor.getString(_cursorIndexOfStatus));
                _result.uniqueHash = _cursor.getString(_cursorIndexOfUniqueHash);
                _result.setUploadProgress(_cursor.getInt(_cursorIndexOfUploadProgress));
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
     * newId is bound first and oldId second, matching SET messageId = ? WHERE messageId = ?;
     * swapping the bindings would move rows the other way. A null oldId matches no row, and a null
     * newId clears messageId on every matched row.
     */
    @Override // app.roster.dao.LocationDao
    public void updateMessageId(Long oldId, Long newId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateMessageIdQuery.acquire();
        if (newId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, newId.longValue());
        }
        if (oldId == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, oldId.longValue());
        }
        // The transaction starts only after binding, so a binding error leaves no transaction
        // open. The statement is released in finally even if the update throws.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement is released only after endTransaction, so the cached compiled
            // statement goes back to the pool only once this call no longer uses it.
            this.updateMessageIdQuery.release(statement);
        }
    }

    /**
     * The SQL's parameter order is url, progress, status, messageId, which differs from the
     * method's argument order; the bindings below follow the SQL. Every row of the message gets
     * the same url, progress and state.
     */
    @Override // app.roster.dao.LocationDao
    public void updateAttachmentStatus(Long messageId, String url, int progress, MediaItem.DownloadState downloaded) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateUploadStatusQuery.acquire();
        if (url == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, url);
        }
        statement.bindLong(2, progress);
        String _tmp = this.converters.directionEnumName(downloaded);
        if (_tmp == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, _tmp);
        }
        if (messageId == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, messageId.longValue());
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateUploadStatusQuery.release(statement);
        }
    }

    /**
     * Writes newRosterJid into the uri column of every row with that messageId; the rosterJid
     * column is left unchanged.
     */
    @Override // app.roster.dao.LocationDao
    public void updateRosterJid(Long messageId, String newRosterJid) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateUriByMessageIdQuery.acquire();
        if (newRosterJid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, newRosterJid);
        }
        if (messageId == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, messageId.longValue());
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateUriByMessageIdQuery.release(statement);
        }
    }

    /**
     * Sets progress and state on the single row with id mediaId. A null mediaId matches no row,
     * and a null state clears status.
     */
    @Override // app.roster.dao.LocationDao
    public void updateStatusById(Integer mediaId, int progress, MediaItem.DownloadState downloaded) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateUploadProgressAndStatusQuery.acquire();
        statement.bindLong(1, progress);
        String _tmp = this.converters.directionEnumName(downloaded);
        if (_tmp == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, _tmp);
        }
        if (mediaId == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, mediaId.intValue());
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateUploadProgressAndStatusQuery.release(statement);
        }
    }

    /**
     * progress is a primitive int, so it is never NULL. A null mediaId matches no row and the call
     * changes nothing.
     */
    @Override // app.roster.dao.LocationDao
    public void updateUploadProgress(Integer mediaId, int progress) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateUploadProgressQuery.acquire();
        statement.bindLong(1, progress);
        if (mediaId == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, mediaId.intValue());
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateUploadProgressQuery.release(statement);
        }
    }

    /**
     * Finds rows by their current url and stores newUrl in uri. The url column keeps its old
     * value, so calling again with the same url matches the same rows.
     */
    @Override // app.roster.dao.LocationDao
    public void updateUrl(String url, String newUrl) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateUriByUrlQuery.acquire();
        if (newUrl == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, newUrl);
        }
        if (url == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, url);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateUriByUrlQuery.release(statement);
        }
    }

    /**
     * Sets the converted state on every row sharing the url. A null url matches nothing, and a
     * null state writes NULL.
     */
    @Override // app.roster.dao.LocationDao
    public void updateStatus(String url, MediaItem.DownloadState downloaded) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateStatusByUrlQuery.acquire();
        String _tmp = this.converters.directionEnumName(downloaded);
        if (_tmp == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, _tmp);
        }
        if (url == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, url);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatusByUrlQuery.release(statement);
        }
    }

    /**
     * Overwrites uri, name, size, thumbnail and uniqueHash together on every row of the message.
     * Any null argument clears that column rather than leaving it unchanged.
     */
    @Override // app.roster.dao.LocationDao
    public void updateMetadata(Long messageId, String uri, String name, String size, String thumbnail, String uniqueHash) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateFileInfoQuery.acquire();
        if (uri == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uri);
        }
        if (name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, name);
        }
        if (size == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, size);
        }
        if (thumbnail == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, thumbnail);
        }
        if (uniqueHash == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, uniqueHash);
        }
        if (messageId == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, messageId.longValue());
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateFileInfoQuery.release(statement);
        }
    }

    /**
     * For every row whose url equals the first argument, stores newUrl in uri, thumbnail in name,
     * and the converted state in status.
     */
    @Override // app.roster.dao.LocationDao
    public void updateStatusByUrl(String url, String newUrl, String thumbnail, MediaItem.DownloadState downloaded) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateUriNameStatusQuery.acquire();
        if (newUrl == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, newUrl);
        }
        if (thumbnail == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, thumbnail);
        }
        String _tmp = this.converters.directionEnumName(downloaded);
        if (_tmp == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, _tmp);
        }
        if (url == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, url);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateUriNameStatusQuery.release(statement);
        }
    }

    /**
     * Removes every multimedia row of one message in its own transaction. roster_media is
     * untouched, and a null messageId deletes nothing.
     */
    @Override // app.roster.dao.LocationDao
    public void deleteAttachmentMessage(Long messageId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByMessageIdQuery.acquire();
        if (messageId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, messageId.longValue());
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByMessageIdQuery.release(statement);
        }
    }

    /**
     * A null mediaId binds NULL and deletes nothing. The delete commits in its own transaction,
     * separate from any caller's other writes.
     */
    @Override // app.roster.dao.LocationDao
    public void deleteRosterMedia(Long mediaId) {
        this.database.assertNotSuspendingTransaction();
        // Deletes from roster_media by id. multimedia rows are not touched.
        SupportSQLiteStatement statement = this.deleteRosterMediaQuery.acquire();
        if (mediaId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, mediaId.longValue());
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteRosterMediaQuery.release(statement);
        }
    }
}
