/*
 * Stores and reads per-user profile details in the user_extended table and pairs them with
 * user_entity rows that share the same jid. Writes go through three statements built in the
 * constructor: an insert and an update that bind the ten VCardDetails fields by position, and a
 * delete that empties the table. findEntry and observeEntry share one read path. Each reads
 * user_extended rows, gathers their jids into a map of empty lists, has fetchUserEntities fill
 * those lists with BaseInfo rows, then builds one ProfileData from the first row. Every write runs
 * after database.c(), with database.m() reached only if the write did not throw and database.g()
 * always run in a finally.
 */
package app.roster.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.roster.mapper.TypeConverter;

import com.prirorio.messenger.core.database.AppDatabase;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import user.model.BaseInfo;
import user.model.ProfileData;
import user.model.VCardDetails;

/**
 * The database given to the constructor goes to the parent MessageEntitySaver as well. syncDetails
 * below hands its work to that parent's syncDetails.
 */
public final class UserDaoImpl extends MessageEntitySaver {
    /**
     * Used only by fetchUserEntities, to turn the status text and the seen number of a user_entity
     * row into BaseInfo values.
     */
    public final TypeConverter converters = new TypeConverter();
    /**
     * The same AppDatabase passed to the parent and to each statement below; every query and write
     * in this class goes through it.
     */
    public final d1.x.h database;

    /**
     * Binds a VCardDetails into the ten placeholders of the INSERT returned by b(); used only by
     * insertDetail.
     */
    public final d1.x.c<VCardDetails> insertAdapter;

    /**
     * Binds the same ten fields as the insert, plus the id a second time for the WHERE clause;
     * used only by updateDetail.
     */
    public final d1.x.b<VCardDetails> updateAdapter;

    /**
     * Holds a fixed DELETE with no placeholders that removes every user_extended row; used only by
     * clearDetails.
     */
    public final d1.x.m deleteStatement;


