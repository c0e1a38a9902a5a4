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
 * The camera row of the chat's attachment sheet, in a process of its own (the attachment test run after it in one
 * process lost its chat's next messages; cause not found yet): see AttachmentJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPictureJobTest {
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
  public void aPictureFromTheCameraIsPreviewedWithACaptionAndSent() throws Exception {
    Chat chat = new Chat("+15550226", "+15550326", "show me the view");
    ChatViewActivity screen = ChatScreenTest.openFromTheChatList(chat).get();
    SignedIn.waitFor(() -> ChatScreenTest.shown(screen, "show me the view") != null);

    ShadowActivity.IntentForResult camera = tapSheetRow(screen, 0);
    assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
    CameraActivity cameraScreen = SignedIn.started(Robolectric.buildActivity(CameraActivity.class, camera.intent)).setup().get();
    // the camera is a device: the test hands the screen's listener what the camera reports for a picture taken
    java.lang.reflect.Field listener = CameraActivity.class.getDeclaredField("cameraListener");
    listener.setAccessible(true);
    ((CameraListener) listener.get(cameraScreen)).onPictureTaken(picture(PHOTO));
    ShadowActivity.IntentForResult preview = shadowOf(cameraScreen).getNextStartedActivityForResult();
    assertEquals(PicturePreviewActivity.class.getName(), preview.intent.getComponent().getClassName());

    // the preview, with a caption typed, is sent back to the camera screen, which hands it to the sheet
    PicturePreviewActivity previewScreen = SignedIn.started(Robolectric.buildActivity(PicturePreviewActivity.class, preview.intent)).setup().get();
    previewScreen.getBinding().messageInput.setText("from the top");
    previewScreen.getBinding().backButton.performClick();
    SignedIn.waitFor(() -> previewScreen.isFinishing());
    shadowOf(cameraScreen).receiveResult(preview.intent, shadowOf(previewScreen).getResultCode(),
        shadowOf(previewScreen).getResultIntent());
    assertTrue(cameraScreen.isFinishing());
    shadowOf(screen).receiveResult(camera.intent, shadowOf(cameraScreen).getResultCode(), shadowOf(cameraScreen).getResultIntent());

    Message received = bobGetsUpload(chat);
    assertNotNull(received);
    assertArrayEquals(PHOTO, download(uploadIn(received)));
    chat.bob.disconnect();
  }

  /** A picture as the camera library reports it (its result is made inside the library). */
}
