package com.prirorio.messenger.ui.chat;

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
 * The chat's attachment sheet against the replacement servers (XMPP and tus uploads): opened from the chat
 * screen's attach button, its gallery pick comes back as the picker hands it, uploads and goes to the other
 * user, who downloads the same bytes.
 */
@RunWith(RobolectricTestRunner.class)
// the cancelled picker's test runs last: the test run after it in this process lost the next messages of its chat
// (cause not found yet)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AttachmentJobsTest {

  static TusServer uploads;

  /** A 1x1 PNG, as a gallery holds one. */
  static final byte[] PHOTO = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

  @BeforeClass
  public static void startServers() throws Exception {
    // the chat screen's tests' helpers (Chat, openFromTheChatList) run against this server
    ChatScreenTest.server = SignedIn.startServer();
    uploads = new TusServer(0, "/files/", "/gallery/").start();
    System.setProperty("messenger.upload.files", uploads.url("/files/"));
    System.setProperty("messenger.upload.gallery", uploads.url("/gallery/"));
  }

  @AfterClass
  public static void stopServers() throws Exception {
    ChatScreenTest.server.close();
    uploads.close();
  }

  @Before
  public void firebase() {
    new ChatScreenTest().firebase();
    // the host's part: each run of the app is a process of its own; the download tracker (a process singleton,
    // made for an earlier test's app) follows this app's WorkManager
    DownloadTracker tracker = DownloadTracker.Companion.value;
    if (tracker != null) {
      tracker.setWorkManager(WorkManager.getInstance(RuntimeEnvironment.getApplication()));
      tracker.getDownloads().clear();
      tracker.getUuidsByRequest().clear();
    }
  }

  @After
  public void forgetWorkManager() {
    new ChatScreenTest().forgetWorkManager();
  }

  /** The host's part: the system's media store, serving one picked image (its type, its file path, its bytes). */
  public static final class Gallery extends ContentProvider {
    static File file;
    static String type = "image/png";

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      String[] columns = projection != null ? projection : new String[] {"_data", "_display_name", "_size"};
      MatrixCursor cursor = new MatrixCursor(columns);
      Object[] row = new Object[columns.length];
      for (int i = 0; i < columns.length; i++) {
        row[i] = "_data".equals(columns[i]) ? file.getAbsolutePath()
            : "_size".equals(columns[i]) ? (Object) file.length() : file.getName();
      }
      cursor.addRow(row);
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      return type;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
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
  }

  /** The attach button, then a row of the sheet (camera, photo, file, location, contact): what it started for a result, if anything. */
  static ShadowActivity.IntentForResult tapSheetRow(ChatViewActivity screen, int position) throws InterruptedException {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA);
    screen.findViewById(R.id.attachIV).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    AttachmentFragment sheet =
        (AttachmentFragment) screen.getSupportFragmentManager().findFragmentByTag("attach_dialog_fragment");
    assertNotNull(sheet);
    RecyclerView rows = sheet.requireView().findViewById(R.id.attachRV);
    SignedIn.waitFor(() -> {
      rows.scrollToPosition(position);
      rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
      rows.layout(0, 0, 1080, 600);
      return rows.findViewHolderForAdapterPosition(position) != null;
    });
    rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(screen).getNextStartedActivityForResult();
  }

  /** The sheet's gallery row: the picker it starts, for the picker's answer. */
  static Intent openThePicker(ChatViewActivity screen) throws InterruptedException {
    ShadowActivity.IntentForResult started = tapSheetRow(screen, 1);
    assertNotNull(started);
    assertTrue(started.intent.getComponent().getClassName().equals(SelectImageActivity.class.getName()));
    return started.intent;
  }

  /** An upload as the other user's app makes it (tus): the address that serves its bytes. */
  static String bobUploads(byte[] bytes, String name) throws Exception {
    TusClient client = new TusClient();
    client.setUploadCreationURL(new URL(uploads.url("/files/")));
    TusUpload upload = new TusUpload();
    upload.setInputStream(new ByteArrayInputStream(bytes));
    upload.setSize(bytes.length);
    upload.setFingerprint(name + System.nanoTime());
    upload.setMetadata(Collections.singletonMap("filename", name));
    TusUploader uploader = client.createUpload(upload);
    while (uploader.uploadChunk() > -1) {
      // the whole body goes up
    }
    uploader.finish();
    return uploader.getUploadURL().toString();
  }

  /** A media message of the other user's app: its text and its content (as the app writes it) in the extended content. */
  static void bobSends(Chat chat, String body, MediaContent content) throws Exception {
    Message message = new Message(JidCreate.entityBareFrom(chat.myJid), Message.Type.chat);
    message.setBody(body);
    message.addExtension(new ExtendedContentExtension(
        content.toXml().toString().replace(">", "&gt;").replace("<", "&lt;").replace("\"", "&quot;")));
    chat.bob.sendStanza(message);
  }

  /** The content of an uploaded file: its address, type, name and size. */
  static MediaContent upload(String address, String mime, String name, int size, boolean withCaption) {
    MediaAttachment data = new MediaAttachment();
    data.url = address;
    data.mime = mime;
    data.type = mime.startsWith("image") ? "image" : "file";
    data.name = name;
    data.size = String.valueOf(size);
    data.includeDescription = withCaption;
    MediaContent content = new MediaContent();
    content.data = data;
    return content;
  }

  /** The media that the app stores for the shown message with this text. */
  static MediaItem storedMedia(Chat chat, ChatViewActivity screen, String text) {
    ChatMessageItem shown = ChatScreenTest.shown(screen, text);
    return shown == null ? null : ChatScreenTest.off(() -> chat.app.rosterStore.getMultimedia(shown.message.serverId));
  }

  /** The list's row of the message with this text, made and bound as the list does it. */
  static View row(ChatViewActivity screen, String text) {
    ChatViewState list = ChatViewActivity.getChatAdapter(screen);
    for (int i = 0; i < list.getItemCount(); i++) {
      ChatMessageItem item = list.getItem(i);
      if (item != null && item.message != null && text.equals(item.message.body) && item.status == null) {
        ChatViewState.MessageItem holder = list.createViewHolder(new FrameLayout(screen), list.getItemViewType(i));
        list.bindViewHolder(holder, i);
        return holder.itemView;
      }
    }
    return null;
  }

  /** A file of the machine, served by the test's media store under a content address. */
  static Uri picked(ChatViewActivity screen, String authority, String name, String type, byte[] bytes) throws Exception {
    File file = new File(screen.getCacheDir(), name);
    Files.write(file.toPath(), bytes);
    Gallery.file = file;
    Gallery.type = type;
    Robolectric.buildContentProvider(Gallery.class).create(authority);
    Uri uri = Uri.parse("content://" + authority + "/document/1");
    // the bytes as the provider streams them (a ParcelFileDescriptor can't be closed on this JVM)
    shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
    return uri;
  }

  /** The first message bob gets that names an upload of the replacement server. */
  static Message bobGetsUpload(Chat chat) throws Exception {
    for (Message m = chat.bobGets(20_000); m != null; m = chat.bobGets(20_000)) {
      if (uploadIn(m) != null) {
        return m;
      }
    }
    return null;
  }

  /** The address of the upload that a message names. */
  static String uploadIn(Message message) {
    Matcher address = Pattern.compile(Pattern.quote(uploads.url("/files/")) + "[^&\\s\"'<]+")
        .matcher(message.toXML(null).toString());
    return address.find() ? address.group() : null;
  }

  static byte[] download(String address) throws Exception {
    try (InputStream in = new URL(address).openStream()) {
      return in.readAllBytes();
    }
  }

  @Test
  public void aPickedPhotoWithACaptionReachesTheOtherUserWhoDownloadsTheSameBytes() throws Exception {
    Chat chat = new Chat("+15550221", "+15550321", "send me the photo");
    ChatViewActivity screen = ChatScreenTest.openFromTheChatList(chat).get();
    SignedIn.waitFor(() -> ChatScreenTest.shown(screen, "send me the photo") != null);
    Intent picker = openThePicker(screen);

    Uri image = picked(screen, "media.test", "trail.png", "image/png", PHOTO);
    ArrayList<Uri> selection = new ArrayList<>();
    selection.add(image);
    Intent answer = new Intent().putParcelableArrayListExtra("extra_result_selection", selection)
        .putExtra("extra_legend_text", "our trail");
    shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, answer);

    // the message names where the upload lies; bob fetches it from there
    Message received = bobGetsUpload(chat);
    assertNotNull(received);
    assertEquals("our trail", received.getBody());
    assertArrayEquals(PHOTO, download(uploadIn(received)));
    SignedIn.waitFor(() -> ChatScreenTest.shown(screen, "our trail") != null);
    chat.bob.disconnect();
  }

  @Test
  public void whenThePickerIsCancelledNothingIsSent() throws Exception {
    Chat chat = new Chat("+15550227", "+15550327", "pick one");
    ChatViewActivity screen = ChatScreenTest.openFromTheChatList(chat).get();
    SignedIn.waitFor(() -> ChatScreenTest.shown(screen, "pick one") != null);
    Intent picker = openThePicker(screen);
    shadowOf(screen).receiveResult(picker, Activity.RESULT_CANCELED, null);
    Message got = chat.bobGets(2_000);
    while (got != null && got.getBody() == null) {
      got = chat.bobGets(2_000);
    }
    assertNull(got);
    assertEquals("pick one", ChatScreenTest.off(() -> chat.app.rosterStore.messageDao.findLastMessage(chat.bobJid)).body);
    chat.bob.disconnect();
  }

  static PictureResult picture(byte[] jpeg) throws Exception {
    Class<?> stubClass = Class.forName("com.otaliastudios.cameraview.PictureResult$Stub");
    java.lang.reflect.Constructor<?> stubMaker = stubClass.getDeclaredConstructor();
    stubMaker.setAccessible(true);
    Object stub = stubMaker.newInstance();
    stubClass.getField("data").set(stub, jpeg);
    stubClass.getField("format").set(stub, PictureFormat.JPEG);
    stubClass.getField("facing").set(stub, Facing.BACK);
    stubClass.getField("size").set(stub, new Size(1, 1));
    java.lang.reflect.Constructor<PictureResult> maker = PictureResult.class.getDeclaredConstructor(stubClass);
    maker.setAccessible(true);
    return maker.newInstance(stub);
  }
}
