/*
 * Drives the contact and profile screens of the running app against an in-process XMPP server and
 * checks both what the screens show and what the server holds afterwards. A class rule starts the
 * server once, and a per-test rule prepares the screens. Each test creates its users on the
 * server, signs the app in and then builds activities with Robolectric. It steps them by idling
 * the main looper and polling with waitFor until asynchronous sync, store writes or network round
 * trips have landed. Reads of the app's Room store go through one background thread, and a fake
 * contacts provider stands in for the device's phone book.
 */
package com.prirorio.messenger.ui;

import static app.xmpp.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.chat.contacts.listeners.ContactAdapter;
import app.chat.contacts.listeners.ContactPagerAdapter;
import app.chat.model.attachment.TextAttachment;
import app.profile.action.ProfileAdapter;
import app.roster.AvatarViewState;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.ShareMode;
import app.xmpp.SignedIn;
import com.prirorio.messenger.ui.chat.ChatViewActivity;
import app.xmpp.presence.ConnectionListener;
import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.util.DelaySearchView;
import com.prirorio.messenger.ui.contacts.AddContactActivity;
import com.prirorio.messenger.ui.contacts.ContactFragment;
import com.prirorio.messenger.ui.contacts.ContactTabFragment;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.profile.ProfileFragment;
import com.prirorio.messenger.ui.deeplink.DeepLinkActivity;
import com.prirorio.messenger.ui.profile.ProfileRosterActivity;
import com.prirorio.messenger.ui.profile.avatar.AvatarCropActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditInfoActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditOtherProfileNameActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileNameActivity;
import com.prirorio.messenger.ui.profile.preview.ProfilePreviewActivity;
import com.prirorio.messenger.ui.profile.share.ShareBottomFragment;
import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;
import com.yalantis.ucrop.view.UCropView;
import kotlin.Unit;
import stubs.xmpp.Profiles;
import stubs.xmpp.UserState;
import stubs.xmpp.XmppServer;

