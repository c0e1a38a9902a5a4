/*
 * Starts the app as a device would, against the replacement XMPP server that the class rule runs,
 * and checks which screen each kind of user reaches. Each test first prepares the state the
 * screens read (the signed-in preference, the location service binder, stored chats) and sets up
 * the process lifecycle owner's initializer. It then builds activities through SignedIn.started
 * and advances the main looper with settle, so timed and animated steps run. Screens are chained
 * by hand: the intent one activity starts is read from its shadow and used to build the next
 * activity.
 */
package com.prirorio.messenger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.paging.PagedList;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Executors;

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

import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.R;
import com.prirorio.messenger.core.service.LocationService;
import com.prirorio.messenger.ui.chats.ChatListFragment;
import com.prirorio.messenger.ui.contacts.ContactFragment;
import com.prirorio.messenger.ui.discover.DiscoverListFragment;
import com.prirorio.messenger.ui.login.AuthFragment;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.profile.ProfileFragment;
import com.prirorio.messenger.ui.splash.SplashScreenActivity;
import app.chat.ChatRepository;
import app.roster.ChatItem;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.xmpp.SignedIn;
import app.xmpp.presence.ConnectionListener;
import stubs.xmpp.XmppServer;

/**
 * The app starts from the manifest's Application and launcher against the replacement server: a new user gets
 * the sign-in screen, a signed-in one the main screen's chats tab, and each tab shows its fragment. Each screen
 * reached is written as a PNG into the folder of the property screenshots.dir (target/screenshots by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreensTest {

  /**
   * Set by the class rule once the server has started; the chat list test signs in against it, so
   * it is only filled while the class's tests run.
   */
  static XmppServer server;

  /**
   * Runs the replacement server for the whole class and hands it to the field above through the
   * callback.
   */
  @ClassRule
  public static final TestRule host = SignedIn.server(started -> server = started);

  @Rule
  public final TestRule screens = SignedIn.screens();

  /**
   * Advances the main looper's clock in 50 ms steps and sleeps 10 ms of real time after each, so
   * work on other threads can post back. For example, settle(500) makes 10 steps: 500 ms of looper
   * time and about 100 ms of wall time. Integer division drops the remainder, so a value under 50
   * runs nothing.
   */
  static void settle(int millis) throws InterruptedException {
    // the splash waits on the clock and on animations: let both run
    for (int i = 0; i < millis / 50; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(10);
    }
  }

  /**
   * Draws the activity's decor view into an ARGB bitmap of its current size and saves it as
   * name.png. The decor must already be laid out with a nonzero width and height, or the bitmap
   * can't be made.
   */
  public static void screenshot(Activity activity, String name) throws Exception {
    File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
    // mkdirs creates missing parent folders; its result is ignored, so a folder that already
    // exists is fine.
    dir.mkdirs();
    View decor = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
      // PNG is lossless, so the quality of 100 has no effect; the try block closes the stream even
      // when compress throws.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /**
   * Puts the app into the signed-in state that the splash and main screen check, and returns the
   * application so callers can read the activities it started.
   */
  private static InSubApp signedIn() {
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    // commit writes synchronously, so the flag is in the default preferences file before any
    // screen is built.
    app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("user_logged", true).commit();
    // the main screen binds the location service; the host hands over the service's binder
    Intent location = new Intent(app, LocationService.class);
    // Robolectric then answers bindService for this intent with that component and the binder of a
    // freshly created LocationService, so the main screen connects without the service being
    // started.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(location, new ComponentName(app, LocationService.class),
        Robolectric.buildService(LocationService.class).create().get().onBind(location));
    return app;
  }

  @Test
  public void newUserGetsTheSignInScreen() throws Exception {
    // Runs the process lifecycle owner's initializer before any activity exists; every test here
    // does this before it builds a screen.
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    // Resolved through the package manager, so the check covers the manifest's launcher entry
    // rather than a class the test picks.
    Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
    ActivityController<SplashScreenActivity> splash = SignedIn.started(Robolectric.buildActivity(SplashScreenActivity.class, launcher)).setup();
    // Half a second in, the splash is still up, and the screenshot is taken then.
    settle(500);
    screenshot(splash.get(), "splash");
    // Another 3 s of looper time lets the splash's wait pass. The sign-in fragment is then
    // expected in login_content of the same activity, not in a new one.
    settle(3000);
    Fragment shown = splash.get().getSupportFragmentManager().findFragmentById(R.id.login_content);
    assertTrue(String.valueOf(shown), shown instanceof AuthFragment);
    // requireView throws when the fragment has no view, so this also proves the view was created;
    // loginCCP must be part of that layout.
    assertNotNull(shown.requireView().findViewById(R.id.loginCCP));
    screenshot(splash.get(), "sign-in");
  }

  @Test
  public void signedInUserGetsTheChatsTab() throws Exception {
    InSubApp app = signedIn();
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    SignedIn.started(Robolectric.buildActivity(SplashScreenActivity.class)).setup();
    // 7 s of looper time (140 steps, about 1.4 s of wall time) covers the signed-in splash's wait
    // before it hands over.
    settle(7000);
    // The splash starts the main screen through the application. The shadow records that intent
    // instead of launching it, so the test builds the next activity from it.
    Intent next = shadowOf(app).getNextStartedActivity();
    assertNotNull(next);
    assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());

    ActivityController<MainScreenActivity> main = SignedIn.started(Robolectric.buildActivity(MainScreenActivity.class, next)).setup();
    settle(1000);
    // The chats tab must be the navigation host's primary fragment, and it must be visible, not
    // just attached.
    Fragment shown = main.get().getSupportFragmentManager().getPrimaryNavigationFragment();
    assertTrue(String.valueOf(shown), shown instanceof ChatListFragment);
    assertTrue(shown.isVisible());
    screenshot(main.get(), "main");
  }

  @Test
  public void eachTabShowsItsFragment() throws Exception {
    signedIn();
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    MainScreenActivity main = SignedIn.started(Robolectric.buildActivity(MainScreenActivity.class)).setup().get();
    settle(500);
    BottomNavigationView tabs = main.findViewById(R.id.bottomNV);
    // Parallel arrays: each tab id must show the fragment class at the same index. Chats comes
    // last, so the default tab is also checked after switching back to it.
    int[] ids = {R.id.tab_discover, R.id.tab_contacts, R.id.tab_profile, R.id.tab_chats};
    Class<?>[] fragments = {DiscoverListFragment.class, ContactFragment.class, ProfileFragment.class, ChatListFragment.class};
    for (int i = 0; i < ids.length; i++) {
      tabs.setSelectedItemId(ids[i]);
      // 300 ms of looper time lets the fragment transaction and the tab change finish before the
      // primary fragment is read.
      settle(300);
      Fragment shown = main.getSupportFragmentManager().getPrimaryNavigationFragment();
      assertTrue(String.valueOf(shown), fragments[i].isInstance(shown));
      assertTrue(shown.isVisible());
    }
  }
  @Test
  public void chatsTabListsTheUsersChatsWithTheirLastMessages() throws Exception {
    // Signs the user in at the server and returns the connection listener, whose roster store is
    // where the chats below are written; signedIn then adds the preference flag and the binder.
    ConnectionListener connection = SignedIn.signIn(server, "+15550500");
    signedIn();
    // two chats as the XMPP layer stores them: a direct chat with its contact's text, a group with a place
    String bob = server.jidOf("+15550599");
    String hikers = "hikers@muc.chat.messenger.example";
    ChatRepository chats = connection.rosterStore;
    // The writes run on a separate thread, and get() blocks until they finish, rethrowing any
    // failure wrapped in an ExecutionException. This way the data is stored before the main screen
    // is built.
    Executors.newSingleThreadExecutor().submit(() -> {
      GroupInfo direct = new GroupInfo();
      direct.jid = bob;
      direct.name = "Bob";
      direct.rosterType = GroupType.DIRECT;
      chats.saveRosterDefault(direct);
      GroupInfo group = new GroupInfo();
      group.jid = hikers;
      group.name = "Hikers";
      group.rosterType = GroupType.GROUP;
      group.admin = true;
      group.latitude = 55.75;
      group.longitude = 37.62;
      chats.saveRosterDefault(group);
      ChatMessage text = new ChatMessage();
      text.id = 7;
      text.serverId = 7;
      text.rosterJid = bob;
      text.senderJid = bob;
      text.body = "see you at noon";
      text.date = new Date();
      chats.processMessages(bob, Collections.singletonList(text), false, true, false);
    }).get();

    MainScreenActivity main = SignedIn.started(Robolectric.buildActivity(MainScreenActivity.class)).setup().get();
    ChatListFragment tab = (ChatListFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
    // each row's preview is built for the signed-in user and handed on through messageValue; the group's
    // distance (none without a location permission) through distanceValue
    SignedIn.waitFor(() -> row(tab, bob) != null && row(tab, bob).lastMessage != null
        && row(tab, bob).lastMessage.spannedText != null);
    assertEquals("see you at noon", row(tab, bob).lastMessage.spannedText.toString());
    SignedIn.waitFor(() -> tab.getViewModel().getDistanceValue().getValue() != null);
    // The distance value is published for the group row, so its roster jid names the group.
    assertEquals(hikers, tab.getViewModel().getDistanceValue().getValue().roster.jid);
    // Exactly the two stored chats are listed, no more.
    assertEquals(2, tab.chatsAdapter.getItemCount());
  }

  /**
   * Finds a loaded row by roster jid. It gives null when no list has been submitted yet or the row
   * isn't loaded; null entries of the paged list, its unloaded placeholders, are skipped.
   */
  private static ChatItem row(ChatListFragment tab, String jid) {
    PagedList<ChatItem> rows = tab.chatsAdapter.getCurrentList();
    return rows == null ? null : rows.stream().filter(r -> r != null && jid.equals(r.roster.jid)).findFirst().orElse(null);
  }
}
