package stubs.xmpp;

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
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import app.chat.contacts.listeners.ContactAdapter;
import app.chat.contacts.listeners.ContactPagerAdapter;
import app.profile.action.ProfileAdapter;
import app.roster.AvatarViewState;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.ShareMode;
import app.chat.model.attachment.TextAttachment;
import kotlin.Unit;
import app.xmpp.SignedIn;
import app.xmpp.presence.ConnectionListener;
import app.xmpp.presence.VCardProvider;
import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.contacts.ContactFragment;
import com.prirorio.messenger.ui.contacts.ContactTabFragment;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.profile.ProfileFragment;
import com.prirorio.messenger.ui.profile.ProfileRosterActivity;
import com.prirorio.messenger.ui.profile.avatar.AvatarCropActivity;
import com.prirorio.messenger.ui.profile.share.ShareBottomFragment;
import com.prirorio.messenger.ui.profile.edit_mode.EditInfoActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditOtherProfileNameActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileNameActivity;

/** Contacts and profiles through the app's screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

  static XmppServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = SignedIn.startServer();
    oneConnectionPerApp();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.close();
  }

  @Before
  public void firebase() {
    // the host's part: on a device Firebase's provider initializes the default app from google-services values
    if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
      FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
          .setApplicationId("1:1:android:1").setApiKey("test-key").setProjectId("messenger-test").build());
    }
  }

  @After
  public void forgetWorkManager() {
    WorkManagerImpl.setDelegate(null);
    oneConnectionPerApp();
  }

  /**
   * The vCard provider is kept for the process, made for the connection of the first app that asks; each test's
   * app (made before the test's own set-up runs) has its own connection, so the provider of the one before goes.
   */
  private static void oneConnectionPerApp() {
    VCardProvider.instance = null;
  }

  /** A user the server knows, with the name in the vCard that the user stored. */
  private static String knownUser(String phone, String nick, String login) {
    String jid = phone + "@" + XmppServer.DOMAIN;
    server.rosters.computeIfAbsent(jid, k -> new ConcurrentHashMap<>());
    XmlElement card = new XmlElement("vCard", "vcard-temp");
    card.add("NICKNAME", null).text(nick);
    card.add("FN", null).text(nick);
    if (login != null) {
      card.add("LOGIN", null).text(login);
    }
    server.vCards.put(jid, card);
    return jid;
  }

  private static MainScreenActivity mainScreen(int tab) throws Exception {
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("user_logged", true).commit();
    MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ((BottomNavigationView) main.findViewById(R.id.bottomNV)).setSelectedItemId(tab);
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  private static boolean lists(RecyclerView list, String text) {
    RecyclerView.Adapter<?> adapter = list.getAdapter();
    if (adapter instanceof ContactAdapter) {
      ContactAdapter contacts = (ContactAdapter) adapter;
      for (int i = 0; i < contacts.getItemCount(); i++) {
        ContactAdapter.ContactItem item = contacts.getCurrentList().get(i);
        if (item != null && item.info != null && text.equals(item.info.nickName)) {
          return true;
        }
      }
    }
    return false;
  }

  private static void layOut(View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 1080, 1920);
  }

  @Test
  public void phoneBookNumbersTheServerKnowsShowAsInSubContacts() throws Exception {
    knownUser("+14155550102", "Bob Stone", null);
    // the device's phone book: Bob, whom the server knows, and Carol, whom it doesn't
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
      @Override
      public boolean onCreate() {
        return true;
      }

      @Override
      public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor rows = new MatrixCursor(new String[] {"contact_id", "display_name", "starred", "photo_uri",
            "photo_thumb_uri", "data1", "mimetype", "in_visible_group"});
        String phone = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
        rows.addRow(new Object[] {1L, "Bob Stone", 0, null, null, "+1 415-555-0102", phone, 1});
        rows.addRow(new Object[] {2L, "Carol", 0, null, null, "+1 415-555-0199", phone, 1});
        return rows;
      }

      @Override
      public String getType(Uri uri) {
        return null;
      }

      @Override
      public Uri insert(Uri uri, ContentValues values) {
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
    });

    ConnectionListener connection = SignedIn.signIn(server, "+14155550101");
    String me = "+14155550101@" + XmppServer.DOMAIN;
    // the sync runs after the sign-in: the phone book's numbers are looked up and kept
    waitForStore(() -> !connection.contactStore.userDao.findSummariesPaged(me, 20, 0).isEmpty());
    MainScreenActivity main = mainScreen(R.id.tab_contacts);
    ContactFragment contacts = (ContactFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
    ViewPager pager = contacts.requireView().findViewById(R.id.viewPager);
    pager.setCurrentItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    ContactTabFragment inSub = null;
    for (Fragment f : contacts.getChildFragmentManager().getFragments()) {
      if (f instanceof ContactTabFragment && ((ContactTabFragment) f).getTabType() == ContactPagerAdapter.ContactTab.INSUB) {
        inSub = (ContactTabFragment) f;
      }
    }
    assertNotNull(inSub);
    RecyclerView list = inSub.requireView().findViewById(R.id.contactsRV);
    waitFor(() -> lists(list, "Bob Stone"));
    assertFalse(lists(list, "Carol"));
  }

  /** Both users' rosters hold each other, subscribed both ways. */
  private static void befriend(String a, String b) {
    XmppServer.RosterItem ab = new XmppServer.RosterItem(b);
    ab.subscription = "both";
    server.rosters.get(a).put(b, ab);
    XmppServer.RosterItem ba = new XmppServer.RosterItem(a);
    ba.subscription = "both";
    server.rosters.get(b).put(a, ba);
  }

  private static <T> T onDisk(Callable<T> query) throws Exception {
    return Executors.newSingleThreadExecutor().submit(query).get();
  }

  /** Waits until the app's store answers the query with true (Room is read off the main thread). */
  private static void waitForStore(Callable<Boolean> query) throws InterruptedException {
    waitFor(() -> {
      try {
        return onDisk(query);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
  }

  /** The text of the chat's last message in the app's store (read off the main thread). */
  private static String lastBody(ConnectionListener connection, String chat) {
    ChatMessage last = connection.rosterStore.messageDao.findLastMessage(chat);
    return last == null ? null : last.body;
  }

  private static void say(XMPPTCPConnection from, String to, String body) throws Exception {
    Message message = new Message(JidCreate.entityBareFrom(to), Message.Type.chat);
    message.setBody(body);
    from.sendStanza(message);
  }

  /** The sign-in goes on with the user's own vCard, kept as the profile that the edit screens read. */
  private static void ownProfileLoaded(ConnectionListener connection, String me) throws InterruptedException {
    waitForStore(() -> connection.contactStore.userExtDao.findEntry(me) != null);
  }

  /** Another user's profile, as ChatNavigator.openProfile opens it. */
  private static ProfileFragment profileOf(ConnectionListener connection, String jid) throws Exception {
    AvatarViewState state = new AvatarViewState();
    state.roster = onDisk(() -> connection.rosterStore.getRoster(jid));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileRosterActivity.class).putExtra("ROSTER", state);
    ProfileRosterActivity activity = Robolectric.buildActivity(ProfileRosterActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  private static ProfileAdapter.ProfileElement row(ProfileFragment profile, int title) {
    ProfileAdapter rows = (ProfileAdapter) profile.getBinding().profileList.getAdapter();
    for (ProfileAdapter.ProfileElement element : rows.items) {
      if (profile.getString(title).equals(element.text)) {
        return element;
      }
    }
    return null;
  }

  @Test
  public void blockingAContactStopsTheirMessages() throws Exception {
    String bob = knownUser("+14155550502", "Bob Stone", null);
    String me = knownUser("+14155550501", "Ann Lee", null);
    String carolJid = knownUser("+14155550503", "Carol", null);
    befriend(me, bob);
    befriend(me, carolJid);
    ConnectionListener connection = SignedIn.signIn(server, "+14155550501");
    XMPPTCPConnection bobClient = SignedIn.otherUser(server, "+14155550502");
    waitForStore(() -> connection.rosterStore.getRoster(bob) != null);
    say(bobClient, me, "before");
    waitForStore(() -> "before".equals(lastBody(connection, bob)));

    ProfileFragment profile = profileOf(connection, bob);
    row(profile, R.string.info_profile_block).getCallback().onClick();
    waitFor(() -> server.people.refuses(me, bob));
    say(bobClient, me, "after");
    // a text from another contact, sent after Bob's, arrives; Bob's doesn't, nor is it kept for later
    XMPPTCPConnection carol = SignedIn.otherUser(server, "+14155550503");
    say(carol, me, "probe");
    waitForStore(() -> "probe".equals(lastBody(connection, carolJid)));
    assertEquals("before", onDisk(() -> lastBody(connection, bob)));
    assertEquals(0, server.storedCount(me, bob));
    bobClient.disconnect();
    carol.disconnect();
  }

  @Test
  public void aTakenUsernameIsRefused() throws Exception {
    knownUser("+14155550302", "Dora", "dora");
    String me = knownUser("+14155550301", "Ann Lee", "ann");
    ownProfileLoaded(SignedIn.signIn(server, "+14155550301"), me);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileNameActivity.class)
        .putExtra("JID_key", me).putExtra("EDIT_TYPE_EXTRA", EditProfileNameActivity.EditType.USERNAME);
    EditProfileNameActivity edit = Robolectric.buildActivity(EditProfileNameActivity.class, intent).setup().get();
    edit.getBinding().nameInput.setText("dora");
    shadowOf(edit).clickMenuItem(R.id.save_profile);
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    assertEquals(edit.getString(R.string.change_username_duplicate_warning), message.getText().toString());
    assertEquals("ann", server.vCards.get(me).childText("LOGIN"));

    // a free one is saved as the login
    ShadowDialog.getLatestDialog().dismiss();
    edit.getBinding().nameInput.setText("annie");
    shadowOf(edit).clickMenuItem(R.id.save_profile);
    waitFor(edit::isFinishing);
    assertEquals("annie", server.vCards.get(me).childText("LOGIN"));
  }

  @Test
  public void renamingAContactForOneselfNeedsAName() throws Exception {
    String bob = knownUser("+14155550602", "Bob Stone", null);
    String me = knownUser("+14155550601", "Ann Lee", null);
    befriend(me, bob);
    ConnectionListener connection = SignedIn.signIn(server, "+14155550601");
    waitForStore(() -> connection.rosterStore.getRoster(bob) != null);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditOtherProfileNameActivity.class).putExtra("JID_key", bob);
    EditOtherProfileNameActivity edit = Robolectric.buildActivity(EditOtherProfileNameActivity.class, intent).setup().get();
    waitFor(() -> edit.viewModel.rosterLive.getValue() != null);
    edit.getBinding().titleInput.setText("");
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(edit.doneMenuItem.isEnabled());
    edit.getBinding().titleInput.setText("Bobby");
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(edit.doneMenuItem.isEnabled());
    shadowOf(edit).clickMenuItem(R.id.done);
    waitFor(() -> "Bobby".equals(server.rosters.get(me).get(bob).name));
    assertEquals("Bob Stone", server.vCards.get(bob).childText("NICKNAME"));
  }

  @Test
  public void aNewNameAndAvatarReachTheOtherUser() throws Exception {
    String bob = knownUser("+14155550702", "Bob Stone", null);
    String me = knownUser("+14155550701", "Ann", null);
    befriend(me, bob);
    XMPPTCPConnection bobClient = SignedIn.otherUser(server, "+14155550702");
    ownProfileLoaded(SignedIn.signIn(server, "+14155550701"), me);
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();

    Intent name = new Intent(app, EditProfileNameActivity.class)
        .putExtra("JID_key", me).putExtra("EDIT_TYPE_EXTRA", EditProfileNameActivity.EditType.NAME);
    EditProfileNameActivity edit = Robolectric.buildActivity(EditProfileNameActivity.class, name).setup().get();
    edit.getBinding().lastNameInput.setText("Ann");
    edit.getBinding().displayNameInput.setText("Lee");
    shadowOf(edit).clickMenuItem(R.id.save_profile);
    waitFor(edit::isFinishing);

    // the crop screen's square comes back to the edit screen, which uploads it
    File square = new File(app.getFilesDir(), "square.png");
    Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.RED);
    try (FileOutputStream out = new FileOutputStream(square)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class, new Intent(app, EditInfoActivity.class)
        .putExtra("JID_key", me)).setup().get();
    // the host grants the storage permission: the gallery opens; its picked photo goes to the crop screen
    info.galleryPermissionCallback.b();
    Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
    shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(square)));
    Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
    assertEquals(AvatarCropActivity.class.getName(), crop.getComponent().getClassName());
    shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
        new Intent().putExtra("URI_EXTRA", Uri.fromFile(square)).putExtra("URI_ORIGIN_EXTRA", Uri.fromFile(square)));

    // Bob's view of the profile: the server's vCard of the user
    waitFor(() -> server.vCards.get(me).child("PHOTO", null) != null);
    VCard seen = VCardManager.getInstanceFor(bobClient).loadVCard(JidCreate.entityBareFrom(me));
    assertEquals("Ann Lee", seen.getNickName());
    assertEquals("Ann", seen.getFirstName());
    assertNotNull(seen.getAvatar());
    assertTrue(seen.getAvatar().length > 0);
    bobClient.disconnect();
  }

  @Test
  public void aSubscriptionIsAcceptedOnTheOtherSide() throws Exception {
    String bob = knownUser("+14155550902", "Bob Stone", null);
    String me = knownUser("+14155550901", "Ann Lee", null);
    ConnectionListener connection = SignedIn.signIn(server, "+14155550901");
    XMPPTCPConnection bobClient = SignedIn.otherUser(server, "+14155550902");
    Roster bobsRoster = Roster.getInstanceFor(bobClient);
    bobsRoster.setSubscriptionMode(Roster.SubscriptionMode.accept_all);
    // Bob asks for the user's presence: the request becomes Bob's chat in the app
    Presence ask = new Presence(Presence.Type.subscribe);
    ask.setTo(JidCreate.entityBareFrom(me));
    bobClient.sendStanza(ask);
    waitForStore(() -> connection.rosterStore.getRoster(bob) != null);
    GroupInfo chat = onDisk(() -> connection.rosterStore.getRoster(bob));
    assertEquals(ShareMode.TO, chat.subscription);
    // the user answers in that chat, as the chat screen sends a typed text: the app accepts and asks back
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    app.appExecutors.executeOnNetwork(() -> {
      connection.sendItem(new TextAttachment("hello Bob", null, null, 6), chat);
      return Unit.INSTANCE;
    });
    // Bob's side accepts the app's request: both rosters hold each other, subscribed both ways
    waitFor(() -> server.rosters.get(me).get(bob) != null && "both".equals(server.rosters.get(me).get(bob).subscription)
        && "both".equals(server.rosters.get(bob).get(me).subscription));
    // the server's roster pushes reach the app's store
    waitForStore(() -> connection.rosterStore.getRoster(bob).subscription == ShareMode.BOTH);
    bobClient.disconnect();
  }

  @Test
  public void myProfileShowsMyNameUsernameAndPhoneAndSharesMyLink() throws Exception {
    String me = knownUser("+14155551001", "Ann Lee", "annlee");
    ownProfileLoaded(SignedIn.signIn(server, "+14155551001"), me);
    MainScreenActivity main = mainScreen(R.id.tab_profile);
    ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
    waitFor(() -> "Ann Lee".equals(profile.getBinding().usernameText.getText().toString()));
    ProfileAdapter rows = (ProfileAdapter) profile.getBinding().profileList.getAdapter();
    waitFor(() -> rows.findElementByType(ProfileAdapter.ProfileElementType.TEXT_PHONE) != null);
    assertEquals("+14155551001", rows.findElementByType(ProfileAdapter.ProfileElementType.TEXT_PHONE).text);
    assertEquals("@annlee", rows.findElementByType(ProfileAdapter.ProfileElementType.TEXT_USERNAME).text);
    // the rows are drawn (a list without its layout manager draws none)
    layOut(profile.getBinding().profileList);
    assertTrue(profile.getBinding().profileList.getChildCount() > 0);

    // the share banner's sheet copies the profile link
    rows.items.get(0).getCallback().onClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShareBottomFragment sheet = (ShareBottomFragment) profile.getParentFragmentManager().findFragmentByTag("share_dialog_fragment");
    RecyclerView choices = sheet.requireView().findViewById(R.id.shareRV);
    layOut(choices);
    choices.getChildAt(0).performClick();
    ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
    waitFor(clipboard::hasPrimaryClip);
    assertEquals("https://profile.example/annlee", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }
}
