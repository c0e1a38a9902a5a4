package com.prirorio.messenger.ui.chat;

import static org.junit.Assert.assertArrayEquals;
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
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.xmpp.SignedIn;
import com.prirorio.messenger.ui.chat.ChatScreenTest.Chat;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.attachment.AttachmentFragment;
import com.prirorio.messenger.ui.chat.attachment.SelectImageActivity;
import stubs.tus.TusServer;

/**
 * The chat's attachment sheet against the replacement servers (XMPP and tus uploads): opened from the chat
 * screen's attach button, its gallery pick comes back as the picker hands it, uploads and goes to the other
 * user, who downloads the same bytes.
 */
@RunWith(RobolectricTestRunner.class)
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
  }

  @After
  public void forgetWorkManager() {
    new ChatScreenTest().forgetWorkManager();
  }

  /** The host's part: the system's media store, serving one picked image (its type, its file path, its bytes). */
  public static final class Gallery extends ContentProvider {
    static File file;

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
      return "image/png";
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

  /** The attach button, then the sheet's gallery row: the picker it starts, for the picker's answer. */
  static Intent openThePicker(ChatViewActivity screen) throws InterruptedException {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    screen.findViewById(R.id.attachIV).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    AttachmentFragment sheet =
        (AttachmentFragment) screen.getSupportFragmentManager().findFragmentByTag("attach_dialog_fragment");
    assertNotNull(sheet);
    RecyclerView rows = sheet.requireView().findViewById(R.id.attachRV);
    SignedIn.waitFor(() -> {
      rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
      rows.layout(0, 0, 1080, 600);
      return rows.findViewHolderForAdapterPosition(1) != null;
    });
    // the rows: camera, photo, file, location, contact
    rows.findViewHolderForAdapterPosition(1).itemView.performClick();
    ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
    assertNotNull(started);
    assertTrue(started.intent.getComponent().getClassName().equals(SelectImageActivity.class.getName()));
    return started.intent;
  }

  @Test
  public void aPickedPhotoWithACaptionReachesTheOtherUserWhoDownloadsTheSameBytes() throws Exception {
    Chat chat = new Chat("+15550221", "+15550321", "send me the photo");
    ChatViewActivity screen = ChatScreenTest.openFromTheChatList(chat).get();
    SignedIn.waitFor(() -> ChatScreenTest.shown(screen, "send me the photo") != null);
    Intent picker = openThePicker(screen);

    File picked = new File(screen.getCacheDir(), "trail.png");
    Files.write(picked.toPath(), PHOTO);
    Gallery.file = picked;
    Robolectric.buildContentProvider(Gallery.class).create("media.test");
    Uri image = Uri.parse("content://media.test/images/1");
    // the image's bytes as the media store streams them (a ParcelFileDescriptor can't be closed on this JVM)
    shadowOf(screen.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(PHOTO));
    ArrayList<Uri> selection = new ArrayList<>();
    selection.add(image);
    Intent answer = new Intent().putParcelableArrayListExtra("extra_result_selection", selection)
        .putExtra("extra_legend_text", "our trail");
    shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, answer);

    Message received = chat.bobGetsText("our trail");
    assertNotNull(received);
    // the message names where the upload lies; bob fetches it from there
    Matcher address = Pattern.compile(Pattern.quote(uploads.url("/files/")) + "[^&\\s\"'<]+")
        .matcher(received.toXML(null).toString());
    assertTrue(received.toXML(null).toString(), address.find());
    byte[] downloaded;
    try (InputStream in = new URL(address.group()).openStream()) {
      downloaded = in.readAllBytes();
    }
    assertArrayEquals(PHOTO, downloaded);
    SignedIn.waitFor(() -> ChatScreenTest.shown(screen, "our trail") != null);
    chat.bob.disconnect();
  }
}
