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
import android.media.MediaMetadataRetriever;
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

import androidx.core.content.FileProvider;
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
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import app.xmpp.SignedIn;
import android.graphics.BitmapFactory;
import app.chat.system.StringUtilsKt;
import app.ui.binding.ReceiveMessageLayoutStickerBinding;
import chat.message.ext.Sticker;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParserFactory;
import com.prirorio.messenger.ui.chat.ChatScreenTest.Chat;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.attachment.AttachmentFragment;
import com.prirorio.messenger.ui.chat.attachment.SelectImageActivity;
import stubs.tus.TusServer;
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
 * screen's attach button, its gallery and file picks come back as the pickers hand them, upload and go to the other
 * user, who downloads the same bytes; the other user's photo and file come down to the app (by itself as the data
 * settings say, or on a tap of the row) to the same bytes; the server's sticker set shows in the sticker panel, a tapped
 * sticker goes out and the other user's shows as a sticker row.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentJobsTest {

  static TusServer uploads;

  /** A 1x1 PNG, as a gallery holds one. */
  static final byte[] PHOTO = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

  // the chat screen's tests' helpers (Chat, openFromTheChatList) run against this server
  @ClassRule
  public static final TestRule host = SignedIn.server(started -> ChatScreenTest.server = started);

  @Rule
  public final TestRule screens = SignedIn.screens();

  @ClassRule
  public static final TestRule files = SignedIn.uploads(started -> uploads = started);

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
    shownRow(sheet.requireView().findViewById(R.id.attachRV), position).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(screen).getNextStartedActivityForResult();
  }

  /** The row at a position of a list as the laid-out screen shows it (scrolled to it, measured and laid out). */
  static RecyclerView.ViewHolder shownRow(RecyclerView rows, int position) throws InterruptedException {
    SignedIn.waitFor(() -> {
      rows.scrollToPosition(position);
      rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
      rows.layout(0, 0, 1080, 600);
      return rows.findViewHolderForAdapterPosition(position) != null;
    });
    return rows.findViewHolderForAdapterPosition(position);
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

  /** Whether the list shows the message with this text with its media. */
  static boolean hasMedia(ChatViewActivity screen, String text) {
    ChatMessageItem shown = ChatScreenTest.shown(screen, text);
    return shown != null && shown.firstMultimedia() != null;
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

    // bob's photo back: with the data settings' automatic download of images on, it comes down by itself
    ((InSubApp) RuntimeEnvironment.getApplication()).customPreferenceHelper.putBoolean("image_auto_load", true);
    bobSends(chat, "the view from here", upload(bobUploads(PHOTO, "view.png"), "image/png", "view.png", PHOTO.length, true));
    SignedIn.waitFor(() -> hasMedia(screen, "the view from here"));
    row(screen, "the view from here");
    SignedIn.waitFor(() -> {
      MediaItem media = storedMedia(chat, screen, "the view from here");
      return media != null && media.status == MediaItem.DownloadState.DOWNLOADED;
    });
    assertArrayEquals(PHOTO, Files.readAllBytes(new File(storedMedia(chat, screen, "the view from here").uri).toPath()));
    chat.bob.disconnect();
  }

  @Test
  public void aPickedVideoWithoutRotationOrFrameStillReachesTheOtherUser() throws Exception {
    Chat chat = new Chat("+15550233", "+15550333", "send me the clip");
    ChatViewActivity screen = ChatScreenTest.openFromTheChatList(chat).get();
    SignedIn.waitFor(() -> ChatScreenTest.shown(screen, "send me the clip") != null);
    Intent picker = openThePicker(screen);

    // the device's retriever reads the clip's length, but it has no rotation tag and no frame to show
    byte[] clip = "a clip of the trail".getBytes(StandardCharsets.UTF_8);
    Uri video = picked(screen, "media.test", "walk.mp4", "video/mp4", clip);
    ShadowMediaMetadataRetriever.addMetadata(new File(screen.getCacheDir(), "walk.mp4").getAbsolutePath(),
        MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
    ArrayList<Uri> selection = new ArrayList<>();
    selection.add(video);
    shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", selection));

    Message received = bobGetsUpload(chat);
    assertNotNull(received);
    assertEquals("walk.mp4", received.getBody());
    assertArrayEquals(clip, download(uploadIn(received)));
    chat.bob.disconnect();
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void theServersStickerSetShowsInThePanelAndATappedStickerIsSentAndAReceivedOneShows() throws Exception {
    // the server's set: a sticker whose image the upload server serves; the app fetches the sets at sign-in
    String smile = bobUploads(PHOTO, "smile.png");
    ChatScreenTest.server.stickers.addSet(7, "Smiles", smile, new String[] {"\uD83D\uDE42", smile, "1", "1"});
    Chat chat = new Chat("+15550229", "+15550329", "send me a sticker");
    ChatViewActivity screen = ChatScreenTest.openFromTheChatList(chat).get();
    SignedIn.waitFor(() -> ChatScreenTest.shown(screen, "send me a sticker") != null);

    // the sticker button opens the panel: the set's row, and the set's title over its sticker, whose tap sends it
    screen.getBinding().stickerAttachBtn.performClick();
    assertEquals(View.VISIBLE, screen.findViewById(R.id.stickerBlock).getVisibility());
    assertNotNull(shownRow(screen.findViewById(R.id.stickerSetList), 0).itemView.findViewById(R.id.setImage));
    View set = shownRow(screen.findViewById(R.id.stickersList), 0).itemView;
    assertEquals("Smiles", ((TextView) set.findViewById(R.id.setTitle)).getText().toString());
    shownRow(set.findViewById(R.id.stickerList), 0).itemView.findViewById(R.id.stickerIV).performClick();

    // bob gets it as a sticker message naming sticker 701 of set 7, with the thumbnail the app made from its image
    Message sent = chat.bobGetsText("\uD83D\uDE42");
    assertNotNull(sent);
    ExtendedContentExtension extended = sent.getExtension(ExtendedContentExtension.ELEMENT, ExtendedContentExtension.NAMESPACE);
    MediaAttachment sticker = StringUtilsKt.parseRootExtension(extended.value, XmlPullParserFactory.newInstance().newPullParser()).data;
    assertEquals("701", sticker.sticker.id);
    assertEquals("7", sticker.sticker.set);
    byte[] thumbnail = Base64.getDecoder().decode(sticker.thumbnail);
    assertEquals(1, BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length).getWidth());

    // bob's sticker shows as a received sticker row with its picture
    MediaContent his = upload(smile, "image/png", "sticker-702-7", PHOTO.length, false);
    his.data.sticker = new Sticker();
    his.data.sticker.id = "702";
    his.data.sticker.set = "7";
    his.data.thumbnail = Base64.getEncoder().encodeToString(PHOTO);
    bobSends(chat, "\uD83D\uDE00", his);
    SignedIn.waitFor(() -> ChatScreenTest.shown(screen, "\uD83D\uDE00") != null);
    ChatViewState list = ChatViewActivity.getChatAdapter(screen);
    ChatViewState.MessageItem received = (ChatViewState.MessageItem) shownRow(screen.getBinding().chatViewRV,
        list.getCurrentList().indexOf(ChatScreenTest.shown(screen, "\uD83D\uDE00")));
    assertTrue(received.binding instanceof ReceiveMessageLayoutStickerBinding);
    assertNotNull(((ReceiveMessageLayoutStickerBinding) received.binding).headerBinding.hourImage.getDrawable());
    chat.bob.disconnect();
  }

  @Test
  public void aPickedFileReachesTheOtherUserAndHisFileDownloadsOnATapAndOpens() throws Exception {
    Chat chat = new Chat("+15550228", "+15550328", "send me the notes");
    ChatViewActivity screen = ChatScreenTest.openFromTheChatList(chat).get();
    SignedIn.waitFor(() -> ChatScreenTest.shown(screen, "send me the notes") != null);

    // the file row starts the system's document picker, whose answer is one document
    ShadowActivity.IntentForResult picker = tapSheetRow(screen, 2);
    assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
    byte[] notes = "first line\nsecond line\n".getBytes(StandardCharsets.UTF_8);
    Uri document = picked(screen, "documents.test", "notes.txt", "text/plain", notes);
    shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
    Message received = bobGetsUpload(chat);
    assertNotNull(received);
    assertEquals("notes.txt", received.getBody());
    assertArrayEquals(notes, download(uploadIn(received)));

    // bob's file: a tap on its row downloads it
    byte[] minutes = "minutes of the meeting".getBytes(StandardCharsets.UTF_8);
    bobSends(chat, "minutes.txt", upload(bobUploads(minutes, "minutes.txt"), "text/plain", "minutes.txt", minutes.length, false));
    SignedIn.waitFor(() -> row(screen, "minutes.txt") != null);
    row(screen, "minutes.txt").performClick();
    SignedIn.waitFor(() -> {
      MediaItem media = storedMedia(chat, screen, "minutes.txt");
      return media != null && media.status == MediaItem.DownloadState.DOWNLOADED;
    });
    assertArrayEquals(minutes, Files.readAllBytes(new File(storedMedia(chat, screen, "minutes.txt").uri).toPath()));

    // a second tap opens it, through the app's FileProvider, in an app of the device that views text
    ComponentName reader = new ComponentName("org.example.reader", "org.example.reader.ReaderActivity");
    IntentFilter views = new IntentFilter(Intent.ACTION_VIEW);
    views.addCategory(Intent.CATEGORY_DEFAULT);
    views.addDataType("text/plain");
    shadowOf(screen.getPackageManager()).addActivityIfNotPresent(reader);
    shadowOf(screen.getPackageManager()).addIntentFilterForActivity(reader, views);
    shadowOf(screen).clearNextStartedActivities();
    SignedIn.waitFor(() -> ChatScreenTest.shown(screen, "minutes.txt").firstMultimedia().status == MediaItem.DownloadState.DOWNLOADED);
    row(screen, "minutes.txt").performClick();
    SignedIn.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
    Intent opened = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    // (the address, not its stream: a ParcelFileDescriptor can't be closed on this JVM)
    assertEquals(FileProvider.getUriForFile(screen, "com.prirorio.messenger.provider",
        new File(storedMedia(chat, screen, "minutes.txt").uri)), opened.getData());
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

  @Test
  public void aPickedLocationGoesOutAndAReceivedOneOpensTheMapToView() throws Exception {
    Chat chat = new Chat("+15550224", "+15550324", "where are you?");
    ChatViewActivity screen = ChatScreenTest.openFromTheChatList(chat).get();
    ChatScreenTest.settleUntil(() -> ChatScreenTest.shown(screen, "where are you?") != null);

    // the location row opens the map to pick a point; a tapped point (the map is Play services': the test plays it) goes out
    tapSheetRow(screen, 3);
    LocationMapFragment picker = (LocationMapFragment) screen.getSupportFragmentManager().findFragmentByTag("location_dialog");
    LocationMapViewModel map = LocationMapFragment.getViewModel(picker);
    assertEquals(LocationMapFragment.Mode.CREATE, map.viewMode.getValue());
    map.mapState.latLng = new LatLng(48.8584, 2.2945);
    map.mapState.address = "Champ de Mars, Paris";
    LocationMapFragment.getBinding(picker).mMaterialButton.performClick();
    Message sent = chat.bobGets(20_000);
    while (sent != null && !sent.toXML(null).toString().contains("locations")) {
      sent = chat.bobGets(20_000);
    }
    assertNotNull(sent);
    assertTrue(sent.getBody(), sent.getBody().contains("Champ de Mars, Paris"));
    assertTrue(sent.toXML(null).toString().contains("48.8584"));
    assertTrue(sent.toXML(null).toString().contains("2.2945"));

    // bob's location: its row opens the map showing that point
    MediaContent where = new MediaContent();
    where.locations = new LocationList();
    MediaMessage point = new MediaMessage();
    point.lat = "51.5007";
    point.lon = "-0.1246";
    point.type = "";
    where.locations.locations.add(point);
    bobSends(chat, "Westminster", where);
    SignedIn.waitFor(() -> row(screen, "Westminster") != null);
    row(screen, "Westminster").performClick();
    shadowOf(Looper.getMainLooper()).idle();
    LocationMapFragment shown = (LocationMapFragment) screen.getSupportFragmentManager().findFragmentByTag("location_dialog");
    assertEquals(LocationMapFragment.Mode.VIEW, LocationMapFragment.getViewModel(shown).viewMode.getValue());
    assertEquals(51.5007, LocationMapFragment.getViewModel(shown).mapState.latLng.latitude, 1e-9);
    chat.bob.disconnect();
  }

  @Test
  public void aSharedContactCardGoesOutAndAReceivedCardOpensThatContact() throws Exception {
    Chat chat = new Chat("+15550225", "+15550325", "do you know a plumber?");
    String carol = ChatScreenTest.server.jidOf("+15550425");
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
    // a card of someone unknown here whose name holds double quotes shows too, the quotes as apostrophes
    contact.name = "Dan \"the plumber\"";
    contact.jid = "dan@" + XmppServer.DOMAIN;
    bobSends(chat, "the plumber", cardOfCarol);
    SignedIn.waitFor(() -> row(screen, "the plumber") != null);
    assertEquals("Dan 'the plumber'", ((TextView) row(screen, "the plumber").findViewById(R.id.mTitle)).getText().toString());
    row(screen, "Carol").performClick();
    Intent next = shadowOf(screen).getNextStartedActivity();
    assertEquals(new ComponentName(screen, ChatViewActivity.class), next.getComponent());
    assertEquals(carol, ((AvatarViewState) next.getParcelableExtra("ROSTER")).roster.jid);
    chat.bob.disconnect();
  }

  /** A picture as the camera library reports it (its result is made inside the library). */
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
