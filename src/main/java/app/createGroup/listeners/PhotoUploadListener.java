/*
 * Called when the avatar file is ready. It stores the media URL as the roster's inviteCode, posts
 * the roster to the group LiveData, and records the captured avatar uri and the source's mime type
 * in changes.
 */
package app.createGroup.listeners;

import app.group.profile.GroupProfileViewModel;
import app.media.files.ChatActionHandler;
import app.media.files.FileUtils;
import app.roster.GroupInfo;

public final class PhotoUploadListener implements ChatActionHandler {
    public final CreateGroupViewModel.AvatarUploadTask callback;
    public final GroupInfo roster;

    public PhotoUploadListener(GroupInfo groupInfo, CreateGroupViewModel.AvatarUploadTask avatarUploadTask, byte[] data) {
        this.roster = groupInfo;
        this.callback = avatarUploadTask;
    }

    @Override
    public void onFileReady(String mediaUrl, String thumbnailUrl) {
        this.roster.inviteCode = mediaUrl;
        this.callback.viewModel.getGroupInfo().postValue(this.roster);
        GroupProfileViewModel viewModel = this.callback.viewModel;
        // The stored uri is capturedAvatarUri while the mime comes from capturedSourceUri;
        // CreateGroupChangeTask later passes both to uploadGalleryImage.
        viewModel.changes.setAvatarOriginUri(this.callback.capturedAvatarUri);
        viewModel.changes.setAvatarMime(FileUtils.INSTANCE.getMimeType(viewModel.application, this.callback.capturedSourceUri));
    }
}
