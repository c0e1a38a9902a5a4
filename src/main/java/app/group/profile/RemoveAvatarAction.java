/*
 * Removes the avatar at index from the group's image list, sends the new list to the server, and
 * brings local state in line. Removing a later image only updates the list. Removing the first one
 * either clears the avatar when none remain, or downloads the new first image into the app's
 * avatar folder. An index outside the list, or an empty or missing list, also takes the clearing
 * path. The emptyState flag reports whether the avatar view should go.
 */
package app.group.profile;

import android.content.Context;

import app.chat.ChatRepository;
import app.gallery.items.GalleryMediaItem;
import app.media.files.WriteBytesTask;
import app.media.files.FileUtils;
import app.roster.ChatItem;
import app.roster.GroupInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Remove contact avatar from a given [index]. Perform remote server update
 * and update the local state. When the first image is removed and others remain,
 * the new first image is downloaded and stored in the local avatar folder.
 *
 * @property state Target ViewModel to perform operation.
 * @property index Index of avatar images list to remove.
 * @property emptyState Callback flag to indicate if avatar view should be removed.
 */
public final class RemoveAvatarAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final GroupProfileViewModel state;
    public final int index;
    public final d1.r.t_2 emptyState;

    @Override
    public kotlin.Unit b() {
        try {
            ChatItem chatItem = state.rosterLive.e();
            if (chatItem != null) {
                GroupInfo roster = chatItem.roster;
                if (roster != null) {
                    List<GalleryMediaItem> oldList = state.contactsLive.e();
                    // The change flag is raised before the range check, so it is set even when the
                    // index turns out to be out of range.
                    state.changes.setAvatar(true);
                    if (oldList != null && !oldList.isEmpty() && index >= 0 && index < oldList.size()) {
                        // The list from contactsLive is changed in place and then passed back to
                        // contactsLive.j, so every holder of that same list object sees the
                        // removal.
                        oldList.remove(index);
                        state.contactsLive.j(oldList);
                        // The server receives the whole remaining list, not just the removed
                        // entry.
                        state.connection.sendRosterSet(oldList, roster.jid);
                        // Example: with three images, index 2 stops after the server update, while
                        // index 0 goes on to download the image that was second.
                        if (index == 0) {
                            if (oldList.isEmpty()) {
                                // These are the same clearing steps as the out-of-range branch
                                // below, and emptyState receives true because the list is now
                                // empty.
                                roster.inviteCode = null;
                                roster.statusText = null;
                                state.rosterRepository.updateRosterInfo(roster);
                                ChatRepository.refreshRosterMedia(state.rosterRepository, roster, null, null, 4);
                                state.connection.publishAvatar(roster.jid, null);
                                emptyState.j(oldList.isEmpty());
                            } else {
                                GroupProfileViewModel viewModel = state;
                                GalleryMediaItem first = oldList.get(0);
                                // emptyState is not set directly in this branch; that is left to
                                // the UpdateEmptyStateAction handed to AvatarFetchHandler.
                                UpdateEmptyStateAction updateEmpty = new UpdateEmptyStateAction(oldList, this);
                                Objects.requireNonNull(viewModel);
                                FileUtils fileUtils = FileUtils.INSTANCE;
                                Context context = viewModel.application;
                                String link = first.text;
                                String jid = roster.jid;
                                AvatarFetchHandler callback = new AvatarFetchHandler(viewModel, roster, updateEmpty);
                                t0.x.c.j.e(context, "context");
                                t0.x.c.j.e(jid, "jid");
                                String fileName;
                                WriteBytesTask writer;
                                try {
                                    // The random UUID suffix gives each download a fresh name
                                    // under the jid prefix.
                                    fileName = jid + "_" + UUID.randomUUID();
                                    // The new first item's text is used as the download URL, and
                                    // the download runs on the calling thread.
                                    InputStream rawStream = new URL(link).openStream();
                                    t0.x.c.j.d(rawStream, "URL(link).openStream()");
                                    BufferedInputStream stream;
                                    if (rawStream instanceof BufferedInputStream) {
                                        stream = (BufferedInputStream) rawStream;
                                    } else {
                                        stream = new BufferedInputStream(rawStream, 8192);
                                    }
                                    byte[] bytes;
                                    try {
                                        bytes = t.s.a.b.w2(stream);
                                    } catch (Throwable e) {
                                        t.s.a.b.B(stream, e);
                                        throw e;
                                    }
                                    t.s.a.b.B(stream, null);
                                    writer = new WriteBytesTask(bytes, callback);
                                    if (fileName == null) {
                                        return kotlin.Unit.INSTANCE;
                                    }
                                } catch (MalformedURLException e) {
                                    return kotlin.Unit.INSTANCE;
                                }
                                try {
                                    File avatarDir = new File(context.getFilesDir(), "avatar");
                                    // The folder is created when it is missing or when the path is
                                    // not a directory; if mkdirs fails, nothing is written.
                                    if (!avatarDir.exists() || !avatarDir.isDirectory() ? avatarDir.mkdirs() : true) {
                                        File avatarFile = new File(avatarDir, fileName);
                                        File targetDir = null;
                                        // When a file with that name already exists, writer.invoke
                                        // still runs but gets null as the target folder instead of
                                        // the avatar folder.
                                        if (avatarFile.exists() && avatarFile.isFile()) {
                                            n1.f.c.d(FileUtils.class).j("File exists: " + fileName);
                                        } else {
                                            targetDir = avatarDir;
                                        }
                                        writer.invoke(avatarFile, targetDir);
                                    }
                                } catch (Exception e) {
                                    // only security and I/O failures of the avatar file are ignored
                                    if (!(e instanceof SecurityException) && !(e instanceof IOException)) {
                                        throw e;
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached for an empty or missing list or an index outside it: the
                        // roster's inviteCode and statusText are cleared and saved, its media is
                        // refreshed, a null avatar is published, and emptyState gets TRUE, even
                        // though nothing was removed.
                        roster.inviteCode = null;
                        roster.statusText = null;
                        state.rosterRepository.updateRosterInfo(roster);
                        ChatRepository.refreshRosterMedia(state.rosterRepository, roster, null, null, 4);
                        state.connection.publishAvatar(roster.jid, null);
                        emptyState.j(Boolean.TRUE);
                    }
                }
            }
            return kotlin.Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public RemoveAvatarAction(GroupProfileViewModel state, int index, d1.r.t_2 emptyState) {
        super(0);
        this.state = state;
        this.index = index;
        this.emptyState = emptyState;
    }

    // Rethrows failures such as I/O errors while opening the avatar link without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
