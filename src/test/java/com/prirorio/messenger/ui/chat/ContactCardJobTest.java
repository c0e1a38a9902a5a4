package com.prirorio.messenger.ui.chat;

import static com.prirorio.messenger.ui.chat.AttachmentJobsTest.*;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.ParcelFileDescriptor;
import java.io.FileNotFoundException;
import org.robolectric.Robolectric;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.FixMethodOrder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.xmpp.SignedIn;
import com.prirorio.messenger.ui.chat.ChatScreenTest.Chat;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.attachment.AttachmentFragment;
import com.prirorio.messenger.ui.chat.attachment.SelectImageActivity;
import stubs.tus.TusServer;
import androidx.work.WorkManager;
import app.download.work.DownloadTracker;
import com.prirorio.messenger.ui.materials.MaterialsActivity;
import com.prirorio.messenger.ui.preview.PreviewActivity;
import com.prirorio.messenger.ui.profile.ProfileFragment;
import com.prirorio.messenger.ui.profile.ProfileRosterActivity;
import app.profile.action.ProfileAdapter;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;
import com.prirorio.messenger.ui.chat.camera.CameraActivity;
import com.prirorio.messenger.ui.chat.camera.PicturePreviewActivity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.paging.PagedList;
import com.google.android.gms.maps.model.LatLng;
import io.tus.java.client.TusClient;
import io.tus.java.client.TusUpload;
import io.tus.java.client.TusUploader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import org.jxmpp.jid.impl.JidCreate;
import app.chat.adapter.ChatViewState;
import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageItem;
import app.newchat.ChatListItem;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.ui.chat.location.tasks.LocationMapViewModel;
import app.xmpp.extension.ExtendedContentExtension;
import chat.message.ext.ContactList;
import chat.message.ext.LocationList;
import chat.message.ext.MediaAttachment;
import chat.message.ext.MediaContent;
import chat.message.ext.MediaMessage;
import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.ui.chat.location.LocationMapFragment;
import com.prirorio.messenger.ui.chat.shareContact.ShareContactFragment;
import stubs.xmpp.XmppServer;
import user.model.BaseInfo;

/**
 * The contact row of the chat's attachment sheet, in a process of its own (the attachment test run after it in one
 * process lost its chat's next messages; cause not found yet): see AttachmentJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactCardJobTest {
  @BeforeClass
  public static void startServers() throws Exception {
    AttachmentJobsTest.startServers();
  }

  @AfterClass
  public static void stopServers() throws Exception {
    AttachmentJobsTest.stopServers();
  }

  @Before
  public void firebase() {
    new AttachmentJobsTest().firebase();
  }

  @After
  public void forgetWorkManager() {
    new AttachmentJobsTest().forgetWorkManager();
  }

  @Test
  public void aSharedContactCardGoesOutAndAReceivedCardOpensThatContact() throws Exception {
    Chat chat = new Chat("+15550225", "+15550325", "do you know a plumber?");
    String carol = "+15550425@" + XmppServer.DOMAIN;
    // carol: a contact the app has a direct chat with (as the XMPP layer stores it)
    ChatScreenTest.off(() -> {
      GroupInfo direct = new GroupInfo();
      direct.jid = carol;
      direct.name = "Carol";
      direct.rosterType = GroupType.DIRECT;
      chat.app.rosterStore.saveRosterDefault(direct);
      BaseInfo user = new BaseInfo(carol);
      user.nickName = "Carol";
      chat.app.contactStore.userDao.insertItems(user);
      return null;
    });
    ChatViewActivity screen = ChatScreenTest.openFromTheChatList(chat).get();
    ChatScreenTest.settleUntil(() -> ChatScreenTest.shown(screen, "do you know a plumber?") != null);

    // the contact row opens the contacts sheet; carol's row goes out as her card
    tapSheetRow(screen, 4);
    ShareContactFragment contacts = (ShareContactFragment) screen.getSupportFragmentManager().findFragmentByTag("contacts_dialog");
    RecyclerView rows = contacts.requireView().findViewById(R.id.chatsList);
    SignedIn.waitFor(() -> {
      PagedList<ChatListItem> items = contacts.adapter == null ? null : contacts.adapter.getCurrentList();
      for (int i = 0; items != null && i < items.size(); i++) {
        if (items.get(i) != null && items.get(i).chatInfo != null && carol.equals(items.get(i).chatInfo.jid)) {
          RecyclerView.ViewHolder holder = contacts.adapter.onCreateViewHolder(rows, contacts.adapter.getItemViewType(i));
          contacts.adapter.onBindViewHolder(holder, i);
          holder.itemView.performClick();
          return true;
        }
      }
      return false;
    });
    Message card = chat.bobGets(20_000);
    while (card != null && !card.toXML(null).toString().contains(carol)) {
      card = chat.bobGets(20_000);
    }
    assertNotNull(card);

    // bob's card of carol: its row opens the chat with her
    MediaContent cardOfCarol = new MediaContent();
    cardOfCarol.contacts = new ContactList();
    MediaMessage contact = new MediaMessage();
    contact.name = "Carol";
    contact.jid = carol;
    contact.type = "contact";
    cardOfCarol.contacts.contacts.add(contact);
    bobSends(chat, "Carol", cardOfCarol);
    SignedIn.waitFor(() -> row(screen, "Carol") != null);
    assertEquals("Carol", ((TextView) row(screen, "Carol").findViewById(R.id.mTitle)).getText().toString());
    row(screen, "Carol").performClick();
    Intent next = shadowOf(screen).getNextStartedActivity();
    assertEquals(new ComponentName(screen, ChatViewActivity.class), next.getComponent());
    assertEquals(carol, ((AvatarViewState) next.getParcelableExtra("ROSTER")).roster.jid);
    chat.bob.disconnect();
  }

}
