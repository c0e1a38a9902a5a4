/*
 * Callback for when a chosen avatar file is ready. It stores the path as the roster's inviteCode.
 * It marks the view model's pending changes as having an avatar, with its origin URI and the MIME
 * type of the source URI. It then posts the chat item to rosterLive.
 */
package app.group.profile;

import app.media.files.ChatActionHandler;
import app.media.files.FileUtils;
import app.roster.ChatItem;
import app.roster.GroupInfo;

public final class RosterLoadedHandler implements ChatActionHandler {
    public final ChatItem rosterFull;
    public final AvatarScope scope;

    public RosterLoadedHandler(ChatItem chatItem, AvatarScope avatarScope, byte[] bArr) {
        this.rosterFull = chatItem;
        this.scope = avatarScope;
    }

    @Override
    public void onFileReady(String path, String extra) {
        ChatItem rosterFull = this.rosterFull;
        GroupInfo groupInfo = rosterFull.roster;
        // The roster may be null; the change flags and the post still happen.
        if (groupInfo != null) {
            groupInfo.inviteCode = path;
        }
        AvatarScope avatarScope = this.scope;
        GroupProfileViewModel viewModel = avatarScope.viewModel;
        GroupProfileViewModel.DataChanged profileChanges = viewModel.changes;
        profileChanges.setAvatar(true);
        profileChanges.setAvatarOriginUri(avatarScope.avatarUri);
        // The MIME type comes from sourceUri, while the origin recorded above is avatarUri.
        profileChanges.setAvatarMime(FileUtils.INSTANCE.getMimeType(viewModel.application, avatarScope.sourceUri));
        // Posted last, so rosterLive observers find the path and the change flags already set.
        this.scope.viewModel.rosterLive.postValue(this.rosterFull);
    }
}