/** Contacts and profiles through the app's screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

  /**
   * Set by the class rule's callback before any test runs and shared by every test in the class.
   * Each test therefore registers its own block of phone numbers.
   */
  static XmppServer server;

  /**
   * Hands the started server back through the lambda, which stores it in the static field so that
   * the static helpers can reach it.
   */
  @ClassRule
  public static final TestRule host = SignedIn.server(started -> server = started);

  @Rule
  public final TestRule screens = SignedIn.screens();

  /**
   * The application object cast to the app's own type, so that its executors and preferences can
   * be reached.
   */
  static InSubApp app() {
    return (InSubApp) RuntimeEnvironment.getApplication();
  }

  /**
   * Runs the main looper's due tasks. Without this, fragment transactions, posted callbacks and
   * LiveData deliveries queued by a click or a lifecycle step would not have happened when the
   * next line checks the screen.
   */
  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * The device's phone book as the contacts provider keeps it: a row a phone with its contact's name, and what
   * is written to it (a raw contact with its name and phone rows).
   */
  static final class PhoneBook extends ContentProvider {
    /**
     * One entry per phone row: element 0 is the contact id (a Long) and element 1 is the number as
     * written. Concurrent lists are used because the app's sync may query from another thread.
     */
    final List<Object[]> phones = new CopyOnWriteArrayList<>();
    /**
     * Contact id to display name. A phone whose id has no entry is reported with a null name.
     */
    final Map<Long, String> names = new ConcurrentHashMap<>();
    /**
     * A single counter hands out ids both to preloaded contacts and to raw contacts inserted
     * later, so the two never clash.
     */
    long next = 1;

    /** Registers a phone book holding these names and phones, with READ_CONTACTS granted to the app. */
    static PhoneBook of(String... namesAndPhones) {
      // Arguments alternate name, phone, name, phone. For example, of("Bob", "p1", "Carol", "p2")
      // gives Bob id 1 and Carol id 2 and leaves next at 3. An odd count fails on the missing
      // phone.
      PhoneBook book = new PhoneBook();
      for (int i = 0; i < namesAndPhones.length; i += 2) {
        book.names.put(book.next, namesAndPhones[i]);
        book.phones.add(new Object[] {book.next++, namesAndPhones[i + 1]});
      }
      // The permission is granted before registration so that the app's sync can read the book it
      // finds under the contacts authority.
      shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
      ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, book);
      return book;
    }

    @Override
    public boolean onCreate() {
      return true;
    }

    /**
     * Every query gets every phone row, whatever its URI, projection, selection or order. Each row
     * is typed as a phone, not starred, without photos and in a visible group.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor rows = new MatrixCursor(new String[] {"contact_id", "display_name", "starred", "photo_uri",
          "photo_thumb_uri", "data1", "mimetype", "in_visible_group"});
      for (Object[] phone : phones) {
        rows.addRow(new Object[] {phone[0], names.get((Long) phone[0]), 0, null, null, phone[1],
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, 1});
      }
      return rows;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      // Inserting a raw contact only reserves an id. Its name and phone arrive afterwards as data
      // rows carrying that id.
      if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
        return ContentUris.withAppendedId(uri, next++);
      }
      // Every data row must carry RAW_CONTACT_ID, because its value is unboxed here.
      long contact = values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID);
      if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
        phones.add(new Object[] {contact, values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER)});
      } else {
        // Any data row other than a phone is taken as the structured name. Given and family names
        // are joined with a space and trimmed, so "Eve" and "Park" become "Eve Park".
        names.put(contact, (values.getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME) + " "
            + values.getAsString(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)).trim());
      }
      return ContentUris.withAppendedId(uri, contact);
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  private static MainScreenActivity mainScreen(int tab) throws Exception {
    // Marks the user as logged in through the default shared preferences, committed synchronously
    // so that the main screen already reads it when it is created.
    app().getSharedPreferences(app().getPackageName() + "_preferences", 0).edit().putBoolean("user_logged", true).commit();
    // The two idles let the main screen's first fragments and then the chosen tab's fragment
    // finish their transactions before the activity is returned.
    MainScreenActivity main = SignedIn.started(Robolectric.buildActivity(MainScreenActivity.class)).setup().get();
    idle();
    ((BottomNavigationView) main.findViewById(R.id.bottomNV)).setSelectedItemId(tab);
    idle();
    return main;
  }

  /** The InSub page of the contacts tab, brought to the front. */
  private static RecyclerView inSubList(ContactFragment contacts) {
    ((ViewPager) contacts.requireView().findViewById(R.id.viewPager)).setCurrentItem(1);
    // The pager's fragments are searched by their tab type rather than taken by position, because
    // the child fragment manager's list follows creation order.
    idle();
    for (Fragment f : contacts.getChildFragmentManager().getFragments()) {
      if (f instanceof ContactTabFragment && ((ContactTabFragment) f).getTabType() == ContactPagerAdapter.ContactTab.INSUB) {
        return f.requireView().findViewById(R.id.contactsRV);
      }
    }
    // Reached only when no child fragment is the InSub tab.
    throw new AssertionError("no InSub page");
  }

  /**
   * True when any current row's nickname equals the text exactly. Rows that are still
   * placeholders, or that have no info, are skipped.
   */
  private static boolean lists(RecyclerView list, String text) {
    ContactAdapter contacts = (ContactAdapter) list.getAdapter();
    for (int i = 0; i < contacts.getItemCount(); i++) {
      ContactAdapter.ContactItem item = contacts.getCurrentList().get(i);
      if (item != null && item.info != null && text.equals(item.info.nickName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Measures and lays the view out at an exact 1080 by 1920, so that a RecyclerView binds its
   * child views before the tests read or click them.
   */
  private static void layOut(View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 1080, 1920);
  }

  /**
   * Bob and Dave are known to the server and Carol is not. Only the first two may appear on the
   * InSub page, and typing "Dav" must leave Dave alone.
   */
  @Test
  public void phoneBookNumbersTheServerKnowsShowAsInSubContactsAndTheSearchNarrowsThem() throws Exception {
    Profiles.user(server, "+14155550102", "Bob Stone", null);
    Profiles.user(server, "+14155550103", "Dave Hill", null);
    // the device's phone book: Bob and Dave, whom the server knows, and Carol, whom it doesn't
    PhoneBook.of("Bob Stone", "+1 415-555-0102", "Carol", "+1 415-555-0199", "Dave Hill", "+1 415-555-0103");
    SignedIn.signIn(server, "+14155550101");
    // the sync runs after the sign-in: the phone book's numbers are looked up and kept
    ContactFragment contacts = (ContactFragment) mainScreen(R.id.tab_contacts).getSupportFragmentManager().getPrimaryNavigationFragment();
    RecyclerView list = inSubList(contacts);
    // The sync runs after sign-in on its own schedule, so the list is polled until both known
    // names have arrived.
    waitFor(() -> lists(list, "Bob Stone") && lists(list, "Dave Hill"));
    // Checked only after both names are shown, so that Carol's absence isn't just a sync that
    // hasn't finished yet.
    assertFalse(lists(list, "Carol"));

    // the toolbar's search field narrows the list once typing pauses
    contacts.getSearchView().setQuery("Dav", false);
    // Advances the looper clock by exactly the search view's pause, which fires the delayed query.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DelaySearchView.DELAY_MS));
    waitFor(() -> !lists(list, "Bob Stone"));
    assertTrue(lists(list, "Dave Hill"));
  }

  /**
   * Adding a contact must both write a raw contact with its name and phone rows to the phone book
   * and list the new contact once the following sync asks the server.
   */
  @Test
  public void aContactAddedOnItsScreenGoesToThePhoneBookAndShowsAsInSub() throws Exception {
    Profiles.user(server, "+14155550202", "Eve Park", null);
    // An empty book, so the saved contact's phone is the only row, at index 0.
    PhoneBook book = PhoneBook.of();
    SignedIn.signIn(server, "+14155550201");
    MainScreenActivity main = mainScreen(R.id.tab_contacts);
    ContactFragment contacts = (ContactFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
    RecyclerView list = inSubList(contacts);
    // the toolbar's add item opens the add screen, whose save writes the phone book and syncs it
    ((Toolbar) contacts.requireView().findViewById(R.id.toolbarContacts)).getMenu().performIdentifierAction(R.id.contacts_menu_add, 0);
    // The add screen is started by the main activity, so the intent is taken from its
    // started-activity queue and then built as a real activity.
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(AddContactActivity.class.getName(), intent.getComponent().getClassName());
    AddContactActivity add = SignedIn.started(Robolectric.buildActivity(AddContactActivity.class, intent)).setup().get();
    ((EditText) add.findViewById(R.id.nameTV)).setText("Eve");
    ((EditText) add.findViewById(R.id.surnameTV)).setText("Park");
    ((EditText) add.findViewById(R.id.phoneTV)).setText("+1 415-555-0202");
    shadowOf(add).clickMenuItem(R.id.add_contact_save);
    // Saving closes the add screen at once, which means the phone book write happened during the
    // click.
    assertTrue(add.isFinishing());
    // Follows the phone row's contact id to the name row written with it, which proves that both
    // rows share the raw contact id from the first insert.
    assertEquals("Eve Park", book.names.get((Long) book.phones.get(0)[0]));
    waitFor(() -> lists(list, "Eve Park"));
  }

  /**
   * Runs the query on the single disk thread and blocks until it returns. Its exceptions come back
   * wrapped in ExecutionException.
   */
  static <T> T onDisk(Callable<T> query) throws Exception {
    return disk.submit(query).get();
  }

  /**
   * One thread, so store reads from the tests run one at a time and never on the main thread,
   * which Room refuses.
   */
  private static final ExecutorService disk = Executors.newSingleThreadExecutor();

  /** Waits until the app's store answers the query with true (Room is read off the main thread). */
  static void waitForStore(Callable<Boolean> query) throws InterruptedException {
    // Each poll submits a fresh query to the disk thread.
    waitFor(() -> {
      try {
        return onDisk(query);
      } catch (Exception e) {
        // Checked failures of the query or the executor are rethrown unchecked, wrapped in
        // IllegalStateException.
        throw new IllegalStateException(e);
      }
    });
  }

  /** The text of the chat's last message in the app's store (read off the main thread). */
  private static String lastBody(ConnectionListener connection, String chat) {
    // Null when the chat has no messages yet. Callers run this through onDisk or waitForStore,
    // never on the main thread.
    ChatMessage last = connection.rosterStore.messageDao.findLastMessage(chat);
    return last == null ? null : last.body;
  }

  /**
   * Sends a chat-type message from another user's raw connection to the bare JID given, as that
   * user's own client would.
   */
  private static void say(XMPPTCPConnection from, String to, String body) throws Exception {
    Message message = new Message(JidCreate.entityBareFrom(to), Message.Type.chat);
    message.setBody(body);
    from.sendStanza(message);
  }

  /** The sign-in goes on with the user's own vCard, kept as the profile that the edit screens read. */
  private static void ownProfileLoaded(ConnectionListener connection, String me) throws InterruptedException {
    // Edit screens opened before this entry is stored would start from an empty profile.
    waitForStore(() -> connection.contactStore.userExtDao.findEntry(me) != null);
  }

  /** Another user's profile, as ChatNavigator.openProfile opens it. */
  static ProfileFragment profileOf(ConnectionListener connection, String jid) throws Exception {
    // Loads the contact's roster row on the disk thread and passes it under the "ROSTER" extra.
    // The fragment found in the container is the profile page, or null if none is there.
    AvatarViewState state = new AvatarViewState();
    state.roster = onDisk(() -> connection.rosterStore.getRoster(jid));
    Intent intent = new Intent(app(), ProfileRosterActivity.class).putExtra("ROSTER", state);
    ProfileRosterActivity activity = SignedIn.started(Robolectric.buildActivity(ProfileRosterActivity.class, intent)).setup().get();
    idle();
    return (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  /**
   * The profile page's rows as its list adapter holds them. The tests call element callbacks
   * directly instead of clicking drawn views.
   */
  static ProfileAdapter rows(ProfileFragment profile) {
    return (ProfileAdapter) profile.getBinding().profileList.getAdapter();
  }

  /**
   * Matches a row by its text against the string resource. Returns null when no row carries that
   * text, so a caller that goes straight to getCallback fails there.
   */
  static ProfileAdapter.ProfileElement row(ProfileFragment profile, int title) {
    for (ProfileAdapter.ProfileElement element : rows(profile).items) {
      if (profile.getString(title).equals(element.text)) {
        return element;
      }
    }
    return null;
  }

  /** A small image, as a gallery photo or a stored avatar holds it. */
  private static byte[] png() {
    // Eight by eight solid red.
    return png(8, 8, Color.RED);
  }

  /**
   * Fills a bitmap of the given size with one color and encodes it as PNG. The format is lossless,
   * so the color survives decoding.
   */
  private static byte[] png(int width, int height, int color) {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }

  /**
   * Blocking a contact from their profile must make the server refuse their messages, without
   * storing them for later delivery.
   */
  @Test
  public void blockingAContactStopsTheirMessages() throws Exception {
    String bob = Profiles.user(server, "+14155550502", "Bob Stone", null);
    String me = Profiles.user(server, "+14155550501", "Ann Lee", null);
    String carolJid = Profiles.user(server, "+14155550503", "Carol", null);
    Profiles.befriend(server, me, bob);
    Profiles.befriend(server, me, carolJid);
    ConnectionListener connection = SignedIn.signIn(server, "+14155550501");
    XMPPTCPConnection bobClient = SignedIn.otherUser(server, "+14155550502");
    // Bob's roster row must be stored before his message can be checked as the last one in his
    // chat.
    waitForStore(() -> connection.rosterStore.getRoster(bob) != null);
    say(bobClient, me, "before");
    // Shows that Bob's messages arrive before the block, so the later check measures the block and
    // not a broken route.
    waitForStore(() -> "before".equals(lastBody(connection, bob)));

    ProfileFragment profile = profileOf(connection, bob);
    // The block is triggered through the row's callback, the same one a tap on that profile row
    // runs.
    row(profile, R.string.info_profile_block).getCallback().onClick();
    // Messages are sent only after the server records the refusal, so the outcome doesn't depend
    // on a race.
    waitFor(() -> Profiles.refuses(server, me, bob));
    say(bobClient, me, "after");
    // a text from another contact, sent after Bob's, arrives; Bob's doesn't, nor is it kept for later
    XMPPTCPConnection carol = SignedIn.otherUser(server, "+14155550503");
    say(carol, me, "probe");
    // A missing message can't be awaited. Waiting for Carol's later probe gives Bob's message time
    // to have arrived, if it was going to.
    waitForStore(() -> "probe".equals(lastBody(connection, carolJid)));
    assertEquals("before", onDisk(() -> lastBody(connection, bob)));
    // Nothing is held for the user on the server, which shows Bob's message was dropped rather
    // than queued.
    assertEquals(0, UserState.kept(server, me));
    bobClient.disconnect();
    carol.disconnect();
  }

  /**
   * Choosing a username held by someone else must show the duplicate warning and leave the
   * server's login unchanged, while a free name is saved.
   */
  @Test
  public void aTakenUsernameIsRefused() throws Exception {
    Profiles.user(server, "+14155550302", "Dora", "dora");
    String me = Profiles.user(server, "+14155550301", "Ann Lee", "ann");
    ownProfileLoaded(SignedIn.signIn(server, "+14155550301"), me);
    Intent intent = new Intent(app(), EditProfileNameActivity.class)
        .putExtra("JID_key", me).putExtra("EDIT_TYPE_EXTRA", EditProfileNameActivity.EditType.USERNAME);
    EditProfileNameActivity edit = SignedIn.started(Robolectric.buildActivity(EditProfileNameActivity.class, intent)).setup().get();
    edit.getBinding().nameInput.setText("dora");
    shadowOf(edit).clickMenuItem(R.id.save_profile);
    // The server's answer arrives asynchronously, so the test waits until the warning dialog is on
    // screen.
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    assertEquals(edit.getString(R.string.change_username_duplicate_warning), message.getText().toString());
    // Reads the stored field on the server itself, not the app's copy.
    assertEquals("ann", Profiles.field(server, me, "LOGIN"));

    // a free one is saved as the login
    ShadowDialog.getLatestDialog().dismiss();
    edit.getBinding().nameInput.setText("annie");
    shadowOf(edit).clickMenuItem(R.id.save_profile);
    // The edit screen finishes only after a successful save.
    waitFor(edit::isFinishing);
    assertEquals("annie", Profiles.field(server, me, "LOGIN"));

    // the profile tab shows it, and its share banner copies the profile link with it
    ProfileFragment profile = (ProfileFragment) mainScreen(R.id.tab_profile).getSupportFragmentManager().getPrimaryNavigationFragment();
    // The rows arrive asynchronously. Each poll lays the list out again so that newly bound rows
    // can be searched for the handle.
    waitFor(() -> {
      layOut(profile.getBinding().profileList);
      return SignInScreensTest.hasText(profile.getBinding().profileList, "@annie");
    });
    // The first row is the share banner.
    rows(profile).items.get(0).getCallback().onClick();
    idle();
    // The sheet is looked up by the tag under which the profile page shows it.
    ShareBottomFragment sheet = (ShareBottomFragment) profile.getParentFragmentManager().findFragmentByTag("share_dialog_fragment");
    RecyclerView choices = sheet.requireView().findViewById(R.id.shareRV);
    layOut(choices);
    // The first choice of the laid-out sheet is the copy action.
    choices.getChildAt(0).performClick();
    ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
    waitFor(clipboard::hasPrimaryClip);
    assertEquals("https://profile.example/annie", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  /**
   * A username link opened from outside must lead to that user's chat exactly once, and not again
   * when the main screen returns to the front.
   */
  @Test
  public void aUserLinkOpensThatUsersChatOnce() throws Exception {
    String bob = Profiles.user(server, "+14155550312", "Bob Stone", "bobstone");
    String me = Profiles.user(server, "+14155550311", "Ann Lee", null);
    Profiles.befriend(server, me, bob);
    ConnectionListener connection = SignedIn.signIn(server, "+14155550311");
    ownProfileLoaded(connection, me);
    waitForStore(() -> connection.rosterStore.getRoster(bob) != null);
    // the link, opened from another app, names Bob by his username
    app().getSharedPreferences(app().getPackageName() + "_preferences", 0).edit().putBoolean("user_logged", true).commit();
    // The link screen starts the main screen through the application, so the next intent is taken
    // from the application's queue.
    Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("messenger-app://chat.messenger.example/u/bobstone"))).setup();
    Intent link = shadowOf(app()).getNextStartedActivity();
    // The controller is kept so that the same main screen can later be paused and resumed.
    ActivityController<MainScreenActivity> screen = SignedIn.started(Robolectric.buildActivity(MainScreenActivity.class, link)).setup();
    MainScreenActivity main = screen.get();
    // (the main screen may ask for the info step first)
    Intent[] started = new Intent[1];
    waitFor(() -> {
      // Drains started activities, skipping any that aren't the chat screen, until a chat intent
      // turns up. A skipped one, such as the info step, doesn't end the wait.
      for (Intent next; started[0] == null && (next = shadowOf(main).getNextStartedActivity()) != null; ) {
        started[0] = ChatViewActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
      }
      return started[0] != null;
    });
    Intent chat = started[0];
    // The chat must be opened for the user named in the link, as resolved through his username.
    assertEquals(bob, ((AvatarViewState) chat.getParcelableExtra("ROSTER")).roster.jid);
    ChatViewActivity opened = SignedIn.started(Robolectric.buildActivity(ChatViewActivity.class, chat)).setup().get();
    // Waits until the opened chat has filled its title text.
    waitFor(() -> opened.getBinding().timeText.getText().length() > 0);
    // once: the main screen shown again opens no other
    screen.pause().stop().start().resume();
    // Gives any delayed navigation time to fire before the queue is drained again.
    StartScreensTest.settle(3000);
    // Every intent started after the screen came back must be something other than a chat.
    for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
      assertFalse(ChatViewActivity.class.getName().equals(next.getComponent().getClassName()));
    }
  }

  /**
   * A personal name for a contact must be required before it can be saved. It is stored in the
   * user's roster on the server and leaves the contact's own nickname as it was.
   */
  @Test
  public void renamingAContactForOneselfNeedsAName() throws Exception {
    String bob = Profiles.user(server, "+14155550602", "Bob Stone", null);
    String me = Profiles.user(server, "+14155550601", "Ann Lee", null);
    Profiles.befriend(server, me, bob);
    ConnectionListener connection = SignedIn.signIn(server, "+14155550601");
    waitForStore(() -> connection.rosterStore.getRoster(bob) != null);
    Intent intent = new Intent(app(), EditOtherProfileNameActivity.class).putExtra("JID_key", bob);
    EditOtherProfileNameActivity edit = SignedIn.started(Robolectric.buildActivity(EditOtherProfileNameActivity.class, intent)).setup().get();
    // the field is refilled each time the contact's rows are stored again: typing waits until the screen has shown
    // the name of the contact's user row, which the sign-in's sync stores after his roster row
    waitFor(() -> edit.viewModel.rosterLive.getValue() != null && edit.viewModel.rosterLive.getValue().getFirstContact() != null
        && String.valueOf(edit.getBinding().titleInput.getText()).equals(
            java.util.Objects.toString(app.chat.util.ChatUtilsKt.resolveParticipantName(edit.viewModel.rosterLive.getValue()), "")));
    // an empty name meets the screen's own check: its done item is off
    edit.getBinding().titleInput.setText("");
    idle();
    // After the emptied text, the check runs once the looper idles and disables the done item.
    assertFalse(edit.doneMenuItem.isEnabled());
    edit.getBinding().titleInput.setText("Bobby");
    idle();
    assertTrue(edit.doneMenuItem.isEnabled());
    shadowOf(edit).clickMenuItem(R.id.done);
    // The new name lands on the roster item that the user's account keeps for Bob.
    waitFor(() -> "Bobby".equals(Profiles.rosterName(server, me, bob)));
    // Bob's own vCard is untouched, so the rename stays local to the user's roster.
    assertEquals("Bob Stone", Profiles.field(server, bob, "NICKNAME"));
  }

  /**
   * Native graphics give the crop real pixels. The replacement getBitmap feeds the crop the picked
   * file's actual content.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(shadows = MediaStoreImages.class)
  public void aNewNameAndAvatarReachTheOtherUser() throws Exception {
    String bob = Profiles.user(server, "+14155550702", "Bob Stone", null);
    String me = Profiles.user(server, "+14155550701", "Ann", null);
    Profiles.befriend(server, me, bob);
    XMPPTCPConnection bobClient = SignedIn.otherUser(server, "+14155550702");
    ownProfileLoaded(SignedIn.signIn(server, "+14155550701"), me);

    Intent name = new Intent(app(), EditProfileNameActivity.class)
        .putExtra("JID_key", me).putExtra("EDIT_TYPE_EXTRA", EditProfileNameActivity.EditType.NAME);
    EditProfileNameActivity edit = SignedIn.started(Robolectric.buildActivity(EditProfileNameActivity.class, name)).setup().get();
    // These two entries come back from the server as the first name "Ann" and the nickname "Ann
    // Lee".
    edit.getBinding().lastNameInput.setText("Ann");
    edit.getBinding().displayNameInput.setText("Lee");
    shadowOf(edit).clickMenuItem(R.id.save_profile);
    waitFor(edit::isFinishing);

    // the gallery's picture goes through the crop screen, whose square comes back to the edit screen, which uploads it
    File picked = new File(app().getFilesDir(), "picked.png");
    try (FileOutputStream out = new FileOutputStream(picked)) {
      // A landscape 120 by 80 green picture, so the crop must cut a square out of a non-square
      // image.
      out.write(png(120, 80, Color.GREEN));
    }
    EditInfoActivity info = SignedIn.started(Robolectric.buildActivity(EditInfoActivity.class, new Intent(app(), EditInfoActivity.class)
        .putExtra("JID_key", me))).setup().get();
    // the host grants the storage permission: the gallery opens; its picked photo goes to the crop screen
    info.galleryPermissionCallback.b();
    // Consuming the gallery request makes the next request taken the crop screen's.
    Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
    // The picked photo returns as the gallery's result, under the request's own intent.
    shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
    assertEquals(AvatarCropActivity.class.getName(), crop.getComponent().getClassName());
    AvatarCropActivity cropScreen = SignedIn.started(Robolectric.buildActivity(AvatarCropActivity.class, crop)).setup().get();
    UCropView cropView = cropScreen.findViewById(R.id.ucrop);
    // Done is pressed only once the crop view holds the decoded picture. Pressing it earlier would
    // have nothing to crop.
    waitFor(() -> cropView.getCropImageView().getViewBitmap() != null);
    shadowOf(cropScreen).clickMenuItem(R.id.done);
    waitFor(cropScreen::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
    // The crop's result is delivered to the edit screen as the answer to its crop request, which
    // starts the upload.
    shadowOf(info).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());

    // Bob's view of the profile: the server's vCard of the user
    waitFor(() -> Profiles.field(server, me, "PHOTO") != null);
    VCard seen = VCardManager.getInstanceFor(bobClient).loadVCard(JidCreate.entityBareFrom(me));
    assertEquals("Ann Lee", seen.getNickName());
    assertEquals("Ann", seen.getFirstName());
    // the picture's middle, cropped square: green as picked
    Bitmap avatar = BitmapFactory.decodeByteArray(seen.getAvatar(), 0, seen.getAvatar().length);
    // The crop output must be square.
    assertEquals(avatar.getWidth(), avatar.getHeight());
    int middle = avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2);
    // Tolerant bounds allow for scaling and any re-encoding. The hex pixel value is shown if the
    // check fails.
    assertTrue(Integer.toHexString(middle), Color.green(middle) > 200 && Color.red(middle) < 60 && Color.blue(middle) < 60);
    bobClient.disconnect();
  }

  /**
   * The bio saved from the edit screen must reach the server's BIO field, and the avatar menu's
   * delete entry must clear the stored photo.
   */
  @Test
  public void myBioIsSavedAndMyAvatarRemovedFromTheEditScreen() throws Exception {
    String me = Profiles.user(server, "+14155551101", "Ann Lee", "ann");
    Profiles.photo(server, me, png());
    ownProfileLoaded(SignedIn.signIn(server, "+14155551101"), me);
    EditInfoActivity info = SignedIn.started(Robolectric.buildActivity(EditInfoActivity.class, new Intent(app(), EditInfoActivity.class)
        .putExtra("JID_key", me))).setup().get();

    // the bio row opens the edit screen for the bio
    info.getBinding().articleLayout.performClick();
    // The bio row starts this screen, so its intent is taken from the edit info screen's queue.
    EditProfileNameActivity bio = SignedIn.started(Robolectric.buildActivity(EditProfileNameActivity.class,
        shadowOf(info).getNextStartedActivity())).setup().get();
    bio.getBinding().firstNameInput.setText("Sails on Sundays");
    shadowOf(bio).clickMenuItem(R.id.save_profile);
    waitFor(() -> "Sails on Sundays".equals(Profiles.field(server, me, "BIO")));

    // with a photo stored, the avatar's options offer to delete it
    waitFor(() -> info.viewModel.userProfileLive.getValue() != null
        && info.viewModel.userProfileLive.getValue().getBaseInfo().avatarFile != null);
    // The avatar menu is opened only after the stored avatar has reached the view model, because
    // its options depend on a photo being present.
    info.getBinding().appBarContent.performClick();
    AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
    // Three options are offered when a photo is stored.
    assertEquals(3, options.getListView().getCount());
    // The third entry, at position 2, is the delete action.
    options.getListView().performItemClick(null, 2, 2);
    waitFor(() -> Profiles.field(server, me, "PHOTO") == null);
  }

  /**
   * A subscription request from Bob must show up as his chat. Answering it must leave both rosters
   * subscribed both ways.
   */
  @Test
  public void aSubscriptionIsAcceptedOnTheOtherSide() throws Exception {
    String bob = Profiles.user(server, "+14155550902", "Bob Stone", null);
    String me = Profiles.user(server, "+14155550901", "Ann Lee", null);
    ConnectionListener connection = SignedIn.signIn(server, "+14155550901");
    XMPPTCPConnection bobClient = SignedIn.otherUser(server, "+14155550902");
    // Bob's client approves any subscription request automatically, so the app's request back
    // needs no step on his side.
    Roster.getInstanceFor(bobClient).setSubscriptionMode(Roster.SubscriptionMode.accept_all);
    // Bob asks for the user's presence: the request becomes Bob's chat in the app
    Presence ask = new Presence(Presence.Type.subscribe);
    ask.setTo(JidCreate.entityBareFrom(me));
    bobClient.sendStanza(ask);
    // The incoming request is stored as Bob's roster row.
    waitForStore(() -> connection.rosterStore.getRoster(bob) != null);
    GroupInfo chat = onDisk(() -> connection.rosterStore.getRoster(bob));
    assertEquals(ShareMode.TO, chat.subscription);
    // the user answers in that chat, as the chat screen sends a typed text: the app accepts and asks back
    app().appExecutors.executeOnNetwork(() -> {
      // Runs on the app's network executor, where the chat screen's sends run. The trailing Unit
      // is the Kotlin return value.
      connection.sendItem(new TextAttachment("hello Bob", null, null, 6), chat);
      return Unit.INSTANCE;
    });
    // Bob's side accepts the app's request: both rosters hold each other, subscribed both ways
    waitFor(() -> "both".equals(Profiles.subscription(server, me, bob)) && "both".equals(Profiles.subscription(server, bob, me)));
    // the server's roster pushes reach the app's store
    waitForStore(() -> connection.rosterStore.getRoster(bob).subscription == ShareMode.BOTH);
    bobClient.disconnect();
  }

  /**
   * The user's own profile tab must show the name, phone and username, copy the profile link and
   * open the avatar full screen.
   */
  @Test
  public void myProfileShowsMyNameUsernameAndPhoneSharesMyLinkAndOpensMyAvatar() throws Exception {
    String me = Profiles.user(server, "+14155551001", "Ann Lee", "annlee");
    Profiles.photo(server, me, png());
    ownProfileLoaded(SignedIn.signIn(server, "+14155551001"), me);
    MainScreenActivity main = mainScreen(R.id.tab_profile);
    ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
    // the name line shows the name
    waitFor(() -> "Ann Lee".equals(profile.getBinding().usernameText.getText().toString()));
    // The name line's text is checked only after it arrived, so its visibility is checked too.
    assertEquals(View.VISIBLE, profile.getBinding().usernameText.getVisibility());
    ProfileAdapter rows = rows(profile);
    // The phone row appears only once the profile is loaded. The username row is checked with it.
    waitFor(() -> rows.findElementByType(ProfileAdapter.ProfileElementType.TEXT_PHONE) != null);
    assertEquals("+14155551001", rows.findElementByType(ProfileAdapter.ProfileElementType.TEXT_PHONE).text);
    assertEquals("@annlee", rows.findElementByType(ProfileAdapter.ProfileElementType.TEXT_USERNAME).text);
    // the rows are drawn (a list without its layout manager draws none)
    layOut(profile.getBinding().profileList);
    // At least one row view exists once the list is laid out.
    assertTrue(profile.getBinding().profileList.getChildCount() > 0);

    // the share banner's sheet copies the profile link
    rows.items.get(0).getCallback().onClick();
    // Lets the share sheet's fragment transaction run before the sheet is looked up.
    idle();
    ShareBottomFragment sheet = (ShareBottomFragment) profile.getParentFragmentManager().findFragmentByTag("share_dialog_fragment");
    RecyclerView choices = sheet.requireView().findViewById(R.id.shareRV);
    layOut(choices);
    choices.getChildAt(0).performClick();
    ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
    waitFor(clipboard::hasPrimaryClip);
    // The copied link ends with the user's username.
    assertEquals("https://profile.example/annlee", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    // the avatar opens full screen
    waitFor(() -> profile.getBinding().avatar.hasOnClickListeners());
    // The avatar gets its click listener only after the stored photo is loaded, hence the wait
    // before clicking.
    profile.getBinding().avatar.performClick();
    Intent preview = shadowOf(main).getNextStartedActivity();
    assertEquals(ProfilePreviewActivity.class.getName(), preview.getComponent().getClassName());
    // The preview screen gets the avatar as a string extra. It must stay open, which shows the
    // extra was usable.
    assertNotNull(preview.getStringExtra("AVATAR_EXTRA"));
    ProfilePreviewActivity shown = SignedIn.started(Robolectric.buildActivity(ProfilePreviewActivity.class, preview)).setup().get();
    idle();
    assertFalse(shown.isFinishing());
  }

  /**
   * Another user's profile must open his chat, dial his number, share his handle and, through
   * "clear", remove him from the user's roster on the server.
   */
  @Test
  public void anotherUsersProfileDialsTheNumberSharesTheProfileAndClearsTheChat() throws Exception {
    String bob = Profiles.user(server, "+14155550402", "Bob Stone", "bobstone");
    String me = Profiles.user(server, "+14155550401", "Ann Lee", null);
    Profiles.befriend(server, me, bob);
    // Bob's app is online, its presence announcing its vCard's hash (vcard-temp:x:update): the app, once signed in,
    // gets that presence, fetches the vCard and keeps it
    XMPPTCPConnection bobClient = SignedIn.otherUser(server, "+14155550402");
    // The presence is sent before sign-in, so the app first sees Bob's vCard hash when it is
    // already online.
    Presence online = new Presence(Presence.Type.available);
    online.addExtension(StandardExtensionElement.builder("x", "vcard-temp:x:update")
        .addElement("photo", "1").addElement("vcard", "1").build());
    bobClient.sendStanza(online);
    ConnectionListener connection = SignedIn.signIn(server, "+14155550401");
    // the vCard kept whole: its phone and Bob's @username
    waitForStore(() -> {
      // Waits for the whole vCard: the phone and the user id must both be stored, not just the
      // roster row.
      user.model.ProfileData kept = connection.contactStore.userDao.findDetail(bob);
      return kept != null && kept.user != null && kept.user.phone != null
          && kept.getFirstBaseInfo() != null && kept.getFirstBaseInfo().userId != null;
    });
    ProfileFragment profile = profileOf(connection, bob);
    ProfileAdapter rows = rows(profile);
    // The profile page is built from the stored vCard, so both rows appear only after it loads.
    waitFor(() -> rows.findElementByType(ProfileAdapter.ProfileElementType.TEXT_PHONE) != null
        && rows.findElementByType(ProfileAdapter.ProfileElementType.TEXT_USERNAME) != null);

    // the message banner opens the chat with Bob, under his name
    for (ProfileAdapter.ProfileElement element : rows.items) {
      // Runs every message banner's callback, not just the first.
      if (element.getBannerType() == ProfileAdapter.BannerType.SEND_MESSAGE) {
        element.getCallback().onClick();
      }
    }
    // Peeks without consuming, then takes the intent so the next check starts from an empty queue.
    waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
    Intent open = shadowOf(app()).getNextStartedActivity();
    assertEquals(ChatViewActivity.class.getName(), open.getComponent().getClassName());
    ChatViewActivity chat = SignedIn.started(Robolectric.buildActivity(ChatViewActivity.class, open)).setup().get();
    // The chat's title shows Bob's name from his vCard.
    assertEquals("Bob Stone", chat.getBinding().timeText.getText().toString());

    // the phone row opens the dialer with the number
    rows.findElementByType(ProfileAdapter.ProfileElementType.TEXT_PHONE).getCallback().onClick();
    // The phone row starts a dial intent whose tel data carries the number as stored.
    Intent dial = shadowOf(app()).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("+14155550402", dial.getData().getSchemeSpecificPart());

    // the username row's sheet hands the profile's @name to the system's share
    rows.findElementByType(ProfileAdapter.ProfileElementType.TEXT_USERNAME).getCallback().onClick();
    // Lets the share-with sheet's transaction run before the sheet is looked up.
    idle();
    ShareWithBottomFragment sheet =
        (ShareWithBottomFragment) profile.getParentFragmentManager().findFragmentByTag("share_with_dialog_fragment");
    sheet.requireView().findViewById(R.id.btnMore).performClick();
    waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
    // The system share goes through a chooser, so the actual send intent is the one wrapped in
    // EXTRA_INTENT.
    Intent send = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("@bobstone", send.getStringExtra(Intent.EXTRA_TEXT));

    // clearing the chat takes the contact out of the user's roster on the server
    row(profile, R.string.info_profile_clear).getCallback().onClick();
    // A null subscription means the server no longer holds Bob in the user's roster.
    waitFor(() -> Profiles.subscription(server, me, bob) == null);
    bobClient.disconnect();
  }
}
