/*
 * Checks the paging source the chat screen uses to read a conversation's history from Room. The
 * test stores 40 read messages from three days ago and two unread ones from today. A source is
 * built through the app's factory, and loadInitial and then loadRange are called directly on the
 * io thread. The checks cover the newest-first order, the day dividers, the unread marker and the
 * rendered text. They also cover the values the source writes into the shared QueryArgs, and the
 * rows of an older page.
 */
package app.messages.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.prirorio.messenger.core.database.AppDatabase;

import app.chat.model.message.ChatMessageItem;
import app.chat.system.AppExecutors;
import app.data.paging.QueryArgs;
import app.di.provider.AppModule;
import app.di.provider.ProvideAppDatabaseFactory;
import app.prefs.PreferenceHelper;
import app.prefs.PreferenceStore;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.GroupType;

/** The chat screen's history pages, read from Room by the app's MessageDataSource as its factory makes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDataSourceTest {

  private static final String BOB = "bob@chat.messenger.example";
  private static final String ME = "me@chat.messenger.example";
  /**
   * One day in milliseconds, computed in long arithmetic.
   */
  private static final long DAY = 24L * 3600 * 1000;

  private Application app;
  private AppDatabase db;
  private final ExecutorService io = Executors.newSingleThreadExecutor();

  @Before
  public void open() {
    app = RuntimeEnvironment.getApplication();
    db = (AppDatabase) new ProvideAppDatabaseFactory(new AppModule(), () -> app).get();
  }

  @After
  public void close() {
    db.close();
    io.shutdownNow();
  }

  /**
   * id and serverId are equal, and the message counts as outgoing exactly when the sender is ME.
   * The read flag is chosen by the caller, so the same helper builds both read and unread history.
   */
  private static ChatMessage message(long serverId, String sender, long date, String body, boolean read) {
    ChatMessage m = new ChatMessage();
    m.id = serverId;
    m.serverId = serverId;
    m.rosterJid = BOB;
    m.senderJid = sender;
    m.isOutputMessage = ME.equals(sender);
    m.isRead = read;
    m.date = new Date(date);
    m.body = body;
    return m;
  }

  /**
   * Each call builds a new factory around the given args. The source then reads from and writes
   * into that same QueryArgs object, which the test inspects afterwards.
   */
  private DataSource<Integer, ChatMessageItem> source(QueryArgs args) {
    XmlMessageDataSourceFactory factory = new XmlMessageDataSourceFactory(new XmlMessageDataSourceFactory.Parameters(
        app, db.getRosterDao(), db.getSettingsRosterDao(), db, db.getCellContactDao(), db.getRosterDao(),
        new PreferenceHelper(new PreferenceStore(app), app, new AppExecutors()), args, true));
    return factory.create();
  }

  @Test
  public void historyComesNewestFirstWithDayDividersAndTheUnreadMarkerAndPagesOlderRows() throws Exception {
    long today = System.currentTimeMillis() - 60_000;
    long earlier = today - 3 * DAY;
    GroupInfo chat = new GroupInfo();
    chat.jid = BOB;
    chat.rosterType = GroupType.DIRECT;
    chat.sortOrder = 1;
    io.submit(() -> {
      db.getRosterDao().saveGroup(chat);
      // Messages 1 to 40 lie one second apart, three days back. Even numbers come from ME and odd
      // numbers from BOB, and all of them are read.
      for (int i = 1; i <= 40; i++) {
        db.getRosterDao().insert(message(i, i % 2 == 0 ? ME : BOB, earlier + i * 1000, "old " + i, true));
      }
      db.getRosterDao().insert(message(41, BOB, today, "are you there?", false));
      db.getRosterDao().insert(message(42, ME, today + 1000, "yes", false));
      return null;
    }).get();

    QueryArgs args = new QueryArgs(Arrays.asList(BOB, ME));
    DataSource<Integer, ChatMessageItem> source = source(args);
    List<ChatMessageItem> first = new ArrayList<>();
    // A one-element array lets the anonymous callback store the total count the source reports.
    int[] total = {-1};
    // The arguments are start position 0, load size 30, page size 30 and no placeholders. The
    // assertions below still expect all 45 rows from this single load.
    io.submit(() -> ((PositionalDataSource<ChatMessageItem>) source).loadInitial(
        new PositionalDataSource.LoadInitialParams(0, 30, 30, false),
        new PositionalDataSource.LoadInitialCallback<ChatMessageItem>() {
          @Override
          public void onResult(@NonNull List<ChatMessageItem> data, int position, int totalCount) {
            first.addAll(data);
            total[0] = totalCount;
          }

          @Override
          public void onResult(@NonNull List<ChatMessageItem> data, int position) {
            first.addAll(data);
          }
        })).get();

    // 42 messages, a divider for each of the two days, and the marker above the unread one
    assertEquals(45, total[0]);
    assertEquals(45, first.size());
    assertEquals("yes", first.get(0).message.body);
    assertEquals("are you there?", first.get(1).message.body);
    // The message row itself carries no status. The marker is a separate row just below it.
    assertNull(first.get(1).status);
    assertEquals(41L, first.get(2).message.serverId);
    // The marker row carries message 41's server id and status 1. Because the list is newest
    // first, it shows above the first unread message, not above 42.
    assertEquals(Integer.valueOf(1), first.get(2).status);
    // Position 3 is today's divider, after the marker. The old messages then run from "old 40" at
    // 4 to "old 1" at 43.
    assertEquals(-1L, first.get(3).message.id);
    assertEquals("old 40", first.get(4).message.body);
    assertEquals(-1L, first.get(44).message.id);
    // spannedText holds the body as the row will display it.
    assertEquals("yes", first.get(0).spannedText.toString());
    // the marker stays at the first unread message for the next loads
    assertEquals(41L, args.args.get(2));
    // These values were written by the source during loadInitial, because args is the same object
    // the factory received.
    assertEquals(44, args.args.get(4));

    // an older page, as the list asks while scrolling up
    List<ChatMessageItem> older = new ArrayList<>();
    // Positions 40 to 44 map as position p to "old (44 - p)" for p up to 43, with the divider at
    // 44. The page therefore reads old 4, old 3, old 2, old 1 and then the divider.
    io.submit(() -> ((PositionalDataSource<ChatMessageItem>) source).loadRange(
        new PositionalDataSource.LoadRangeParams(40, 5),
        new PositionalDataSource.LoadRangeCallback<ChatMessageItem>() {
          @Override
          public void onResult(@NonNull List<ChatMessageItem> data) {
            older.addAll(data);
          }
        })).get();
    assertEquals(5, older.size());
    assertEquals("old 4", older.get(0).message.body);
    assertEquals("old 1", older.get(3).message.body);
    assertEquals(-1L, older.get(4).message.id);
  }
}
