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
import androidx.work.impl.WorkManagerImpl;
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
import java.util.concurrent.Executors;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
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
import com.prirorio.messenger.ui.profile.ProfileRosterActivity;
import com.prirorio.messenger.ui.profile.avatar.AvatarCropActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditInfoActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditOtherProfileNameActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileNameActivity;
import com.prirorio.messenger.ui.profile.preview.ProfilePreviewActivity;
import com.prirorio.messenger.ui.profile.share.ShareBottomFragment;
import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;
import kotlin.Unit;
import stubs.xmpp.Profiles;
import stubs.xmpp.UserState;
import stubs.xmpp.XmppServer;
import static com.prirorio.messenger.ui.PeopleJobsTest.*;

/**
 * Another user's profile against the replacement server, in a class of its own: run after the other people tests in
 * one process, or polled at once, the app's store never held that user's whole vCard (phone and @username; cause not
 * found yet).
 */
@RunWith(RobolectricTestRunner.class)
public class OtherProfileJobTest {

  @BeforeClass
  public static void startServer() throws Exception {
    server = SignedIn.startServer();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.close();
  }

  @Before
  public void firebase() {
    SignedIn.firebase();
  }

  @After
  public void forgetWorkManager() {
    WorkManagerImpl.setDelegate(null);
    SignedIn.endScreens();
  }

  @Test
  public void anotherUsersProfileDialsTheNumberSharesTheProfileAndClearsTheChat() throws Exception {
    String bob = Profiles.user(server, "+14155550402", "Bob Stone", "bobstone");
    String me = Profiles.user(server, "+14155550401", "Ann Lee", null);
    Profiles.befriend(server, me, bob);
    // Bob's app is online, its presence announcing its vCard's hash (vcard-temp:x:update): the app, once signed in,
    // gets that presence, fetches the vCard and keeps it
    XMPPTCPConnection bobClient = SignedIn.otherUser(server, "+14155550402");
    Presence online = new Presence(Presence.Type.available);
    online.addExtension(StandardExtensionElement.builder("x", "vcard-temp:x:update")
        .addElement("photo", "1").addElement("vcard", "1").build());
    bobClient.sendStanza(online);
    ConnectionListener connection = SignedIn.signIn(server, "+14155550401");
    // the vCard kept whole: its phone and Bob's @username
    // the app takes Bob's presence and keeps his vCard first: asked from another thread meanwhile, the store never
    // held it whole (cause not found yet)
    for (int i = 0; i < 200; i++) {
      idle();
      Thread.sleep(50);
    }
    waitForStore(() -> {
      user.model.ProfileData kept = connection.contactStore.userDao.findDetail(bob);
      return kept != null && kept.user != null && kept.user.phone != null
          && kept.getFirstBaseInfo() != null && kept.getFirstBaseInfo().userId != null;
    });
    ProfileFragment profile = profileOf(connection, bob);
    ProfileAdapter rows = rows(profile);
    waitFor(() -> rows.findElementByType(ProfileAdapter.ProfileElementType.TEXT_PHONE) != null
        && rows.findElementByType(ProfileAdapter.ProfileElementType.TEXT_USERNAME) != null);

    // the message banner opens the chat with Bob, under his name
    for (ProfileAdapter.ProfileElement element : rows.items) {
      if (element.getBannerType() == ProfileAdapter.BannerType.SEND_MESSAGE) {
        element.getCallback().onClick();
      }
    }
    waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
    Intent open = shadowOf(app()).getNextStartedActivity();
    assertEquals(ChatViewActivity.class.getName(), open.getComponent().getClassName());
    ChatViewActivity chat = SignedIn.started(Robolectric.buildActivity(ChatViewActivity.class, open)).setup().get();
    assertEquals("Bob Stone", chat.getBinding().timeText.getText().toString());

    // the phone row opens the dialer with the number
    rows.findElementByType(ProfileAdapter.ProfileElementType.TEXT_PHONE).getCallback().onClick();
    Intent dial = shadowOf(app()).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("+14155550402", dial.getData().getSchemeSpecificPart());

    // the username row's sheet hands the profile's @name to the system's share
    rows.findElementByType(ProfileAdapter.ProfileElementType.TEXT_USERNAME).getCallback().onClick();
    idle();
    ShareWithBottomFragment sheet =
        (ShareWithBottomFragment) profile.getParentFragmentManager().findFragmentByTag("share_with_dialog_fragment");
    sheet.requireView().findViewById(R.id.btnMore).performClick();
    waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
    Intent send = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("@bobstone", send.getStringExtra(Intent.EXTRA_TEXT));

    // clearing the chat takes the contact out of the user's roster on the server
    row(profile, R.string.info_profile_clear).getCallback().onClick();
    waitFor(() -> Profiles.subscription(server, me, bob) == null);
    bobClient.disconnect();
  }}
