/*
 * Follows a chat's media from the chat screen to the materials screen and the full-screen viewer,
 * under Robolectric, against the stub XMPP server and the tus upload server. The two class rules
 * store their servers in the static fields ChatScreenTest.server and AttachmentJobsTest.uploads,
 * which the shared Chat class and the statically imported upload and row helpers read, so those
 * helpers only work after the rules have run. Under Robolectric a started activity is only
 * recorded, so each step builds the next activity from the intent that the previous one recorded.
 */
package com.prirorio.messenger.ui.chat;

import static com.prirorio.messenger.ui.chat.AttachmentJobsTest.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.paging.PagedList;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.jivesoftware.smack.packet.Message;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageModel;
import app.profile.action.ProfileAdapter;
import app.xmpp.SignedIn;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.ChatScreenTest.Chat;
import com.prirorio.messenger.ui.materials.MaterialsActivity;
import com.prirorio.messenger.ui.materials.files.FileFragment;
import com.prirorio.messenger.ui.materials.links.LinksFragment;
import com.prirorio.messenger.ui.materials.media.MediaFragment;
import com.prirorio.messenger.ui.preview.PreviewActivity;
import com.prirorio.messenger.ui.profile.ProfileFragment;
import com.prirorio.messenger.ui.profile.ProfileRosterActivity;
import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;
import stubs.xmpp.MessageActions;

