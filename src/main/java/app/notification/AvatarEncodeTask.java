/*
 * Turns the image at uri into PNG bytes and sends them through the view model's
 * inSubConnection.updateAvatar. The AvatarUploadCallback passed along carries the same bytes on to
 * local storage. The work happens in b(), and any failure, checked or not, leaves b() as the
 * original throwable.
 */
package app.notification;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.prirorio.messenger.InSubApp;

import java.io.ByteArrayOutputStream;

import kotlin.Unit;
import app.util.array.j;
import kotlin.jvm.internal.Lambda;

public final class AvatarEncodeTask extends Lambda<Unit> implements t0.x.b.a<Unit> {
    public final Uri uri;
    public final NotificationViewModel owner;

    public AvatarEncodeTask(NotificationViewModel notificationviewmodel, Uri uri2) {
        super(0);
        owner = notificationviewmodel;
        uri = uri2;
    }

    @Override
    public Unit b() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Application application = owner.application;
            j.d(application, "getApplication<InSubApp>()");
            Bitmap avatar = MediaStore.Images.Media.getBitmap(((InSubApp) application).getContentResolver(), uri);

            // If getBitmap returns null, nothing is written, and an empty array is sent: the same
            // value that ClearProfileAction sends.
            if (avatar != null) {
                // PNG is lossless, so compress ignores the quality argument 0.
                avatar.compress(Bitmap.CompressFormat.PNG, 0, baos);
            }

            byte[] avatarBytes = baos.toByteArray();
            owner.inSubConnection.updateAvatar(avatarBytes, new AvatarUploadCallback(this, avatarBytes));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
