/*
 * Drives the chat list adapter end to end. Three messages are stored through the app's Room DAOs
 * on a background executor. They are paged by the app's data source factory into a PagedList, and
 * that list is shown in a reverse-laid-out RecyclerView inside a Robolectric activity. The test
 * then checks each row's text, state and day divider, and the message lookup. It long-presses a
 * received row, checks the menu ids, and picks one. A stub screen records the calls it receives,
 * so the test can see which call the menu choice produced and with which item.
 */
package app.chat.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.prirorio.messenger.R;
import com.prirorio.messenger.core.database.AppDatabase;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.chat.model.message.ChatMessageItem;
import app.chat.system.AppExecutors;
import app.data.paging.QueryArgs;
import app.di.provider.AppModule;
import app.di.provider.ProvideAppDatabaseFactory;
import app.messages.paging.XmlMessageDataSourceFactory;
import app.prefs.PreferenceHelper;
import app.prefs.PreferenceStore;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.ui.chat.listener.AttachmentBinder;
import chat.message.ext.MediaMessage;

/** The chat's rows as ChatViewState shows a page of MessageDataSource, and its long-press menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatViewStateTest {

  private static final String BOB = "bob@chat.messenger.example";
  private static final String ME = "me@chat.messenger.example";

  private Application app;
  private AppDatabase db;
  private final ExecutorService io = Executors.newSingleThreadExecutor();
  /**
   * Each entry is one recorded call to the stub screen: {callback, item, text} from
   * bindAttachment, or {id, item} from openChatItem.
   */
  private final List<Object[]> asked = new ArrayList<>();

  private final AttachmentBinder screen = new AttachmentBinder() {
    @Override
    public void bindAttachment(ChatMessageItem item, MediaMessage contact, ChatViewState.MediaCallback callback,
                               GroupInfo group, String text, View view) {
      asked.add(new Object[] {callback, item, text});
    }

    @Override
    public void openChatItem(long id, ChatMessageItem item) {
      asked.add(new Object[] {id, item});
    }

    @Override
    public void openLocation(LatLng location, String title, String address) {
    }
  };

  @Before
  public void open() {
    app = RuntimeEnvironment.getApplication();
    // The database comes from the app's own provider, so the test uses the real schema and DAOs.
    db = (AppDatabase) new ProvideAppDatabaseFactory(new AppModule(), () -> app).get();
  }

  @After
  public void close() {
    db.close();
    // shutdownNow stops any paging work still queued, so it cannot touch the closed database.
    io.shutdownNow();
  }

  /**
   * id and serverId are equal. Every message belongs to BOB's chat, and it counts as outgoing
   * exactly when the sender is ME. It starts as read and sent, so the caller must clear those
   * flags to get a message still being sent.
   */
  private static ChatMessage message(long id, String sender, long date, String body) {
    ChatMessage m = new ChatMessage();
    m.id = id;
    m.serverId = id;
    m.rosterJid = BOB;
    m.senderJid = sender;
    m.isOutputMessage = ME.equals(sender);
    m.isRead = true;
    m.isSend = true;
    m.date = new Date(date);
    m.body = body;
    return m;
  }

  @Test
  public void rowsShowTextsStatesAndDayDividersAndALongPressOpensTheMenu() throws Exception {
    // One minute in the past keeps every test timestamp before the current time.
    long now = System.currentTimeMillis() - 60_000;
    GroupInfo chat = new GroupInfo();
    chat.jid = BOB;
    chat.rosterType = GroupType.DIRECT;
    ChatMessage sending = message(3, ME, now, "on my way https://example.org/map");
    // A message that is neither sent nor read is the one whose row state is expected to read
    // "sending".
    sending.isSend = false;
    sending.isRead = false;
    // Database work runs on the io thread, and get() blocks until the inserts have finished, so
    // the paging query sees all three rows.
    io.submit(() -> {
      db.getRosterDao().saveGroup(chat);
      // Two days earlier puts this message on a different day from the other two, which yields a
      // second divider.
      db.getRosterDao().insert(message(1, BOB, now - 2 * 24 * 3600 * 1000L, "where are you?"));
      db.getRosterDao().insert(message(2, ME, now - 1000, "at home"));
      db.getRosterDao().insert(sending);
      return null;
    }).get();

    XmlMessageDataSourceFactory factory = new XmlMessageDataSourceFactory(new XmlMessageDataSourceFactory.Parameters(
        app, db.getRosterDao(), db.getSettingsRosterDao(), db, db.getCellContactDao(), db.getRosterDao(),
        new PreferenceHelper(new PreferenceStore(app), app, new AppExecutors()),
        new QueryArgs(Arrays.asList(BOB, ME)), true));
    // The PagedList is built on io because build() performs the initial load on the calling
    // thread. Notifications are posted to the main looper, where the adapter runs.
    PagedList<ChatMessageItem> page = io.submit(() -> new PagedList.Builder<>(factory.create(),
        new PagedList.Config.Builder().setPageSize(30).setEnablePlaceholders(false).build())
        .setNotifyExecutor(r -> new Handler(Looper.getMainLooper()).post(r)).setFetchExecutor(io).build()).get();

    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    RecyclerView list = new RecyclerView(activity);
    LinearLayoutManager layout = new LinearLayoutManager(activity);
    // With reverse layout, position 0 (the newest item) sits at the bottom, as in the chat screen.
    layout.setReverseLayout(true);
    list.setLayoutManager(layout);
    ChatViewState adapter = new ChatViewState(screen, null);
    list.setAdapter(adapter);
    activity.setContentView(list);
    adapter.submitList(page);
    // Runs the notifications the PagedList posted, so the adapter has its items before layout.
    shadowOf(Looper.getMainLooper()).idle();
    // tall enough for all five rows
    for (int pass = 0; pass < 2; pass++) {
      list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
      list.layout(0, 0, 1080, 40000);
      // The pause and the idle let work posted from other threads reach the main looper, and the
      // second pass lays out whatever arrived in the meantime.
      Thread.sleep(200);
      shadowOf(Looper.getMainLooper()).idle();
    }

    // newest first: the message being sent, the one the server has, today's divider, the older message, its divider
    assertEquals(5, adapter.getItemCount());
    // Position 0 holds message 3, the unsent one, since rows run newest first.
    View sendingRow = layout.findViewByPosition(0);
    assertEquals("on my way https://example.org/map",
        ((TextView) sendingRow.findViewById(R.id.messageText)).getText().toString());
    assertEquals("sending", sendingRow.findViewById(R.id.messageState).getContentDescription());
    // Message 2 is sent and read, so its state description is "read".
    assertEquals("read", layout.findViewByPosition(1).findViewById(R.id.messageState).getContentDescription());
    // Position 2 is the divider for today's two messages. Its text must equal dayLabel for the
    // current timestamp.
    assertEquals(ChatViewState.dayLabel(app, now),
        ((TextView) layout.findViewByPosition(2).findViewById(R.id.titleView)).getText().toString());
    View received = layout.findViewByPosition(3);
    assertEquals("where are you?", ((TextView) received.findViewById(R.id.messageText)).getText().toString());
    // A received message has no delivery state, so that view is hidden rather than left empty.
    assertEquals(View.GONE, received.findViewById(R.id.messageState).getVisibility());
    // Dividers are items whose message id is -1. Position 4 is the divider for the older day.
    assertEquals(-1L, adapter.getItem(4).message.id);

    // The lookup by message id returns the same item object the adapter holds, not a copy.
    ChatMessageItem second = ChatViewState.findMessage(adapter, 2L);
    assertSame(adapter.getItem(1), second);
    // The divider's id of -1 does not count as a message, so the lookup finds nothing.
    assertNull(ChatViewState.findMessage(adapter, -1L));

    // a long press on a received text opens the menu; its items go to the screen with their ids
    received.performLongClick();
    // Robolectric's shadow of the application keeps the most recently shown popup window.
    PopupWindow popup = shadowOf(app).getLatestPopupWindow();
    // The menu list is either the popup's content view or that view's first child.
    ListView menu = (ListView) (popup.getContentView() instanceof ListView ? popup.getContentView()
        : ((android.view.ViewGroup) popup.getContentView()).getChildAt(0));
    ChatMenuAdapter items = (ChatMenuAdapter) menu.getAdapter();
    List<Long> ids = new ArrayList<>();
    // A menu item's id is its menu resource id, so the expected list below also fixes the order of
    // the items.
    for (int i = 0; i < items.getCount(); i++) {
      ids.add(items.getItemId(i));
    }
    assertEquals(Arrays.asList((long) R.id.message_copy, (long) R.id.message_cite, (long) R.id.message_forward,
        (long) R.id.message_remove, (long) R.id.message_report), ids);
    int reply = ids.indexOf((long) R.id.message_cite);
    // Clicking by the cite item's position with its id should send that id on to the screen.
    menu.performItemClick(null, reply, R.id.message_cite);
    assertEquals(1, asked.size());
    // The first element is a Long equal to the cite id. Only openChatItem records a Long there, so
    // the choice arrives through openChatItem.
    assertEquals((long) R.id.message_cite, asked.get(0)[0]);
    // The item passed along is the long-pressed row's item, at position 3.
    assertSame(adapter.getItem(3), asked.get(0)[1]);
    // Picking an item also closes the popup.
    assertEquals(false, popup.isShowing());
  }
}
