/*
 * Drives the app's sign-in screens in Robolectric against an XmppServer that a class rule starts
 * once and shares through the static server field. Each step builds the next screen from the
 * intent the previous one started: next checks that intent's class and sets it up, so the chain of
 * splash, code screen, info step, notification step and main screen follows the app's own
 * navigation. pickCountry and signInThroughTheScreens carry the repeated form steps. Asynchronous
 * results are awaited with SignedIn.waitFor and settle. The tests cover a full sign-in, the info
 * step's server writes, an invite link opened while signed out, and a logout that clears local and
 * server data.
 */
package com.prirorio.messenger.ui;

import static com.prirorio.messenger.ui.StartScreensTest.screenshot;
import static com.prirorio.messenger.ui.StartScreensTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.R;
import com.prirorio.messenger.core.service.InSubConnectionService;
import com.prirorio.messenger.core.service.LocationService;
import com.prirorio.messenger.ui.chat.ChatViewActivity;
import com.prirorio.messenger.ui.deeplink.DeepLinkActivity;
import com.prirorio.messenger.ui.login.AuthFragment;
import com.prirorio.messenger.ui.login.OTPCodeActivity;
import com.prirorio.messenger.ui.login.country_code.CountryCodeFragment;
import com.prirorio.messenger.ui.login.info.YourInfoActivity;
import com.prirorio.messenger.ui.login.notification_allow.NotificationAllowActivity;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.profile.ProfileFragment;
import com.prirorio.messenger.ui.splash.SplashScreenActivity;
import app.media.files.FileUtils;
import app.roster.AvatarViewState;
import app.xmpp.SignedIn;
import app.xmpp.presence.ConnectionListener;
import app.xmpp.presence.VCardProvider;
import stubs.xmpp.OtherUsers;
import stubs.xmpp.Profiles;
import stubs.xmpp.XmppServer;