/**
 * A chat's shared materials against the replacement servers (XMPP and tus uploads): the chat screen's header opens
 * the other user's profile, whose shared materials row opens the materials screen, which lists the chat's media and
 * files each on its own tab; a received photo, once downloaded, opens full screen in the media viewer, whose share
 * button opens the share sheet for its message; the user's own photo, a page away, is deleted from there.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialsJobsTest {
  @ClassRule
  public static final TestRule host = SignedIn.server(started -> ChatScreenTest.server = started);

  @Rule
  public final TestRule screens = SignedIn.screens();

  @ClassRule
  public static final TestRule files = SignedIn.uploads(started -> AttachmentJobsTest.uploads = started);

  /** The items that a materials tab's list shows. */
  static PagedList<?> shownOn(androidx.recyclerview.widget.RecyclerView list) {
    // Casts the list's adapter to PagedListAdapter, so it fits only lists backed by one; it
    // returns null until the adapter gets its first list.
    return ((androidx.paging.PagedListAdapter<?, ?>) list.getAdapter()).getCurrentList();
  }

  @Test
  public void theMaterialsOpenedFromTheChatsProfileListItsMediaAndFilesEachOnItsTab() throws Exception {
    Chat chat = new Chat("+15550231", "+15550331", "here are the plans");
    // bob's photo and file, as his app sends them (uploaded, then named in a media message)
    byte[] plan = "floor plan".getBytes(StandardCharsets.UTF_8);
    bobSends(chat, "the view", upload(bobUploads(PHOTO, "view.png"), "image/png", "view.png", PHOTO.length, true));
    bobSends(chat, "plan.txt", upload(bobUploads(plan, "plan.txt"), "text/plain", "plan.txt", plan.length, false));
    ChatViewActivity screen = ChatScreenTest.openFromTheChatList(chat).get();
    // Both media messages must be stored on the app's side before the header is tapped.
    SignedIn.waitFor(() -> storedMedia(chat, screen, "the view") != null && storedMedia(chat, screen, "plan.txt") != null);

    // the chat's header opens bob's profile
    screen.getBinding().toolbar.performClick();
    // The header starts the profile for a result, so its intent is taken from the for-result
    // record.
    Intent profileOpened = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(ProfileRosterActivity.class.getName(), profileOpened.getComponent().getClassName());
    ProfileRosterActivity profileScreen =
        SignedIn.started(Robolectric.buildActivity(ProfileRosterActivity.class, profileOpened)).setup().get();
    // Idling the main looper lets the profile screen put its fragment into the container.
    shadowOf(Looper.getMainLooper()).idle();
    ProfileFragment profile = (ProfileFragment) profileScreen.getSupportFragmentManager().findFragmentById(R.id.container);

    // its shared materials row opens the materials screen of this chat
    ProfileAdapter.ProfileElement shared = null;
    // Scans every profile element and keeps the last one whose text is the shared materials
    // string; its callback is then called directly, without a view.
    for (ProfileAdapter.ProfileElement element : ((ProfileAdapter) profile.getBinding().profileList.getAdapter()).items) {
      if (profile.getString(R.string.info_profile_shared).equals(element.text)) {
        shared = element;
      }
    }
    assertNotNull(shared);
    shared.getCallback().onClick();
    Intent materialsOpened = shadowOf(profileScreen).getNextStartedActivity();
    assertEquals(MaterialsActivity.class.getName(), materialsOpened.getComponent().getClassName());
    // The materials screen receives bob's jid under JID_key.
    assertEquals(chat.bobJid, materialsOpened.getStringExtra("JID_key"));
    MaterialsActivity materials = SignedIn.started(Robolectric.buildActivity(MaterialsActivity.class, materialsOpened)).setup().get();

    // the media tab shows the photo only
    MediaFragment media = (MediaFragment) materials.getPagerAdapter().getItem(0);
    SignedIn.waitFor(() -> media.getView() != null && shownOn(media.getBinding().mediaList) != null
        && shownOn(media.getBinding().mediaList).size() == 1);
    assertEquals(MediaItem.MediaType.IMAGE, ((ChatMessageModel) shownOn(media.getBinding().mediaList).get(0)).media.type);
    assertEquals("view.png", ((ChatMessageModel) shownOn(media.getBinding().mediaList).get(0)).media.name);

    // the links tab: no link was shared, it says so
    LinksFragment links = (LinksFragment) materials.getPagerAdapter().getItem(1);
    SignedIn.waitFor(() -> links.getView() != null && links.getBinding().emptyText.getVisibility() == View.VISIBLE);
    assertEquals(materials.getString(R.string.materials_empty_state_link), links.getBinding().emptyText.getText().toString());

    // the files tab shows the file only
    ((androidx.viewpager.widget.ViewPager) materials.findViewById(R.id.view_pager)).setCurrentItem(2, false);
    FileFragment files = (FileFragment) materials.getPagerAdapter().getItem(2);
    SignedIn.waitFor(() -> files.getView() != null);
    androidx.recyclerview.widget.RecyclerView fileList = files.getView().findViewById(R.id.contentList);
    SignedIn.waitFor(() -> shownOn(fileList) != null && shownOn(fileList).size() == 1);
    assertEquals(MediaItem.MediaType.FILE, ((ChatMessageModel) shownOn(fileList).get(0)).media.type);
    assertEquals("plan.txt", ((ChatMessageModel) shownOn(fileList).get(0)).media.name);
    chat.bob.disconnect();
  }

  @Test
  public void aReceivedPhotoOnceDownloadedOpensFullScreenToShareAndTheUsersOwnToDelete() throws Exception {
    // The storage permissions are granted before anything else, for the whole test.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE);
    Chat chat = new Chat("+15550232", "+15550332", "look at this");
    bobSends(chat, "the view", upload(bobUploads(PHOTO, "view.png"), "image/png", "view.png", PHOTO.length, true));
    ChatViewActivity screen = ChatScreenTest.openFromTheChatList(chat).get();
    SignedIn.waitFor(() -> row(screen, "the view") != null && storedMedia(chat, screen, "the view") != null);
    // the user's own photo, picked from the gallery with a caption, goes to bob
    Intent picker = openThePicker(screen);
    ArrayList<Uri> selection = new ArrayList<>();
    selection.add(picked(screen, "media.test", "mine.png", "image/png", PHOTO));
    // The picker's result is delivered by hand, with the selection list and a caption under the
    // extras that the screen reads.
    shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent()
        .putParcelableArrayListExtra("extra_result_selection", selection).putExtra("extra_legend_text", "my view"));
    Message mine = chat.bobGetsText("my view");
    // Bob's copy of the caption message carries an upload, so the photo was uploaded before the
    // message was sent.
    assertNotNull(uploadIn(mine));
    SignedIn.waitFor(() -> ChatScreenTest.shown(screen, "my view") != null && ChatScreenTest.shown(screen, "my view").message.isSend);

    // the row's download button brings the photo down; the picture then opens the media viewer
    row(screen, "the view").findViewById(R.id.downloadAction).performClick();
    // The stored state changes first; the second wait also needs the screen's loaded copy to show
    // it before the picture is clicked.
    SignedIn.waitFor(() -> storedMedia(chat, screen, "the view").status == MediaItem.DownloadState.DOWNLOADED);
    SignedIn.waitFor(() -> row(screen, "the view") != null
        && ChatScreenTest.shown(screen, "the view").firstMultimedia().status == MediaItem.DownloadState.DOWNLOADED);
    row(screen, "the view").findViewById(R.id.imageAttachIV).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent previewOpened = shadowOf(screen).getNextStartedActivity();
    assertNotNull(previewOpened);
    assertEquals(PreviewActivity.class.getName(), previewOpened.getComponent().getClassName());
    assertEquals(chat.bobJid, previewOpened.getStringExtra("JID_key"));

    PreviewActivity preview = SignedIn.started(Robolectric.buildActivity(PreviewActivity.class, previewOpened)).setup().get();
    // Two items, bob's photo and the user's own; the wait also needs the pager to have laid out a
    // page.
    SignedIn.waitFor(() -> preview.adapter.getCount() == 2 && preview.getBinding().viewPager.getChildCount() > 0);
    ChatMessageModel shown = preview.adapter.getMediaAt(preview.getBinding().viewPager.getCurrentItem());
    assertEquals("view.png", shown.media.name);
    assertEquals("the view", shown.legend);
    // a photo of the other user: it can be shared, not deleted
    assertEquals(View.GONE, preview.getBinding().deleteButton.getVisibility());
    preview.getBinding().shareButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShareWithBottomFragment share =
        (ShareWithBottomFragment) preview.getSupportFragmentManager().findFragmentByTag("share_bottom_fragment");
    assertNotNull(share);
    assertEquals(chat.bobJid, share.requireArguments().getString("JID_key"));
    // The share sheet needs a real message id, not zero; it is dismissed so that the viewer is in
    // front again for the delete.
    assertTrue(share.requireArguments().getLong("MESSAGE_ID") != 0L);
    share.dismiss();

    // the user's own photo, a page away, can be deleted: the server keeps the removal and bob is told
    int own = "my view".equals(preview.adapter.getMediaAt(0).legend) ? 0 : 1;
    preview.getBinding().viewPager.setCurrentItem(own, false);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, preview.getBinding().deleteButton.getVisibility());
    // The message id is read before the delete, while the item is still in the adapter.
    long number = preview.adapter.getMediaAt(own).media.messageId;
    preview.getBinding().deleteButton.performClick();
    // The server's record of removals by the user must contain that id as text.
    SignedIn.waitFor(() -> MessageActions.removedBy(ChatScreenTest.server, chat.myJid).contains(String.valueOf(number)));
    Message removal = chat.bobGets(20_000);
    // Bob's inbox is drained until a message arrives that carries a remove element in the
    // message-correct namespace.
    while (removal != null && removal.getExtension("remove", "urn:xmpp:message-correct:0") == null) {
      removal = chat.bobGets(20_000);
    }
    assertNotNull(removal);
    // The removal names the photo by the stanza id that bob got for it.
    assertEquals(mine.getStanzaId(), removal.getStanzaId());
    chat.bob.disconnect();
  }
}
