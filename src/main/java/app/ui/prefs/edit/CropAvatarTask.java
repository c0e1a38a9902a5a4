/*
 * Background task that decodes the image at the source URI, scales it to 200 by 200 pixels, writes
 * it to the avatar file in the app's files directory and then emits true on the result subject.
 * The view model's avatar file name must be set first, or an uninitialized-property exception is
 * thrown. IOExceptions during the write are printed and swallowed, so true is still emitted; other
 * exceptions leave invoke unchanged.
 */
package app.ui.prefs.edit;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.ui.profile.avatar.AvatarCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CropAvatarTask extends Lambda<Unit> implements Function0<Unit> {
    public final EditViewModel owner;
    public final Uri sourceUri;
    public final d1.r.t_2 resultSubject;

    @Override
    public Unit invoke() {
        try {
            Application application = owner.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "getApplication<InSubApp>()");
            // Scaling ignores the aspect ratio and uses no filtering, so a 400 by 300 image
            // becomes 200 by 200 and is stretched.
            Bitmap bitmap = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(((InSubApp) application)
                    .getContentResolver(), sourceUri), 200, 200, false);
            EditViewModel viewModel = owner;
            Intrinsics.checkNotNullExpressionValue(bitmap, "croppedBitmap");
            Objects.requireNonNull(viewModel);
            try {
                Application viewModelApplication = viewModel.getApplication();
                Intrinsics.checkNotNullExpressionValue(viewModelApplication, "getApplication<InSubApp>()");
                File filesDir = ((InSubApp) viewModelApplication).getFilesDir();
                String fileName = viewModel.getAvatarFileName();
                // A null name throws Kotlin's uninitialized-property exception; the throw null
                // that follows is never reached.
                if (fileName == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fileName");
                    throw null;
                }
                // Opening the stream creates or truncates the file, so any earlier avatar is
                // replaced even if compression fails afterwards.
                FileOutputStream stream = new FileOutputStream(new File(filesDir, fileName));
                try {
                    // Quality 100 asks lossy formats for their highest quality; the format itself
                    // is taken from AvatarCropActivity's companion.
                    bitmap.compress(AvatarCropActivity.Companion.getCompressFormat(), 100, stream);
                } catch (Throwable failure) {
                    // Close the stream while keeping the original failure.
                    t.s.a.b.B(stream, failure);
                    throw failure;
                }
                // After a successful compress, the same helper runs with a null failure.
                t.s.a.b.B(stream, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // True is emitted even when the write failed with an IOException, because that
            // exception is caught above.
            resultSubject.j(Boolean.TRUE);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public CropAvatarTask(EditViewModel owner, Uri sourceUri, d1.r.t_2 resultSubject) {
        super(0);
        this.owner = owner;
        this.sourceUri = sourceUri;
        this.resultSubject = resultSubject;
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
