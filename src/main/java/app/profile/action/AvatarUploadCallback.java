/*
 * Handles the result of an avatar upload started by SaveAvatarTask. On success it reads the
 * current profile from the owner view model and stores the uploaded bytes as that profile's avatar
 * through ContactManager. It then sends the image at the task's output URI to the gallery through
 * the view model's connection. A false result, or no profile in the live data yet, does nothing.
 */
package app.profile.action;

import android.net.Uri;

import user.model.BaseInfo;
import user.model.ProfileData;
import app.chat.ContactManager;
import app.xmpp.presence.ConnectionListener;
import app.media.files.FileUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AvatarUploadCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final SaveAvatarTask task;
    public final byte[] imageBytes;

    @Override
    public Unit invoke(Boolean success) {
        if (success) {
            // The profile is read when the callback runs, not when the task was created, so it
            // reflects the latest live value.
            ProfileData profileData = task.owner.userProfileLive.getValue();
            if (profileData != null) {
                ContactManager userRepository = task.owner.userRepository;
                Intrinsics.checkNotNullExpressionValue(profileData, "userFull");
                ContactManager.saveAvatarFor(userRepository,
                        profileData.getFirstBaseInfo(),
                        imageBytes,
                        null,
                        new UserFullUpdateLambda(profileData, this),
                        4);
                EditProfileNameViewModel viewModel = task.owner;
                ConnectionListener subConnection = viewModel.subConnection;
                Uri outputUri = task.outputUri;
                // The MIME type comes from the task's source URI, while the file that is sent is
                // its output URI.
                String mime = FileUtils.INSTANCE.getMimeType(viewModel.app, task.sourceUri);
                BaseInfo baseInfo = profileData.getFirstBaseInfo();
                Intrinsics.checkNotNullExpressionValue(baseInfo, "userFull.baseInfo");
                String jid = baseInfo.jid;
                Intrinsics.checkNotNullExpressionValue(jid, "userFull.baseInfo.jid");
                // The target is the JID of the profile's first base info; the checks above throw
                // before this call if the base info or the JID is null.
                subConnection.uploadGalleryImage(outputUri, mime, jid);
            }
        }
        return Unit.INSTANCE;
    }

    public AvatarUploadCallback(SaveAvatarTask task, byte[] imageBytes) {
        super(1);
        this.task = task;
        this.imageBytes = imageBytes;
    }
}
