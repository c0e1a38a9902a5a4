/*
 * Handles a group avatar file once it is saved. It keeps the file path in the group's inviteCode
 * and hashes the file bytes with an MD5 MessageDigest into statusText. It renames the file to the
 * group jid joined to that hash and publishes the avatar from the new path over the connection. It
 * then saves the path and status text through the roster repository and runs the completion
 * callback.
 */
package app.group.profile;

import android.app.Application;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.chat.ChatRepository;
import app.media.files.ChatActionHandler;
import app.media.files.FileUtils;
import app.roster.GroupInfo;
import app.util.Strings;

import kotlin.jvm.functions.Function0;

public final class AvatarFetchHandler implements ChatActionHandler {
    public final GroupProfileViewModel viewModel;
    public final GroupInfo groupInfo;
    public final Function0 onComplete;

    public AvatarFetchHandler(GroupProfileViewModel groupProfileViewModel, GroupInfo groupInfo, Function0 callback) {
        this.viewModel = groupProfileViewModel;
        this.groupInfo = groupInfo;
        this.onComplete = callback;
    }

    @Override
    public void onFileReady(String path, String extra) {
        GroupInfo groupInfo = this.groupInfo;
        groupInfo.inviteCode = path;
        String avatarHash = null;
        // A null path leaves inviteCode null and skips everything else, onComplete included.
        if (path != null) {
            FileUtils fileUtils = FileUtils.INSTANCE;
            byte[] readFileBytes = fileUtils.readFileBytes(this.viewModel.application, path);
            // An empty file is treated the same as an unreadable one, so no hash is computed and
            // statusText becomes null.
            if (readFileBytes != null && (readFileBytes.length == 0)) {
                readFileBytes = null;
            }
            if (readFileBytes != null) {
                // If MD5 is not available, the exception is swallowed and the hash stays null.
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    avatarHash = Strings.hexDigest(messageDigest, readFileBytes);
                } catch (NoSuchAlgorithmException ignored) {
                }
            }
            groupInfo.statusText = avatarHash;
            // For example, jid g1 and hash abc give the name g1_abc, and the path returned by the
            // rename replaces the stored one.
            String fileName = groupInfo.jid + "_" + groupInfo.statusText;
            GroupProfileViewModel groupProfileViewModel = this.viewModel;
            Application application = groupProfileViewModel.application;
            String currentPath = groupInfo.inviteCode;
            groupInfo.inviteCode = fileUtils.renameFile(application, currentPath, fileName);
            // Publishing and both repository writes use the renamed path, so the rename has to
            // come first.
            groupProfileViewModel.connection.publishAvatarFromPath(groupInfo.jid, groupInfo.inviteCode);
            ChatRepository chatRepository = groupProfileViewModel.rosterRepository;
            chatRepository.rosterDao.updateInviteCode(groupInfo.jid, groupInfo.inviteCode);
            ChatRepository.updateStatusText(groupProfileViewModel.rosterRepository, groupInfo, groupInfo.statusText, null, 4);
            this.onComplete.invoke();
        }
    }
}