/**
 * Sign-in as a new user does it, from the launcher against the replacement server: the sign-in screen with
 * its country picker, the code screen, the info step and the notification step, then the main screen; the
 * info step's name and username on the server; an invite link opened while signed out; log out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInScreensTest {

  /**
   * Set by the class rule's callback when the server starts, before any test runs; each test signs
   * in a different number on it.
   */
  static XmppServer server;

  @ClassRule
  public static final TestRule host = SignedIn.server(started -> server = started);

  @Rule
  public final TestRule screens = SignedIn.screens();

  @BeforeClass
  public static void newProcess() {
    // Cleared before the first test as well, since an earlier test class in the same process may
    // have left one.
    VCardProvider.instance = null;
  }

  @After
  public void forgetVCards() {
    // the vCard provider is one per process, made for the process's connection: the next test's app makes its own
    VCardProvider.instance = null;
  }

  private static void idle() {
    // Runs the main-looper tasks queued so far, so that a click's dialog is showing before the
    // test reads it.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The host's part: Firebase has handed the app its push token (no Play services here), and a bound location service gets its binder. */
  private static void host(InSubApp app) {
    app.customPreferenceHelper.putValue("firebase_token", "push-token-of-this-device");
    Intent location = new Intent(app, LocationService.class);
    // Robolectric hands this binder to any bindService call with an equal intent, so the app's
    // binding to LocationService reaches a service that was really created and bound.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(location, new ComponentName(app, LocationService.class),
        Robolectric.buildService(LocationService.class).create().get().onBind(location));
  }

  /** The next screen the given one started, built and shown. */
  private static <T extends android.app.Activity> ActivityController<T> next(android.app.Activity from, Class<T> type) {
    // Consumes the intent from the activity's queue of started activities, so calling next twice
    // for one start fails; the screen is built from that intent, extras included.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertNotNull("nothing started after " + from.getClass().getSimpleName(), intent);
    assertEquals(type.getName(), intent.getComponent().getClassName());
    // setup takes the new screen through create, start, post-create, resume and visible.
    return SignedIn.started(Robolectric.buildActivity(type, intent)).setup();
  }

  @Test
  public void newUserSignsInFromTheLauncherToTheMainScreen() throws Exception {
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    host(app);
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    ActivityController<SplashScreenActivity> splash = SignedIn.started(Robolectric.buildActivity(SplashScreenActivity.class, launcher)).setup();
    settle(3000);
    AuthFragment auth = (AuthFragment) splash.get().getSupportFragmentManager().findFragmentById(R.id.login_content);
    View form = auth.requireView();

    pickCountry(splash, "Germany");
    // Compared with spaces removed, so only the plus sign and digits must match; "+49" shows that
    // the picked row was Germany.
    assertEquals("+49", ((TextView) form.findViewById(R.id.loginCountryCodeTV)).getText().toString().replace(" ", ""));

    // the terms, then a number that isn't one: refused with the code's error, nothing sent
    ((CheckBox) form.findViewById(R.id.checkAgreement)).setChecked(true);
    ((EditText) form.findViewById(R.id.loginPhoneET)).setText("12");
    form.findViewById(R.id.loginNextTV).performClick();
    idle();
    // The latest dialog after the click is the refusal; it is dismissed so later dialogs aren't
    // mixed up with it.
    AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(refused.isShowing());
    refused.dismiss();
    String phone = "+4915112345678";
    // No code for the full number shows that the refused number sent nothing, and that the next
    // step starts with no earlier code.
    assertNull(server.sms().lastCodeFor(phone));

    ((EditText) form.findViewById(R.id.loginPhoneET)).setText("15112345678");
    form.findViewById(R.id.loginNextTV).performClick();
    // Two waits: the server must have issued a code before it is read, and the splash must have
    // started its next screen.
    SignedIn.waitFor(() -> server.sms().lastCodeFor(phone) != null);
    SignedIn.waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
    // the code screen covers the splash
    ActivityController<OTPCodeActivity> codeScreen = next(splash.get(), OTPCodeActivity.class);
    // The splash is paused and stopped but not destroyed, as a screen covered by a new one would
    // be.
    splash.pause().stop();
    OTPCodeActivity code = codeScreen.get();
    assertEquals(phone, ((TextView) code.findViewById(R.id.otpPhoneTV)).getText().toString());
    screenshot(code, "code");

    // a wrong code shows the error
    String kept = server.sms().lastCodeFor(phone);
    ((EditText) code.findViewById(R.id.otpCodeET)).setText(kept.equals("000000") ? "111111" : "000000");
    code.findViewById(R.id.otpNextBtn).performClick();
    // The latest toast text may be null; String.valueOf turns that into "null" instead of throwing
    // inside the wait.
    SignedIn.waitFor(() -> code.getString(R.string.otp_code_wrong).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    assertFalse(app.customPreferenceHelper.get("user_logged", false));

    // the kept code signs in
    ((EditText) code.findViewById(R.id.otpCodeET)).setText(kept);
    code.findViewById(R.id.otpNextBtn).performClick();
    SignedIn.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
    // Only the right code sets user_logged, and this is checked before the next screen is read.
    assertTrue(app.customPreferenceHelper.get("user_logged", false));
    ActivityController<YourInfoActivity> infoScreen = next(code, YourInfoActivity.class);
    // the code screen's new task replaces the splash and the code screen
    codeScreen.pause().stop().destroy();
    splash.destroy();
    // The splash's queue is empty: it started only the code screen, which next already consumed.
    assertNull(shadowOf(splash.get()).getNextStartedActivity());
    YourInfoActivity info = infoScreen.get();
    // The form is filled only once the connection is authenticated and the view model's statuses
    // hold a value.
    SignedIn.waitFor(() -> app.inSubConnection.isAuthenticated() && info.getViewModel4().statuses.e() != null);
    screenshot(info, "your-info");

    // the info step: name and @username, then the notification step
    ((EditText) info.findViewById(R.id.chatEdit)).setText("Anna");
    ((EditText) info.findViewById(R.id.nameEdit)).setText("Berg");
    ((EditText) info.findViewById(R.id.usernameET)).setText("anna_berg");
    info.findViewById(R.id.doneBtn).performClick();
    SignedIn.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
    NotificationAllowActivity notifications = next(info, NotificationAllowActivity.class).get();
    // The notification step is passed through its miss menu item.
    shadowOf(notifications).clickMenuItem(R.id.miss);
    SignedIn.waitFor(() -> shadowOf(notifications).peekNextStartedActivity() != null);
    MainScreenActivity main = next(notifications, MainScreenActivity.class).get();
    settle(2000);
    Fragment shown = main.getSupportFragmentManager().getPrimaryNavigationFragment();
    assertNotNull(shown);
    // the info is there: the main screen doesn't ask for it again
    assertNull(shadowOf(main).getNextStartedActivity());
  }

  /** Picks a country in the sign-in screen's picker: searched by name, its row tapped. */
  private static void pickCountry(ActivityController<SplashScreenActivity> splash, String name) throws Exception {
    View form = splash.get().getSupportFragmentManager().findFragmentById(R.id.login_content).requireView();
    form.findViewById(R.id.loginSelectCountryRL).performClick();
    settle(500);
    CountryCodeFragment picker = (CountryCodeFragment) splash.get().getSupportFragmentManager().findFragmentById(R.id.region_content);
    ((SearchView) picker.requireView().findViewById(R.id.searchView)).setQuery(name, false);
    settle(500);
    RecyclerView regions = picker.requireView().findViewById(R.id.regionList);
    SignedIn.waitFor(() -> regions.getAdapter() != null && regions.getAdapter().getItemCount() > 0);
    // findViewHolderForAdapterPosition returns null for rows that aren't laid out yet, hence this
    // wait.
    SignedIn.waitFor(() -> regions.findViewHolderForAdapterPosition(0) != null);
    // the country row (a letter header comes before it)
    View country = null;
    // Walks the rows from 0 and stops at the first of view type 0, the country rows; a header row
    // has another type.
    for (int i = 0; country == null; i++) {
      RecyclerView.ViewHolder row = regions.findViewHolderForAdapterPosition(i);
      country = row.getItemViewType() == 0 ? row.itemView : null;
    }
    country.performClick();
    settle(500);
    settle(500);
  }

  /** Types the number into the splash's sign-in screen (its country picked), and the kept code into the code screen; returns the code screen. */
  private static OTPCodeActivity signInThroughTheScreens(ActivityController<SplashScreenActivity> splash, String national) throws Exception {
    View form = splash.get().getSupportFragmentManager().findFragmentById(R.id.login_content).requireView();
    // The full number is the picked code as the form shows it plus the national digits, which is
    // the number the server's issued codes are looked up by.
    String phone = ((TextView) form.findViewById(R.id.loginCountryCodeTV)).getText().toString().replace(" ", "") + national;
    ((CheckBox) form.findViewById(R.id.checkAgreement)).setChecked(true);
    ((EditText) form.findViewById(R.id.loginPhoneET)).setText(national);
    form.findViewById(R.id.loginNextTV).performClick();
    SignedIn.waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
    OTPCodeActivity code = next(splash.get(), OTPCodeActivity.class).get();
    splash.pause().stop();
    ((EditText) code.findViewById(R.id.otpCodeET)).setText(server.sms().lastCodeFor(phone));
    code.findViewById(R.id.otpNextBtn).performClick();
    SignedIn.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
    // Returns once the code screen has started its next screen, left in its queue for the caller's
    // next.
    return code;
  }

  @Test
  public void infoStepStoresNameAndUsernameOnTheServer() throws Exception {
    // Signed in directly, without the screens, so YourInfoActivity can be built on its own.
    SignedIn.signIn(server, "+15550400");
    String me = server.jidOf("+15550400");
    // Another account holds the login stored as "@walker", while "walker" is typed below without
    // the at sign, so the app's check must match the two.
    OtherUsers.storeField(server, server.jidOf("+15550499"), "LOGIN", "@walker");
    YourInfoActivity info = SignedIn.started(Robolectric.buildActivity(YourInfoActivity.class)).setup().get();
    SignedIn.waitFor(() -> info.getViewModel4().statuses.e() != null);
    ((EditText) info.findViewById(R.id.chatEdit)).setText("Walt");
    ((EditText) info.findViewById(R.id.nameEdit)).setText("Berg");
    // a username that another user holds is refused
    ((EditText) info.findViewById(R.id.usernameET)).setText("walker");
    info.findViewById(R.id.doneBtn).performClick();
    SignedIn.waitFor(() -> info.getString(R.string.your_info_username_taken).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    // The refused username leaves the screen open to be corrected.
    assertFalse(info.isFinishing());
    ((EditText) info.findViewById(R.id.usernameET)).setText("@walt_b");
    info.findViewById(R.id.doneBtn).performClick();
    SignedIn.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
    next(info, NotificationAllowActivity.class);
    // the server's vCard holds both, and the user is found by the username
    SignedIn.waitFor(() -> "Walt".equals(Profiles.field(server, me, "N/GIVEN")));
    assertEquals("Berg", Profiles.field(server, me, "N/FAMILY"));
    assertEquals("walt_b", Profiles.field(server, me, "LOGIN"));
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    // fetchLogin runs on a separate thread and get blocks the test until its answer, which must be
    // the JID of the signed-in account.
    assertEquals(me, java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> app.inSubConnection.fetchLogin("walt_b")).get());
  }

  @Test
  public void inviteLinkOpenedSignedOutJoinsTheRoomAfterSignIn() throws Exception {
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    host(app);
    String link = OtherUsers.roomWithInvite(server, "pines", server.jidOf("+15550599"));
    // The server's link uses the insub scheme and is opened with the messenger-app scheme instead.
    Uri uri = Uri.parse(link.replace("insub://", "messenger-app://"));
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    // opened from another app while signed out: the link waits behind the sign-in
    DeepLinkActivity opened = SignedIn.started(Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, uri))).setup().get();
    // Signed out, the deep link screen's first start is the splash.
    ActivityController<SplashScreenActivity> splash = next(opened, SplashScreenActivity.class);
    settle(3000);

    pickCountry(splash, "Germany");
    OTPCodeActivity code = signInThroughTheScreens(splash, "15112345679");
    // The JID comes from the phone number the app itself stored, so it matches however the app
    // formed the number.
    String me = server.jidOf(app.customPreferenceHelper.get("user_phone"));
    YourInfoActivity info = next(code, YourInfoActivity.class).get();
    SignedIn.waitFor(() -> info.getViewModel4().statuses.e() != null);
    ((EditText) info.findViewById(R.id.chatEdit)).setText("Pat");
    ((EditText) info.findViewById(R.id.usernameET)).setText("pat_pines");
    info.findViewById(R.id.doneBtn).performClick();
    SignedIn.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
    NotificationAllowActivity notifications = next(info, NotificationAllowActivity.class).get();
    shadowOf(notifications).clickMenuItem(R.id.miss);
    SignedIn.waitFor(() -> shadowOf(notifications).peekNextStartedActivity() != null);
    ActivityController<MainScreenActivity> main = next(notifications, MainScreenActivity.class);
    // after the sign-in, the main screen joins the room the link names
    SignedIn.waitFor(() -> "member".equals(OtherUsers.affiliation(server, "pines", me)));
    // and opens the room's chat screen on the stored room, once (also after the main screen is shown again)
    SignedIn.waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
    Intent chat = shadowOf(main.get()).getNextStartedActivity();
    assertEquals(ChatViewActivity.class.getName(), chat.getComponent().getClassName());
    // The ROSTER extra carries the room's JID on the chat service's domain.
    assertEquals("pines@muc.chat.messenger.example", ((AvatarViewState) chat.getParcelableExtra("ROSTER")).roster.jid);
    ChatViewActivity room = SignedIn.started(Robolectric.buildActivity(ChatViewActivity.class, chat).setup()).get();
    SignedIn.waitFor(() -> "pines".equals(room.getBinding().timeText.getText().toString()));
    // The main screen goes through stop and start again, and every start after that is drained:
    // none may be another chat screen, so the link is acted on once.
    main.pause().stop().start().resume();
    settle(3000);
    for (Intent next; (next = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
      assertFalse(ChatViewActivity.class.getName().equals(next.getComponent().getClassName()));
    }
  }

  @Test
  public void logOutLeavesNoUserDataAndShowsSignIn() throws Exception {
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    ConnectionListener connection = SignedIn.signIn(server, "+15550700");
    String me = server.jidOf("+15550700");
    // the host's part: Firebase hands the app its token, which the app registers on the server
    ConnectionListener.Companion.changeNotifications(connection, ConnectionListener.ChangeType.INSERT, "push-token-of-this-device", true, null);
    SignedIn.waitFor(() -> Profiles.pushTokens(server, me).contains("push-token-of-this-device"));
    // A file in the media directory, which logout must delete.
    File media = new File(FileUtils.INSTANCE.getMediaDirectory(app), "photo.jpg");
    media.getParentFile().mkdirs();
    assertTrue(media.createNewFile());
    SupportSQLiteDatabase db = connection.rosterStore.database.getOpenHelper().getWritableDatabase();
    // Waits until sign-in has filled user_extended, so the zero count later shows that logout
    // emptied it rather than it never being filled.
    SignedIn.waitFor(() -> count(db, "user_extended") > 0);

    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    ActivityController<MainScreenActivity> main = SignedIn.started(Robolectric.buildActivity(MainScreenActivity.class)).setup();
    settle(500);
    ((BottomNavigationView) main.get().findViewById(R.id.bottomNV)).setSelectedItemId(R.id.tab_profile);
    settle(500);
    ProfileFragment profile = (ProfileFragment) main.get().getSupportFragmentManager().getPrimaryNavigationFragment();
    RecyclerView rows = profile.requireView().findViewById(R.id.profileList);
    // Scrolled to the last row, since the loop below sees only the rows the RecyclerView has laid
    // out.
    rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
    settle(300);
    View signOut = null;
    for (int i = 0; i < rows.getChildCount() && signOut == null; i++) {
      View row = rows.getChildAt(i);
      if (hasText(row, app.getString(R.string.profile_sign_out))) {
        signOut = row;
      }
    }
    assertNotNull(signOut);
    signOut.performClick();
    // the splash is started (this account has no name yet: the main screen also asked for the info step)
    Intent[] splashIntent = new Intent[1];
    // The main screen may start the info step as well as the splash, so every queued start is
    // drained and only the splash's intent kept.
    SignedIn.waitFor(() -> {
      for (Intent i; (i = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
        if (SplashScreenActivity.class.getName().equals(i.getComponent().getClassName())) {
          splashIntent[0] = i;
        }
      }
      return splashIntent[0] != null;
    });
    Intent next = splashIntent[0];
    assertTrue(main.get().isFinishing());
    // the services stop: the connection's, and the location service, started to stop itself
    assertEquals(InSubConnectionService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    Intent started;
    // Started services are read in order until the one carrying
    // LocationService.STARTED_LOGOUT_EXTRA; the earlier ones are skipped.
    do {
      started = shadowOf(app).getNextStartedService();
    } while (!started.getBooleanExtra(LocationService.STARTED_LOGOUT_EXTRA, false));
    // That intent is run through a new LocationService with start id 1; stopping itself means it
    // ends after handling the logout start.
    LocationService location = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).get();
    assertTrue(shadowOf(location).isStoppedBySelf());
    // the user's data is gone: preferences, tables, media folders, and the push token on the server
    assertFalse(app.customPreferenceHelper.get("user_logged", false));
    assertNull(app.customPreferenceHelper.get("JID_key"));
    // Each table's name is the assertion message, so a failure says which table kept rows.
    for (String table : new String[] {"roster", "messages", "user_entity", "user_extended", "settings_roster", "draft", "multimedia"}) {
      assertEquals(table, 0, count(db, table));
    }
    assertFalse(media.exists());
    SignedIn.waitFor(() -> Profiles.pushTokens(server, me).isEmpty());
    SignedIn.waitFor(() -> !connection.isConnected());
    // Built from the very intent logout started; AuthFragment in the login container means the app
    // is back at sign-in.
    ActivityController<SplashScreenActivity> splash = SignedIn.started(Robolectric.buildActivity(SplashScreenActivity.class, next)).setup();
    settle(3000);
    assertTrue(splash.get().getSupportFragmentManager().findFragmentById(R.id.login_content) instanceof AuthFragment);
  }

  private static int count(SupportSQLiteDatabase db, String table) {
    // Table names come only from the fixed list above. COUNT(*) always yields one row, so
    // moveToFirst then column 0 is the count, and the cursor closes with the try block.
    try (Cursor c = db.query("SELECT COUNT(*) FROM " + table)) {
      c.moveToFirst();
      return c.getInt(0);
    }
  }

  static boolean hasText(View view, String text) {
    // contentEquals compares against any CharSequence, a styled text included, character by
    // character.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return true;
    }
    // Depth-first over every descendant; the first match returns true, and an empty group or a
    // non-text leaf gives false.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (hasText(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }
}
