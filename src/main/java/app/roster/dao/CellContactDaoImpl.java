/*
 * Stores and queries the app's contact data in SQLite: user rows in user_entity, address-book
 * contacts in cell_contacts with their numbers in cell_contact_phone, and per-roster entries in
 * contact_anonymous, with some reads also joining roster, roster_contacts and user_extended. The
 * constructor builds one adapter per entity and write kind, plus one holder per fixed UPDATE or
 * DELETE text, all on the shared __db. Each method binds its arguments by position, runs the SQL,
 * and maps cursor columns back onto model fields. Reads that return nested models run the parent
 * query, collect its keys into a container, fill that container through a __fetchRelationship
 * helper, then rewind and build the results. Writes, and some reads, call __db.c() first, reach
 * __db.m() only after the work succeeds, and call __db.g() from a finally block.
 */
package app.roster.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.roster.mapper.TypeConverter;
import app.chat.entity.CellContactEntity;
import app.chat.entity.ContactAnonymousEntity;
import app.chat.entity.ContactPhoneEntity;
import user.model.BaseInfo;
import user.model.MemberItem;
import user.model.ProfileData;
import user.model.UserFullList;
import user.model.VCardDetails;
import app.chat.model.AnonymousUser;
import app.chat.model.CellContactFull;
import app.chat.model.ContactUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the abstract CellContactDao with fixed SQL. A few overrides only wrap the superclass
 * method in the same c/m/g bracket the writes use, so that logic is not written here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CellContactDaoImpl extends CellContactDao {
    // The one database handle shared by every adapter, statement holder and query below. Each
    // adapter and holder receives it in the constructor, so they all work against the same store.
    public final d1.x.h __db;
    // Adapter that writes whole BaseInfo models into user_entity with INSERT OR REPLACE.
    // insertItems uses it.
    public final d1.x.c<BaseInfo> __insertionAdapterOfBaseInfo;
    // Adapter for cell_contacts inserts under OR ABORT. insertRecord passes one model to it and
    // returns what it yields.
    public final d1.x.c<CellContactEntity> __insertionAdapterOfCellContactEntity;
    // Adapter for cell_contact_phone inserts under OR REPLACE. A rowId of 0 reaches the table as
    // NULL through nullif. insertMessages uses it.
    public final d1.x.c<ContactPhoneEntity> __insertionAdapterOfContactPhoneEntity;
    // Adapter for contact_anonymous inserts under OR REPLACE. insertConversations uses it.
    public final d1.x.c<ContactAnonymousEntity> __insertionAdapterOfContactAnonymousEntity;
    // Deletes a user_entity row by the model's jid alone. Every other field of the model is
    // ignored.
    public final d1.x.b<BaseInfo> __deletionAdapterOfBaseInfo;
    // Deletes a cell_contact_phone row by the model's rowId. deleteMessages uses it.
    public final d1.x.b<ContactPhoneEntity> __deletionAdapterOfContactPhoneEntity;
    // Rewrites every user_entity column of the row whose jid equals the model's jid. updateItem
    // and updateItems use it.
    public final d1.x.b<BaseInfo> __updateAdapterOfBaseInfo;
    // Rewrites the cell_contacts row with the model's id. insertTags goes through this adapter,
    // not the insertion one.
    public final d1.x.b<CellContactEntity> __updateAdapterOfCellContactEntity;
    // Rewrites a cell_contact_phone row found by rowId. updateMessages uses it.
    public final d1.x.b<ContactPhoneEntity> __updateAdapterOfContactPhoneEntity;
    // Rewrites a contact_anonymous row found by jid. updateConversations uses it.
    public final d1.x.b<ContactAnonymousEntity> __updateAdapterOfContactAnonymousEntity;
    // Holder for the UPDATE that sets nickName and userId together. updateItemFields takes its
    // statement, binds it, runs it, and hands it back.
    public final d1.x.m __preparedStmtOfUpdateNickAndUserId;
    // Holder for the nickName-only UPDATE that updateItemValue runs.
    public final d1.x.m __preparedStmtOfUpdateNickname;
    // Holder for the vcardHash UPDATE that updateOwner runs.
    public final d1.x.m __preparedStmtOfUpdateVcardHash;
    // Holder for the ownerJID UPDATE that updateThumbnail runs.
    public final d1.x.m __preparedStmtOfUpdateOwnerJid;
    // Holder for the avatarHash-only UPDATE that updateConfig runs.
    public final d1.x.m __preparedStmtOfUpdateAvatarHash;
    // Holder for the UPDATE of both avatarHash and avatar that updateItemState runs.
    public final d1.x.m __preparedStmtOfUpdateAvatar;
    // Holder for the full user_entity DELETE that clearCache runs.
    public final d1.x.m __preparedStmtOfDeleteAllUsers;
    // Holder for the full cell_contacts DELETE that clearPending runs.
    public final d1.x.m __preparedStmtOfDeleteAllCellContacts;
    // Holder for the full cell_contact_phone DELETE that vacuum runs.
    public final d1.x.m __preparedStmtOfDeleteAllCellPhones;
    // Holder for the contact rename that renameItem runs. The contact is found through a phone
    // row's jid.
    public final d1.x.m __preparedStmtOfUpdateCellContactName;
    // Holder for the hard delete of one contact_anonymous row, run by deleteItemsByGroup.
    public final d1.x.m __preparedStmtOfDeleteAnonymous;
    // Holder for the isDeleted flag UPDATE that removeItem runs.
    public final d1.x.m __preparedStmtOfMarkAnonymousDeleted;
    // Holder that sets isSelected on one entry. updateSentState runs it.
    public final d1.x.m __preparedStmtOfSelectAnonymous;
    // Holder that clears isSelected on every other entry of a roster. updateReadState runs it.
    public final d1.x.m __preparedStmtOfUnselectOtherAnonymous;
    // Holder that clears the current selection of a roster. deleteConversation runs it.
    public final d1.x.m __preparedStmtOfClearSelectedAnonymous;
    // Holder for the full contact_anonymous DELETE that clearAll runs.
    public final d1.x.m __preparedStmtOfDeleteAllAnonymous;
    // Shared converter for the non-string values. fromDate turns lastSeen into the Long stored in
    // seen, toDate turns that Long back, and parseFlagEnum turns stored status text back into a
    // PresenceStatus.
    public final TypeConverter typeConverters = new TypeConverter();

    // Builds every adapter and statement holder on the same __db. No SQL runs here; each anonymous
    // subclass only supplies its SQL text through b() and, for adapters, the binding of one model
    // through d().
    public CellContactDaoImpl(d1.x.h __db) {
        this.__db = __db;
        // Each adapter overrides b() to return its SQL and d() to bind one model's fields into the
        // prepared statement. The order of binds in d() must follow the column list in b()
        // exactly.
        this.__insertionAdapterOfBaseInfo = new d1.x.c<BaseInfo>(__db) {
            @Override
            public String b() {
                // On a jid conflict, REPLACE removes the old row and inserts this one. Every
                // column is therefore overwritten, and a null field stores NULL rather than
                // keeping the old value.
                return "INSERT OR REPLACE INTO `user_entity` (`jid`,`nickName`,`phoneHash`,`userId`,`status`,`anonymousDisable`,`ownerJID`,`avatar`,`avatarHash`,`vcardHash`,`seen`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the 11 slots in column order. Some column names differ from the field names:
            // avatarFile goes to avatar, ownerHash to vcardHash, and lastSeen to seen.
            @Override
            public void d(d1.z.a.f.f stmt, BaseInfo value) {
                // A null string field takes bindNull instead of bindString. The column then holds
                // SQL NULL, not the text "null".
                if (value.jid == null) {
                    stmt.f.bindNull(1);
                } else {
                    stmt.f.bindString(1, value.jid);
                }
                if (value.nickName == null) {
                    stmt.f.bindNull(2);
                } else {
                    stmt.f.bindString(2, value.nickName);
                }
                if (value.phoneHash == null) {
                    stmt.f.bindNull(3);
                } else {
                    stmt.f.bindString(3, value.phoneHash);
                }
                if (value.userId == null) {
                    stmt.f.bindNull(4);
                } else {
                    stmt.f.bindString(4, value.userId);
                }
                final String _tmp;
                // Status is stored as the enum constant's name(), such as ONLINE. The summary
                // queries compare status with the literals 'ONLINE' and 'OFFLINE', so renaming
                // those constants would make their filters drop every user.
                _tmp = value.status != null ? value.status.name() : null;
                if (_tmp == null) {
                    stmt.f.bindNull(5);
                } else {
                    stmt.f.bindString(5, _tmp);
                }
                final int _tmp_1;
                // The boolean is stored as 1 or 0. Readers treat any non-zero integer as true, so
                // both sides agree.
                _tmp_1 = value.anonymousDisabled ? 1 : 0;
                stmt.f.bindLong(6, _tmp_1);
                if (value.ownerJid == null) {
                    stmt.f.bindNull(7);
                } else {
                    stmt.f.bindString(7, value.ownerJid);
                }
                if (value.avatarFile == null) {
                    stmt.f.bindNull(8);
                } else {
                    stmt.f.bindString(8, value.avatarFile);
                }
                if (value.avatarHash == null) {
                    stmt.f.bindNull(9);
                } else {
                    stmt.f.bindString(9, value.avatarHash);
                }
                if (value.ownerHash == null) {
                    stmt.f.bindNull(10);
                } else {
                    stmt.f.bindString(10, value.ownerHash);
                }
                final Long _tmp_2;
                // fromDate supplies the Long kept in seen. A null result is bound as NULL, so an
                // unknown last-seen time is not stored as 0.
                _tmp_2 = typeConverters.fromDate(value.lastSeen);
                if (_tmp_2 == null) {
                    stmt.f.bindNull(11);
                } else {
                    stmt.f.bindLong(11, _tmp_2);
                }
            }
        };
        this.__insertionAdapterOfCellContactEntity = new d1.x.c<CellContactEntity>(__db) {
            @Override
            public String b() {
                // OR ABORT makes a duplicate id fail the insert instead of replacing the row,
                // unlike the user and phone inserts.
                return "INSERT OR ABORT INTO `cell_contacts` (`id`,`displayName`) VALUES (?,?)";
            }

            @Override
            public void d(d1.z.a.f.f stmt, CellContactEntity value) {
                // id is a primitive long and is always bound. A model with id 0 is therefore
                // inserted with id 0, since this insert has no nullif.
                stmt.f.bindLong(1, value.id);
                if (value.displayName == null) {
                    stmt.f.bindNull(2);
                } else {
                    stmt.f.bindString(2, value.displayName);
                }
            }
        };
        this.__insertionAdapterOfContactPhoneEntity = new d1.x.c<ContactPhoneEntity>(__db) {
            @Override
            public String b() {
                // nullif(?, 0) turns a rowId of 0 into NULL before it reaches id, so an unsaved
                // model with the default 0 does not claim id 0. Any other value, such as 42, is
                // used as is and, under OR REPLACE, replaces the row already holding id 42.
                return "INSERT OR REPLACE INTO `cell_contact_phone` (`id`,`contactID`,`phone`,`phoneInternational`,`phoneLocalized`,`phoneHash`,`jid`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void d(d1.z.a.f.f stmt, ContactPhoneEntity value) {
                stmt.f.bindLong(1, value.rowId);
                // contactId is a Long. A phone with no owning contact is stored with a NULL
                // contactID, and __fetchRelationshipCellContactPhone never attaches it to a
                // contact.
                if (value.contactId == null) {
                    stmt.f.bindNull(2);
                } else {
                    stmt.f.bindLong(2, value.contactId);
                }
                if (value.phone == null) {
                    stmt.f.bindNull(3);
                } else {
                    stmt.f.bindString(3, value.phone);
                }
                if (value.phoneInternational == null) {
                    stmt.f.bindNull(4);
                } else {
                    stmt.f.bindString(4, value.phoneInternational);
                }
                if (value.phoneLocalized == null) {
                    stmt.f.bindNull(5);
                } else {
                    stmt.f.bindString(5, value.phoneLocalized);
                }
                if (value.phoneHash == null) {
                    stmt.f.bindNull(6);
                } else {
                    stmt.f.bindString(6, value.phoneHash);
                }
                if (value.jid == null) {
                    stmt.f.bindNull(7);
                } else {
                    stmt.f.bindString(7, value.jid);
                }
            }
        };
        this.__insertionAdapterOfContactAnonymousEntity = new d1.x.c<ContactAnonymousEntity>(__db) {
            @Override
            public String b() {
                // Column names and model fields do not line up by name: isMyAnonymous takes
                // active, isDeleted takes blocked, isSelected takes visible, and name takes
                // itemId. Keep d() in step with this list when either side changes.
                return "INSERT OR REPLACE INTO `contact_anonymous` (`jid`,`isOpen`,`rosterJID`,`isMyAnonymous`,`isDeleted`,`isSelected`,`name`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void d(d1.z.a.f.f stmt, ContactAnonymousEntity value) {
                if (value.jid == null) {
                    stmt.f.bindNull(1);
                } else {
                    stmt.f.bindString(1, value.jid);
                }
                // Each of the four booleans is stored as 1 or 0. This is what the isMyAnonymous =
                // 1, isDeleted = 0 and isSelected = 1 filters in the queries below rely on.
                final int _tmp;
                _tmp = value.isOpen ? 1 : 0;
                stmt.f.bindLong(2, _tmp);
                if (value.rosterJID == null) {
                    stmt.f.bindNull(3);
                } else {
                    stmt.f.bindString(3, value.rosterJID);
                }
                final int _tmp_1;
                // active lands in isMyAnonymous, so observeKeys, listKeys and observeFolders
                // return only entries saved with active true.
                _tmp_1 = value.active ? 1 : 0;
                stmt.f.bindLong(4, _tmp_1);
                final int _tmp_2;
                // blocked lands in isDeleted, so saving an entry with blocked true hides it from
                // every query that filters on isDeleted = 0.
                _tmp_2 = value.blocked ? 1 : 0;
                stmt.f.bindLong(5, _tmp_2);
                final int _tmp_3;
                // visible lands in isSelected, the flag that findFolder, resolveTitle and
                // isFlagged look for.
                _tmp_3 = value.visible ? 1 : 0;
                stmt.f.bindLong(6, _tmp_3);
                if (value.itemId == null) {
                    stmt.f.bindNull(7);
                } else {
                    stmt.f.bindString(7, value.itemId);
                }
            }
        };
        this.__deletionAdapterOfBaseInfo = new d1.x.b<BaseInfo>(__db) {
            @Override
            public String b() {
                // Only the key is bound. A model with a null jid matches no row, because jid =
                // NULL is never true in SQL.
                return "DELETE FROM `user_entity` WHERE `jid` = ?";
            }

            @Override
            public void d(d1.z.a.f.f stmt, BaseInfo value) {
                if (value.jid == null) {
                    stmt.f.bindNull(1);
                } else {
                    stmt.f.bindString(1, value.jid);
                }
            }
        };
        this.__deletionAdapterOfContactPhoneEntity = new d1.x.b<ContactPhoneEntity>(__db) {
            @Override
            public String b() {
                // Matches on id alone. A model carrying rowId 0 matches nothing unless some row
                // really has id 0, which the nullif insert above does not create.
                return "DELETE FROM `cell_contact_phone` WHERE `id` = ?";
            }

            @Override
            public void d(d1.z.a.f.f stmt, ContactPhoneEntity value) {
                stmt.f.bindLong(1, value.rowId);
            }
        };
        this.__updateAdapterOfBaseInfo = new d1.x.b<BaseInfo>(__db) {
            @Override
            public String b() {
                // The same jid fills the SET slot and the WHERE slot, so this update can never
                // change a row's key. OR ABORT makes a constraint conflict fail the statement.
                return "UPDATE OR ABORT `user_entity` SET `jid` = ?,`nickName` = ?,`phoneHash` = ?,`userId` = ?,`status` = ?,`anonymousDisable` = ?,`ownerJID` = ?,`avatar` = ?,`avatarHash` = ?,`vcardHash` = ?,`seen` = ? WHERE `jid` = ?";
            }

            @Override
            public void d(d1.z.a.f.f stmt, BaseInfo value) {
                if (value.jid == null) {
                    stmt.f.bindNull(1);
                } else {
                    stmt.f.bindString(1, value.jid);
                }
                if (value.nickName == null) {
                    stmt.f.bindNull(2);
                } else {
                    stmt.f.bindString(2, value.nickName);
                }
                if (value.phoneHash == null) {
                    stmt.f.bindNull(3);
                } else {
                    stmt.f.bindString(3, value.phoneHash);
                }
                if (value.userId == null) {
                    stmt.f.bindNull(4);
                } else {
                    stmt.f.bindString(4, value.userId);
                }
                final String _tmp;
                _tmp = value.status != null ? value.status.name() : null;
                if (_tmp == null) {
                    stmt.f.bindNull(5);
                } else {
                    stmt.f.bindString(5, _tmp);
                }
                final int _tmp_1;
                _tmp_1 = value.anonymousDisabled ? 1 : 0;
                stmt.f.bindLong(6, _tmp_1);
                if (value.ownerJid == null) {
                    stmt.f.bindNull(7);
                } else {
                    stmt.f.bindString(7, value.ownerJid);
                }
                if (value.avatarFile == null) {
                    stmt.f.bindNull(8);
                } else {
                    stmt.f.bindString(8, value.avatarFile);
                }
                if (value.avatarHash == null) {
                    stmt.f.bindNull(9);
                } else {
                    stmt.f.bindString(9, value.avatarHash);
                }
                if (value.ownerHash == null) {
                    stmt.f.bindNull(10);
                } else {
                    stmt.f.bindString(10, value.ownerHash);
                }
                final Long _tmp_2;
                _tmp_2 = typeConverters.fromDate(value.lastSeen);
                if (_tmp_2 == null) {
                    stmt.f.bindNull(11);
                } else {
                    stmt.f.bindLong(11, _tmp_2);
                }
                // Slot 12 repeats jid for the WHERE clause. A model whose jid is not in the table
                // updates nothing and raises no error.
                if (value.jid == null) {
                    stmt.f.bindNull(12);
                } else {
                    stmt.f.bindString(12, value.jid);
                }
            }
        };
        this.__updateAdapterOfCellContactEntity = new d1.x.b<CellContactEntity>(__db) {
            @Override
            public String b() {
                // id is set to the value it is looked up by, so in effect only displayName
                // changes.
                return "UPDATE OR ABORT `cell_contacts` SET `id` = ?,`displayName` = ? WHERE `id` = ?";
            }

            @Override
            public void d(d1.z.a.f.f stmt, CellContactEntity value) {
                stmt.f.bindLong(1, value.id);
                if (value.displayName == null) {
                    stmt.f.bindNull(2);
                } else {
                    stmt.f.bindString(2, value.displayName);
                }
                stmt.f.bindLong(3, value.id);
            }
        };
        this.__updateAdapterOfContactPhoneEntity = new d1.x.b<ContactPhoneEntity>(__db) {
            @Override
            public String b() {
                // Found by rowId. contactID can change here, which moves the phone to a different
                // contact in the getAllGroups and findGroups results.
                return "UPDATE OR ABORT `cell_contact_phone` SET `id` = ?,`contactID` = ?,`phone` = ?,`phoneInternational` = ?,`phoneLocalized` = ?,`phoneHash` = ?,`jid` = ? WHERE `id` = ?";
            }

            @Override
            public void d(d1.z.a.f.f stmt, ContactPhoneEntity value) {
                stmt.f.bindLong(1, value.rowId);
                if (value.contactId == null) {
                    stmt.f.bindNull(2);
                } else {
                    stmt.f.bindLong(2, value.contactId);
                }
                if (value.phone == null) {
                    stmt.f.bindNull(3);
                } else {
                    stmt.f.bindString(3, value.phone);
                }
                if (value.phoneInternational == null) {
                    stmt.f.bindNull(4);
                } else {
                    stmt.f.bindString(4, value.phoneInternational);
                }
                if (value.phoneLocalized == null) {
                    stmt.f.bindNull(5);
                } else {
                    stmt.f.bindString(5, value.phoneLocalized);
                }
                if (value.phoneHash == null) {
                    stmt.f.bindNull(6);
                } else {
                    stmt.f.bindString(6, value.phoneHash);
                }
                if (value.jid == null) {
                    stmt.f.bindNull(7);
                } else {
                    stmt.f.bindString(7, value.jid);
                }
                // rowId fills both the first and the eighth slot, so id itself never changes.
                stmt.f.bindLong(8, value.rowId);
            }
        };
        this.__updateAdapterOfContactAnonymousEntity = new d1.x.b<ContactAnonymousEntity>(__db) {
            @Override
            public String b() {
                // Found by jid. The column-to-field mapping is the same as in the insertion
                // adapter, for example isDeleted takes blocked.
                return "UPDATE OR ABORT `contact_anonymous` SET `jid` = ?,`isOpen` = ?,`rosterJID` = ?,`isMyAnonymous` = ?,`isDeleted` = ?,`isSelected` = ?,`name` = ? WHERE `jid` = ?";
            }

            @Override
            public void d(d1.z.a.f.f stmt, ContactAnonymousEntity value) {
                if (value.jid == null) {
                    stmt.f.bindNull(1);
                } else {
                    stmt.f.bindString(1, value.jid);
                }
                final int _tmp;
                _tmp = value.isOpen ? 1 : 0;
                stmt.f.bindLong(2, _tmp);
                if (value.rosterJID == null) {
                    stmt.f.bindNull(3);
                } else {
                    stmt.f.bindString(3, value.rosterJID);
                }
                final int _tmp_1;
                _tmp_1 = value.active ? 1 : 0;
                stmt.f.bindLong(4, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.blocked ? 1 : 0;
                stmt.f.bindLong(5, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.visible ? 1 : 0;
                stmt.f.bindLong(6, _tmp_3);
                if (value.itemId == null) {
                    stmt.f.bindNull(7);
                } else {
                    stmt.f.bindString(7, value.itemId);
                }
                if (value.jid == null) {
                    stmt.f.bindNull(8);
                } else {
                    stmt.f.bindString(8, value.jid);
                }
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfUpdateNickAndUserId = new d1.x.m(__db) {
            @Override
            public String b() {
                // Both names are set in one statement. The slot order is nickName, userId, then
                // the jid key.
                final String _query = "UPDATE user_entity SET nickName = ?, userId =? WHERE jid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateNickname = new d1.x.m(__db) {
            @Override
            public String b() {
                // Changes nickName only. The other user columns keep their values.
                final String _query = "UPDATE user_entity SET nickName = ? WHERE jid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateVcardHash = new d1.x.m(__db) {
            @Override
            public String b() {
                // vcardHash is the column that BaseInfo.ownerHash is read from and written to.
                final String _query = "UPDATE user_entity SET vcardHash = ? WHERE jid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateOwnerJid = new d1.x.m(__db) {
            @Override
            public String b() {
                // Links a user row to an owner row by jid. findItemByUid follows this link back,
                // and the summary queries that require ownerJID is NULL drop linked rows.
                final String _query = "UPDATE user_entity SET ownerJID = ? WHERE jid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAvatarHash = new d1.x.m(__db) {
            @Override
            public String b() {
                // Changes avatarHash alone. The avatar file column is left as it was.
                final String _query = "UPDATE user_entity SET avatarHash = ? WHERE jid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAvatar = new d1.x.m(__db) {
            @Override
            public String b() {
                // The hash takes the first slot and the avatar file the second, so binds must
                // follow that order.
                final String _query = "UPDATE user_entity SET avatarHash = ?, avatar = ? WHERE jid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllUsers = new d1.x.m(__db) {
            @Override
            public String b() {
                // Removes every user row. Rows in the other tables that mention these jids stay in
                // place.
                final String _query = "DELETE FROM user_entity";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllCellContacts = new d1.x.m(__db) {
            @Override
            public String b() {
                // Removes every address-book contact, but not their phone rows in
                // cell_contact_phone.
                final String _query = "DELETE FROM cell_contacts";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllCellPhones = new d1.x.m(__db) {
            @Override
            public String b() {
                // Removes every phone row. The contacts in cell_contacts remain.
                final String _query = "DELETE FROM cell_contact_phone";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateCellContactName = new d1.x.m(__db) {
            @Override
            public String b() {
                // The scalar subquery yields the contactID of the first phone row with that jid.
                // With no such phone row it yields NULL, id = NULL is never true, and nothing is
                // renamed.
                final String _query = "UPDATE cell_contacts SET displayName = ? WHERE id = (SELECT contactID FROM cell_contact_phone WHERE jid=?)";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAnonymous = new d1.x.m(__db) {
            @Override
            public String b() {
                // Removes the entry outright. The statement below only flags it instead.
                final String _query = "DELETE FROM contact_anonymous WHERE jid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfMarkAnonymousDeleted = new d1.x.m(__db) {
            @Override
            public String b() {
                // Soft delete: the row stays, but every query filtering on isDeleted = 0 stops
                // returning it. findConversationByKey, which has no such filter, still finds it.
                final String _query = "UPDATE contact_anonymous SET isDeleted = 1 WHERE jid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSelectAnonymous = new d1.x.m(__db) {
            @Override
            public String b() {
                // Marks one entry selected within one roster. Both jid and rosterJID must match,
                // so the same jid under another roster is not touched.
                final String _query = "UPDATE contact_anonymous SET isSelected = 1 WHERE jid = ? AND rosterJID=?";
                return _query;
            }
        };
        this.__preparedStmtOfUnselectOtherAnonymous = new d1.x.m(__db) {
            @Override
            public String b() {
                // Clears isSelected on every other entry of the roster. Rows with a NULL jid are
                // not touched, because jid != ? is not true for them.
                final String _query = "UPDATE contact_anonymous SET isSelected = 0 WHERE jid != ? AND rosterJID=?";
                return _query;
            }
        };
        this.__preparedStmtOfClearSelectedAnonymous = new d1.x.m(__db) {
            @Override
            public String b() {
                // The subquery picks the jid of a selected entry of the roster. With none selected
                // it yields NULL and no row changes. With several selected, only the first jid it
                // returns is cleared.
                final String _query = "UPDATE contact_anonymous SET isSelected = 0 WHERE  rosterJID = ? AND jid = (SELECT jid FROM contact_anonymous WHERE isSelected = 1 AND rosterJID = ?)";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllAnonymous = new d1.x.m(__db) {
            @Override
            public String b() {
                // Empties contact_anonymous entirely, including rows flagged deleted.
                final String _query = "DELETE FROM contact_anonymous";
                return _query;
            }
        };
    }

    // Writes every model through the replacing insertion adapter. __db.m() is reached only after
    // the last insert returns; if any insert throws, the finally block still runs __db.g() but m()
    // is skipped.
    @Override
    public void insertItems(BaseInfo... models) {
        __db.b();
        __db.c();
        try {
            __insertionAdapterOfBaseInfo.g(models);
            __db.m();
        } finally {
            __db.g();
        }
    }

    // Rewrites the row keyed by model.jid. A model with no matching row changes nothing, and no
    // error is raised.
    @Override
    public void updateItem(BaseInfo model) {
        __db.b();
        __db.c();
        try {
            __updateAdapterOfBaseInfo.e(model);
            __db.m();
        } finally {
            __db.g();
        }
    }

    // Loads every user row except the one whose jid equals excludeJID, mapping each column onto a
    // new BaseInfo. Returns an empty list when nothing matches.
    @Override
    public List<BaseInfo> findItems(String excludeJID) {
        // Rows whose jid is NULL never satisfy jid != ?, so they are left out whatever value is
        // excluded.
        final String _sql = "SELECT * FROM user_entity WHERE jid != ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        if (excludeJID == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, excludeJID);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            // Each column index is looked up once by name before the loop, so the mapping does not
            // depend on the table's column order.
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfNickName = d1.v.f.r(_cursor, "nickName");
            final int _cursorIndexOfPhoneHash = d1.v.f.r(_cursor, "phoneHash");
            final int _cursorIndexOfUserId = d1.v.f.r(_cursor, "userId");
            final int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            final int _cursorIndexOfAnonymousDisabled = d1.v.f.r(_cursor, "anonymousDisable");
            final int _cursorIndexOfOwnerJid = d1.v.f.r(_cursor, "ownerJID");
            final int _cursorIndexOfAvatarFile = d1.v.f.r(_cursor, "avatar");
            final int _cursorIndexOfAvatarHash = d1.v.f.r(_cursor, "avatarHash");
            final int _cursorIndexOfOwnerHash = d1.v.f.r(_cursor, "vcardHash");
            final int _cursorIndexOfSeen = d1.v.f.r(_cursor, "seen");
            // The list is sized from the row count up front. It stays empty when the cursor has no
            // rows.
            final List<BaseInfo> _result = new ArrayList<BaseInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BaseInfo _item;
                _item = new BaseInfo();
                _item.jid = _cursor.getString(_cursorIndexOfJid);
                _item.nickName = _cursor.getString(_cursorIndexOfNickName);
                _item.phoneHash = _cursor.getString(_cursorIndexOfPhoneHash);
                _item.userId = _cursor.getString(_cursorIndexOfUserId);
                final BaseInfo.PresenceStatus _tmpStatus;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                // Stored status text goes back through parseFlagEnum, the counterpart of the
                // name() used on write.
                _tmpStatus = typeConverters.parseFlagEnum(_tmp);
                _item.status = _tmpStatus;
                final boolean _tmpAnonymousDisabled;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymousDisabled);
                // Any non-zero integer reads as true, matching the 1 written for true.
                _tmpAnonymousDisabled = _tmp_1 != 0;
                _item.anonymousDisabled = _tmpAnonymousDisabled;
                _item.ownerJid = _cursor.getString(_cursorIndexOfOwnerJid);
                _item.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                _item.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                _item.ownerHash = _cursor.getString(_cursorIndexOfOwnerHash);
                final Long _tmp_2;
                // seen is checked for NULL first, so a missing timestamp reaches toDate as null
                // rather than as a number.
                if (_cursor.isNull(_cursorIndexOfSeen)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfSeen);
                }
                _item.lastSeen = typeConverters.toDate(_tmp_2);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and _statement.I() is called in finally, so both happen even
            // when a column read throws.
            _cursor.close();
            _statement.I();
        }
    }

    // Builds a LiveData of ProfileData for every user other than excludeJID whose status is ONLINE
    // or OFFLINE and who has no contact_anonymous entry. Each item carries the display label, a
    // VCardDetails holding only the jid, and the user_entity rows for that jid.
    @Override
    public LiveData<List<ProfileData>> observeDetails(String excludeJID) {
        // userName takes the first available name: the address-book displayName, then the roster
        // name when that roster row has no originalJID, then the user's nickName. For example, a
        // user with nickName 'nick', roster name 'Roster Name', no originalJID and no contact row
        // gets 'Roster Name'. The LEFT JOIN to contact_anonymous combined with c.jid is NULL keeps
        // only users without such an entry.
        final String _sql = "SELECT u.*, CASE WHEN cc.displayName IS NOT NULL THEN  cc.displayName  WHEN r.name IS NOT NULL AND r.originalJID IS NULL THEN  r.name  ELSE u.nickName END as userName  FROM user_entity u LEFT JOIN contact_anonymous c ON u.jid = c.jid LEFT JOIN cell_contact_phone ccp ON u.jid = ccp.jid  LEFT JOIN cell_contacts cc ON cc.id = ccp.contactID  LEFT JOIN roster r ON r.jid = u.jid  WHERE u.jid != ? AND (u.status = 'ONLINE' OR u.status='OFFLINE') AND c.jid is NULL";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        if (excludeJID == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, excludeJID);
        }
        // The five table names passed with the callable are the five the SQL reads. Keep the two
        // lists in step when the query changes.
        return __db.e_3.b(new String[]{"user_entity","contact_anonymous","cell_contact_phone","cell_contacts","roster"}, false, new Callable<List<ProfileData>>() {
            @Override
            public List<ProfileData> call() throws Exception {
                // The cursor is walked twice. The first pass collects each distinct non-null jid
                // as a key; the second, after the relationship fetch, builds the results.
                final Cursor _cursor = d1.x.q.b.b(__db, _statement, true, null);
                try {
                    final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
                    final int _cursorIndexOfUserName = d1.v.f.r(_cursor, "userName");
                    // Maps each jid to the list that the relationship fetch fills. If the joins
                    // return a jid on several rows, those rows share one list.
                    final d1.e.a<String, ArrayList<BaseInfo>> _collectionUser = new d1.e.a<String, ArrayList<BaseInfo>>();
                    while (_cursor.moveToNext()) {
                        if (!_cursor.isNull(_cursorIndexOfJid)) {
                            final String _tmpKey;
                            _tmpKey = _cursor.getString(_cursorIndexOfJid);
                            ArrayList<BaseInfo> _tmpUsersCollection = _collectionUser.get(_tmpKey);
                            if (_tmpUsersCollection == null) {
                                _tmpUsersCollection = new ArrayList<BaseInfo>();
                                _collectionUser.put(_tmpKey, _tmpUsersCollection);
                            }
                        }
                    }
                    // Rewinds to before the first row, so the second moveToNext loop starts again
                    // at row 0.
                    _cursor.moveToPosition(-1);
                    // Fills every list in _collectionUser with the user_entity rows of its jid,
                    // using batched IN queries.
                    __fetchRelationshipuserEntityAsappChatModelBaseInfo(_collectionUser);
                    final List<ProfileData> _result = new ArrayList<ProfileData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ProfileData _item;
                        final VCardDetails _tmpUser;
                        // Only jid is set on this VCardDetails. Its other profile fields keep
                        // their defaults.
                        if (!_cursor.isNull(_cursorIndexOfJid)) {
                            _tmpUser = new VCardDetails();
                            _tmpUser.jid = _cursor.getString(_cursorIndexOfJid);
                        } else {
                            _tmpUser = null;
                        }
                        final ArrayList<BaseInfo> _tmpBaseInfos;
                        if (!_cursor.isNull(_cursorIndexOfJid)) {
                            final String _tmpKey_1;
                            _tmpKey_1 = _cursor.getString(_cursorIndexOfJid);
                            _tmpBaseInfos = _collectionUser.get(_tmpKey_1);
                        } else {
                            _tmpBaseInfos = null;
                        }
                        _item = new ProfileData();
                        // extraInfo carries the computed userName label, not a column of
                        // user_entity.
                        _item.extraInfo = _cursor.getString(_cursorIndexOfUserName);
                        _item.user = _tmpUser;
                        // A row with a NULL jid gets a fresh empty list, so baseInfos is never
                        // null.
                        _item.baseInfos = _tmpBaseInfos == null ? new ArrayList<BaseInfo>()
                                : _tmpBaseInfos;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // call() does not release _statement in its own finally. _statement.I() is reached
            // only from finalize, when the callable is collected, so every run of call() can reuse
            // the same statement.
            @Override
            public void finalize() {
                _statement.I();
            }
        });
    }

    // Looks up one user by jid. Returns null when no row matches, and reads only the first row if
    // several match.
    @Override
    public BaseInfo findItem(String jid) {
        final String _sql = "SELECT * FROM user_entity WHERE jid = ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        if (jid == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, jid);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfNickName = d1.v.f.r(_cursor, "nickName");
            final int _cursorIndexOfPhoneHash = d1.v.f.r(_cursor, "phoneHash");
            final int _cursorIndexOfUserId = d1.v.f.r(_cursor, "userId");
            final int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            final int _cursorIndexOfAnonymousDisabled = d1.v.f.r(_cursor, "anonymousDisable");
            final int _cursorIndexOfOwnerJid = d1.v.f.r(_cursor, "ownerJID");
            final int _cursorIndexOfAvatarFile = d1.v.f.r(_cursor, "avatar");
            final int _cursorIndexOfAvatarHash = d1.v.f.r(_cursor, "avatarHash");
            final int _cursorIndexOfOwnerHash = d1.v.f.r(_cursor, "vcardHash");
            final int _cursorIndexOfSeen = d1.v.f.r(_cursor, "seen");
            final BaseInfo _result;
            // moveToFirst returns false for an empty cursor, which makes null the answer for an
            // unknown jid.
            if (_cursor.moveToFirst()) {
                _result = new BaseInfo();
                _result.jid = _cursor.getString(_cursorIndexOfJid);
                _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                _result.phoneHash = _cursor.getString(_cursorIndexOfPhoneHash);
                _result.userId = _cursor.getString(_cursorIndexOfUserId);
                final BaseInfo.PresenceStatus _tmpStatus;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _tmpStatus = typeConverters.parseFlagEnum(_tmp);
                _result.status = _tmpStatus;
                final boolean _tmpAnonymousDisabled;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymousDisabled);
                _tmpAnonymousDisabled = _tmp_1 != 0;
                _result.anonymousDisabled = _tmpAnonymousDisabled;
                _result.ownerJid = _cursor.getString(_cursorIndexOfOwnerJid);
                _result.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                _result.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                _result.ownerHash = _cursor.getString(_cursorIndexOfOwnerHash);
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSeen)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfSeen);
                }
                // toDate rebuilds lastSeen from the stored Long, or from null when seen is NULL.
                _result.lastSeen = typeConverters.toDate(_tmp_2);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Observable form of findItem. Each run of the callable re-reads the single row for key and
    // yields null while that row does not exist.
    @Override
    public LiveData<BaseInfo> observeItem(String key) {
        final String _sql = "SELECT * FROM user_entity WHERE jid = ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, key);
        }
        // Only user_entity is listed, the only table this SQL reads.
        return __db.e_3.b(new String[]{"user_entity"}, false, new Callable<BaseInfo>() {
            @Override
            public BaseInfo call() throws Exception {
                final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
                    final int _cursorIndexOfNickName = d1.v.f.r(_cursor, "nickName");
                    final int _cursorIndexOfPhoneHash = d1.v.f.r(_cursor, "phoneHash");
                    final int _cursorIndexOfUserId = d1.v.f.r(_cursor, "userId");
                    final int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
                    final int _cursorIndexOfAnonymousDisabled = d1.v.f.r(_cursor, "anonymousDisable");
                    final int _cursorIndexOfOwnerJid = d1.v.f.r(_cursor, "ownerJID");
                    final int _cursorIndexOfAvatarFile = d1.v.f.r(_cursor, "avatar");
                    final int _cursorIndexOfAvatarHash = d1.v.f.r(_cursor, "avatarHash");
                    final int _cursorIndexOfOwnerHash = d1.v.f.r(_cursor, "vcardHash");
                    final int _cursorIndexOfSeen = d1.v.f.r(_cursor, "seen");
                    final BaseInfo _result;
                    // The first row becomes the value. The LiveData carries null when the row is
                    // absent, for example after clearCache.
                    if (_cursor.moveToFirst()) {
                        _result = new BaseInfo();
                        _result.jid = _cursor.getString(_cursorIndexOfJid);
                        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                        _result.phoneHash = _cursor.getString(_cursorIndexOfPhoneHash);
                        _result.userId = _cursor.getString(_cursorIndexOfUserId);
                        final BaseInfo.PresenceStatus _tmpStatus;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfStatus);
                        _tmpStatus = typeConverters.parseFlagEnum(_tmp);
                        _result.status = _tmpStatus;
                        final boolean _tmpAnonymousDisabled;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymousDisabled);
                        _tmpAnonymousDisabled = _tmp_1 != 0;
                        _result.anonymousDisabled = _tmpAnonymousDisabled;
                        _result.ownerJid = _cursor.getString(_cursorIndexOfOwnerJid);
                        _result.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                        _result.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                        _result.ownerHash = _cursor.getString(_cursorIndexOfOwnerHash);
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSeen)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfSeen);
                        }
                        _result.lastSeen = typeConverters.toDate(_tmp_2);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // As in observeDetails, the statement is released only from finalize, because call()
            // may run again with the same captured _statement.
            @Override
            public void finalize() {
                _statement.I();
            }
        });
    }

    // Looks a user up by userId, whatever the parameter is called, and returns the first matching
    // row or null.
    @Override
    public BaseInfo findItemByName(String utag) {
        final String _sql = "SELECT * FROM user_entity WHERE userId = ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        // utag is bound with no null branch, unlike the jid lookups, so a non-null value is
        // expected here.
        _statement.z(_argIndex, utag);
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfNickName = d1.v.f.r(_cursor, "nickName");
            final int _cursorIndexOfPhoneHash = d1.v.f.r(_cursor, "phoneHash");
            final int _cursorIndexOfUserId = d1.v.f.r(_cursor, "userId");
            final int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            final int _cursorIndexOfAnonymousDisabled = d1.v.f.r(_cursor, "anonymousDisable");
            final int _cursorIndexOfOwnerJid = d1.v.f.r(_cursor, "ownerJID");
            final int _cursorIndexOfAvatarFile = d1.v.f.r(_cursor, "avatar");
            final int _cursorIndexOfAvatarHash = d1.v.f.r(_cursor, "avatarHash");
            final int _cursorIndexOfOwnerHash = d1.v.f.r(_cursor, "vcardHash");
            final int _cursorIndexOfSeen = d1.v.f.r(_cursor, "seen");
            final BaseInfo _result;
            // Only the first match is mapped. If two users share a userId, the one returned
            // depends on SQLite's row order, since there is no ORDER BY.
            if (_cursor.moveToFirst()) {
                _result = new BaseInfo();
                _result.jid = _cursor.getString(_cursorIndexOfJid);
                _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                _result.phoneHash = _cursor.getString(_cursorIndexOfPhoneHash);
                _result.userId = _cursor.getString(_cursorIndexOfUserId);
                final BaseInfo.PresenceStatus _tmpStatus;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _tmpStatus = typeConverters.parseFlagEnum(_tmp);
                _result.status = _tmpStatus;
                final boolean _tmpAnonymousDisabled;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymousDisabled);
                _tmpAnonymousDisabled = _tmp_1 != 0;
                _result.anonymousDisabled = _tmpAnonymousDisabled;
                _result.ownerJid = _cursor.getString(_cursorIndexOfOwnerJid);
                _result.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                _result.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                _result.ownerHash = _cursor.getString(_cursorIndexOfOwnerHash);
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSeen)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfSeen);
                }
                _result.lastSeen = typeConverters.toDate(_tmp_2);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Returns the first user whose phoneHash equals hash, or null. When several users share a
    // hash, which one comes first is not fixed because the SQL has no ORDER BY.
    @Override
    public BaseInfo findItemByCode(String hash) {
        final String _sql = "SELECT * FROM user_entity WHERE phoneHash = ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        if (hash == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, hash);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfNickName = d1.v.f.r(_cursor, "nickName");
            final int _cursorIndexOfPhoneHash = d1.v.f.r(_cursor, "phoneHash");
            final int _cursorIndexOfUserId = d1.v.f.r(_cursor, "userId");
            final int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            final int _cursorIndexOfAnonymousDisabled = d1.v.f.r(_cursor, "anonymousDisable");
            final int _cursorIndexOfOwnerJid = d1.v.f.r(_cursor, "ownerJID");
            final int _cursorIndexOfAvatarFile = d1.v.f.r(_cursor, "avatar");
            final int _cursorIndexOfAvatarHash = d1.v.f.r(_cursor, "avatarHash");
            final int _cursorIndexOfOwnerHash = d1.v.f.r(_cursor, "vcardHash");
            final int _cursorIndexOfSeen = d1.v.f.r(_cursor, "seen");
            final BaseInfo _result;
            if (_cursor.moveToFirst()) {
                _result = new BaseInfo();
                _result.jid = _cursor.getString(_cursorIndexOfJid);
                _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                _result.phoneHash = _cursor.getString(_cursorIndexOfPhoneHash);
                _result.userId = _cursor.getString(_cursorIndexOfUserId);
                final BaseInfo.PresenceStatus _tmpStatus;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _tmpStatus = typeConverters.parseFlagEnum(_tmp);
                _result.status = _tmpStatus;
                final boolean _tmpAnonymousDisabled;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymousDisabled);
                _tmpAnonymousDisabled = _tmp_1 != 0;
                _result.anonymousDisabled = _tmpAnonymousDisabled;
                _result.ownerJid = _cursor.getString(_cursorIndexOfOwnerJid);
                _result.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                _result.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                _result.ownerHash = _cursor.getString(_cursorIndexOfOwnerHash);
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSeen)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfSeen);
                }
                _result.lastSeen = typeConverters.toDate(_tmp_2);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Starts from cell_contact_phone, so a phone row whose jid has no user_entity row still yields
    // a result. key is tried both as the user's jid and as the phone's jid.
    @Override
    public ContactUser findAccount(final String key) {
        // user_entity is LEFT JOINed, so every u column is NULL when only the phone row exists.
        // userName then falls to cc.displayName, and the roster row cannot match because r joins
        // on u.jid.
        final String _sql = "SELECT u.*,   CASE WHEN cc.displayName IS NOT NULL THEN  cc.displayName  WHEN r.name IS NOT NULL AND r.originalJID IS NULL  THEN  r.name  ELSE u.nickName END as userName  FROM cell_contact_phone ccp  LEFT JOIN user_entity u ON u.jid = ccp.jid  LEFT JOIN cell_contacts cc ON cc.id = ccp.contactID  LEFT JOIN roster r ON r.jid = u.jid  WHERE u.jid = ? OR ccp.jid=?";
        final d1.x.j _statement = d1.x.j.m(_sql, 2);
        int _argIndex = 1;
        if (key == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, key);
        }
        // The same key fills both placeholders, one for each side of the OR.
        _argIndex = 2;
        if (key == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, key);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfNickName = d1.v.f.r(_cursor, "nickName");
            final int _cursorIndexOfPhoneHash = d1.v.f.r(_cursor, "phoneHash");
            final int _cursorIndexOfUserId = d1.v.f.r(_cursor, "userId");
            final int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            final int _cursorIndexOfAnonymousDisabled = d1.v.f.r(_cursor, "anonymousDisable");
            final int _cursorIndexOfOwnerJid = d1.v.f.r(_cursor, "ownerJID");
            final int _cursorIndexOfAvatarFile = d1.v.f.r(_cursor, "avatar");
            final int _cursorIndexOfAvatarHash = d1.v.f.r(_cursor, "avatarHash");
            final int _cursorIndexOfOwnerHash = d1.v.f.r(_cursor, "vcardHash");
            final int _cursorIndexOfSeen = d1.v.f.r(_cursor, "seen");
            final int _cursorIndexOfUserName = d1.v.f.r(_cursor, "userName");
            final ContactUser _result;
            if (_cursor.moveToFirst()) {
                final BaseInfo _cell;
                // A BaseInfo is built only when at least one user column is non-NULL. For a
                // phone-only match all eleven are NULL, so contact stays null while label is still
                // set.
                if (_cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfNickName) && _cursor.isNull(_cursorIndexOfPhoneHash) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfAnonymousDisabled) && _cursor.isNull(_cursorIndexOfOwnerJid) && _cursor.isNull(_cursorIndexOfAvatarFile) && _cursor.isNull(_cursorIndexOfAvatarHash) && _cursor.isNull(_cursorIndexOfOwnerHash) && _cursor.isNull(_cursorIndexOfSeen)) {
                    _cell = null;
                } else {
                    _cell = new BaseInfo();
                    _cell.jid = _cursor.getString(_cursorIndexOfJid);
                    _cell.nickName = _cursor.getString(_cursorIndexOfNickName);
                    _cell.phoneHash = _cursor.getString(_cursorIndexOfPhoneHash);
                    _cell.userId = _cursor.getString(_cursorIndexOfUserId);
                    final BaseInfo.PresenceStatus _tmpStatus;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfStatus);
                    _tmpStatus = typeConverters.parseFlagEnum(_tmp);
                    _cell.status = _tmpStatus;
                    final boolean _tmpAnonymousDisabled;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymousDisabled);
                    _tmpAnonymousDisabled = _tmp_1 != 0;
                    _cell.anonymousDisabled = _tmpAnonymousDisabled;
                    _cell.ownerJid = _cursor.getString(_cursorIndexOfOwnerJid);
                    _cell.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                    _cell.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                    _cell.ownerHash = _cursor.getString(_cursorIndexOfOwnerHash);
                    final Long _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfSeen)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getLong(_cursorIndexOfSeen);
                    }
                    _cell.lastSeen = typeConverters.toDate(_tmp_2);
                }
                // A result is returned for any matching row, so a non-null ContactUser may carry a
                // null contact.
                _result = new ContactUser();
                _result.label = _cursor.getString(_cursorIndexOfUserName);
                _result.contact = _cell;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Like findAccount, but driven from user_entity. It finds only users, and contact is non-null
    // whenever a row is found.
    @Override
    public ContactUser findProfile(String key) {
        // u.jid must equal the bound key, so a found row always has a non-NULL jid and the
        // all-NULL branch below does not apply. A user with several phone rows still yields one
        // result, because only the first row is read.
        final String _sql = "SELECT u.*,   CASE WHEN cc.displayName IS NOT NULL THEN  cc.displayName  WHEN r.name IS NOT NULL AND r.originalJID IS NULL THEN  r.name  ELSE u.nickName END as userName  FROM user_entity u  LEFT JOIN cell_contact_phone ccp ON u.jid = ccp.jid  LEFT JOIN cell_contacts cc ON cc.id = ccp.contactID  LEFT JOIN roster r ON r.jid = u.jid  WHERE u.jid = ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, key);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfNickName = d1.v.f.r(_cursor, "nickName");
            final int _cursorIndexOfPhoneHash = d1.v.f.r(_cursor, "phoneHash");
            final int _cursorIndexOfUserId = d1.v.f.r(_cursor, "userId");
            final int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            final int _cursorIndexOfAnonymousDisabled = d1.v.f.r(_cursor, "anonymousDisable");
            final int _cursorIndexOfOwnerJid = d1.v.f.r(_cursor, "ownerJID");
            final int _cursorIndexOfAvatarFile = d1.v.f.r(_cursor, "avatar");
            final int _cursorIndexOfAvatarHash = d1.v.f.r(_cursor, "avatarHash");
            final int _cursorIndexOfOwnerHash = d1.v.f.r(_cursor, "vcardHash");
            final int _cursorIndexOfSeen = d1.v.f.r(_cursor, "seen");
            final int _cursorIndexOfUserName = d1.v.f.r(_cursor, "userName");
            final ContactUser _result;
            if (_cursor.moveToFirst()) {
                final BaseInfo _cell;
                // Kept symmetric with findAccount. Here the jid column alone already rules this
                // branch out for any returned row.
                if (_cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfNickName) && _cursor.isNull(_cursorIndexOfPhoneHash) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfAnonymousDisabled) && _cursor.isNull(_cursorIndexOfOwnerJid) && _cursor.isNull(_cursorIndexOfAvatarFile) && _cursor.isNull(_cursorIndexOfAvatarHash) && _cursor.isNull(_cursorIndexOfOwnerHash) && _cursor.isNull(_cursorIndexOfSeen)) {
                    _cell = null;
                } else {
                    _cell = new BaseInfo();
                    _cell.jid = _cursor.getString(_cursorIndexOfJid);
                    _cell.nickName = _cursor.getString(_cursorIndexOfNickName);
                    _cell.phoneHash = _cursor.getString(_cursorIndexOfPhoneHash);
                    _cell.userId = _cursor.getString(_cursorIndexOfUserId);
                    final BaseInfo.PresenceStatus _tmpStatus;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfStatus);
                    _tmpStatus = typeConverters.parseFlagEnum(_tmp);
                    _cell.status = _tmpStatus;
                    final boolean _tmpAnonymousDisabled;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymousDisabled);
                    _tmpAnonymousDisabled = _tmp_1 != 0;
                    _cell.anonymousDisabled = _tmpAnonymousDisabled;
                    _cell.ownerJid = _cursor.getString(_cursorIndexOfOwnerJid);
                    _cell.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                    _cell.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                    _cell.ownerHash = _cursor.getString(_cursorIndexOfOwnerHash);
                    final Long _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfSeen)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getLong(_cursorIndexOfSeen);
                    }
                    _cell.lastSeen = typeConverters.toDate(_tmp_2);
                }
                _result = new ContactUser();
                // label comes from the CASE expression, so it is the contact name, the roster name
                // or the nickName, in that order of preference.
                _result.label = _cursor.getString(_cursorIndexOfUserName);
                _result.contact = _cell;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Reads the user_extended row for jid and attaches, through the relationship fetch, the
    // user_entity rows with the same jid.
    @Override
    public ProfileData findDetail(String jid) {
        final String _sql = "SELECT * FROM user_extended WHERE jid = ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        if (jid == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, jid);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, true, null);
        try {
            final int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfFullName = d1.v.f.r(_cursor, "fullName");
            final int _cursorIndexOfGivenName = d1.v.f.r(_cursor, "givenName");
            final int _cursorIndexOfFamilyName = d1.v.f.r(_cursor, "familyName");
            final int _cursorIndexOfBio = d1.v.f.r(_cursor, "bio");
            final int _cursorIndexOfPhone = d1.v.f.r(_cursor, "phone");
            final int _cursorIndexOfEmail = d1.v.f.r(_cursor, "email");
            final int _cursorIndexOfHidePhone = d1.v.f.r(_cursor, "hidePhone");
            final int _cursorIndexOfHideEmail = d1.v.f.r(_cursor, "hideEmail");
            // Keys are gathered from every row, although only the first row becomes the result.
            final d1.e.a<String, ArrayList<BaseInfo>> _collectionUser = new d1.e.a<String, ArrayList<BaseInfo>>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfJid)) {
                    final String _tmpKey;
                    _tmpKey = _cursor.getString(_cursorIndexOfJid);
                    ArrayList<BaseInfo> _tmpUsersCollection = _collectionUser.get(_tmpKey);
                    if (_tmpUsersCollection == null) {
                        _tmpUsersCollection = new ArrayList<BaseInfo>();
                        _collectionUser.put(_tmpKey, _tmpUsersCollection);
                    }
                }
            }
            // Rewinds before the relationship fetch, so moveToFirst below starts from a known
            // position.
            _cursor.moveToPosition(-1);
            __fetchRelationshipuserEntityAsappChatModelBaseInfo(_collectionUser);
            final ProfileData _result;
            if (_cursor.moveToFirst()) {
                final VCardDetails _tmpUser;
                // A VCardDetails is built unless all ten columns are NULL. A matched row cannot be
                // all NULL, because its jid equals the key.
                if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfFullName) && _cursor.isNull(_cursorIndexOfGivenName) && _cursor.isNull(_cursorIndexOfFamilyName) && _cursor.isNull(_cursorIndexOfBio) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfHidePhone) && _cursor.isNull(_cursorIndexOfHideEmail)) {
                    _tmpUser = null;
                } else {
                    _tmpUser = new VCardDetails();
                    // The id column fills userId, and the bio column, read just below, fills
                    // nickname.
                    _tmpUser.userId = _cursor.getInt(_cursorIndexOfId);
                    _tmpUser.jid = _cursor.getString(_cursorIndexOfJid);
                    _tmpUser.fullName = _cursor.getString(_cursorIndexOfFullName);
                    _tmpUser.givenName = _cursor.getString(_cursorIndexOfGivenName);
                    _tmpUser.familyName = _cursor.getString(_cursorIndexOfFamilyName);
                    _tmpUser.nickname = _cursor.getString(_cursorIndexOfBio);
                    _tmpUser.phone = _cursor.getString(_cursorIndexOfPhone);
                    _tmpUser.email = _cursor.getString(_cursorIndexOfEmail);
                    final Integer _tmp;
                    if (_cursor.isNull(_cursorIndexOfHidePhone)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfHidePhone);
                    }
                    // hidePhone stays null when the column is NULL; otherwise any non-zero value
                    // reads true. The three states let callers tell an unset flag from false.
                    _tmpUser.hidePhone = _tmp == null ? null : _tmp != 0;
                    final Integer _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfHideEmail)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHideEmail);
                    }
                    // hideEmail follows the same three-state rule as hidePhone.
                    _tmpUser.hideEmail = _tmp_1 == null ? null : _tmp_1 != 0;
                }
                final ArrayList<BaseInfo> _tmpBaseInfos;
                if (!_cursor.isNull(_cursorIndexOfJid)) {
                    final String _tmpKey_1;
                    _tmpKey_1 = _cursor.getString(_cursorIndexOfJid);
                    _tmpBaseInfos = _collectionUser.get(_tmpKey_1);
                } else {
                    _tmpBaseInfos = null;
                }
                _result = new ProfileData();
                _result.user = _tmpUser;
                // baseInfos is replaced by a new empty list when the jid is NULL or had no user
                // rows, so callers never see null.
                _result.baseInfos = _tmpBaseInfos == null ? new ArrayList<BaseInfo>()
                        : _tmpBaseInfos;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Reads the user_entity row for jid and attaches its user_extended rows, keyed by the same
    // jid, as users. Returns null when no user row exists.
    @Override
    public UserFullList findInfo(String jid) {
        final String _sql = "SELECT * FROM user_entity WHERE jid = ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        if (jid == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, jid);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, true, null);
        try {
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfNickName = d1.v.f.r(_cursor, "nickName");
            final int _cursorIndexOfPhoneHash = d1.v.f.r(_cursor, "phoneHash");
            final int _cursorIndexOfUserId = d1.v.f.r(_cursor, "userId");
            final int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            final int _cursorIndexOfAnonymousDisabled = d1.v.f.r(_cursor, "anonymousDisable");
            final int _cursorIndexOfOwnerJid = d1.v.f.r(_cursor, "ownerJID");
            final int _cursorIndexOfAvatarFile = d1.v.f.r(_cursor, "avatar");
            final int _cursorIndexOfAvatarHash = d1.v.f.r(_cursor, "avatarHash");
            final int _cursorIndexOfOwnerHash = d1.v.f.r(_cursor, "vcardHash");
            final int _cursorIndexOfSeen = d1.v.f.r(_cursor, "seen");
            final d1.e.a<String, ArrayList<VCardDetails>> _collectionUsers = new d1.e.a<String, ArrayList<VCardDetails>>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfJid)) {
                    final String _tmpKey;
                    _tmpKey = _cursor.getString(_cursorIndexOfJid);
                    ArrayList<VCardDetails> _tmpUsersCollection = _collectionUsers.get(_tmpKey);
                    if (_tmpUsersCollection == null) {
                        _tmpUsersCollection = new ArrayList<VCardDetails>();
                        _collectionUsers.put(_tmpKey, _tmpUsersCollection);
                    }
                }
            }
            _cursor.moveToPosition(-1);
            // Fills each key's list from user_extended in batches, so a user with no extended row
            // ends up with an empty list.
            __fetchRelationshipUserExtended(_collectionUsers);
            final UserFullList _result;
            if (_cursor.moveToFirst()) {
                final BaseInfo _tmpBaseInfo;
                // Only a row with every user column NULL gives a null baseInfo, which a row found
                // by jid cannot be.
                if (_cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfNickName) && _cursor.isNull(_cursorIndexOfPhoneHash) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfAnonymousDisabled) && _cursor.isNull(_cursorIndexOfOwnerJid) && _cursor.isNull(_cursorIndexOfAvatarFile) && _cursor.isNull(_cursorIndexOfAvatarHash) && _cursor.isNull(_cursorIndexOfOwnerHash) && _cursor.isNull(_cursorIndexOfSeen)) {
                    _tmpBaseInfo = null;
                } else {
                    _tmpBaseInfo = new BaseInfo();
                    _tmpBaseInfo.jid = _cursor.getString(_cursorIndexOfJid);
                    _tmpBaseInfo.nickName = _cursor.getString(_cursorIndexOfNickName);
                    _tmpBaseInfo.phoneHash = _cursor.getString(_cursorIndexOfPhoneHash);
                    _tmpBaseInfo.userId = _cursor.getString(_cursorIndexOfUserId);
                    final BaseInfo.PresenceStatus _tmpStatus;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfStatus);
                    _tmpStatus = typeConverters.parseFlagEnum(_tmp);
                    _tmpBaseInfo.status = _tmpStatus;
                    final boolean _tmpAnonymousDisabled;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymousDisabled);
                    _tmpAnonymousDisabled = _tmp_1 != 0;
                    _tmpBaseInfo.anonymousDisabled = _tmpAnonymousDisabled;
                    _tmpBaseInfo.ownerJid = _cursor.getString(_cursorIndexOfOwnerJid);
                    _tmpBaseInfo.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                    _tmpBaseInfo.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                    _tmpBaseInfo.ownerHash = _cursor.getString(_cursorIndexOfOwnerHash);
                    final Long _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfSeen)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getLong(_cursorIndexOfSeen);
                    }
                    _tmpBaseInfo.lastSeen = typeConverters.toDate(_tmp_2);
                }
                final ArrayList<VCardDetails> _tmpUsers;
                if (!_cursor.isNull(_cursorIndexOfJid)) {
                    final String _tmpKey_1;
                    _tmpKey_1 = _cursor.getString(_cursorIndexOfJid);
                    _tmpUsers = _collectionUsers.get(_tmpKey_1);
                } else {
                    _tmpUsers = null;
                }
                _result = new UserFullList();
                _result.baseInfo = _tmpBaseInfo;
                // users falls back to a new empty list when the row's jid is NULL, so it is never
                // null.
                _result.users = _tmpUsers == null ? new ArrayList<VCardDetails>()
                        : _tmpUsers;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Runs a filtered, paged search over two sources joined by UNION ALL. The first is known users
    // who are ONLINE or OFFLINE, have no ownerJID, no anonymous entry and no '@anonymous' in their
    // jid; the second is address-book phones that carry a jid. Rows are kept when the name or
    // userId contains the filter, then sorted by name and cut by limit and offset.
    @Override
    public List<MemberItem> searchSummaries(Integer limit, Integer offset, String filter, String filter1, String exclude) {
        // The outer WHERE applies to both branches. The phone branch has a NULL userId, so it
        // matches only through userName. With filter 'an', '%'||'an'||'%' becomes '%an%', which
        // matches 'Dana'. A jid can appear twice, once per branch, because UNION ALL keeps
        // duplicates.
        final String _sql = "SELECT * FROM (SELECT u.jid as jid, u.avatar as avatar, u.avatarHash as avatarHash, u.status as status, u.seen as seen, CASE WHEN cc.displayName IS NOT NULL THEN  cc.displayName  WHEN r.name IS NOT NULL AND r.originalJID IS NULL THEN  r.name  ELSE u.nickName END as userName, u.userId as userId FROM user_entity u  LEFT JOIN contact_anonymous c ON u.jid = c.jid  LEFT JOIN cell_contact_phone ccp ON u.jid = ccp.jid  LEFT JOIN cell_contacts cc ON cc.id = ccp.contactID  LEFT JOIN roster r ON r.jid = u.jid  WHERE u.jid != ? AND (status = 'ONLINE' OR status='OFFLINE')  AND ownerJID is NULL AND u.jid NOT LIKE '%@anonymous%' AND c.jid is NULL  UNION ALL SELECT DISTINCT cp.jid as jid, null as avatar, null as avatarHash, null as status, null as seen, cc.displayName as userName, null as userId FROM cell_contacts cc LEFT JOIN cell_contact_phone cp ON cc.id = cp.contactID WHERE cp.jid IS NOT NULL) as uu WHERE (userName LIKE '%'||?||'%'  OR userId LIKE '%'||?||'%')  ORDER BY userName LIMIT ? OFFSET ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 5);
        // Slots follow the SQL text: exclude, then filter for userName, filter1 for userId, limit,
        // and offset.
        int _argIndex = 1;
        if (exclude == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, exclude);
        }
        _argIndex = 2;
        if (filter == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, filter);
        }
        _argIndex = 3;
        // filter1 is bound with no null branch, unlike filter, so a non-null value is expected.
        _statement.z(_argIndex, filter1);
        _argIndex = 4;
        if (limit == null) {
            _statement.w(_argIndex);
        } else {
            _statement.r(_argIndex, limit);
        }
        _argIndex = 5;
        if (offset == null) {
            _statement.w(_argIndex);
        } else {
            _statement.r(_argIndex, offset);
        }
        __db.b();
        // The read sits inside the same c/m/g bracket as the writes, with __db.m() reached only
        // once the list is built.
        __db.c();
        try {
            final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
            try {
                final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
                final int _cursorIndexOfAvatarFile = d1.v.f.r(_cursor, "avatar");
                final int _cursorIndexOfAvatarHash = d1.v.f.r(_cursor, "avatarHash");
                final int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
                final int _cursorIndexOfSeen = d1.v.f.r(_cursor, "seen");
                // The userName alias is read into nickName. For phone rows it is the contact's
                // displayName.
                final int _cursorIndexOfNickName = d1.v.f.r(_cursor, "userName");
                final int _cursorIndexOfUserId = d1.v.f.r(_cursor, "userId");
                final List<MemberItem> _result = new ArrayList<MemberItem>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final MemberItem _item;
                    _item = new MemberItem();
                    _item.jid = _cursor.getString(_cursorIndexOfJid);
                    _item.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                    _item.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                    final BaseInfo.PresenceStatus _tmpStatus;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfStatus);
                    _tmpStatus = typeConverters.parseFlagEnum(_tmp);
                    _item.status = _tmpStatus;
                    final Long _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfSeen)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getLong(_cursorIndexOfSeen);
                    }
                    _item.lastSeen = typeConverters.toDate(_tmp_1);
                    _item.nickName = _cursor.getString(_cursorIndexOfNickName);
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                    _result.add(_item);
                }
                // m() runs after the whole list is built and before returning, so a failure while
                // mapping skips it, and g() still runs from the outer finally.
                __db.m();
                return _result;
            } finally {
                _cursor.close();
                _statement.I();
            }
        } finally {
            __db.g();
        }
    }

    // Same search as searchSummaries with two differences: names and ids are compared after UPPER,
    // and each row carries an inChat flag saying whether roster_contacts links its jid to the
    // given roster.
    @Override
    public List<MemberItem> searchSummariesFiltered(Integer limit, Integer offset, String filter, String filter1, String exclude, String roster) {
        // The inChat subquery counts roster_contacts rows for the row's jid and the given roster,
        // giving 1 or 0. UPPER applies to the stored values, so 'Dana' is compared as 'DANA'
        // against '%'||filter||'%'.
        final String _sql = "SELECT * FROM (SELECT u.jid as jid, u.avatar as avatar, u.avatarHash as avatarHash, u.status as status, u.seen as seen, CASE WHEN cc.displayName IS NOT NULL THEN  cc.displayName  WHEN r.name IS NOT NULL AND r.originalJID IS NULL  THEN  r.name  ELSE u.nickName END as userName, u.userId as userId, (SELECT count(*) > 0 FROM roster_contacts rc WHERE rc.contactsJid = u.jid AND rc.rosterJid = ?) as inChat FROM user_entity u  LEFT JOIN contact_anonymous c ON u.jid = c.jid  LEFT JOIN cell_contact_phone ccp ON u.jid = ccp.jid  LEFT JOIN cell_contacts cc ON cc.id = ccp.contactID  LEFT JOIN roster r ON r.jid = u.jid  WHERE u.jid != ? AND (status = 'ONLINE' OR status='OFFLINE')  AND c.jid is NULL  AND ownerJID is NULL AND u.jid NOT LIKE '%@anonymous%'UNION ALL SELECT DISTINCT cp.jid as jid, null as avatar, null as avatarHash, null as status, null as seen, cc.displayName as userName, null as userId,  (SELECT count(*) > 0 FROM roster_contacts rc WHERE rc.contactsJid = cp.jid AND rc.rosterJid = ?) as inChat FROM cell_contacts cc LEFT JOIN cell_contact_phone cp ON cc.id = cp.contactID WHERE cp.jid IS NOT NULL) as uu WHERE (UPPER(userName) LIKE '%'||?||'%'  OR UPPER(userId) LIKE '%'||?||'%')  ORDER BY userName LIMIT ? OFFSET ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 7);
        // roster is bound twice, to slots 1 and 3, once for each branch's inChat subquery. exclude
        // sits between them in slot 2.
        int _argIndex = 1;
        if (roster == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, roster);
        }
        _argIndex = 2;
        if (exclude == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, exclude);
        }
        _argIndex = 3;
        if (roster == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, roster);
        }
        _argIndex = 4;
        if (filter == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, filter);
        }
        _argIndex = 5;
        // filter1, bound without a null branch, is the pattern tested against UPPER(userId).
        _statement.z(_argIndex, filter1);
        _argIndex = 6;
        if (limit == null) {
            _statement.w(_argIndex);
        } else {
            _statement.r(_argIndex, limit);
        }
        _argIndex = 7;
        if (offset == null) {
            _statement.w(_argIndex);
        } else {
            _statement.r(_argIndex, offset);
        }
        __db.b();
        __db.c();
        try {
            final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
            try {
                final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
                final int _cursorIndexOfAvatarFile = d1.v.f.r(_cursor, "avatar");
                final int _cursorIndexOfAvatarHash = d1.v.f.r(_cursor, "avatarHash");
                final int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
                final int _cursorIndexOfSeen = d1.v.f.r(_cursor, "seen");
                final int _cursorIndexOfNickName = d1.v.f.r(_cursor, "userName");
                final int _cursorIndexOfUserId = d1.v.f.r(_cursor, "userId");
                // The inChat column is read into the field named anonymousDisabled. A NULL value
                // stays null rather than becoming false.
                final int _cursorIndexOfAnonymousDisabled = d1.v.f.r(_cursor, "inChat");
                final List<MemberItem> _result = new ArrayList<MemberItem>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final MemberItem _item;
                    _item = new MemberItem();
                    _item.jid = _cursor.getString(_cursorIndexOfJid);
                    _item.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                    _item.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                    final BaseInfo.PresenceStatus _tmpStatus;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfStatus);
                    _tmpStatus = typeConverters.parseFlagEnum(_tmp);
                    _item.status = _tmpStatus;
                    final Long _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfSeen)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getLong(_cursorIndexOfSeen);
                    }
                    _item.lastSeen = typeConverters.toDate(_tmp_1);
                    _item.nickName = _cursor.getString(_cursorIndexOfNickName);
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                    final Boolean _tmpAnonymousDisabled;
                    final Integer _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfAnonymousDisabled)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getInt(_cursorIndexOfAnonymousDisabled);
                    }
                    // Any non-zero count reads as true. Since count(*) > 0 yields 1 or 0, an entry
                    // in the chat reads as true.
                    _tmpAnonymousDisabled = _tmp_2 == null ? null : _tmp_2 != 0;
                    _item.anonymousDisabled = _tmpAnonymousDisabled;
                    _result.add(_item);
                }
                __db.m();
                return _result;
            } finally {
                _cursor.close();
                _statement.I();
            }
        } finally {
            __db.g();
        }
    }

    // Returns every address-book contact with its phone rows attached by contactID. Contacts
    // without phones get an empty list.
    @Override
    public List<CellContactFull> getAllGroups() {
        final String _sql = "SELECT * FROM cell_contacts";
        final d1.x.j _statement = d1.x.j.m(_sql, 0);
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, true, null);
        try {
            final int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            final int _cursorIndexOfDisplayName = d1.v.f.r(_cursor, "displayName");
            // Keyed by the numeric contact id. Values are looked up with g and added with k when
            // absent, and the 10 passed here is only a starting size.
            final d1.e.e<ArrayList<ContactPhoneEntity>> _collectionCells = new d1.e.e<ArrayList<ContactPhoneEntity>>(10);
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    ArrayList<ContactPhoneEntity> _tmpCellsCollection = _collectionCells.g(_tmpKey);
                    if (_tmpCellsCollection == null) {
                        _tmpCellsCollection = new ArrayList<ContactPhoneEntity>();
                        _collectionCells.k(_tmpKey, _tmpCellsCollection);
                    }
                }
            }
            _cursor.moveToPosition(-1);
            // Runs the batched phone query for all collected ids before the second pass reads the
            // lists back.
            __fetchRelationshipCellContactPhone(_collectionCells);
            final List<CellContactFull> _result = new ArrayList<CellContactFull>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CellContactFull _item;
                final CellContactEntity _tmpCell;
                // The contact entity is null only when both id and displayName are NULL.
                if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpCell = null;
                } else {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpDisplayName;
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                    _tmpCell = new CellContactEntity(_tmpId, _tmpDisplayName);
                }
                final ArrayList<ContactPhoneEntity> _tmpCellsCollection_1;
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    _tmpCellsCollection_1 = _collectionCells.g(_tmpKey_1);
                } else {
                    _tmpCellsCollection_1 = null;
                }
                // A contact whose id never got a list gets a new empty one, so CellContactFull
                // always receives a list.
                _item = new CellContactFull(_tmpCell, _tmpCellsCollection_1 == null ? new ArrayList<ContactPhoneEntity>()
                        : _tmpCellsCollection_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Pages through members. These are users other than key who have a DIRECT roster row or an
    // address-book name, plus every address-book contact row, all sorted by name.
    @Override
    public List<MemberItem> findMembers(String key, Integer limit, Integer offset) {
        // The second branch has no cp.jid filter. A contact without any phone row still appears
        // through the LEFT JOIN, with a NULL jid. Limit and offset apply to the union as a whole,
        // not to each branch.
        final String _sql = "SELECT * FROM (SELECT u.jid as jid, u.avatar as avatar, u.avatarHash as avatarHash, u.status as status, u.seen as seen, CASE WHEN cc.displayName IS NOT NULL THEN  cc.displayName  WHEN r.name IS NOT NULL AND r.originalJID IS NULL  THEN  r.name  ELSE u.nickName END as userName, u.userId as userId FROM user_entity u  LEFT JOIN contact_anonymous c ON u.jid = c.jid  LEFT JOIN cell_contact_phone ccp ON u.jid = ccp.jid  LEFT JOIN cell_contacts cc ON cc.id = ccp.contactID  LEFT JOIN roster r ON r.jid = u.jid  WHERE u.jid != ? AND (r.rosterType == 'DIRECT' OR cc.displayName IS NOT NULL) AND u.jid NOT LIKE '%@anonymous%'  AND c.jid is NULL  UNION ALL  SELECT DISTINCT cp.jid as jid, null as avatar, null as avatarHash, null as status, null as seen, cc.displayName as userName, null as userId FROM cell_contacts cc LEFT JOIN cell_contact_phone cp ON cc.id = cp.contactID) as uu ORDER BY userName LIMIT ? OFFSET ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 3);
        int _argIndex = 1;
        // key fills the u.jid != ? slot, so the caller's own user is left out of the first branch.
        if (key == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, key);
        }
        _argIndex = 2;
        if (limit == null) {
            _statement.w(_argIndex);
        } else {
            _statement.r(_argIndex, limit);
        }
        _argIndex = 3;
        if (offset == null) {
            _statement.w(_argIndex);
        } else {
            _statement.r(_argIndex, offset);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfAvatarFile = d1.v.f.r(_cursor, "avatar");
            final int _cursorIndexOfAvatarHash = d1.v.f.r(_cursor, "avatarHash");
            final int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            final int _cursorIndexOfSeen = d1.v.f.r(_cursor, "seen");
            final int _cursorIndexOfNickName = d1.v.f.r(_cursor, "userName");
            final int _cursorIndexOfUserId = d1.v.f.r(_cursor, "userId");
            final List<MemberItem> _result = new ArrayList<MemberItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MemberItem _item;
                _item = new MemberItem();
                _item.jid = _cursor.getString(_cursorIndexOfJid);
                _item.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                _item.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                final BaseInfo.PresenceStatus _tmpStatus;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _tmpStatus = typeConverters.parseFlagEnum(_tmp);
                _item.status = _tmpStatus;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSeen)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfSeen);
                }
                _item.lastSeen = typeConverters.toDate(_tmp_1);
                _item.nickName = _cursor.getString(_cursorIndexOfNickName);
                _item.userId = _cursor.getString(_cursorIndexOfUserId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Finds contacts whose displayName contains name, one page at a time, and attaches their phone
    // rows. The phone fetch runs only for ids on this page.
    @Override
    public List<CellContactFull> findGroups(String name, Integer limit, Integer offset) {
        // With limit 20 and offset 40, rows 41 to 60 of the matches sorted by displayName are
        // returned.
        final String _sql = "SELECT * FROM cell_contacts WHERE displayName LIKE '%'||?||'%' ORDER BY displayName LIMIT ? OFFSET ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 3);
        int _argIndex = 1;
        if (name == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, name);
        }
        _argIndex = 2;
        if (limit == null) {
            _statement.w(_argIndex);
        } else {
            _statement.r(_argIndex, limit);
        }
        _argIndex = 3;
        if (offset == null) {
            _statement.w(_argIndex);
        } else {
            _statement.r(_argIndex, offset);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, true, null);
        try {
            final int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            final int _cursorIndexOfDisplayName = d1.v.f.r(_cursor, "displayName");
            final d1.e.e<ArrayList<ContactPhoneEntity>> _collectionCells = new d1.e.e<ArrayList<ContactPhoneEntity>>(10);
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    ArrayList<ContactPhoneEntity> _tmpCellsCollection = _collectionCells.g(_tmpKey);
                    if (_tmpCellsCollection == null) {
                        _tmpCellsCollection = new ArrayList<ContactPhoneEntity>();
                        _collectionCells.k(_tmpKey, _tmpCellsCollection);
                    }
                }
            }
            _cursor.moveToPosition(-1);
            // Only ids from the current page reach the phone query, so its IN list never exceeds
            // the page size unless limit is above 999.
            __fetchRelationshipCellContactPhone(_collectionCells);
            final List<CellContactFull> _result = new ArrayList<CellContactFull>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CellContactFull _item;
                final CellContactEntity _tmpCell;
                if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpCell = null;
                } else {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpDisplayName;
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                    _tmpCell = new CellContactEntity(_tmpId, _tmpDisplayName);
                }
                final ArrayList<ContactPhoneEntity> _tmpCellsCollection_1;
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    _tmpCellsCollection_1 = _collectionCells.g(_tmpKey_1);
                } else {
                    _tmpCellsCollection_1 = null;
                }
                _item = new CellContactFull(_tmpCell, _tmpCellsCollection_1 == null ? new ArrayList<ContactPhoneEntity>()
                        : _tmpCellsCollection_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Searches users other than exclude who have a DIRECT roster row or an address-book name.
    // filter is matched against the display name, and filter1 against userId or the roster's
    // nicknameLogin; the newest conversation comes first.
    @Override
    public List<MemberItem> searchSummariesByRange(String exclude, String filter, String filter1, Integer limit, Integer offset) {
        // userName in the WHERE clause refers to the CASE alias from the SELECT list. Sorting is
        // by r.lastMessageTime descending; SQLite places rows with a NULL time, such as those with
        // no roster row, after every dated row in that order.
        final String _sql = "SELECT u.jid as jid, u.avatar as avatar, u.avatarHash as avatarHash, u.status as status, u.seen as seen, CASE WHEN cc.displayName IS NOT NULL THEN  cc.displayName  WHEN r.name IS NOT NULL AND r.originalJID IS NULL  THEN  r.name  ELSE u.nickName END as userName, u.userId as userId FROM user_entity u  LEFT JOIN contact_anonymous c ON u.jid = c.jid  LEFT JOIN cell_contact_phone ccp ON u.jid = ccp.jid  LEFT JOIN cell_contacts cc ON cc.id = ccp.contactID  LEFT JOIN roster r ON r.jid = u.jid  WHERE u.jid != ? AND (r.rosterType == 'DIRECT' OR cc.displayName IS NOT NULL) AND u.jid NOT LIKE '%@anonymous%'  AND (userName LIKE '%'||?||'%' OR u.userId LIKE '%'||?||'%' OR r.nicknameLogin LIKE '%'||?||'%') ORDER BY r.lastMessageTime DESC LIMIT ? OFFSET ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 6);
        int _argIndex = 1;
        if (exclude == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, exclude);
        }
        _argIndex = 2;
        if (filter == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, filter);
        }
        // filter1 fills two slots, 3 and 4: one for userId and one for nicknameLogin.
        _argIndex = 3;
        if (filter1 == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, filter1);
        }
        _argIndex = 4;
        if (filter1 == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, filter1);
        }
        _argIndex = 5;
        if (limit == null) {
            _statement.w(_argIndex);
        } else {
            _statement.r(_argIndex, limit);
        }
        _argIndex = 6;
        if (offset == null) {
            _statement.w(_argIndex);
        } else {
            _statement.r(_argIndex, offset);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfAvatarFile = d1.v.f.r(_cursor, "avatar");
            final int _cursorIndexOfAvatarHash = d1.v.f.r(_cursor, "avatarHash");
            final int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            final int _cursorIndexOfSeen = d1.v.f.r(_cursor, "seen");
            final int _cursorIndexOfNickName = d1.v.f.r(_cursor, "userName");
            final int _cursorIndexOfUserId = d1.v.f.r(_cursor, "userId");
            final List<MemberItem> _result = new ArrayList<MemberItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MemberItem _item;
                _item = new MemberItem();
                _item.jid = _cursor.getString(_cursorIndexOfJid);
                _item.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                _item.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                final BaseInfo.PresenceStatus _tmpStatus;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _tmpStatus = typeConverters.parseFlagEnum(_tmp);
                _item.status = _tmpStatus;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSeen)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfSeen);
                }
                _item.lastSeen = typeConverters.toDate(_tmp_1);
                _item.nickName = _cursor.getString(_cursorIndexOfNickName);
                _item.userId = _cursor.getString(_cursorIndexOfUserId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Unfiltered page of the same users as searchSummariesByRange, minus any with a
    // contact_anonymous entry, sorted by display name.
    @Override
    public List<MemberItem> findSummariesPaged(String exclude, Integer limit, Integer offset) {
        // There is no union with address-book rows here, so only users with a user_entity row are
        // listed.
        final String _sql = "SELECT u.jid as jid, u.avatar as avatar, u.avatarHash as avatarHash, u.status as status, u.seen as seen, CASE WHEN cc.displayName IS NOT NULL THEN  cc.displayName  WHEN r.name IS NOT NULL AND r.originalJID IS NULL  THEN  r.name  ELSE u.nickName END as userName, u.userId as userId FROM user_entity u  LEFT JOIN contact_anonymous c ON u.jid = c.jid  LEFT JOIN cell_contact_phone ccp ON u.jid = ccp.jid  LEFT JOIN cell_contacts cc ON cc.id = ccp.contactID  LEFT JOIN roster r ON r.jid = u.jid  WHERE u.jid != ? AND (r.rosterType == 'DIRECT' OR cc.displayName IS NOT NULL) AND u.jid NOT LIKE '%@anonymous%'  AND c.jid is NULL ORDER BY userName LIMIT ? OFFSET ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 3);
        int _argIndex = 1;
        if (exclude == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, exclude);
        }
        _argIndex = 2;
        if (limit == null) {
            _statement.w(_argIndex);
        } else {
            _statement.r(_argIndex, limit);
        }
        _argIndex = 3;
        if (offset == null) {
            _statement.w(_argIndex);
        } else {
            _statement.r(_argIndex, offset);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfAvatarFile = d1.v.f.r(_cursor, "avatar");
            final int _cursorIndexOfAvatarHash = d1.v.f.r(_cursor, "avatarHash");
            final int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            final int _cursorIndexOfSeen = d1.v.f.r(_cursor, "seen");
            final int _cursorIndexOfNickName = d1.v.f.r(_cursor, "userName");
            final int _cursorIndexOfUserId = d1.v.f.r(_cursor, "userId");
            final List<MemberItem> _result = new ArrayList<MemberItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MemberItem _item;
                _item = new MemberItem();
                _item.jid = _cursor.getString(_cursorIndexOfJid);
                _item.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                _item.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                final BaseInfo.PresenceStatus _tmpStatus;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _tmpStatus = typeConverters.parseFlagEnum(_tmp);
                _item.status = _tmpStatus;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSeen)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfSeen);
                }
                _item.lastSeen = typeConverters.toDate(_tmp_1);
                _item.nickName = _cursor.getString(_cursorIndexOfNickName);
                _item.userId = _cursor.getString(_cursorIndexOfUserId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Returns the owner row of the user with this jid: the self join matches owner.jid to
    // o.ownerJID. Returns null when the user has no ownerJID, the owner row is missing, or the
    // user does not exist.
    @Override
    public BaseInfo findItemByUid(String jid) {
        final String _sql = "SELECT owner.* FROM user_entity owner INNER JOIN user_entity o ON owner.jid = o.ownerJID WHERE o.jid = ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        // jid is bound without a null branch, so a non-null jid is expected.
        _statement.z(_argIndex, jid);
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfNickName = d1.v.f.r(_cursor, "nickName");
            final int _cursorIndexOfPhoneHash = d1.v.f.r(_cursor, "phoneHash");
            final int _cursorIndexOfUserId = d1.v.f.r(_cursor, "userId");
            final int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
            final int _cursorIndexOfAnonymousDisabled = d1.v.f.r(_cursor, "anonymousDisable");
            final int _cursorIndexOfOwnerJid = d1.v.f.r(_cursor, "ownerJID");
            final int _cursorIndexOfAvatarFile = d1.v.f.r(_cursor, "avatar");
            final int _cursorIndexOfAvatarHash = d1.v.f.r(_cursor, "avatarHash");
            final int _cursorIndexOfOwnerHash = d1.v.f.r(_cursor, "vcardHash");
            final int _cursorIndexOfSeen = d1.v.f.r(_cursor, "seen");
            final BaseInfo _result;
            if (_cursor.moveToFirst()) {
                _result = new BaseInfo();
                _result.jid = _cursor.getString(_cursorIndexOfJid);
                _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                _result.phoneHash = _cursor.getString(_cursorIndexOfPhoneHash);
                _result.userId = _cursor.getString(_cursorIndexOfUserId);
                final BaseInfo.PresenceStatus _tmpStatus;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                _tmpStatus = typeConverters.parseFlagEnum(_tmp);
                _result.status = _tmpStatus;
                final boolean _tmpAnonymousDisabled;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAnonymousDisabled);
                _tmpAnonymousDisabled = _tmp_1 != 0;
                _result.anonymousDisabled = _tmpAnonymousDisabled;
                _result.ownerJid = _cursor.getString(_cursorIndexOfOwnerJid);
                _result.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                _result.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                _result.ownerHash = _cursor.getString(_cursorIndexOfOwnerHash);
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSeen)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfSeen);
                }
                _result.lastSeen = typeConverters.toDate(_tmp_2);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Updates each model's row by jid. Models without a row leave the table unchanged and raise no
    // error.
    @Override
    public void updateItems(BaseInfo... models) {
        __db.b();
        __db.c();
        try {
            __updateAdapterOfBaseInfo.g(models);
            __db.m();
        } finally {
            __db.g();
        }
    }

    // Goes through the update adapter, not the insert adapter, whatever the name says. Each
    // contact's displayName is rewritten where its id already exists, and ids not in cell_contacts
    // are not added.
    @Override
    public void insertTags(CellContactEntity... models) {
        __db.b();
        __db.c();
        try {
            __updateAdapterOfCellContactEntity.g(models);
            __db.m();
        } finally {
            __db.g();
        }
    }

    // Rewrites the phone rows identified by each model's rowId. A model with rowId 0 updates
    // nothing unless a row with id 0 exists.
    @Override
    public void updateMessages(ContactPhoneEntity... models) {
        __db.b();
        __db.c();
        try {
            __updateAdapterOfContactPhoneEntity.g(models);
            __db.m();
        } finally {
            __db.g();
        }
    }

    // Rewrites the contact_anonymous rows identified by each model's jid, using the same
    // column-to-field mapping as the insert.
    @Override
    public void updateConversations(ContactAnonymousEntity... models) {
        __db.b();
        __db.c();
        try {
            __updateAdapterOfContactAnonymousEntity.g(models);
            __db.m();
        } finally {
            __db.g();
        }
    }

    // Observable check that a user row has a userId and also has a user_extended row with a
    // givenName.
    @Override
    public LiveData<Boolean> observeFlag(String userJid) {
        // count(*) > 0 always returns exactly one row holding 1 or 0, so the null branches below
        // are not normally reached.
        final String _sql = "SELECT count(*)> 0 FROM user_entity u INNER JOIN user_extended ue ON ue.jid = u.jid " +
                " WHERE u.jid = ? AND u.userId IS NOT NULL AND ue.givenName IS NOT NULL";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        if (userJid == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, userJid);
        }
        return __db.e_3.b(new String[]{"user_entity","user_extended"}, false, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
                try {
                    final Boolean _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        // 1 maps to true and 0 to false. The INNER JOIN makes a user without an
                        // extended row count as 0.
                        _result = _tmp == null ? null : _tmp != 0;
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
                _statement.I();
            }
        });
    }

    // Counts phone rows with this jid. LIMIT 1 caps the single aggregate row, not the count, so
    // three matching phones give 3.
    @Override
    public int countItems(String key) {
        final String _sql = "SELECT count(*) FROM cell_contact_phone WHERE jid = ? LIMIT 1";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        _statement.z(_argIndex, key);
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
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
            _statement.I();
        }
    }

    // Returns the first phone row whose phoneHash equals the argument, or null.
    @Override
    public ContactPhoneEntity findMessage(String phoneHash) {
        final String _sql = "SELECT * FROM cell_contact_phone WHERE phoneHash = ? LIMIT 1";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        if (phoneHash == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, phoneHash);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = d1.v.f.r(_cursor, "id");
            final int _cursorIndexOfContactId = d1.v.f.r(_cursor, "contactID");
            final int _cursorIndexOfPhone = d1.v.f.r(_cursor, "phone");
            final int _cursorIndexOfPhoneInternational = d1.v.f.r(_cursor, "phoneInternational");
            final int _cursorIndexOfPhoneLocalized = d1.v.f.r(_cursor, "phoneLocalized");
            final int _cursorIndexOfPhoneHash = d1.v.f.r(_cursor, "phoneHash");
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final ContactPhoneEntity _result;
            // id is read with getLong and no NULL check, while contactID keeps NULL as a null
            // Long.
            if (_cursor.moveToFirst()) {
                final long _tmpRowId;
                _tmpRowId = _cursor.getLong(_cursorIndexOfId);
                final Long _tmpContactId;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                    _tmpContactId = null;
                } else {
                    _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
                }
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                final String _tmpPhoneInternational;
                _tmpPhoneInternational = _cursor.getString(_cursorIndexOfPhoneInternational);
                final String _tmpPhoneLocalized;
                _tmpPhoneLocalized = _cursor.getString(_cursorIndexOfPhoneLocalized);
                final String _tmpPhoneHash;
                _tmpPhoneHash = _cursor.getString(_cursorIndexOfPhoneHash);
                final String _tmpJid;
                _tmpJid = _cursor.getString(_cursorIndexOfJid);
                _result = new ContactPhoneEntity(_tmpRowId, _tmpContactId, _tmpPhone, _tmpPhoneInternational, _tmpPhoneLocalized, _tmpPhoneHash, _tmpJid);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // True when the roster row for jid names an inviter whose jid appears on some phone row.
    @Override
    public boolean hasItem(String jid) {
        // Joins on r.inviterJid = ccp.jid, so it tests the inviter's jid, not the given jid,
        // against the address book.
        final String _sql = "SELECT count(*) > 0 FROM cell_contact_phone ccp JOIN roster r ON r.inviterJid = ccp.jid WHERE r.jid = ? LIMIT 1";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        _statement.z(_argIndex, jid);
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Wraps the superclass implementation: __db.m() is reached only when it returns normally, and
    // __db.g() always runs. Unlike the other writes, this wrapper does not call __db.b() first.
    @Override
    public void updateMessageLinks(BaseInfo... models) {
        __db.c();
        try {
            super.updateMessageLinks(models);
            __db.m();
        } finally {
            __db.g();
        }
    }

    // Sets nickName and userId on the row for jid. The statement is taken from its holder, bound,
    // run, and then handed back with c() in the finally block after __db.g(), so it goes back even
    // if the update throws.
    @Override
    public void updateItemFields(String jid, String nickName, String userId) {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfUpdateNickAndUserId.a();
        int _argIndex = 1;
        // A null argument is bound as NULL and clears the column; the old value is not kept.
        if (nickName == null) {
            _stmt.f.bindNull(_argIndex);
        } else {
            _stmt.f.bindString(_argIndex, nickName);
        }
        _argIndex = 2;
        if (userId == null) {
            _stmt.f.bindNull(_argIndex);
        } else {
            _stmt.f.bindString(_argIndex, userId);
        }
        _argIndex = 3;
        if (jid == null) {
            _stmt.f.bindNull(_argIndex);
        } else {
            _stmt.f.bindString(_argIndex, jid);
        }
        // Binding happens before __db.c(), so only the statement's run falls inside the c/m/g
        // bracket.
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfUpdateNickAndUserId.c(_stmt);
        }
    }

    // Sets nickName on the row for jid; userId keeps its value. A null nickName clears the column.
    @Override
    public void updateItemValue(String jid, String nickName) {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfUpdateNickname.a();
        int _argIndex = 1;
        if (nickName == null) {
            _stmt.f.bindNull(_argIndex);
        } else {
            _stmt.f.bindString(_argIndex, nickName);
        }
        _argIndex = 2;
        if (jid == null) {
            _stmt.f.bindNull(_argIndex);
        } else {
            _stmt.f.bindString(_argIndex, jid);
        }
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfUpdateNickname.c(_stmt);
        }
    }

    // Stores hash in vcardHash, the column that is read back as BaseInfo.ownerHash.
    @Override
    public void updateOwner(String jid, String hash) {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfUpdateVcardHash.a();
        int _argIndex = 1;
        if (hash == null) {
            _stmt.f.bindNull(_argIndex);
        } else {
            _stmt.f.bindString(_argIndex, hash);
        }
        _argIndex = 2;
        if (jid == null) {
            _stmt.f.bindNull(_argIndex);
        } else {
            _stmt.f.bindString(_argIndex, jid);
        }
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfUpdateVcardHash.c(_stmt);
        }
    }

    // Writes owner into ownerJID for the row jid, whatever the name suggests. After this the user
    // drops out of searchSummaries and searchSummariesFiltered, which require ownerJID is NULL.
    @Override
    public void updateThumbnail(String jid, String owner) {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfUpdateOwnerJid.a();
        int _argIndex = 1;
        // No null branch guards these two binds, unlike updateItemValue, so owner and jid are
        // expected to be non-null.
        _stmt.f.bindString(_argIndex, owner);
        _argIndex = 2;
        _stmt.f.bindString(_argIndex, jid);
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfUpdateOwnerJid.c(_stmt);
        }
    }

    // Writes avatar into avatarHash only. The avatar file column is untouched.
    @Override
    public void updateConfig(String jid, String avatar) {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfUpdateAvatarHash.a();
        int _argIndex = 1;
        // As in updateThumbnail, both binds run without a null branch.
        _stmt.f.bindString(_argIndex, avatar);
        _argIndex = 2;
        _stmt.f.bindString(_argIndex, jid);
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfUpdateAvatarHash.c(_stmt);
        }
    }

    // avatarRef fills the first slot, avatarHash, and fileRef the second, avatar. For example,
    // ('u1', 'f.png', 'h9') sets avatarHash 'h9' and avatar 'f.png' on row u1.
    @Override
    public void updateItemState(String jid, String fileRef, String avatarRef) {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfUpdateAvatar.a();
        int _argIndex = 1;
        if (avatarRef == null) {
            _stmt.f.bindNull(_argIndex);
        } else {
            _stmt.f.bindString(_argIndex, avatarRef);
        }
        _argIndex = 2;
        if (fileRef == null) {
            _stmt.f.bindNull(_argIndex);
        } else {
            _stmt.f.bindString(_argIndex, fileRef);
        }
        _argIndex = 3;
        if (jid == null) {
            _stmt.f.bindNull(_argIndex);
        } else {
            _stmt.f.bindString(_argIndex, jid);
        }
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfUpdateAvatar.c(_stmt);
        }
    }

    // Deletes every user_entity row. The statement goes back to its holder in the finally block.
    @Override
    public void clearCache() {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfDeleteAllUsers.a();
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfDeleteAllUsers.c(_stmt);
        }
    }

    // Deletes every cell_contacts row. Phone rows remain, but the phone fetch no longer attaches
    // them to any contact because their ids are gone.
    @Override
    public void clearPending() {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfDeleteAllCellContacts.a();
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfDeleteAllCellContacts.c(_stmt);
        }
    }

    // Writes phones with OR REPLACE. Models with rowId 0 get their id through the nullif rule; a
    // model with an existing id replaces that row.
    @Override
    public void insertMessages(ContactPhoneEntity... models) {
        __db.b();
        __db.c();
        try {
            __insertionAdapterOfContactPhoneEntity.g(models);
            __db.m();
        } finally {
            __db.g();
        }
    }

    // Deletes each phone by rowId, all inside one c/m/g bracket.
    @Override
    public void deleteMessages(ContactPhoneEntity... models) {
        __db.b();
        __db.c();
        try {
            __deletionAdapterOfContactPhoneEntity.g(models);
            __db.m();
        } finally {
            __db.g();
        }
    }

    // Deletes every cell_contact_phone row. This is a plain DELETE, not an SQLite VACUUM.
    @Override
    public void vacuum() {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfDeleteAllCellPhones.a();
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfDeleteAllCellPhones.c(_stmt);
        }
    }

    // Inserts one contact under OR ABORT and returns what the adapter yields. A duplicate id makes
    // the call throw before __db.m() is reached.
    @Override
    public long insertRecord(CellContactEntity tag) {
        __db.b();
        __db.c();
        try {
            // The result is computed before m() runs, but it is only returned after m().
            long _result = __insertionAdapterOfCellContactEntity.h(tag);
            __db.m();
            return _result;
        } finally {
            __db.g();
        }
    }

    // Sets the displayName of the contact whose phone row has this jid. A null label clears the
    // name.
    @Override
    public void renameItem(String jid, String label) {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfUpdateCellContactName.a();
        int _argIndex = 1;
        if (label == null) {
            _stmt.f.bindNull(_argIndex);
        } else {
            _stmt.f.bindString(_argIndex, label);
        }
        _argIndex = 2;
        if (jid == null) {
            _stmt.f.bindNull(_argIndex);
        } else {
            _stmt.f.bindString(_argIndex, jid);
        }
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfUpdateCellContactName.c(_stmt);
        }
    }

    // Deletes the user_entity rows whose jid is in jids. One IN list is built, sized to the list,
    // and every element is bound in iteration order starting at slot 1.
    @Override
    public void deleteMessagesByGroup(List<String> jids) {
        __db.b();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM user_entity WHERE jid IN (");
        // jids must not be null, because size() is called on it. With three jids, three values are
        // bound to slots 1 to 3.
        final int _inputSize = jids.size();
        d1.x.q.c.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is built per call from this text, not taken from a holder, because the
        // placeholder count changes with the list.
        final d1.z.a.f.f _stmt = __db.d(_sql);
        int _argIndex = 1;
        for (String _item : jids) {
            if (_item == null) {
                _stmt.f.bindNull(_argIndex);
            } else {
                _stmt.f.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
        }
    }

    // Soft-deletes the anonymous entry with this jid by setting isDeleted to 1. key is bound
    // without a null branch.
    @Override
    public void removeItem(String key) {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfMarkAnonymousDeleted.a();
        int _argIndex = 1;
        _stmt.f.bindString(_argIndex, key);
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfMarkAnonymousDeleted.c(_stmt);
        }
    }

    // Deletes the cell_contacts rows whose id is in idSet. The phones of those contacts stay in
    // cell_contact_phone.
    @Override
    public void deleteMessagesByIds(Set<Long> idSet) {
        __db.b();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM cell_contacts WHERE id IN (");
        final int _inputSize = idSet.size();
        d1.x.q.c.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final d1.z.a.f.f _stmt = __db.d(_sql);
        int _argIndex = 1;
        // A null element is bound as NULL and matches no id.
        for (Long _item : idSet) {
            if (_item == null) {
                _stmt.f.bindNull(_argIndex);
            } else {
                _stmt.f.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
        }
    }

    // Fills the list stored under each contact id with that contact's phone rows. It returns at
    // once for an empty container; with more than 999 keys it splits them into sub-containers that
    // share the same lists; otherwise it runs one IN query over all keys.
    public final void __fetchRelationshipCellContactPhone(
            final d1.e.e<ArrayList<ContactPhoneEntity>> _map) {
        if (_map.i()) {
            return;
        }
        // Large key sets are queried in chunks of at most 999 keys.
        if (_map.l() > 999) {
            // The sub-container holds the same list objects as _map, so filling it fills _map.
            // With 2500 keys the loop recurses for 999, then 999, and the call after the loop
            // handles the last 502.
            d1.e.e<ArrayList<ContactPhoneEntity>> _tmpInnerMap = new d1.e.e<ArrayList<ContactPhoneEntity>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.l();
            while (_mapIndex < _limit) {
                _tmpInnerMap.k(_map.j(_mapIndex), _map.m(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipCellContactPhone(_tmpInnerMap);
                    _tmpInnerMap = new d1.e.e<ArrayList<ContactPhoneEntity>>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the remainder. When the key count is an exact multiple of 999 this is skipped,
            // because _tmpIndex was just reset to 0.
            if(_tmpIndex > 0) {
                __fetchRelationshipCellContactPhone(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`contactID`,`phone`,`phoneInternational`,`phoneLocalized`,`phoneHash`,`jid` FROM `cell_contact_phone` WHERE `contactID` IN (");
        final int _inputSize = _map.l();
        d1.x.q.c.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One bound value per key, starting at slot 1, in the container's index order.
        final int _argCount = 0 + _inputSize;
        final d1.x.j _stmt = d1.x.j.m(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.l(); i++) {
            final long _item = _map.j(i);
            _stmt.r(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = d1.x.q.b.b(__db, _stmt, false, null);
        try {
            // A -1 index for contactID ends the fetch with the lists left empty, since no row
            // could then be matched to a key.
            final int _itemKeyIndex = d1.v.f.q(_cursor, "contactID");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = d1.v.f.q(_cursor, "id");
            final int _cursorIndexOfContactId = d1.v.f.q(_cursor, "contactID");
            final int _cursorIndexOfPhone = d1.v.f.q(_cursor, "phone");
            final int _cursorIndexOfPhoneInternational = d1.v.f.q(_cursor, "phoneInternational");
            final int _cursorIndexOfPhoneLocalized = d1.v.f.q(_cursor, "phoneLocalized");
            final int _cursorIndexOfPhoneHash = d1.v.f.q(_cursor, "phoneHash");
            final int _cursorIndexOfJid = d1.v.f.q(_cursor, "jid");
            while(_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    ArrayList<ContactPhoneEntity> _tmp = _map.g(_tmpKey);
                    // A phone is added only when its contactID is one of the requested keys. Rows
                    // with a NULL contactID were already skipped above.
                    if (_tmp != null) {
                        final long _tmpRowId;
                        // Each field falls back to 0 or null when its column index is -1, so an
                        // entity is still built from a narrower column set.
                        if (_cursorIndexOfId == -1) {
                            _tmpRowId = 0L;
                        } else {
                            _tmpRowId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final Long _tmpContactId;
                        if (_cursorIndexOfContactId == -1 || _cursor.isNull(_cursorIndexOfContactId)) {
                            _tmpContactId = null;
                        } else {
                            _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
                        }
                        final String _tmpPhone;
                        if (_cursorIndexOfPhone == -1) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        final String _tmpPhoneInternational;
                        if (_cursorIndexOfPhoneInternational == -1) {
                            _tmpPhoneInternational = null;
                        } else {
                            _tmpPhoneInternational = _cursor.getString(_cursorIndexOfPhoneInternational);
                        }
                        final String _tmpPhoneLocalized;
                        if (_cursorIndexOfPhoneLocalized == -1) {
                            _tmpPhoneLocalized = null;
                        } else {
                            _tmpPhoneLocalized = _cursor.getString(_cursorIndexOfPhoneLocalized);
                        }
                        final String _tmpPhoneHash;
                        if (_cursorIndexOfPhoneHash == -1) {
                            _tmpPhoneHash = null;
                        } else {
                            _tmpPhoneHash = _cursor.getString(_cursorIndexOfPhoneHash);
                        }
                        final String _tmpJid;
                        if (_cursorIndexOfJid == -1) {
                            _tmpJid = null;
                        } else {
                            _tmpJid = _cursor.getString(_cursorIndexOfJid);
                        }
                        final ContactPhoneEntity _item_1;
                        _item_1 = new ContactPhoneEntity(_tmpRowId,_tmpContactId,_tmpPhone,_tmpPhoneInternational,_tmpPhoneLocalized,_tmpPhoneHash,_tmpJid);
                        _tmp.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // String-keyed counterpart for user_entity. It fills each jid's list with the user rows of
    // that jid, checks for an empty key set first, and batches more than 999 keys the same way.
    public final void __fetchRelationshipuserEntityAsappChatModelBaseInfo(
            final d1.e.a<String, ArrayList<BaseInfo>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are queried in chunks of at most 999 keys.
        if (_map.size() > 999) {
            d1.e.a<String, ArrayList<BaseInfo>> _tmpInnerMap = new d1.e.a<String, ArrayList<BaseInfo>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Each key is copied with its own list object, so the recursive call fills _map's
                // lists directly.
                _tmpInnerMap.put(_map.i(_mapIndex), _map.m(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipuserEntityAsappChatModelBaseInfo(_tmpInnerMap);
                    _tmpInnerMap = new d1.e.a<String, ArrayList<BaseInfo>>(999);
                    _tmpIndex = 0;
                }
            }
            if(_tmpIndex > 0) {
                __fetchRelationshipuserEntityAsappChatModelBaseInfo(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Columns are named explicitly rather than with *, so the lookups below match this list.
        _stringBuilder.append("SELECT `jid`,`nickName`,`phoneHash`,`userId`,`status`,`anonymousDisable`,`ownerJID`,`avatar`,`avatarHash`,`vcardHash`,`seen` FROM `user_entity` WHERE `jid` IN (");
        final int _inputSize = __mapKeySet.size();
        d1.x.q.c.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final d1.x.j _stmt = d1.x.j.m(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            // A null key is bound as NULL, and jid IN (NULL) matches no row.
            if (_item == null) {
                _stmt.w(_argIndex);
            } else {
                _stmt.z(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = d1.x.q.b.b(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = d1.v.f.q(_cursor, "jid");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfJid = d1.v.f.q(_cursor, "jid");
            final int _cursorIndexOfNickName = d1.v.f.q(_cursor, "nickName");
            final int _cursorIndexOfPhoneHash = d1.v.f.q(_cursor, "phoneHash");
            final int _cursorIndexOfUserId = d1.v.f.q(_cursor, "userId");
            final int _cursorIndexOfStatus = d1.v.f.q(_cursor, "status");
            final int _cursorIndexOfAnonymousDisabled = d1.v.f.q(_cursor, "anonymousDisable");
            final int _cursorIndexOfOwnerJid = d1.v.f.q(_cursor, "ownerJID");
            final int _cursorIndexOfAvatarFile = d1.v.f.q(_cursor, "avatar");
            final int _cursorIndexOfAvatarHash = d1.v.f.q(_cursor, "avatarHash");
            final int _cursorIndexOfOwnerHash = d1.v.f.q(_cursor, "vcardHash");
            final int _cursorIndexOfSeen = d1.v.f.q(_cursor, "seen");
            while(_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey;
                    _tmpKey = _cursor.getString(_itemKeyIndex);
                    // A jid returned by the query but not requested gives null from get, and that
                    // row is skipped.
                    ArrayList<BaseInfo> _tmp = _map.get(_tmpKey);
                    if (_tmp != null) {
                        final BaseInfo _item_1;
                        _item_1 = new BaseInfo();
                        // Unlike the direct queries, each field is set only when its column was
                        // found; otherwise BaseInfo keeps its default value.
                        if (_cursorIndexOfJid != -1) {
                            _item_1.jid = _cursor.getString(_cursorIndexOfJid);
                        }
                        if (_cursorIndexOfNickName != -1) {
                            _item_1.nickName = _cursor.getString(_cursorIndexOfNickName);
                        }
                        if (_cursorIndexOfPhoneHash != -1) {
                            _item_1.phoneHash = _cursor.getString(_cursorIndexOfPhoneHash);
                        }
                        if (_cursorIndexOfUserId != -1) {
                            _item_1.userId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        if (_cursorIndexOfStatus != -1) {
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
                            _item_1.status = typeConverters.parseFlagEnum(_tmp_1);
                        }
                        if (_cursorIndexOfAnonymousDisabled != -1) {
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfAnonymousDisabled);
                            _item_1.anonymousDisabled = _tmp_2 != 0;
                        }
                        if (_cursorIndexOfOwnerJid != -1) {
                            _item_1.ownerJid = _cursor.getString(_cursorIndexOfOwnerJid);
                        }
                        if (_cursorIndexOfAvatarFile != -1) {
                            _item_1.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                        }
                        if (_cursorIndexOfAvatarHash != -1) {
                            _item_1.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                        }
                        if (_cursorIndexOfOwnerHash != -1) {
                            _item_1.ownerHash = _cursor.getString(_cursorIndexOfOwnerHash);
                        }
                        if (_cursorIndexOfSeen != -1) {
                            final Long _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfSeen)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getLong(_cursorIndexOfSeen);
                            }
                            _item_1.lastSeen = typeConverters.toDate(_tmp_3);
                        }
                        _tmp.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Wraps the superclass merge. Its result list is returned only after __db.m() has run, and
    // __db.g() runs even if the merge throws.
    @Override
    public List<Boolean> mergeItems(Boolean flag, BaseInfo... items) {
        this.__db.c();
        try {
            List<Boolean> result = super.mergeItems(flag, items);
            this.__db.m();
            return result;
        } finally {
            this.__db.g();
        }
    }

    // Same wrapping as mergeItems, for the superclass mergeItemsFromSource. The list it builds is
    // passed back unchanged.
    @Override
    public List<Boolean> mergeItemsFromSource(BaseInfo... baseInfos) {
        this.__db.c();
        try {
            List<Boolean> result = super.mergeItemsFromSource(baseInfos);
            this.__db.m();
            return result;
        } finally {
            this.__db.g();
        }
    }

    // Fills each jid's list with the user_extended rows of that jid. The empty check and the
    // 999-key batching are the same as in the other two fetch helpers.
    public final void __fetchRelationshipUserExtended(final d1.e.a<String, ArrayList<VCardDetails>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are queried in chunks of at most 999 keys.
        if (_map.size() > 999) {
            d1.e.a<String, ArrayList<VCardDetails>> _tmpInnerMap = new d1.e.a<String, ArrayList<VCardDetails>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.i(_mapIndex), _map.m(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipUserExtended(_tmpInnerMap);
                    _tmpInnerMap = new d1.e.a<String, ArrayList<VCardDetails>>(999);
                    _tmpIndex = 0;
                }
            }
            if(_tmpIndex > 0) {
                __fetchRelationshipUserExtended(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // The bio column is selected here and later stored in VCardDetails.nickname.
        _stringBuilder.append("SELECT `id`,`jid`,`fullName`,`givenName`,`familyName`,`bio`,`phone`,`email`,`hidePhone`,`hideEmail` FROM `user_extended` WHERE `jid` IN (");
        final int _inputSize = __mapKeySet.size();
        d1.x.q.c.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final d1.x.j _stmt = d1.x.j.m(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.w(_argIndex);
            } else {
                _stmt.z(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = d1.x.q.b.b(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = d1.v.f.q(_cursor, "jid");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = d1.v.f.q(_cursor, "id");
            final int _cursorIndexOfJid = d1.v.f.q(_cursor, "jid");
            final int _cursorIndexOfFullName = d1.v.f.q(_cursor, "fullName");
            final int _cursorIndexOfGivenName = d1.v.f.q(_cursor, "givenName");
            final int _cursorIndexOfFamilyName = d1.v.f.q(_cursor, "familyName");
            final int _cursorIndexOfBio = d1.v.f.q(_cursor, "bio");
            final int _cursorIndexOfPhone = d1.v.f.q(_cursor, "phone");
            final int _cursorIndexOfEmail = d1.v.f.q(_cursor, "email");
            final int _cursorIndexOfHidePhone = d1.v.f.q(_cursor, "hidePhone");
            final int _cursorIndexOfHideEmail = d1.v.f.q(_cursor, "hideEmail");
            while(_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey;
                    _tmpKey = _cursor.getString(_itemKeyIndex);
                    ArrayList<VCardDetails> _tmp = _map.get(_tmpKey);
                    if (_tmp != null) {
                        final VCardDetails _item_1;
                        _item_1 = new VCardDetails();
                        if (_cursorIndexOfId != -1) {
                            // The id column fills userId, as in findDetail.
                            _item_1.userId = _cursor.getInt(_cursorIndexOfId);
                        }
                        if (_cursorIndexOfJid != -1) {
                            _item_1.jid = _cursor.getString(_cursorIndexOfJid);
                        }
                        if (_cursorIndexOfFullName != -1) {
                            _item_1.fullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        if (_cursorIndexOfGivenName != -1) {
                            _item_1.givenName = _cursor.getString(_cursorIndexOfGivenName);
                        }
                        if (_cursorIndexOfFamilyName != -1) {
                            _item_1.familyName = _cursor.getString(_cursorIndexOfFamilyName);
                        }
                        if (_cursorIndexOfBio != -1) {
                            // bio goes into nickname, matching findDetail.
                            _item_1.nickname = _cursor.getString(_cursorIndexOfBio);
                        }
                        if (_cursorIndexOfPhone != -1) {
                            _item_1.phone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        if (_cursorIndexOfEmail != -1) {
                            _item_1.email = _cursor.getString(_cursorIndexOfEmail);
                        }
                        if (_cursorIndexOfHidePhone != -1) {
                            final Integer _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfHidePhone)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getInt(_cursorIndexOfHidePhone);
                            }
                            // A NULL hidePhone stays null; otherwise any non-zero value reads
                            // true.
                            _item_1.hidePhone = _tmp_1 == null ? null : _tmp_1 != 0;
                        }
                        if (_cursorIndexOfHideEmail != -1) {
                            final Integer _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfHideEmail)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getInt(_cursorIndexOfHideEmail);
                            }
                            _item_1.hideEmail = _tmp_2 == null ? null : _tmp_2 != 0;
                        }
                        _tmp.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Hard-deletes the anonymous entry whose jid is groupJid, unlike removeItem, which only flags
    // it.
    @Override
    public void deleteItemsByGroup(String groupJid) {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfDeleteAnonymous.a();
        int _argIndex = 1;
        if (groupJid == null) {
            _stmt.f.bindNull(_argIndex);
        } else {
            _stmt.f.bindString(_argIndex, groupJid);
        }
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfDeleteAnonymous.c(_stmt);
        }
    }

    // Writes entries with INSERT OR REPLACE. An entry whose jid already exists replaces the old
    // row, resetting all its flags to the model's values.
    @Override
    public void insertConversations(ContactAnonymousEntity... conversationEntities) {
        __db.b();
        __db.c();
        try {
            __insertionAdapterOfContactAnonymousEntity.g(conversationEntities);
            __db.m();
        } finally {
            __db.g();
        }
    }

    // Wraps the superclass upsert in the c/m/g bracket without a preceding __db.b() call.
    @Override
    public void upsertConversation(ContactAnonymousEntity entity) {
        __db.c();
        try {
            super.upsertConversation(entity);
            __db.m();
        } finally {
            __db.g();
        }
    }

    // Clears isSelected on every entry of rosterJid except jid. Together with updateSentState it
    // leaves jid as the only selected entry. The two touch disjoint rows, so either order gives
    // the same end state, but each runs in its own bracket, so a reader between the calls can see
    // no selection or two.
    @Override
    public void updateReadState(String rosterJid, String jid) {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfUnselectOtherAnonymous.a();
        int _argIndex = 1;
        // jid fills the first slot and rosterJid the second, matching the SQL text; the method's
        // parameters come in the reverse order.
        _stmt.f.bindString(_argIndex, jid);
        _argIndex = 2;
        _stmt.f.bindString(_argIndex, rosterJid);
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfUnselectOtherAnonymous.c(_stmt);
        }
    }

    // Sets isSelected on entry jid of rosterJid. Other entries keep their flag, so a previous
    // selection stays until updateReadState clears it.
    @Override
    public void updateSentState(String rosterJid, String jid) {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfSelectAnonymous.a();
        int _argIndex = 1;
        _stmt.f.bindString(_argIndex, jid);
        _argIndex = 2;
        _stmt.f.bindString(_argIndex, rosterJid);
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfSelectAnonymous.c(_stmt);
        }
    }

    // Returns the selected, not-deleted entry of a roster with its matching user rows, or null
    // when none is selected. With several selected, only the first row is used.
    @Override
    public AnonymousUser findFolder(String rosterJid) {
        final String _sql = "SELECT * FROM contact_anonymous WHERE rosterJID = ? AND isDeleted = 0 AND isSelected = 1";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        _statement.z(_argIndex, rosterJid);
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, true, null);
        try {
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfIsOpen = d1.v.f.r(_cursor, "isOpen");
            final int _cursorIndexOfRosterJID = d1.v.f.r(_cursor, "rosterJID");
            final int _cursorIndexOfIsMyAnonymous = d1.v.f.r(_cursor, "isMyAnonymous");
            final int _cursorIndexOfIsDeleted = d1.v.f.r(_cursor, "isDeleted");
            final int _cursorIndexOfIsSelected = d1.v.f.r(_cursor, "isSelected");
            final int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
            // Keys come from the entry jids. The contacts attached are user_entity rows whose jid
            // equals the entry's jid.
            final d1.e.a<String, ArrayList<BaseInfo>> _collectionUsers = new d1.e.a<String, ArrayList<BaseInfo>>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfJid)) {
                    final String _tmpKey;
                    _tmpKey = _cursor.getString(_cursorIndexOfJid);
                    ArrayList<BaseInfo> _tmpUsersCollection = _collectionUsers.get(_tmpKey);
                    if (_tmpUsersCollection == null) {
                        _tmpUsersCollection = new ArrayList<BaseInfo>();
                        _collectionUsers.put(_tmpKey, _tmpUsersCollection);
                    }
                }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipuserEntityAsappChatModelBaseInfo(_collectionUsers);
            final AnonymousUser _result;
            if (_cursor.moveToFirst()) {
                final ContactAnonymousEntity _tmpAnonymous;
                // The entity is null only when all seven columns are NULL, which a row found by
                // rosterJID cannot be.
                if (_cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfIsOpen) && _cursor.isNull(_cursorIndexOfRosterJID) && _cursor.isNull(_cursorIndexOfIsMyAnonymous) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfIsSelected) && _cursor.isNull(_cursorIndexOfName)) {
                    _tmpAnonymous = null;
                } else {
                    final String _tmpJid;
                    _tmpJid = _cursor.getString(_cursorIndexOfJid);
                    final boolean _tmpIsOpen;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsOpen);
                    _tmpIsOpen = _tmp != 0;
                    final String _tmpRosterJID;
                    _tmpRosterJID = _cursor.getString(_cursorIndexOfRosterJID);
                    final boolean _tmpIsMyAnonymous;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsMyAnonymous);
                    _tmpIsMyAnonymous = _tmp_1 != 0;
                    final boolean _tmpIsDeleted;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
                    _tmpIsDeleted = _tmp_2 != 0;
                    final boolean _tmpIsSelected;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsSelected);
                    _tmpIsSelected = _tmp_3 != 0;
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    // The constructor takes values in the table's column order: jid, isOpen,
                    // rosterJID, isMyAnonymous, isDeleted, isSelected, name.
                    _tmpAnonymous = new ContactAnonymousEntity(_tmpJid,_tmpIsOpen,_tmpRosterJID,_tmpIsMyAnonymous,_tmpIsDeleted,_tmpIsSelected,_tmpName);
                }
                final ArrayList<BaseInfo> _tmpContacts;
                if (!_cursor.isNull(_cursorIndexOfJid)) {
                    final String _tmpKey_1;
                    _tmpKey_1 = _cursor.getString(_cursorIndexOfJid);
                    _tmpContacts = _collectionUsers.get(_tmpKey_1);
                } else {
                    _tmpContacts = null;
                }
                _result = new AnonymousUser();
                _result.anonymous = _tmpAnonymous;
                _result.contacts = _tmpContacts == null ? new ArrayList<BaseInfo>()
                        : _tmpContacts;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Returns only the jid of the roster's selected, not-deleted entry, or null when there is
    // none.
    @Override
    public String resolveTitle(String rosterJid) {
        final String _sql = "SELECT jid FROM contact_anonymous WHERE rosterJID = ? AND isDeleted = 0 AND isSelected = 1";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        _statement.z(_argIndex, rosterJid);
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Lists every not-deleted entry of a roster, selected or not, each with the user rows that
    // share its jid.
    @Override
    public List<AnonymousUser> findFolders(String rosterJid) {
        final String _sql = "SELECT * FROM contact_anonymous WHERE rosterJID = ? AND isDeleted = 0";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        _statement.z(_argIndex, rosterJid);
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, true, null);
        try {
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfIsOpen = d1.v.f.r(_cursor, "isOpen");
            final int _cursorIndexOfRosterJID = d1.v.f.r(_cursor, "rosterJID");
            final int _cursorIndexOfIsMyAnonymous = d1.v.f.r(_cursor, "isMyAnonymous");
            final int _cursorIndexOfIsDeleted = d1.v.f.r(_cursor, "isDeleted");
            final int _cursorIndexOfIsSelected = d1.v.f.r(_cursor, "isSelected");
            final int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
            final d1.e.a<String, ArrayList<BaseInfo>> _collectionUsers = new d1.e.a<String, ArrayList<BaseInfo>>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfJid)) {
                    final String _tmpKey;
                    _tmpKey = _cursor.getString(_cursorIndexOfJid);
                    ArrayList<BaseInfo> _tmpUsersCollection = _collectionUsers.get(_tmpKey);
                    if (_tmpUsersCollection == null) {
                        _tmpUsersCollection = new ArrayList<BaseInfo>();
                        _collectionUsers.put(_tmpKey, _tmpUsersCollection);
                    }
                }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipuserEntityAsappChatModelBaseInfo(_collectionUsers);
            // The list is sized from the row count and stays empty for a roster with no live
            // entries.
            final List<AnonymousUser> _result = new ArrayList<AnonymousUser>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AnonymousUser _item;
                final ContactAnonymousEntity _tmpAnonymous;
                if (_cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfIsOpen) && _cursor.isNull(_cursorIndexOfRosterJID) && _cursor.isNull(_cursorIndexOfIsMyAnonymous) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfIsSelected) && _cursor.isNull(_cursorIndexOfName)) {
                    _tmpAnonymous = null;
                } else {
                    final String _tmpJid;
                    _tmpJid = _cursor.getString(_cursorIndexOfJid);
                    final boolean _tmpIsOpen;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsOpen);
                    _tmpIsOpen = _tmp != 0;
                    final String _tmpRosterJID;
                    _tmpRosterJID = _cursor.getString(_cursorIndexOfRosterJID);
                    final boolean _tmpIsMyAnonymous;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsMyAnonymous);
                    _tmpIsMyAnonymous = _tmp_1 != 0;
                    final boolean _tmpIsDeleted;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
                    _tmpIsDeleted = _tmp_2 != 0;
                    final boolean _tmpIsSelected;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsSelected);
                    _tmpIsSelected = _tmp_3 != 0;
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    _tmpAnonymous = new ContactAnonymousEntity(_tmpJid,_tmpIsOpen,_tmpRosterJID,_tmpIsMyAnonymous,_tmpIsDeleted,_tmpIsSelected,_tmpName);
                }
                final ArrayList<BaseInfo> _tmpContacts;
                if (!_cursor.isNull(_cursorIndexOfJid)) {
                    final String _tmpKey_1;
                    _tmpKey_1 = _cursor.getString(_cursorIndexOfJid);
                    _tmpContacts = _collectionUsers.get(_tmpKey_1);
                } else {
                    _tmpContacts = null;
                }
                _item = new AnonymousUser();
                _item.anonymous = _tmpAnonymous;
                _item.contacts = _tmpContacts == null ? new ArrayList<BaseInfo>()
                        : _tmpContacts;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Like findFolders, but keeps only entries whose isOpen matches active.
    @Override
    public List<AnonymousUser> findFoldersFiltered(String rosterJid, Boolean active) {
        final String _sql = "SELECT * FROM contact_anonymous WHERE rosterJID = ? AND isOpen = ? AND isDeleted = 0";
        final d1.x.j _statement = d1.x.j.m(_sql, 2);
        int _argIndex = 1;
        _statement.z(_argIndex, rosterJid);
        _argIndex = 2;
        final Integer _tmp;
        // active becomes 1 or 0 to compare with the stored isOpen; for example Boolean.TRUE binds
        // 1 and returns only open entries. A null active takes its own branch, and isOpen = NULL
        // would match no row.
        _tmp = active == null ? null : active ? 1 : 0;
        if (_tmp == null) {
            _statement.w(_argIndex);
        } else {
            _statement.r(_argIndex, _tmp);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, true, null);
        try {
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfIsOpen = d1.v.f.r(_cursor, "isOpen");
            final int _cursorIndexOfRosterJID = d1.v.f.r(_cursor, "rosterJID");
            final int _cursorIndexOfIsMyAnonymous = d1.v.f.r(_cursor, "isMyAnonymous");
            final int _cursorIndexOfIsDeleted = d1.v.f.r(_cursor, "isDeleted");
            final int _cursorIndexOfIsSelected = d1.v.f.r(_cursor, "isSelected");
            final int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
            final d1.e.a<String, ArrayList<BaseInfo>> _collectionUsers = new d1.e.a<String, ArrayList<BaseInfo>>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfJid)) {
                    final String _tmpKey;
                    _tmpKey = _cursor.getString(_cursorIndexOfJid);
                    ArrayList<BaseInfo> _tmpUsersCollection = _collectionUsers.get(_tmpKey);
                    if (_tmpUsersCollection == null) {
                        _tmpUsersCollection = new ArrayList<BaseInfo>();
                        _collectionUsers.put(_tmpKey, _tmpUsersCollection);
                    }
                }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipuserEntityAsappChatModelBaseInfo(_collectionUsers);
            final List<AnonymousUser> _result = new ArrayList<AnonymousUser>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AnonymousUser _item;
                final ContactAnonymousEntity _tmpAnonymous;
                if (_cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfIsOpen) && _cursor.isNull(_cursorIndexOfRosterJID) && _cursor.isNull(_cursorIndexOfIsMyAnonymous) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfIsSelected) && _cursor.isNull(_cursorIndexOfName)) {
                    _tmpAnonymous = null;
                } else {
                    final String _tmpJid;
                    _tmpJid = _cursor.getString(_cursorIndexOfJid);
                    final boolean _tmpIsOpen;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsOpen);
                    _tmpIsOpen = _tmp_1 != 0;
                    final String _tmpRosterJID;
                    _tmpRosterJID = _cursor.getString(_cursorIndexOfRosterJID);
                    final boolean _tmpIsMyAnonymous;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsMyAnonymous);
                    _tmpIsMyAnonymous = _tmp_2 != 0;
                    final boolean _tmpIsDeleted;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
                    _tmpIsDeleted = _tmp_3 != 0;
                    final boolean _tmpIsSelected;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsSelected);
                    _tmpIsSelected = _tmp_4 != 0;
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    _tmpAnonymous = new ContactAnonymousEntity(_tmpJid,_tmpIsOpen,_tmpRosterJID,_tmpIsMyAnonymous,_tmpIsDeleted,_tmpIsSelected,_tmpName);
                }
                final ArrayList<BaseInfo> _tmpContacts;
                if (!_cursor.isNull(_cursorIndexOfJid)) {
                    final String _tmpKey_1;
                    _tmpKey_1 = _cursor.getString(_cursorIndexOfJid);
                    _tmpContacts = _collectionUsers.get(_tmpKey_1);
                } else {
                    _tmpContacts = null;
                }
                _item = new AnonymousUser();
                _item.anonymous = _tmpAnonymous;
                _item.contacts = _tmpContacts == null ? new ArrayList<BaseInfo>()
                        : _tmpContacts;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Returns the entry for jid whether or not it is flagged deleted. findConversation adds the
    // isDeleted = 0 filter.
    @Override
    public ContactAnonymousEntity findConversationByKey(String jid) {
        final String _sql = "SELECT * FROM contact_anonymous WHERE jid = ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        if (jid == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, jid);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfIsOpen = d1.v.f.r(_cursor, "isOpen");
            final int _cursorIndexOfRosterJID = d1.v.f.r(_cursor, "rosterJID");
            final int _cursorIndexOfIsMyAnonymous = d1.v.f.r(_cursor, "isMyAnonymous");
            final int _cursorIndexOfIsDeleted = d1.v.f.r(_cursor, "isDeleted");
            final int _cursorIndexOfIsSelected = d1.v.f.r(_cursor, "isSelected");
            final int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
            final ContactAnonymousEntity _result;
            if (_cursor.moveToFirst()) {
                final String _tmpJid;
                _tmpJid = _cursor.getString(_cursorIndexOfJid);
                final boolean _tmpIsOpen;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOpen);
                _tmpIsOpen = _tmp != 0;
                final String _tmpRosterJID;
                _tmpRosterJID = _cursor.getString(_cursorIndexOfRosterJID);
                final boolean _tmpIsMyAnonymous;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsMyAnonymous);
                _tmpIsMyAnonymous = _tmp_1 != 0;
                final boolean _tmpIsDeleted;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp_2 != 0;
                final boolean _tmpIsSelected;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsSelected);
                _tmpIsSelected = _tmp_3 != 0;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                // All four flags are rebuilt from 1 or 0. A row saved with blocked true comes back
                // with isDeleted true.
                _result = new ContactAnonymousEntity(_tmpJid,_tmpIsOpen,_tmpRosterJID,_tmpIsMyAnonymous,_tmpIsDeleted,_tmpIsSelected,_tmpName);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Observable list of the jids of own, not-deleted entries across all rosters. listKeys returns
    // the same list once.
    @Override
    public LiveData<List<String>> observeKeys() {
        final String _sql = "SELECT jid FROM contact_anonymous WHERE isMyAnonymous = 1  AND isDeleted = 0";
        final d1.x.j _statement = d1.x.j.m(_sql, 0);
        return __db.e_3.b(new String[]{"contact_anonymous"}, false, new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        // Column 0 is the only selected column, jid.
                        _item = _cursor.getString(0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.I();
            }
        });
    }

    // Deletes every contact_anonymous row, including flagged ones. The statement goes back to its
    // holder in finally.
    @Override
    public void clearAll() {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfDeleteAllAnonymous.a();
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfDeleteAllAnonymous.c(_stmt);
        }
    }

    // Observable list of own, not-deleted entries of a roster, with their user rows. user_entity
    // is listed beside contact_anonymous because the contacts come from it.
    @Override
    public LiveData<List<AnonymousUser>> observeFolders(String rosterJid) {
        final String _sql = "SELECT * FROM contact_anonymous WHERE rosterJID = ? AND isMyAnonymous = 1 AND isDeleted = 0";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        _statement.z(_argIndex, rosterJid);
        return __db.e_3.b(new String[]{"user_entity","contact_anonymous"}, false, new Callable<List<AnonymousUser>>() {
            @Override
            public List<AnonymousUser> call() throws Exception {
                final Cursor _cursor = d1.x.q.b.b(__db, _statement, true, null);
                try {
                    final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
                    final int _cursorIndexOfIsOpen = d1.v.f.r(_cursor, "isOpen");
                    final int _cursorIndexOfRosterJID = d1.v.f.r(_cursor, "rosterJID");
                    final int _cursorIndexOfIsMyAnonymous = d1.v.f.r(_cursor, "isMyAnonymous");
                    final int _cursorIndexOfIsDeleted = d1.v.f.r(_cursor, "isDeleted");
                    final int _cursorIndexOfIsSelected = d1.v.f.r(_cursor, "isSelected");
                    final int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
                    final d1.e.a<String, ArrayList<BaseInfo>> _collectionUsers = new d1.e.a<String, ArrayList<BaseInfo>>();
                    while (_cursor.moveToNext()) {
                        if (!_cursor.isNull(_cursorIndexOfJid)) {
                            final String _tmpKey;
                            _tmpKey = _cursor.getString(_cursorIndexOfJid);
                            ArrayList<BaseInfo> _tmpUsersCollection = _collectionUsers.get(_tmpKey);
                            if (_tmpUsersCollection == null) {
                                _tmpUsersCollection = new ArrayList<BaseInfo>();
                                _collectionUsers.put(_tmpKey, _tmpUsersCollection);
                            }
                        }
                    }
                    _cursor.moveToPosition(-1);
                    // The user rows are fetched again on every run of call(), so the contacts
                    // reflect the latest user_entity rows.
                    __fetchRelationshipuserEntityAsappChatModelBaseInfo(_collectionUsers);
                    final List<AnonymousUser> _result = new ArrayList<AnonymousUser>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AnonymousUser _item;
                        final ContactAnonymousEntity _tmpAnonymous;
                        if (_cursor.isNull(_cursorIndexOfJid) && _cursor.isNull(_cursorIndexOfIsOpen) && _cursor.isNull(_cursorIndexOfRosterJID) && _cursor.isNull(_cursorIndexOfIsMyAnonymous) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfIsSelected) && _cursor.isNull(_cursorIndexOfName)) {
                            _tmpAnonymous = null;
                        } else {
                            final String _tmpJid;
                            _tmpJid = _cursor.getString(_cursorIndexOfJid);
                            final boolean _tmpIsOpen;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsOpen);
                            _tmpIsOpen = _tmp != 0;
                            final String _tmpRosterJID;
                            _tmpRosterJID = _cursor.getString(_cursorIndexOfRosterJID);
                            final boolean _tmpIsMyAnonymous;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMyAnonymous);
                            _tmpIsMyAnonymous = _tmp_1 != 0;
                            final boolean _tmpIsDeleted;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
                            _tmpIsDeleted = _tmp_2 != 0;
                            final boolean _tmpIsSelected;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSelected);
                            _tmpIsSelected = _tmp_3 != 0;
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            _tmpAnonymous = new ContactAnonymousEntity(_tmpJid,_tmpIsOpen,_tmpRosterJID,_tmpIsMyAnonymous,_tmpIsDeleted,_tmpIsSelected,_tmpName);
                        }
                        final ArrayList<BaseInfo> _tmpContacts;
                        if (!_cursor.isNull(_cursorIndexOfJid)) {
                            final String _tmpKey_1;
                            _tmpKey_1 = _cursor.getString(_cursorIndexOfJid);
                            _tmpContacts = _collectionUsers.get(_tmpKey_1);
                        } else {
                            _tmpContacts = null;
                        }
                        _item = new AnonymousUser();
                        _item.anonymous = _tmpAnonymous;
                        _item.contacts = _tmpContacts == null ? new ArrayList<BaseInfo>()
                                : _tmpContacts;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.I();
            }
        });
    }

    // Deletes nothing, whatever the name says: it clears isSelected on the roster's selected
    // entry. rosterJid fills both slots, the outer filter and the subquery.
    @Override
    public void deleteConversation(String rosterJid) {
        __db.b();
        final d1.z.a.f.f _stmt = __preparedStmtOfClearSelectedAnonymous.a();
        int _argIndex = 1;
        _stmt.f.bindString(_argIndex, rosterJid);
        _argIndex = 2;
        _stmt.f.bindString(_argIndex, rosterJid);
        __db.c();
        try {
            _stmt.f();
            __db.m();
        } finally {
            __db.g();
            __preparedStmtOfClearSelectedAnonymous.c(_stmt);
        }
    }

    // Returns the display label for a user jid, with the same priority used for userName
    // elsewhere: contact name, then roster name without originalJID, then nickName. Returns null
    // when the user row is missing.
    @Override
    public String resolveKey(String userId) {
        final String _sql = "SELECT  CASE WHEN cc.displayName IS NOT NULL THEN  cc.displayName  WHEN r.name IS NOT NULL AND r.originalJID IS NULL  THEN  r.name  ELSE u.nickName END  FROM user_entity u LEFT JOIN cell_contact_phone ccp ON u.jid = ccp.jid  LEFT JOIN cell_contacts cc ON cc.id = ccp.contactID  LEFT JOIN roster r ON r.jid = u.jid  WHERE u.jid = ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, userId);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                // With several phone rows for the user, only the first joined row's label is
                // returned.
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Label lookup that also works for a jid known only from a phone row; in that case it gives
    // the contact's displayName.
    @Override
    public String findTitle(String key) {
        final String _sql = "SELECT  CASE WHEN cc.displayName IS NOT NULL THEN  cc.displayName  WHEN r.name IS NOT NULL AND r.originalJID IS NULL THEN  r.name  ELSE u.nickName END  FROM cell_contact_phone ccp LEFT JOIN user_entity u ON u.jid = ccp.jid  LEFT JOIN cell_contacts cc ON cc.id = ccp.contactID  LEFT JOIN roster r ON r.jid = u.jid  WHERE u.jid = ? OR ccp.jid=?";
        final d1.x.j _statement = d1.x.j.m(_sql, 2);
        int _argIndex = 1;
        if (key == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, key);
        }
        // key fills both sides of the OR, as in findAccount.
        _argIndex = 2;
        if (key == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, key);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Returns the stored avatarHash for jid, not a name. Returns null when the row is missing or
    // the hash is NULL.
    @Override
    public String resolveName(String jid) {
        final String _sql = "SELECT avatarHash FROM user_entity WHERE jid = ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        if (jid == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, jid);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Returns the first jid that contains input as a substring; for example 'user7' matches
    // 'user7@host'. With no ORDER BY, which of several matches comes first is not fixed.
    @Override
    public String resolveAlias(String input) {
        final String _sql = "SELECT jid FROM user_entity WHERE jid LIKE '%'||?||'%'";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        // input is bound without a null branch. An empty string gives the pattern '%%', which
        // matches every non-NULL jid.
        _statement.z(_argIndex, input);
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Another search over the union of users and phones, comparing upper-cased names and ids.
    // Unlike searchSummaries, it keeps owned and '@anonymous' users and contacts without phones,
    // and it has no ORDER BY, so page order is whatever SQLite returns.
    @Override
    public List<MemberItem> findSummariesByRange(Integer limit, Integer offset, String filter, String filter1, String exclude) {
        // The outer WHERE has only the two LIKE tests joined by OR, so a row passes when either
        // matches; LIMIT and OFFSET apply afterwards.
        final String _sql = "SELECT * FROM (SELECT u.jid as jid, u.avatar as avatar, u.avatarHash as avatarHash, u.status as status, u.seen as seen, CASE WHEN cc.displayName IS NOT NULL THEN  cc.displayName  WHEN r.name IS NOT NULL AND r.originalJID IS NULL  THEN  r.name  ELSE u.nickName END as userName, u.userId as userId FROM user_entity u  LEFT JOIN contact_anonymous c ON u.jid = c.jid  LEFT JOIN cell_contact_phone ccp ON u.jid = ccp.jid  LEFT JOIN cell_contacts cc ON cc.id = ccp.contactID  LEFT JOIN roster r ON r.jid = u.jid  WHERE u.jid != ? AND (status = 'ONLINE' OR status='OFFLINE')  AND c.jid is NULL  UNION ALL SELECT DISTINCT cp.jid as jid, null as avatar, null as avatarHash, null as status, null as seen, cc.displayName as userName, null as userId FROM cell_contacts cc LEFT JOIN cell_contact_phone cp ON cc.id = cp.contactID) as uu WHERE UPPER(userName) LIKE '%'||?||'%'  OR UPPER(userId) LIKE '%'||?||'%' LIMIT ? OFFSET ?";
        final d1.x.j _statement = d1.x.j.m(_sql, 5);
        int _argIndex = 1;
        if (exclude == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, exclude);
        }
        _argIndex = 2;
        if (filter == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, filter);
        }
        _argIndex = 3;
        // filter1, bound without a null branch, is the pattern for UPPER(userId). Phone rows,
        // whose userId is NULL, can only match through filter.
        _statement.z(_argIndex, filter1);
        _argIndex = 4;
        if (limit == null) {
            _statement.w(_argIndex);
        } else {
            _statement.r(_argIndex, limit);
        }
        _argIndex = 5;
        if (offset == null) {
            _statement.w(_argIndex);
        } else {
            _statement.r(_argIndex, offset);
        }
        __db.b();
        __db.c();
        try {
            final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
            try {
                final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
                final int _cursorIndexOfAvatarFile = d1.v.f.r(_cursor, "avatar");
                final int _cursorIndexOfAvatarHash = d1.v.f.r(_cursor, "avatarHash");
                final int _cursorIndexOfStatus = d1.v.f.r(_cursor, "status");
                final int _cursorIndexOfSeen = d1.v.f.r(_cursor, "seen");
                final int _cursorIndexOfNickName = d1.v.f.r(_cursor, "userName");
                final int _cursorIndexOfUserId = d1.v.f.r(_cursor, "userId");
                final List<MemberItem> _result = new ArrayList<MemberItem>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final MemberItem _item;
                    _item = new MemberItem();
                    _item.jid = _cursor.getString(_cursorIndexOfJid);
                    _item.avatarFile = _cursor.getString(_cursorIndexOfAvatarFile);
                    _item.avatarHash = _cursor.getString(_cursorIndexOfAvatarHash);
                    final BaseInfo.PresenceStatus _tmpStatus;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfStatus);
                    _tmpStatus = typeConverters.parseFlagEnum(_tmp);
                    _item.status = _tmpStatus;
                    final Long _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfSeen)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getLong(_cursorIndexOfSeen);
                    }
                    _item.lastSeen = typeConverters.toDate(_tmp_1);
                    _item.nickName = _cursor.getString(_cursorIndexOfNickName);
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                    _result.add(_item);
                }
                // m() runs after the list is complete, inside the outer try, so a mapping failure
                // leaves it out while g() still runs.
                __db.m();
                return _result;
            } finally {
                _cursor.close();
                _statement.I();
            }
        } finally {
            __db.g();
        }
    }

    // Returns the not-deleted entry for key, or null. An entry flagged by removeItem is no longer
    // found here.
    @Override
    public ContactAnonymousEntity findConversation(String key) {
        final String _sql = "SELECT * FROM contact_anonymous WHERE jid = ?  AND isDeleted = 0";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, key);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfJid = d1.v.f.r(_cursor, "jid");
            final int _cursorIndexOfIsOpen = d1.v.f.r(_cursor, "isOpen");
            final int _cursorIndexOfRosterJID = d1.v.f.r(_cursor, "rosterJID");
            final int _cursorIndexOfIsMyAnonymous = d1.v.f.r(_cursor, "isMyAnonymous");
            final int _cursorIndexOfIsDeleted = d1.v.f.r(_cursor, "isDeleted");
            final int _cursorIndexOfIsSelected = d1.v.f.r(_cursor, "isSelected");
            final int _cursorIndexOfName = d1.v.f.r(_cursor, "name");
            final ContactAnonymousEntity _result;
            if (_cursor.moveToFirst()) {
                final String _tmpJid;
                _tmpJid = _cursor.getString(_cursorIndexOfJid);
                final boolean _tmpIsOpen;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOpen);
                _tmpIsOpen = _tmp != 0;
                final String _tmpRosterJID;
                _tmpRosterJID = _cursor.getString(_cursorIndexOfRosterJID);
                final boolean _tmpIsMyAnonymous;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsMyAnonymous);
                _tmpIsMyAnonymous = _tmp_1 != 0;
                final boolean _tmpIsDeleted;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp_2 != 0;
                final boolean _tmpIsSelected;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsSelected);
                _tmpIsSelected = _tmp_3 != 0;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result = new ContactAnonymousEntity(_tmpJid,_tmpIsOpen,_tmpRosterJID,_tmpIsMyAnonymous,_tmpIsDeleted,_tmpIsSelected,_tmpName);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // One-shot read of the jids of own, not-deleted entries. Each call returns a new list.
    @Override
    public List<String> listKeys() {
        final String _sql = "SELECT jid FROM contact_anonymous WHERE isMyAnonymous = 1 AND isDeleted = 0";
        final d1.x.j _statement = d1.x.j.m(_sql, 0);
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // True when the roster has a selected, not-deleted entry, the same test findFolder and
    // resolveTitle use to find a value. count(*) > 0 always yields a row, so null is not normally
    // returned.
    @Override
    public Boolean isFlagged(String rosterJid) {
        final String _sql = "SELECT count(*) > 0 FROM contact_anonymous WHERE rosterJID = ? AND isDeleted = 0 AND isSelected = 1";
        final d1.x.j _statement = d1.x.j.m(_sql, 1);
        int _argIndex = 1;
        if (rosterJid == null) {
            _statement.w(_argIndex);
        } else {
            _statement.z(_argIndex, rosterJid);
        }
        __db.b();
        final Cursor _cursor = d1.x.q.b.b(__db, _statement, false, null);
        try {
            final Boolean _result;
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp == null ? null : _tmp != 0;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.I();
        }
    }

    // Wraps the superclass save of phone rows in the c/m/g bracket, so m() is reached only after
    // it returns.
    @Override
    public void saveMessages(ContactPhoneEntity... messages) {
        __db.c();
        try {
            super.saveMessages(messages);
            __db.m();
        } finally {
            __db.g();
        }
    }

    // Wraps the superclass save of contacts with their phones in the same bracket, so a throw from
    // any step skips __db.m().
    @Override
    public void saveGroups(CellContactFull... groups) {
        __db.c();
        try {
            super.saveGroups(groups);
            __db.m();
        } finally {
            __db.g();
        }
    }
}
