/*
 * Builds the database through the app's own provider (file insub.db) on a plain Application and
 * checks its DAOs and its upgrade path. Every DAO call runs through off on one background thread
 * and blocks for the result, keeping queries off the main thread. LiveData results are read by
 * firstValue, which drives the main looper until a value arrives. The upgrade test rewrites the
 * file as an older version and reopens it through the provider so the migration runs.
 */
package com.prirorio.messenger.core.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.di.provider.AppModule;
import app.di.provider.ProvideAppDatabaseFactory;
import app.chat.model.message.ChatMessageItem;
import app.roster.ChatItem;
import app.roster.ChatMessage;
import app.roster.DraftEntity;
import app.roster.GroupInfo;
import app.roster.GroupType;
import java.util.Date;
import java.util.List;

/** The database as the app's provider builds it: insub.db, version 66. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

  private Application app;
  /**
   * One worker thread, so DAO calls run in the order submitted. close shuts it down after each
   * test.
   */
  private final ExecutorService io = Executors.newSingleThreadExecutor();
  private AppDatabase db;

  @Before
  public void open() {
    app = RuntimeEnvironment.getApplication();
    // A fresh provider call per test. close releases the database after each test.
    db = (AppDatabase) new ProvideAppDatabaseFactory(new AppModule(), () -> app).get();
  }

  @After
  public void close() {
    db.close();
    io.shutdownNow();
  }

  /**
   * Blocks on the future, so a failure in the work comes back as an ExecutionException thrown
   * here.
   */
  private <T> T off(Callable<T> work) throws Exception {
    return io.submit(work).get();
  }

  /** Waits on the main looper for the first value that the LiveData delivers. */
  static <T> T firstValue(LiveData<T> data, boolean acceptNull) throws InterruptedException {
    AtomicReference<T> value = new AtomicReference<>();
    // An array, because the lambda cannot assign a captured local.
    boolean[] seen = {false};
    Observer<T> observer = v -> {
      value.set(v);
      seen[0] = true;
    };
    data.observeForever(observer);
    for (int i = 0; i < 500 && !(seen[0] && (acceptNull || value.get() != null)); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    data.removeObserver(observer);
    return value.get();
  }

  @Test
  public void draftIsSavedReadBackAndDeleted() throws Exception {
    off(() -> db.getDraftDao().insert(new DraftEntity("anna@chat.messenger.example", "see you at 8")));
    off(() -> db.getDraftDao().insert(new DraftEntity("anna@chat.messenger.example", "see you at 9")));
    // The same jid was inserted twice. observe yields the later text, so a second insert for a
    // chat replaces its first draft.
    DraftEntity draft = firstValue(db.getDraftDao().observe("anna@chat.messenger.example"), false);
    assertEquals("see you at 9", draft.getText());

    off(() -> {
      db.getDraftDao().deleteByJid("anna@chat.messenger.example");
      return null;
    });
    // acceptNull is true because after deletion the LiveData delivers null, which is the expected
    // value.
    assertNull(firstValue(db.getDraftDao().observe("anna@chat.messenger.example"), true));
  }

  /**
   * Sets only the fields the chat list and paging read. Everything else keeps its default.
   */
  private static ChatMessage message(long serverId, String jid, String sender, long date, String body) {
    ChatMessage m = new ChatMessage();
    m.serverId = serverId;
    m.rosterJid = jid;
    m.senderJid = sender;
    m.date = new Date(date);
    m.body = body;
    return m;
  }

  @Test
  public void chatAndItsMessagesComeBackThroughTheChatListAndChatScreenDaos() throws Exception {
    String bob = "bob@chat.messenger.example";
    GroupInfo chat = new GroupInfo();
    chat.jid = bob;
    chat.rosterType = GroupType.DIRECT;
    chat.name = "Bob";
    // One task, so the chat row exists before the messages that name its jid are inserted.
    off(() -> {
      db.getRosterDao().saveGroup(chat);
      // Dates are 1,000,000, 3,000,000 and 2,000,000 ms, inserted out of date order, so the checks
      // below show that ordering follows the date.
      db.getRosterDao().insert(message(1, bob, bob, 1_000_000L, "hi"));
      db.getRosterDao().insert(message(2, bob, "me@chat.messenger.example", 3_000_000L, "hello"));
      db.getRosterDao().insert(message(3, bob, bob, 2_000_000L, "how are you"));
      return null;
    });

    List<ChatItem> chats = off(() -> db.getRosterDao().getChatsPage(null, 0, 20));
    assertEquals(1, chats.size());
    assertEquals("Bob", chats.get(0).roster.name);

    // the chat screen pages the newest message first, and the day's header row after the day's messages
    List<ChatMessageItem> page = off(() -> db.getMessageDao().queryMessages(bob, 20, 0, null));
    assertEquals(4, page.size());
    assertEquals("hello", page.get(0).message.body);
    assertEquals("how are you", page.get(1).message.body);
    assertEquals("hi", page.get(2).message.body);
    assertEquals(-1L, page.get(3).message.id);
    // A page of two rows starting after the newest begins at the second message.
    List<ChatMessageItem> next = off(() -> db.getMessageDao().queryMessages(bob, 2, 1, null));
    assertEquals(2, next.size());
    assertEquals("how are you", next.get(0).message.body);
    // The last message is chosen by date: hello, though it was inserted second and has server id
    // 2, not the highest.
    assertEquals("hello", off(() -> db.getMessageDao().findLastMessage(bob)).body);
  }

  @Test
  public void upgradeFromVersion64AddsIncludeDescription() throws Exception {
    // Make the file as version 64 had it: multimedia without includeDescription, one row in it.
    off(() -> db.getOpenHelper().getWritableDatabase());
    db.close();
    File file = app.getDatabasePath("insub.db");
    SQLiteDatabase old = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    old.execSQL("DROP TABLE multimedia");
    // The version 64 table: the same columns without includeDescription, and its foreign key to
    // roster.
    old.execSQL("CREATE TABLE IF NOT EXISTS `multimedia` (`id` INTEGER NOT NULL, `messageId` INTEGER, `rosterJid` TEXT, `uri` TEXT, `thumbnail` TEXT, `url` TEXT, `name` TEXT, `size` TEXT, `duration` TEXT, `width` INTEGER, `height` INTEGER, `type` TEXT, `status` TEXT, `uniqueHash` TEXT, `uploadProgress` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`rosterJid`) REFERENCES `roster`(`jid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    old.execSQL("CREATE INDEX IF NOT EXISTS `index_multimedia_rosterJid` ON `multimedia` (`rosterJid`)");
    // Only id, url and the NOT NULL uploadProgress are given. The rest stay null, so the row tests
    // that the upgrade keeps existing data.
    old.execSQL("INSERT INTO multimedia (id, url, uploadProgress) VALUES (7, 'https://files/7', 100)");
    // Marking the file as version 64 makes the next open run the migrations from there up to the
    // current version.
    old.setVersion(64);
    old.close();

    // Reopening through the provider is what runs the migration.
    db = (AppDatabase) new ProvideAppDatabaseFactory(new AppModule(), () -> app).get();
    Cursor row = off(() -> db.query("SELECT url, includeDescription FROM multimedia WHERE id = ?", new Object[] {7}));
    assertTrue("the row kept by the upgrade", row.moveToFirst());
    assertEquals("https://files/7", row.getString(0));
    // The added column reads 0 on the row that existed before the upgrade.
    assertEquals(0, row.getInt(1));
    row.close();
    assertEquals(66, (int) off(() -> db.getOpenHelper().getReadableDatabase().getVersion()));
  }
}
