/*
 * Builds and checks the SQLite schema behind AppDatabase and hands out its data access objects.
 * createOpenHelper wraps an anonymous callback whose methods create all seventeen tables and the
 * UserDetail view, drop them, switch on foreign keys when a connection opens, and compare the live
 * schema with the expected columns, foreign keys and indices, stopping at the first table that
 * differs. e() lists the same tables and records which of them the UserDetail view reads.
 * clearAllTables empties every table in one transaction, then checkpoints and vacuums the file.
 * Each DAO getter builds its implementation once under a lock and caches it in a volatile field.
 * The schema appears in several copies: the CREATE statements, the DROP and DELETE lists, the
 * table list in e() and the expected descriptions in g. Because g compares against what is
 * actually stored, a CREATE statement changed without its matching description makes validation
 * fail.
 */
package com.prirorio.messenger.core.database;

import android.content.Context;

import app.roster.dao.CellContactDao;
import app.roster.dao.CellContactDaoImpl;
import app.roster.dao.DraftDao;
import app.roster.dao.DraftDaoImpl;
import app.roster.dao.LocationDao;
import app.roster.dao.LocationDaoImpl;
import app.roster.dao.MessageDao;
import app.roster.dao.MessageDaoImpl;
import app.roster.dao.MessageEntitySaver;
import app.roster.dao.MultimediaDao;
import app.roster.dao.MultimediaDaoImpl;
import app.roster.dao.RosterDao;
import app.roster.dao.RosterDaoImpl;
import app.roster.dao.RosterMediaDao;
import app.roster.dao.RosterMediaDaoImpl;
import app.roster.dao.SettingsRosterDao;
import app.roster.dao.SettingsRosterDaoImpl;
import app.roster.dao.StickerDao;
import app.roster.dao.StickerDaoImpl;
import app.roster.dao.UserDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import d1.x.i;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete AppDatabase. Its ten volatile DAO fields start null and are filled lazily by the
 * getters at the end of the class. The warning suppression applies to the whole class.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached by getMessageEntitySaver, which stores a UserDaoImpl here. It is volatile so that a
   * thread reading it outside the lock sees either null or a fully constructed object.
   */
  public volatile MessageEntitySaver userDao;

  /**
   * Holds the CellContactDaoImpl built on the first call to getCellContactDao, and null until
   * then.
   */
  public volatile CellContactDao cellContactDao;

  /**
   * Holds the RosterDaoImpl shared by every caller of getRosterDao on this database instance.
   */
  public volatile RosterDao rosterDao;

  /**
   * Holds the MessageDaoImpl. It is written only inside the synchronized block of getMessageDao.
   */
  public volatile MessageDao messageDao;

  /**
   * Holds the SettingsRosterDaoImpl. Like the other DAO fields, it is never reset once set.
   */
  public volatile SettingsRosterDao settingsRosterDao;

  /**
   * Holds the MultimediaDaoImpl created by getMultimediaDao.
   */
  public volatile MultimediaDao multimediaDao;

  /**
   * Holds the LocationDaoImpl created by getLocationDao.
   */
  public volatile LocationDao locationDao;

  /**
   * Holds the StickerDaoImpl created by getStickerDao.
   */
  public volatile StickerDao stickerDao;

  /**
   * Holds the DraftDaoImpl created by getDraftDao.
   */
  public volatile DraftDao draftDao;

  /**
   * Holds the RosterMediaDaoImpl created by getRosterMediaDao.
   */
  public volatile RosterMediaDao rosterMediaDao;

  /**
   * Builds the open helper for the database named in configuration. The anonymous callback below
   * supplies schema creation, dropping, opening and validation. The factory taken from the
   * configuration then produces the real SupportSQLiteOpenHelper around it.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first string passed after the callback is the same value that a writes into
    // room_master_table. The stored identity and this constant agree only while both copies are
    // edited together.
    final i openHelper = new i(configuration, new i.a(66) {
      // Creates the whole schema on an empty database. Every table and index statement uses IF NOT
      // EXISTS, so a table left over from earlier is kept as it is instead of raising an error.
      @Override
      public void a(d1.z.a.b db) {
        // Statements run directly on the underlying framework database
        final d1.z.a.f.a frameworkDb = (d1.z.a.f.a) db;
        // Keyed by jid. The extra index on the same column is listed by name in g, so renaming or
        // removing it here without the same change there makes validation fail.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `user_entity` (`jid` TEXT NOT NULL, `nickName` TEXT, `phoneHash` TEXT, `userId` TEXT, `status` TEXT, `anonymousDisable` INTEGER NOT NULL, `ownerJID` TEXT, `avatar` TEXT, `avatarHash` TEXT, `vcardHash` TEXT, `seen` INTEGER, PRIMARY KEY(`jid`))");
        frameworkDb.f.execSQL("CREATE INDEX IF NOT EXISTS `index_user_entity_jid` ON `user_entity` (`jid`)");
        // Has its own autoincrement id and only a non-unique index on jid, with no foreign key to
        // user_entity. Several rows may therefore share one jid, and rows may exist for a jid that
        // user_entity lacks.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `user_extended` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jid` TEXT, `fullName` TEXT, `givenName` TEXT, `familyName` TEXT, `bio` TEXT, `phone` TEXT, `email` TEXT, `hidePhone` INTEGER, `hideEmail` INTEGER)");
        frameworkDb.f.execSQL("CREATE INDEX IF NOT EXISTS `index_user_extended_jid` ON `user_extended` (`jid`)");
        // References cell_contacts, which is created by the next statement. SQLite accepts this
        // forward reference because the parent table is looked up only when rows are written. Once
        // d has switched foreign keys on, deleting a contact also deletes its phone rows.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `cell_contact_phone` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactID` INTEGER, `phone` TEXT, `phoneInternational` TEXT, `phoneLocalized` TEXT, `phoneHash` TEXT, `jid` TEXT, FOREIGN KEY(`contactID`) REFERENCES `cell_contacts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The id is a plain INTEGER NOT NULL primary key. UserDetail reaches this table from
        // cell_contact_phone through contactID.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `cell_contacts` (`id` INTEGER NOT NULL, `displayName` TEXT, PRIMARY KEY(`id`))");
        // Central table, keyed by jid. The NOT NULL columns here (unread, favorite, latitude,
        // longitude, hideTime, anonymous, anonymousDisable, historyEnabled, anonymousDidOpen) have
        // no DEFAULT, so every insert must supply them or fail. Five other tables cascade their
        // deletes from this one.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `roster` (`jid` TEXT NOT NULL, `originalJID` TEXT, `rosterType` TEXT, `subscriptionType` TEXT, `subscriptionStatus` TEXT, `lastReadId` INTEGER, `lastContactReadId` INTEGER, `unread` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `name` TEXT, `parentJid` TEXT, `description` TEXT, `address` TEXT, `lastMessageId` INTEGER, `lastMessageTime` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `avatarHash` TEXT, `vCardHash` TEXT, `affiliation` TEXT, `role` TEXT, `hideTime` INTEGER NOT NULL, `anonymous` INTEGER NOT NULL, `anonymousDisable` INTEGER NOT NULL, `historyEnabled` INTEGER NOT NULL, `anonymousDidOpen` INTEGER NOT NULL, `tags` TEXT, `numberOfOccupants` INTEGER, `numberOfOccupantsWithAnon` INTEGER, `avatar` TEXT, `access` TEXT, `geo` INTEGER, `nicknameLogin` TEXT, `phone` TEXT, `inviterJid` TEXT, `notSpam` INTEGER, PRIMARY KEY(`jid`))");
        frameworkDb.f.execSQL("CREATE INDEX IF NOT EXISTS `index_roster_jid` ON `roster` (`jid`)");
        // Each message points at its chat through rosterJID, so deleting the roster row deletes
        // its messages. A row whose rosterJID is null is not bound by the foreign key at all. The
        // composite index sorts by rosterJID first and date second, which suits filtering on one
        // chat and ordering by date.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `type` TEXT, `rosterJID` TEXT, `senderJID` TEXT, `body` TEXT, `content` TEXT, `system` TEXT, `date` INTEGER, `isRead` INTEGER NOT NULL, `isRemoved` INTEGER NOT NULL, `isSend` INTEGER NOT NULL, `isModified` INTEGER NOT NULL, `isAbused` INTEGER NOT NULL, `isPackage` INTEGER NOT NULL, `isOutputMessage` INTEGER NOT NULL, `hasSentError` INTEGER NOT NULL, `nameSender` TEXT, `replyMe` INTEGER, `mentionMe` INTEGER, `actionServerId` INTEGER, `replyId` TEXT, FOREIGN KEY(`rosterJID`) REFERENCES `roster`(`jid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        frameworkDb.f.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_rosterJID_date` ON `messages` (`rosterJID`, `date`)");
        // The primary key spans both jids, so a given roster and contact pair can appear only
        // once. A second insert of the same pair conflicts, and all pairs for a roster vanish with
        // its row.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `roster_contacts` (`rosterJid` TEXT NOT NULL, `contactsJid` TEXT NOT NULL, `role` TEXT, PRIMARY KEY(`rosterJid`, `contactsJid`), FOREIGN KEY(`rosterJid`) REFERENCES `roster`(`jid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Holds at most one settings row per roster jid, and that row is removed together with its
        // roster row.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `settings_roster` (`rosterJid` TEXT NOT NULL, `notifications` INTEGER, `personalNotifications` INTEGER, `encryption` INTEGER, `hideText` INTEGER, `myVisibility` INTEGER, PRIMARY KEY(`rosterJid`), FOREIGN KEY(`rosterJid`) REFERENCES `roster`(`jid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        frameworkDb.f.execSQL("CREATE INDEX IF NOT EXISTS `index_settings_roster_rosterJid` ON `settings_roster` (`rosterJid`)");
        // messageId is a plain column with no foreign key to messages, so removing a message
        // leaves its media rows in place. Only deleting the roster row removes them, through the
        // cascade on rosterJid.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `multimedia` (`id` INTEGER NOT NULL, `messageId` INTEGER, `rosterJid` TEXT, `uri` TEXT, `thumbnail` TEXT, `url` TEXT, `name` TEXT, `size` TEXT, `duration` TEXT, `width` INTEGER, `height` INTEGER, `type` TEXT, `includeDescription` INTEGER NOT NULL, `status` TEXT, `uniqueHash` TEXT, `uploadProgress` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`rosterJid`) REFERENCES `roster`(`jid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        frameworkDb.f.execSQL("CREATE INDEX IF NOT EXISTS `index_multimedia_rosterJid` ON `multimedia` (`rosterJid`)");
        // The primary key is the pair of REAL coordinates, so duplicates are judged by exact
        // floating point equality. For example, 55.75 and 55.750001 make two rows, while inserting
        // 55.75, 37.62 twice conflicts.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `localized_location` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`latitude`, `longitude`))");
        frameworkDb.f.execSQL("CREATE INDEX IF NOT EXISTS `index_localized_location_latitude_longitude` ON `localized_location` (`latitude`, `longitude`)");
        // Every column is NOT NULL and ids grow through AUTOINCREMENT. The index on the coordinate
        // pair is not unique, so many items may share one point.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `location_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `type` TEXT NOT NULL, `itemName` TEXT NOT NULL)");
        frameworkDb.f.execSQL("CREATE INDEX IF NOT EXISTS `index_location_item_latitude_longitude` ON `location_item` (`latitude`, `longitude`)");
        // rosterJID carries no foreign key here, so these rows stay when the matching roster row
        // is deleted.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `contact_anonymous` (`jid` TEXT NOT NULL, `isOpen` INTEGER NOT NULL, `rosterJID` TEXT, `isMyAnonymous` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`jid`))");
        frameworkDb.f.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_anonymous_jid` ON `contact_anonymous` (`jid`)");
        // rosterJid is both NOT NULL and a cascading foreign key. While foreign keys are on, each
        // media row must therefore belong to an existing roster row.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `roster_media` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rosterJid` TEXT NOT NULL, `hash` TEXT, `uri` TEXT, `name` TEXT, FOREIGN KEY(`rosterJid`) REFERENCES `roster`(`jid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        frameworkDb.f.execSQL("CREATE INDEX IF NOT EXISTS `index_roster_media_rosterJid` ON `roster_media` (`rosterJid`)");
        // Keyed by rosterJid without any foreign key. At most one draft exists per jid, and a
        // draft outlives the deletion of its roster row.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `draft` (`rosterJid` TEXT NOT NULL, `text` TEXT, PRIMARY KEY(`rosterJid`))");
        // This id is AUTOINCREMENT but, unlike every other such key in the schema, not declared
        // NOT NULL. Deleting a sticker_set row deletes its items here, and through sticker_thumb
        // their thumbnails as well.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `sticker_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `emoji` TEXT, `up` TEXT, `file` TEXT, `setId` INTEGER, FOREIGN KEY(`setId`) REFERENCES `sticker_set`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        frameworkDb.f.execSQL("CREATE INDEX IF NOT EXISTS `index_sticker_item_id` ON `sticker_item` (`id`)");
        // Parent of sticker_item. It is created after its child, which SQLite allows for the same
        // reason as cell_contacts.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `sticker_set` (`id` INTEGER NOT NULL, `title` TEXT, `up` TEXT, `thumbnail` TEXT, PRIMARY KEY(`id`))");
        frameworkDb.f.execSQL("CREATE INDEX IF NOT EXISTS `index_sticker_set_id` ON `sticker_set` (`id`)");
        // Third link of the cascade chain: a thumbnail row disappears with its sticker_item row.
        // Deleting one set therefore clears that set's items and their thumbnails together.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS `sticker_thumb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stickerId` INTEGER, `width` INTEGER, `height` INTEGER, `size` INTEGER, `thumbnail` TEXT, FOREIGN KEY(`stickerId`) REFERENCES `sticker_item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        frameworkDb.f.execSQL("CREATE INDEX IF NOT EXISTS `index_sticker_thumb_id` ON `sticker_thumb` (`id`)");
        // The view takes nickName from the phone book display name, not from user_entity.nickName.
        // The inner joins drop users with no matching phone row, and a user whose jid appears on
        // two phone rows shows up twice. Unlike the tables, it has no IF NOT EXISTS, so this
        // statement fails if UserDetail already exists.
        frameworkDb.f.execSQL("CREATE VIEW `UserDetail` AS SELECT u.jid, cc.displayName as nickName,ccp.contactID FROM user_entity u INNER JOIN cell_contact_phone ccp ON u.jid = ccp.jid INNER JOIN cell_contacts cc ON cc.id = ccp.contactID");
        // Bookkeeping table that keeps the schema identity string.
        frameworkDb.f.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for this id even if a runs again. The stored string
        // equals the one passed to the helper's constructor after the callback.
        frameworkDb.f.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0fcbdaf8418ea2716117d1f26bcbb41f')");
      }

      // Drops every table and then the view. Each statement uses IF EXISTS, so a partly built
      // schema is removed without error.
      @Override
      public void b(d1.z.a.b db) {
        final d1.z.a.f.a frameworkDb = (d1.z.a.f.a) db;
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `user_entity`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `user_extended`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `cell_contact_phone`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `cell_contacts`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `roster`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `messages`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `roster_contacts`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `settings_roster`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `multimedia`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `localized_location`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `location_item`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `contact_anonymous`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `roster_media`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `draft`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `sticker_item`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `sticker_set`");
        frameworkDb.f.execSQL("DROP TABLE IF EXISTS `sticker_thumb`");
        frameworkDb.f.execSQL("DROP VIEW IF EXISTS `UserDetail`");
        // The callbacks do nothing here; only null entries are rejected
        if (AppDatabase_Impl.this.h_2 != null) {
          for (int i = 0, size = AppDatabase_Impl.this.h_2.size(); i < size; i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.h_2.get(i));
          }
        }
      }

      @Override
      public void c(d1.z.a.b db) {
        // The callbacks do nothing here; only null entries are rejected
        if (AppDatabase_Impl.this.h_2 != null) {
          for (int i = 0, size = AppDatabase_Impl.this.h_2.size(); i < size; i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.h_2.get(i));
          }
        }
      }

      @Override
      public void d(d1.z.a.b db) {
        AppDatabase_Impl.this.mDatabase = db.f;
        ((d1.z.a.f.a) db).f.execSQL("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.this.i(db);
        if (AppDatabase_Impl.this.h_2 != null) {
          for (int i = 0, size = AppDatabase_Impl.this.h_2.size(); i < size; i++) {
            AppDatabase_Impl.this.h_2.get(i).onOpen(db.f);
          }
        }
      }

      @Override
      public void e(d1.z.a.b db) {
      }

      @Override
      public void f(d1.z.a.b db) {
        d1.x.q.b.a(db);
      }

      // Checks the existing database against the expected schema. For each table it builds the
      // expected columns, foreign keys and indices, and reads the live description under the same
      // name with the static a. It returns a failing result at the first difference, so tables
      // after that one are not examined.
      @Override
      public i.b g(d1.z.a.b db) {
        // The HashMap capacity equals the column count, eleven here. In these entries the boolean
        // is true exactly for the columns the CREATE statement declares NOT NULL, jid and
        // anonymousDisable, and the integer is 1 only for the primary key column.
        final HashMap<String, d1.x.q.d.a> _columnsUserEntity = new HashMap<String, d1.x.q.d.a>(11);
        _columnsUserEntity.put("jid", new d1.x.q.d.a("jid", "TEXT", true, 1, null, 1));
        _columnsUserEntity.put("nickName", new d1.x.q.d.a("nickName", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("phoneHash", new d1.x.q.d.a("phoneHash", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("userId", new d1.x.q.d.a("userId", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("status", new d1.x.q.d.a("status", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("anonymousDisable", new d1.x.q.d.a("anonymousDisable", "INTEGER", true, 0, null, 1));
        _columnsUserEntity.put("ownerJID", new d1.x.q.d.a("ownerJID", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("avatar", new d1.x.q.d.a("avatar", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("avatarHash", new d1.x.q.d.a("avatarHash", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("vcardHash", new d1.x.q.d.a("vcardHash", "TEXT", false, 0, null, 1));
        _columnsUserEntity.put("seen", new d1.x.q.d.a("seen", "INTEGER", false, 0, null, 1));
        // user_entity declares no foreign keys, so this expected set stays empty.
        final HashSet<d1.x.q.d.b> _foreignKeysUserEntity = new HashSet<d1.x.q.d.b>(0);
        final HashSet<d1.x.q.d.d_2> _indicesUserEntity = new HashSet<d1.x.q.d.d_2>(1);
        _indicesUserEntity.add(new d1.x.q.d.d_2("index_user_entity_jid", false, Arrays.asList("jid")));
        final d1.x.q.d _infoUserEntity = new d1.x.q.d("user_entity", _columnsUserEntity, _foreignKeysUserEntity, _indicesUserEntity);
        final d1.x.q.d _existingUserEntity = d1.x.q.d.a(db, "user_entity");
        // On a mismatch, the result carries false and a message naming the table, its entity
        // class, and both the expected and the found descriptions. The two Found parts come from
        // the live database.
        if (!_infoUserEntity.equals(_existingUserEntity)) {
          return new i.b(false, "user_entity(com.prirorio.messenger.core.database.entity.user.UserEntity).\n"
                  + " Expected:\n" + _infoUserEntity + "\n"
                  + " Found:\n" + _existingUserEntity);
        }
        // Ten entries. Only id is true in the boolean slot, matching the single NOT NULL in the
        // user_extended CREATE statement.
        final HashMap<String, d1.x.q.d.a> _columnsUserExtended = new HashMap<String, d1.x.q.d.a>(10);
        _columnsUserExtended.put("id", new d1.x.q.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsUserExtended.put("jid", new d1.x.q.d.a("jid", "TEXT", false, 0, null, 1));
        _columnsUserExtended.put("fullName", new d1.x.q.d.a("fullName", "TEXT", false, 0, null, 1));
        _columnsUserExtended.put("givenName", new d1.x.q.d.a("givenName", "TEXT", false, 0, null, 1));
        _columnsUserExtended.put("familyName", new d1.x.q.d.a("familyName", "TEXT", false, 0, null, 1));
        _columnsUserExtended.put("bio", new d1.x.q.d.a("bio", "TEXT", false, 0, null, 1));
        _columnsUserExtended.put("phone", new d1.x.q.d.a("phone", "TEXT", false, 0, null, 1));
        _columnsUserExtended.put("email", new d1.x.q.d.a("email", "TEXT", false, 0, null, 1));
        _columnsUserExtended.put("hidePhone", new d1.x.q.d.a("hidePhone", "INTEGER", false, 0, null, 1));
        _columnsUserExtended.put("hideEmail", new d1.x.q.d.a("hideEmail", "INTEGER", false, 0, null, 1));
        final HashSet<d1.x.q.d.b> _foreignKeysUserExtended = new HashSet<d1.x.q.d.b>(0);
        final HashSet<d1.x.q.d.d_2> _indicesUserExtended = new HashSet<d1.x.q.d.d_2>(1);
        _indicesUserExtended.add(new d1.x.q.d.d_2("index_user_extended_jid", false, Arrays.asList("jid")));
        final d1.x.q.d _infoUserExtended = new d1.x.q.d("user_extended", _columnsUserExtended, _foreignKeysUserExtended, _indicesUserExtended);
        final d1.x.q.d _existingUserExtended = d1.x.q.d.a(db, "user_extended");
        if (!_infoUserExtended.equals(_existingUserExtended)) {
          return new i.b(false, "user_extended(com.prirorio.messenger.core.database.entity.user.UserExtendedEntity).\n"
                  + " Expected:\n" + _infoUserExtended + "\n"
                  + " Found:\n" + _existingUserExtended);
        }
        // Seven columns, no indices, and one foreign key, all mirroring the cell_contact_phone
        // CREATE statement.
        final HashMap<String, d1.x.q.d.a> _columnsCellContactPhone = new HashMap<String, d1.x.q.d.a>(7);
        _columnsCellContactPhone.put("id", new d1.x.q.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsCellContactPhone.put("contactID", new d1.x.q.d.a("contactID", "INTEGER", false, 0, null, 1));
        _columnsCellContactPhone.put("phone", new d1.x.q.d.a("phone", "TEXT", false, 0, null, 1));
        _columnsCellContactPhone.put("phoneInternational", new d1.x.q.d.a("phoneInternational", "TEXT", false, 0, null, 1));
        _columnsCellContactPhone.put("phoneLocalized", new d1.x.q.d.a("phoneLocalized", "TEXT", false, 0, null, 1));
        _columnsCellContactPhone.put("phoneHash", new d1.x.q.d.a("phoneHash", "TEXT", false, 0, null, 1));
        _columnsCellContactPhone.put("jid", new d1.x.q.d.a("jid", "TEXT", false, 0, null, 1));
        final HashSet<d1.x.q.d.b> _foreignKeysCellContactPhone = new HashSet<d1.x.q.d.b>(1);
        // The two action strings appear here as CASCADE then NO ACTION, the reverse of the ON
        // UPDATE NO ACTION ON DELETE CASCADE text in the CREATE statement. Every foreign key entry
        // in this method follows that same order, with child columns before parent columns.
        _foreignKeysCellContactPhone.add(new d1.x.q.d.b("cell_contacts", "CASCADE", "NO ACTION",Arrays.asList("contactID"), Arrays.asList("id")));
        final HashSet<d1.x.q.d.d_2> _indicesCellContactPhone = new HashSet<d1.x.q.d.d_2>(0);
        final d1.x.q.d _infoCellContactPhone = new d1.x.q.d("cell_contact_phone", _columnsCellContactPhone, _foreignKeysCellContactPhone, _indicesCellContactPhone);
        final d1.x.q.d _existingCellContactPhone = d1.x.q.d.a(db, "cell_contact_phone");
        if (!_infoCellContactPhone.equals(_existingCellContactPhone)) {
          return new i.b(false, "cell_contact_phone(com.prirorio.messenger.core.database.entity.CellContactPhoneEntity).\n"
                  + " Expected:\n" + _infoCellContactPhone + "\n"
                  + " Found:\n" + _existingCellContactPhone);
        }
        // Both the foreign key set and the index set are empty. The link from cell_contact_phone
        // is recorded on the child table only.
        final HashMap<String, d1.x.q.d.a> _columnsCellContacts = new HashMap<String, d1.x.q.d.a>(2);
        _columnsCellContacts.put("id", new d1.x.q.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsCellContacts.put("displayName", new d1.x.q.d.a("displayName", "TEXT", false, 0, null, 1));
        final HashSet<d1.x.q.d.b> _foreignKeysCellContacts = new HashSet<d1.x.q.d.b>(0);
        final HashSet<d1.x.q.d.d_2> _indicesCellContacts = new HashSet<d1.x.q.d.d_2>(0);
        final d1.x.q.d _infoCellContacts = new d1.x.q.d("cell_contacts", _columnsCellContacts, _foreignKeysCellContacts, _indicesCellContacts);
        final d1.x.q.d _existingCellContacts = d1.x.q.d.a(db, "cell_contacts");
        if (!_infoCellContacts.equals(_existingCellContacts)) {
          return new i.b(false, "cell_contacts(com.prirorio.messenger.core.database.entity.CellContactEntity).\n"
                  + " Expected:\n" + _infoCellContacts + "\n"
                  + " Found:\n" + _existingCellContacts);
        }
        // Thirty-six entries, one per roster column. The ten true booleans match the ten NOT NULL
        // columns of the CREATE statement, jid included.
        final HashMap<String, d1.x.q.d.a> _columnsRoster = new HashMap<String, d1.x.q.d.a>(36);
        _columnsRoster.put("jid", new d1.x.q.d.a("jid", "TEXT", true, 1, null, 1));
        _columnsRoster.put("originalJID", new d1.x.q.d.a("originalJID", "TEXT", false, 0, null, 1));
        _columnsRoster.put("rosterType", new d1.x.q.d.a("rosterType", "TEXT", false, 0, null, 1));
        _columnsRoster.put("subscriptionType", new d1.x.q.d.a("subscriptionType", "TEXT", false, 0, null, 1));
        _columnsRoster.put("subscriptionStatus", new d1.x.q.d.a("subscriptionStatus", "TEXT", false, 0, null, 1));
        _columnsRoster.put("lastReadId", new d1.x.q.d.a("lastReadId", "INTEGER", false, 0, null, 1));
        _columnsRoster.put("lastContactReadId", new d1.x.q.d.a("lastContactReadId", "INTEGER", false, 0, null, 1));
        _columnsRoster.put("unread", new d1.x.q.d.a("unread", "INTEGER", true, 0, null, 1));
        _columnsRoster.put("favorite", new d1.x.q.d.a("favorite", "INTEGER", true, 0, null, 1));
        _columnsRoster.put("name", new d1.x.q.d.a("name", "TEXT", false, 0, null, 1));
        _columnsRoster.put("parentJid", new d1.x.q.d.a("parentJid", "TEXT", false, 0, null, 1));
        _columnsRoster.put("description", new d1.x.q.d.a("description", "TEXT", false, 0, null, 1));
        _columnsRoster.put("address", new d1.x.q.d.a("address", "TEXT", false, 0, null, 1));
        _columnsRoster.put("lastMessageId", new d1.x.q.d.a("lastMessageId", "INTEGER", false, 0, null, 1));
        _columnsRoster.put("lastMessageTime", new d1.x.q.d.a("lastMessageTime", "INTEGER", false, 0, null, 1));
        _columnsRoster.put("latitude", new d1.x.q.d.a("latitude", "REAL", true, 0, null, 1));
        _columnsRoster.put("longitude", new d1.x.q.d.a("longitude", "REAL", true, 0, null, 1));
        _columnsRoster.put("avatarHash", new d1.x.q.d.a("avatarHash", "TEXT", false, 0, null, 1));
        _columnsRoster.put("vCardHash", new d1.x.q.d.a("vCardHash", "TEXT", false, 0, null, 1));
        _columnsRoster.put("affiliation", new d1.x.q.d.a("affiliation", "TEXT", false, 0, null, 1));
        _columnsRoster.put("role", new d1.x.q.d.a("role", "TEXT", false, 0, null, 1));
        _columnsRoster.put("hideTime", new d1.x.q.d.a("hideTime", "INTEGER", true, 0, null, 1));
        _columnsRoster.put("anonymous", new d1.x.q.d.a("anonymous", "INTEGER", true, 0, null, 1));
        _columnsRoster.put("anonymousDisable", new d1.x.q.d.a("anonymousDisable", "INTEGER", true, 0, null, 1));
        _columnsRoster.put("historyEnabled", new d1.x.q.d.a("historyEnabled", "INTEGER", true, 0, null, 1));
        _columnsRoster.put("anonymousDidOpen", new d1.x.q.d.a("anonymousDidOpen", "INTEGER", true, 0, null, 1));
        _columnsRoster.put("tags", new d1.x.q.d.a("tags", "TEXT", false, 0, null, 1));
        _columnsRoster.put("numberOfOccupants", new d1.x.q.d.a("numberOfOccupants", "INTEGER", false, 0, null, 1));
        _columnsRoster.put("numberOfOccupantsWithAnon", new d1.x.q.d.a("numberOfOccupantsWithAnon", "INTEGER", false, 0, null, 1));
        _columnsRoster.put("avatar", new d1.x.q.d.a("avatar", "TEXT", false, 0, null, 1));
        _columnsRoster.put("access", new d1.x.q.d.a("access", "TEXT", false, 0, null, 1));
        _columnsRoster.put("geo", new d1.x.q.d.a("geo", "INTEGER", false, 0, null, 1));
        _columnsRoster.put("nicknameLogin", new d1.x.q.d.a("nicknameLogin", "TEXT", false, 0, null, 1));
        _columnsRoster.put("phone", new d1.x.q.d.a("phone", "TEXT", false, 0, null, 1));
        _columnsRoster.put("inviterJid", new d1.x.q.d.a("inviterJid", "TEXT", false, 0, null, 1));
        _columnsRoster.put("notSpam", new d1.x.q.d.a("notSpam", "INTEGER", false, 0, null, 1));
        // roster has no foreign keys of its own, even though five tables point at it.
        final HashSet<d1.x.q.d.b> _foreignKeysRoster = new HashSet<d1.x.q.d.b>(0);
        final HashSet<d1.x.q.d.d_2> _indicesRoster = new HashSet<d1.x.q.d.d_2>(1);
        _indicesRoster.add(new d1.x.q.d.d_2("index_roster_jid", false, Arrays.asList("jid")));
        final d1.x.q.d _infoRoster = new d1.x.q.d("roster", _columnsRoster, _foreignKeysRoster, _indicesRoster);
        final d1.x.q.d _existingRoster = d1.x.q.d.a(db, "roster");
        if (!_infoRoster.equals(_existingRoster)) {
          return new i.b(false, "roster(com.prirorio.messenger.core.database.entity.roster.RosterEntity).\n"
                  + " Expected:\n" + _infoRoster + "\n"
                  + " Found:\n" + _existingRoster);
        }
        // Twenty-two entries. rosterJID is nullable here just as in the CREATE statement, which is
        // why its boolean is false although it carries the foreign key.
        final HashMap<String, d1.x.q.d.a> _columnsMessages = new HashMap<String, d1.x.q.d.a>(22);
        _columnsMessages.put("id", new d1.x.q.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsMessages.put("serverId", new d1.x.q.d.a("serverId", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("type", new d1.x.q.d.a("type", "TEXT", false, 0, null, 1));
        _columnsMessages.put("rosterJID", new d1.x.q.d.a("rosterJID", "TEXT", false, 0, null, 1));
        _columnsMessages.put("senderJID", new d1.x.q.d.a("senderJID", "TEXT", false, 0, null, 1));
        _columnsMessages.put("body", new d1.x.q.d.a("body", "TEXT", false, 0, null, 1));
        _columnsMessages.put("content", new d1.x.q.d.a("content", "TEXT", false, 0, null, 1));
        _columnsMessages.put("system", new d1.x.q.d.a("system", "TEXT", false, 0, null, 1));
        _columnsMessages.put("date", new d1.x.q.d.a("date", "INTEGER", false, 0, null, 1));
        _columnsMessages.put("isRead", new d1.x.q.d.a("isRead", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("isRemoved", new d1.x.q.d.a("isRemoved", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("isSend", new d1.x.q.d.a("isSend", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("isModified", new d1.x.q.d.a("isModified", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("isAbused", new d1.x.q.d.a("isAbused", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("isPackage", new d1.x.q.d.a("isPackage", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("isOutputMessage", new d1.x.q.d.a("isOutputMessage", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("hasSentError", new d1.x.q.d.a("hasSentError", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("nameSender", new d1.x.q.d.a("nameSender", "TEXT", false, 0, null, 1));
        _columnsMessages.put("replyMe", new d1.x.q.d.a("replyMe", "INTEGER", false, 0, null, 1));
        _columnsMessages.put("mentionMe", new d1.x.q.d.a("mentionMe", "INTEGER", false, 0, null, 1));
        _columnsMessages.put("actionServerId", new d1.x.q.d.a("actionServerId", "INTEGER", false, 0, null, 1));
        _columnsMessages.put("replyId", new d1.x.q.d.a("replyId", "TEXT", false, 0, null, 1));
        final HashSet<d1.x.q.d.b> _foreignKeysMessages = new HashSet<d1.x.q.d.b>(1);
        _foreignKeysMessages.add(new d1.x.q.d.b("roster", "CASCADE", "NO ACTION",Arrays.asList("rosterJID"), Arrays.asList("jid")));
        final HashSet<d1.x.q.d.d_2> _indicesMessages = new HashSet<d1.x.q.d.d_2>(1);
        // Lists rosterJID before date, the same order as the CREATE INDEX statement.
        _indicesMessages.add(new d1.x.q.d.d_2("index_messages_rosterJID_date", false, Arrays.asList("rosterJID", "date")));
        final d1.x.q.d _infoMessages = new d1.x.q.d("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final d1.x.q.d _existingMessages = d1.x.q.d.a(db, "messages");
        if (!_infoMessages.equals(_existingMessages)) {
          return new i.b(false, "messages(com.prirorio.messenger.core.database.entity.roster.MessageEntity).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // Both key columns carry true, with 1 for rosterJid and 2 for contactsJid, following their
        // order in PRIMARY KEY(rosterJid, contactsJid).
        final HashMap<String, d1.x.q.d.a> _columnsRosterContacts = new HashMap<String, d1.x.q.d.a>(3);
        _columnsRosterContacts.put("rosterJid", new d1.x.q.d.a("rosterJid", "TEXT", true, 1, null, 1));
        _columnsRosterContacts.put("contactsJid", new d1.x.q.d.a("contactsJid", "TEXT", true, 2, null, 1));
        _columnsRosterContacts.put("role", new d1.x.q.d.a("role", "TEXT", false, 0, null, 1));
        final HashSet<d1.x.q.d.b> _foreignKeysRosterContacts = new HashSet<d1.x.q.d.b>(1);
        _foreignKeysRosterContacts.add(new d1.x.q.d.b("roster", "CASCADE", "NO ACTION",Arrays.asList("rosterJid"), Arrays.asList("jid")));
        final HashSet<d1.x.q.d.d_2> _indicesRosterContacts = new HashSet<d1.x.q.d.d_2>(0);
        final d1.x.q.d _infoRosterContacts = new d1.x.q.d("roster_contacts", _columnsRosterContacts, _foreignKeysRosterContacts, _indicesRosterContacts);
        final d1.x.q.d _existingRosterContacts = d1.x.q.d.a(db, "roster_contacts");
        if (!_infoRosterContacts.equals(_existingRosterContacts)) {
          return new i.b(false, "roster_contacts(com.prirorio.messenger.core.database.entity.roster.RosterContactsEntity).\n"
                  + " Expected:\n" + _infoRosterContacts + "\n"
                  + " Found:\n" + _existingRosterContacts);
        }
        // rosterJid is the key and the foreign key, and it is also covered by an index that is
        // expected under exactly the name index_settings_roster_rosterJid.
        final HashMap<String, d1.x.q.d.a> _columnsSettingsRoster = new HashMap<String, d1.x.q.d.a>(6);
        _columnsSettingsRoster.put("rosterJid", new d1.x.q.d.a("rosterJid", "TEXT", true, 1, null, 1));
        _columnsSettingsRoster.put("notifications", new d1.x.q.d.a("notifications", "INTEGER", false, 0, null, 1));
        _columnsSettingsRoster.put("personalNotifications", new d1.x.q.d.a("personalNotifications", "INTEGER", false, 0, null, 1));
        _columnsSettingsRoster.put("encryption", new d1.x.q.d.a("encryption", "INTEGER", false, 0, null, 1));
        _columnsSettingsRoster.put("hideText", new d1.x.q.d.a("hideText", "INTEGER", false, 0, null, 1));
        _columnsSettingsRoster.put("myVisibility", new d1.x.q.d.a("myVisibility", "INTEGER", false, 0, null, 1));
        final HashSet<d1.x.q.d.b> _foreignKeysSettingsRoster = new HashSet<d1.x.q.d.b>(1);
        _foreignKeysSettingsRoster.add(new d1.x.q.d.b("roster", "CASCADE", "NO ACTION",Arrays.asList("rosterJid"), Arrays.asList("jid")));
        final HashSet<d1.x.q.d.d_2> _indicesSettingsRoster = new HashSet<d1.x.q.d.d_2>(1);
        _indicesSettingsRoster.add(new d1.x.q.d.d_2("index_settings_roster_rosterJid", false, Arrays.asList("rosterJid")));
        final d1.x.q.d _infoSettingsRoster = new d1.x.q.d("settings_roster", _columnsSettingsRoster, _foreignKeysSettingsRoster, _indicesSettingsRoster);
        final d1.x.q.d _existingSettingsRoster = d1.x.q.d.a(db, "settings_roster");
        if (!_infoSettingsRoster.equals(_existingSettingsRoster)) {
          return new i.b(false, "settings_roster(com.prirorio.messenger.core.database.entity.SettingsEntity).\n"
                  + " Expected:\n" + _infoSettingsRoster + "\n"
                  + " Found:\n" + _existingSettingsRoster);
        }
        // Sixteen columns. Besides id, only includeDescription and uploadProgress carry true,
        // matching the NOT NULL flags in the CREATE statement.
        final HashMap<String, d1.x.q.d.a> _columnsMultimedia = new HashMap<String, d1.x.q.d.a>(16);
        _columnsMultimedia.put("id", new d1.x.q.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsMultimedia.put("messageId", new d1.x.q.d.a("messageId", "INTEGER", false, 0, null, 1));
        _columnsMultimedia.put("rosterJid", new d1.x.q.d.a("rosterJid", "TEXT", false, 0, null, 1));
        _columnsMultimedia.put("uri", new d1.x.q.d.a("uri", "TEXT", false, 0, null, 1));
        _columnsMultimedia.put("thumbnail", new d1.x.q.d.a("thumbnail", "TEXT", false, 0, null, 1));
        _columnsMultimedia.put("url", new d1.x.q.d.a("url", "TEXT", false, 0, null, 1));
        _columnsMultimedia.put("name", new d1.x.q.d.a("name", "TEXT", false, 0, null, 1));
        _columnsMultimedia.put("size", new d1.x.q.d.a("size", "TEXT", false, 0, null, 1));
        _columnsMultimedia.put("duration", new d1.x.q.d.a("duration", "TEXT", false, 0, null, 1));
        _columnsMultimedia.put("width", new d1.x.q.d.a("width", "INTEGER", false, 0, null, 1));
        _columnsMultimedia.put("height", new d1.x.q.d.a("height", "INTEGER", false, 0, null, 1));
        _columnsMultimedia.put("type", new d1.x.q.d.a("type", "TEXT", false, 0, null, 1));
        _columnsMultimedia.put("includeDescription", new d1.x.q.d.a("includeDescription", "INTEGER", true, 0, null, 1));
        _columnsMultimedia.put("status", new d1.x.q.d.a("status", "TEXT", false, 0, null, 1));
        _columnsMultimedia.put("uniqueHash", new d1.x.q.d.a("uniqueHash", "TEXT", false, 0, null, 1));
        _columnsMultimedia.put("uploadProgress", new d1.x.q.d.a("uploadProgress", "INTEGER", true, 0, null, 1));
        final HashSet<d1.x.q.d.b> _foreignKeysMultimedia = new HashSet<d1.x.q.d.b>(1);
        _foreignKeysMultimedia.add(new d1.x.q.d.b("roster", "CASCADE", "NO ACTION",Arrays.asList("rosterJid"), Arrays.asList("jid")));
        final HashSet<d1.x.q.d.d_2> _indicesMultimedia = new HashSet<d1.x.q.d.d_2>(1);
        _indicesMultimedia.add(new d1.x.q.d.d_2("index_multimedia_rosterJid", false, Arrays.asList("rosterJid")));
        final d1.x.q.d _infoMultimedia = new d1.x.q.d("multimedia", _columnsMultimedia, _foreignKeysMultimedia, _indicesMultimedia);
        final d1.x.q.d _existingMultimedia = d1.x.q.d.a(db, "multimedia");
        if (!_infoMultimedia.equals(_existingMultimedia)) {
          return new i.b(false, "multimedia(com.prirorio.messenger.core.database.entity.MultimediaEntity).\n"
                  + " Expected:\n" + _infoMultimedia + "\n"
                  + " Found:\n" + _existingMultimedia);
        }
        // Both coordinates carry true, with the integers 1 and 2, following PRIMARY KEY(latitude,
        // longitude).
        final HashMap<String, d1.x.q.d.a> _columnsLocalizedLocation = new HashMap<String, d1.x.q.d.a>(2);
        _columnsLocalizedLocation.put("latitude", new d1.x.q.d.a("latitude", "REAL", true, 1, null, 1));
        _columnsLocalizedLocation.put("longitude", new d1.x.q.d.a("longitude", "REAL", true, 2, null, 1));
        final HashSet<d1.x.q.d.b> _foreignKeysLocalizedLocation = new HashSet<d1.x.q.d.b>(0);
        final HashSet<d1.x.q.d.d_2> _indicesLocalizedLocation = new HashSet<d1.x.q.d.d_2>(1);
        _indicesLocalizedLocation.add(new d1.x.q.d.d_2("index_localized_location_latitude_longitude", false, Arrays.asList("latitude", "longitude")));
        final d1.x.q.d _infoLocalizedLocation = new d1.x.q.d("localized_location", _columnsLocalizedLocation, _foreignKeysLocalizedLocation, _indicesLocalizedLocation);
        final d1.x.q.d _existingLocalizedLocation = d1.x.q.d.a(db, "localized_location");
        if (!_infoLocalizedLocation.equals(_existingLocalizedLocation)) {
          return new i.b(false, "localized_location(com.prirorio.messenger.core.database.entity.location.LocalizedLocationEntity).\n"
                  + " Expected:\n" + _infoLocalizedLocation + "\n"
                  + " Found:\n" + _existingLocalizedLocation);
        }
        // All five columns are NOT NULL in the CREATE statement, so every boolean here is true.
        // Only id has the integer 1.
        final HashMap<String, d1.x.q.d.a> _columnsLocationItem = new HashMap<String, d1.x.q.d.a>(5);
        _columnsLocationItem.put("id", new d1.x.q.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsLocationItem.put("latitude", new d1.x.q.d.a("latitude", "REAL", true, 0, null, 1));
        _columnsLocationItem.put("longitude", new d1.x.q.d.a("longitude", "REAL", true, 0, null, 1));
        _columnsLocationItem.put("type", new d1.x.q.d.a("type", "TEXT", true, 0, null, 1));
        _columnsLocationItem.put("itemName", new d1.x.q.d.a("itemName", "TEXT", true, 0, null, 1));
        final HashSet<d1.x.q.d.b> _foreignKeysLocationItem = new HashSet<d1.x.q.d.b>(0);
        final HashSet<d1.x.q.d.d_2> _indicesLocationItem = new HashSet<d1.x.q.d.d_2>(1);
        _indicesLocationItem.add(new d1.x.q.d.d_2("index_location_item_latitude_longitude", false, Arrays.asList("latitude", "longitude")));
        final d1.x.q.d _infoLocationItem = new d1.x.q.d("location_item", _columnsLocationItem, _foreignKeysLocationItem, _indicesLocationItem);
        final d1.x.q.d _existingLocationItem = d1.x.q.d.a(db, "location_item");
        if (!_infoLocationItem.equals(_existingLocationItem)) {
          return new i.b(false, "location_item(com.prirorio.messenger.core.database.entity.location.LocalizedLocationItemEnt).\n"
                  + " Expected:\n" + _infoLocationItem + "\n"
                  + " Found:\n" + _existingLocationItem);
        }
        // Five of the seven entries are true, matching the NOT NULL flags. rosterJID and name stay
        // nullable.
        final HashMap<String, d1.x.q.d.a> _columnsContactAnonymous = new HashMap<String, d1.x.q.d.a>(7);
        _columnsContactAnonymous.put("jid", new d1.x.q.d.a("jid", "TEXT", true, 1, null, 1));
        _columnsContactAnonymous.put("isOpen", new d1.x.q.d.a("isOpen", "INTEGER", true, 0, null, 1));
        _columnsContactAnonymous.put("rosterJID", new d1.x.q.d.a("rosterJID", "TEXT", false, 0, null, 1));
        _columnsContactAnonymous.put("isMyAnonymous", new d1.x.q.d.a("isMyAnonymous", "INTEGER", true, 0, null, 1));
        _columnsContactAnonymous.put("isDeleted", new d1.x.q.d.a("isDeleted", "INTEGER", true, 0, null, 1));
        _columnsContactAnonymous.put("isSelected", new d1.x.q.d.a("isSelected", "INTEGER", true, 0, null, 1));
        _columnsContactAnonymous.put("name", new d1.x.q.d.a("name", "TEXT", false, 0, null, 1));
        final HashSet<d1.x.q.d.b> _foreignKeysContactAnonymous = new HashSet<d1.x.q.d.b>(0);
        final HashSet<d1.x.q.d.d_2> _indicesContactAnonymous = new HashSet<d1.x.q.d.d_2>(1);
        _indicesContactAnonymous.add(new d1.x.q.d.d_2("index_contact_anonymous_jid", false, Arrays.asList("jid")));
        final d1.x.q.d _infoContactAnonymous = new d1.x.q.d("contact_anonymous", _columnsContactAnonymous, _foreignKeysContactAnonymous, _indicesContactAnonymous);
        final d1.x.q.d _existingContactAnonymous = d1.x.q.d.a(db, "contact_anonymous");
        if (!_infoContactAnonymous.equals(_existingContactAnonymous)) {
          return new i.b(false, "contact_anonymous(com.prirorio.messenger.core.database.entity.ContactAnonymousEnt).\n"
                  + " Expected:\n" + _infoContactAnonymous + "\n"
                  + " Found:\n" + _existingContactAnonymous);
        }
        // rosterJid carries true because it is NOT NULL here, unlike the nullable rosterJid of
        // multimedia.
        final HashMap<String, d1.x.q.d.a> _columnsRosterMedia = new HashMap<String, d1.x.q.d.a>(5);
        _columnsRosterMedia.put("id", new d1.x.q.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsRosterMedia.put("rosterJid", new d1.x.q.d.a("rosterJid", "TEXT", true, 0, null, 1));
        _columnsRosterMedia.put("hash", new d1.x.q.d.a("hash", "TEXT", false, 0, null, 1));
        _columnsRosterMedia.put("uri", new d1.x.q.d.a("uri", "TEXT", false, 0, null, 1));
        _columnsRosterMedia.put("name", new d1.x.q.d.a("name", "TEXT", false, 0, null, 1));
        final HashSet<d1.x.q.d.b> _foreignKeysRosterMedia = new HashSet<d1.x.q.d.b>(1);
        _foreignKeysRosterMedia.add(new d1.x.q.d.b("roster", "CASCADE", "NO ACTION",Arrays.asList("rosterJid"), Arrays.asList("jid")));
        final HashSet<d1.x.q.d.d_2> _indicesRosterMedia = new HashSet<d1.x.q.d.d_2>(1);
        _indicesRosterMedia.add(new d1.x.q.d.d_2("index_roster_media_rosterJid", false, Arrays.asList("rosterJid")));
        final d1.x.q.d _infoRosterMedia = new d1.x.q.d("roster_media", _columnsRosterMedia, _foreignKeysRosterMedia, _indicesRosterMedia);
        final d1.x.q.d _existingRosterMedia = d1.x.q.d.a(db, "roster_media");
        if (!_infoRosterMedia.equals(_existingRosterMedia)) {
          return new i.b(false, "roster_media(com.prirorio.messenger.core.database.entity.roster.RosterMediaEntity).\n"
                  + " Expected:\n" + _infoRosterMedia + "\n"
                  + " Found:\n" + _existingRosterMedia);
        }
        // draft expects no foreign keys and no indices, so adding either to its CREATE statement
        // also needs matching entries here.
        final HashMap<String, d1.x.q.d.a> _columnsDraft = new HashMap<String, d1.x.q.d.a>(2);
        _columnsDraft.put("rosterJid", new d1.x.q.d.a("rosterJid", "TEXT", true, 1, null, 1));
        _columnsDraft.put("text", new d1.x.q.d.a("text", "TEXT", false, 0, null, 1));
        final HashSet<d1.x.q.d.b> _foreignKeysDraft = new HashSet<d1.x.q.d.b>(0);
        final HashSet<d1.x.q.d.d_2> _indicesDraft = new HashSet<d1.x.q.d.d_2>(0);
        final d1.x.q.d _infoDraft = new d1.x.q.d("draft", _columnsDraft, _foreignKeysDraft, _indicesDraft);
        final d1.x.q.d _existingDraft = d1.x.q.d.a(db, "draft");
        if (!_infoDraft.equals(_existingDraft)) {
          return new i.b(false, "draft(com.prirorio.messenger.core.database.entity.roster.DraftEntity).\n"
                  + " Expected:\n" + _infoDraft + "\n"
                  + " Found:\n" + _existingDraft);
        }
        // The id entry has false in the boolean slot, the only primary key column in this method
        // that does. This follows the missing NOT NULL on sticker_item.id.
        final HashMap<String, d1.x.q.d.a> _columnsStickerItem = new HashMap<String, d1.x.q.d.a>(5);
        _columnsStickerItem.put("id", new d1.x.q.d.a("id", "INTEGER", false, 1, null, 1));
        _columnsStickerItem.put("emoji", new d1.x.q.d.a("emoji", "TEXT", false, 0, null, 1));
        _columnsStickerItem.put("up", new d1.x.q.d.a("up", "TEXT", false, 0, null, 1));
        _columnsStickerItem.put("file", new d1.x.q.d.a("file", "TEXT", false, 0, null, 1));
        _columnsStickerItem.put("setId", new d1.x.q.d.a("setId", "INTEGER", false, 0, null, 1));
        final HashSet<d1.x.q.d.b> _foreignKeysStickerItem = new HashSet<d1.x.q.d.b>(1);
        _foreignKeysStickerItem.add(new d1.x.q.d.b("sticker_set", "CASCADE", "NO ACTION",Arrays.asList("setId"), Arrays.asList("id")));
        final HashSet<d1.x.q.d.d_2> _indicesStickerItem = new HashSet<d1.x.q.d.d_2>(1);
        _indicesStickerItem.add(new d1.x.q.d.d_2("index_sticker_item_id", false, Arrays.asList("id")));
        final d1.x.q.d _infoStickerItem = new d1.x.q.d("sticker_item", _columnsStickerItem, _foreignKeysStickerItem, _indicesStickerItem);
        final d1.x.q.d _existingStickerItem = d1.x.q.d.a(db, "sticker_item");
        if (!_infoStickerItem.equals(_existingStickerItem)) {
          return new i.b(false, "sticker_item(com.prirorio.messenger.core.database.entity.stickers.StickerItemEntity).\n"
                  + " Expected:\n" + _infoStickerItem + "\n"
                  + " Found:\n" + _existingStickerItem);
        }
        // Parent of sticker_item, with no foreign keys of its own and an index on its key column.
        final HashMap<String, d1.x.q.d.a> _columnsStickerSet = new HashMap<String, d1.x.q.d.a>(4);
        _columnsStickerSet.put("id", new d1.x.q.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsStickerSet.put("title", new d1.x.q.d.a("title", "TEXT", false, 0, null, 1));
        _columnsStickerSet.put("up", new d1.x.q.d.a("up", "TEXT", false, 0, null, 1));
        _columnsStickerSet.put("thumbnail", new d1.x.q.d.a("thumbnail", "TEXT", false, 0, null, 1));
        final HashSet<d1.x.q.d.b> _foreignKeysStickerSet = new HashSet<d1.x.q.d.b>(0);
        final HashSet<d1.x.q.d.d_2> _indicesStickerSet = new HashSet<d1.x.q.d.d_2>(1);
        _indicesStickerSet.add(new d1.x.q.d.d_2("index_sticker_set_id", false, Arrays.asList("id")));
        final d1.x.q.d _infoStickerSet = new d1.x.q.d("sticker_set", _columnsStickerSet, _foreignKeysStickerSet, _indicesStickerSet);
        final d1.x.q.d _existingStickerSet = d1.x.q.d.a(db, "sticker_set");
        if (!_infoStickerSet.equals(_existingStickerSet)) {
          return new i.b(false, "sticker_set(com.prirorio.messenger.core.database.entity.stickers.StickerSetEntity).\n"
                  + " Expected:\n" + _infoStickerSet + "\n"
                  + " Found:\n" + _existingStickerSet);
        }
        // The last table checked. Its foreign key points at sticker_item, not at sticker_set.
        final HashMap<String, d1.x.q.d.a> _columnsStickerThumb = new HashMap<String, d1.x.q.d.a>(6);
        _columnsStickerThumb.put("id", new d1.x.q.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsStickerThumb.put("stickerId", new d1.x.q.d.a("stickerId", "INTEGER", false, 0, null, 1));
        _columnsStickerThumb.put("width", new d1.x.q.d.a("width", "INTEGER", false, 0, null, 1));
        _columnsStickerThumb.put("height", new d1.x.q.d.a("height", "INTEGER", false, 0, null, 1));
        _columnsStickerThumb.put("size", new d1.x.q.d.a("size", "INTEGER", false, 0, null, 1));
        _columnsStickerThumb.put("thumbnail", new d1.x.q.d.a("thumbnail", "TEXT", false, 0, null, 1));
        final HashSet<d1.x.q.d.b> _foreignKeysStickerThumb = new HashSet<d1.x.q.d.b>(1);
        _foreignKeysStickerThumb.add(new d1.x.q.d.b("sticker_item", "CASCADE", "NO ACTION",Arrays.asList("stickerId"), Arrays.asList("id")));
        final HashSet<d1.x.q.d.d_2> _indicesStickerThumb = new HashSet<d1.x.q.d.d_2>(1);
        _indicesStickerThumb.add(new d1.x.q.d.d_2("index_sticker_thumb_id", false, Arrays.asList("id")));
        final d1.x.q.d _infoStickerThumb = new d1.x.q.d("sticker_thumb", _columnsStickerThumb, _foreignKeysStickerThumb, _indicesStickerThumb);
        final d1.x.q.d _existingStickerThumb = d1.x.q.d.a(db, "sticker_thumb");
        if (!_infoStickerThumb.equals(_existingStickerThumb)) {
          return new i.b(false, "sticker_thumb(com.prirorio.messenger.core.database.entity.stickers.StickerThumbEntity).\n"
                  + " Expected:\n" + _infoStickerThumb + "\n"
                  + " Found:\n" + _existingStickerThumb);
        }
        // The expected view is described by its name and its full CREATE VIEW text, the same text
        // that a runs, so the two strings have to stay identical.
        final d1.x.q.e _infoUserDetail = new d1.x.q.e("UserDetail", "CREATE VIEW `UserDetail` AS SELECT u.jid, cc.displayName as nickName,ccp.contactID FROM user_entity u INNER JOIN cell_contact_phone ccp ON u.jid = ccp.jid INNER JOIN cell_contacts cc ON cc.id = ccp.contactID");
        final d1.x.q.e _existingUserDetail = d1.x.q.e.a(db, "UserDetail");
        if (!_infoUserDetail.equals(_existingUserDetail)) {
          return new i.b(false, "UserDetail(com.prirorio.messenger.core.entity.UserDetail).\n"
                  + " Expected:\n" + _infoUserDetail + "\n"
                  + " Found:\n" + _existingUserDetail);
        }
        // Reached only when all seventeen tables and the view compared equal.
        return new i.b(true, null);
      }
    }, "0fcbdaf8418ea2716117d1f26bcbb41f", "71f3e922778e45917356243349ff9339");
    // A null name is passed through unchanged, which the Android SQLite helper treats as an
    // in-memory database. Only a missing context is rejected.
    final Context context = configuration.context;
    final String name = configuration.name;
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The helper built above becomes the callback of the configuration that the factory from
    // DatabaseConfiguration receives.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Describes the schema for the returned object. There are no shadow tables, and the view map
   * ties UserDetail to the tables its CREATE VIEW joins. The seventeen names passed at the end are
   * the tables a creates, in the same order.
   */
  @Override
  public d1.x.g e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
    // The capacity of three matches the three joined tables. user_extended is not read by the view
    // and is not listed.
    final HashSet<String> _tables = new HashSet<String>(3);
    _tables.add("user_entity");
    _tables.add("cell_contact_phone");
    _tables.add("cell_contacts");
    // The key is written in lower case, although the view is created as UserDetail.
    _viewTables.put("userdetail", _tables);
    return new d1.x.g(this, _shadowTablesMap, _viewTables, "user_entity","user_extended","cell_contact_phone","cell_contacts","roster","messages","roster_contacts","settings_roster","multimedia","localized_location","location_item","contact_anonymous","roster_media","draft","sticker_item","sticker_set","sticker_thumb");
  }

  /**
   * Empties every table in one transaction. Foreign keys are deferred (or switched off where
   * deferring is not supported) so the order of the deletes does not matter.
   */
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread through the base class check.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // On API 21 and later, foreign key checks are deferred inside the transaction. Below that
    // level they are switched off for the whole operation.
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // defer_foreign_keys lasts only until the transaction ends, so it is set after
      // beginTransaction and needs no reset afterwards.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // While foreign keys are enforced, cascades still fire, so deleting roster empties messages
      // before their own DELETE runs. Deferring only postpones constraint checks to commit, by
      // which point every table is empty.
      _db.execSQL("DELETE FROM `user_entity`");
      _db.execSQL("DELETE FROM `user_extended`");
      _db.execSQL("DELETE FROM `cell_contact_phone`");
      _db.execSQL("DELETE FROM `cell_contacts`");
      _db.execSQL("DELETE FROM `roster`");
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `roster_contacts`");
      _db.execSQL("DELETE FROM `settings_roster`");
      _db.execSQL("DELETE FROM `multimedia`");
      _db.execSQL("DELETE FROM `localized_location`");
      _db.execSQL("DELETE FROM `location_item`");
      _db.execSQL("DELETE FROM `contact_anonymous`");
      _db.execSQL("DELETE FROM `roster_media`");
      _db.execSQL("DELETE FROM `draft`");
      _db.execSQL("DELETE FROM `sticker_item`");
      _db.execSQL("DELETE FROM `sticker_set`");
      _db.execSQL("DELETE FROM `sticker_thumb`");
      // Reached only when every delete succeeded. Otherwise endTransaction rolls all the deletes
      // back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Foreign keys are switched back on for older devices even when a delete threw.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint writes the logged pages back into the main database file. The cursor
      // is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open. Otherwise it rebuilds the file to release the space the deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the cached DAO on most calls, and the
   * second check under the lock keeps two threads that both saw null from building two instances.
   */
  @Override
  public DraftDao getDraftDao() {
    if (draftDao != null) {
      return draftDao;
    } else {
      synchronized(this) {
        if(draftDao == null) {
          draftDao = new DraftDaoImpl(this);
        }
        return draftDao;
      }
    }
  }

  /**
   * Same pattern as getDraftDao. Every getter locks on this database object, so building one DAO
   * briefly blocks building any other.
   */
  @Override
  public StickerDao getStickerDao() {
    if (stickerDao != null) {
      return stickerDao;
    } else {
      synchronized(this) {
        if(stickerDao == null) {
          stickerDao = new StickerDaoImpl(this);
        }
        return stickerDao;
      }
    }
  }

  /**
   * RosterDaoImpl is built with this database and then returned from rosterDao on every later
   * call.
   */
  @Override
  public RosterDao getRosterDao() {
    if (rosterDao != null) {
      return rosterDao;
    } else {
      synchronized(this) {
        if(rosterDao == null) {
          rosterDao = new RosterDaoImpl(this);
        }
        return rosterDao;
      }
    }
  }

  /**
   * Returns the single LocationDaoImpl for this database instance. A second database instance
   * would build its own.
   */
  @Override
  public LocationDao getLocationDao() {
    if (locationDao != null) {
      return locationDao;
    } else {
      synchronized(this) {
        if(locationDao == null) {
          locationDao = new LocationDaoImpl(this);
        }
        return locationDao;
      }
    }
  }

  /**
   * The null test outside the lock relies on settingsRosterDao being volatile to see a complete
   * object.
   */
  @Override
  public SettingsRosterDao getSettingsRosterDao() {
    if (settingsRosterDao != null) {
      return settingsRosterDao;
    } else {
      synchronized(this) {
        if(settingsRosterDao == null) {
          settingsRosterDao = new SettingsRosterDaoImpl(this);
        }
        return settingsRosterDao;
      }
    }
  }

  /**
   * MessageDaoImpl is constructed at most once per database object. Inside the lock, the field is
   * read again after creation and that value is returned.
   */
  @Override
  public MessageDao getMessageDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new MessageDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  /**
   * After the first call, multimediaDao is returned straight from the field without taking the
   * lock.
   */
  @Override
  public MultimediaDao getMultimediaDao() {
    if (multimediaDao != null) {
      return multimediaDao;
    } else {
      synchronized(this) {
        if(multimediaDao == null) {
          multimediaDao = new MultimediaDaoImpl(this);
        }
        return multimediaDao;
      }
    }
  }

  /**
   * Builds RosterMediaDaoImpl lazily with the same locking as the other getters.
   */
  @Override
  public RosterMediaDao getRosterMediaDao() {
    if (rosterMediaDao != null) {
      return rosterMediaDao;
    } else {
      synchronized(this) {
        if(rosterMediaDao == null) {
          rosterMediaDao = new RosterMediaDaoImpl(this);
        }
        return rosterMediaDao;
      }
    }
  }

  /**
   * Returns the cached CellContactDaoImpl, creating it on first use under the database lock.
   */
  @Override
  public CellContactDao getCellContactDao() {
    if (cellContactDao != null) {
      return cellContactDao;
    } else {
      synchronized(this) {
        if(cellContactDao == null) {
          cellContactDao = new CellContactDaoImpl(this);
        }
        return cellContactDao;
      }
    }
  }

  /**
   * Returns a UserDaoImpl, typed as MessageEntitySaver and kept in the field named userDao.
   */
  @Override
  public MessageEntitySaver getMessageEntitySaver() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }
}