    /**
     * All three statements are created once, up front, from the given database. Each one returns
     * its SQL from b(), and the insert and update also bind values in d().
     */
    public UserDaoImpl(AppDatabase database) {
        super(database);
        this.database = database;
        this.insertAdapter = new d1.x.c<VCardDetails>(database) {
            @Override
            public void d(d1.z.a.f.f stmt, VCardDetails value) {
                // Positions follow the column list in b(): 1 id, 2 jid, 3 fullName, 4 givenName, 5
                // familyName, 6 bio, 7 phone, 8 email, 9 hidePhone, 10 hideEmail. Moving a bind or
                // a column without the other shifts every later value into the wrong column.
                stmt.f.bindLong(1, (long) value.userId);
                String _tmp = value.jid;
                if (_tmp == null) {
                    stmt.f.bindNull(2);
                } else {
                    stmt.f.bindString(2, _tmp);
                }
                String _tmp_1 = value.fullName;
                if (_tmp_1 == null) {
                    stmt.f.bindNull(3);
                } else {
                    stmt.f.bindString(3, _tmp_1);
                }
                String _tmp_2 = value.givenName;
                if (_tmp_2 == null) {
                    stmt.f.bindNull(4);
                } else {
                    stmt.f.bindString(4, _tmp_2);
                }
                String _tmp_3 = value.familyName;
                if (_tmp_3 == null) {
                    stmt.f.bindNull(5);
                } else {
                    stmt.f.bindString(5, _tmp_3);
                }
                // Position 6 is the bio column, so the nickname field is stored as bio.
                // findDetail, findEntry and observeEntry read bio back into nickname, so the
                // pairing holds on the round trip.
                String _tmp_4 = value.nickname;
                if (_tmp_4 == null) {
                    stmt.f.bindNull(6);
                } else {
                    stmt.f.bindString(6, _tmp_4);
                }
                String _tmp_5 = value.phone;
                if (_tmp_5 == null) {
                    stmt.f.bindNull(7);
                } else {
                    stmt.f.bindString(7, _tmp_5);
                }
                String _tmp_6 = value.email;
                if (_tmp_6 == null) {
                    stmt.f.bindNull(8);
                } else {
                    stmt.f.bindString(8, _tmp_6);
                }
                // A Boolean is stored as 1 or 0 and a null Boolean as SQL NULL, so all three
                // states survive: true becomes 1, false becomes 0, null stays NULL.
                final Integer _tmp_7;
                if (value.hidePhone == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = value.hidePhone ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    stmt.f.bindNull(9);
                } else {
                    stmt.f.bindLong(9, (long) _tmp_7);
                }
                final Integer _tmp_8;
                if (value.hideEmail == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = value.hideEmail ? 1 : 0;
                }
                if (_tmp_8 == null) {
                    stmt.f.bindNull(10);
                } else {
                    stmt.f.bindLong(10, (long) _tmp_8);
                }
            }

            @Override
            public String b() {
                // nullif(?, 0) turns a userId of 0 into NULL for the id column, while any other
                // userId, say 42, is written as is. OR ABORT makes a constraint conflict abort
                // this statement with an error instead of replacing the existing row.
                return "INSERT OR ABORT INTO `user_extended` (`id`,`jid`,`fullName`,`givenName`,`familyName`,`bio`,`phone`,`email`,`hidePhone`,`hideEmail`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new d1.x.b<VCardDetails>(database) {
            @Override
            public void d(d1.z.a.f.f stmt, VCardDetails value) {
                // The position order is the same as in the insert. Each binder must stay in step
                // with its own SQL string, and both strings list the same ten columns.
                stmt.f.bindLong(1, (long) value.userId);
                String _tmp = value.jid;
                if (_tmp == null) {
                    stmt.f.bindNull(2);
                } else {
                    stmt.f.bindString(2, _tmp);
                }
                String _tmp_1 = value.fullName;
                if (_tmp_1 == null) {
                    stmt.f.bindNull(3);
                } else {
                    stmt.f.bindString(3, _tmp_1);
                }
                String _tmp_2 = value.givenName;
                if (_tmp_2 == null) {
                    stmt.f.bindNull(4);
                } else {
                    stmt.f.bindString(4, _tmp_2);
                }
                String _tmp_3 = value.familyName;
                if (_tmp_3 == null) {
                    stmt.f.bindNull(5);
                } else {
                    stmt.f.bindString(5, _tmp_3);
                }
                // As in the insert, nickname goes to position 6, the bio column.
                String _tmp_4 = value.nickname;
                if (_tmp_4 == null) {
                    stmt.f.bindNull(6);
                } else {
                    stmt.f.bindString(6, _tmp_4);
                }
                String _tmp_5 = value.phone;
                if (_tmp_5 == null) {
                    stmt.f.bindNull(7);
                } else {
                    stmt.f.bindString(7, _tmp_5);
                }
                String _tmp_6 = value.email;
                if (_tmp_6 == null) {
                    stmt.f.bindNull(8);
                } else {
                    stmt.f.bindString(8, _tmp_6);
                }
                final Integer _tmp_7;
                if (value.hidePhone == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = value.hidePhone ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    stmt.f.bindNull(9);
                } else {
                    stmt.f.bindLong(9, (long) _tmp_7);
                }
                final Integer _tmp_8;
                if (value.hideEmail == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = value.hideEmail ? 1 : 0;
                }
                if (_tmp_8 == null) {
                    stmt.f.bindNull(10);
                } else {
                    stmt.f.bindLong(10, (long) _tmp_8);
                }
                // The WHERE id is bound from the same value.userId as the SET id, so an update never
                // moves a row to a new id. If no row has that id, nothing changes and no error is
                // raised.
                stmt.f.bindLong(11, (long) value.userId);
            }

            @Override
            public String b() {
                // Every column, id included, is overwritten from the object, so a null field
                // clears the stored value rather than keeping the old one.
                return "UPDATE OR ABORT `user_extended` SET `id` = ?,`jid` = ?,`fullName` = ?,`givenName` = ?,`familyName` = ?,`bio` = ?,`phone` = ?,`email` = ?,`hidePhone` = ?,`hideEmail` = ? WHERE `id` = ?";
            }
        };
        this.deleteStatement = new d1.x.m(database) {
            @Override
            public String b() {
                return "DELETE FROM user_extended";
            }
        };
    }

    @Override
    public void clearDetails() {
        // b() runs before the statement is taken from deleteStatement. c() comes before the try,
        // so the g() in the finally always pairs with it, and m() is reached only when the delete
        // did not throw.
        this.database.b();
        d1.z.a.f.f stmt = this.deleteStatement.a();
        this.database.c();
        try {
            // Removes every row of user_extended; user_entity rows are not touched.
            stmt.f();
            this.database.m();
        } finally {
            this.database.g();
            // The statement taken through a() is handed back through c(stmt) in the finally,
            // whether or not the delete threw.
            this.deleteStatement.c(stmt);
        }
    }

    @Override
    public VCardDetails findDetail(String jid) {
        // Reads only the first matching row. If several rows share the jid the rest are ignored,
        // and no match returns null.
        final String sql = "SELECT * FROM user_extended WHERE jid = ?";
        final d1.x.j statement = d1.x.j.m(sql, 1);
        // A null jid takes the w branch instead of being passed to z, so z never receives null
        // here.
        if (jid == null) {
            statement.w(1);
        } else {
            statement.z(1, jid);
        }
        this.database.b();
        final Cursor cursor = d1.x.q.b.b(this.database, statement, false, null);
        try {
            final int cursorIndexOfId =
                    d1.v.f.r(cursor, "id");
            final int cursorIndexOfJid =
                    d1.v.f.r(cursor, "jid");
            final int cursorIndexOfFullName =
                    d1.v.f.r(cursor, "fullName");
            final int cursorIndexOfGivenName =
                    d1.v.f.r(cursor, "givenName");
            final int cursorIndexOfFamilyName =
                    d1.v.f.r(cursor, "familyName");
            final int cursorIndexOfBio =
                    d1.v.f.r(cursor, "bio");
            final int cursorIndexOfPhone =
                    d1.v.f.r(cursor, "phone");
            final int cursorIndexOfEmail =
                    d1.v.f.r(cursor, "email");
            final int cursorIndexOfHidePhone =
                    d1.v.f.r(cursor, "hidePhone");
            final int cursorIndexOfHideEmail =
                    d1.v.f.r(cursor, "hideEmail");
            final VCardDetails result;
            if (cursor.moveToFirst()) {
                result = new VCardDetails();
                result.userId = cursor.getInt(cursorIndexOfId);
                result.jid = cursor.getString(cursorIndexOfJid);
                result.fullName = cursor.getString(cursorIndexOfFullName);
                result.givenName = cursor.getString(cursorIndexOfGivenName);
                result.familyName = cursor.getString(cursorIndexOfFamilyName);
                // The bio column fills nickname, matching how the insert and update store it.
                result.nickname = cursor.getString(cursorIndexOfBio);
                result.phone = cursor.getString(cursorIndexOfPhone);
                result.email = cursor.getString(cursorIndexOfEmail);
                final Integer _tmp;
                // NULL stays null; any other value becomes true when nonzero. A stored 1 reads as
                // true, 0 as false, and 5 also as true.
                if (cursor.isNull(cursorIndexOfHidePhone)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getInt(cursorIndexOfHidePhone);
                }
                result.hidePhone = _tmp == null ? null : _tmp != 0;
                final Integer _tmp_1;
                if (cursor.isNull(cursorIndexOfHideEmail)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getInt(cursorIndexOfHideEmail);
                }
                result.hideEmail = _tmp_1 == null ? null : _tmp_1 != 0;
            } else {
                result = null;
            }
            return result;
        } finally {
            // cursor.close() and statement.I() run in the finally, whether a row was found, none
            // was found, or a getter threw.
            cursor.close();
            statement.I();
        }
    }

    @Override
    public ProfileData findEntry(String jid) {
        // Two passes over one cursor: the first gathers jids, and the second builds the result
        // from the first row once fetchUserEntities has filled the lists.
        final String sql = "SELECT * FROM user_extended WHERE jid = ?";
        final d1.x.j statement = d1.x.j.m(sql, 1);
        if (jid == null) {
            statement.w(1);
        } else {
            statement.z(1, jid);
        }
        this.database.b();
        final Cursor cursor = d1.x.q.b.b(this.database, statement, true, null);
        try {
            final int cursorIndexOfId =
                    d1.v.f.r(cursor, "id");
            final int cursorIndexOfJid =
                    d1.v.f.r(cursor, "jid");
            final int cursorIndexOfFullName =
                    d1.v.f.r(cursor, "fullName");
            final int cursorIndexOfGivenName =
                    d1.v.f.r(cursor, "givenName");
            final int cursorIndexOfFamilyName =
                    d1.v.f.r(cursor, "familyName");
            final int cursorIndexOfBio =
                    d1.v.f.r(cursor, "bio");
            final int cursorIndexOfPhone =
                    d1.v.f.r(cursor, "phone");
            final int cursorIndexOfEmail =
                    d1.v.f.r(cursor, "email");
            final int cursorIndexOfHidePhone =
                    d1.v.f.r(cursor, "hidePhone");
            final int cursorIndexOfHideEmail =
                    d1.v.f.r(cursor, "hideEmail");
            final d1.e.a<String, ArrayList<BaseInfo>> collection = new d1.e.a<String, ArrayList<BaseInfo>>();
            // First pass: each distinct non-null jid gets one empty list. A repeated jid keeps the
            // list already there, so a jid seen on three rows still has a single entry.
            while (cursor.moveToNext()) {
                final String _tmpKey;
                if (!cursor.isNull(cursorIndexOfJid)) {
                    _tmpKey = cursor.getString(cursorIndexOfJid);
                    if (collection.get(_tmpKey) == null) {
                        collection.put(_tmpKey, new ArrayList<BaseInfo>());
                    }
                }
            }
            cursor.moveToPosition(-1);
            // Fills the lists held in the map with user_entity rows whose jid matches their key.
            // The lookup further down reads those same lists from the map.
            this.fetchUserEntities(collection);
            final ProfileData _result;
            if (cursor.moveToFirst()) {
                final VCardDetails _tmpF;
                // VCardDetails is left null only when all ten columns of the first row are NULL.
                // One non-null column, for example only phone, is enough to build it.
                if (!(cursor.isNull(cursorIndexOfId) && cursor.isNull(cursorIndexOfJid) && cursor.isNull(cursorIndexOfFullName) && cursor.isNull(cursorIndexOfGivenName) && cursor.isNull(cursorIndexOfFamilyName) && cursor.isNull(cursorIndexOfBio) && cursor.isNull(cursorIndexOfPhone) && cursor.isNull(cursorIndexOfEmail) && cursor.isNull(cursorIndexOfHidePhone) && cursor.isNull(cursorIndexOfHideEmail))) {
                    _tmpF = new VCardDetails();
                    _tmpF.userId = cursor.getInt(cursorIndexOfId);
                    _tmpF.jid = cursor.getString(cursorIndexOfJid);
                    _tmpF.fullName = cursor.getString(cursorIndexOfFullName);
                    _tmpF.givenName = cursor.getString(cursorIndexOfGivenName);
                    _tmpF.familyName = cursor.getString(cursorIndexOfFamilyName);
                    _tmpF.nickname = cursor.getString(cursorIndexOfBio);
                    _tmpF.phone = cursor.getString(cursorIndexOfPhone);
                    _tmpF.email = cursor.getString(cursorIndexOfEmail);
                    final Integer _tmp_1;
                    if (cursor.isNull(cursorIndexOfHidePhone)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = cursor.getInt(cursorIndexOfHidePhone);
                    }
                    _tmpF.hidePhone = _tmp_1 == null ? null : _tmp_1 != 0;
                    final Integer _tmp_2;
                    if (cursor.isNull(cursorIndexOfHideEmail)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = cursor.getInt(cursorIndexOfHideEmail);
                    }
                    _tmpF.hideEmail = _tmp_2 == null ? null : _tmp_2 != 0;
                } else {
                    _tmpF = null;
                }
                // A NULL jid, or a jid with no entry in the map, yields a fresh empty list, so
                // baseInfos is never null when a row exists.
                final ArrayList<BaseInfo> _tmpG;
                if (!cursor.isNull(cursorIndexOfJid)) {
                    final String _tmpKey_1 = cursor.getString(cursorIndexOfJid);
                    _tmpG = collection.get(_tmpKey_1);
                } else {
                    _tmpG = null;
                }
                final ArrayList<BaseInfo> collection_1 = _tmpG == null ? new ArrayList<BaseInfo>() : _tmpG;
                // Only the first row becomes a ProfileData. With no rows the method returns null
                // rather than an empty ProfileData.
                _result = new ProfileData();
                _result.user = _tmpF;
                _result.baseInfos = collection_1;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            cursor.close();
            statement.I();
        }
    }

    @Override
    public LiveData<ProfileData> observeEntry(String jid) {
        // Builds the same ProfileData as findEntry, but inside a Callable passed to database.e_3
        // along with the names of both tables the query reads.
        final String sql = "SELECT * FROM user_extended WHERE jid = ?";
        final d1.x.j _statement = d1.x.j.m(sql, 1);
        // Unlike the other lookups, jid goes straight to z with no null branch.
        _statement.z(1, jid);
        return this.database.e_3.b(new String[]{"user_entity", "user_extended"}, false, new Callable<ProfileData>() {
            @Override
            public ProfileData call() {
                // The statement was bound once, outside the Callable, so every call runs the same
                // query with the same jid. Only the cursor is opened and closed per call.
                final Cursor _cursor = d1.x.q.b.b(UserDaoImpl.this.database, _statement, true, null);
                try {
                    final int _cursorIndexOfId =
                            d1.v.f.r(_cursor, "id");
                    final int _cursorIndexOfJid =
                            d1.v.f.r(_cursor, "jid");
                    final int _cursorIndexOfFullName =
                            d1.v.f.r(_cursor, "fullName");
                    final int _cursorIndexOfGivenName =
                            d1.v.f.r(_cursor, "givenName");
                    final int _cursorIndexOfFamilyName =
                            d1.v.f.r(_cursor, "familyName");
                    final int _cursorIndexOfBio =
                            d1.v.f.r(_cursor, "bio");
                    final int _cursorIndexOfPhone =
                            d1.v.f.r(_cursor, "phone");
                    final int _cursorIndexOfEmail =
                            d1.v.f.r(_cursor, "email");
                    final int _cursorIndexOfHidePhone =
                            d1.v.f.r(_cursor, "hidePhone");
                    final int _cursorIndexOfHideEmail =
                            d1.v.f.r(_cursor, "hideEmail");
                    final d1.e.a<String, ArrayList<BaseInfo>> _collectionBaseInfo = new d1.e.a<String, ArrayList<BaseInfo>>();
                    // This jid-gathering pass and everything below it mirror findEntry step for
                    // step, including the all-NULL check and the empty-list fallback.
                    while (_cursor.moveToNext()) {
                        final String _tmpKey;
                        if (!_cursor.isNull(_cursorIndexOfJid)) {
                            _tmpKey = _cursor.getString(_cursorIndexOfJid);
                            if (_collectionBaseInfo.get(_tmpKey) == null) {
                                _collectionBaseInfo.put(_tmpKey, new ArrayList<BaseInfo>());
                            }
                        }
                    }
                    _cursor.moveToPosition(-1);
                    // Refers to the outer instance because this code runs inside the anonymous
                    // Callable.
                    UserDaoImpl.this.fetchUserEntities(_collectionBaseInfo);
                    final ProfileData _result;
                    if (_cursor.moveToFirst()) {
                        final VCardDetails _tmpF;
                        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfFullName) && _cursor.isNull(_cursorIndexOfGivenName) && _cursor.isNull(_cursorIndexOfFamilyName) && _cursor.isNull(_cursorIndexOfBio) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfHidePhone) && _cursor.isNull(_cursorIndexOfHideEmail))) {
                            _tmpF = new VCardDetails();
                            _tmpF.userId = _cursor.getInt(_cursorIndexOfId);
                            _tmpF.jid = _cursor.getString(_cursorIndexOfJid);
                            _tmpF.fullName = _cursor.getString(_cursorIndexOfFullName);
                            _tmpF.givenName = _cursor.getString(_cursorIndexOfGivenName);
                            _tmpF.familyName = _cursor.getString(_cursorIndexOfFamilyName);
                            _tmpF.nickname = _cursor.getString(_cursorIndexOfBio);
                            _tmpF.phone = _cursor.getString(_cursorIndexOfPhone);
                            _tmpF.email = _cursor.getString(_cursorIndexOfEmail);
                            final Integer _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfHidePhone)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getInt(_cursorIndexOfHidePhone);
                            }
                            _tmpF.hidePhone = _tmp_1 == null ? null : _tmp_1 != 0;
                            final Integer _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfHideEmail)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getInt(_cursorIndexOfHideEmail);
                            }
                            _tmpF.hideEmail = _tmp_2 == null ? null : _tmp_2 != 0;
                        } else {
                            _tmpF = null;
                        }
                        final ArrayList<BaseInfo> _tmpG;
                        if (!_cursor.isNull(_cursorIndexOfJid)) {
                            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfJid);
                            _tmpG = _collectionBaseInfo.get(_tmpKey_1);
                        } else {
                            _tmpG = null;
                        }
                        final ArrayList<BaseInfo> collection = _tmpG == null ? new ArrayList<BaseInfo>() : _tmpG;
                        _result = new ProfileData();
                        _result.user = _tmpF;
                        _result.baseInfos = collection;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement is kept for the next call.
                    _cursor.close();
                }
            }

            // I() runs on the statement only when this Callable is finalized, which ties the
            // statement to the Callable's lifetime rather than to a single query.
            @Override
            public void finalize() {
                _statement.I();
            }
        });
    }

    @Override
    public void syncDetails(boolean update, boolean insert, ProfileData... items) {
        this.database.c();
        try {
            super.syncDetails(update, insert, items);
            this.database.m();
        } finally {
            this.database.g();
        }
    }

    /**
     * Fills the lists in map in place with user_entity rows whose jid equals a key. Nothing is
     * returned: callers read the results from the lists they passed in.
     */
    public final void fetchUserEntities(d1.e.a<String, ArrayList<BaseInfo>> map) {
        final Set<String> keySet = map.keySet();
        // An empty map needs no query, and an IN list with no keys would have no placeholders.
        if (keySet.isEmpty()) {
            return;
        }
        // Each key becomes one bound parameter, so larger maps are split up. For example, 2500
        // keys lead to recursive calls with 999, 999 and then 502 entries, the last one from the
        // tmpIndex > 0 check after the loop.
        if (map.size() > 999) {
            // too many keys for one query: fetch in batches of at most 999
            d1.e.a<String, ArrayList<BaseInfo>> tmpMap = new d1.e.a<String, ArrayList<BaseInfo>>(999);
            int tmpIndex = 0;
            int mapIndex = 0;
            final int limit = map.size();
            while (mapIndex < limit) {
                // tmpIndex counts the entries in the current batch and drops back to 0 after each
                // batch of 999 is fetched, while mapIndex walks the whole map once.
                tmpMap.put(map.i(mapIndex), map.m(mapIndex));
                ++tmpIndex;
                if (tmpIndex == 999) {
                    this.fetchUserEntities(tmpMap);
                    tmpMap = new d1.e.a<String, ArrayList<BaseInfo>>(999);
                    tmpIndex = 0;
                }
                ++mapIndex;
            }
            if (tmpIndex > 0) {
                this.fetchUserEntities(tmpMap);
            }
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `jid`,`nickName`,`phoneHash`,`userId`,`status`,`anonymousDisable`,`ownerJID`,`avatar`,`avatarHash`,`vcardHash`,`seen` FROM `user_entity` WHERE `jid` IN (");
        final int mapSize = keySet.size();
        d1.x.q.c.a(_stringBuilder, mapSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument per key: positions 1 to mapSize are bound in keySet iteration order, and a
        // null key goes through w instead of z.
        final int _argCount = 0 + mapSize;
        final d1.x.j _stmt = d1.x.j.m(_sql, _argCount);
        int _argIndex = 1;
        for (final String _item: keySet) {
            if (_item == null) {
                _stmt.w(_argIndex);
            } else {
                _stmt.z(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor cursor = d1.x.q.b.b(this.database, _stmt, false, null);
        try {
            // If the index found for jid is -1, the method returns at once and every list stays as
            // it was.
            final int itemKeyIndex = d1.v.f.q(cursor, "jid");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfJid =
                    d1.v.f.q(cursor, "jid");
            final int cursorIndexOfNickName =
                    d1.v.f.q(cursor, "nickName");
            final int cursorIndexOfPhoneHash =
                    d1.v.f.q(cursor, "phoneHash");
            final int cursorIndexOfUserId =
                    d1.v.f.q(cursor, "userId");
            final int cursorIndexOfStatus =
                    d1.v.f.q(cursor, "status");
            final int cursorIndexOfAnonymousDisable =
                    d1.v.f.q(cursor, "anonymousDisable");
            final int cursorIndexOfOwnerJID =
                    d1.v.f.q(cursor, "ownerJID");
            final int cursorIndexOfAvatar =
                    d1.v.f.q(cursor, "avatar");
            final int cursorIndexOfAvatarHash =
                    d1.v.f.q(cursor, "avatarHash");
            final int cursorIndexOfVcardHash =
                    d1.v.f.q(cursor, "vcardHash");
            final int cursorIndexOfSeen =
                    d1.v.f.q(cursor, "seen");
            // A row is used only if its jid is non-null and is a key of map. Several rows with the
            // same jid all go into that key's list, in cursor order.
            while (cursor.moveToNext()) {
                final String _tmpKey;
                if (!cursor.isNull(itemKeyIndex)) {
                    _tmpKey = cursor.getString(itemKeyIndex);
                    final ArrayList<BaseInfo> _tmpRelation = map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final BaseInfo _item_1 = new BaseInfo();
                        // Each field is set only when its column index is not -1; otherwise it
                        // keeps whatever a new BaseInfo gives it.
                        if (cursorIndexOfJid != -1) {
                            _item_1.jid = cursor.getString(cursorIndexOfJid);
                        }
                        if (cursorIndexOfNickName != -1) {
                            _item_1.nickName = cursor.getString(cursorIndexOfNickName);
                        }
                        if (cursorIndexOfPhoneHash != -1) {
                            _item_1.phoneHash = cursor.getString(cursorIndexOfPhoneHash);
                        }
                        if (cursorIndexOfUserId != -1) {
                            _item_1.userId = cursor.getString(cursorIndexOfUserId);
                        }
                        if (cursorIndexOfStatus != -1) {
                            final String _tmp;
                            // The status text goes through converters.toStatus. Further down, seen
                            // keeps NULL as a null Long before converters.fromTimestamp turns it
                            // into lastSeen.
                            _tmp = cursor.getString(cursorIndexOfStatus);
                            _item_1.status = this.converters.toStatus(_tmp);
                        }
                        if (cursorIndexOfAnonymousDisable != -1) {
                            final int tmp;
                            tmp = cursor.getInt(cursorIndexOfAnonymousDisable);
                            // Any nonzero anonymousDisable reads as true. Unlike hidePhone there
                            // is no null case, because the value is read as a plain int.
                            _item_1.anonymousDisabled = tmp != 0;
                        }
                        if (cursorIndexOfOwnerJID != -1) {
                            _item_1.ownerJid = cursor.getString(cursorIndexOfOwnerJID);
                        }
                        if (cursorIndexOfAvatar != -1) {
                            _item_1.avatarFile = cursor.getString(cursorIndexOfAvatar);
                        }
                        if (cursorIndexOfAvatarHash != -1) {
                            _item_1.avatarHash = cursor.getString(cursorIndexOfAvatarHash);
                        }
                        if (cursorIndexOfVcardHash != -1) {
                            // The vcardHash column fills ownerHash, just as avatar fills
                            // avatarFile, so field and column names differ here.
                            _item_1.ownerHash = cursor.getString(cursorIndexOfVcardHash);
                        }
                        if (cursorIndexOfSeen != -1) {
                            final Long _tmp_1;
                            if (cursor.isNull(cursorIndexOfSeen)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getLong(cursorIndexOfSeen);
                            }
                            _item_1.lastSeen = this.converters.fromTimestamp(_tmp_1);
                        }
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return when the jid index is
            // -1.
            cursor.close();
        }
    }

    @Override
    public void insertDetail(VCardDetails users) {
        this.database.b();
        this.database.c();
        try {
            this.insertAdapter.f(users);
            this.database.m();
        } finally {
            this.database.g();
        }
    }

    @Override
    public String resolveKey(String jid) {
        // Returns the first column of the first user_entity row for jid, read as text, or null
        // when no row matches.
        final String sql = "SELECT userId FROM user_entity WHERE jid = ?";
        final d1.x.j statement = d1.x.j.m(sql, 1);
        if (jid == null) {
            statement.w(1);
        } else {
            statement.z(1, jid);
        }
        this.database.b();
        final Cursor cursor = d1.x.q.b.b(this.database, statement, false, null);
        try {
            final String _result;
            if (cursor.moveToFirst()) {
                _result = cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            cursor.close();
            statement.I();
        }
    }

    @Override
    public String resolveTitle(String jid) {
        // Same shape as resolveKey, reading nickName from user_entity instead of userId.
        final String sql = "SELECT nickName FROM user_entity WHERE jid = ?";
        final d1.x.j statement = d1.x.j.m(sql, 1);
        if (jid == null) {
            statement.w(1);
        } else {
            statement.z(1, jid);
        }
        this.database.b();
        final Cursor cursor = d1.x.q.b.b(this.database, statement, false, null);
        try {
            final String _result;
            if (cursor.moveToFirst()) {
                _result = cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            cursor.close();
            statement.I();
        }
    }

    @Override
    public void updateDetail(VCardDetails users) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(users);
            this.database.m();
        } finally {
            this.database.g();
        }
    }


}
