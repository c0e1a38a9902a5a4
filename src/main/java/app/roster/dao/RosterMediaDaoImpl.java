/*
 * Stores and reads sticker sets, their sticker items and their thumbnails through Room, using the
 * three tables sticker_set, sticker_item and sticker_thumb. The constructor builds one insert
 * adapter and one update adapter per table, all bound to the shared database. Each insert or
 * update method wraps one adapter call in its own transaction. The single-row lookups bind one id,
 * read only the first matching row and return null when none matches. observeContacts returns
 * LiveData that reruns its query whenever sticker_set or sticker_item change, reading every set
 * and then attaching its items in batches through loadItemsIntoSets.
 */
package app.roster.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sticker.model.StickerItem;
import sticker.model.StickerSet;
import sticker.model.StickerSetFull;
import sticker.model.StickerThumb;

/**
 * Implements the abstract RosterMediaDao; every query, transaction and adapter in this class goes
 * through the one RoomDatabase given to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RosterMediaDaoImpl extends RosterMediaDao {
    // Shared by all six adapters and every query method; transactions begun here are what make
    // each insert or update commit or roll back as a unit.
    public final RoomDatabase database;

    // Writes sticker_item rows with INSERT OR REPLACE, so a row whose id already exists is
    // replaced instead of failing.
    public final EntityInsertionAdapter<StickerItem> itemInsertAdapter;

    public final EntityInsertionAdapter<StickerSet> setInsertAdapter;

    public final EntityInsertionAdapter<StickerThumb> thumbInsertAdapter;

    // Updates sticker_item rows matched by id; UPDATE OR ABORT makes a constraint conflict throw
    // instead of being ignored.
    public final EntityDeletionOrUpdateAdapter<StickerItem> itemUpdateAdapter;

    public final EntityDeletionOrUpdateAdapter<StickerSet> setUpdateAdapter;

    public final EntityDeletionOrUpdateAdapter<StickerThumb> thumbUpdateAdapter;

    // Only builds the adapters; no SQL runs until an adapter is used, so building this object does
    // not touch the database.
    public RosterMediaDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.itemInsertAdapter = new EntityInsertionAdapter<StickerItem>(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `sticker_item` (`id`,`emoji`,`up`,`file`,`setId`) VALUES (?,?,?,?,?)";
            }

            // Binds StickerItem fields to the five placeholders in column order: stickerId to id,
            // emoji, upload to up, fileName to file and stickerSetId to setId. Each null field is
            // bound as SQL NULL.
            @Override
            public void bind(@NonNull SupportSQLiteStatement statement,
                                @Nullable StickerItem value) {
                // A null stickerId binds NULL for id, so the row has no id value from this object.
                if (value.stickerId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.stickerId);
                }
                if (value.emoji == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.emoji);
                }
                if (value.upload == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.upload);
                }
                if (value.fileName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.fileName);
                }
                if (value.stickerSetId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.stickerSetId);
                }
            }
        };
        // Inserts thumbnail rows; like the other insert adapters it uses INSERT OR REPLACE, so an
        // existing id is overwritten.
        this.thumbInsertAdapter = new EntityInsertionAdapter<StickerThumb>(database) {
            @NonNull
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a thumbId of 0 into NULL for the id column, so 0 means no id
                // is supplied, while any other value is stored as given.
                return "INSERT OR REPLACE INTO `sticker_thumb` (`id`,`stickerId`,`width`,`height`,`size`,`thumbnail`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement,
                                @Nullable StickerThumb value) {
                // thumbId is bound with no null check, unlike the nullable fields below; a value
                // of 0 becomes NULL through the nullif in the query.
                statement.bindLong(1, value.thumbId);
                if (value.stickerId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.stickerId);
                }
                if (value.width == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.width);
                }
                if (value.height == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.height);
                }
                if (value.size == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.size);
                }
                if (value.thumbnail == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.thumbnail);
                }
            }
        };
        // Inserts sticker_set rows; the id comes from stickerSetId and the other three columns may
        // be NULL.
        this.setInsertAdapter = new EntityInsertionAdapter<StickerSet>(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `sticker_set` (`id`,`title`,`up`,`thumbnail`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement,
                                @Nullable StickerSet value) {
                // stickerSetId is bound with no null check, while title, upload and thumbnail are
                // bound as NULL when absent.
                statement.bindLong(1, value.stickerSetId);
                if (value.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.title);
                }
                if (value.upload == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.upload);
                }
                if (value.thumbnail == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.thumbnail);
                }
            }
        };
        // Rewrites every column of the sticker_item row whose id matches the item's stickerId.
        this.itemUpdateAdapter = new EntityDeletionOrUpdateAdapter<StickerItem>(database) {
            @NonNull
            @Override
            public String createQuery() {
                // id is set to the same value the WHERE clause matches, so an update never moves a
                // row to another id.
                return "UPDATE OR ABORT `sticker_item` SET `id` = ?,`emoji` = ?,`up` = ?,`file` = ?,`setId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement,
                                @Nullable StickerItem value) {
                if (value.stickerId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.stickerId);
                }
                if (value.emoji == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.emoji);
                }
                if (value.upload == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.upload);
                }
                if (value.fileName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.fileName);
                }
                if (value.stickerSetId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.stickerSetId);
                }
                // The sixth placeholder is the WHERE key, bound from stickerId again. When
                // stickerId is null this binds NULL, and `id = NULL` matches no row in SQL, so
                // nothing is updated.
                if (value.stickerId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.stickerId);
                }
            }
        };
        // Same layout as the thumbnail insert, plus a seventh placeholder for the WHERE key;
        // unlike the insert, a thumbId of 0 is matched literally here.
        this.thumbUpdateAdapter = new EntityDeletionOrUpdateAdapter<StickerThumb>(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `sticker_thumb` SET `id` = ?,`stickerId` = ?,`width` = ?,`height` = ?,`size` = ?,`thumbnail` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement,
                                @Nullable StickerThumb value) {
                statement.bindLong(1, value.thumbId);
                if (value.stickerId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.stickerId);
                }
                if (value.width == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.width);
                }
                if (value.height == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.height);
                }
                if (value.size == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.size);
                }
                if (value.thumbnail == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.thumbnail);
                }
                // Binds the WHERE key last, after the six SET values, because placeholders are
                // numbered in the order they appear in the SQL.
                statement.bindLong(7, value.thumbId);
            }
        };
        // Updates a sticker_set row in place; both the SET id and the WHERE key come from
        // stickerSetId.
        this.setUpdateAdapter = new EntityDeletionOrUpdateAdapter<StickerSet>(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `sticker_set` SET `id` = ?,`title` = ?,`up` = ?,`thumbnail` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement,
                                @Nullable StickerSet value) {
                statement.bindLong(1, value.stickerSetId);
                if (value.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.title);
                }
                if (value.upload == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.upload);
                }
                if (value.thumbnail == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.thumbnail);
                }
                // Index 5 is the WHERE placeholder, bound with the same stickerSetId as index 1.
                statement.bindLong(5, value.stickerSetId);
            }
        };
    }

    // Inserts or replaces one StickerItem inside its own transaction and returns the row id
    // reported for the insert.
    @Nullable
    @Override
    public Long insertSession(@Nullable final StickerItem item) {
        // Room's guard against running this blocking call inside a suspending transaction; it runs
        // before beginTransaction so a failed check leaves no transaction open.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long tempResult = itemInsertAdapter.insertAndReturnId(item);
            // Marks the transaction to commit. If insertAndReturnId throws, this line is skipped
            // and endTransaction in the finally block rolls back.
            database.setTransactionSuccessful();
            return tempResult;
        } finally {
            database.endTransaction();
        }
    }

    // Same transaction pattern as insertSession, applied to a StickerSet through the sticker_set
    // adapter.
    @Nullable
    @Override
    public Long insertPresence(@Nullable final StickerSet set) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long tempResult = setInsertAdapter.insertAndReturnId(set);
            database.setTransactionSuccessful();
            return tempResult;
        } finally {
            database.endTransaction();
        }
    }

    // Same transaction pattern, for a StickerThumb; a thumbId of 0 is stored with a NULL id
    // because of the nullif in the adapter's SQL.
    @Nullable
    @Override
    public Long insertAvatar(@Nullable final StickerThumb thumb) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long tempResult = thumbInsertAdapter.insertAndReturnId(thumb);
            database.setTransactionSuccessful();
            return tempResult;
        } finally {
            database.endTransaction();
        }
    }

    // Returns the `up` value of the sticker_item row with the given id, or null. Null comes back
    // when no row matches, when the stored value is NULL, or when stickerId is null, since `id =
    // NULL` never matches.
    @Nullable
    @Override
    public String getNameById(@Nullable final Integer stickerId) {
        final String sql = "SELECT up FROM sticker_item WHERE id = ?";
        // Acquires a statement with one argument slot; it is released in the finally block once
        // the cursor is closed.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int argIndex = 1;
        if (stickerId == null) {
            statement.bindNull(argIndex);
        } else {
            statement.bindLong(argIndex, stickerId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final String result;
            // Only the first row is read; column 0 is `up`, the single selected column.
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            } else {
                result = null;
            }
            return result;
        } finally {
            // Closes the cursor before releasing the statement, on success and on exception alike.
            cursor.close();
            statement.release();
        }
    }

    // Loads the sticker_set row with the given id as a StickerSet, or null when none matches or
    // setId is null.
    @Nullable
    @Override
    public StickerSet getPresenceById(@Nullable final Integer setId) {
        final String sql = "SELECT * FROM sticker_set WHERE id = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int argIndex = 1;
        if (setId == null) {
            statement.bindNull(argIndex);
        } else {
            statement.bindLong(argIndex, setId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // These indices locate each column by name in the SELECT * result, so the reads below
            // do not depend on the table's column order.
            final int idIndex = d1.v.f.r(cursor, "id");
            final int nameIndex = d1.v.f.r(cursor, "title");
            final int marketIndex = d1.v.f.r(cursor, "up");
            final int avatarIndex = d1.v.f.r(cursor, "thumbnail");
            final StickerSet result;
            // Only the first row becomes the result; id is read as an int and the three text
            // columns are read as strings.
            if (cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = cursor.getInt(idIndex);
                final String _tmpName;
                _tmpName = cursor.getString(nameIndex);
                final String _tmpMarket;
                _tmpMarket = cursor.getString(marketIndex);
                final String _tmpAvatar;
                _tmpAvatar = cursor.getString(avatarIndex);
                result = new StickerSet(_tmpId, _tmpName, _tmpMarket, _tmpAvatar);
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    // Finds a thumbnail by its stickerId column, matched against the argument named setId. When
    // several rows share that stickerId, only the first row the cursor returns is used.
    @Nullable
    @Override
    public StickerThumb getAvatarById(@Nullable final Integer setId) {
        final String sql = "SELECT * FROM sticker_thumb WHERE stickerId = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int argIndex = 1;
        if (setId == null) {
            statement.bindNull(argIndex);
        } else {
            statement.bindLong(argIndex, setId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int idIndex = d1.v.f.r(cursor, "id");
            final int setIndex = d1.v.f.r(cursor, "stickerId");
            final int widthIndex = d1.v.f.r(cursor, "width");
            final int heightIndex = d1.v.f.r(cursor, "height");
            final int sizeIndex = d1.v.f.r(cursor, "size");
            final int avatarIndex = d1.v.f.r(cursor, "thumbnail");
            final StickerThumb result;
            if (cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = cursor.getInt(idIndex);
                final Integer _tmpSet;
                // Nullable integer columns are tested with isNull first, so a stored NULL becomes
                // a null Integer instead of a number.
                if (cursor.isNull(setIndex)) {
                    _tmpSet = null;
                } else {
                    _tmpSet = cursor.getInt(setIndex);
                }
                final Integer _tmpWidth;
                if (cursor.isNull(widthIndex)) {
                    _tmpWidth = null;
                } else {
                    _tmpWidth = cursor.getInt(widthIndex);
                }
                final Integer _tmpHeight;
                if (cursor.isNull(heightIndex)) {
                    _tmpHeight = null;
                } else {
                    _tmpHeight = cursor.getInt(heightIndex);
                }
                final Integer _tmpSize;
                if (cursor.isNull(sizeIndex)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = cursor.getInt(sizeIndex);
                }
                final String _tmpAvatar;
                _tmpAvatar = cursor.getString(avatarIndex);
                result = new StickerThumb(_tmpId, _tmpSet, _tmpWidth, _tmpHeight, _tmpSize, _tmpAvatar);
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    // Returns LiveData holding every sticker set with its items. Room reruns call() whenever
    // sticker_item or sticker_set is invalidated, so observers get a fresh list after writes to
    // either table.
    @Nullable
    @Override
    public LiveData<List<StickerSetFull>> observeContacts() {
        final String sql = "SELECT * FROM sticker_set";
        // Acquired once and reused by every rerun of call(); it is released only in finalize,
        // because releasing it after one run would break later reruns.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // The table array lists both tables because the result depends on sticker_item through
        // loadItemsIntoSets; the false argument runs each query without wrapping it in a
        // transaction.
        return database.getInvalidationTracker()
                .createLiveData(new String[]{"sticker_item", "sticker_set"}, false,
                        new Callable<List<StickerSetFull>>() {
                            @Nullable
                            @Override
                            public List<StickerSetFull> call() {
                                final Cursor cursor = DBUtil.query(database, statement, true, null);
                                try {
                                    final int idIndex = d1.v.f.r(cursor, "id");
                                    final int nameIndex = d1.v.f.r(cursor, "title");
                                    final int marketIndex = d1.v.f.r(cursor, "up");
                                    final int avatarIndex = d1.v.f.r(cursor, "thumbnail");
                                    // Maps each set id to the list that will hold its items; it
                                    // starts with room for 10 keys and grows as needed.
                                    final androidx.collection.LongSparseArray<ArrayList<StickerItem>> itemCollection = new androidx.collection.LongSparseArray<>(10);
                                    // First pass: collects each distinct non-null set id with an
                                    // empty list. For rows with ids 1 and 2 the map becomes {1:
                                    // [], 2: []}.
                                    while (cursor.moveToNext()) {
                                        if (!cursor.isNull(idIndex)) {
                                            final long _tmpKey = cursor.getLong(idIndex);
                                            // The get check keeps one list per id, so duplicate
                                            // ids share a single list instead of each getting a
                                            // new one.
                                            if (itemCollection.get(_tmpKey) == null) {
                                                itemCollection.put(_tmpKey, new ArrayList<StickerItem>());
                                            }
                                        }
                                    }
                                    // Rewinds the cursor to before the first row so the second
                                    // pass below sees every row again.
                                    cursor.moveToPosition(-1);
                                    // Fills the lists in place: for sticker_item rows a and b with
                                    // setId 1, the map becomes {1: [a, b], 2: []}.
                                    loadItemsIntoSets(itemCollection);
                                    // Sized to the row count, since the second pass adds exactly
                                    // one entry per cursor row.
                                    final List<StickerSetFull> result = new ArrayList<StickerSetFull>(cursor.getCount());
                                    while (cursor.moveToNext()) {
                                        final StickerSetFull _item;
                                        final StickerSet _tmpSet;
                                        // A StickerSet is built unless all four columns are NULL,
                                        // in which case stickerSet stays null while the entry is
                                        // still added.
                                        if (!(cursor.isNull(idIndex) && cursor.isNull(nameIndex) && cursor.isNull(marketIndex) && cursor.isNull(avatarIndex))) {
                                            final int _tmpId;
                                            _tmpId = cursor.getInt(idIndex);
                                            final String _tmpName;
                                            _tmpName = cursor.getString(nameIndex);
                                            final String _tmpMarket;
                                            _tmpMarket = cursor.getString(marketIndex);
                                            final String _tmpAvatar;
                                            _tmpAvatar = cursor.getString(avatarIndex);
                                            _tmpSet = new StickerSet(_tmpId, _tmpName, _tmpMarket, _tmpAvatar);
                                        } else {
                                            _tmpSet = null;
                                        }
                                        final ArrayList<StickerItem> _tmpDataCollectionItems;
                                        // Rows with a NULL id have no key in the map, so their
                                        // item list is looked up only when the id is present.
                                        if (!cursor.isNull(idIndex)) {
                                            final long _tmpKey_1 = cursor.getLong(idIndex);
                                            _tmpDataCollectionItems = itemCollection.get(_tmpKey_1);
                                        } else {
                                            _tmpDataCollectionItems = null;
                                        }
                                        // Falls back to a new empty list so items is never null;
                                        // in the example, set 2 gets the empty list stored for it.
                                        final ArrayList<StickerItem> _tmpData = _tmpDataCollectionItems == null ? new ArrayList<StickerItem>() : _tmpDataCollectionItems;
                                        _item = new StickerSetFull();
                                        _item.stickerSet = _tmpSet;
                                        _item.items = _tmpData;
                                        result.add(_item);
                                    }
                                    return result;
                                } finally {
                                    cursor.close();
                                }
                            }

                            // Releases the shared statement when the Callable is
                            // garbage-collected, which Room does not otherwise do for this
                            // LiveData query.
                            @Override
                            public void finalize() {
                                statement.release();
                            }
                        });
    }

    // Fills each list in idMap with the sticker_item rows whose setId equals that list's key,
    // mutating the lists in place rather than returning anything.
    public final void loadItemsIntoSets(
            @NonNull final androidx.collection.LongSparseArray<ArrayList<StickerItem>> idMap) {
        // An empty map returns at once, which also avoids building an invalid `IN ()` clause.
        if (idMap.isEmpty()) {
            return;
        }
        // split the keys into batches of 999
        if (idMap.size() > 999) {
            // Batch maps reuse the caller's ArrayList values, so items added during the recursive
            // calls land in the caller's lists.
            androidx.collection.LongSparseArray<ArrayList<StickerItem>> bagSet = new androidx.collection.LongSparseArray<>(999);
            int index = 0;
            int recursiveFetchCount = 0;
            while (index < idMap.size()) {
                bagSet.put(idMap.keyAt(index), idMap.valueAt(index));
                // Each full batch of 999 keys is handled by a recursive call that takes the
                // single-query path below. For 2500 keys this gives calls of 999 and 999 inside
                // the loop, and one more of 502 afterwards.
                if (++recursiveFetchCount == 999) {
                    loadItemsIntoSets(bagSet);
                    bagSet = new androidx.collection.LongSparseArray<>(999);
                    recursiveFetchCount = 0;
                }
                index++;
            }
            // Sends the last partial batch; when the key count is an exact multiple of 999 the
            // counter is 0 here and no empty call is made.
            if (recursiveFetchCount > 0) {
                loadItemsIntoSets(bagSet);
            }
            return;
        }
        // Builds `... WHERE setId IN (?,?,...)` with one placeholder per key; the batching above
        // keeps this at 999 placeholders or fewer.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`emoji`,`up`,`file`,`setId` FROM `sticker_item` WHERE `setId` IN (");
        final int _inputSize = idMap.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds keys in keyAt order starting at argument 1, matching the placeholders one to one.
        for (int i = 0; i < idMap.size(); i++) {
            long _item = idMap.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int itemIndex = d1.v.f.q(_cursor, "setId");
            // If the index for setId comes back as -1, rows cannot be matched to keys, so the
            // method returns without adding anything; the finally block still closes the cursor.
            if (itemIndex == -1) {
                return;
            }
            final int idIndex = d1.v.f.q(_cursor, "id");
            final int emojiIndex = d1.v.f.q(_cursor, "emoji");
            final int uploadIndex = d1.v.f.q(_cursor, "up");
            final int fileIndex = d1.v.f.q(_cursor, "file");
            final int setIndex = d1.v.f.q(_cursor, "setId");
            while (_cursor.moveToNext()) {
                // Rows with a NULL setId are skipped, and so are rows whose key has no list in the
                // map.
                if (!_cursor.isNull(itemIndex)) {
                    final long _key = _cursor.getLong(itemIndex);
                    final ArrayList<StickerItem> _tmpDataCollection = idMap.get(_key);
                    if (_tmpDataCollection != null) {
                        final StickerItem _item_1;
                        final Integer _tmpId;
                        // Each column index is checked against -1 and yields null when it is -1,
                        // so a missing column gives a null field instead of an exception.
                        if (idIndex != -1) {
                            if (_cursor.isNull(idIndex)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getInt(idIndex);
                            }
                        } else {
                            _tmpId = null;
                        }
                        final String _tmpEmoji;
                        if (emojiIndex == -1) {
                            _tmpEmoji = null;
                        } else {
                            _tmpEmoji = _cursor.getString(emojiIndex);
                        }
                        final String _tmpUpload;
                        if (uploadIndex == -1) {
                            _tmpUpload = null;
                        } else {
                            _tmpUpload = _cursor.getString(uploadIndex);
                        }
                        final String _tmpFile;
                        if (fileIndex == -1) {
                            _tmpFile = null;
                        } else {
                            _tmpFile = _cursor.getString(fileIndex);
                        }
                        final Integer _tmpSet;
                        if (setIndex != -1) {
                            if (_cursor.isNull(setIndex)) {
                                _tmpSet = null;
                            } else {
                                _tmpSet = _cursor.getInt(setIndex);
                            }
                        } else {
                            _tmpSet = null;
                        }
                        // Builds the item in the same field order the insert adapter binds: id,
                        // emoji, up, file, setId.
                        _item_1 = new StickerItem(_tmpId, _tmpEmoji, _tmpUpload, _tmpFile, _tmpSet);
                        // Appends to the caller's list, which is how the result reaches
                        // observeContacts.
                        _tmpDataCollection.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Updates the matching sticker_item row inside a transaction; the affected-row count from
    // handle is discarded, so callers can't tell whether any row matched.
    @Override
    public void updateSession(@Nullable final StickerItem item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // When stickerId is null the WHERE key binds NULL and no row changes, yet the
            // transaction still commits normally.
            itemUpdateAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Same transaction pattern as updateSession, updating the sticker_set row keyed by
    // stickerSetId.
    @Override
    public void updatePresence(@Nullable final StickerSet set) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            setUpdateAdapter.handle(set);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Same transaction pattern, updating the sticker_thumb row whose id equals thumbId; an UPDATE
    // OR ABORT conflict throws and the transaction rolls back.
    @Override
    public void updateAvatar(@Nullable final StickerThumb thumb) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            thumbUpdateAdapter.handle(thumb);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
