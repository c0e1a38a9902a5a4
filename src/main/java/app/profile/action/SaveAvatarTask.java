/*
 * Background task that loads the image at the source URI through the app's content resolver and
 * encodes it as PNG in memory. It passes the bytes to the view model's connection for an avatar
 * update, together with an AvatarUploadCallback that finishes the profile and gallery updates when
 * the upload reports back. Any exception, checked or not, leaves invoke unchanged.
 */
package app.profile.action;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.prirorio.messenger.InSubApp;

import java.io.ByteArrayOutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveAvatarTask extends Lambda<Unit> implements Function0<Unit> {
    public final EditProfileNameViewModel owner;
    public final Uri sourceUri;
    public final Uri outputUri;

    @Override
    public Unit invoke() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Application application = owner.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "getApplication<InSubApp>()");
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(((InSubApp) application).getContentResolver(),
                    sourceUri);
            if (bitmap != null) {
                // PNG is lossless, so the quality argument 0 has no effect. If decoding yields
                // null, nothing is written and the upload receives an empty byte array.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            }
            byte[] imageBytes = baos.toByteArray();
            // The callback gets the same byte array, so the avatar it saves locally is exactly the
            // data that was uploaded.
            owner.subConnection.updateAvatar(imageBytes, new AvatarUploadCallback(this, imageBytes));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public SaveAvatarTask(EditProfileNameViewModel owner, Uri sourceUri, Uri outputUri) {
        super(0);
        this.owner = owner;
        this.sourceUri = sourceUri;
        this.outputUri = outputUri;
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
